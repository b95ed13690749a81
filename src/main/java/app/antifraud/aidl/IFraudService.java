/*
 * Client side of a one-method Binder interface: asInterface turns an IBinder into an
 * IFraudService, either the in-process object the binder already holds under the descriptor string
 * or a Proxy2 that carries each call across processes. On the proxy, getDetectionResult sends
 * transaction 1 with only the interface token and reads back a single string.
 */
package app.antifraud.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFraudService extends IInterface {
    String getDetectionResult() throws RemoteException;

    abstract class FraudServiceStub extends Binder implements IFraudService {
        public static IFraudService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A same-process implementation is returned directly so no parcel round trip happens;
            // any other binder is wrapped in a proxy.
            IInterface localInterface = binder.queryLocalInterface("com.iqoo.secure.antifraud.thirdpart.IAntiFraudDetectService");
            if (localInterface != null && (localInterface instanceof IFraudService)) {
                return (IFraudService) localInterface;
            }
            return new Proxy2(binder);
        }

        public static class Proxy2 implements IFraudService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getDetectionResult() throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.iqoo.secure.antifraud.thirdpart.IAntiFraudDetectService");
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // string is read.
                    reply.readException();
                    return reply.readString();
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
