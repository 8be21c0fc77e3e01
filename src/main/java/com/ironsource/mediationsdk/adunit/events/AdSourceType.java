package com.ironsource.mediationsdk.adunit.events;

/**
 the ad source an event is reported for:
 MEDIATION - the Mediation platform
 PROVIDER - a network as a 3rd party SDK
 */
public enum AdSourceType {
    /**
     * Selects the first id of each event's pair. PROVIDER selects the second.
     */
    MEDIATION,
    PROVIDER
}
