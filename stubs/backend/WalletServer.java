package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vivo.seckeysdk.utils.NativeRequest;
import com.vivo.seckeysdk.utils.NativeResponse;
import com.vivo.seckeysdk.utils.ProtocolPackage;
import com.vivo.seckeysdk.utils.SDKCipherNative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the wallet's backend server, which can't be had here: a small HTTP server on the
 * loopback address that answers the requests of the app's jobs from the state that WalletState
 * keeps. The app reaches it through settings, with the hosts in the code left as they are: the
 * JVM's http proxy (http.proxyHost / http.proxyPort) is this server's port, its https proxy is
 * the TlsTunnel in front of it, and the app's environment is switched to TEST (its http gateway
 * host). Only the path of a request is matched. Most answers are the common envelope
 * {code, msg, data}, code "0" on success; WalletState.Raw answers are sent as they are.
 */
public class WalletServer {
    private static WalletServer running;
    private static TlsTunnel tunnel;

    private final HttpServer server;
    private WalletState state = new WalletState();
    private final Map<String, Function<Map<String, String>, Object>> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    private WalletServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        state.port = port();
        state.register(routes);
    }

    /**
     * Starts the server once per process (once per Robolectric sandbox) on the port of the
     * "server.port" system property (any free port when absent) and points the JVM's http proxy at it, and its https proxy at the
     * TlsTunnel in front of it, whose certificate authority becomes the JVM's trust store.
     */
    public static synchronized WalletServer start() throws IOException {
        boolean first = running == null;
        if (first) {
            running = new WalletServer(Integer.getInteger("server.port", 0));
            running.server.start();
            tunnel = new TlsTunnel(running.port());
        }
        // a test before this one may have given the JVM its properties back, without an https proxy
        if (first || System.getProperty("https.proxyHost") == null) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("javax.net.ssl.trustStore", tunnel.trustStore().getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        // each Robolectric sandbox of the JVM has its own server: both proxies go to the caller's
        System.setProperty("https.proxyPort", String.valueOf(tunnel.port()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized WalletState state() {
        return state;
    }

    /** Forgets everything, back to the starting state that the system properties give. */
    public synchronized void reset() {
        state = new WalletState();
        state.port = port();
        routes.clear();
        state.register(routes);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.trim().startsWith("{") || (type != null && type.contains("json"))) {
            parseJson(body, params);
        } else {
            parseForm(body, params);
        }
        // The points SDK's requests carry their parameters in "jvq_param", sealed by the app's
        // security key cipher, and read an answer sealed the same way.
        boolean sealed = params.containsKey("jvq_param");
        if (sealed) {
            open(params);
        }
        Function<Map<String, String>, Object> route;
        synchronized (this) {
            route = routes.get(path);
            if (route == null && path.endsWith("/")) {
                route = routes.get(path.substring(0, path.length() - 1));
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        Object raw = null;
        boolean encoded = false;
        java.util.concurrent.CountDownLatch hold = null;
        if (route == null) {
            status = 404;
            envelope.put("code", "404");
            envelope.put("msg", "no such api: " + path);
        } else {
            try {
                Object data = route.apply(params);
                if (data instanceof WalletState.Raw) {
                    envelope = null;
                    raw = ((WalletState.Raw) data).body;
                    encoded = ((WalletState.Raw) data).encoded;
                    hold = ((WalletState.Raw) data).hold;
                } else {
                    envelope.put("code", "0");
                    envelope.put("msg", "success");
                    envelope.put("data", data);
                }
            } catch (WalletState.Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("msg", failure.getMessage());
                envelope.put("data", failure.data);
            }
        }
        state().countRequest(path);
        if (raw instanceof byte[]) {
            // a file, such as the upgrade package, is sent as its bytes
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            byte[] file = (byte[]) raw;
            exchange.sendResponseHeaders(status, file.length);
            if (hold == null) {
                try (OutputStream stream = exchange.getResponseBody()) {
                    stream.write(file);
                }
                return;
            }
            // a held file: its first half now, the rest when the hold opens, on a thread of its own so
            // that the server goes on answering; after a minute unopened the download breaks off
            OutputStream stream = exchange.getResponseBody();
            stream.write(file, 0, file.length / 2);
            stream.flush();
            java.util.concurrent.CountDownLatch opened = hold;
            Thread rest = new Thread(() -> {
                try (OutputStream out = stream) {
                    if (opened.await(60, java.util.concurrent.TimeUnit.SECONDS)) {
                        out.write(file, file.length / 2, file.length - file.length / 2);
                    }
                } catch (IOException | InterruptedException e) {
                    // the download broke off
                }
            }, "held-download");
            rest.setDaemon(true);
            rest.start();
            return;
        }
        byte[] out = gson.toJson(envelope != null ? envelope : raw).getBytes(StandardCharsets.UTF_8);
        if (sealed) {
            out = gson.toJson(java.util.Collections.singletonMap("jvq_response", seal(out, params.get("pkgName"))))
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (encoded) {
            out = java.util.Base64.getEncoder().encode(out);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /**
     * Opens a sealed request: "jvq_param" is an AES package of the app's cipher (URL-safe Base64)
     * whose plain text is the JSON or the query of the request's parameters, URL-encoded. The
     * server holds the same key as the cipher's library, so it opens it with that library.
     */
    private static void open(Map<String, String> params) {
        try {
            byte[] sealed = java.util.Base64.getUrlDecoder().decode(params.remove("jvq_param"));
            params.remove("jvq_sign");
            ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(sealed);
            NativeResponse opened = cipher(SDKCipherNative.OperateType.DECRYPT, pkg.getKeyVersion(), pkg.getData());
            if (opened.getErr() != 0) {
                return;
            }
            String text = new String(opened.getOutput(), StandardCharsets.UTF_8);
            Map<String, String> plain = new HashMap<>();
            if (text.trim().startsWith("{")) {
                parseJson(text, plain);
            } else {
                parseForm(text, plain);
            }
            for (Map.Entry<String, String> entry : plain.entrySet()) {
                params.put(URLDecoder.decode(entry.getKey(), "UTF-8"), URLDecoder.decode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // a package that does not open leaves the request without its parameters
        }
    }

    /** Seals an answer as an AES package of the app's SDK key, in standard Base64. */
    private static String seal(byte[] answer, String packageName) {
        NativeResponse sealed = cipher(SDKCipherNative.OperateType.ENCRYPT, 1, answer);
        return java.util.Base64.getEncoder().encodeToString(
                new ProtocolPackage("jnisgmain@" + packageName, sealed.getKeyVersion(), 5, sealed.getOutput()).getbytes());
    }

    private static NativeResponse cipher(SDKCipherNative.OperateType operation, int keyVersion, byte[] data) {
        NativeRequest request = new NativeRequest();
        request.setOperateType(operation.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        request.setKeyVersion(keyVersion);
        request.setData(data);
        return SDKCipherNative.execute(request);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                params.put(key, value);
            }
        }
    }

    private static void parseJson(String text, Map<String, String> params) {
        try {
            JsonObject object = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (Exception ignored) {
            // a body that is not a JSON object carries no parameters
        }
    }
}
