/*
 * Reads deep-link parameters from a Uri and passes them on to routing, analytics or a login call.
 * Most lookups go through getDeepLinkParam, which checks the Uri's own query first and then a URL
 * nested in its web_url parameter. The eff, ig, cil, spm and activity_type readers all share that
 * fallback. trackSpmFromUri pushes what it finds into DataReporter. walletLoginInAdvance runs a
 * login request on a worker thread and caches the returned member number and wallet token in
 * SessionCache.
 */
package com.vivo.pay.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.account.AccountApiUrls;
import com.vivo.wallet.base.account.bean.AppLoginResult;
import com.vivo.wallet.base.utils.AppLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.request.RequestBuilder;

import app.account.SessionFlags;
import app.account.SessionCache;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.net3.PostRequest;

import thread2.ThreadUtils;

import webview2.WebviewSecurityConfig;

public class DelegateUtils {
    private static final String TAG = "DelegateUtils";

    /**
     * Copies each listed key's query value onto the postcard as a string extra. A key missing from
     * the query is still added, with the null value the lookup returns. Nothing is copied when
     * keys, uri or postcard is null or the Uri's text is empty.
     */
    public static void copyQueryParams(Uri uri, Set<String> keys, Postcard postcard) {
        if (keys != null && uri != null && !TextUtils.isEmpty(uri.toString()) && postcard != null) {
            for (String key : keys) {
                postcard.withString(key, uri.getQueryParameter(key));
                AppLog.info(TAG, "Uri key="+ key + ",value=" + uri.getQueryParameter(key));
            }
        }
    }

    /**
     * 获取Deeplink参数：先从query中取，取不到时再从web_url中取
     */
    public static String getDeepLinkParam(Uri uri, String key) {
        String result = "";
        if (uri == null || key == null) {
            return result;
        }
        // getQueryParameter throws for non-hierarchical Uris; the catch then logs the error and
        // leaves result as the empty default.
        try {
            String value = uri.getQueryParameter(key);
            // The fallback applies only when the direct value is null or empty. For example, for a
            // Uri with web_url set and no ig parameter of its own, ig is read from the web_url
            // value instead.
            if (TextUtils.isEmpty(value)) {
                String webUrl = uri.getQueryParameter("web_url");
                if (!TextUtils.isEmpty(webUrl)) {
                    return WebviewSecurityConfig.getUrlParam(webUrl, key);
                }
            }
            // This line is reached when the direct value exists, or when it is empty and web_url
            // is absent. In the latter case the query lookup's own result is returned, which is
            // null for an absent key rather than the empty default.
            result = value;
        } catch (Exception e) {
            AppLog.error(TAG, "getDeepLinkParam error : ", e);
        }
        return result;
    }

    public static String getEffParam(Uri uri) {
         return getDeepLinkParam(uri, "eff");
    }

    public static String getIgParam(Uri uri) {
        return getDeepLinkParam(uri, "ig");
    }

    public static boolean isWebActivityLink(Uri uri) {
        // deep_link_green is read only from the direct query, while ig also falls back to web_url
        // through getIgParam.
        String deep_link_green = uri.getQueryParameter("deep_link_green");
        // 三种情况满足的话都走WebActivity来承载：
        // 1. path是/common/web_activity
        // 2. deep_link_green是1
        // 3. ig是3
        return "/common/web_activity".equals(uri.getPath()) || "1".equals(deep_link_green) || "3".equals(getIgParam(uri));
    }

    public static boolean isCilEnabled(Uri uri) {
        // Only the exact string 1 enables it; 0, true or an absent cil parameter all give false.
        return "1".equals(getDeepLinkParam(uri, "cil"));
    }

    public static void trackSpmFromUri(Uri uri) {
        String fSpm = getDeepLinkParam(uri, "f_spm");
        String iSpm = getDeepLinkParam(uri, "i_spm");
        String h5Spm = getDeepLinkParam(uri, "h5_spm");
        if (!TextUtils.isEmpty(fSpm)) {
            DataReporter.setFSpm(fSpm);
        }
        if (!TextUtils.isEmpty(iSpm)) {
            DataReporter.setISpm(iSpm);
        }
        // h5_spm also stamps the launch time and, when f_spm is empty, stands in for it. With only
        // h5_spm=a.b present, both the H5 and the F spm become a.b.
        if (!TextUtils.isEmpty(h5Spm)) {
            DataReporter.setH5Spm(h5Spm);
            DataReporter.setLaunchTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(fSpm)) {
                DataReporter.setFSpm(h5Spm);
            }
        }
        // The launch source is set on its own, whether or not any spm value was present.
        String activityType = getDeepLinkParam(uri, "activity_type");
        if (!TextUtils.isEmpty(activityType)) {
            DataReporter.setLaunchSource(activityType);
        }
    }

    public static void walletLoginInAdvance() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The work runs on the worker thread. Login proceeds only when the user is signed
                // in and neither a member number nor a wallet token is cached yet, so calls after
                // a successful login do nothing.
                if (!WalletAccountUtils.isUserLoggedIn() || !TextUtils.isEmpty(SessionCache.getMemberNo())
                        || !TextUtils.isEmpty(SessionCache.getWalletToken())) return;

                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userName", WalletAccountUtils.getLoginName(BaseLib.getContext()));
                    params.put("passErrorDialog", "1");

                    AppLoginResult result = PostRequest.newRequest(AppLoginResult.class)
                                .setFullUrl(AccountApiUrls.loginUrl)
                                .setTag(TAG)
                                .addQueryParams(params)
                                .toObservable()
                                .get();
                    // Session values are saved only for a non-null result with data and code 0.
                    // Any other reply leaves the cache empty, so a later call tries again. The
                    // offline flag is cleared only after both values are stored.
                    if (result !=null && result.getData() != null && "0".equals(result.getCode())) {
                        SessionCache.saveMemberNo(result.getData().getMemberNo());
                        SessionCache.saveWalletToken(result.getData().getWalletToken());
                        SessionFlags.setOffline(false);
                    }
                } catch (Exception exception) {
                    RequestBuilder.register(TAG);
                    AppLog.error(TAG, "walletLoginInAdvance error : ", exception);
                }
            }
        });

    }
}
