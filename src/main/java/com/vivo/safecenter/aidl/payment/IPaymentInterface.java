/*
 * Defines the binder service that clients use to receive PaymentResult updates. A client passes an
 * IOnMessageListener binder to register, unregister or request the result list, and passes a
 * module number with an IOnMessageCallback binder to setModule, which returns a String. Proxy
 * sends each listener or callback as a strong binder reference, so the service can later call back
 * into the client through that object's own Proxy. Stub.onTransact reads the binder back, converts
 * it with the matching asInterface and dispatches on codes 1 to 4. Only setModule carries a reply
 * value; the other calls reply with just the exception header.
 */
package com.vivo.safecenter.aidl.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPaymentInterface extends IInterface {
    public static final String DESCRIPTOR = "com.vivo.safecenter.aidl.payment.IPaymentInterface";

    void getResultList(IOnMessageListener iOnMessageListener) throws RemoteException;

    void registerListener(IOnMessageListener iOnMessageListener) throws RemoteException;

    String setModule(int i, IOnMessageCallback iOnMessageCallback) throws RemoteException;

    void unregisterListener(IOnMessageListener iOnMessageListener) throws RemoteException;

    public static abstract class Stub extends Binder implements IPaymentInterface {
        /**
         * The codes do not follow declaration order: unregisterListener is 3 and setModule is 4,
         * and Proxy and onTransact must use the same numbers.
         */
        static final int TRANSACTION_getResultList = 1;
        static final int TRANSACTION_registerListener = 2;
        static final int TRANSACTION_setModule = 4;
        static final int TRANSACTION_unregisterListener = 3;

        public Stub() {
            attachInterface(this, IPaymentInterface.DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public static IPaymentInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IPaymentInterface.DESCRIPTOR);
            if (iin == null || !(iin instanceof IPaymentInterface)) {
                return new Proxy(obj);
            }
            return (IPaymentInterface) iin;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-range codes must carry this interface's token, or enforceInterface throws
            // before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IPaymentInterface.DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor alone.
            if (code != 1598968902) {
                if (code == 1) {
                    // asInterface returns null when no binder was sent, and otherwise wraps a
                    // remote binder in a new Proxy, so implementations can receive a null
                    // listener.
                    getResultList(IOnMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                } else if (code == 2) {
                    registerListener(IOnMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                } else if (code == 3) {
                    // Each call builds a new Proxy, so the listener received here is not the same
                    // Java object as the one given to registerListener; matching the two needs
                    // asBinder().
                    unregisterListener(IOnMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                } else if (code != 4) {
                    // Codes outside 1 to 4 go to Binder's base implementation.
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // Arguments are read in the order Proxy wrote them, int first and binder
                    // second: setModule(2, cb) sends the token, then 2, then cb's binder.
                    String _result = setModule(data.readInt(), IOnMessageCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // The result string follows the exception header, which is the order setModule
                    // in Proxy reads them back.
                    reply.writeString(_result);
                    return true;
                }
            } else {
                reply.writeString(IPaymentInterface.DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements IPaymentInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IPaymentInterface.DESCRIPTOR;
            }

            @Override // com.vivo.safecenter.aidl.payment.IPaymentInterface
            public void getResultList(IOnMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPaymentInterface.DESCRIPTOR);
                    // writeStrongInterface sends the listener's binder; for a local Stub that is
                    // the object itself, which gives the service a reference it can call back on.
                    _data.writeStrongInterface(listener);
                    // The call blocks until the service's onTransact returns, even though no value
                    // comes back.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.vivo.safecenter.aidl.payment.IPaymentInterface
            public void registerListener(IOnMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPaymentInterface.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.vivo.safecenter.aidl.payment.IPaymentInterface
            public void unregisterListener(IOnMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPaymentInterface.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.vivo.safecenter.aidl.payment.IPaymentInterface
            public String setModule(int module, IOnMessageCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPaymentInterface.DESCRIPTOR);
                    _data.writeInt(module);
                    _data.writeStrongInterface(callback);
                    // setModule uses code 4 here, which must match the last branch in onTransact.
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // The string is read only after readException has confirmed that the remote
                    // call did not fail.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public static class Default implements IPaymentInterface {
        /**
         * Default has no binder, accepts every call without effect and returns null from
         * setModule.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.vivo.safecenter.aidl.payment.IPaymentInterface
        public void getResultList(IOnMessageListener listener) {
        }

        @Override // com.vivo.safecenter.aidl.payment.IPaymentInterface
        public void registerListener(IOnMessageListener listener) {
        }

        @Override // com.vivo.safecenter.aidl.payment.IPaymentInterface
        public void unregisterListener(IOnMessageListener listener) {
        }

        @Override // com.vivo.safecenter.aidl.payment.IPaymentInterface
        public String setModule(int module, IOnMessageCallback cb) {
            return null;
        }
    }
}
