/*
 * Callback that delivers a map from counter names to integer counts.
 */
package app.event;

import java.util.Map;

public interface StatsCallback {

    void onStats(Map<String, Integer> counterMap);
}
