/*
 * Stand-in for IDataCallback of the app store's service interface (an AIDL interface of the app store app,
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
public interface IDataCallback extends IInterface {
    void onDataResponse(int dataType, String data) throws RemoteException;

    abstract class Stub extends Binder implements IDataCallback {
        private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IDataCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDataCallback ? (IDataCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
