package com.evmerel.appstore.sdk.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evmerel.appstore.assist.IAssistAidlInterface;
import com.evmerel.appstore.sdk.core.IServerConnectCallback;
import com.evmerel.appstore.sdk.utils.Logger;

public class InstallServiceConnection implements ServiceConnection {

    /**
     * Null means not bound. It is volatile because binder callbacks write it and callers read it
     * from other threads.
     */
    private volatile IAssistAidlInterface assistService;
    /**
     * Holds only one callback. A second connectService before the bind completes replaces the
     * first, and the first is never called.
     */
    private IServerConnectCallback pendingCallback;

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
        // The log tag text names onServiceDisconnected, but this logs every connection check.
        Logger.a("InstallServiceConnection", "onServiceDisconnected isConnected:" + isConnected);
        return isConnected;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.b("InstallServiceConnection", "onServiceConnected");
        assistService = IAssistAidlInterface.Stub.asInterface(iBinder);
        // The pending callback fires once and is then dropped. Later reconnects notify no one.
        if (pendingCallback != null) {
            if (assistService != null) {
                pendingCallback.onCallback(1, "success");
            } else {
                pendingCallback.onCallback(2, "connect_fail");
            }
            pendingCallback = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.b("InstallServiceConnection", "onServiceDisconnected");
        assistService = null;
    }

    /**
     * Binds on every call, with no check for an existing binding. A null context fails right away
     * with code 2.
     */
    public void connectService(Context context, IServerConnectCallback connectCallback) {
        if (context == null) {
            Logger.b("InstallServiceConnection", "connectService context is null");
            if (connectCallback != null) {
                connectCallback.onCallback(2, "connect_fail");
            }
            return;
        }
        pendingCallback = connectCallback;
        Intent intent = new Intent();
        intent.setAction("com.evmerel.appstore.assist.IAssistAidlInterface");
        intent.setPackage("com.evmerel.appstore");
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        Logger.b("InstallServiceConnection", "connectService");
    }

    public static class SingletonHolder {
        private static final InstallServiceConnection INSTANCE = new InstallServiceConnection();
    }
}
