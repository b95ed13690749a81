package com.vivo.warnsdk.report;

import java.util.HashMap;

/** A base that the warning SDK's events are reported through. */
public interface IReporter {
    /**
     * Properties come as a HashMap of strings, not as any Map.
     */
    void reportEvent(String event, HashMap<String, String> map);

    void reportDelayedEvent(String event, HashMap<String, String> map);

    /** Tells the base which device identifiers it may collect. */
    void updateIdentifiers();
}
