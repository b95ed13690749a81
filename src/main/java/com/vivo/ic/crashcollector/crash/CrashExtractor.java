/*
 * Base for extractors that TextScanner drives line by line. Each moves from waiting to collecting
 * to done, gathering lines in the buffer as it goes, and the parsed results are read back by key
 * from values.
 */
package com.vivo.ic.crashcollector.crash;

import java.util.HashMap;

public abstract class CrashExtractor {
    public final StringBuffer lines = new StringBuffer();

    // 1000: waiting for the start line, 1001: collecting lines, 1002: done
    public int state = 1000;

    public final HashMap values = new HashMap();

    public abstract String getName();

    public abstract void onExtracted(String text);

    public abstract boolean isEndLine(String line);

    public abstract boolean isStartLine(String line);

    /**
     * Returns the default only when the key is absent; a key stored with a null value yields null,
     * not the default.
     */
    public final Object get(Object defaultValue, String key) {
        Object value = this.values.get(key);
        return value == null && !this.values.containsKey(key) ? defaultValue : value;
    }

}
