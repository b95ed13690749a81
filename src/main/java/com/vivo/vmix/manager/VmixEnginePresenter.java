/*
 * Drives a single engine initialization shared by all callers. On the first call, startInit queues
 * the listener, moves status from none to start, and loads the native library through jsBridge on
 * a worker thread. A successful load records the library path and calls initEngine, whose outcome
 * comes back through onInitSuccess or onInitFailed. Each outcome sets the status, reports timing
 * once, then notifies and removes the queued listeners. Later calls are answered from the stored
 * status, and load resets the state so initialization can start again.
 */
package com.vivo.vmix.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vivo.vmix.serve.VmixException;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import vmix.so.SoHandler;

import thread.ThreadHelper;

import app.util3.WeexLog;

import org.apache.weex.common.WXErrorCode;

import com.vivo.vmix.manager.VmixEngineFacade.EngineBaseConfig;
import com.vivo.vmix.manager.VmixEngineFacade.InitListener;

/**
 * 初始化引擎的中间层，为callback和runtime准备so，上报打点信息。
 */
public class VmixEnginePresenter extends VmixEngineBase {

    @SuppressLint("StaticFieldLeak")
    private final static VmixEnginePresenter instance = new VmixEnginePresenter();
    /**
     * CopyOnWriteArrayList lets the notify loops remove entries while iterating and lets other
     * threads add listeners during a dispatch. Each listener is removed right after it is
     * notified.
     */
    private final List<InitListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Stores an InitializedStatus ordinal.
     */
    private final AtomicInteger status = new AtomicInteger(InitializedStatus.none.ordinal());
    /**
     * Ensures that only one tracker report is sent per instance, for whichever outcome comes
     * first. load does not reset it.
     */
    private final AtomicBoolean reported = new AtomicBoolean(false);
    /**
     * This value is reset on every startInit, so the reported duration is measured from the latest
     * call.
     */
    private long startTime = System.currentTimeMillis();
    private String soPath = null;

    static VmixEngineApi getInstance() {
        return VmixEnginePresenter.instance;
    }

    public enum InitializedStatus {
        none, start, failed, success
    }

    /**
     * The status is set before the loop, so a startInit made from inside a listener already sees
     * success.
     */
    private void notifySuccess() {
        reportSuccess();
        status.set(InitializedStatus.success.ordinal());
        for (InitListener listener : listeners) {
            listener.onSuccess();
            listeners.remove(listener);
        }
    }

    private void notifyFailure(VmixException e) {
        reportFailure(e);
        status.set(InitializedStatus.failed.ordinal());
        for (InitListener listener : listeners) {
            listener.onFailure(e);
            listeners.remove(listener);
        }
    }

    private void reportFailure(VmixException e) {
        if (!reported.getAndSet(true)) {
            tracker.reportVmixError(e, System.currentTimeMillis() - startTime);
        }
    }

    private void reportSuccess() {
        if (!reported.getAndSet(true)) {
            tracker.reportInitSuccess(soPath, System.currentTimeMillis() - startTime);
        }
    }

    @Override
    void onInitFailed(VmixException e) {
        WeexLog.debug("VmixEngineBase_init_stage", "onMonitorFailed", e);
        notifyFailure(e);
    }

    @Override
    void onInitSuccess() {
        WeexLog.debug("VmixEngineBase_init_stage", "onMonitorSuccess");
        notifySuccess();
    }

    /**
     * If the status is already failed or success, the new listener and any still queued get that
     * result immediately. If the status is start, the listener waits for the pending outcome.
     */
    public void startInit(final InitListener listener) {
        WeexLog.debug("VmixEngineBase_init_stage", "start");
        startTime = System.currentTimeMillis();
        listeners.add(listener);
        int current = status.get();
        if (current != InitializedStatus.none.ordinal()) {
            if (current == InitializedStatus.failed.ordinal()) {
                notifyFailure(new VmixException(WXErrorCode.WX_ERR_LOAD_SO, "init already failed"));
            } else if (current == InitializedStatus.success.ordinal()) {
                notifySuccess();
            }
            return;
        }
        status.set(InitializedStatus.start.ordinal());
        // Runs inline when already on the worker thread; otherwise the work is posted there, so
        // library loading stays off the caller's thread.
        if (ThreadHelper.getInstance().isOnWorkerThread()) {
            prepareSo();
        } else {
            ThreadHelper.getInstance().postToWorker(this::prepareSo);
        }
    }

    private void prepareSo() {
        WeexLog.debug("VmixEngineBase_init_stage", "prepared so");
        // 准备 so 文件
        jsBridge.init(VmixEngineBase.appContext, new SoHandler.LoadListener() {
            @Override
            public void onLoadSucceed(File so) {
                WeexLog.debug("VmixEngineBase_init_stage", "prepared so succeed:" + so.getAbsolutePath());
                VmixEnginePresenter.this.soPath = so.getPath();
                initEngine();
            }

            @Override
            public void onLoadFailed(VmixException e) {
                // notifyFailure reports again, but the reported flag keeps this to a single
                // report. The facade engine is then marked as failed and re-checked.
                reportFailure(e);
                VmixEnginePresenter.this.notifyFailure(e);
                if (VmixEngineFacade.getEngine() == null) return;
                VmixEngineFacade.getEngine().initFailed = true;
                VmixEngineFacade.getEngine().checkReady();
            }
        });
    }


    @Override
    public boolean isReady() {
        return status.get() == InitializedStatus.failed.ordinal();
    }

    /**
     * Resets status, queued listeners and the library path so the next startInit starts from the
     * beginning. startTime and reported are kept.
     */
    @Override
    public void load() {
        status.set(InitializedStatus.none.ordinal());
        listeners.clear();
        soPath = null;
    }

    /**
     * Runs the base initialization with the same arguments before startInit begins.
     */
    @Override
    public void init(@NonNull Context context, VmixOptions options, EngineBaseConfig engineBaseConfig, InitListener listener) {
        super.init(context, options, engineBaseConfig);
        startInit(listener);
    }

    /**
     * Only asks jsBridge to refresh its config. The status and listeners are left unchanged.
     */
    @Override
    public void destroy() {
        jsBridge.refreshConfig(VmixEngineBase.appContext);
    }

    VmixEnginePresenter() {
    }
}
