/*
 * Stand-in for CommandCallBack, an AIDL interface of the account app's service (the sign-in service, which
 * is not rebuilt here). It keeps the interface's calls and a Stub that binds in-process:
 * asInterface answers only a local implementation, and null for any other binder.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Bundle;

public interface CommandCallBack extends IInterface {
    void onResult(String packageName, Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements CommandCallBack {
        private static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Generated AIDL code wraps a remote binder in a Proxy instead.
         */
        public static CommandCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof CommandCallBack ? (CommandCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
