/*
 * Holds cache settings as mutable public fields with fixed defaults, plus running counters and
 * lists of resource rules and resource infos. Instances come from the create factory or the plain
 * constructor, and nothing here validates or synchronizes the values.
 */
package app.model2;

import java.util.ArrayList;

public class CacheConfig {
    public boolean enabled = false;
    public boolean debug = false;
    public boolean parallelLoad = false;
    public boolean offlineMode = false;
    public int preloadThreads = 6;
    public int preloadQueueSize = 24;
    public boolean clearOnExit = false;
    public boolean strictMode = false;
    public int syncThreads = 6;
    public int syncRetries = 2;
    public int syncTimeoutHours = 24;
    public boolean reportStats = false;
    public boolean skipCache = false;

    public int httpThreads = 6;
    public int httpRetries = 2;
    public int httpTimeoutHours = 24;

    public boolean logEnabled = false;

    /**
     * Counters and sizes start at zero, and nothing in this class updates them.
     */
    public long lastUpdateTime = 0L;
    public long totalBytes = 0L;
    public int hitCount = 0;
    public int missCount = 0;
    public long maxCacheSize = 0L;

    /**
     * Both lists start empty and non-null on a new instance, though the public fields can be
     * reassigned.
     */
    public ArrayList<ResourceRule> rules = new ArrayList<>();

    public ArrayList<ResourceInfo> resourceInfos = new ArrayList<>();

    public static CacheConfig create() {
        return new CacheConfig();
    }
}
