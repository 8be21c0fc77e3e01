/*
 * Reports the show flow for a placement (show request, success, failure, open, close and click)
 * and capping at session or placement level. Every call except sessionCapped sends the placement
 * name under "placement".
 */
package com.ironsource.mediationsdk.adunit.events;

import java.util.HashMap;
import java.util.Map;

/*
* Events related to showing ads and to placement capping
*/

public final class PlacementEvents extends BaseEvents
{
    public PlacementEvents(AdUnitEventHub eventHub)
    {
        super(eventHub);
    }

    /**
     * SHOW_AD has ids for both sources: 2100 from mediation and 2201 from a provider.
     */
    public final void showAd(final String placement){
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("placement", placement);
        sendWithParams(AdUnitEvent.SHOW_AD, eventParams);
    }

    /**
     * SHOW_AD_SUCCESS, and the open, close and click events below, have provider ids only, so a
     * mediation-source hub drops them.
     */
    public final void showAdSuccess(final String placement){
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("placement", placement);
        sendWithParams(AdUnitEvent.SHOW_AD_SUCCESS, eventParams);
    }

    public final void showAdFailed(final String placement, final int errorCode, final String reason){
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("placement", placement);
        eventParams.put("errorCode", errorCode);
        eventParams.put("reason", reason);
        sendWithParams(AdUnitEvent.SHOW_AD_FAILED, eventParams);
    }

    public final void adOpened(final String placement){
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("placement", placement);
        sendWithParams(AdUnitEvent.AD_OPENED, eventParams);
    }

    public final void adClosed(final String placement){
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("placement", placement);
        sendWithParams(AdUnitEvent.AD_CLOSED, eventParams);
    }

    public final void adClicked(final String placement){
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("placement", placement);
        sendWithParams(AdUnitEvent.AD_CLICKED, eventParams);
    }

    /**
     * SESSION_CAPPED has a provider id only and no parameters of its own.
     */
    public final void sessionCapped(){
        send(AdUnitEvent.SESSION_CAPPED);
    }

    /**
     * PLACEMENT_CAPPED is the reverse case: it has a mediation id only.
     */
    public final void placementCapped(final String placement){
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("placement", placement);
        sendWithParams(AdUnitEvent.PLACEMENT_CAPPED, eventParams);
    }
}
