/*
 * Base for the category classes: holds the hub they share and offers two helpers that forward to
 * dispatch. send passes null, so the hub supplies an empty map.
 */
package com.ironsource.mediationsdk.adunit.events;

import java.util.Map;

abstract class BaseEvents
{
    private final AdUnitEventHub eventHub;

    public BaseEvents(AdUnitEventHub eventHub)
    {
        this.eventHub = eventHub;
    }

    protected final void send(AdUnitEvent eventType)
    {
        eventHub.dispatch(eventType, null);
    }

    protected final void sendWithParams(AdUnitEvent eventType, Map<String, Object> params)
    {
        eventHub.dispatch(eventType, params);
    }
}
