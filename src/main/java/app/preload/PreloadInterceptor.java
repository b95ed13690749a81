/*
 * WebView resource interceptor that serves requests from preloaded or bundled packages. intercept
 * checks whether the request URL is listed in a preload manifest or may use a bundled package.
 * Only when manifests are loaded and one of those holds does it look the resource up in
 * PackageResourceManager. A hit returns a 200 WebResponse built from the cached entry. A miss, or
 * any request outside those cases, goes on to chain.proceed. Every path calls reportPreloadStatus,
 * which reports only when reporting is enabled.
 */
package app.preload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.app.component.preload.entity.PackageData;
import com.vivo.httpdns.k.AppInfo;

import java.util.Map;

import app.monitor.NetworkMonitor;
import app.preload2.PreloadEventReporter;
import app.preload2.PreloadPackageCache;
import app.resource2.PackageResourceManager;
import app.webview.WebResponse;

import preload.PreloadDispatcher;

import util.log.CacheLog;
import util.log.MimeUtils;
import util.log.UrlUtils;

import webview.resource.InterceptorChain;
import webview.resource.ResourceInterceptor;
import webview.resource.ResourceRequest;

public class PreloadInterceptor implements ResourceInterceptor {

    /**
     * 是否启用上报
     */
    private boolean enableReport;

    public PreloadInterceptor(boolean enableReport) {
        this.enableReport = enableReport;
    }

    /**
     * Allows a bundled package only if the URL contains local=1 and then either its local_cvs
     * parameter contains the app's version name, or the bundled-version map holds, for the URL's
     * package id, a value containing that version name. Example: app version 3.2 with
     * local_cvs=3.1,3.2 returns true at the first check.
     */
    private boolean canUseInnerPkg(String originUrl) {
        CacheLog.debug("canUseInnerPkg originUrlWithoutParams = " + UrlUtils.stripQuery(originUrl));
        if (originUrl == null) {
            return false;
        }
        // local=1 is searched for anywhere in the URL string, not as a parsed parameter.
        boolean isOpenLocal = originUrl.contains("local=1");
        CacheLog.debug("canUseInnerPkg isOpenLocal = " + isOpenLocal);
        if (!isOpenLocal) {
            return false;
        } else {
            String mPkgVsFromBusiness = app.preload2.UrlUtils.getParam(originUrl, "local_cvs");
            String versionName = AppInfo.getVersionName(PreloadManager.getInstance().getContext());
            CacheLog.debug("canUseInnerPkg versionName = " + versionName);
            CacheLog.debug("canUseInnerPkg offPkgVersions = " + mPkgVsFromBusiness);

            if (!TextUtils.isEmpty(mPkgVsFromBusiness)
                    && !TextUtils.isEmpty(versionName)
                    && mPkgVsFromBusiness.contains(versionName)) {
                return true;
            } else {
                // Fallback when local_cvs is missing or doesn't list the version: the map read
                // back from app.preload2.PreloadConfig, which PreloadManager.updateInnerPkgConfig
                // writes with setParams.
                Map<String, String> mBundledMiniAppVersion = app.preload2.PreloadConfig.getParams();
                if (mBundledMiniAppVersion != null && !mBundledMiniAppVersion.isEmpty()) {
                    String localId = PackageResourceManager.getInstance().findPackageId(originUrl);
                    CacheLog.debug("canUseInnerPkg localId = " + localId);
                    if (TextUtils.isEmpty(localId)) {
                        return false;
                    }
                    String offVersion = mBundledMiniAppVersion.get(localId);
                    CacheLog.debug("canUseInnerPkg offPkgVersions = " + offVersion);
                    if (TextUtils.isEmpty(offVersion)) {
                        return false;
                    } else {
                        return offVersion.contains(versionName);
                    }
                }
                CacheLog.debug("canUseInnerPkg innerPkgConfigMap is empty");
                return false;
            }
        }
    }

    /**
     * Reports only when reporting is enabled, the page URL is non-empty with an html extension,
     * and the request URL equals the page URL once both lose their query, ignoring case. So only
     * the page's own HTML document is reported, not its sub-resources.
     */
    private void reportPreloadStatus(boolean hit, String pageUrl, String requestUrl, boolean isInPreloadManifest, boolean isUseLocal, boolean isConfigUpdateSuccess) {
        boolean enable = enableReport;
        if (!enable) {
            return;
        }
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        String extension = MimeUtils.getFileExtension(pageUrl);
        String pageNoQueryUrl = app.preload2.UrlUtils.stripQuery(pageUrl);
        String requestNoQueryUrl = app.preload2.UrlUtils.stripQuery(requestUrl);
        if (!"html".equalsIgnoreCase(extension) || !pageNoQueryUrl.equalsIgnoreCase(requestNoQueryUrl)) {
            return;
        }
        String h5Spm = app.preload2.UrlUtils.getQueryParamFromString(requestUrl, "h5_spm");
        PackageData entity = PreloadDispatcher.getInstance().findPackageByUrl(pageNoQueryUrl);
        String packageId = entity != null ? entity.id : null;
        // -1 marks that no package matched the page.
        int pkgVersion = entity != null ? entity.version : -1;
        int pkgState = PreloadStateManager.getInstance().getPkgState(packageId);
        // Without loaded manifests the state is capped at 23: a stored state of 30 is reported as
        // 23, while 10 stays 10.
        if (!isConfigUpdateSuccess) {
            pkgState = Math.min(pkgState, 23);
        }

        int pkgFailCode = PreloadStateManager.getInstance().getPkgFailCode(packageId);

        // The package state is sent only for manifest-listed URLs; otherwise -1 is sent in its
        // place.
        PreloadEventReporter.reportPreloadResult(hit, pageUrl, pageNoQueryUrl, requestNoQueryUrl, h5Spm, isInPreloadManifest, isUseLocal, isConfigUpdateSuccess, packageId, pkgVersion, isInPreloadManifest ? pkgState : -1, pkgFailCode);
    }

    @Override
    public WebResponse intercept(InterceptorChain chain) {
        CacheLog.debug("PreloadResourceInterceptor load");
        ResourceRequest request = chain.getRequest();
        String pageUrl = request.getPageUrl();
        String requestUrl = request.getRequestUrl();
        // 是否在预加载包名单中
        boolean isInPreloadManifest = PreloadDispatcher.getInstance().containsUrl(requestUrl);
        // 是否是内置包
        boolean isUseLocal = canUseInnerPkg(requestUrl);
        // 配置下载成功
        boolean isConfigUpdateSuccess = PreloadDispatcher.getInstance().isManifestsLoaded();
        CacheLog.debug(String.format("PreloadResourceInterceptor isConfigUpdateSuccess=%s, isInPreloadManifest=%s, isUseLocal=%s", isConfigUpdateSuccess, isInPreloadManifest, isUseLocal));
        // Both conditions are needed: until manifests are loaded nothing is served from preload,
        // bundled packages included.
        if (isConfigUpdateSuccess && (isInPreloadManifest || isUseLocal)) { // 离线包内的链接才返回预加载结果
            // costTime below measures from here: the lookup, the list check and the flag update.
            long timestamp = SystemClock.uptimeMillis();
            com.vivo.app.component.preload.entity.PreloadResource cacheEntry = PackageResourceManager.getInstance().getResource(requestUrl, pageUrl, isUseLocal);
            if (PreloadPackageCache.isPackageInList(requestUrl)) {   // 是否在白名单内
                // 白名单校验
                boolean verified = PreloadPackageCache.verifyAndRecord(PreloadManager.getInstance().getContext(), request.getUrl(), requestUrl);
                // hit缓存命中状态，verified校验成功状态
                NetworkMonitor.getInstance().setConnectionFlags(request.getUrl(), true, verified, cacheEntry != null);
            } else {
                // Outside the list, the verified flag is always false.
                NetworkMonitor.getInstance().setConnectionFlags(request.getUrl(), true, false, cacheEntry != null);
            }
            if (cacheEntry != null) {
                long costTime = SystemClock.uptimeMillis() - timestamp;
                NetworkMonitor.getInstance().recordEvent(request.getUrl(), pageUrl, costTime, cacheEntry.getSourceType());
                CacheLog.debug("preload hit:" + UrlUtils.stripQuery(pageUrl) + " " + cacheEntry.getSourceType());
                WebResponse response = new WebResponse();
                // Status is fixed at 200 and caching is turned off for the served entry; the
                // headers go onto the request object, not the response.
                response.setMimeType(cacheEntry.getMimeType());
                response.setStatusCode(200);
                response.setData(cacheEntry.getData());
                request.setResponseHeaders(cacheEntry.getResponseHeaders());
                response.setCacheEnabled(false);
                // The entry's source type is used as the error code, the same value recordEvent
                // and the log receive.
                response.setErrorCode(cacheEntry.getSourceType());
                reportPreloadStatus(true, pageUrl, requestUrl, isInPreloadManifest, isUseLocal, isConfigUpdateSuccess);
                return response;
            }
            reportPreloadStatus(false, pageUrl, requestUrl, isInPreloadManifest, isUseLocal, isConfigUpdateSuccess);
        } else {
            reportPreloadStatus(false, pageUrl, requestUrl, isInPreloadManifest, isUseLocal, isConfigUpdateSuccess);
        }
        // Reached on every miss, so the rest of the chain handles the request.
        return chain.proceed(request);
    }
}
