// Stand-in for the IronSource SDK's interstitial event service (one per process); keeps what is logged.
package com.ironsource.mediationsdk.events;

public class InterstitialEventsManager extends BaseEventsManager {
    private static final InterstitialEventsManager INSTANCE = new InterstitialEventsManager();

    public static InterstitialEventsManager getInstance() {
        return INSTANCE;
    }
}
