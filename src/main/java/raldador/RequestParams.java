/*
 * Builds the common request parameters: fixed version and terminal values plus a fresh random UUID
 * as requestNo on each call.
 */
package raldador;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestParams {
    private static String requestNo;

    /**
     * 标准入参
     */
    public static Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();

        params.put("version", "1.0.0");
        params.put("terminal", "3");
        // Kept in a shared static field that each call overwrites.
        requestNo = UUID.randomUUID().toString();
        params.put("requestNo", requestNo);

        return params;
    }
}
