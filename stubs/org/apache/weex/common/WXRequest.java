package org.apache.weex.common;

import java.util.Map;

/**
 * Stand-in for the Weex engine's HTTP request (the engine is not served): what a page asks the
 * app's HTTP adapter to fetch.
 */
public class WXRequest {
    public String url;
    public String method;
    public String body;
    public Map<String, String> paramMap;
}
