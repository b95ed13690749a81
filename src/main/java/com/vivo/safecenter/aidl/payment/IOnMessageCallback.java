/*
 * Defines a binder interface with one call that sends an int and a boolean to another process and
 * gets a String back. Stub is the receiving side. Its asInterface returns the local object when
 * caller and callee share a process; otherwise it wraps the binder in Proxy. Proxy.response
 * marshals the arguments into a Parcel, transacts code 1 and reads the reply string.
 * Stub.onTransact unpacks the same layout in the same order, so the two sides must change
 * together.
 */
package com.vivo.safecenter.aidl.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnMessageCallback extends IInterface {
    public static final String DESCRIPTOR = "com.vivo.safecenter.aidl.payment.IOnMessageCallback";

    String response(int i, boolean z) throws RemoteException;

    public static abstract class Stub extends Binder implements IOnMessageCallback {
        /**
         * This code must match the one Proxy passes to transact; renumbering only one side routes
         * calls to the wrong handler.
         */
        static final int TRANSACTION_response = 1;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is
            // how asInterface skips marshalling for in-process callers.
            attachInterface(this, IOnMessageCallback.DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public static IOnMessageCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IOnMessageCallback.DESCRIPTOR);
            // A null or foreign local interface means the binder belongs to another process or
            // another interface, so calls go through Proxy and the binder driver.
            if (iin == null || !(iin instanceof IOnMessageCallback)) {
                return new Proxy(obj);
            }
            return (IOnMessageCallback) iin;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the user-call range (IBinder.FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION); for them the caller's interface token is checked, and
            // enforceInterface throws if it names a different interface.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IOnMessageCallback.DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, the system query that is answered with
            // the descriptor and carries no token.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // The boolean travels as an int: Proxy writes 1 for true and 0 for false,
                        // and any nonzero value reads as true, so response(7, true) goes out as 7,
                        // 1 and is rebuilt as (7, true).
                        String _result = response(data.readInt(), data.readInt() != 0);
                        // The exception header must come before the result because Proxy calls
                        // readException before readString.
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(IOnMessageCallback.DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements IOnMessageCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IOnMessageCallback.DESCRIPTOR;
            }

            @Override // com.vivo.safecenter.aidl.payment.IOnMessageCallback
            public String response(int callID, boolean isBackground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IOnMessageCallback.DESCRIPTOR);
                    _data.writeInt(callID);
                    _data.writeInt(isBackground ? 1 : 0);
                    // Flags 0 makes this a blocking call that waits for the reply parcel before
                    // returning.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public static class Default implements IOnMessageCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            // Default has no binder behind it, and its response returns null for every input.
            return null;
        }

        @Override // com.vivo.safecenter.aidl.payment.IOnMessageCallback
        public String response(int callID, boolean isBackground) {
            return null;
        }
    }
}
