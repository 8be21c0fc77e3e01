/*
 * Reports ad loading: the request, success, no-fill and failure. The last three carry the elapsed
 * duration, and the two failure cases also carry an error code.
 */
package com.ironsource.mediationsdk.adunit.events;

import java.util.HashMap;
import java.util.Map;

public final class LoadEvents extends BaseEvents
{
    public LoadEvents(AdUnitEventHub eventHub)
    {
        super(eventHub);
    }

    public final void loadAd()
    {
        send(AdUnitEvent.LOAD_AD);
    }

    public final void loadAdSuccess(final long duration)
    {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("duration", duration);
        sendWithParams(AdUnitEvent.LOAD_AD_SUCCESS, eventParams);
    }

    /**
     * LOAD_AD_NO_FILL has a provider id only, so a mediation-source hub drops this event.
     */
    public final void loadAdNoFill(final long duration, final int errorCode)
    {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("duration", duration);
        eventParams.put("errorCode", errorCode);
        sendWithParams(AdUnitEvent.LOAD_AD_NO_FILL, eventParams);
    }

    /**
     * Unlike auctionFailed, this method puts reason in the map without checking whether it is
     * empty.
     */
    public final void loadAdFailed(final long duration, final int errorCode, final String reason) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("duration", duration);
        eventParams.put("errorCode", errorCode);
        eventParams.put("reason", reason);
        sendWithParams(AdUnitEvent.LOAD_AD_FAILED, eventParams);
    }
}
