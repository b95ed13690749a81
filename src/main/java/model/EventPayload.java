/*
 * Event holder filled by Gson: eventId and params come only from deserialisation, since there is
 * no setter or constructor argument, and both stay null when the JSON lacks them.
 */
package model;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

import java.util.Map;

public class EventPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("eventId")
    private String eventId;
    
    @SerializedName("params")
    private Map<String, String> params;

    public String getEventId() {
        return this.eventId;
    }

    public Map<String, String> getParams() {
        return this.params;
    }
}
