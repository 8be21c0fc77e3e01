/*
 * Supplies extra parameters that dispatch merges into each event it logs.
 */
package com.ironsource.mediationsdk.adunit.events;

import java.util.Map;

public interface EventParamsProvider
{
    Map getParams(AdUnitEvent adUnitEvent);
}
