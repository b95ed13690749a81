package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The DNS over HTTP side of the backend's stand-in (see WalletServer): the config server that the
 * SDK asks first (its account, secret and resolving server) and that resolving server, which
 * checks each request's sign (the MD5 of "host-secret-timestamp") and answers every host with the
 * loopback address, where this stand-in serves. The resolving server's address is one of the
 * documentation range (RFC 5737): requests to it reach this stand-in through the JVM's http proxy.
 */
class HttpDnsRoutes {
    static final String ACCOUNT_ID = "10086";
    static final String SECRET = "stand-in-secret";
    static final String SERVER_IP = "192.0.2.53";
    static final String ANSWER_IP = "127.0.0.1";
    static final int TTL = 300;

    static void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("/v1/get.do", p -> config());
        routes.put("/index", HttpDnsRoutes::resolve);
    }

    /** The config of the SDK: every host goes over HTTP to SERVER_IP, provider 1, plain http. */
    private static Object config() {
        Map<String, Object> provider = new LinkedHashMap<>();
        provider.put("accountId", ACCOUNT_ID);
        provider.put("secret", SECRET);
        provider.put("httpServerIps", SERVER_IP);
        provider.put("httpsServerIps", SERVER_IP);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("provider", 1);
        data.put("scheme", 1);
        data.put("expireTime", 60);
        data.put("cacheTime", 60);
        data.put("allowHttpOnly", 1);
        // the SDK reads 0 here as "DNS over HTTP forbidden"
        data.put("forbiden", 1);
        data.put("whiteList", Arrays.asList("*.example.com", "*.example.cn"));
        data.put("providerInfo", provider);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("retcode", 0);
        answer.put("dataVersion", "1");
        answer.put("data", Arrays.asList(data));
        return new WalletState.Raw(answer);
    }

    private static Object resolve(Map<String, String> p) {
        String host = p.get("host");
        String timestamp = p.get("timestamp");
        if (host == null || timestamp == null || !md5(host + "-" + SECRET + "-" + timestamp).equals(p.get("sign"))) {
            throw new WalletState.Failure("403", "bad sign", null);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("host", host);
        answer.put("ips", ANSWER_IP);
        answer.put("ttl", TTL);
        return new WalletState.Raw(answer);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
