/*
 * Defines a two-method binder callback together with both ends of its transport. Stub is the
 * receiving side: it unpacks incoming transactions and calls an implementation.
 * PayRemoteServiceCallbackProxy is the sending side: it packs arguments into a Parcel and
 * transacts on a remote IBinder. asInterface chooses between them, returning the local object when
 * the binder was registered in this process and a proxy otherwise. Both sides must agree on the
 * descriptor string and on codes 2 and 4; changing one side without the other breaks every call.
 */
package com.vivo.wallet.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public interface PayRemoteServiceCallback extends IInterface {
    void onPayMessage(String message) throws RemoteException;
    String getStatusText() throws RemoteException;

    abstract class Stub extends Binder implements PayRemoteServiceCallback {
        /**
         * Patch hook passed to PatchProxy.proxy. Whenever that call reports isSupported, the
         * result it returns is used in place of the method body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            // Registers this object under the descriptor. This is what lets queryLocalInterface in
            // asInterface find it and skip the proxy within the same process.
            attachInterface(this, "com.vivo.wallet.pay.IVivoPayRemoteServiceCallback");
        }

        /**
         * Receiving side of the proxy below: each code reads its argument in the order the proxy
         * wrote it and calls this callback.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the user-call range, so only those must begin with the
            // interface token. INTERFACE_TRANSACTION lies outside that range and is answered
            // without the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.vivo.wallet.pay.IVivoPayRemoteServiceCallback");
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.vivo.wallet.pay.IVivoPayRemoteServiceCallback");
                    return true;
                case 2:
                    onPayMessage(data.readString());
                    reply.writeNoException();
                    return true;
                case 4:
                    // The reply carries the exception header first and the string second, the same
                    // order the proxy's getStatusText reads them in.
                    String statusText = getStatusText();
                    reply.writeNoException();
                    reply.writeString(statusText);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static PayRemoteServiceCallback asInterface(IBinder binder) {
            // Robust hot-patch dispatch
            PatchProxyResult result = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, 6239,
                    new Class[]{IBinder.class}, PayRemoteServiceCallback.class);
            if (result.isSupported) {
                return (PayRemoteServiceCallback) result.result;
            }
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.vivo.wallet.pay.IVivoPayRemoteServiceCallback");
            if (iInterface != null && (iInterface instanceof PayRemoteServiceCallback)) {
                return (PayRemoteServiceCallback) iInterface;
            }
            return new Stub.PayRemoteServiceCallbackProxy(binder);
        }

        public static class PayRemoteServiceCallbackProxy implements PayRemoteServiceCallback {
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder remote;

            PayRemoteServiceCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.vivo.wallet.pay.PayRemoteServiceCallback
            public void onPayMessage(String str) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6242, new Class[]{String.class},
                        void.class).isSupported) {
                    return;
                }
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must go first because the stub's enforceInterface reads it before
                    // anything else. readException then rethrows any exception the remote side
                    // wrote. The finally block recycles both parcels even when transact throws.
                    obtain.writeInterfaceToken("com.vivo.wallet.pay.IVivoPayRemoteServiceCallback");
                    obtain.writeString(str);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.vivo.wallet.pay.PayRemoteServiceCallback
            public String getStatusText() throws RemoteException {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6244,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.vivo.wallet.pay.IVivoPayRemoteServiceCallback");
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
