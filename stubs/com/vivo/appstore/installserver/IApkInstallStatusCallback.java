package com.vivo.appstore.installserver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the app store install service's status callback (AIDL, not served by any
 * registry). The store calls it in-process only; this host has no app store.
 */
public interface IApkInstallStatusCallback extends IInterface {
    void onRegisterJoin();

    void onInstallStatusChanged(String apkPath, int code, int status);

    void onInstallError(String apkPath, int code, int status);

    abstract class Stub extends Binder implements IApkInstallStatusCallback {
        private static final String DESCRIPTOR = "com.vivo.appstore.installserver.IApkInstallStatusCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
