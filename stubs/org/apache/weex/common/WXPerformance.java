package org.apache.weex.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Weex engine's page performance record (the engine is not served): named
 * measures of one page.
 */
public class WXPerformance {
    private final Map<String, Double> measures = new HashMap<>();

    public Map<String, Double> getPerfData() {
        return measures;
    }
}
