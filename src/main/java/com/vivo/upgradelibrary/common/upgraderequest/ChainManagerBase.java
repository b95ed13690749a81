/*
 * Runs an upgrade query on its own thread as a chain of UpgradeChain steps that subclasses build.
 * request() builds the chain and starts the thread. run() moves the listener and exit callback
 * registered beforehand into thread-locals, marks the task as running and calls realRun(). It then
 * clears the AppQueryState links, and when the check way is "3" it starts a waiting parent
 * manager. Results reach the listener through callResultToCaller, which posts a
 * QueryResultRunnable to the main thread.
 */
package com.vivo.upgradelibrary.common.upgraderequest;

import android.os.Handler;
import android.os.Looper;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeConstants;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppQueryState;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ChainTag;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.UpgradeChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.QueryListenerAdapter;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ChainManagerBase extends Thread {

    private static final String TAG = "ChainManagerBase";
    /**
     * Holds the listener only between registerCallBack and run(), which moves it into the
     * thread-local and clears this field.
     */
    private QueryListenerAdapter mTempUpgradeQueryListenerAdapter;
    protected List<UpgradeChain> mChains = new ArrayList<>();

    /**
     * Thread-locals mean only the request thread sees the callbacks; from any other thread
     * callResultToCaller just clears the running flag and returns.
     */
    private ThreadLocal<QueryListenerAdapter> mQueryListenerAdapter = new ThreadLocal<>();
    private ThreadLocal<OnExitApplicationCallback> mOnExitApplicationCallback = new ThreadLocal<>();

    /**
     * Bound to the main looper, so listener callbacks run on the main thread.
     */
    private Handler mCallBackHandler = new Handler(Looper.getMainLooper());
    protected String mPkgName;
    protected volatile boolean mIsRunning = false;
    protected ChainTag mIQueryManager;
    private String mCheckWay;
    private OnExitApplicationCallback mOnExitApplicationCallbackTemp;
    private long mTaskId = -1;

    protected ChainManagerBase(String packageName, ChainTag iQueryManager, String checkWay) {
        super("com_vivo_upgrade_library_request_thread");
        mPkgName = packageName;
        mIQueryManager = iQueryManager;
        mCheckWay = checkWay;
    }

    protected void addRequestChain(UpgradeChain request) {
        mChains.add(request);
    }

    public String getCheckWay() {
        return mCheckWay;
    }

    public void callResultToCaller(AppUpdateInfo updateInfo) {
        // Defaults of state -1 and flags 2 always pass the flag check below, and
        // QueryResultRunnable treats bit 2 as deliver-to-listener.
        callResultToCaller(-1, updateInfo, 2);
    }

    public void callResultToCaller(int stateCode, AppUpdateInfo updateInfo, int flags) {
        // Passes unless flags is exactly 4 while bit 4 is unset in this thread's sFlagLocal value;
        // e.g. flags 4 with a local value of 1 is dropped.
        if ((BaseRequest.sFlagLocal.get() & 4) == 4
                || flags != 4) {
            QueryListenerAdapter queryListenerAdapter = mQueryListenerAdapter.get();
            if (!isRunning() || mCallBackHandler == null || queryListenerAdapter == null) {
                mIsRunning = false;
                return;
            }
            // The flag is cleared before posting, so any later result in the same run finds
            // isRunning() false and is dropped.
            mIsRunning = false;
            mCallBackHandler.post(new QueryResultRunnable(updateInfo, queryListenerAdapter, stateCode, flags));
        }
    }

    public void cancel() {
        mIsRunning = false;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void registerCallBack(QueryListenerAdapter queryListenerAdapter) {
        mTempUpgradeQueryListenerAdapter = queryListenerAdapter;
    }

    public void registerExitCallBack(OnExitApplicationCallback callBackApplication) {
        mOnExitApplicationCallbackTemp = callBackApplication;
    }

    public void request() {
        initRequestChain();
        // Must be called once per instance, because Thread.start throws
        // IllegalThreadStateException on a second call.
        start();
    }

    @Override
    public void run() {
        mTaskId = Thread.currentThread().getId();
        // Seeds this thread's flag value, which callResultToCaller later tests.
        BaseRequest.sFlagLocal.set(BridgeConstants.code);
        mQueryListenerAdapter.set(mTempUpgradeQueryListenerAdapter);
        mOnExitApplicationCallback.set(mOnExitApplicationCallbackTemp);
        // The fields are cleared after the copy, so the callbacks stay reachable only through the
        // thread-locals.
        mTempUpgradeQueryListenerAdapter = null;
        mOnExitApplicationCallbackTemp = null;

        mIsRunning = true;
        realRun();
        if (mIQueryManager != null) {
            AppQueryState queryState = (AppQueryState) mIQueryManager;
            // Locks the shared query state so that handing off to the waiting parent manager and
            // clearing both links happen as one step.
            synchronized (queryState) {
                UpgradeLog.debug("AppRequestManager", "onQueryEnd " + Thread.currentThread().getId());
                // 检查方式为 "3" 时取消当前请求并启动等待中的请求
                if (queryState.parentManager != null && "3".equals(getCheckWay())) {
                    UpgradeLog.debug("AppRequestManager", "exist push retry query end,start wait request ");
                    ChainManagerBase currentRequest = queryState.chainManager;
                    if (currentRequest != null) {
                        currentRequest.cancel();
                    }
                    queryState.parentManager.request();
                }
                // Both links are cleared for every check way, not only "3".
                queryState.parentManager = null;
                queryState.chainManager = null;
            }
        }
        mIsRunning = false;
    }

    protected abstract void initRequestChain();
    protected abstract void realRun();
    public abstract boolean isManual();

    public OnExitApplicationCallback getExitCallBack() {
        // Returns null when called from any thread other than the request thread.
        return mOnExitApplicationCallback.get();
    }
    public long getTaskId() {
        return mTaskId;
    }
}
