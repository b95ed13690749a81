/*
 * Keeps one process-wide binding to the app store's IServiceInterfaceV2 service and hands the bind
 * result to every caller waiting on it. connectService answers at once when a service proxy is
 * already held. Otherwise it queues the callback and, unless a bind started within the last
 * timeoutSeconds, unbinds and binds again. Either onServiceConnected or a refused bindService then
 * reports 1 ("success") or 2 ("connect_fail") to each queued callback and empties the queue.
 * onServiceDisconnected drops the proxy, so the next connectService binds again.
 */
package com.evmerel.appstore.sdk.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;
import com.evmerel.appstore.sdk.utils.ServiceListenerManager;

import java.util.Vector;

/**
 * Singleton connection to the app store's {@link IServiceInterfaceV2} service.
 * Queues connect callbacks until the binding completes.
 */
public class DownloadServiceConnection implements ServiceConnection {

    private volatile IServiceInterfaceV2 downloadService;
    /**
     * Callbacks waiting for the outcome of the current bind attempt; connectService fills it and
     * notifyConnectCallbacks empties it.
     */
    private Vector<IServerConnectCallback> connectCallbacks = new Vector<>();
    //连接服务防抖动参数，默认10秒内不重复连接服务
    private int timeoutSeconds = 10;
    /**
     * Start time in milliseconds of the latest bind attempt; 0 means no attempt is pending, so the
     * next connectService binds at once.
     */
    private long lastConnectTime = 0;

    private DownloadServiceConnection() {
    }

    public static DownloadServiceConnection getInstance() {
        return DownloadServiceConnection.SingletonHolder.INSTANCE;
    }

    public IServiceInterfaceV2 getService() {
        return downloadService;
    }

    public synchronized boolean isConnected() {
        boolean isConnected = downloadService != null;
        Logger.a("DownloadServiceConnection", "serviceConnected connected:" + isConnected);
        return isConnected;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.b("DownloadServiceConnection", "onServiceConnected");
        // Clearing the timestamp lets a connectService after a later disconnect bind again without
        // waiting out the debounce window.
        lastConnectTime = 0;
        downloadService = IServiceInterfaceV2.Stub.asInterface(iBinder);
        notifyConnectCallbacks(downloadService != null);
        ServiceListenerManager.a().b();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.b("DownloadServiceConnection", "onServiceDisconnected");
        downloadService = null;
        ServiceListenerManager.a().c();
    }

    public void setTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    public synchronized void connectService(Context context, IServerConnectCallback connectCallback) {
        // Already bound: the callback is answered at once on the calling thread and is never
        // queued.
        if (downloadService != null) {
            if (connectCallback != null) {
                connectCallback.onCallback(1, "success");
            }
            return;
        }
        if (connectCallback != null) {
            connectCallbacks.add(connectCallback);
        }

        //如果服务绑定正在连接,不再连接服务
        long currentTime = System.currentTimeMillis();
        // Example with timeoutSeconds 10: a second call 4000 ms after the last bind only queues
        // its callback, which is answered when that bind reports. A call 11000 ms later unbinds
        // and binds again. Math.abs also lets a clock moved backwards by more than the window
        // trigger a new bind.
        if (lastConnectTime == 0 || Math.abs(currentTime - lastConnectTime) > (timeoutSeconds * 1000L)) {
            lastConnectTime = currentTime;
            try {
                // Drops any earlier binding before binding again; Android throws when this
                // connection is not registered, and the catch logs that and carries on.
                context.unbindService(this);
            } catch (Exception e) {
                Logger.b("DownloadServiceConnection", "connectService unbindService", e);
            }

            Intent intent = new Intent();
            intent.setAction("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
            intent.setPackage("com.evmerel.appstore");
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                // A refused bind clears the timestamp so the next call retries at once, and fails
                // every queued callback with 2.
                lastConnectTime = 0;
                notifyConnectCallbacks(false);
            }
        }
    }

    private synchronized void notifyConnectCallbacks(boolean isConnected) {
        try {
            for (IServerConnectCallback callback : connectCallbacks) {
                if (callback != null) {
                    callback.onCallback(isConnected ? 1 : 2, isConnected ? "success" : "connect_fail");
                }
            }
            connectCallbacks.clear();
        } catch (Exception e) {
            Logger.b("DownloadServiceConnection", "notifyConnect", e);
        }
    }

    public static class SingletonHolder {
        private static final DownloadServiceConnection INSTANCE = new DownloadServiceConnection();
    }
}
