/*
 * Id pair for one event, mediation first and provider second; -1 means the event is not sent for
 * that source.
 */
package com.ironsource.mediationsdk.adunit.events;

final class EventIds
{
    int mediationCode;
    int providerCode;

    public EventIds(AdUnitEventHub eventHub, int mediationCode, int providerCode)
    {
        this.mediationCode = mediationCode;
        this.providerCode = providerCode;
    }
}
