// Stand-in for the IronSource SDK's event service: instead of reporting, it keeps every logged
// event in "logged" so a caller can read the ids and params back.
package com.ironsource.mediationsdk.events;

import com.ironsource.environment.EventData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseEventsManager {
    public final List<EventData> logged = new CopyOnWriteArrayList<>();

    public void log(EventData event) {
        logged.add(event);
    }
}
