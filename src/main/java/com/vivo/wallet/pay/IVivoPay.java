/*
 * Binder interface for a pay service whose calls pass strings, callback objects and binders across
 * processes. Stub is the receiving side: onTransact checks the caller's interface descriptor and
 * reads each call's arguments from the incoming Parcel in a fixed order. It then runs the matching
 * abstract method and writes a no-exception marker, plus any string result, to the reply. Senders
 * must use the same transaction numbers 1 to 6 and the same argument order.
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

public interface IVivoPay extends IInterface {
    String Pay(String str) throws RemoteException;
    String prePay(String str) throws RemoteException;
    void registerCallback(PayRemoteServiceCallback callback) throws RemoteException;
    void registerRemote(IBinder binder, String pkg) throws RemoteException;
    String test() throws RemoteException;
    void unregisterCallback(PayRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IVivoPay {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            // Registering the descriptor lets a same-process queryLocalInterface return this
            // object itself instead of a proxy.
            attachInterface(this, "com.vivo.wallet.pay.IVivoPay");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // PatchProxy.proxy is asked first with the boxed arguments. When it reports
            // isSupported, its Boolean result is returned and the dispatch below is skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 6232, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Codes 1 through 16777215 must begin with the descriptor. enforceInterface reads it
            // and throws SecurityException on a mismatch, before any method runs.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.vivo.wallet.pay.IVivoPay");
            }
            // This code asks only for the descriptor, which is written back without calling any
            // method.
            if (code == 1598968902) {
                reply.writeString("com.vivo.wallet.pay.IVivoPay");
                return true;
            }
            switch (code) {
                case 1:
                    String Pay = Pay(data.readString());
                    reply.writeNoException();
                    reply.writeString(Pay);
                    return true;
                case 2:
                    String test = test();
                    reply.writeNoException();
                    reply.writeString(test);
                    return true;
                case 3:
                    registerCallback(PayRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    unregisterCallback(PayRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 5:
                    String prePay = prePay(data.readString());
                    reply.writeNoException();
                    reply.writeString(prePay);
                    return true;
                case 6:
                    // The binder is read first and the package string second, so a sender writing
                    // them in another order would misread both.
                    registerRemote(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
