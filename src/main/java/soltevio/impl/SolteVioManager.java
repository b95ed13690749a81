/*
 * Runs WiFi security scans on one background thread and, after a delay the caller chooses, asks
 * the engine to stop on the Handler's thread. stopWifiWithDelay queues the scan task on the
 * executor and posts a message whose what field is the engine id. handleMessage passes that id to
 * queryStopResult. Both paths act only when SolteVioLoader.initResult is INIT_SUCCESS,
 * sdkInitialized is true and the id is 0. Only SolteVioLoader.init sets INIT_SUCCESS, so it must
 * have run before either path does anything.
 */
package soltevio.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.security.scan.soltevio.data.WifiResultType;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltevio.loader.SolteVioLoader;

import soltevio.callback.SolteVioCallback;

/**
 * Wifi安全检测引擎管理类
 *
 */
public class SolteVioManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Engines are keyed by an integer id, and the constructor registers only an AvlSolteVio under
     * 0.
     */
    private SparseArray<SolteVio> engines = new SparseArray<>();
    private ExecutorService executor;
    private Context context;

    /**
     * 安全检测引擎管理类构造函数
     */
    public SolteVioManager(Context context) {
        this.context = context;

        // A one-thread pool runs scan tasks one at a time, in the order they were submitted, away
        // from the calling thread.
        executor = Executors.newFixedThreadPool(1);
        engines.put(0, new AvlSolteVio(this.context));
    }

    /**
     * 引擎停止结果接口
     * @param id 引擎编号
     */
    public synchronized WifiResultType queryStopResult(int id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                5162, new Class[]{int.class}, WifiResultType.class);
        if (result.isSupported) {
            return (WifiResultType) result.result;
        }
        // Starts at the failure value, so any path that never reaches the engine reports
        // STOP_SCAN_VAL_FAILD.
        WifiResultType val = WifiResultType.STOP_SCAN_VAL_FAILD;

        switch (SolteVioLoader.initResult) {
            case INIT_SUCCESS:
                // The id == 0 test keeps engines.get from returning null for an id that was never
                // registered. For example, id 3 skips this branch and the method returns
                // STOP_SCAN_VAL_FAILD.
                if (SolteVioLoader.sdkInitialized && id == 0){
                    val = engines.get(id).stopScan();
                }
                break;
            default:
                break;
        }

        return val;
    }

    /**
     * 启动检测引擎，并在延时后查询停止结果
     * @param id 引擎编号
     * @param delay 延时（毫秒）
     * @param callback 检测回调
     */
    public synchronized void stopWifiWithDelay(final int id, long delay,
                                  final SolteVioCallback callback){
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Long(delay), callback}, this, changeQuickRedirect,
                false, 5161, new Class[]{int.class, long.class, SolteVioCallback.class}, void.class).isSupported) {
            return;
        }
        // The scan runs on the executor thread, so the callback's onStart and onResult are called
        // there, not on the thread that called stopWifiWithDelay.
        Runnable task = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5164, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                switch (SolteVioLoader.initResult) {
                    case INIT_SUCCESS:
                        if (SolteVioLoader.sdkInitialized && id == 0){
                            engines.get(id).startScan(callback);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        executor.execute(task);

        // The delay counts from now, not from the end of the scan, and nothing links the two, so
        // the stop query can fire before the executor has run the task.
        Message msg = handler.obtainMessage(id);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * 在规定超时时间后，获取结果
     */
    Handler handler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;

        // Runs on the Looper the Handler bound to when it was created. The no-argument constructor
        // takes the Looper of the thread building this manager, so that thread must have one.
        // msg.what carries the engine id.
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5163,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // queryStopResult is synchronized on this manager, so it waits while stopWifiWithDelay
            // holds the lock on another thread.
            WifiResultType val = queryStopResult(msg.what);
            if (WifiResultType.STOP_SCAN_VAL_FAILD == val){
                LogUtils2.d("VivoSolteVioManager", "--- stop wifi faild! --- ");
            } else {
                LogUtils2.d("VivoSolteVioManager", "--- stop wifi success! ---");
            }
        }
    };
}
