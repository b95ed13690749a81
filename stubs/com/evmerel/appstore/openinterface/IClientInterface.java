/*
 * Stand-in for IClientInterface of the app store's service interface (an AIDL interface of the app store app,
 * which is not on this machine). It keeps the interface's calls and a Stub that binds in-process:
 * asInterface answers only a local implementation, and null for any other binder.
 */
package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


/**
 * Unlike a Stub generated from AIDL, this has no onTransact, so calls from another process reach
 * no method.
 */
public interface IClientInterface extends IInterface {
    void syncPackageStatus(String packageName, int status) throws RemoteException;

    void syncPackageStatusBrowser(String packageName, int status, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IClientInterface {
        private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IClientInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClientInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IClientInterface ? (IClientInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
