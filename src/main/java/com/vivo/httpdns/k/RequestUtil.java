/*
 * Holds two static checks on outgoing DNS requests. Other request types pass both. An
 * HttpDnsRequest may be sent only when the config provider is 1, and then counts as validly signed
 * only if its non-null map holds sign, host, timestamp and from.
 */
package com.vivo.httpdns.k;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpDnsRequest;

import java.util.Map;

public class RequestUtil {

    private static final String TAG = "RequestUtil";

    public static boolean canSendRequest(@NonNull DnsRequest request, @NonNull Config config) {
        return !(request instanceof HttpDnsRequest) || config.getProvider() == 1;
    }

    public static boolean isValidSignedRequest(@NonNull DnsRequest request, Map<String, String> data, @NonNull Config config) {
        return !(request instanceof HttpDnsRequest) || config.getProvider() != 1 || (data != null && data.containsKey("sign") && data.containsKey("host") && data.containsKey("timestamp") && data.containsKey("from"));
    }
}
