/*
 * Runs one HTTP request off the main thread and hands the outcome to an HttpCallback.
 * doInBackground builds an HttpConnect and fills in its url and params, adding common params when
 * signParams is set. It then takes one of three paths: a GET with the params in the query string,
 * a form-encoded POST, or a file upload when a file was given. Each path wraps the result in an
 * HttpResponse with code 200, -1 (request failed, lastException attached) or -2 (encoding error or
 * a request reported as cancelled), and onPostExecute routes that code to onResponse or onFailure.
 */
package com.evmerel.account.base.net;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountLog;
import com.vivo.md5.Wave;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpConnectTask extends AsyncTask<Void, Void, HttpResponse> {
    public HttpCallback callback;

    /**
     * Only a default; both constructors overwrite it, and the upload constructor always sets POST.
     */
    public HttpMethod method = HttpMethod.GET;
    public HashMap<String, String> params;
    public boolean signParams;
    public String url;
    /**
     * When non-null, doInBackground takes the upload branch and never looks at method; only the
     * second constructor sets it.
     */
    public File file;


    public HttpConnectTask(HttpMethod method, String url, HashMap<String, String> params,
                           boolean signParams, HttpCallback callback) {
        this.callback = callback;
        this.method = method;
        this.params = params;
        this.signParams = signParams;
        this.url = url;
    }

    /**
     * Upload constructor: method is fixed to POST, and the non-null file later selects the upload
     * branch in doInBackground.
     */
    public HttpConnectTask(String url, File file, HashMap<String, String> params,
                           boolean signParams, HttpCallback callback) {
        this.callback = callback;
        this.method = HttpMethod.POST;
        this.file = file;
        this.params = params;
        this.signParams = signParams;
        this.url = url;
    }

    @Override
    public HttpResponse doInBackground(Void... aVoid) {
        // A new HttpConnect is created on each run, so url, params and the response fields it
        // collects are local to this execution.
        HttpConnect httpConnect = new HttpConnect(AccountBaseLib.getContext());
        if (file == null) {
            HttpMethod type = method;
            String url = this.url;
            HashMap<String, String> params = this.params;
            boolean signParams = this.signParams;
            httpConnect.url = url;
            // With retryCount at 1, the loop condition i < retryCount is false once i reaches 1,
            // so as set here each do-while below makes a single attempt.
            httpConnect.retryCount = 1;
            // A null map is replaced so the signing loop below can iterate it without a null
            // check.
            if (params == null) {
                params = new HashMap<>();
            }
            httpConnect.params = params;
            // The map returned by addCommonParams replaces the one passed in, and the signature
            // below is computed over that result, so common params are covered by it.
            if (signParams) {
                httpConnect.params = httpConnect.addCommonParams(params);
            }
            try {
                // 调用签名
                ArrayList<String> values = new ArrayList<>();
                // Only values are collected, in the HashMap's iteration order; a null value
                // becomes an empty string in this list but stays null in the map.
                for (Map.Entry<String, String> entry : httpConnect.params.entrySet()) {
                    String value = entry.getValue();
                    values.add(value == null ? "" : value);
                }
                String signValue = Wave.getM2ForPost(httpConnect.appContext, values);
                // Decoding here means the signature is encoded once, by the GET or POST branch
                // below, rather than twice if it comes back URL-encoded.
                signValue = URLDecoder.decode(signValue, "utf-8");
                // 将签名的value和key添加到params参数中
                HttpConnect.putIfAbsent(httpConnect.params, "", signValue);
            } catch (Throwable e) {
                // 接口签名出错，签名为空
                AccountLog.info("HttpConnect", "", e);
            }
            HttpMethod httpMethod = type;
            if (httpMethod == HttpMethod.GET) {
                AccountLog.info("HttpConnect", "doHttpConnectionGet");
                String param = "";
                try {
                    HashMap<String, String> params1 = httpConnect.params;
                    Iterator iter = params1.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        String val = (String) entry.getValue();
                        // Each entry is appended as &key=value with both parts URL-encoded in
                        // UTF-8, in map order; for example {a=1, b=x y} gives "&a=1&b=x+y".
                        param += "&" + URLEncoder.encode(key, "UTF-8") + "="
                                + URLEncoder.encode(val, "UTF-8");
                    }
                } catch (Exception e) {
                    // A null value makes URLEncoder.encode throw; that or any other exception here
                    // ends the task with code -2 before any request is sent.
                    AccountLog.info("HttpConnect", "", e);
                    HttpResponse httpResponse = new HttpResponse(httpConnect, -2, e);
                    return httpResponse;
                }

                if (!TextUtils.isEmpty(param)) {
                    // The leading & becomes ?, so "&a=1&b=2" turns url into url?a=1&b=2; an empty
                    // map leaves url unchanged.
                    param = param.replaceFirst("&", "?");
                    httpConnect.url += param;
                }

                boolean success = false;
                int i = 0;
                // 当失败了，大于规定的重试次数或者访问成功了便跳出循环
                do {
                    i++;
                    if (i > 1) {
                        AccountLog.warn("HttpConnect", "request retry times:" + i);
                    }
                    success = httpConnect.doHttpGet();
                } while (!success && (i < httpConnect.retryCount)
                        && !httpConnect.retryEnabled);

                // 非canle操作
                if (!httpConnect.retryEnabled) {
                    // retryEnabled is checked only after the loop: when true the outcome is -2
                    // even if the attempt succeeded; otherwise success gives 200 with responseBody
                    // and failure gives -1 with lastException.
                    if (success) {
                        HttpResponse httpResponse = new HttpResponse(httpConnect, 200, httpConnect.responseBody);
                        return httpResponse;
                    } else {
                        HttpResponse httpResponse = new HttpResponse(httpConnect, -1, httpConnect.lastException);
                        return httpResponse;
                    }
                } else { // cancle掉的请求
                    HttpResponse httpResponse = new HttpResponse(httpConnect, -2, new
                            Exception("cancel doHttpConnectionGet"));
                    return httpResponse;
                }
            } else if (httpMethod == HttpMethod.POST) {
                AccountLog.info("HttpConnect", "----------doHttpConnectionPost_PARAM:" + httpConnect.url);
                // httpConnect.params is null here only if addCommonParams returned null; an empty
                // map then yields an empty body.
                HashMap<String, String> mParams = null;
                if (httpConnect.params == null) {
                    mParams = new HashMap<String, String>();
                } else {
                    mParams = httpConnect.params;
                }
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                // Uri.Builder percent-encodes every key and value, and getEncodedQuery joins them
                // as a=1&b=2, which is sent as the POST body.
                String body = builder.build().getEncodedQuery();
                boolean success = false;
                int i = 0;
                do {
                    i++;
                    if (i > 1) {//重试
                        AccountLog.warn("HttpConnect", "request retry times:" + i);
                    }
                    success = httpConnect.doHttpPost(body);
                } while (!success && (i < httpConnect.retryCount) && !httpConnect.retryEnabled);

                // 非canle操作
                if (!httpConnect.retryEnabled) {
                    if (success) {
                        HttpResponse httpResponse = new HttpResponse(httpConnect, 200, httpConnect.responseBody);
                        return httpResponse;
                    } else {
                        HttpResponse httpResponse = new HttpResponse(httpConnect, -1, httpConnect.lastException);
                        return httpResponse;
                    }
                } else { // cancle掉的请求
                    HttpResponse httpResponse = new HttpResponse(httpConnect, -2, new Exception("cancel doHttpConnectionPost"));
                    return httpResponse;
                }
            } else {
                // Any method other than GET or POST yields null instead of an HttpResponse.
                AccountLog.error("HttpConnect", "connect, unsupport connect type: " + type);
                return null;
            }
        } else {
            AccountLog.info("HttpConnect", "----------doHttpConnectionFilePost:");
            boolean success = false;
            String url = this.url;
            HashMap<String, String> params = this.params;
            boolean signParams = this.signParams;
            // The upload branch repeats the setup above but has no signing step, so
            // addCommonParams is the only change made to the params.
            httpConnect.url = url;
            httpConnect.retryCount = 1;
            if (params == null) {
                params = new HashMap<>();
            }
            httpConnect.params = params;
            if (signParams) {
                httpConnect.params = httpConnect.addCommonParams(params);
            }
            int i = 0;
            do {
                i++;
                if (i > 1) {
                    AccountLog.info("HttpConnect", "request retry times:" + i);
                }
                success = httpConnect.doHttpPostFile(file);
            } while (!success && (i < httpConnect.retryCount) && !httpConnect.retryEnabled);

            if (!httpConnect.retryEnabled) {
                // 非canle操作
                if (success) {
                    HttpResponse httpResponse = new HttpResponse(httpConnect, 200, httpConnect.responseBody);
                    return httpResponse;
                } else {
                    HttpResponse httpResponse = new HttpResponse(httpConnect, -1, httpConnect.lastException);
                    return httpResponse;
                }
            } else { // cancle掉的请求
                HttpResponse httpResponse = new HttpResponse(httpConnect, -2,
                        new Exception("cancel doHttpConnectionFilePost"));
                return httpResponse;
            }
        }
    }

    @Override
    public void onPostExecute(HttpResponse res) {
        super.onPostExecute(res);
        // AsyncTask runs this on the main thread; only code 200 reaches onResponse with the body,
        // while -1 and -2 go to onFailure with the stored exception.
        if (res.statusCode == 200) {
            if (callback != null) {
                callback.onResponse(res.statusCode, res.data);
            }
        } else {
            if (callback != null) {
                callback.onFailure(res.statusCode, res.error);
            }
        }
    }

}
