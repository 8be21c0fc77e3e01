// Stand-in for the IronSource SDK's rewarded video event service (one per process); keeps what is logged.
package com.ironsource.mediationsdk.events;

public class RewardedVideoEventsManager extends BaseEventsManager {
    private static final RewardedVideoEventsManager INSTANCE = new RewardedVideoEventsManager();

    public static RewardedVideoEventsManager getInstance() {
        return INSTANCE;
    }
}
