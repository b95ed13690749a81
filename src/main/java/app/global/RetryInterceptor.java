/*
 * Gives requests whose URL matches RequestLogUtils' whitelist one extra attempt when the first one
 * throws or returns a non-2xx response; any other URL passes straight through. intercept decides
 * whether a retry is needed. retryRequest waits 300 ms and calls the chain again.
 * reportRetryResult sends the outcome of that second attempt as an analytics event.
 */
package app.global;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.utils.RequestLogUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重试拦截器
 *
 */
public class RetryInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Response retryRequest(Chain chain, Request request, @NonNull String str) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chain, request, str}, this, changeQuickRedirect, false, 4648, new Class[]{Chain.class, Request.class, String.class}, Response.class);
        if (patchProxyResult.isSupported) {
            return (Response) patchProxyResult.result;
        }
        // The event carries the whitelist entry that matched, not the full request URL.
        String matchedWhitelistUrl = RequestLogUtils.getMatchedWhitelistUrl(str);
        try {
            // The pause blocks the calling thread. If it is interrupted, the error is logged and
            // the retry goes ahead at once.
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            LogUtils2.errorWithThrowable("RetryInterceptor", "retryRequest sleep error", e);
        }
        try {
            // Any returned response counts as success "1" whatever its status, so a second 500 is
            // reported as "1" and returned. Only an IOException reports "0", and it is then
            // rethrown to the caller.
            Response proceed = chain.proceed(request);
            LogUtils2.info("RetryInterceptor", "retry response success");
            reportRetryResult(matchedWhitelistUrl, "1");
            return proceed;
        } catch (IOException e2) {
            LogUtils2.error("RetryInterceptor", "retry error");
            reportRetryResult(matchedWhitelistUrl, "0");
            throw e2;
        }
    }

    private void reportRetryResult(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 4649, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("url", str);
        hashMap.put("result", str2);
        // The event's second argument is the current time in milliseconds, as a string.
        DataReporter.trackSingleEvent("00394|033", String.valueOf(System.currentTimeMillis()), "0", hashMap);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4647, new Class[]{Chain.class}, Response.class);
        if (patchProxyResult.isSupported) {
            return (Response) patchProxyResult.result;
        }
        Request request = chain.request();
        String url = request.url().toString();
        // An empty or unlisted URL gets exactly one attempt and no report.
        if (TextUtils.isEmpty(url) || !RequestLogUtils.isInWhitelist(url)) {
            return chain.proceed(request);
        }
        Response proceed;
        // Any exception, not only IOException, triggers the single retry; the original exception
        // is logged and then dropped.
        try {
            proceed = chain.proceed(request);
        } catch (Exception e) {
            LogUtils2.errorWithThrowable("RetryInterceptor", "RetryInterceptor retry:", e);
            return retryRequest(chain, request, url);
        }
        // Only 2xx responses return directly; for example, a 404 is closed and retried once.
        if (proceed.isSuccessful()) {
            return proceed;
        }
        // release the failed response before issuing the retry
        proceed.close();
        return retryRequest(chain, request, url);
    }
}
