/*
 * Receiving side of a callback interface: HybridClientStub attaches itself under the descriptor
 * string, and onTransact unpacks incoming transactions into onMessage or onEvent, which subclasses
 * implement.
 */
package app.hybrid.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HybridClient extends IInterface {
    void onEvent(String hybridId, int type, Bundle bundle);

    void onMessage(String hybridId, int type, String message);

    abstract class HybridClientStub extends Binder implements HybridClient {
        public HybridClientStub() {
            attachInterface(this, "com.vivo.hybrid.main.aidl.IHybridClient");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transaction 1 carries a string, an int and a string, read in that order, so the
            // order must match the sender's writes.
            if (code == 1) {
                data.enforceInterface("com.vivo.hybrid.main.aidl.IHybridClient");
                onMessage(data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.vivo.hybrid.main.aidl.IHybridClient");
                // An int flag comes before the Bundle: zero means null was sent, anything else
                // means a Bundle follows in the parcel.
                onEvent(data.readString(), data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.vivo.hybrid.main.aidl.IHybridClient");
                return true;
            }
        }
    }
}
