/*
 * Decides and runs preload work for one page URL. A public commit call goes through
 * commitInternal, which checks initialization, an empty URL and a time throttle, then calls
 * commit. commit checks the global switches and calls matchBeans to find the first stored rule
 * that matches the URL. loadWithBean then turns that rule into Runnables through the add* methods,
 * which queue them in indexTasks or preloadTasks and record whether any use the privacy or the
 * plain variant. commit then fetches only the cookie and header values those flags need and runs
 * the index tasks before the preload tasks; the tasks read those fields when they run, so they
 * must not run earlier.
 */
package app.renrenia;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.preload3.IndexPreloader;

import app.fusing.DangerLinkRegistry;

import app.util2.H5Log;

import app.model2.ResourceRule;

import app.renrenia.task.ApiSyncLoader;

public class RenreNiaLoadBuilder {

    /**
     * Static, so the throttle applies across all builders; it can hold a time in the future after
     * a deeplink commit.
     */
    private static long lastCommitTime;
    /**
     * Set through markPrivacy while tasks are queued; commit reads them to decide which provider
     * variants to fetch.
     */
    private boolean hasPrivacyRequest = false, hasPlainRequest = false;
    private final String openUrl;
    /**
     * Filled in commit from userAgentProvider (privacy or plain variant) and read only when a
     * queued task runs, through getCookie.
     */
    private String cookie, privacyCookie;
    private HashMap<String, String> agent, privacyAgent;
    /**
     * Filled by loadWithBean through the add* methods; each list is run only if its switch is
     * still on in commit.
     */
    private final ArrayList<Runnable> preloadTasks, indexTasks;

    public RenreNiaLoadBuilder(String openUrl) {
        this.openUrl = openUrl;
        this.preloadTasks = new ArrayList<>();
        this.indexTasks = new ArrayList<>();
    }

    /**
     * A task can need either variant, so both flags can end up true and both provider variants are
     * then fetched.
     */
    private void markPrivacy(boolean privacy) {
        if (privacy) {
            hasPrivacyRequest = true;
        } else {
            hasPlainRequest = true;
        }
    }
    /**
     * Steps run in a fixed order: match rules, bail out if no task was queued, fetch cookie and
     * headers for the flags the tasks set, then run the tasks. If matching or either provider
     * throws, the error is printed and no task runs.
     */
    private void commit(boolean hasPrivacyInfo) {
        // The URL is written to the log, URL-encoded, only when detailed logging is on.
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            try {
                H5Log.logInfo("RenreNiaLoadBuilder", "commit [" + URLEncoder.encode(openUrl) + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            H5Log.logInfo("RenreNiaLoadBuilder", "commit");
        }
        // When the base switch is off, nothing beyond the log line happens.
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
            //如果标识为空，则直接不做预加载
            if (TextUtils.isEmpty(openUrl)) {
                H5Log.logInfo("RenreNiaLoadBuilder", "mOpenUrl empty, commit cancel");
                return;
            }
            //如果preload和syncload总开关都关闭，则直接不做预加载
            if (!RenreNiaConfigStore.getInstance().isIndexPreloadEnabled() && !RenreNiaConfigStore.getInstance().isParallelLoadEnabled()) {
                H5Log.logInfo("RenreNiaLoadBuilder", "preload and syncload close , commit cancel");
                return;
            }

            // A throwing rule store or matcher cancels the whole commit instead of running a
            // partial task list.
            try {
                //如果创建queue异常，则直接不做预加载
                matchBeans(hasPrivacyInfo);
            } catch (Throwable e) {
                H5Log.logDebug("RenreNiaLoadBuilder", "creatTaskFromStore error, commit cancel");
                e.printStackTrace();
                return;
            }

            //如果runnable queue为空，则直接不做预加载
            if (indexTasks.isEmpty() && preloadTasks.isEmpty()) {
                H5Log.logInfo("RenreNiaLoadBuilder", "runnables empty, commit cancel");
                return;
            }

            // Only the variants that queued tasks asked for are fetched, so a commit whose tasks
            // all have the plain flag never calls the providers with true.
            try {
                if (hasPlainRequest) {
                    cookie = RenreNiaConfiguration.getInstance().userAgentProvider.getUserAgent(false);
                    agent = RenreNiaConfiguration.getInstance().headerProvider.getHeaders(false);
                    H5Log.logWarn("RenreNiaLoadBuilder", "cookie or agent creat without privacyInfo");
                }

                /* 如果有请求包含个人信息，则生成带个人信息的cookie和agent */
                if (hasPrivacyRequest) {
                    privacyCookie = RenreNiaConfiguration.getInstance().userAgentProvider.getUserAgent(true);
                    privacyAgent = RenreNiaConfiguration.getInstance().headerProvider.getHeaders(true);
                    H5Log.logWarn("RenreNiaLoadBuilder", "cookie or agent creat with privacyInfo");
                }
            } catch (Throwable e) {
                H5Log.logDebug("RenreNiaLoadBuilder", "cookie or agent get error, commit fail");
                e.printStackTrace();
                return;
            }

            //开始执行
            // 1. 优先处理index请求
            if (RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) {
                for (Runnable runnable : indexTasks) {
                    runnable.run();
                }
            }
            // 2. 执行第三方请求
            if (RenreNiaConfigStore.getInstance().isParallelLoadEnabled()) {
                ApiSyncLoader.clearAll();
                for (Runnable runnable : preloadTasks) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Scans the stored rules in order and hands only the first matching one to loadWithBean, so at
     * most one rule applies per commit. Invalid rules and match types other than 1 and 3 are
     * skipped.
     */
    private void matchBeans(boolean privacy) {
        if (TextUtils.isEmpty(openUrl)) {
            return;
        }
        for (ResourceRule bean : RenreNiaConfigStore.getInstance().getPreloadListeners()) {
            //1. 若bean不可用，则跳过
            if (!bean.isValid()) {
                H5Log.logDebug("RenreNiaLoadBuilder", "preloadBean ineffective");
                continue;
            }

            //2. 匹配（1：完全相等，3：正则）
            switch (bean.matchType) {
                // Exact match: the whole URL must equal cacheKey, query included.
                case 1:
                    if (openUrl.equals(bean.cacheKey)) {
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logInfo("RenreNiaLoadBuilder", "\u6267\u884c index task openurl = " + openUrl + " type = EQUALS" + " taskreg = " + bean.cacheKey);
                        } else {
                            H5Log.logInfo("RenreNiaLoadBuilder", "index task openurl = " + openUrl + " type = EQUALS taskreg = " + bean.cacheKey);
                        }
                        loadWithBean(bean, privacy);
                        return;
                    }
                    break;
                // Pattern.matches needs the regex to match the entire URL, not just part of it; a
                // bad regex is printed and the scan moves on to the next rule.
                case 3:
                    try {
                        if (Pattern.matches(bean.cacheKey, openUrl)) {
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("RenreNiaLoadBuilder", "\u6267\u884c index task openurl = " + openUrl + " type = REGULAR" + " taskreg = " + bean.cacheKey);
                            } else {
                                H5Log.logInfo("RenreNiaLoadBuilder", "index task openurl = " + openUrl + " type = REGULAR taskreg = " + bean.cacheKey);
                            }
                            loadWithBean(bean, privacy);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Queues the index part of the rule, then, when parallel load is on and the commit's privacy
     * flag is true, one API task per usable request. The rule's enabled flag is passed as the
     * privacy flag for index tasks, and each request's cacheable flag as the privacy flag for its
     * API task.
     */
    private void loadWithBean(ResourceRule bean, boolean hasPrivacyInfo) {
        if (TextUtils.isEmpty(openUrl)){
            return;
        }
        // Index handling is turned off for this rule when template speed is on and the rule sets
        // ignoreQuery.
        boolean canUseIndexPreload = RenreNiaConfigStore.getInstance().isIndexPreloadEnabled();
        //模板化开关打开，且preloadBean中设置忽略后缀标识，则不使用预加载
        if (canUseIndexPreload &&
            RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled() &&
            bean.ignoreQuery ) {
            canUseIndexPreload = false;
        }

        H5Log.logInfo("RenreNiaLoadBuilder", "canUseIndexPreload " + canUseIndexPreload);
        // loadType 1 preloads the index page, 2 loads it through ApiSyncLoader, and any other
        // value queues nothing for the index.
        if (canUseIndexPreload) {
            switch (bean.loadType) {
                case 1:
                    // A cacheKey listed in DangerLinkRegistry gets no index task at all.
                    if(DangerLinkRegistry.isDangerous(bean.cacheKey)){
                        H5Log.logWarn("RenreNiaLoadBuilder", "redirect resk index, do not use preload");
                        break;
                    }

                    switch (bean.sourceType) {
                        case 1:
                            // sourceType 1 uses a delayed preload only when an index for bean.url
                            // is already cached; sourceType 2 maps the index from a local source.
                            if (IndexPreloader.hasPreloadedIndex(bean.url)) {
                                H5Log.logInfo("RenreNiaLoadBuilder", "index preload real time mode");
                                addIndexPreload(bean.url, bean.matchKeys, bean.enabled);
                            } else {
                                // Without a cached index, this falls back to a sync load of the
                                // page, but only if parallel load is on.
                                if (RenreNiaConfigStore.getInstance().isParallelLoadEnabled()) {
                                    H5Log.logWarn("RenreNiaLoadBuilder", "can not find index preload cache , switch index syncload mode");
                                    addSyncLoad(bean.enabled);
                                }
                            }
                            break;
                        case 2:
                            H5Log.logInfo("RenreNiaLoadBuilder", "index preload local mode");
                            addLocalIndexTask(bean.url, bean.matchKeys, bean.enabled);
                            break;
                    }
                    break;
                case 2:
                    // Same registry check as loadType 1, applied before queuing the sync load.
                    if(!DangerLinkRegistry.isDangerous(bean.cacheKey)){
                        H5Log.logInfo("RenreNiaLoadBuilder", "index syncload mode");
                        addSyncLoad(bean.enabled);
                    }
                    else {
                        H5Log.logWarn("RenreNiaLoadBuilder", "redirect resk index, do not use index syncload mode");
                    }

                    break;
                default:
                    H5Log.logInfo("RenreNiaLoadBuilder", "index noload mode");
                    break;
            }
        }
        // The request part does not depend on canUseIndexPreload, so API tasks can be queued even
        // when the index part was skipped.
        if (RenreNiaConfigStore.getInstance().isParallelLoadEnabled() && hasPrivacyInfo) {
            // Requests with isValid false are skipped; each remaining one is rebuilt from its
            // params, then queued as GET (method 1) or POST (method 2).
            for (ResourceRule.RequestInfo request : bean.requests) {
                if (!request.isValid()) {
                    continue;
                }
                String syncApi = request.url;
                HashMap<String, String> params = new HashMap<>();
                // An invalid parameter sets this to false, but a later parameter that is handled
                // sets it back to true. A type 1 parameter with no value and enabled true stops
                // the loop and drops the request.
                boolean validParam = true;
                // 参数处理成功后validParam重新置为true；必需参数缺失时放弃整个请求
                paramLoop:
                for (ResourceRule.RequestInfo.RequestParam param : request.params) {
                    if (!param.isValid()) {
                        validParam = false;
                        continue;
                    }
                    String key = param.name;
                    String defaultValue = param.value;
                    switch (param.type) {
                        case 1:
                            // The URL is encoded while keeping /:?&= so it still parses as a URL
                            // with a query for getQueryParameter.
                            String urlEncode = Uri.encode(openUrl, "/:?&=");
                            if (urlEncode != null) {
                                Uri uriP = Uri.parse(urlEncode);
                                if (uriP != null) {
                                    String value = uriP.getQueryParameter(key);
                                    if (value == null) {
                                        // When the query lacks the key, urlRewriter is asked for a
                                        // value, given the URL, the key and the default.
                                        value = RenreNiaConfiguration.getInstance().urlRewriter.rewriteUrl(openUrl, key, defaultValue);
                                    }
                                    if (value != null) {
                                        switch (request.method) {
                                            case 1:
                                                // For GET, the default value acts as a placeholder
                                                // in the API URL. Example: api "/q?id=X", default
                                                // "X", page query id=42 gives "/q?id=42".
                                                if (syncApi.contains(defaultValue)) {
                                                    syncApi = syncApi.replace(defaultValue, value);
                                                }
                                                break;
                                            case 2:
                                                params.put(key, value);
                                                break;
                                        }
                                        validParam = true;
                                        break;
                                    }
                                    // With no value and enabled false, the "key=default" pair is
                                    // removed from the API URL instead of dropping the request.
                                    if (!param.enabled) {
                                        String replaceKey = key + "=" + defaultValue;
                                        // Example: "/q?a=1&b=2" with key b, default 2 becomes
                                        // "/q?a=1".
                                        if (syncApi.contains("&" + replaceKey)) {
                                            syncApi = syncApi.replace("&" + replaceKey, "");
                                        } else if (syncApi.contains("?" + replaceKey + "&")) {
                                            syncApi = syncApi.replace(replaceKey + "&", "");
                                        } else {
                                            syncApi = syncApi.replace(replaceKey, "");
                                        }
                                        validParam = true;
                                        break;
                                    } else {
                                        H5Log.logWarn("RenreNiaLoadBuilder", "can not find parameter [" + key + "] syncApi [" + syncApi + "] drop");
                                    }
                                }
                            }
                            // Reached when no value was found and enabled is true, or when
                            // encoding or parsing gave null; the request is dropped.
                            validParam = false;
                            break paramLoop;
                        // Type 2 uses the default value as a fixed parameter: a POST body entry,
                        // and nothing for GET, whose URL is left unchanged.
                        case 2:
                            validParam = true;
                            if (request.method == 1) {
                                break;
                            }
                            if (request.method == 2) {
                                params.put(key, defaultValue);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // A request with no params keeps validParam true and is queued with its URL as
                // written.
                if (validParam) {
                    switch (request.method) {
                        case 1:
                            addPrefetch(syncApi, request.cacheable);
                            break;
                        case 2:
                            addPreloadWithMap(syncApi, params, request.cacheable);
                            break;
                    }
                }
            }
        }
    }

    /**
     * The value is read when the task runs, so it is null if commit has not yet fetched that
     * variant.
     */
    private String getCookie(boolean hasPrivacyInfo) {
        return (hasPrivacyInfo ? privacyCookie : cookie);
    }

    private HashMap<String, String> getAgent(boolean hasPrivacyInfo) {
        return (hasPrivacyInfo ? privacyAgent : agent);
    }

    /**
     * Each add* method checks its own switch and records the privacy flag only when it actually
     * queues a task, and returns this.
     */
    private RenreNiaLoadBuilder addLocalIndexTask(final String url, final ArrayList<String> params, boolean hasPrivacyInfo) {
        if (TextUtils.isEmpty(openUrl)) return this;

        if (RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) {
            markPrivacy(hasPrivacyInfo);
            indexTasks.add(new Runnable() {
                @Override
                public void run() {
                    IndexPreloader.mapIndexLocally(openUrl, url, params, getCookie(hasPrivacyInfo),getAgent(hasPrivacyInfo));
                }
            });
        }
        return this;
    }


    /**
     * Queues a GET of preloadUrl through ApiSyncLoader, tied to openUrl.
     */
    protected RenreNiaLoadBuilder addPrefetch(final String preloadUrl, boolean hasPrivacyInfo) {
        if (TextUtils.isEmpty(openUrl)) return this;

        if (RenreNiaConfigStore.getInstance().isParallelLoadEnabled()) {
            markPrivacy(hasPrivacyInfo);
            preloadTasks.add(new Runnable() {
                @Override
                public void run() {
                    ApiSyncLoader.loadGetApi(preloadUrl, openUrl, getCookie(hasPrivacyInfo),getAgent(hasPrivacyInfo));
                }
            });
        }
        return this;
    }


    /**
     * Queues a POST of api with params through ApiSyncLoader; params is captured by reference.
     */
    protected RenreNiaLoadBuilder addPreloadWithMap(final String api, final HashMap<String, String> params, boolean hasPrivacyInfo) {
        if (TextUtils.isEmpty(openUrl)) return this;

        if (RenreNiaConfigStore.getInstance().isParallelLoadEnabled()) {
            markPrivacy(hasPrivacyInfo);
            preloadTasks.add(new Runnable() {
                @Override
                public void run() {
                    ApiSyncLoader.loadPostApi(api, openUrl, getCookie(hasPrivacyInfo), getAgent(hasPrivacyInfo), params);
                }
            });
        }
        return this;
    }

    /**
     * 用于深度链唤醒执行
     */
    public void commitDeeplink(boolean hasPrivacyInfo) {
        commitInternal(hasPrivacyInfo, true);
    }

    /**
     * 用于非deeplink场景执行
     */
    public void commitSilent(boolean hasPrivacyInfo) {
        commitInternal(hasPrivacyInfo, false);
    }

    /**
     * Returns without doing anything when the configuration is not initialized, the URL is empty
     * or the throttle blocks the call.
     */
    public void commitInternal(boolean hasPrivacyInfo, boolean isDeeplink){
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return;
        }

        if (TextUtils.isEmpty(openUrl)) {
            return;
        }

        // A throttled call neither commits nor updates lastCommitTime.
        if(isThrottled(isDeeplink)){
            return;
        }

        commit(hasPrivacyInfo);

        // The remote config request is posted even if commit stopped early, as long as the
        // throttle let the call through.
        if (isDeeplink) {
            RemoteConfigManager.getInstance().postRequestFrom(RemoteConfigManager.RequestFrom.FROM_DEEPLINK);
        }
    }

    /**
     * Queues a delayed index preload that IndexPreloader runs for openUrl from the cached url and
     * match keys.
     */
    protected RenreNiaLoadBuilder addIndexPreload(final String url, final ArrayList<String> params, boolean hasPrivacyInfo) {
        if (TextUtils.isEmpty(openUrl)) return this;

        if (RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) {
            markPrivacy(hasPrivacyInfo);
            indexTasks.add(new Runnable() {
                @Override
                public void run() {
                    IndexPreloader.scheduleDelayedPreload(openUrl, url, params, getCookie(hasPrivacyInfo), getAgent(hasPrivacyInfo));
                }
            });
        }
        return this;
    }

    /**
     * Any commit within 1000 ms after lastCommitTime is throttled. A deeplink commit at time t
     * stores t+2000, so commits are blocked until t+3000; a silent commit at t blocks them until
     * t+1000.
     */
    protected boolean isThrottled(boolean isDeeplink) {
        long now = System.currentTimeMillis();
        // The difference is negative while lastCommitTime is still in the future after a deeplink,
        // so those calls are throttled too.
        if(now - lastCommitTime < 1000L){
            return true;
        }

        if (isDeeplink) {
            lastCommitTime = now + 2000L;
        }
        else {
            lastCommitTime = now;
        }
        return false;
    }

    /**
     * Queues a load of openUrl itself through ApiSyncLoader; it sits in preloadTasks, so it runs
     * after the index tasks.
     */
    protected RenreNiaLoadBuilder addSyncLoad(boolean hasPrivacyInfo) {
        if (TextUtils.isEmpty(openUrl)) return this;

        if (RenreNiaConfigStore.getInstance().isParallelLoadEnabled()) {
            markPrivacy(hasPrivacyInfo);
            preloadTasks.add(new Runnable() {
                @Override
                public void run() {
                    ApiSyncLoader.loadIndex(openUrl, getCookie(hasPrivacyInfo), getAgent(hasPrivacyInfo));
                }
            });
        }
        return this;
    }


}
