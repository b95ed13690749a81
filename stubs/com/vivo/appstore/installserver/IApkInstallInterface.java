package com.vivo.appstore.installserver;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the app store's silent install service (AIDL, not served by any registry). Only a
 * binder in this process that implements it is handed back; this host has no app store, so the
 * upgrade library finds none and installs on its own.
 */
public interface IApkInstallInterface extends IInterface {
    boolean checkPermission() throws RemoteException;

    void registerInstallStatusCallBack(IApkInstallStatusCallback callback) throws RemoteException;

    void installApkWithSilent(ApkInfo apkInfo, boolean silent, int flags) throws RemoteException;

    String transformError(int code) throws RemoteException;

    boolean isVerifyFailed(int code) throws RemoteException;

    boolean isInstallFailed(int code) throws RemoteException;

    abstract class Stub {
        private static final String DESCRIPTOR = "com.vivo.appstore.installserver.IApkInstallInterface";

        public static IApkInstallInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IApkInstallInterface ? (IApkInstallInterface) local : null;
        }
    }
}
