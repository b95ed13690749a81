/*
 * Defines a binder interface that delivers a PaymentResult to a listener through two calls,
 * onMessageArrived (code 1) and callback (code 2), neither of which returns a value. Proxy writes
 * the descriptor token and the result, encoded by _Parcel as a presence flag followed by the
 * fields. It then blocks on transact and rethrows any exception reported in the reply.
 * Stub.onTransact checks the token, decodes the argument with the same _Parcel helper and
 * dispatches by code. asInterface returns the local Stub for in-process binders and a Proxy
 * otherwise, and Default ignores both calls.
 */
package com.vivo.safecenter.aidl.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IOnMessageListener extends IInterface {
    public static final String DESCRIPTOR = "com.vivo.safecenter.aidl.payment.IOnMessageListener";

    void callback(PaymentResult paymentResult) throws RemoteException;

    void onMessageArrived(PaymentResult paymentResult) throws RemoteException;

    public static abstract class Stub extends Binder implements IOnMessageListener {
        /**
         * These codes must stay in step with the transact calls in Proxy; the numbering does not
         * follow declaration order.
         */
        static final int TRANSACTION_callback = 2;
        static final int TRANSACTION_onMessageArrived = 1;

        public Stub() {
            attachInterface(this, IOnMessageListener.DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public static IOnMessageListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IOnMessageListener.DESCRIPTOR);
            if (iin == null || !(iin instanceof IOnMessageListener)) {
                return new Proxy(obj);
            }
            return (IOnMessageListener) iin;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-range codes carry an interface token, so only they are checked against
            // this descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IOnMessageListener.DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; it is answered with the descriptor
            // instead of being dispatched.
            if (code != 1598968902) {
                if (code != 1) {
                    if (code != 2) {
                        // Any code other than 1 or 2 is left to Binder's base implementation.
                        return super.onTransact(code, data, reply, flags);
                    }
                    // Both calls share one wire layout and differ only in code, so a swapped code
                    // would reach the other method with no decoding error.
                    callback((PaymentResult) _Parcel.readTypedObjectCompat(data, PaymentResult.CREATOR));
                    // The exception header is still written even though nothing is returned,
                    // because Proxy's readException expects it.
                    reply.writeNoException();
                    return true;
                }
                onMessageArrived((PaymentResult) _Parcel.readTypedObjectCompat(data, PaymentResult.CREATOR));
                reply.writeNoException();
                return true;
            }
            reply.writeString(IOnMessageListener.DESCRIPTOR);
            return true;
        }

        public static class Proxy implements IOnMessageListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IOnMessageListener.DESCRIPTOR;
            }

            @Override // com.vivo.safecenter.aidl.payment.IOnMessageListener
            public void onMessageArrived(PaymentResult msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IOnMessageListener.DESCRIPTOR);
                    // A null msg is sent as a single 0 int and comes back as null in onTransact,
                    // so listener implementations can receive null.
                    _Parcel.writeTypedObjectCompat(_data, msg, 0);
                    this.mRemote.transact(1, _data, _reply, 0);
                    // readException rethrows an exception that the remote side recorded in the
                    // reply instead of a no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.vivo.safecenter.aidl.payment.IOnMessageListener
            public void callback(PaymentResult msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IOnMessageListener.DESCRIPTOR);
                    _Parcel.writeTypedObjectCompat(_data, msg, 0);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Encodes a nullable Parcelable as an int presence flag followed by the object's own fields,
     * so null and non-null values share one format.
     */
    public static class _Parcel {
        static Object readTypedObjectCompat(Parcel in, Parcelable.Creator c) {
            // A flag of 0 yields null and reads nothing more; any other value lets the creator
            // read the fields that follow. For example, a result with sort 3 arrives as 1, 3, ...
            // and is rebuilt.
            return in.readInt() != 0 ? c.createFromParcel(in) : null;
        }

        static void writeTypedObjectCompat(Parcel out, Parcelable parcelable, int parcelableFlags) {
            if (parcelable == null) {
                out.writeInt(0);
                return;
            }
            out.writeInt(1);
            // The flags are passed through to writeToParcel unchanged; Proxy always passes 0.
            parcelable.writeToParcel(out, parcelableFlags);
        }
    }

    public static class Default implements IOnMessageListener {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.vivo.safecenter.aidl.payment.IOnMessageListener
        public void onMessageArrived(PaymentResult msg) {
        }

        @Override // com.vivo.safecenter.aidl.payment.IOnMessageListener
        public void callback(PaymentResult msg) {
        }
    }
}
