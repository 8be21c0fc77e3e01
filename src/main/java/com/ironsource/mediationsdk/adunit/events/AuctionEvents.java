/*
 * Reports the auction stage: a request, its success or failure with the elapsed duration, and the
 * per-provider waterfall request and result. Each method builds a small parameter map and forwards
 * it through the shared hub.
 */
package com.ironsource.mediationsdk.adunit.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/*
* Events in the Auction Category, related to the act of Auction
*/
public final class AuctionEvents extends BaseEvents
{
    public AuctionEvents(AdUnitEventHub eventHub)
    {
        super(eventHub);
    }

    public final void auctionRequest() {
        send(AdUnitEvent.AUCTION_REQUEST);
    }

    /**
     * duration is stored as a boxed Long under "duration". AUCTION_SUCCESS has a mediation id
     * only, so a provider-source hub drops it.
     */
    public final void auctionSuccess(final long duration) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("duration", duration);
        sendWithParams(AdUnitEvent.AUCTION_SUCCESS, eventParams);
    }

    //the reason is only added when it is not empty
    public final void auctionFailed(final long duration, final int errorCode, final String reason) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("duration", duration);
        eventParams.put("errorCode", errorCode);
        if(!TextUtils.isEmpty(reason)) {
            eventParams.put("reason", reason);
        }
        sendWithParams(AdUnitEvent.AUCTION_FAILED, eventParams);
    }

    /**
     * providerName goes under the generic "ext1" key, as it also does in auctionResultWaterfall.
     */
    public final void auctionRequestWaterfall(final String providerName) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("ext1", providerName);
        sendWithParams(AdUnitEvent.AUCTION_REQUEST_WATERFALL, eventParams);
    }

    public final void auctionResultWaterfall(final String providerName) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("ext1", providerName);
        sendWithParams(AdUnitEvent.AUCTION_RESULT_WATERFALL, eventParams);
    }
}
