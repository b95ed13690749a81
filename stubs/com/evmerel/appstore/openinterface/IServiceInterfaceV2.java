/*
 * Stand-in for IServiceInterfaceV2 of the app store's service interface (an AIDL interface of the app store app,
 * which is not on this machine). It keeps the interface's calls and a Stub that binds in-process:
 * asInterface answers only a local implementation, and null for any other binder.
 */
package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Unlike a Stub generated from AIDL, this has no onTransact, so calls from another process reach
 * no method.
 */
public interface IServiceInterfaceV2 extends IInterface {
    String appDataRequest(int requestType, String data) throws RemoteException;

    int appRequest(int requestType, PackageData data) throws RemoteException;

    int multipleAppRequest(String operation, String source, List<PackageData> data) throws RemoteException;

    void queryPackageInfo(int queryType, String packageName, IDataCallback callback) throws RemoteException;

    void registerClientCallBack(String tag, IClientInterface callback, int registerWay) throws RemoteException;

    void registerDownloadCallback(String tag, IDownloadCallback callback, int registerWay) throws RemoteException;

    void searchAppAccordData(SearchData data) throws RemoteException;

    abstract class Stub extends Binder implements IServiceInterfaceV2 {
        private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IServiceInterfaceV2";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceInterfaceV2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServiceInterfaceV2 ? (IServiceInterfaceV2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
