// Stand-in for the IronSource SDK's event record (an event id and its params), as handed to the
// events managers.
package com.ironsource.environment;

import org.json.JSONObject;

public class EventData {
    public final int id;
    public final JSONObject params;

    public EventData(int id, JSONObject params) {
        this.id = id;
        this.params = params;
    }
}
