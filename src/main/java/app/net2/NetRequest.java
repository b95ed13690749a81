/*
 * Sends one HTTP request described by a URL, a parameter map and a numeric method code, then
 * reports the outcome to a ResponseHandler as a status code and an optional body string. execute
 * checks for an active network, then runs one of four senders: query-string GET, multipart POST,
 * JSON POST or form POST. Each sender encodes the parameters, runs them through
 * SecurityKeyManager, sends them, and tries to decrypt the reply. A successful decrypt is reported
 * as 200 and a failed one as 210 with the raw text. The shared canceled flag is checked before
 * every callback, and responseCode and responseBody keep the last reply for later reads.
 */
package app.net2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.net.SecurityKeyManager;
import galvezo.util.CommUtils;
import galvezo.util.PrintUtils;
import galvezo.util.StreamUtils;

import org.json.JSONObject;

public class NetRequest {
    // 超时时间
    public static final int DEFAULT_TIMEOUT = 20 * 1000;
    /**
     * Read by every instance that has no per-call timeout, so changing it affects all later GET,
     * multipart and form requests, and JSON requests given a non-positive timeout.
     */
    public static int timeout = 20 * 1000;
    private Context context;
    /**
     * Passed back unchanged as the second argument of every handler callback so the receiver can
     * tell requests apart.
     */
    private Object tag = null;
    /**
     * Set by execute and used by every sender, so the senders must only run after execute has
     * stored the handler.
     */
    private ResponseHandler listener = null;
    private String url;
    private Map<String, String> params;
    private int requestMethod;
    /**
     * Checked before each callback; when true, no result is reported, although the network
     * exchange itself is not interrupted by this flag.
     */
    private boolean canceled = false;
    /**
     * Only the GET path reads this flag; the multipart, form and JSON paths encrypt the request
     * and attempt decryption whatever its value.
     */
    private boolean encrypted = true;
    /**
     * Filled from the server's status line before the body is read, so it holds a value such as
     * 404 even when the handler received 205 and no body.
     */
    private int responseCode;
    private String responseBody;

    /**
     * Builds a request whose GET URL is encrypted and whose GET reply is decrypted; the explicit
     * assignment repeats the field's default of true.
     */
    public NetRequest(Context context, String baseUrl, String api, Map<String, String> params, String url, int requestMethod) {
        this.encrypted = true;
        this.context = context;
        this.params = params;
        this.url = url;
        this.requestMethod = requestMethod;
    }

    /**
     * Same as the other constructor except that the caller chooses whether the GET path encrypts
     * the URL and decrypts the reply.
     */
    public NetRequest(Context context, String baseUrl, String api, Map<String, String> params, String url, int requestMethod, boolean encrypted) {
        this.context = context;
        this.params = params;
        this.url = url;
        this.requestMethod = requestMethod;
        this.encrypted = encrypted;
    }

    /**
     * Runs the whole exchange, including the blocking network round trip, on the calling thread,
     * and delivers the result through handler before returning; timeoutMillis is used only by the
     * JSON POST path.
     */
    public void execute(ResponseHandler handler, int timeoutMillis) {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        this.listener = handler;
        // With no active network the request is not attempted and the handler gets 202 with a null
        // body.
        if (activeNetworkInfo == null) {
            if (handler != null && !this.canceled) {
                handler.handle(this, this.tag, 202, null);
            }
            return;
        }

        // A null map is replaced with an empty one so the senders can iterate it without a null
        // check; the replacement is kept on the instance.
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        // Method codes map as 2 to GET, 3 to multipart POST, 4 to form POST and 5 to JSON POST.
        switch (this.requestMethod) {
            case 2:
                this.doGet(this.url, this.requestMethod);
                break;
            case 3:
                this.doMultipartPost(this.url, this.requestMethod);
                break;
            case 4:
                this.doFormPost(this.url, this.requestMethod);
                break;
            case 5:
                this.doJsonPost(this.url, this.requestMethod, timeoutMillis);
                break;
            // Any other code sends nothing and calls no handler, so the caller gets no callback at
            // all.
            default:
                break;
        }
    }

    /**
     * Appends the parameters as a query string, optionally encrypts the URL, and follows up to
     * three redirects before reporting the first 200 reply.
     */
    private void doGet(String url, int method) {
        String result = "";
        String query = "";
        try {
            // Each pair becomes "&key=value" with URL encoding, so {a=1, b="x y"} gives
            // "&a=1&b=x+y"; HashMap order is not fixed, so the pair order can vary. A null key or
            // value makes URLEncoder throw, which is reported as 201.
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                query = query + "&" + URLEncoder.encode(entry.getKey(), "UTF-8") + "="
                        + URLEncoder.encode(entry.getValue(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null && !this.canceled) {
                this.listener.handle(this, this.tag, 201, null);
            }
            return;
        }

        if (!TextUtils.isEmpty(query)) {
            if (url.contains("?")) {
                url = url + query;
            } else {
                url = url + query.replaceFirst("&", "?");
            }
        }

        // Encryption is applied to the complete URL after the query is appended, so the parameters
        // are covered by it.
        String requestUrl = this.encrypted ? SecurityKeyManager.encryptUrl(url) : url;
        URL target;
        try {
            target = new URL(requestUrl);
        } catch (MalformedURLException e) {
            // A URL that cannot be parsed is only logged; the method returns without calling the
            // handler.
            PrintUtils.debug("HttpConnect", "MalformedURLException, doHttpConnectionGet failed");
            return;
        }

        HttpURLConnection connection = null;
        // Counts connection attempts, the first request included, so at most four requests are
        // made; if the fourth still redirects, the loop ends without a callback.
        int attempts = 0;
        boolean decrypted = false;
        while (true) {
            attempts++;
            try {
                connection = (HttpURLConnection) target.openConnection();
                connection.setReadTimeout(timeout);
                connection.setConnectTimeout(timeout);
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("accept-charset", "UTF-8");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                // This is a static switch on HttpURLConnection, so it changes redirect handling
                // for every connection in the process, not only this one.
                HttpURLConnection.setFollowRedirects(true);
                int code = connection.getResponseCode();
                this.responseCode = code;
                // A 200 reply is read and reported; 301, 302, 303 and 307 lead to another pass of
                // the loop; any other code ends the request with 205.
                if (code != 200) {
                    // The next target is resolved against the current URL, so a relative Location
                    // such as "/next" keeps the current scheme and host.
                    if (code != 301 && code != 302 && code != 303 && code != 307) {
                        if (this.listener != null && !this.canceled) {
                            this.listener.handle(this, this.tag, 205, null);
                        }
                        return;
                    }
                    // follow the redirect target on the next attempt
                    target = new URL(target, connection.getHeaderField("Location"));
                } else {
                    // The body is read fully into a string before decryption, and the connection
                    // is closed by the finally block after this pass.
                    String body = StreamUtils.readStreamAsString(connection.getInputStream());
                    try {
                        // When encryption is off, decrypted is still set to true, so a plain reply
                        // is reported as 200 rather than 210.
                        if (this.encrypted) {
                            body = SecurityKeyManager.decrypt(body);
                        }
                        decrypted = true;
                    } catch (Exception ignored) {
                        // the raw body is delivered with code 210
                    }
                    // If reading or decrypting yields null, the reported body falls back to the
                    // empty string that result started with.
                    if (body != null) {
                        result = body;
                    }
                    this.responseBody = result;
                    if (this.listener != null && !this.canceled) {
                        if (decrypted) {
                            this.listener.handle(this, this.tag, 200, result);
                        } else {
                            this.listener.handle(this, this.tag, 210, result);
                        }
                    }
                    return;
                }
            } catch (Exception e) {
                // Any exception during the exchange, including a timeout or a bad Location header,
                // ends the request with 205 and no retry.
                e.printStackTrace();
                if (this.listener != null && !this.canceled) {
                    this.listener.handle(this, this.tag, 205, null);
                }
                return;
            } finally {
                // Runs after every pass, including a redirect pass, so each attempt opens and
                // closes its own connection.
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }

            if (attempts >= 4) {
                return;
            }
        }
    }

    /**
     * Sends the non-empty parameters as multipart/form-data parts after encryption, always
     * encrypting the URL and attempting to decrypt the reply.
     */
    private void doMultipartPost(String url, int method) {
        Map<String, String> source = this.params == null ? new HashMap<String, String>() : this.params;
        Map<String, String> encoded = new HashMap<>();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with an empty or null key or value are dropped silently rather than sent as
            // empty parts.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                try {
                    encoded.put(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.listener != null && !this.canceled) {
                        this.listener.handle(this, this.tag, 201, null);
                    }
                    return;
                }
            }
        }

        // Parameters are URL-encoded first and encrypted second, so the server must decrypt and
        // then URL-decode each value.
        Map<String, String> encryptedParams = SecurityKeyManager.encryptMap(encoded);
        String requestUrl = SecurityKeyManager.encryptUrl(url);
        HttpURLConnection connection = null;
        try {
            // A random UUID as the boundary makes a clash with the encrypted part values very
            // unlikely.
            String boundary = UUID.randomUUID().toString();
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept", "text/html");
            connection.setRequestProperty("accept-charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The closing delimiter carries two trailing dashes; with boundary B, a single part k
            // is written as "--B", its headers, a blank line, the value, then "--B--".
            byte[] closingBoundary = ("--" + boundary + "--\r\n").getBytes();
            OutputStream stream = null;
            try {
                stream = new DataOutputStream(connection.getOutputStream());
                // With no encrypted parameters, the body is just the closing delimiter.
                if (encryptedParams != null && !encryptedParams.isEmpty()) {
                    for (Map.Entry<String, String> entry : encryptedParams.entrySet()) {
                        String disposition = "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"";
                        stream.write(("--" + boundary + "\r\n" + disposition + "\r\n"
                                + "Content-Type: text/plain; charset=UTF-8\r\n"
                                + "Content-Transfer-Encoding: 8bit\r\n\r\n"
                                + entry.getValue() + "\r\n").getBytes());
                    }
                }
                stream.write(closingBoundary);
                stream.flush();
                CommUtils.close(stream);
            } catch (Throwable throwable) {
                CommUtils.close(stream);
            }

            // getResponseCode triggers the request if it has not been sent yet, and its value is
            // stored before the 200 check.
            this.responseCode = connection.getResponseCode();
            if (connection.getResponseCode() == 200) {
                String body = StreamUtils.readStreamAsString(connection.getInputStream());
                boolean decrypted = false;
                try {
                    // Decryption always runs here; if it throws, the raw reply is kept and
                    // reported with 210.
                    body = SecurityKeyManager.decrypt(body);
                    decrypted = true;
                } catch (Exception ignored) {
                    // the raw body is delivered with code 210
                }
                this.responseBody = body;
                if (this.listener != null && !this.canceled) {
                    if (decrypted) {
                        this.listener.handle(this, this.tag, 200, body);
                    } else {
                        this.listener.handle(this, this.tag, 210, body);
                    }
                }
            } else {
                if (this.listener != null && !this.canceled) {
                    this.listener.handle(this, this.tag, 205, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null && !this.canceled) {
                this.listener.handle(this, this.tag, 205, null);
            }
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Sends the non-empty parameters as an encrypted JSON object to the unencrypted URL, with a
     * per-call timeout.
     */
    private void doJsonPost(String url, int method, int timeoutMillis) {
        Map<String, String> source = this.params == null ? new HashMap<String, String>() : this.params;
        Uri.Builder builder = new Uri.Builder();
        Map<String, String> encoded = new HashMap<>();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                try {
                    String encodedKey = URLEncoder.encode(key, "UTF-8");
                    String encodedValue = URLEncoder.encode(value, "UTF-8");
                    encoded.put(encodedKey, encodedValue);
                    builder.appendQueryParameter(encodedKey, encodedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.listener != null && !this.canceled) {
                        this.listener.handle(this, this.tag, 201, null);
                    }
                    return;
                }
            }
        }

        // The URL-encoded pairs are turned into a JSON object by Gson, and the JSON text as a
        // whole is encrypted to form the request body.
        String requestBody = SecurityKeyManager.encryptJson(new Gson().toJson(encoded));
        // Zero or a negative value means the caller gave no timeout, so the shared static timeout
        // is used for both connect and read.
        if (timeoutMillis <= 0) {
            timeoutMillis = timeout;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept-charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("accept", "application/json");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            // If encryption yields an empty string, no body and no Content-Length header are sent.
            if (!TextUtils.isEmpty(requestBody)) {
                // The length is counted in bytes, not characters, so a body of two Chinese
                // characters in UTF-8 counts as 6.
                connection.setRequestProperty("Content-Length", String.valueOf(requestBody.getBytes().length));
                OutputStream outputStream = null;
                try {
                    outputStream = connection.getOutputStream();
                    outputStream.write(requestBody.getBytes());
                    outputStream.flush();
                    CommUtils.close(outputStream);
                } catch (Throwable throwable) {
                    CommUtils.close(outputStream);
                }
            }

            // Stored before the check, so a non-200 reply still leaves its code readable after the
            // 205 callback.
            this.responseCode = connection.getResponseCode();
            if (connection.getResponseCode() != 200) {
                if (this.listener != null && !this.canceled) {
                    this.listener.handle(this, this.tag, 205, null);
                }
            } else {
                String body = StreamUtils.readStreamAsString(connection.getInputStream());
                boolean decrypted = false;
                try {
                    // the payload may be wrapped in a "jvq_response" field
                    if (body.contains("jvq_response")) {
                        // If the reply text contains that name anywhere, it is parsed as a JSON
                        // object and the field's string value is decrypted; a missing field yields
                        // an empty string, and a parse failure leaves the raw text and reports
                        // 210.
                        body = new JSONObject(body).optString("jvq_response");
                    }
                    body = SecurityKeyManager.decrypt(body);
                    decrypted = true;
                } catch (Exception ignored) {
                    // the raw body is delivered with code 210
                }
                this.responseBody = body;
                if (this.listener != null && !this.canceled) {
                    if (decrypted) {
                        this.listener.handle(this, this.tag, 200, body);
                    } else {
                        this.listener.handle(this, this.tag, 210, body);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (this.listener != null && !this.canceled) {
                this.listener.handle(this, this.tag, 208, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null && !this.canceled) {
                this.listener.handle(this, this.tag, 205, null);
            }
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Sends the parameters as an encrypted, URL-encoded form body to the unencrypted URL and
     * reports the reply like the other POST paths.
     */
    private void doFormPost(String url, int method) {
        // Unlike the multipart path, here encryption comes before URL encoding, so the map handed
        // to encryptMap still holds raw values.
        Map<String, String> source = SecurityKeyManager.encryptMap(this.params == null ? new HashMap<String, String>() : this.params);
        Uri.Builder builder = new Uri.Builder();
        Map<String, String> encoded = new HashMap<>();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                try {
                    String encodedKey = URLEncoder.encode(key, "UTF-8");
                    String encodedValue = URLEncoder.encode(value, "UTF-8");
                    encoded.put(encodedKey, encodedValue);
                    builder.appendQueryParameter(encodedKey, encodedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.listener != null && !this.canceled) {
                        this.listener.handle(this, this.tag, 201, null);
                    }
                    return;
                }
            }
        }

        // The query built from the encoded pairs, without a leading "?", becomes the form body.
        String query = builder.build().getEncodedQuery();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept-charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("accept", "application/json");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            OutputStream stream = null;
            try {
                stream = new DataOutputStream(connection.getOutputStream());
                // When every pair was dropped as empty, nothing is written and the request goes
                // out with an empty body.
                if (!encoded.isEmpty()) {
                    stream.write(query.getBytes(Charset.forName("UTF-8")));
                }
                stream.flush();
                CommUtils.close(stream);
            } catch (Throwable throwable) {
                // Write failures are swallowed after the stream is closed, and the response code
                // is still read to decide the callback.
                CommUtils.close(stream);
            }

            // Only an exact 200 counts as success here; redirects and other codes are reported as
            // 205.
            this.responseCode = connection.getResponseCode();
            if (connection.getResponseCode() != 200) {
                if (this.listener != null && !this.canceled) {
                    this.listener.handle(this, this.tag, 205, null);
                }
            } else {
                String body = StreamUtils.readStreamAsString(connection.getInputStream());
                boolean decrypted = false;
                try {
                    body = SecurityKeyManager.decrypt(body);
                    decrypted = true;
                } catch (Exception ignored) {
                    // the raw body is delivered with code 210
                }
                this.responseBody = body;
                if (this.listener != null && !this.canceled) {
                    if (decrypted) {
                        this.listener.handle(this, this.tag, 200, body);
                    } else {
                        this.listener.handle(this, this.tag, 210, body);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (this.listener != null && !this.canceled) {
                this.listener.handle(this, this.tag, 208, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null && !this.canceled) {
                this.listener.handle(this, this.tag, 205, null);
            }
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
