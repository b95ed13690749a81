/*
 * Runs device security checks for clients that bind to it and pushes each result back to them over
 * a binder callback list. Checks are scanner tasks submitted to a three-thread pool or a
 * single-thread executor. Their results arrive as PaymentResult objects on one of two main-thread
 * handlers. The refresh path stores each result, broadcasts it, and chains further scans depending
 * on the reported state. The result-list path forwards each result without storing it. onDestroy
 * shuts both executors down, and the refresh handler and result recording check for that before
 * they submit more work.
 */
package com.vivo.wallet.base.security.scan.payment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.vivo.safecenter.aidl.payment.IOnMessageCallback;
import com.vivo.safecenter.aidl.payment.IOnMessageListener;
import com.vivo.safecenter.aidl.payment.IPaymentInterface;
import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.safecheck.AppFakeScanner;
import app.safecheck.AppVirusScanner;
import app.safecheck.KeyboardScanner;
import app.safecheck.MmsDefaultAppScanner;
import app.safecheck.MmsScanner;
import app.safecheck.SafePasswordScanner;
import app.safecheck.FixedResultScanner;
import app.safecheck.WlanConnectScanner;
import app.safecheck.WlanEncryptScanner;
import app.safecheck.RootScanner;
import app.safecheck.WlanDetectScanner;

import soltevio.loader.SolteVioLoader;

@SuppressLint({"SecDev_Quality_DR_47","SecDev_Quality_DR_22"})
public class RemoteService extends Service {
    private Context appContext;
    // Runs the first-stage scans and the result-list batch concurrently, so their results can
    // arrive in any order.
    private ExecutorService threadPool = Executors.newFixedThreadPool(3);
    // Runs the follow-up batch one task at a time, in the order startSingleThreadPool2 submits it.
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    // Holds the result code of the last what==1 message; the value 2 selects the sequential batch
    // instead of the concurrent follow-up scans.
    private int state;
    // Copied from the binding intent in onBind and reset to 0 on unregister; only the value 1
    // starts a scan when a listener registers.
    private int intentFlags = 0;
    // Every result sent through sendResult is kept here until onDestroy; its size decides when the
    // sequential batch starts.
    private CopyOnWriteArrayList<PaymentResult> paymentResults = new CopyOnWriteArrayList<>();
    private RemoteCallbackList<IOnMessageListener> listeners = new RemoteCallbackList<>();
    // Kept so onDestroy can release the detect task that refreshHandler started last.
    private WlanDetectScanner currentTask;

    private IPaymentInterface.Stub binder = new IPaymentInterface.Stub() {

        // Registers the client, then opens and immediately closes a broadcast only to log how many
        // listeners are registered.
        @Override
        public void registerListener(IOnMessageListener listener) {
            listeners.register(listener);
            int N = listeners.beginBroadcast();
            listeners.finishBroadcast();
            LogUtils2.d("RemoteService", "register finish, Listener: " + N);
            // Starts the refresh chain, whose result reaches refreshHandler, but only for a
            // binding whose intent flags were exactly 1.
            if (intentFlags == 1) {
                threadPool.submit(new WlanConnectScanner(appContext, refreshHandler));
            }
        }

        // Runs the action mapped to a module id and returns the JSON that the client's callback
        // produces for (module, true); any unlisted id runs nothing and returns an empty string.
        @Override
        public String setModule(int module, IOnMessageCallback callback) throws RemoteException {
            LogUtils2.e("RemoteService", "setModule: moduleId=" + module);
            String json = "";
            switch (module) {
                case 15:
                    WlanDetectScanner.disconnectWlan(appContext);
                    json = callback.response(module, true);
                    break;
                case 13:
                    new KeyboardScanner(appContext).enableSecureInputMethod();
                    json = callback.response(module, true);
                    break;
                case 14:
                    new SafePasswordScanner(appContext).setPasswordProtect(true);
                    json = callback.response(module, true);
                    break;
                case 21:
                    MmsDefaultAppScanner.setSafeMessageEnabled2(appContext);
                    json = callback.response(module, true);
                    break;
                case 22:
                    MmsScanner.enableSafeMessage(appContext);
                    json = callback.response(module, true);
                    break;
                case 23:
                    MmsScanner.enableVerifyCode(appContext);
                    json = callback.response(module, true);
                    break;
                case 32:
                    AppVirusScanner.openVirusScanActivity(appContext);
                    json = callback.response(module, true);
                    break;
            }
            return json;
        }

        // Clears intentFlags so that a later registration on the same binding does not restart the
        // refresh scan.
        @Override
        public void unregisterListener(IOnMessageListener listener) {
            intentFlags = 0;
            listeners.unregister(listener);
            int N = listeners.beginBroadcast();
            listeners.finishBroadcast();
            LogUtils2.d("RemoteService", "unregister finish, Listener: " + N);
        }

        // The listener argument is ignored: the results go to every registered listener through
        // resultHandler and callback().
        @Override
        public void getResultList(IOnMessageListener listener) {
            LogUtils2.i("RemoteService", "mBinder getResultList");
            startRefreshPaymentResult2();
        }
    };

    // Handler(Callback) binds to the looper of the thread building the service, so results posted
    // here are delivered on that thread.
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PaymentResult result = (PaymentResult) msg.obj;
            notifyCallBack2(result);
            return false;
        }
    });

    // Uses callback() rather than onMessageArrived() and does not add to paymentResults. A
    // RemoteException from one listener is logged and the loop moves on to the rest.
    private void notifyCallBack2(PaymentResult result) {
        LogUtils2.d("RemoteService", "notifyCallBack() mNewPaymentResult:" + result);
        int N = listeners.beginBroadcast();
        for (int i = 0; i < N; i ++) {
            try {
                IOnMessageListener listener = listeners.getBroadcastItem(i);
                listener.callback(result);
            } catch (RemoteException e) {
                LogUtils2.e("RemoteService", "notifyCallBack: " + e);
            }
        }
        listeners.finishBroadcast();
    }

    // Drives the staged refresh. A what==1 message carries the first-stage result and picks the
    // next stage; any other what is only recorded and broadcast.
    private Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                PaymentResult result = (PaymentResult) msg.obj;
                state = result.result;
                sendResult(result);
                // After onDestroy a late result is still broadcast, but submitting to the closed
                // pool would throw RejectedExecutionException, so the chain stops here.
                if (threadPool.isShutdown()) {
                    return false;
                }
                if (2 == state) {
                    startSingleThreadPool2(refreshHandler);
                } else {
                    // The new detect task replaces the previous reference, so only the most recent
                    // one is released on destroy.
                    currentTask = new WlanDetectScanner(appContext, refreshHandler);
                    threadPool.submit(new WlanEncryptScanner(appContext, refreshHandler));
                    threadPool.submit(currentTask);
                }
            } else {
                PaymentResult result = (PaymentResult) msg.obj;
                sendResult(result);
            }
            return false;
        }
    });

    // Must be called with no broadcast already open on listeners, because beginBroadcast cannot
    // nest; the finally block always closes it.
    private void onNewMsgArrived2(PaymentResult result) throws RemoteException {
        paymentResults.add(result);
        LogUtils2.d("RemoteService", "onNewMsgArrived() num: " + paymentResults.size() + ", paymentResult:" + result);
        //将返回信息广播给客户端
        int num = listeners.beginBroadcast();
        try {
            for (int i = 0; i <num; i++) {
                IOnMessageListener l = listeners.getBroadcastItem(i);
                l.onMessageArrived(result);
            }
            // The check is for equality, so it fires once, on the fifth stored result. For
            // example, with state 0 the first-stage result plus the encrypt and detect results
            // make 3, and the fifth result triggers the sequential batch. With state 2 the batch
            // was already started by refreshHandler.
            if (paymentResults.size() == 5 && 2 != state) {
                if (!singleThreadPool.isShutdown()) {
                    startSingleThreadPool2(refreshHandler);
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    // Submits seven scans that all report to resultHandler and run in parallel, so listeners
    // receive their results in completion order.
    private void startRefreshPaymentResult2() {
        LogUtils2.i("RemoteService", "startRefreshPaymentResult()");
        threadPool.submit(new WlanConnectScanner(appContext, resultHandler));
        threadPool.submit(new RootScanner(appContext, resultHandler));

        threadPool.submit(new KeyboardScanner(appContext, resultHandler));
        threadPool.submit(new SafePasswordScanner(appContext, resultHandler));

        threadPool.submit(new MmsDefaultAppScanner(appContext, resultHandler));
        threadPool.submit(new MmsScanner(appContext, resultHandler));

        threadPool.submit(new AppVirusScanner(appContext, resultHandler));
    }

    // Converts the RemoteException declared by onNewMsgArrived2 into a log line, so handler
    // callbacks never throw.
    private void sendResult(PaymentResult result) {
        LogUtils2.d("RemoteService", "sendResult:" + result);
        try {
            onNewMsgArrived2(result);
        } catch (RemoteException e) {
            LogUtils2.e("RemoteService", "sendResult: " + e);
        }
    }

    // The handler is passed in so these results go through refreshHandler, which stores and
    // broadcasts them.
    private void startSingleThreadPool2(Handler handler) {
        LogUtils2.i("RemoteService", "startSingleThreadPool()");
        singleThreadPool.submit(new RootScanner(appContext, handler));
        singleThreadPool.submit(new FixedResultScanner(appContext, handler));

        singleThreadPool.submit(new KeyboardScanner(appContext, handler));
        singleThreadPool.submit(new SafePasswordScanner(appContext, handler));

        singleThreadPool.submit(new MmsDefaultAppScanner(appContext, handler));
        singleThreadPool.submit(new MmsScanner(appContext, handler));

        singleThreadPool.submit(new AppFakeScanner(appContext, handler));
        singleThreadPool.submit(new AppVirusScanner(appContext, handler));
    }

    // Each bind overwrites intentFlags, so the last binding intent decides the registration
    // behaviour.
    @Override
    public IBinder onBind(Intent intent) {
        intentFlags = intent.getFlags();
        return binder;
    }

    // The loader is initialised with the application context before any binder call can submit a
    // scanner.
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SolteVioLoader.init(appContext);
        LogUtils2.i("RemoteService", "onCreate");
    }

    @Override
    public void onDestroy() {
        // shutdown() stops new submissions but lets queued and running scanners finish, and their
        // results can still arrive on the handlers.
        threadPool.shutdown();
        singleThreadPool.shutdown();
        if (currentTask != null) {
            currentTask.release();
            currentTask = null;
        }
        // Clearing the list resets the count that triggers the sequential batch.
        paymentResults.clear();
        LogUtils2.i("RemoteService", "Remote Service onDestroy");
        super.onDestroy();
    }
}
