/*
 * Reports error and unexpected-state conditions from adapter setup, init, auction and load. Most
 * methods put their text under "reason" and forward it to the hub, where the same id is used for
 * the mediation and provider sources.
 */
package com.ironsource.mediationsdk.adunit.events;

import java.util.HashMap;
import java.util.Map;

public final class TroubleshootEvents extends BaseEvents
{
    public TroubleshootEvents(AdUnitEventHub eventHub)
    {
        super(eventHub);
    }

    /**
     * value goes under "errorCode" and errorMessage under "ext1", unlike the other methods here,
     * which use "reason".
     */
    public final void notificationError(final int value, final String errorMessage) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("errorCode", value);
        eventParams.put("ext1", errorMessage);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, eventParams);
    }

    /**
     * The network name is sent under "reason", not under a key of its own, so readers of this
     * event find it there.
     */
    public final void networkAdapterNotAvailable(final String networkName) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", networkName);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, eventParams);
    }

    /**
     * From here down, each method has the same shape and differs only in the event it reports. A
     * new one needs a matching eventConfigs entry in the hub, or dispatch finds no id and logs
     * nothing.
     */
    public final void adAdapterNotAvailable(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, eventParams);
    }

    public final void providerSettingsMissing(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, eventParams);
    }

    public final void biddingDataMissing(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, eventParams);
    }

    /**
     * Each unexpected* method has its own id; for instance, unexpectedLoadSuccess logs 82070 and
     * unexpectedLoadFailed logs 82071.
     */
    public final void unexpectedInitSuccess(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, eventParams);
    }

    public final void unexpectedInitFailed(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, eventParams);
    }

    public final void unexpectedAuctionSuccess(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, eventParams);
    }

    public final void unexpectedAuctionFailed(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, eventParams);
    }

    public final void unexpectedLoadSuccess(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, eventParams);
    }

    public final void unexpectedLoadFailed(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, eventParams);
    }

    /**
     * TROUBLESHOOT_INTERNAL_ERROR resolves to 82072 for either source, so an interstitial hub logs
     * it whether adSourceType is MEDIATION or PROVIDER.
     */
    public final void internalError(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, eventParams);
    }

    /**
     * Logged as 88000; like the others here, message goes into the map under "reason" as given,
     * with no check.
     */
    public final void adapterBridgeInternalError(final String message) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("reason", message);

        sendWithParams(AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, eventParams);
    }
}
