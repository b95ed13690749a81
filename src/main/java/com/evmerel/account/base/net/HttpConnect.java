/*
 * Sends HTTPS requests through HttpsURLConnection: a GET, a form-encoded POST and a multipart file
 * upload, plus helpers that fill a parameter map with device, app and account fields. A caller
 * sets the public url field, and params for an upload, then calls a request method, which blocks
 * until the exchange ends. Each request method returns true with the body in responseBody, or
 * false with the cause in lastException. Each handles redirect codes in its own loop, resolving
 * the Location header against the current URL and stopping after four requests.
 */
package com.evmerel.account.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.account.base.BuildConfig;
import com.evmerel.account.base.listener.IAccountIdentifierCallback;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountConfig;
import com.evmerel.account.base.utils.AccountIdentifierHelper;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.AppInfoHelper;
import com.evmerel.account.base.utils.RomVersionHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnect {
    /**
     * Extra form fields for doHttpPostFile, each sent as its own text part ahead of the file; the
     * other request methods do not read it.
     */
    public HashMap<String, String> params;
    /**
     * Set only on a 200 response; a failed call leaves the previous value in place.
     */
    public String responseBody;
    public Context appContext;
    /**
     * Must hold an https URL before any request method runs; a null or malformed value makes new
     * URL throw, which the method catches and returns as false.
     */
    public String url = null;
    public boolean retryEnabled = false;
    /**
     * Starts as a placeholder so it is never null; each failed call overwrites it with the cause.
     */
    public Exception lastException;
    public int retryCount = 0;

    public HttpConnect(Context context) {
        this.lastException = new Exception("Initial Exception");
        // Keeps the application context rather than the one passed in, so the object does not hold
        // on to a shorter-lived context such as an Activity.
        appContext = context.getApplicationContext();
    }

    // Follows redirects manually, giving up after the fourth request.
    public boolean doHttpGet() {
        // Declared outside the loop so the catch blocks can disconnect whichever connection was
        // opened last.
        HttpURLConnection httpsURLConnection = null;

        // This static setting applies to every HttpURLConnection in the process; with the
        // per-instance setting below the platform may follow some redirects itself, and the loop
        // handles the 301, 302, 303 and 307 responses that still come back.
        HttpURLConnection.setFollowRedirects(true);
        // Counts requests made; it is checked after each redirect to cap the chain.
        int i = 0;
        try {
            URL url = new URL(this.url);
            while (true) {
                i++;
                URLConnection openConnection = url.openConnection();
                // A plain http URL, including one reached through a redirect, makes this cast
                // throw ClassCastException, which the outer catch turns into false with
                // lastException set.
                HttpsURLConnection httpsURLConnection2 = (HttpsURLConnection) openConnection;
                httpsURLConnection = httpsURLConnection2;
                httpsURLConnection2.setReadTimeout(20000);
                httpsURLConnection2.setConnectTimeout(20000);
                httpsURLConnection2.setRequestMethod("GET");
                httpsURLConnection2.setUseCaches(false);
                httpsURLConnection2.setRequestProperty("Charset", "UTF-8");
                httpsURLConnection2.setRequestProperty("accept-charset", "UTF-8");
                httpsURLConnection2.setRequestProperty("connection", "Keep-Alive");
                httpsURLConnection2.setInstanceFollowRedirects(true);
                // Sends the request and waits for the status, bounded by the 20-second connect and
                // read timeouts set above.
                int responseCode = httpsURLConnection2.getResponseCode();
                AccountLog.debug("HttpConnect", "status code is " + responseCode);
                if (responseCode != 200) {
                    switch (responseCode) {
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                            // Redirect codes fall out of the switch to the Location handling
                            // below; every other non-200 code fails the call at once.
                            break;
                        default:
                            AccountLog.debug("HttpConnect", "doHttpGetInner, status code error, status code is " + responseCode);
                            this.lastException = new Exception("doHttpGetInner error https responseCode : " + responseCode);
                            try {
                                httpsURLConnection2.disconnect();
                            } catch (Exception e) {
                                AccountLog.error("HttpConnect", "", e);
                            }
                            return false;
                    }
                    String headerField = httpsURLConnection2.getHeaderField("Location");
                    // Resolving against the current URL lets a relative Location work; the next
                    // pass of the loop opens a connection to the result.
                    url = new URL(url, headerField);
                    try {
                        httpsURLConnection2.disconnect();
                    } catch (Exception e2) {
                        AccountLog.error("HttpConnect", "", e2);
                    }
                    AccountLog.warn("HttpConnect", "location url:" + url);
                    // Trace: requests 1 to 3 that get a redirect go round the loop again, so at
                    // most three redirects are followed and a redirect on request 4 returns false.
                    if (i >= 4) {
                        try {
                            httpsURLConnection2.disconnect();
                        } catch (Exception e3) {
                            AccountLog.error("HttpConnect", "", e3);
                        }
                        this.lastException = new Exception("doHttpGetInner default exception");
                        return false;
                    }
                } else {
                    // Only a 200 response fills responseBody, read through
                    // AccountManagerHelper.readGzipString before the connection is closed.
                    this.responseBody = AccountManagerHelper.readGzipString(httpsURLConnection2.getInputStream());
                    try {
                        httpsURLConnection2.disconnect();
                    } catch (Exception e4) {
                        AccountLog.error("HttpConnect", "", e4);
                    }
                    return true;
                }
            }
        } catch (Exception e5) {
            AccountLog.error("HttpConnect", "", e5);
            lastException = e5;
            if (httpsURLConnection != null) {
                try {
                    httpsURLConnection.disconnect();
                } catch (Exception e6) {
                    AccountLog.error("HttpConnect", "", e6);
                }
            }
            return false;
        } catch (Throwable th) {
            if (httpsURLConnection != null) {
                try {
                    httpsURLConnection.disconnect();
                } catch (Exception e7) {
                    AccountLog.error("HttpConnect", "", e7);
                }
            }
            throw th;
        }
    }

    /**
     * Uploads file as multipart/form-data with any params as text parts, handling redirects like
     * doHttpGet and returning true only on a 200 response.
     */
    public boolean doHttpPostFile(File file) {
        HttpURLConnection httpURLConnection = null;
        // One random boundary serves every part and every redirected attempt, so the Content-Type
        // header and the body always agree.
        String uuid = UUID.randomUUID().toString();
        int i = 0;
        try {
            URL url = new URL(this.url);
            while (true) {
                i++;
                URLConnection openConnection = url.openConnection();
                HttpsURLConnection httpsURLConnection2 = (HttpsURLConnection) openConnection;
                httpURLConnection = httpsURLConnection2;
                // Uploads get 60-second timeouts, three times those of the other requests.
                httpsURLConnection2.setConnectTimeout(60000);
                httpsURLConnection2.setReadTimeout(60000);
                httpsURLConnection2.setRequestMethod("POST");
                httpsURLConnection2.setUseCaches(false);
                httpsURLConnection2.setDoOutput(true);
                httpsURLConnection2.setDoInput(true);
                httpsURLConnection2.setRequestProperty("Charset", "UTF-8");
                httpsURLConnection2.setRequestProperty("accept-charset", "UTF-8");
                httpsURLConnection2.setRequestProperty("connection", "Keep-Alive");
                httpsURLConnection2.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + uuid);
                // With a null file nothing is sent and getResponseCode is never called, so the
                // loop only opens connections until i reaches 4 on the fourth pass and the call
                // returns false.
                if (file != null) {
                    DataOutputStream dataOutputStream = new DataOutputStream(httpsURLConnection2.getOutputStream());
                    StringBuffer stringBuffer = new StringBuffer();
                    // The body starts with a blank line before the first boundary.
                    stringBuffer.append("\r\n");
                    if (this.params != null) {
                        for (Map.Entry<String, String> next : this.params.entrySet()) {
                            // Each field becomes one part: boundary line, Content-Disposition with
                            // its name, text/plain and 8bit headers, a blank line, then the raw
                            // value; map iteration order decides the part order.
                            stringBuffer.append("--").append(uuid).append("\r\n").append("Content-Disposition: form-data; name=\"" + next.getKey() + "\"" + "\r\n").append("Content-Type: text/plain; charset=UTF-8\r\n").append("Content-Transfer-Encoding: 8bit\r\n").append("\r\n").append(next.getValue()).append("\r\n");
                        }
                    }
                    // The file part's header completes the same buffer, and the whole buffer is
                    // written at once; getBytes() here uses the platform default charset.
                    dataOutputStream.write(stringBuffer.append("--").append(uuid).append("\r\n").append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n").append("Content-Type: application/octet-stream; charset=UTF-8\r\n").append("\r\n").toString().getBytes());
                    InputStream fileInputStream = new FileInputStream(file);
                    // The file is reopened and copied in 1024-byte chunks until read returns -1,
                    // so each redirected attempt sends the full body again.
                    byte[] bArr = new byte[1024];
                    AccountLog.verbose("HttpConnect", "File total Size = " + file.length());
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        dataOutputStream.write(bArr, 0, read);
                    }
                    fileInputStream.close();
                    dataOutputStream.write("\r\n".getBytes());
                    // The boundary followed by "--" closes the multipart body.
                    dataOutputStream.write(("--" + uuid + "--" + "\r\n").getBytes());
                    dataOutputStream.flush();
                    int responseCode = httpsURLConnection2.getResponseCode();
                    AccountLog.debug("HttpConnect", "status code is " + responseCode);
                    if (responseCode != 200) {
                        switch (responseCode) {
                            case 301:
                            case 302:
                            case 303:
                            case 307:
                                break;
                            default:
                                AccountLog.debug("HttpConnect", "doHttpPostFileInner, status code error, status code is " + responseCode);
                                this.lastException = new Exception("doHttpPostFileInner error https responseCode : " + responseCode);
                                try {
                                    httpsURLConnection2.disconnect();
                                } catch (Exception e) {
                                    AccountLog.error("HttpConnect", "", e);
                                }
                                return false;
                        }
                        String headerField = httpsURLConnection2.getHeaderField("Location");
                        url = new URL(url, headerField);
                        try {
                            httpsURLConnection2.disconnect();
                        } catch (Exception e) {
                            AccountLog.error("HttpConnect", "", e);
                        }
                        AccountLog.warn("HttpConnect", "location url:" + url);
                    } else {
                        this.responseBody = AccountManagerHelper.readGzipString(httpsURLConnection2.getInputStream());
                        try {
                            httpsURLConnection2.disconnect();
                        } catch (Exception e3) {
                            AccountLog.error("HttpConnect", "", e3);
                        }
                        return true;
                    }
                }
                // Same cap as the other methods: a redirect on request 4, or the fourth pass with
                // no file, ends the call with false.
                if (i >= 4) {
                    try {
                        httpsURLConnection2.disconnect();
                    } catch (Exception e2) {
                        AccountLog.error("HttpConnect", "", e2);
                    }
                    this.lastException = new Exception("doHttpPostFileInner default exception");
                    return false;
                }
            }
        } catch (Exception e5) {
            AccountLog.error("HttpConnect", "", e5);
            lastException = e5;
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e6) {
                    AccountLog.error("HttpConnect", "", e6);
                }
            }
            return false;
        } catch (Throwable th) {
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e7) {
                    AccountLog.error("HttpConnect", "", e7);
                }
            }
            throw th;
        }
    }

    /**
     * Posts str as an already form-encoded body in UTF-8, handling redirects like doHttpGet; true
     * means a 200 response whose body is now in responseBody.
     */
    public boolean doHttpPost(String str) {
        HttpURLConnection httpsURLConnection = null;
        int i = 0;
        try {
            URL url = new URL(this.url);
            while (true) {
                i++;
                URLConnection openConnection = url.openConnection();
                HttpsURLConnection httpsURLConnection2 = (HttpsURLConnection) openConnection;
                httpsURLConnection = httpsURLConnection2;
                httpsURLConnection2.setConnectTimeout(20000);
                httpsURLConnection2.setReadTimeout(20000);
                // Every pass, including one after a 303, is a POST that resends the same body.
                httpsURLConnection2.setRequestMethod("POST");
                httpsURLConnection2.setUseCaches(false);
                httpsURLConnection2.setDoOutput(true);
                httpsURLConnection2.setDoInput(true);
                httpsURLConnection2.setRequestProperty("Charset", "UTF-8");
                httpsURLConnection2.setRequestProperty("accept-charset", "UTF-8");
                httpsURLConnection2.setRequestProperty("connection", "Keep-Alive");
                httpsURLConnection2.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                DataOutputStream dataOutputStream = new DataOutputStream(httpsURLConnection2.getOutputStream());
                dataOutputStream.write(str.getBytes(Charset.forName("UTF-8")));
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = httpsURLConnection2.getResponseCode();
                AccountLog.debug("HttpConnect", "status code is " + responseCode);
                if (responseCode != 200) {
                    switch (responseCode) {
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                            break;
                        default:
                            AccountLog.debug("HttpConnect", "doHttpPostInner, status code error, status code is " + responseCode);
                            this.lastException = new Exception("doHttpPostInner error https responseCode : " + responseCode);
                            try {
                                httpsURLConnection2.disconnect();
                            } catch (Exception e) {
                                AccountLog.error("HttpConnect", "", e);
                            }
                            return false;
                    }
                    String headerField = httpsURLConnection2.getHeaderField("Location");
                    url = new URL(url, headerField);
                    try {
                        httpsURLConnection2.disconnect();
                    } catch (Exception e2) {
                        AccountLog.error("HttpConnect", "", e2);
                    }
                    AccountLog.warn("HttpConnect", "location url:" + url);
                    // Trace: three redirects are followed; a redirect on the fourth request fails
                    // the call with a generic lastException.
                    if (i >= 4) {
                        try {
                            httpsURLConnection2.disconnect();
                        } catch (Exception e3) {
                            AccountLog.error("HttpConnect", "", e3);
                        }
                        this.lastException = new Exception("doHttpPostInner default exception");
                        return false;
                    }
                } else {
                    this.responseBody = AccountManagerHelper.readGzipString(httpsURLConnection2.getInputStream());
                    try {
                        httpsURLConnection2.disconnect();
                    } catch (Exception e4) {
                        AccountLog.error("HttpConnect", "", e4);
                    }
                    return true;
                }
            }
        } catch (Exception e5) {
            AccountLog.error("HttpConnect", "", e5);
            lastException = e5;
            if (httpsURLConnection != null) {
                try {
                    httpsURLConnection.disconnect();
                } catch (Exception e6) {
                    AccountLog.error("HttpConnect", "", e6);
                }
            }
            return false;
        } catch (Throwable th) {
            if (httpsURLConnection != null) {
                try {
                    httpsURLConnection.disconnect();
                } catch (Exception e7) {
                    AccountLog.error("HttpConnect", "", e7);
                }
            }
            throw th;
        }
    }

    /**
     * Adds shared device, app and account fields to params and returns the same map; because
     * putIfAbsent skips existing keys, values the caller already put win over these, and null or
     * empty values are left out.
     */
    public HashMap<String, String> addCommonParams(HashMap<String, String> params) {

        // Without a registered identifier callback the value is "", which putIfAbsent drops, so
        // imei, and vaid below, are then absent rather than empty.
        IAccountIdentifierCallback imeiCallback = AccountIdentifierHelper.getInstance().identifierCallback;
        putIfAbsent(params, "imei", imeiCallback == null ? "" : imeiCallback.getImei());
        IAccountIdentifierCallback vaidcallback = AccountIdentifierHelper.getInstance().identifierCallback;
        putIfAbsent(params, "vaid", vaidcallback == null ? "" : vaidcallback.getVaid());
        // Model choice: the first property if set and not "unknown", else the second, else
        // Build.MODEL unchanged; a property value gets the "acme " prefix unless it already
        // contains "acme" in any case. Example: first unset and second "X9" gives "acme X9"; first
        // "Acme Pad" stays as is.
        String model = RomVersionHelper.getProperty("ro.vivo.internet.name", "unknown");
        if (TextUtils.isEmpty(model) || "unknown".equals(model)) {
            model = RomVersionHelper.getProperty("ro.vivo.market.name", "unknown");
            if ("unknown".equals(model) || TextUtils.isEmpty(model)) {
                model = Build.MODEL;
            } else if (!model.toLowerCase().contains("acme")) {
                model = "acme " + model;
            }

        } else if (!model.toLowerCase().contains("acme")) {
            model = "acme " + model;
        }
        putIfAbsent(params, "model", model);
        putIfAbsent(params, "from", AppInfoHelper.getInstance().packageName + "_SysAccountSDK");
        // Uses the default Locale string on devices that pass the AccountUtils device check,
        // otherwise the policy language.
        putIfAbsent(params, "locale", AccountUtils.isVivoPhone() ? Locale.getDefault().toString() : AccountUtils.getPolicyLanguage());
        putIfAbsent(params, "countryCode", AccountConfig.getInstance().getCountryCode());
        putIfAbsent(params, "apkVerCode", AccountUtils.getAccountVersionName());
        putIfAbsent(params, "apkVerCodeInt", String.valueOf(AccountUtils.getAccountVersion()));
        // The SDK version is sent twice: as this fixed name and as the integer
        // BuildConfig.VERSION_CODE.
        putIfAbsent(params, "sdkVerCode", "2.1.1.6");
        putIfAbsent(params, "sdkVerCodeInt", String.valueOf(BuildConfig.VERSION_CODE));
        putIfAbsent(params, "appPkgName", AppInfoHelper.getInstance().packageName);
        putIfAbsent(params, "appVersionName", AppInfoHelper.getInstance().versionName);
        putIfAbsent(params, "appVersionCode", String.valueOf(AppInfoHelper.getInstance().versionCode));
        // The account's openid and token from AccountInfoProxy are added only when non-empty, so a
        // signed-out state simply omits them.
        putIfAbsent(params, "openid", AccountInfoProxy.getInstance().getOpenid());
        putIfAbsent(params, "vivotoken", AccountInfoProxy.getInstance().getvivoToken());
        // A failure inside the proxy only leaves regionCode out; every field above is already in
        // the map.
        try {
            if (!TextUtils.isEmpty(AccountInfoProxy.getInstance().getAccountRegionCode())) {
                putIfAbsent(params, "regionCode", AccountInfoProxy.getInstance().getAccountRegionCode());
            }
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Does nothing when the map is null, the key or value is null or empty, or the key is already
     * present even if mapped to null; unlike Map.putIfAbsent, a present null value is not
     * replaced.
     */
    public static void putIfAbsent(HashMap<String, String> hashMap, String str, String str2) {
        if (hashMap != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !hashMap.containsKey(str)) {
            hashMap.put(str, str2);
        }
    }
}
