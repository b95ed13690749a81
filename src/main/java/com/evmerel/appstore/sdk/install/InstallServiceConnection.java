/*
 * Holds one shared binding to the app store's IAssistAidlInterface service for InstallServerImpl.
 * connectService queues the caller's callback and starts a bind on each call. The queue is drained
 * by onServiceConnected or by a bindService that returns false, each callback receiving 1 with
 * "success" or 2 with "connect_fail". The proxy is read without locking through a volatile field,
 * while this object's monitor guards the queue.
 */
package com.evmerel.appstore.sdk.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import com.evmerel.appstore.assist.IAssistAidlInterface;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class InstallServiceConnection implements ServiceConnection {

    /**
     * Volatile so a proxy set in onServiceConnected is seen by callers on other threads; null
     * means not bound or disconnected.
     */
    private volatile IAssistAidlInterface assistService;
    /**
     * Callbacks of the connectService calls made before the bind completes; each is called once.
     */
    private final List<IServerConnectCallback> pendingCallbacks = new ArrayList<>();

    private InstallServiceConnection() {
    }

    public static InstallServiceConnection getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IAssistAidlInterface getService() {
        return assistService;
    }

    public boolean isConnected() {
        boolean isConnected = assistService != null;
        Logger.a("InstallServiceConnection", "onServiceDisconnected isConnected:" + isConnected);
        return isConnected;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.b("InstallServiceConnection", "onServiceConnected");
        assistService = IAssistAidlInterface.Stub.asInterface(iBinder);
        // The pending callbacks fire once and are then dropped. Later reconnects notify no one.
        notifyPending(assistService != null);
    }

    /**
     * Copies and clears the queue under the lock, then calls the callbacks outside it, so a
     * callback that calls connectService again adds to a fresh queue rather than to the list being
     * iterated.
     */
    private void notifyPending(boolean connected) {
        List<IServerConnectCallback> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (IServerConnectCallback callback : callbacks) {
            callback.onCallback(connected ? 1 : 2, connected ? "success" : "connect_fail");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.b("InstallServiceConnection", "onServiceDisconnected");
        assistService = null;
    }

    /**
     * There is no debounce and no already-connected shortcut here: every call with a non-null
     * context binds again, even while a proxy is held.
     */
    public void connectService(Context context, IServerConnectCallback connectCallback) {
        if (context == null) {
            Logger.b("InstallServiceConnection", "connectService context is null");
            if (connectCallback != null) {
                connectCallback.onCallback(2, "connect_fail");
            }
            return;
        }
        if (connectCallback != null) {
            synchronized (this) {
                pendingCallbacks.add(connectCallback);
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.evmerel.appstore.assist.IAssistAidlInterface");
        intent.setPackage("com.evmerel.appstore");
        // A refused bind fails every queued callback, including those queued by earlier calls that
        // are still waiting.
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            notifyPending(false);
        }
        Logger.b("InstallServiceConnection", "connectService");
    }

    public static class SingletonHolder {
        private static final InstallServiceConnection INSTANCE = new InstallServiceConnection();
    }
}
