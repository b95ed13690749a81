/*
 * Stand-in for IAssistAidlInterface of the app store's service interface (an AIDL interface of the app store app,
 * which is not on this machine). It keeps the interface's calls and a Stub that binds in-process:
 * asInterface answers only a local implementation, and null for any other binder.
 */
package com.evmerel.appstore.assist;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


/**
 * Unlike a Stub generated from AIDL, this has no onTransact, so calls from another process reach
 * no method.
 */
public interface IAssistAidlInterface extends IInterface {
    boolean isSupportDecode() throws RemoteException;

    int assist(String packageName, boolean replace) throws RemoteException;

    int assistThird(String packageName, boolean replace, String statisticsParam) throws RemoteException;

    abstract class Stub extends Binder implements IAssistAidlInterface {
        private static final String DESCRIPTOR = "com.evmerel.appstore.assist.IAssistAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAssistAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAssistAidlInterface ? (IAssistAidlInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
