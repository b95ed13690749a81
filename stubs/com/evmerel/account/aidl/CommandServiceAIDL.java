/*
 * Stand-in for CommandServiceAIDL, an AIDL interface of the account app's service (the sign-in service, which
 * is not rebuilt here). It keeps the interface's calls and a Stub that binds in-process:
 * asInterface answers only a local implementation, and null for any other binder.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Bundle;

public interface CommandServiceAIDL extends IInterface {
    void registerCommandCallBack(String packageName, CommandCallBack callBack) throws RemoteException;

    void doCommand(String packageName, Bundle commandParams) throws RemoteException;

    abstract class Stub extends Binder implements CommandServiceAIDL {
        private static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Generated AIDL code wraps a remote binder in a Proxy instead.
         */
        public static CommandServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof CommandServiceAIDL ? (CommandServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
