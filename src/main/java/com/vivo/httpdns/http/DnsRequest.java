/*
 * Holds one resolution request to an HTTP DNS server and tracks its progress across servers and
 * resolution modes. The constructor fixes the host, IPv4 as the IP type, a process-wide request
 * id, a token from Digest and a retry limit equal to the UrlProvider's server count. getUrl and
 * getServerIp both read retryIndex, so each successful retry() moves both to the next server in
 * the provider's list. The body comes from setBody or else from the params map, encoded as a query
 * string or JSON according to encodeMode.
 */
package com.vivo.httpdns.http;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.httpdns.dispatch.IpType;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.Digest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsRequest {

    private static final String logTag = "Request";

    private static final String charsetName = "UTF-8";

    public static final String contentTypeHeader = "Content-Type";

    /**
     * Also the default Content-Type, and getBodyBytes encodes params only when the effective
     * content type equals this exact string.
     */
    public static final String jsonContentType = String.format("application/json; charset=%s", charsetName);

    public static final String formContentType = String.format("application/x-www-form-urlencoded; charset=%s", charsetName);

    /**
     * Chooses the format in encodeParams: QUERY gives a URL-encoded query string, JSON gives JSON
     * object text, and any other value falls back to the map's toString.
     */
    public interface EncodeType {
        int QUERY = 0;
        int JSON = 1;
    }

    /**
     * Shared by every instance; incrementAndGet makes the first id 1 and keeps ids distinct across
     * threads.
     */
    private final static AtomicInteger idGenerator = new AtomicInteger(0);

    protected final UrlProvider urlProvider;

    protected Map<String, String> headers = new HashMap<>();

    /**
     * setParams may replace this map, even with null; getBodyBytes and isForceHttp check for null,
     * while getEncodedParams expects a non-null map.
     */
    protected Map<String, String> params = new HashMap<>();

    private final int encodeMode;

    private String body;

    private final String host;

    private final Integer requestId;

    private final boolean https;

    protected final IpType ipVersion;

    private final String token;

    private String[] serverIps;

    /**
     * Both timeouts are 5000 ms and have no setters here.
     */
    private long connectTimeout = TimeUnit.SECONDS.toMillis(5);

    private long readTimeout = TimeUnit.SECONDS.toMillis(5);
    // 当前服务器的序号
    protected int retryIndex = 0;

    /**
     * 最大试探次数.
     */
    protected int maxRetries;

    /**
     * 是否可以缓存。
     */
    private boolean cacheable = false;

    /**
     * 标识是否已经加密
     */
    private boolean encrypted = false;

    /**
     * 标识是否已经校验
     */
    private boolean verified = false;

    private int priority = -1;

    /**
     * 重试关联的标记。
     */
    private int flags = 0;

    /**
     * 只走本地解析
     */
    private boolean localOnly = false;

    /**
     * 可用的解析模式: 2 本地, 4 http, 8 兜底; 重试时用过的模式被移除
     */
    protected int mode = 14;


    public DnsRequest(UrlProvider urlProvider, int encodeMode) {
        this(urlProvider, encodeMode, "");
    }


    public DnsRequest(UrlProvider urlProvider, int encodeMode, String host) {
        this.urlProvider = urlProvider;
        this.encodeMode = encodeMode;
        this.host = host;
        this.https = urlProvider.isHttps();
        this.ipVersion = IpType.v4;
        requestId = idGenerator.incrementAndGet();
        // With two servers retry() allows one retry; with zero or one server it allows none.
        maxRetries = urlProvider.getServerCount();
        // Depends only on host and the IPv4 type fixed above, so it is computed once; the
        // two-argument constructor passes an empty host.
        token = Digest.generateToken(host, ipVersion);
    }


    public void setParams(Map<String, String> params) {
        this.params = params;
    }


    /**
     * An explicit body wins, and if encoding it by name throws, the platform default charset is
     * used; otherwise params are encoded only under the JSON content type and when non-empty, and
     * null means no body.
     */
    public byte[] getBodyBytes() {
        if (!TextUtils.isEmpty(body)) {
            try {
                return body.getBytes(getCharset());
            } catch (Exception e) {
                return body.getBytes(Charset.defaultCharset());
            }

        } else {
            String contentType = getContentType();
            // Example: with no Content-Type header the default is jsonContentType, so non-empty
            // params are encoded; a header set to formContentType makes this return null.
            return jsonContentType.equals(contentType) && params != null && params.size() > 0 ? this.encodeToBytes(params, this.getCharset()) : null;
        }
    }


    public String getContentType() {
        // An explicit header wins; otherwise charsetName is replaced by getCharset(), which
        // returns that same name, so the result equals jsonContentType.
        return headers.containsKey(contentTypeHeader) ? headers.get(contentTypeHeader) : jsonContentType.replace(charsetName, getCharset());
    }

    private String getCharset() {
        return charsetName;
    }


    public String getBody() {
        return body;
    }


    public String getEncodedParams() {
        return encodeParams(params, getCharset());
    }


    /**
     * Returns null both when the encoding is empty and when the charset is rejected, so the caller
     * sees no body in either case.
     */
    private byte[] encodeToBytes(Map<String, String> params, String charset) {
        String string = encodeParams(params, charset);
        if (Logger.VERBOSE) {
            Logger.debug(logTag, "post params: " + string);
        }

        if (!TextUtils.isEmpty(string)) {
            try {
                return string.getBytes(charset);
            } catch (UnsupportedEncodingException uee) {
                if (Logger.DEBUG) {
                    Logger.warn(logTag, "encodeParameters", uee);
                }
                return null;
            }

        }
        return null;
    }


    private String encodeParams(Map<String, String> params, String paramsEncoding) {
        if (getEncodeMode() == EncodeType.QUERY) {
            // Entries with a null key or value are dropped, and Uri.Builder percent-encodes each
            // pair in the map's iteration order, e.g. {b=x y} gives "b=x%20y".
            Uri.Builder uriBuilder = new Uri.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return uriBuilder.build().getEncodedQuery();

        } else if (getEncodeMode() == EncodeType.JSON) {
            JSONObject object = new JSONObject();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        // "query" and "timestamp" become JSON numbers, so "3" is written as 3;
                        // their values must be decimal integer text, while other keys stay
                        // strings.
                        if (key.equals("query") || key.equals("timestamp")) {
                            object.put(key, Integer.parseInt(value));
                        } else {
                            object.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
                if (Logger.DEBUG) {
                    Logger.error(logTag, "encodeParametersToString Exception: ", e);
                }
            }

            return object.toString();
        }

        // Reached only when encodeMode is neither QUERY nor JSON.
        return params == null ? "" : params.toString();
    }


    public void setServerIps(String[] serverIps) {
        this.serverIps = serverIps;
    }

    public String[] getServerIps() {
        return serverIps;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }


    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    public void setBody(String body) {
        this.body = body;
    }


    public long getConnectTimeout() {
        return connectTimeout;
    }


    public long getReadTimeout() {
        return readTimeout;
    }


    public Integer getRequestId() {
        return requestId;
    }


    public String getUrl() {
        return urlProvider.buildUrl(retryIndex);
    }


    public int getPriority() {
        return priority;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }


    /**
     * Called by retry() after retryIndex advances, so an override already sees the new server
     * index.
     */
    public void onRetry() {

    }


    public IpType getIpVersion() {
        return ipVersion;
    }


    public int getEncodeMode() {
        return encodeMode;
    }


    public boolean isHttps() {
        return https;
    }


    public String getHost() {
        return host;
    }


    /** The key of the host's record in the cache. */
    public String getKey() {
        return host;
    }

    /**
     * True if any bit of flag is set, so hasMode(6) holds while either local or http remains.
     */
    public boolean hasMode(int flag) {
        return (mode & flag) != 0;
    }

    /**
     * Once all three bits are removed, hasApplicableMode returns false.
     */
    public void removeMode(int flag) {
        mode &= ~flag;
    }

    public int getApplicableModes() {
        return mode;
    }

    public boolean hasApplicableMode() {
        return mode != 0;
    }

    public String getApplicableDesc() {
        // Example: after removeMode(4), mode is 10 and this gives "local guaranteed"; mode 0 gives
        // an empty string.
        return (hasMode(2) ? "local " : "") + (hasMode(4) ? "http " : "") + (hasMode(8) ? "guaranteed" : "");
    }

    /** Whether this request retries a host whose addresses failed: only its new addresses count. */
    public boolean isRetry() {
        // Always false here, matching getExcludedIps returning null.
        return false;
    }

    /** The addresses that failed before a retry. */
    public String[] getExcludedIps() {
        return null;
    }

    public String getToken() {
        return token;
    }


    public boolean isEncrypted() {
        return encrypted;
    }


    /**
     * Uses the same index as getUrl, so the URL and this IP always name the same server slot.
     */
    public String getServerIp() {
        return urlProvider.getServerIp(retryIndex);
    }


    public boolean isVerified() {
        return verified;
    }


    public void setVerified(boolean verified) {
        this.verified = verified;
    }


    public int getFlags() {
        return flags;
    }


    public void setFlags(int flags) {
        this.flags = flags;
    }


    /**
     * 是否重试。
     *
     * @return true:重试，false：不重试
     */
    public boolean isRetryable() {
        // 0xe covers bits 2, 4 and 8 but not bit 1: flags 1 gives false and flags 5 gives true.
        return (this.flags & 0xe) != 0;
    }


    /**
     * 校验host。
     *
     * @param host   待校验的host
     * @param config 是否配置的host
     * @return true:校验通过；false:校验失败
     */
    public boolean verifyHost(String host, boolean config) {
        return urlProvider.isValidHost(host, config);
    }


    /**
     * 是否使用了缓存IP。
     *
     * @return true:使用了缓存IP；false:未使用任何缓存
     */
    public boolean isCacheable() {
        return this.cacheable;
    }


    /**
     * 设置cache标志。
     *
     * @param cache true:使用了缓存；false:未使用任何缓存
     */
    public void setCacheable(boolean cache) {
        this.cacheable = cache;
    }


    /**
     * 产生重试。
     *
     * @return 是否产生重试
     */
    public boolean retry() {
        // With two servers: index 0 becomes 1 and true is returned; the next call finds 1 < 1
        // false, and the index stays on the last server.
        boolean canRetry = retryIndex < maxRetries - 1;
        if (canRetry) {
            ++retryIndex;
            onRetry();
        }
        return canRetry;
    }

    /**
     * 设置加密状态。
     *
     * @param encrypted 加密状态
     */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }


    /**
     * 是否设置了标记。
     *
     * @param flag 标记
     * @return true:设置了标记；False:未设置标记
     */
    public boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }


    /**
     * 清除标记。
     *
     * @param flag 待清除的标记
     */
    public void clearFlags(int flag) {
        flags &= ~flag;
    }

    public boolean isLocalOnly() {
        return localOnly;
    }

    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    /**
     * 0: 账号服务的请求(带account_id), 1: 定点服务的请求(带query)
     */
    public int getType() {
        // Read from the provider on each call: ACCOUNT gives 0 and any other mode gives 1.
        return urlProvider.isAccountMode() ? 0 : 1;
    }

    public boolean isForceHttp() {
        // Only the exact string "true" counts; a missing key, "TRUE" or null params all give
        // false.
        return params != null && "true".equals(params.get("forceHttp"));
    }


}
