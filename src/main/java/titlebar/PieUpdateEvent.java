package titlebar;

import java.util.Map;

/**
 * EventBus event: new pie data for the page at url, to be injected into it.
 */
public class PieUpdateEvent {
    /**
     * Stored as passed, without a copy, so the sender should not change the map after posting.
     */
    private final Map<String, String> host;
    private final String url;

    public PieUpdateEvent(Map<String, String> host, String url) {
        this.host = host;
        this.url = url;
    }

    public Map<String, String> getHost() {
        return host;
    }

    public String getUrl() {
        return url;
    }
}
