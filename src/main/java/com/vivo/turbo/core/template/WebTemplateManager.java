/*
 * Keeps a process-wide pool of preloaded web view templates, keyed by template URLs from the
 * config store, so that a page whose URL matches a configured pattern can be shown in a view that
 * has already loaded. prepareTemplate builds a CommonWebView through the configured container
 * provider and saves it in the cache. It parks the view hidden in an activity's content view
 * through a DependentFragment, registers the JS bridge and loads the template URL; the page then
 * calls onTemplateLoadSuccess, which marks the template ready. getTemplate maps a page URL to its
 * template key with resolveTemplateKey and takes the first ready template out of the cache. It
 * moves that template onto the caller's context and detaches it from its parent. activateTemplate
 * then passes the real page URL and title into the template page through a javascript: call.
 */
package com.vivo.turbo.core.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ic.webview.CallBack2;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.model2.ResourceInfo;
import app.web.DependentFragment;
import app.renrenia.ResultCallback;
import app.renrenia.RenreNia;
import app.renrenia.RenreNiaConfiguration;

import app.util2.H5Log;
import app.util2.UrlUtils;
import app.util2.DarkModeUtils;
import app.util2.MainThreadUtils;
import app.util2.JsonUtils;

import app.lifecycle2.AppLifecycleImpl;

import org.json.JSONObject;

/**
 * T is the concrete CommonWebView type held in the cache; prepareTemplate casts the container
 * provider's view to T without checking it.
 */
public class WebTemplateManager<T extends CommonWebView> {

    private static final String TAG = "WebTemplateManager";

    /**
     * Single shared instance, created lazily by getInstance; it holds views through the cache,
     * which is why the static-leak lint is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static WebTemplateManager instance;
    /**
     * Lists of templates keyed by template URL; getTemplate removes a handed-out template from the
     * list returned for its key, so each template is given out once.
     */
    private final WebTemplateCache<T> templateCache = new WebTemplateCache<>();
    /**
     * When this reference holds a live activity, attachToActivity uses it instead of the activity
     * passed in.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Synchronized so concurrent first calls create only one manager; the type parameter only
     * shapes the call and the result is the raw type.
     */
    @NonNull
    public static synchronized <T extends CommonWebView> WebTemplateManager getInstance() {
        if (instance == null) {
            instance = new WebTemplateManager<T>();
        }
        return instance;
    }

    /**
     * Sets the user agent and header cookies in two separate try blocks, so a failing user agent
     * provider does not stop the cookies from being written, and a failure in either is only
     * printed.
     */
    private static void applyUserAgentAndCookies(@NonNull final WebView webView,
                                                 @NonNull String url) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String userAgent =
                RenreNiaConfiguration.getInstance().userAgentProvider.getUserAgent(true);
            if (!TextUtils.isEmpty(userAgent)) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setUserAgentString(userAgent);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            HashMap<String, String> cookies =
                RenreNiaConfiguration.getInstance().headerProvider.getHeaders(true);
            CookieManager cookieManager = CookieManager.getInstance();
            Iterator<Map.Entry<String, String>> iterator = cookies.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Each header becomes one cookie scoped to the whole site; for example a header
                // entry a to 1 is written as "a=1;path=/;" for the template URL.
                String cookie = entry.getKey() + "=" + entry.getValue() + ";path=/;";
                cookieManager.setCookie(url, cookie);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebases the MutableContextWrapper created in prepareTemplate onto the target activity, so a
     * template built on the application context runs against that activity once it is handed out;
     * it expects the view's context to be that wrapper.
     */
    private void updateTemplateContext(@NonNull final WebTemplate<T> template,
                                       @NonNull Context targetActivity) {
        if (template == null) {
            return;
        }
        if (targetActivity == null) {
            return;
        }
        H5Log.logInfo(TAG, "templete " + template.hashCode() + " update context");
        ((MutableContextWrapper) template.getView().getContext()).setBaseContext(targetActivity);
        View view = template.getView();
        if (view != null && view.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) view.getContext()).setBaseContext(targetActivity);
        }
    }

    /**
     * Marks the template as preparing, installs a fresh web view client on every call, then
     * reloads, so a template that is reloaded after expiry or after its render process dies gets
     * the same interception and crash handling.
     */
    private void loadTemplate(@NonNull final WebTemplate<T> template) {
        if (template == null) {
            return;
        }
        if (TextUtils.isEmpty(template.getTemplateUrl())) {
            return;
        }

        H5Log.logInfo(TAG, "templete " + template.hashCode() + " load");
        template.markPrepare();

        template.getView().setWebViewClient(
            new HtmlWebViewClient(RenreNiaConfiguration.getInstance().application,
                template.getView().getBridge(),
                template.getView()) {

                // Returns false for every intent the base client asks about, so a template view
                // never starts another app.
                @Override
                protected boolean shouldStartApp(Intent intent) {
                    return false;
                }

                // Order of lookup: the configured resource interceptor first, then RenreNia's
                // local template resource, then the default network load; an exception in either
                // lookup falls through to the default.
                @Override
                public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                                  WebResourceRequest request) {

                    try {
                        if (RenreNiaConfiguration.getInstance().resourceInterceptor != null) {
                            WebResourceResponse resource =
                                RenreNiaConfiguration.getInstance().resourceInterceptor.shouldIntercept(
                                    view, request);
                            if (resource != null) {
                                return resource;
                            }
                        }
                        WebResourceResponse response =
                            (WebResourceResponse) RenreNia.loadTemplateView(view,
                                request.getUrl().toString());

                        if (response != null) {

                            return response;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return super.shouldInterceptRequest(view, request);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Clearing history after each finished load keeps back navigation in a reused
                    // template from returning to pages loaded before it.
                    super.onPageFinished(view, url);
                    view.clearHistory();
                }

                @Override
                public boolean onRenderProcessGone(final WebView view,
                                                   final RenderProcessGoneDetail detail) {
                    // Returning true tells the WebView the app has handled the render crash, so
                    // the process is not killed; the template is reset and every cached template
                    // for its URL is dropped, so later prepares build new ones.
                    H5Log.logInfo(TAG, "templete " + template.hashCode() + " onRenderProcessGone ");
                    //模板被杀了
                    template.reset();
                    templateCache.removeTemplates(template.getTemplateUrl());
                    return true;
                }

                // The template client reports no account: every identity and device id hook
                // returns null and isLogin returns false.
                @Override
                public String getToken() {
                    return null;
                }

                @Override
                public String getUserName() {
                    return null;
                }

                @Override
                public String getOpenId() {
                    return null;
                }

                @Override
                public boolean isLogin() {
                    return false;
                }

                @Override
                public String getUfsid() {
                    return null;
                }

                @Override
                public String getValueForCookies(HashMap<String, String> params) {
                    return null;
                }

                @Override
                public String getImei() {
                    return null;
                }

                @Override
                public String getOaid() {
                    return null;
                }

                @Override
                public String getVaid() {
                    return null;
                }

                @Override
                public String getAaid() {
                    return null;
                }

                @Override
                public void onConfigurationChanged() {
                    // Configuration changes reach the base client only when autoLoad is set in the
                    // configuration.
                    if (RenreNiaConfiguration.getInstance().autoLoad) {
                        super.onConfigurationChanged();
                    }
                }
            });

        // Reload runs after the client above is installed, so the template page's requests already
        // pass through the interceptors.
        template.reload();

        if (RenreNiaConfiguration.getInstance().resourceInterceptor != null) {
            RenreNiaConfiguration.getInstance().resourceInterceptor.onTemplateLoad(
                template.getTemplateUrl());
        }
    }

    /**
     * Exposes every named ResultCallback to the page, skipping entries with an empty name or null
     * callback, then adds the load-success and preload handlers; a null interface map skips all of
     * this.
     */
    private void registerJsBridge(@NonNull final WebTemplate<T> template) {
        if (template == null) {
            return;
        }
        H5Log.logInfo(TAG, "templete " + template.hashCode() + " registerJs");
        HashMap<String, ResultCallback> jsInterfaces = template.getInterfaces();
        if (jsInterfaces == null) {
            return;
        }

        Iterator<Map.Entry<String, ResultCallback>> iterator = jsInterfaces.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ResultCallback> next = iterator.next();
            String key = next.getKey();
            ResultCallback value = next.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            template.getView().addJavascriptInterface(value, key);

            H5Log.logInfo(TAG, "addJavascriptInterface " + key + " -> " + value);
        }

        template.getView().addJavaHandler("onTemplateLoadSuccess", new CallBack2() {
            // Only the three-argument form of this callback does any work.
            @Override
            public void onCallBack(String data1, String data2) {

            }

            @Override
            public void onCallBack(String data1, String data2, String callBackMethod) {
                H5Log.logInfo(TAG, "templete " + template.hashCode() + " jsb onTemplateLoadSuccess "
                    + template.getTemplateUrl());
                template.markReady();
                templateCache.printCache();
                String pageUrl = template.getPageUrl();
                String pageTitle = template.getPageTitle();
                if (!TextUtils.isEmpty(pageUrl)) {
                    template.onPageEvent(pageUrl, pageTitle,
                        String.valueOf(System.currentTimeMillis()));
                } else {
                    if (RenreNiaConfiguration.getInstance().resourceInterceptor != null) {
                        ResourceInfo templateConfig =
                            getInstance().findTemplateConfig(template.getTemplateUrl());
                        // Stays empty when no complete config carries this template's name.
                        String templateOfficialUrl = "";
                        if (templateConfig != null) {
                            templateOfficialUrl = templateConfig.url;
                        }
                        RenreNiaConfiguration.getInstance().resourceInterceptor.reportTemplateLoad(
                            templateOfficialUrl, template.getTemplateUrl(),
                            template.getPrepareCost());
                    }
                }
            }
        });

        addPrepareWebViewCallback(template.getView());
    }

    /**
     * Lets the page in any CommonWebView, template views included, ask for a template preload; the
     * JSON argument's onlineKey is matched against ResourceInfo.url in prepareByKey, and the
     * prepare is forced.
     */
    public void addPrepareWebViewCallback(@NonNull final CommonWebView webView) {
        if (webView == null) {
            return;
        }

        H5Log.logInfo(TAG, "addTemplatePrepareWebViewCallback " + webView);
        webView.addJavaHandler("preloadTemplate", new CallBack2() {
            @Override
            public void onCallBack(String data1, String data2) {

            }

            @Override
            public void onCallBack(final String data, String data2, String callBackMethod) {
                // The preload is deferred until the main thread is idle instead of running inside
                // the bridge callback; a JSON parse error is only printed.
                MainThreadUtils.runWhenIdle(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject page = new JSONObject(data);
                            String url = JsonUtils.optString("onlineKey", page);
                            // The web view's own activity becomes the attach target, and
                            // prepareTemplate falls back to the top activity when this is null.
                            Activity currentTopActivity =
                                webView.getActivity();

                            if (!TextUtils.isEmpty(url)) {
                                // With no interceptor every key is allowed; with one, its
                                // shouldPreload decides.
                                boolean can =
                                    RenreNiaConfiguration.getInstance().resourceInterceptor != null
                                        ? RenreNiaConfiguration.getInstance().resourceInterceptor.shouldPreload(
                                        url)
                                        : true;
                                if (can) {
                                    H5Log.logInfo(TAG, "template prepare in H5");
                                    prepareByKey(currentTopActivity, url, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Null when no activity has been set or it has been collected.
     */
    public Activity getActivity() {
        if (activityRef == null) {
            return null;
        } else {
            return activityRef.get();
        }
    }

    @Nullable
    public WebTemplate<T> getTemplate(@NonNull Context targetActivity, @NonNull String url) {
        if (!RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) {
            return null;
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (!UrlUtils.isHttpUrl(url)) {
            return null;
        }

        //获取到它对应的模板key(注册)
        String templateKey = resolveTemplateKey(url);
        // resolveTemplateKey gives an empty string, not null, for a miss, so the empty check below
        // is the usual miss path.
        if (templateKey == null) {
            return null;
        }
        if (TextUtils.isEmpty(templateKey)) {
            return null;
        }

        if (!UrlUtils.isHttpUrl(templateKey)) {
            return null;
        }

        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo(TAG, "get template start ：" + url + " ----> " + templateKey);
        } else {
            H5Log.logInfo(TAG, "get template start ");
        }
        templateCache.printCache();

        WebTemplate template = null;
        ArrayList<WebTemplate<T>> templates = templateCache.getTemplates(templateKey);
        if (templates != null) {
            // Takes the first non-null ready entry; templates still loading stay in the cache for
            // later calls.
            for (WebTemplate item : templates) {
                if (item == null) {
                    continue;
                }
                if (!item.isReady()) {
                    continue;
                }
                template = item;
                if (template != null) {
                    break;
                }
            }

            if (template != null) {

                // Removed before being shown, so the same template is never handed to two pages;
                // the pool refills only through prepareTemplate.
                templates.remove(template);
                updateTemplateContext(template, targetActivity);
                detachTemplate("template get", template);
                //show
                template.show();
            }
        }

        if (template != null) {
            H5Log.logInfo(TAG, "get template " + template.hashCode() + " ok " + templateKey
                + " status : " + template.getStatus());
        } else {
            H5Log.logInfo(TAG, "get template null");
        }

        return template;
    }

    /**
     * The parent is the content view set by attachToActivity, or null if the template was never
     * attached or was already detached.
     */
    public ViewGroup getParentGroup(@NonNull WebTemplate<T> template) {
        if (template == null) {
            return null;
        }
        return (ViewGroup) template.getView().getParent();
    }

    @Nullable
    public ResourceInfo findTemplateConfig(@NonNull String onlineKey) {
        if (TextUtils.isEmpty(onlineKey)) {
            return null;
        }
        List<ResourceInfo> configList =
            RenreNiaConfigStore.getInstance().getTemplateListenersList();
        Iterator<ResourceInfo> iterator = configList.iterator();
        while (iterator.hasNext()) {
            ResourceInfo next = iterator.next();
            if (next == null) {
                continue;
            }
            if (!next.isComplete()) {
                continue;
            }
            if (!onlineKey.equals(next.name)) {
                continue;
            }
            return next;
        }
        return null;
    }

    @Nullable
    public WebTemplate<T> peekTemplate(@NonNull String url) {
        if (!RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) {
            return null;
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (!UrlUtils.isHttpUrl(url)) {
            return null;
        }

        //获取到它对应的模板key(注册)
        String templateKey = resolveTemplateKey(url);
        if (templateKey == null) {
            return null;
        }
        if (TextUtils.isEmpty(templateKey)) {
            return null;
        }

        if (!UrlUtils.isHttpUrl(templateKey)) {
            return null;
        }

        WebTemplate template = null;
        ArrayList<WebTemplate<T>> templates = templateCache.getTemplates(templateKey);
        if (templates != null) {
            for (WebTemplate item : templates) {
                if (item == null) {
                    continue;
                }
                template = item;
                if (template != null) {
                    break;
                }
            }
        }

        return template;
    }

    @Nullable
    public String resolveTemplateKey(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) {
            return "";
        }
        List<ResourceInfo> configList =
            RenreNiaConfigStore.getInstance().getTemplateListenersList();
        try {
            Iterator<ResourceInfo> iterator = configList.iterator();
            while (iterator.hasNext()) {
                ResourceInfo next = iterator.next();
                if (next == null) {
                    continue;
                }
                if (!next.isComplete()) {
                    continue;
                }

                // Pattern.matches needs the whole URL to match, not a substring, so a pattern
                // ending at a fixed path segment misses the same URL with a query string appended.
                boolean matches = Pattern.matches(next.path, url);
                if (matches) {
                    return next.name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only releases the cached templates; new ones appear when prepareTemplate runs again.
     */
    public void recreateAllTemplates() {
        H5Log.logInfo(TAG, "reCreatAllTemplate");
        templateCache.release();
    }

    /**
     * Hands the real page url to the template page in a javascript: call; the url is URL-encoded
     * so its quotes cannot end the string, the title is escaped as a script string literal, and
     * coldWebViewStart goes in as it is.
     */
    protected void activateTemplate(@NonNull final WebTemplate<T> template, @NonNull String url,
                                    @Nullable String title, String coldWebViewStart) {
        if (template == null) {
            return;
        }

        String encodedUrl;
        // For example "a b'c" encodes to "a+b%27c"; if encoding throws, the raw URL is used.
        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            encodedUrl = url;
        }

        if (TextUtils.isEmpty(encodedUrl)) {
            return;
        }

        if (title == null) {
            title = "";
        }

        // The window.activeTemplate&& guard makes the call do nothing if the page has not defined
        // that function yet.
        final String activeTemplate =
            String.format("javascript:window.activeTemplate&&window.activeTemplate(" + "'%s','%s','%s')",
                encodedUrl, escapeJsString(title), coldWebViewStart);

        H5Log.logInfo(TAG, "templete " + template.hashCode() + " active " + activeTemplate);
        // The page URL and title are stored first so that onTemplateLoadSuccess can replay them if
        // the template finishes loading after this call.
        template.setPageInfo(url, title);
        template.getView().loadUrl(activeTemplate);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // U+2028 and U+2029 end a line inside older JavaScript string literals, so they are
            // escaped with the rest.
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<'
                || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    //update cache
    protected void updateCache(@NonNull List<ResourceInfo> configList) {
        H5Log.logInfo(TAG, "template cache update");
        templateCache.trimToTypes(configList);
        templateCache.printCache();
    }

    /**
     * clear
     */
    public void clearCache() {
        templateCache.clearCache();
    }

    /**
     * Adds the template view full size at index 0 of the activity's content view, behind existing
     * children, then hides it. One headless DependentFragment per activity, found by its tag,
     * tracks the templates attached there. Nothing happens when no activity is available, it is
     * finishing, or it has no content view.
     */
    protected void attachToActivity(@NonNull final WebTemplate<T> template, @Nullable Activity activity) {
        Activity temp = getActivity();
        if (temp != null) {
            activity = temp;
        }

        if (activity == null) {
            return;
        }
        if (template == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(template.getView(), 0, layoutParams);
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment existed =
                fragmentManager.findFragmentByTag("RenreNiaTemplateContainer");
            if (existed instanceof DependentFragment) {
                ((DependentFragment) existed).attachTemplate(content, template);
            } else {
                DependentFragment dependentFragment = new DependentFragment();
                dependentFragment.attachTemplate(content, template);
                // commitAllowingStateLoss lets the fragment be added even after the activity has
                // saved its state, where a plain commit would throw.
                fragmentManager.beginTransaction()
                    .add(dependentFragment, "RenreNiaTemplateContainer")
                    .commitAllowingStateLoss();
            }
            template.hide();
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo(TAG, "template " + template.hashCode() + " dependent " + activity
                    + " url: " + template.getTemplateUrl());
            } else {
                H5Log.logInfo(TAG, "template " + template.hashCode() + " dependent " + activity);
            }
        }
    }

    /**
     * Maps an online URL to its template by exact match on ResourceInfo.url and prepares only the
     * first complete match, passing the config's name as the template URL.
     */
    public void prepareByKey(@Nullable Activity currentActivity, @NonNull final String url,
                             boolean force) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo(TAG, "template prepare by key request ：" + url);
        } else {
            H5Log.logInfo(TAG, "template prepare by key request ");
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<ResourceInfo> templateListenersList =
            RenreNiaConfigStore.getInstance().getTemplateListenersList();
        for (ResourceInfo resourceInfo : templateListenersList) {
            if (resourceInfo == null) {
                continue;
            }
            if (resourceInfo.isComplete() && resourceInfo.url.equals(url)) {
                prepareTemplate(currentActivity, resourceInfo.name, force);
                break;
            }
        }
    }

    /**
     * The method argument only labels the log line. removeViewInLayout detaches the view without
     * asking the old parent for a new layout pass.
     */
    public void detachTemplate(String method, @NonNull WebTemplate<T> template) {
        if (template == null) {
            return;
        }

        ViewGroup parentGroup = getParentGroup(template);
        if (parentGroup != null) {
            H5Log.logInfo(TAG,
                "template " + template.hashCode() + " undependent from " + method);
            parentGroup.removeViewInLayout(template.getView());
        }
    }

    /**
     * Without force, a template is created when the cache holds fewer than the configured limit
     * for this URL; for example with a limit of 2, one cached template leads to a new one and two
     * do not. With force, one is created only when none is cached. When none is created, the
     * existing ones may be reloaded instead.
     */
    public void prepareTemplate(@Nullable Activity activity, @NonNull final String url,
                                boolean force) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo(TAG, "template prepare request ：" + url);
        } else {
            H5Log.logInfo(TAG, "template prepare request ");
        }

        if (!RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!UrlUtils.isHttpUrl(url)) {
            return;
        }

        boolean shouldCreateTemplate = false;
        ArrayList<WebTemplate<T>> templates = templateCache.getTemplates(url);
        boolean ready = false;

        if (!force) {
            //自动，只要检测到它有模板，并且这个模板需求要的数量达标了，就不用准备模板了
            if (templates == null || templates.isEmpty()) {
                shouldCreateTemplate = true;
            } else {
                int cacheLimit = RenreNiaConfigStore.getInstance().getTemplateCacheLimit();
                if (templates.size() >= cacheLimit) {
                    shouldCreateTemplate = false;
                } else {
                    shouldCreateTemplate = true;
                }
            }
        } else {
            //强制，只要检测到它有模板，就不用准备模板了
            if (templates == null || templates.isEmpty()) {
                shouldCreateTemplate = true;
            } else {
                shouldCreateTemplate = false;
            }
        }

        // No new template: if any cached one is ready and not expired nothing changes; otherwise
        // only the first non-null entry is checked and reloaded if it still needs preparing or has
        // expired.
        if (!shouldCreateTemplate) {
            templateCache.printCache();
            for (WebTemplate template : templates) {
                if (template == null) {
                    continue;
                }
                //还有任何一个模板是准备好了的，就直接走模板流程，不修改模板
                if (template.isReady() && !template.isExpired()) {
                    H5Log.logInfo(TAG, "templete " + template.hashCode() + " already exists and ready ");
                    ready = true;

                    break;
                }
            }

            if (!ready) {
                for (WebTemplate template : templates) {
                    if (template == null) {
                        continue;
                    }
                    if (!template.isReady() && template.needsPrepare()) {
                        H5Log.logInfo(TAG, "templete all not ready, need reload " + templates.size());
                        loadTemplate(template);
                    } else if (template.isReady() && template.isExpired()) {
                        H5Log.logInfo(TAG, "templete ready too long, need reload " + templates.size());
                        loadTemplate(template);
                    }
                    // The loop always stops at the first non-null entry; for example with two
                    // stale templates only the first is reloaded.
                    break;
                }
            }

            return;
        }

        // Creating a template needs the WebView setup reported by the configuration; without it
        // the request is dropped.
        if (!RenreNiaConfiguration.getInstance().isWebViewReady()) {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo(TAG, "用户未初始化 WebViewFactory 无法创建webview");
            }
            return;
        }

        //创建是通过用户实现的WebViewFactory来创建
        MutableContextWrapper mutableContextWrapper =
            new MutableContextWrapper(RenreNiaConfiguration.getInstance().application);
        ViewGroup contentView = null;
        try {
            contentView =
                RenreNiaConfiguration.getInstance().containerProvider.createContainer(mutableContextWrapper);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (contentView == null) {
            return;
        }

        CommonWebView webView;
        // The container itself must be a CommonWebView; a container that wraps one is not
        // accepted.
        if (contentView instanceof CommonWebView) {
            webView = (CommonWebView) contentView;
        } else {
            H5Log.logInfo(TAG, "only commonwebview can creat template");
            return;
        }

        // A template URL carrying disableDark=1 turns web dark mode off when the system is in dark
        // mode.
        if ("1".equals(UrlUtils.getParam(url, "disableDark"))) {
            if (DarkModeUtils.isDarkMode(mutableContextWrapper)) {
                DarkModeUtils.applyWebDarkMode(webView.getSettings(), false);
            }
        }

        //禁止cookie
        webView.enableCookie(false);
        // Header cookies are written through the shared CookieManager for the template URL.
        applyUserAgentAndCookies(webView, url);
        final WebTemplate<T> template = new WebTemplate<>((T) webView, url);
        // Saved before it loads, so it counts toward the cache limit and peekTemplate can return
        // it at once, while getTemplate skips it until onTemplateLoadSuccess marks it ready.
        templateCache.saveTemplate(url, template);
        templateCache.printCache();

        // Without an activity, or with a finishing one, the template stays unattached but is still
        // registered and loaded.
        if (activity == null) {
            activity =
                AppLifecycleImpl.getInstance().getCurrentTopActivity();
        }
        if (activity == null || activity.isFinishing()) {
            H5Log.logInfo(TAG, "template " + template.hashCode() + " dependent ");
        } else {
            attachToActivity(template, activity);
        }

        // The bridge is registered before loading so onTemplateLoadSuccess and preloadTemplate
        // exist when the page first calls them.
        registerJsBridge(template);
        loadTemplate(template);
    }
}
