/*
 * Holds the state of one verification run in a single lazily created instance. This state includes
 * host-supplied fragments, listeners and callbacks, identifiers and tokens, and the server
 * protocol, whose client, document and OSS configs most query methods reach through null-checked
 * chains. setProtocol stores the protocol, clears the cached OSS expiry, and pushes the protocol
 * token and the simple-flags switch into the face library, so the config-based getters only give
 * real answers after it has run. onError logs each error, flushes the log when needed, and sends
 * the result to the callback on the main thread. reset clears the per-run fields and lazy caches,
 * but keeps the protocol, tokens, channel, frame limits and application context.
 */
package app.garranor;

import security.SecurityDeviceHelper;

import app.locale.DeviceUtils2;
import app.locale.ModelDownloader;
import app.locale.StreamUtils;
import app.locale.UiConfigManager;

import session.DefaultUiListener;
import session.SessionState;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTLoadingFragment;
import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.AndroidDocConfig;
import com.dtf.face.config.Coll;
import com.dtf.face.config.CustomUIConfig;
import com.dtf.face.config.NavigatePage;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.Protocol;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.config.SDKAction;
import com.dtf.face.config.SceneEnv;
import com.dtf.face.config.SolutionConfig;
import com.dtf.face.config.WishConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.face.verify.IFlowCheck;
import com.dtf.face.verify.IOcrResultCallback;
import com.dtf.face.verify.IVerifyResultCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 验证过程的全局单例状态管理类。
 * 负责持有验证流程中的上下文信息，包括 Fragment、配置、协议、状态，以及结果回调等。
 */
public class VerifyState {

    private static VerifyState instance;                            // 全局单例

    private Class<? extends IDTFragment>        fragmentClass;
    private Class<? extends IDTFragment>        docFragmentClass;
    private Class<? extends IDTFragment>        livenessFragment;    // 活体界面 Fragment（业务方自定义）
    private Class<? extends IDTLoadingFragment> loadingFragment;     // Loading 界面 Fragment（业务方自定义）
    private CustomUIConfig                      customUiConfig;      // 自定义 UI 配置
    private IVerifyResultCallBack               resultCallback;      // 验证结果回调
    private IOcrResultCallback                  ocrCallback;         // OCR 识别结果回调
    private IDTUIListener                       uiListener;          // UI 监听器
    /**
     * Built together with the instance and never replaced, not even by reset. Because of this,
     * getDefaultUiListener never returns null, while getUiListener returns null after reset.
     */
    private DefaultUiListener                   defaultUiListener = new DefaultUiListener(); // 默认 UI 监听器
    private IFlowCheck                          flowCheck;           // 业务方自定义流程检查器
    private Class                               activityClass;       // 入口 Activity 类
    private boolean                             guideEnabled;
    private boolean                             retryEnabled;
    /**
     * updateEncryption sets this to the inverse of the upload encryptionDegrade flag. reset does
     * not restore the default.
     */
    private boolean                             encryptionEnabled = true; // 是否启用加密上传（默认开启）
    private NetworkEnv                          networkEnv;          // 网络环境配置
    /**
     * Both frame counts start at 20. Their setters ignore values of 0 or less, and reset leaves
     * them unchanged.
     */
    private int                                 minFrameCount = 20;
    private int                                 videoFrameCount = 20;
    /**
     * Only getAppContext sets this, and nothing clears it, reset included, so Z1045 is reported at
     * most once for the lifetime of the instance.
     */
    private AtomicBoolean                       errorReported = new AtomicBoolean(false); // 是否已上报 Z1045 错误（防止重复）
    private WishConfig                          wishConfig;          // WISH 配置

    private boolean offlineMode = false;
    private boolean localMode;
    private boolean initialized = false;
    /**
     * putCustomParam skips null keys. translateErrorCode treats a null or empty value here as "no
     * custom message".
     */
    private Map<String, String> customParams = new HashMap<>(); // 自定义错误提示（错误码 → 提示信息）

    private String certifyId;                  // 认证 ID
    private String bizNo;
    /**
     * Starts as an empty string rather than null, so callers get "" until setVerifyToken is
     * called.
     */
    private String verifyToken = "";           // 验证 Token
    private String channel = "ant";            // 渠道标识（默认 "ant"）
    private String metaInfo;
    private String signType = "0";
    private String faceType = "0";
    private String scene = "0";
    private String phase = "";

    private boolean started = false;
    /**
     * isNearFarLiveness fills this lazily. It stays -1 while the client config or its algorithm
     * block is missing, and only reset sets it back to -1.
     */
    private int     nearFarLiveness = -1;      // -1 未初始化, 0 普通活体, 1 近远距离活体
    /**
     * Taken from DeviceUtils2.getSimplifiedLanguageTag at construction and again on reset. getUuid
     * also fills it lazily if it is null, and setUuid can overwrite it.
     */
    private String  uuid;
    private JSONObject extraJson;              // 额外配置数据

    private Context appContext;                 // 应用上下文
    /**
     * Each call to getGuardParams rewrites the guardToken field inside this JSON with the latest
     * device token.
     */
    private String  guardParams;                // guard 参数（JSON，含 guardToken）
    private boolean protocolSigned = false;
    /**
     * Holds the last non-empty token returned by SecurityDeviceHelper. An empty fetch keeps the
     * previous value.
     */
    private String  token;                      // 设备安全 Token
    private String  bucketName;                 // OSS Bucket 名
    /**
     * getStage replaces an empty or null value with "init" and stores it. reset sets it back to
     * "".
     */
    private String  stage = "";                 // 阶段标记（为空时按 "init" 返回）
    private WeakReference<Context> contextRef;  // Context 的弱引用（避免内存泄漏）

    private OSSConfig ossConfig;                // 用户传入的 OSS 配置
    private Protocol  protocol;                 // 协议配置
    private String    merchantId;
    /**
     * Cached by getExpireTime once it is computed. setProtocol and reset clear it so the next call
     * recomputes it.
     */
    private long      expireTime = -1;          // OSS 凭证过期时间（秒），-1 未初始化
    private String    sessionToken;
    private List<byte[]> frameBuffers;

    /**
     * 私有构造函数，防止外部实例化（单例模式）
     */
    private VerifyState() {
        // Fills uuid when the instance is created, so getUuid normally does not need its lazy
        // fallback.
        uuid = DeviceUtils2.getSimplifiedLanguageTag();
    }

    /**
     * The Runnable posted by onError uses this to read the callback when the Runnable runs, not
     * when it is posted. If reset has nulled the callback in between, nothing is delivered.
     */
    public static IVerifyResultCallBack peekResultCallback(VerifyState state) {
        return state.resultCallback;
    }

    /**
     * 获取 VerifyState 的全局单例实例。
     * 采用双重检查锁定（DCL）保证线程安全。
     *
     * @return VerifyState 单例
     */
    public static VerifyState getInstance() {
        if (instance == null) {
            synchronized (VerifyState.class) {
                if (instance == null) {
                    instance = new VerifyState();
                }
            }
        }
        return instance;
    }

    /**
     * 获取文档配置（从 Protocol.ProtocolContent 中提取）。
     *
     * @return 文档配置，不存在时返回 null
     */
    public AndroidDocConfig getDocConfig() {
        return protocol != null && protocol.protocolContent != null ? protocol.protocolContent.docConfig : null;
    }

    /**
     * 添加自定义错误提示（错误码 → 提示信息）。
     *
     * @param key   错误码
     * @param value 提示信息
     */
    public void putCustomParam(String key, String value) {
        // A later put with the same key replaces the earlier message. A null value is stored and
        // later treated as "not set".
        if (key != null) {
            customParams.put(key, value);
        }
    }

    /**
     * 加载自定义 UI 配置。
     *
     * @param source 参数类型
     * @param data   数据内容
     * @return 加载结果错误消息
     */
    public String loadCustomUi(int source, String data) {
        // The event is logged before parsing, so it is recorded even when the config is invalid.
        RecordService.getInstance().recordEvent(2, "customContent",
                "type", "ui",
                "paramType", String.valueOf(source));
        CustomUIConfig config = UiConfigManager.loadConfig(source, data);
        // Only a valid config replaces the current one. An invalid one leaves the previous
        // customUiConfig in place, but its error message is still returned.
        if (config.isValid()) {
            customUiConfig = config;
        }
        return config.getErrMsg();
    }

    /**
     * 错误回调：上报错误码并通知业务方结果回调。
     *
     * @param code    错误码（如 "Z1045"）
     * @param message 错误信息
     */
    public void onError(final String code, final String message) {
        // Only for code Z1040, the downloaded models are removed first. getAppContext may itself
        // report Z1045 here if no context has been set yet.
        if ("Z1040".equals(code)) {
            ModelDownloader.cleanModels(VerifyState.getInstance().getAppContext());
        }
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", code);
        // The immediate flush runs only when file logging is off.
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }
        // Off the main thread, delivery is posted to the main looper. On the main thread it
        // happens synchronously. If no callback is set, the error is only logged.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (peekResultCallback(VerifyState.this) != null) {
                        peekResultCallback(VerifyState.this).sendResAndExit(code, message);
                    }
                }
            });
        } else if (resultCallback != null) {
            resultCallback.sendResAndExit(code, message);
        }
    }

    /**
     * 检查 CertifyId 是否过期。
     * 当传入的 certifyId 非空且与当前 certifyId 不一致时，认为已过期并上报埋点。
     *
     * @param certifyId  待检查的认证 ID
     * @param actionName 动作名
     * @param cost       耗时
     * @param errMsg     错误信息
     * @return true-已过期 false-未过期
     */
    public boolean checkCertifyExpired(String certifyId, String actionName, long cost, String errMsg) {
        // An empty id never counts as expired. Matching ignores case, so with current id "abc",
        // "ABC" returns false and "xyz" logs the event and returns true. After reset the current
        // id is "", so any non-empty id counts as expired.
        if (TextUtils.isEmpty(certifyId) || certifyId.equalsIgnoreCase(getCertifyId())) {
            return false;
        } else {
            RecordService.getInstance().recordEvent(4, "expiredCertification",
                    "certifyId", certifyId,
                    "actionName", actionName,
                    "cost", String.valueOf(cost),
                    "errMsg", TextUtils.isEmpty(errMsg) ? "NULL" : errMsg);
            return true;
        }
    }

    /**
     * 检查 CertifyId 是否过期（不带错误信息）。
     *
     * @param certifyId  待检查的认证 ID
     * @param actionName 动作名
     * @param cost       耗时
     * @return true-已过期 false-未过期
     */
    public boolean checkCertifyExpiredBrief(String certifyId, String actionName, long cost) {
        // Passes a null message, so the event records errMsg as "NULL".
        return checkCertifyExpired(certifyId, actionName, cost, null);
    }

    // ======================== Getter 方法区 ========================

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    /**
     * 获取客户端配置（协议中的 AndroidClientConfig）。
     *
     * @return 客户端配置，不存在时返回 null
     */
    public AndroidClientConfig getAndroidClientConfig() {
        return protocol != null && protocol.protocolContent != null ? protocol.protocolContent.androidClientConfig : null;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public IDTUIListener getDefaultUiListener() {
        return defaultUiListener;
    }

    /**
     * 获取最大采集帧数限制。
     *
     * @return 帧数限制，默认 30（当远程配置不可用时）
     */
    public int getCaptureFrameCount() {
        // A positive server limit is raised to at least 10: a limit of 5 gives 10, and 25 gives
        // 25. A limit of zero or less, or no config, gives 30.
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            Coll coll = config.getColl();
            if (coll != null) {
                int frameLimit = coll.getCaptureFrameLimit();
                if (frameLimit > 0) {
                    return Math.max(frameLimit, 10); // 最低不低于 10 帧
                }
            }
        }
        return 30;
    }

    public ProtocolContent getProtocolContent() {
        return protocol != null ? protocol.protocolContent : null;
    }

    /**
     * 获取服务端配置的导航栏设置。
     * 依次尝试从 SolutionConfig 和 AndroidClientConfig 中获取。
     *
     * @return 导航配置，未配置时返回 null
     */
    public NavigatePage getNavigatePage() {
        // The solution config's navi wins. The client config's navi is used only when the solution
        // config is absent or its navi is null.
        NavigatePage navi = null;
        if (protocol != null) {
            ProtocolContent content = protocol.protocolContent;
            if (content != null) {
                SolutionConfig solution = content.solutionConfig;
                if (solution != null) {
                    navi = solution.navi;
                }
                if (navi == null) {
                    AndroidClientConfig clientConfig = content.androidClientConfig;
                    if (clientConfig != null) {
                        navi = clientConfig.getNavi();
                    }
                }
            }
        }
        return navi;
    }

    /**
     * 获取应用上下文。
     * 若未设置 appContext，则尝试从 SDK Session 获取，并仅上报一次 Z1045 错误。
     *
     * @return 应用上下文
     */
    public Context getAppContext() {
        // When no context was set, this falls back to the session's context through withContext,
        // which stores its application context. The first time this happens it reports Z1045, even
        // if the fallback works. If the session has no context either, it returns null.
        if (appContext == null) {
            withContext(SessionState.getInstance().getContext());
            if (!errorReported.getAndSet(true)) {
                onError("Z1045", null);
            }
        }
        return appContext;
    }

    public String getUuid() {
        // Lazy fallback for the case where setUuid was given null.
        if (uuid == null) {
            uuid = DeviceUtils2.getSimplifiedLanguageTag();
        }
        return uuid;
    }

    /**
     * 获取协议中的 OSS 配置。
     *
     * @return OSS 配置，不存在时返回 null
     */
    public OSSConfig getDtOssConfig() {
        return protocol != null && protocol.protocolContent != null ? protocol.protocolContent.dtOSSConfig : null;
    }

    /**
     * 获取文档配置（通过 Protocol 中的 DocConfig）。
     *
     * @return 文档配置
     */
    public AndroidDocConfig getProtocolDocConfig() {
        // Gives the same result as getDocConfig.
        return protocol != null && protocol.protocolContent != null && protocol.protocolContent.docConfig != null
                ? protocol.protocolContent.docConfig
                : null;
    }

    public Class<? extends IDTFragment> getDocFragmentClass() {
        return docFragmentClass;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public String getStage() {
        // The substitution is written back to the field, so after this call stage holds "init".
        if (TextUtils.isEmpty(stage)) {
            stage = "init";
        }
        return stage;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public String getToken() {
        // Each call goes through loadToken, which asks SecurityDeviceHelper for a token again, so
        // this is never only a cached read.
        token = loadToken();
        return token;
    }

    public String getGuardParams() {
        // 每次获取前先刷新 Token
        refreshGuardToken();
        return guardParams;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getScene() {
        return scene;
    }

    public NetworkEnv getNetworkEnv() {
        return networkEnv;
    }

    public String getSignType() {
        return signType;
    }

    public String getFaceType() {
        return faceType;
    }

    /**
     * 解析当前可用的 OSS 配置。
     * 优先使用用户传入的 ossConfig，否则回退到协议中的 dtOSSConfig 并记录其 BucketName。
     *
     * @return OSS 配置，null 表示未配置
     */
    public OSSConfig resolveOssConfig() {
        // A config passed by the caller wins, and bucketName stays as setOssConfig left it.
        // Falling back to the protocol's config also records that config's bucket name as a side
        // effect.
        OSSConfig config = this.ossConfig;
        if (config != null) {
            return config;
        }
        config = getDtOssConfig();
        if (config != null) {
            bucketName = config.BucketName;
        }
        return config;
    }

    public int getVideoFrameCount() {
        return videoFrameCount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public IOcrResultCallback getOcrCallback() {
        return ocrCallback;
    }

    public WishConfig getWishConfig() {
        return wishConfig;
    }

    /**
     * 获取 OSS 凭证过期时间（秒）。
     * 优先使用缓存值，未设置则从客户端配置的 sysTime 计算（sysTime 秒数 + 900 秒）。
     *
     * @return 过期时间（秒）
     */
    public long getExpireTime() {
        // Once cached, the value is returned without rechecking the protocol.
        if (expireTime != -1) {
            return expireTime;
        }
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            SceneEnv sceneEnv = config.getSceneEnv();
            if (sceneEnv != null) {
                try {
                    // sysTime is read as milliseconds. For example, "5000000" gives 5000000 / 1000
                    // + 900 = 5900 seconds. A value of "0", or text that cannot be parsed, is
                    // logged and leaves expireTime at -1, so the next call tries again.
                    long sysTime = Long.parseLong(sceneEnv.sysTime);
                    if (sysTime != 0) {
                        expireTime = (sysTime / 1000) + 900;
                    } else {
                        RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", "sysTime is null");
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(3, "ossExpiresException",
                            "errMsg", RecordService.getStackTraceString(e));
                }
            }
        }
        return expireTime;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public String getBizNo() {
        return bizNo;
    }

    /**
     * 翻译错误码为业务方友好的提示信息。
     * 查找顺序：自定义错误提示 → assets 中的 dtf_code_config.json。
     *
     * @param rawError 原始错误信息（可能带 "VerifyError|" 前缀）
     * @return 翻译后的提示信息，未找到时返回自定义提示（可能为空）
     */
    public String translateErrorCode(String rawError) {
        // Every "VerifyError|" in the text is removed before the lookups.
        if (rawError.startsWith("VerifyError|")) {
            rawError = rawError.replace("VerifyError|", "");
        }
        // A custom message, if one exists, takes priority over the asset file.
        String msg = VerifyState.getInstance().getCustomParam(rawError);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        try {
            // Reads and parses the asset on every call. It uses the appContext field directly, so
            // no Z1045 report happens here. A null context, a missing asset or bad JSON all land
            // in the catch and return the custom value.
            JSONObject json = JSON.parseObject(StreamUtils.readToString(
                    appContext.getResources().getAssets().open("dtf_code_config.json")));
            // The exact code is tried first, then code + "-Android". With an asset entry
            // "X1":"msg", input "VerifyError|X1" gives "msg（X1)".
            if (json.containsKey(rawError)) {
                return json.getString(rawError) + "（" + rawError + ")";
            } else if (json.containsKey(rawError + "-Android")) {
                return json.getString(rawError + "-Android") + "（" + rawError + ")";
            } else {
                RecordService.getInstance().recordEvent(4, "errConfigParseError", "msg", rawError + "'s reason is not exist.");
                return msg;
            }
        } catch (Throwable ignored) {
            return msg;
        }
    }

    public Context getCachedContext() {
        // Returns null before setContext is called, or once the referenced Context has been
        // garbage-collected.
        return contextRef != null ? contextRef.get() : null;
    }

    public String getCustomParam(String key) {
        return customParams.get(key);
    }

    public String getSuitableType() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            HashMap<String, String> suitable = config.suitable;
            // Gives "0" when there is no client config, no suitable map, or no suitableType key.
            if (suitable != null && suitable.containsKey("suitableType")) {
                return config.suitable.get("suitableType");
            }
        }
        return "0";
    }

    public int getMinFrameCount() {
        return minFrameCount;
    }

    public Class<? extends IDTFragment> getLivenessFragment() {
        return livenessFragment;
    }

    public Class<? extends IDTLoadingFragment> getLoadingFragment() {
        return loadingFragment;
    }

    public IDTUIListener getUiListener() {
        return uiListener;
    }

    public Class<? extends IDTFragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getCertifyId() {
        return certifyId;
    }

    // ======================== 业务逻辑区 ========================

    /**
     * 交由业务方设置的 flowCheck 判断是否进入下一流程。
     *
     * @param activity         当前 Context
     * @param fromStep         上一步标识
     * @param toStep           下一步标识
     * @param payload          附带数据
     * @return flowCheck 的结果；未设置 flowCheck 时返回 false
     */
    public boolean goToNextFlow(Context activity, String fromStep, String toStep, Map<String, Object> payload) {
        // With no flowCheck set, this returns false and the flow does not continue.
        return flowCheck != null && flowCheck.gotoNextFlow(activity, fromStep, toStep, payload);
    }

    /**
     * 更新加密配置。
     * 根据客户端配置中的上传降级标志决定是否启用加密传输。
     */
    public void updateEncryption() {
        // Without a client config or an upload block, the previous encryptionEnabled value is
        // kept.
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null && config.getUpload() != null) {
            encryptionEnabled = !config.getUpload().encryptionDegrade;
        }
    }

    /**
     * 判断当前渠道是否为 "ant"（默认渠道）。
     *
     * @return true-ant 渠道 false-其他渠道
     */
    public boolean isAntChannel() {
        return channel.equals("ant");
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * 判断客户端配置的 UI 类型是否为 993。
     *
     * @return true-UI 类型为 993
     */
    public boolean isSimpleUi() {
        AndroidClientConfig config = getAndroidClientConfig();
        // Without a client config this is false, whatever the UI type would be.
        return config != null && config.getUi() == 993;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 是否启用 OSS 优先模式。
     *
     * @return true-优先使用 OSS 上传
     */
    public boolean isOssAsPossible() {
        return ossConfig != null && ossConfig.useOSSAsPossible;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    /**
     * 判断是否为 NFC 流程。
     *
     * @return true-NFC 流程  false-非 NFC 流程
     */
    public boolean isNfcFlow() {
        // The opType comparison is case-sensitive, and a missing doc config or coll gives false.
        if (protocol != null && protocol.protocolContent != null) {
            AndroidDocConfig docConfig = protocol.protocolContent.docConfig;
            return docConfig != null && docConfig.getColl() != null
                    && "NFC".equals(protocol.protocolContent.docConfig.getColl().opType);
        }
        return false;
    }

    /**
     * 判断是否为近远距离活体检测（NearFarLiveness）。
     * 从服务端下发的活体算法配置中判断。
     *
     * @return true-近远距离活体  false-普通活体
     */
    public boolean isNearFarLiveness() {
        // The answer is cached only once an algorithm block has been seen. Until then, each call
        // checks the config again.
        if (nearFarLiveness == -1) {
            VerifyState state = VerifyState.getInstance();
            AndroidClientConfig config = state.getAndroidClientConfig();
            if (config != null) {
                JSONObject algorithm = config.getAlgorithm();
                if (algorithm != null) {
                    JSONArray combination = algorithm.getJSONArray("liveness_combination");
                    // Any algorithm block without "NearFarLiveness" in liveness_combination,
                    // including one with no such array, fixes the answer at 0 until reset.
                    if (combination != null && combination.contains("NearFarLiveness")) {
                        nearFarLiveness = 1;
                    } else {
                        nearFarLiveness = 0;
                    }
                }
            }
        }
        return nearFarLiveness == 1;
    }

    /**
     * 判断服务端下发的 SDK 动作列表中是否包含 OCR。
     *
     * @return true-包含 OCR  false-不包含
     */
    public boolean hasOcrAction() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config == null) {
            return false;
        }
        ArrayList<SDKAction> actions = config.getSdkActionList();
        if (actions != null && actions.size() > 0) {
            for (SDKAction action : actions) {
                // The action name is matched ignoring case, so "OCR" and "ocr" both count.
                if ("ocr".equalsIgnoreCase(action.actionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置视频帧数限制。
     *
     * @param frameCount 帧数限制（必须 > 0）
     */
    public void setVideoFrameCount(int frameCount) {
        if (frameCount > 0) {
            videoFrameCount = frameCount;
        }
    }

    /**
     * 设置 MetaInfo。
     *
     * @param metaInfo MetaInfo 字符串
     */
    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setNetworkEnv(NetworkEnv networkEnv) {
        this.networkEnv = networkEnv;
    }

    // ======================== Setter 方法区 ========================

    public VerifyState setOcrCallback(IOcrResultCallback callback) {
        this.ocrCallback = callback;
        return this;
    }

    public void setProtocolSigned(boolean signed) {
        this.protocolSigned = signed;
    }

    public void setMerchantId(String id) {
        this.merchantId = id;
    }

    /**
     * 设置渠道标识。
     * 同时重置日志文件路径。
     *
     * @param channel 渠道标识（如 "ant"）
     */
    public void setChannel(String channel) {
        this.channel = channel;
        // Changing the channel also makes RecordService reset its log file path.
        RecordService.getInstance().resetLogFilePath();
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public VerifyState setResultCallback(IVerifyResultCallBack callback) {
        this.resultCallback = callback;
        return this;
    }

    public VerifyState setInitialized(boolean initialized) {
        this.initialized = initialized;
        return this;
    }

    /**
     * 设置客户端配置中的 suitableType。
     *
     * @param tag 标签值
     */
    public void setSuitableType(String tag) {
        // Does nothing when there is no client config. Otherwise it writes directly into the
        // protocol's suitable map, which getSuitableType then reads.
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            config.suitable.put("suitableType", tag);
        }
    }

    public void setMinFrameCount(int frameCount) {
        if (frameCount > 0) {
            minFrameCount = frameCount;
        }
    }

    public void setActivityClass(Class clazz) {
        activityClass = clazz;
    }

    public void setGuideEnabled(boolean enabled) {
        this.guideEnabled = enabled;
    }

    public VerifyState setLoadingFragment(Class<? extends IDTLoadingFragment> fragment) {
        this.loadingFragment = fragment;
        // Each non-null fragment class is logged by name as custom content of type "guide".
        if (fragment != null) {
            RecordService.getInstance().recordEvent(2, "customContent", "type", "guide", "msg", fragment.getName());
        }
        return this;
    }

    /**
     * 设置 WISH 配置。
     * 传入非空配置时重置 UI 配置管理器。
     *
     * @param config WISH 配置
     */
    public void setWishConfig(WishConfig config) {
        // Only a non-null config resets the UI config manager. Passing null just clears the field.
        if (config != null) {
            UiConfigManager.reset();
        }
        wishConfig = config;
    }

    /**
     * 根据客户端配置中的 simpleFlags.enable 设置 SGOM 简单标志检测开关。
     * 未配置时默认开启。
     */
    public void applySimpleFlags() {
        // Detection is turned off only when simpleFlags has an "enable" key set to false. For
        // example, {"enable":false} turns it off, while {} or no simpleFlags at all turn it on.
        AndroidClientConfig config = getAndroidClientConfig();
        if (config == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
        } else {
            JSONObject simpleFlags = config.getSimpleFlags();
            if (simpleFlags != null && simpleFlags.containsKey("enable") && !simpleFlags.getBooleanValue("enable")) {
                SgomInfoManager.setSimpleFlagsDetect(false);
            } else {
                SgomInfoManager.setSimpleFlagsDetect(true);
            }
        }
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    /**
     * 通过 SecurityDeviceHelper 获取当前 Token。
     * 若获取到非空 Token 则更新缓存。
     *
     * @return Token
     */
    public String loadToken() {
        // Fetches with the current certifyId. A null or empty result keeps, and returns, the
        // previously cached token.
        String freshToken = SecurityDeviceHelper.fetchDeviceToken(certifyId);
        if (freshToken != null && !freshToken.isEmpty()) {
            this.token = freshToken;
        }
        return this.token;
    }

    /**
     * 将最新的 Token 回写到 guardParams 的 guardToken 字段中。
     *
     * @return 最新的 Token
     */
    public String refreshGuardToken() {
        String freshToken = getToken();
        // If guardParams is empty it is left as is. If it cannot be parsed, the exception is
        // swallowed and guardParams is unchanged, but the fresh token is still returned.
        if (!TextUtils.isEmpty(guardParams)) {
            try {
                JSONObject json = JSON.parseObject(guardParams);
                json.put("guardToken", freshToken);
                guardParams = json.toJSONString();
            } catch (Throwable ignored) {
            }
        }
        return freshToken;
    }

    /**
     * 设置 Context 的弱引用，先清除旧引用。
     *
     * @param context Context
     */
    public void setContext(Context context) {
        // Clears the previous weak reference before replacing it.
        if (contextRef != null) {
            contextRef.clear();
        }
        contextRef = new WeakReference<>(context);
    }

    public void setUiListener(IDTUIListener listener) {
        uiListener = listener;
    }

    public void setLivenessFragment(Class<? extends IDTFragment> fragment) {
        this.livenessFragment = fragment;
        if (fragment != null) {
            RecordService.getInstance().recordEvent(2, "customContent", "type", "liveness", "msg", fragment.getName());
        }
    }

    public void setFragmentClass(Class<? extends IDTFragment> fragment) {
        this.fragmentClass = fragment;
    }

    public VerifyState setGuardParams(String params) {
        this.guardParams = params;
        return this;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    /**
     * 判断是否处于离线模式或已初始化。
     *
     * @return true-离线模式或已初始化
     */
    public boolean isOfflineOrReady() {
        // Offline mode counts as ready even when initialized is false.
        return offlineMode || isInitialized();
    }

    /**
     * 重置状态，清理内存。
     * 在流程结束后调用，为下次验证做准备。
     */
    public void reset() {
        // Clears the callbacks, listeners, UI configs, custom messages and lazy caches. The
        // protocol, tokens, guard params, channel, frame limits, modes and appContext are kept.
        flowCheck = null;
        ocrCallback = null;
        frameBuffers = null;
        resultCallback = null;
        uiListener = null;
        customUiConfig = null;
        // A fresh uuid is taken from the current language tag rather than left null.
        uuid = DeviceUtils2.getSimplifiedLanguageTag();
        extraJson = null;
        loadingFragment = null;
        livenessFragment = null;
        wishConfig = null;
        UiConfigManager.reset();
        customParams.clear();
        try {
            if (contextRef != null) {
                contextRef.clear();
            }
        } catch (Throwable ignored) {
        }
        ClientConfigUtil.OooOo();
        initialized = false;
        started = false;
        // Set to "" rather than null, so checkCertifyExpired treats any non-empty id as expired
        // until setCertifyId runs.
        certifyId = "";
        nearFarLiveness = -1;
        expireTime = -1;
        metaInfo = null;
        stage = "";
        faceType = "0";
        signType = "0";
        scene = "0";
        phase = "";
        ossConfig = null;
    }

    public void setOssConfig(OSSConfig config) {
        // The bucket name is recorded from the passed config, so resolveOssConfig can return a
        // user config without touching bucketName.
        bucketName = config.BucketName;
        ossConfig = config;
    }

    public void setOfflineMode(boolean offline) {
        offlineMode = offline;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    /**
     * 设置协议配置。
     * 重置 expireTime，并将协议中的 Token 写入 FaceDataFrameInfo.info_cache。
     *
     * @param protocol 协议包
     */
    public void setProtocol(Protocol protocol) {
        // The cached expiry is cleared so getExpireTime recomputes it from the new protocol's
        // sysTime.
        expireTime = -1;
        this.protocol = protocol;
        if (protocol != null) {
            ProtocolContent content = protocol.protocolContent;
            if (content != null) {
                // 优先使用 AndroidClientConfig 中的 Token
                AndroidClientConfig clientConfig = content.androidClientConfig;
                // A non-empty client-config token is preferred. Otherwise the content-level token
                // is used, even if it is null. With no content, info_cache is left unchanged.
                if (clientConfig != null && !TextUtils.isEmpty(clientConfig.token)) {
                    FaceDataFrameInfo.info_cache = protocol.protocolContent.androidClientConfig.token;
                } else {
                    FaceDataFrameInfo.info_cache = protocol.protocolContent.token;
                }
            }
        }
        // Runs even when protocol is null, and in that case simple-flags detection is switched on.
        applySimpleFlags();
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public VerifyState setFlowCheck(IFlowCheck flowCheck) {
        this.flowCheck = flowCheck;
        return this;
    }

    public boolean isProtocolSigned() {
        return this.protocolSigned;
    }

    public VerifyState withContext(Context context) {
        // Only the first non-null context is kept, stored as its application context. Later calls
        // do not replace it.
        if (this.appContext == null && context != null) {
            this.appContext = context.getApplicationContext();
        }
        return this;
    }

    public VerifyState setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }

    /**
     * 添加额外配置数据（追加模式）。
     *
     * @param json 额外 JSON 数据
     */
    public void addExtra(JSONObject json) {
        // Merges into the existing extras, so keys from a later call overwrite earlier values with
        // the same key.
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        extraJson.putAll(json);
    }

    public boolean isInitialized() {
        return this.initialized;
    }
}
