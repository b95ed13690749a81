/*
 * Holds a single static map of string parameters that any caller can read or replace.
 */
package app.preload2;

import java.util.Map;

public class PreloadConfig {

    private static Map<String, String> params;

    public static Map<String, String> getParams() {
        return params;
    }

    public static void setParams(Map<String, String> params) {
        PreloadConfig.params = params;
    }

}
