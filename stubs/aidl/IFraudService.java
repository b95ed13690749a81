/*
 * Stand-in for IFraudService, the AIDL interface of the phone's anti-fraud service (a device
 * service of the maker's security app, not rebuilt here). It keeps the interface's call and a stub
 * that binds in-process: asInterface answers only a local implementation, and null for any other
 * binder.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IFraudService extends IInterface {
    String getRiskResult() throws RemoteException;

    abstract class FraudServiceStub extends Binder implements IFraudService {
        private static final String DESCRIPTOR = "aidl.IFraudService";

        public FraudServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFraudService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null; generated AIDL stubs wrap it in a proxy.
            return local instanceof IFraudService ? (IFraudService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
