package com.selnenex.browser.cache;

// Marker type passed to the builder constructor
class CacheScope {
}
