/*
 * Stand-in for ConnectServiceAIDL, an AIDL interface of the account app's service (the sign-in service, which
 * is not rebuilt here). It keeps the interface's calls and a Stub that binds in-process:
 * asInterface answers only a local implementation, and null for any other binder.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.content.Intent;

public interface ConnectServiceAIDL extends IInterface {
    void updateIntent(Intent intent) throws RemoteException;

    void registerCallBack(String packageName, String signKey, IAccountCallBack callBack) throws RemoteException;

    abstract class Stub extends Binder implements ConnectServiceAIDL {
        private static final String DESCRIPTOR = "com.evmerel.account.aidl.ConnectServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Generated AIDL code wraps a remote binder in a Proxy instead.
         */
        public static ConnectServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ConnectServiceAIDL ? (ConnectServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
