/*
 * Defines a Binder callback contract for account results and implements both of its ends. Stub is
 * the receiving side: onTransact reads arguments from the incoming Parcel in a fixed order and
 * dispatches them to the abstract callback methods. Proxy is the sending side: it writes the same
 * arguments in the same order and calls transact on the remote binder. asInterface chooses between
 * the two, and a process-wide default implementation, set once through setDefaultImpl, receives
 * calls that a Proxy could not deliver.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {

    void onAccountVerifyResult(int i,String callingName,String ssoid) throws RemoteException;
    void onAccountsChange(int i,String callingName,String ssoid) throws RemoteException;
    void onAccountInfoResult(String deviceId,String aaIdentifier,String aaToken,boolean isByToken) throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        /**
         * Every Proxy call writes this descriptor as the interface token, and onTransact checks it
         * with enforceInterface, so both ends must use the same string or each call is rejected.
         */
        public static final String DESCRIPTOR = "com.evmerel.account.aidl.IAccountCallBack";
        /**
         * These codes are the contract between Proxy and onTransact; changing a value on only one
         * side would dispatch calls to the wrong method.
         */
        public static final int TRANSACTION_onAccountInfoResult = 1;
        public static final int TRANSACTION_onAccountVerifyResult = 2;
        public static final int TRANSACTION_onAccountsChange = 3;

        /**
         * Attaching this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * return it directly when caller and callee share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object itself when the binder was attached
         * under DESCRIPTOR and implements this interface; otherwise it returns a new Proxy that
         * marshals each call across the binder.
         */
        public static IAccountCallBack asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IAccountCallBack)) {
                return new Proxy(iBinder);
            }
            return (IAccountCallBack) queryLocalInterface;
        }

        public static IAccountCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is stored; later calls and null arguments leave
         * the existing value in place and return false.
         */
        public static boolean setDefaultImpl(IAccountCallBack impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Arguments are read back in exactly the order Proxy writes them; for example,
         * onAccountInfoResult reads three strings and then an int, turning a written 1 into true
         * and 0 into false.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onAccountInfoResult:
                    data.enforceInterface(DESCRIPTOR);
                    onAccountInfoResult(data.readString(), data.readString(), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAccountVerifyResult:
                    data.enforceInterface(DESCRIPTOR);
                    onAccountVerifyResult(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAccountsChange:
                    data.enforceInterface(DESCRIPTOR);
                    onAccountsChange(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // For this code outside the three callbacks, the stub only writes its descriptor
                // into the reply and enforces no interface token; unknown codes fall through to
                // Binder's default handling.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IAccountCallBack {
            public static IAccountCallBack sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onAccountVerifyResult(int code, String appId, String ssoId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(code);
                    obtain.writeString(appId);
                    obtain.writeString(ssoId);
                    // When transact returns false and a default implementation is registered, the
                    // call is handed to it locally; otherwise readException rethrows any exception
                    // the remote side wrote into the reply.
                    if (!this.mRemote.transact(TRANSACTION_onAccountVerifyResult, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onAccountVerifyResult(code, appId, ssoId);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    // Both parcels came from Parcel.obtain, so they are returned to the pool here
                    // even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void onAccountsChange(int code, String appId, String ssoId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(code);
                    obtain.writeString(appId);
                    obtain.writeString(ssoId);
                    if (!this.mRemote.transact(TRANSACTION_onAccountsChange, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onAccountsChange(code, appId, ssoId);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void onAccountInfoResult(String code, String ssoid, String accountName, boolean isSucceed) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(code);
                    obtain.writeString(ssoid);
                    obtain.writeString(accountName);
                    // The boolean travels as an int, 1 or 0, because onTransact decodes it with
                    // readInt() != 0.
                    obtain.writeInt(isSucceed ? 1 : 0);
                    if (!this.mRemote.transact(TRANSACTION_onAccountInfoResult, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onAccountInfoResult(code, ssoid, accountName, isSucceed);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * A do-nothing implementation: every callback ignores its arguments and asBinder returns null,
     * so it carries no binder to send across processes.
     */
    class Default implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onAccountInfoResult(String deviceId, String aaIdentifier, String aaToken, boolean isByToken) {
        }

        @Override
        public void onAccountVerifyResult(int i, String callingName, String ssoid) {
        }

        @Override
        public void onAccountsChange(int i, String callingName, String ssoid) {
        }
    }
}
