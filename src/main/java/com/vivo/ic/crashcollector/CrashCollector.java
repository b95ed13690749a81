/*
 * Holds the process-wide crash collection state as a lazily created singleton and wires it into
 * the app when init runs. The private constructor starts a background HandlerThread whose
 * TaskHandler receives numeric task messages. init stores the caller's config and identifier,
 * installs JavaCrashHandler as the default uncaught-exception handler, starts the long-task timer,
 * clears and then queues startup messages, and registers lifecycle callbacks. setInitParam and
 * setDmpTag put data in shared holders and post a message so the handler thread picks it up. init
 * must come first: setInitParam does nothing until mIsInit is set, and a second init call is
 * ignored.
 */
package com.vivo.ic.crashcollector;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.crash.je.JavaCrashHandler;
import com.vivo.ic.crashcollector.model.InitParam;
import com.vivo.ic.crashcollector.model.OverSeaState;
import com.vivo.ic.crashcollector.strategy.CrashStrategy;
import com.vivo.ic.crashcollector.task.LifeCycleManager;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.task.TaskHandler;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.DomainManager;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;
import com.vivo.ic.crashcollector.utils.LongTaskUtils;
import com.vivo.ic.crashcollector.utils.ProcessUtils;
import com.vivo.security.SecurityCipher;
import com.vivo.security.VivoSecurityCipher;

import java.util.HashSet;
import java.util.List;

import app.crash.MainThreadCrashGuard;

import vivo.util.VLog;

public class CrashCollector {
    private static final String TAG = "CrashCollector ";
    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile CrashCollector sInstance;
    private Application mContext;
    private boolean mIsDebugMode = false;
    private boolean mReCrashEnabled = false;
    private boolean mEnableReportOversea = false;
    /**
     * Volatile so that the write made in init is visible to later reads from other threads.
     */
    private volatile boolean mIsInit;
    private CrashListener mCrashListener;
    private TaskHandler mSendHandler;
    private CrashStrategy mCrashStrategy;
    private OverSeaState mOverSeaStateForOtherPhone;
    private static final boolean IS_ENABLED = true;
    private boolean isSendLog;
    // 是否是加密请求
    private boolean mIsEncrypt;
    private IUserConfig mIUserConfig;
    private Identifer mIdentifier;
    public InitParam mInitParam;
    /**
     * Stays null until the first non-empty add, so getCachePath can return null; paths added twice
     * are kept once because it is a set.
     */
    private HashSet mCachePath;
    private LongTaskUtils mLongTaskUtils;

    /**
     * Starts a named HandlerThread at priority 10, the background priority in android.os.Process,
     * and binds TaskHandler to its looper. If getLooper returns null, mSendHandler stays null and
     * init later returns before installing any handlers.
     */
    private CrashCollector() {
        if (mSendHandler == null) {
            HandlerThread handlerThread = new HandlerThread("CrashCollector", 10);
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            if (looper != null) {
                mSendHandler = new TaskHandler(looper);
            }
        }
    }

    /**
     * 单例实例
     */
    public static CrashCollector getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (CrashCollector.class) {
                if (sInstance == null) {
                    sInstance = new CrashCollector();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null or empty paths are ignored; the set is created with capacity 10 on first use.
     */
    public void addCachePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (mCachePath == null) {
                mCachePath = new HashSet(10);
            }
            mCachePath.add(path);
        }
    }

    /**
     * 添加Crash相关策略
     */
    public void addCrashStrategy(CrashStrategy crashStrategy) {
        mCrashStrategy = crashStrategy;
    }

    /**
     * 添加 Record path
     *
     * @param paths cache record path
     */
    public void addCachePath(List paths) {
        // A null or empty list leaves the set untouched, including leaving it null.
        if (paths != null && paths.size() > 0) {
            if (mCachePath == null) {
                mCachePath = new HashSet(10);
            }
            mCachePath.addAll(paths);
        }
    }

    /**
     * 获取get Record Path
     *
     * @return cache record path
     */
    public HashSet getCachePath() {
        return mCachePath;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获取对crash的监听
     */
    public CrashListener getCrashListener() {
        return mCrashListener;
    }

    public CrashStrategy getCrashStrategy() {
        return mCrashStrategy;
    }

    /**
     * 是否允许上报海外
     */
    public boolean getEnableReportOversea() {
        return mEnableReportOversea;
    }

    /**
     * 获取用户配置
     */
    public IUserConfig getIUserConfig() {
        return mIUserConfig;
    }

    /**
     * 获取唯一标识
     */
    public Identifer getIdentifier() {
        return mIdentifier;
    }

    public InitParam getInitParam() {
        return mInitParam;
    }

    /**
     * Creates a default OverSeaState on first access so this never returns null; init later
     * replaces it with a fresh instance.
     */
    public OverSeaState getOverSeaState() {
        if (mOverSeaStateForOtherPhone == null) {
            mOverSeaStateForOtherPhone = new OverSeaState();
        }
        return mOverSeaStateForOtherPhone;
    }

    public Handler getSendHandler() {
        return mSendHandler;
    }



    /**
     * 初始化
     */
    public void init(Application application, boolean crashReportDebugable,
                     boolean enableRecrash, Identifer identifer, IUserConfig iUserConfig) {

        CrashLog.info(TAG, "===========init=============");
        if (mIsInit) {
            VLog.e("CrashSDK ".concat(TAG), "cannot reinit");
            return;
        }
        if (application == null) {
            throw new NullPointerException("context is null");
        }
        // Encryption is on only if both security cipher classes load. Any Throwable, including a
        // NoClassDefFoundError when that library is absent, switches it off.
        boolean isEncrypt = true;
        try {
            Class.forName(SecurityCipher.class.getName());
            Class.forName(VivoSecurityCipher.class.getName());
        } catch (Throwable localException) {
            CrashLog.info("CrashCollectorUtil ", "security not init!");
            isEncrypt = false;
        }
        mIsEncrypt = isEncrypt;
        // In a debuggable app a missing IUserConfig throws; otherwise a null config is accepted.
        if (CrashCollectorUtils.isDebuggable(application)) {
            if (iUserConfig == null) {
                throw new RuntimeException("must init IUserConfig!");
            }
        }

        // The flag is set before the rest of the setup, so a repeated call is rejected by the
        // check above even if the setup below returns early.
        mIsInit = true;
        // A missing identifier is replaced with a default one and an error is logged, instead of
        // failing.
        if (identifer == null) {
            identifer = new Identifer();
            VLog.e("CrashSDK ".concat(TAG), "please addParams Identifer");
        }
        if (mSendHandler == null) {
            return;
        }
        ProcessUtils.INSTANCE.context = application;
        ProcessUtils.packageInfoManager.context = application;
        mIUserConfig = iUserConfig;
        //初始化
        mOverSeaStateForOtherPhone = new OverSeaState();
        mIdentifier = identifer;
        mContext = application;
        mIsDebugMode = crashReportDebugable;
        mReCrashEnabled = enableRecrash;
        (DomainManager.getInstance()).setContext(mContext);
        TaskConstants.collectorInfoHolder.init(mContext);
        // 初始化 java crash handler
        JavaCrashHandler javaCrashHandler = JavaCrashHandler.INSTANCE;
        javaCrashHandler.context = mContext;
        // The previous default handler is stored on JavaCrashHandler before it is replaced, so it
        // stays reachable from there.
        javaCrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(javaCrashHandler);

        mLongTaskUtils = new LongTaskUtils();
        mLongTaskUtils.initLongTask();
        mLongTaskUtils.acquireTaskTimeout();

        // A null token matches everything, so every pending message and callback is dropped and
        // only the startup messages below remain queued.
        mSendHandler.removeCallbacksAndMessages(null);
        CrashLog.info(TAG, "crash init");
        // TaskHandler handles these codes one at a time on the background thread, in the order
        // sent: 1024, then 1015, 1013 and 1019.
        mSendHandler.sendEmptyMessage(1024);
        CrashLog.info(TAG, "send task when init");
        mSendHandler.sendEmptyMessage(1015);
        mSendHandler.sendEmptyMessage(1013);
        mSendHandler.sendEmptyMessage(1019);
        //注册生命周期回调
        LifeCycleManager.getInstance().init(application, getInstance().getSendHandler(), TaskConstants.collectorInfoHolder.anrMonitor);
        LifeCycleManager.getInstance().registerLifeCycleCallbacks();
        // MainThreadCrashGuard is installed only when enableRecrash was true in this call.
        if (mReCrashEnabled) {
            CrashLog.info(TAG, "crash enabled, so hook activity life");
            MainThreadCrashGuard.install();
        }
    }

    public boolean isDebugMode() {
        return mIsDebugMode;
    }

    public boolean isEncrypt() {
        return mIsEncrypt;
    }

    public boolean isRecrashEnbaled() {
        return mReCrashEnabled;
    }

    /**
     * 是否发送日志
     */
    public boolean isSendLog() {
        return isSendLog;
    }

    /**
     * 监听Crash
     */
    public void setCrashListener(CrashListener listener) {
        mCrashListener = listener;
    }

    /**
     * dmp方式收集crash的tag
     */
    public void setDmpTag(List dmpTags) {
        // The list is stored by reference in the shared holder before 1021 is posted, so the
        // handler thread reads it when that message runs.
        TaskConstants.collectorInfoHolder.pendingTasks = dmpTags;
        this.mSendHandler.sendEmptyMessage(1021);
    }

    /**
     * 上报海外其他地区
     */
    public void setEnableReportOversea(boolean enableReportOversea) {
        mEnableReportOversea = enableReportOversea;
    }

    /**
     * 设置CrashCollector初始化参数
     */
    public void setInitParam(InitParam initParam) {
        // Nothing happens before init, for a null argument, or when both the rpk package name and
        // the extra params are null. Otherwise the param is stored and 1021 is posted, the same
        // code setDmpTag uses.
        if (!mIsInit) {
            CrashLog.warning(TAG, "please call init First");
            return;
        }
        if (initParam == null) {
            CrashLog.info(TAG, "your initParam is null!");
            return;
        }
        if (initParam.getRpkPkgNameInter() != null || initParam.getInitExtraParams() != null) {
            CrashLog.info(TAG, "set initParam");
            this.mInitParam = initParam;
            this.mSendHandler.sendEmptyMessage(1021);
        }
    }

    /**
     * 设置海外（1 海外，2 非海外）
     */
    public void setIsOverSeaForOtherPhone(boolean isOverSeaForOtherPhone) {
        if (mOverSeaStateForOtherPhone == null) {
            mOverSeaStateForOtherPhone = new OverSeaState();
        }
        // true is stored as 1 and false as 2.
        mOverSeaStateForOtherPhone.state =
                isOverSeaForOtherPhone ? 1 : 2;
    }

    /**
     * 设置请求延迟时间，负数按0处理
     */
    public void setRequestDelayTime(long lastRequestTime) {
        // Negative values are clamped, so -500 becomes 0 while 3000 is kept.
        TaskConstants.collectorInfoHolder.timestamp = lastRequestTime < 0L ? 0L : lastRequestTime;
    }

    /**
     * 设置log print
     */
    public void setSendLog(boolean flag) {
        this.isSendLog = flag;
    }

}
