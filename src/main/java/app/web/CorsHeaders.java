/*
 * Shares one static, mutable header map preset with a wildcard Access-Control-Allow-Origin entry.
 */
package app.web;

import java.util.HashMap;

public class CorsHeaders {
    public static final HashMap<String, String> headers = new HashMap<>();

    static {
        headers.put("Access-Control-Allow-Origin", "*");
    }
}
