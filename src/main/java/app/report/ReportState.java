/*
 * Holds one actionId's batch between sends: the actions added, the latest timestamp per key, when
 * the window began and how many additions it has seen. ReportExecutor adds to it, copies its
 * contents when sending and resets it, then uses the count to decide whether another send is due.
 */
package app.report;

import android.util.Pair;

import com.vivo.galvezo.bean.ActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report state for aggregation window management.
 * Tracks actions and retry counts for a single actionId's aggregation window.
 */
public class ReportState {
    
    private List<ActionBean> actions;
    private Map<String, Long> lastTimestamps;
    private long createdAt;
    /**
     * Starts at 1 for the first action. Reset sets it to 0, so any later value above 0 means
     * actions were added since the last send.
     */
    private int retryCount;

    public ReportState() {
        this.actions = new ArrayList<>();
        this.lastTimestamps = new HashMap<>();
        this.createdAt = System.currentTimeMillis();
        this.retryCount = 1;
    }

    public void addAction(ActionBean action) {
        if (action != null) {
            actions.add(action);
        }
    }

    public List<ActionBean> getActions() {
        return actions;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map<String, Long> getLastTimestamps() {
        return lastTimestamps;
    }

    public void incrementRetry() {
        retryCount++;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Keeps the largest timestamp per key: a stored 100 stays 100 when given 90 and becomes 120
     * when given 120. Null pairs are ignored.
     */
    public void recordTimestamp(Pair<String, Long> pair) {
        if (pair != null) {
            String actionId = pair.first;
            long ts = pair.second;
            Long early = lastTimestamps.get(actionId);
            if (early == null || ts > early) {
                lastTimestamps.put(actionId, ts);
            }
        }
    }

    public void reset() {
        retryCount = 0;
        createdAt = System.currentTimeMillis();
        actions.clear();
        lastTimestamps.clear();
    }
}
