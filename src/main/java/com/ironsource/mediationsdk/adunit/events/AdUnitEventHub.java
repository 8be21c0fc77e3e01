/*
 * Routes ad-unit reporting calls to an events manager: the five category objects built at the end
 * of the constructor each hold this hub and call dispatch with an AdUnitEvent and optional
 * parameters. The constructor fills eventConfigs with an id pair per event, one for the mediation
 * source and one for the provider source, where -1 means the event is not sent for that source.
 * dispatch picks the id that matches adSourceType, merges in the params provider's values and logs
 * an EventData through the manager chosen from the ad unit. An id is looked up only for the
 * interstitial ad unit; for every other unit the id stays -1.
 */
package com.ironsource.mediationsdk.adunit.events;

import com.ironsource.environment.EventData;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.BaseEventsManager;
import com.ironsource.mediationsdk.events.InterstitialEventsManager;
import com.ironsource.mediationsdk.events.RewardedVideoEventsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdUnitEventHub
{
    /**
     * Public entry points grouped by category; callers report through these, since dispatch itself
     * is protected.
     */
    public InitEvents initEvents;
    public LoadEvents loadEvents;
    public AuctionEvents auctionEvents;
    public PlacementEvents showEvents;
    public TroubleshootEvents troubleshootEvents;

    private BaseEventsManager eventSender;
    private AdSourceType adSourceType;
    private EventParamsProvider paramsProvider;
    private IronSource.AD_UNIT adUnit;
    /**
     * Keyed by event. The lookup in dispatch runs inside a try block, so an event with no entry
     * here is caught there and leaves the id at -1.
     */
    private Map<AdUnitEvent, EventIds> eventConfigs;

    public AdUnitEventHub(IronSource.AD_UNIT adUnit, AdSourceType adSourceType, EventParamsProvider paramsProvider)
    {
        this.adUnit = adUnit;
        this.adSourceType = adSourceType;
        this.paramsProvider = paramsProvider;
        // Rewarded video and offerwall use the rewarded-video manager; every other ad unit,
        // interstitial included, uses the interstitial manager. Both come from getInstance.
        this.eventSender = (!adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) && !adUnit.equals(IronSource.AD_UNIT.OFFERWALL)) ? InterstitialEventsManager.getInstance() : RewardedVideoEventsManager.getInstance();
        this.eventConfigs = new HashMap<>();

        // Arguments are the mediation id, then the provider id; -1 in a slot drops the event for
        // that source. For example, INIT_STARTED is sent only when adSourceType is MEDIATION.
        this.eventConfigs.put(AdUnitEvent.INIT_STARTED,     new EventIds(this, 82312, -1));
        this.eventConfigs.put(AdUnitEvent.INIT_ENDED,       new EventIds(this, 82313, -1));
        this.eventConfigs.put(AdUnitEvent.SESSION_CAPPED,   new EventIds(this, -1, 2401));
        this.eventConfigs.put(AdUnitEvent.PLACEMENT_CAPPED, new EventIds(this, 2400, -1));

        //auction
        this.eventConfigs.put(AdUnitEvent.AUCTION_REQUEST,              new EventIds(this, 2000, -1));
        this.eventConfigs.put(AdUnitEvent.AUCTION_SUCCESS,              new EventIds(this, 2301, -1));
        this.eventConfigs.put(AdUnitEvent.AUCTION_FAILED,               new EventIds(this, 2300, -1));
        this.eventConfigs.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL,    new EventIds(this, 2310, -1));
        this.eventConfigs.put(AdUnitEvent.AUCTION_RESULT_WATERFALL,    new EventIds(this, 2311, -1));

        // From here through AD_CLICKED, events have a provider id only.
        this.eventConfigs.put(AdUnitEvent.INIT_SUCCESS,     new EventIds(this, -1, 2205));
        this.eventConfigs.put(AdUnitEvent.INIT_FAILED,      new EventIds(this, -1, 2206));
        this.eventConfigs.put(AdUnitEvent.SHOW_AD_SUCCESS,  new EventIds(this, -1, 2202));
        this.eventConfigs.put(AdUnitEvent.AD_OPENED,        new EventIds(this, -1, 2005));
        this.eventConfigs.put(AdUnitEvent.AD_CLOSED,        new EventIds(this, -1, 2204));
        this.eventConfigs.put(AdUnitEvent.AD_CLICKED,       new EventIds(this, -1, 2006));

        // These have distinct ids per source: LOAD_AD logs 2001 from mediation and 2002 from a
        // provider.
        this.eventConfigs.put(AdUnitEvent.LOAD_AD,          new EventIds(this, 2001, 2002));
        this.eventConfigs.put(AdUnitEvent.LOAD_AD_SUCCESS,  new EventIds(this, 2004, 2003));
        this.eventConfigs.put(AdUnitEvent.LOAD_AD_FAILED,   new EventIds(this, 2110, 2200));
        this.eventConfigs.put(AdUnitEvent.LOAD_AD_NO_FILL,  new EventIds(this, -1, 2213));
        this.eventConfigs.put(AdUnitEvent.SHOW_AD,          new EventIds(this, 2100, 2201));
        this.eventConfigs.put(AdUnitEvent.SHOW_AD_FAILED,   new EventIds(this, 2111, 2203));

        //troubleshoot
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE,       new EventIds(this, 82010, 82010));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE,            new EventIds(this, 82011, 82011));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING,           new EventIds(this, 82040, 82040));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING,                new EventIds(this, 82041, 82041));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,             new EventIds(this, 82050, 82050));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,              new EventIds(this, 82051, 82051));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS,          new EventIds(this, 82060, 82060));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,           new EventIds(this, 82061, 82061));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,             new EventIds(this, 82070, 82070));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,              new EventIds(this, 82071, 82071));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR,                      new EventIds(this, 82072, 82072));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR,       new EventIds(this, 88000, 88000));
        this.eventConfigs.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,   new EventIds(this, 88001, 88001));

        //categorized api
        this.initEvents = new InitEvents(this);
        this.loadEvents = new LoadEvents(this);
        this.auctionEvents = new AuctionEvents(this);
        this.showEvents = new PlacementEvents(this);
        this.troubleshootEvents = new TroubleshootEvents(this);
    }

    /**
     * Resolves an id for eventType and returns silently when it is -1; otherwise it merges in the
     * provider's params and logs them. For an interstitial hub, LOAD_AD_SUCCESS resolves to 2004
     * with MEDIATION and to 2003 with PROVIDER; for any other ad unit the branch is skipped and
     * nothing is logged.
     */
    protected final void dispatch(AdUnitEvent eventType, Map<String, Object> params)
    {
        int eventId = -1;
        // Any exception during the lookup is printed and leaves eventId at -1, so the call ends
        // quietly instead of throwing back to the caller.
        try {
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(this.adUnit)) {
                EventIds eventIds = this.eventConfigs.get(eventType);
                eventId = (AdSourceType.MEDIATION.equals(this.adSourceType) ? eventIds.mediationCode : eventIds.providerCode);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (-1 == eventId) {
            return; //This event is disabled
        }

        params = (params == null) ? new HashMap<>() : params; //avoid NPE
        // Provider values are added after the caller's, so a key present in both ends up with the
        // provider's value, and the caller's own map object receives them.
        if (this.paramsProvider != null) {
            params.putAll(this.paramsProvider.getParams(eventType)); //extend the params with the data from the params provider
        }

        EventData event = new EventData(eventId, new JSONObject(params));
        eventSender.log(event);
    }

}
