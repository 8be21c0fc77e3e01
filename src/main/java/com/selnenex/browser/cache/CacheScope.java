package com.selnenex.browser.cache;

// Marker type passed to the package-private builder constructor
class CacheScope {
}
