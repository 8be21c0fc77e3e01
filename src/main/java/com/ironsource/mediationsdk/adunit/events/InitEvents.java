/*
 * Reports the start and end of initialization. Both events have -1 as their provider id, so a
 * provider-source hub sends neither.
 */
package com.ironsource.mediationsdk.adunit.events;

import java.util.HashMap;
import java.util.Map;

public final class InitEvents extends BaseEvents
{
    public InitEvents(AdUnitEventHub eventHub)
    {
        super(eventHub);
    }

    public final void initStarted()
    {
        send(AdUnitEvent.INIT_STARTED);
    }

    public final void initEnded(final long duration)
    {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("duration", duration);
        sendWithParams(AdUnitEvent.INIT_ENDED, eventParams);
    }
}
