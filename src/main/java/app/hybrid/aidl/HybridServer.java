/*
 * Caller side of a two-method Binder interface: asInterface returns the in-process HybridServer
 * for the descriptor if the binder holds one, otherwise a Proxy2 that writes each call into a
 * parcel and transacts it. A static defaultImpl on Proxy2, read through getDefaultImpl, takes over
 * a call when transact reports that the remote side did not handle it. registerClient passes a
 * HybridClient's binder to the remote side so that it can call back.
 */
package app.hybrid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HybridServer extends IInterface {
    void sendMessage(String hybridId, String message) throws RemoteException;

    void registerClient(String hybridId, HybridClient client, int type) throws RemoteException;

    abstract class HybridServerStub extends Binder implements HybridServer {
        public static HybridServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.vivo.hybrid.main.aidl.IHybridServer");
            if (localInterface == null || !(localInterface instanceof HybridServer)) {
                return new Proxy2(binder);
            }
            return (HybridServer) localInterface;
        }

        public static HybridServer getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements HybridServer {
            /**
             * Fallback target, used only when transact returns false; it stays null unless
             * something assigns it.
             */
            public static HybridServer defaultImpl;
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void sendMessage(String hybridId, String message) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.vivo.hybrid.main.aidl.IHybridServer");
                    parcel.writeString(hybridId);
                    parcel.writeString(message);
                    // Flag 1 makes this a one-way call, so no reply parcel is passed and no remote
                    // exception can be read back.
                    if (!this.remote.transact(2, parcel, null, 1)) {
                        if (HybridServerStub.getDefaultImpl() != null) {
                            HybridServerStub.getDefaultImpl().sendMessage(hybridId, message);
                        }
                    }
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public void registerClient(String hybridId, HybridClient client, int type) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.hybrid.main.aidl.IHybridServer");
                    data.writeString(hybridId);
                    // A null client is sent as a null binder rather than causing a failure here.
                    if (client != null) {
                        iBinder = client.asBinder();
                    } else {
                        iBinder = null;
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeInt(type);
                    // When transact fails and a fallback exists, the call is replayed on the
                    // fallback; otherwise any exception the remote side wrote into the reply is
                    // rethrown here.
                    if (this.remote.transact(1, data, reply, 0) || HybridServerStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        HybridServerStub.getDefaultImpl().registerClient(hybridId, client, type);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
