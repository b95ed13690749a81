/*
 * Defines a Binder contract through which one process hands a face-recognition result and a
 * face-data string to another. Stub is the receiving side: an implementer extends it, and
 * onTransact unpacks each incoming call and invokes the matching method. Proxy2 is the calling
 * side: it packs the interface token and the arguments into a Parcel and calls transact on the
 * remote binder. asInterface decides which of the two a caller gets. Both sides rely on DESCRIPTOR
 * and on the two transaction codes agreeing. Each non-constructor method other than onTransact and
 * asBinder first calls PatchProxy.proxy and, when isSupported is true, returns that result instead
 * of running its own body.
 */
package app.res4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * 人脸识别回调接口
 * 用于接收人脸识别结果
 */
public interface IFaceCallback extends IInterface {
    /**
     * 人脸识别结果回调
     * @param status 结果状态码
     * @param message 消息描述
     * @param biometricsNo 结果附带的数据
     * @throws RemoteException 远程调用异常
     */
    void onFaceResult(int status, String message, String biometricsNo) throws RemoteException;

    /**
     * Across processes the returned string travels in the reply after the exception header; it may
     * be null, since Parcel strings can carry null.
     */
    String getFaceData() throws RemoteException;

    /**
     * The constructor attaches this object under DESCRIPTOR, so asInterface in the same process
     * finds it through queryLocalInterface and calls it directly, with no marshalling.
     */
    public static abstract class Stub extends Binder implements IFaceCallback {

        /**
         * Proxy2 writes this string as the interface token and onTransact checks it; if the two
         * ends use different strings, enforceInterface throws a SecurityException.
         */
        private static final String DESCRIPTOR = "com.vivo.wallet.service.h5.IAidlFaceCallback";
        /**
         * Code 1 is Binder.FIRST_CALL_TRANSACTION. If one value is changed here without the
         * matching change on the peer side, calls land on the wrong method.
         */
        static final int TRANSACTION_onFaceResult = 1;
        static final int TRANSACTION_getFaceData = 2;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Service side of a remote call: each code reads its arguments in the order the proxy
         * wrote them and calls this callback.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every code from 1 through 16777215 (Binder.LAST_CALL_TRANSACTION) must start with
            // the interface token. System codes such as INTERFACE_TRANSACTION lie above this range
            // and skip the check.
            if (code >= TRANSACTION_onFaceResult && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFaceResult:
                    // The arguments are read in the proxy's write order: the int status, then
                    // message, then biometricsNo. Swapping the two string reads would silently
                    // swap the values.
                    onFaceResult(data.readInt(), data.readString(), data.readString());
                    // writeNoException writes the header that the proxy's readException consumes
                    // before anything else in the reply.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFaceData:
                    String faceData = getFaceData();
                    reply.writeNoException();
                    // The string follows the header, matching Proxy2.getFaceData, which calls
                    // readException before readString.
                    reply.writeString(faceData);
                    return true;
                default:
                    // Other codes go to Binder's own handling, which covers the system codes it
                    // knows.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Returns null for a null binder. A binder in this process whose local interface is an
         * IFaceCallback is returned as it is. Anything else is wrapped in a new Proxy2, so calls
         * go through transact. A PatchProxy result takes precedence over all of these.
         */
        public static IFaceCallback asInterface(IBinder iBinder) {
            IInterface iInterfaceQueryLocalInterface;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iBinder}, null, changeQuickRedirect, true, 12547, new Class[]{IBinder.class}, IFaceCallback.class);
            if (proxy.isSupported) {
                return (IFaceCallback) proxy.result;
            }
            if (iBinder == null) {
                return null;
            }
            iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IFaceCallback)) {
                return new Proxy2(iBinder);
            }
            return (IFaceCallback) iInterfaceQueryLocalInterface;
        }

        /**
         * Each method packs the token and its arguments, makes a two-way transact, and rethrows
         * any remote exception through readException; the Parcels are always recycled in finally.
         */
        public static class Proxy2 implements IFaceCallback {

            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            // 人脸识别结果回调
            @Override
            public void onFaceResult(int status, String message, String biometricsNo) throws RemoteException {
                // 热修复拦截，允许动态替换此方法执行
                if (PatchProxy.proxy(new Object[]{status, message, biometricsNo}, this, changeQuickRedirect, false, 12549, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 获取可复用的Parcel对象（从对象池）
                Parcel dataParcel = Parcel.obtain();
                // 获取可复用的Parcel对象（从对象池）
                Parcel replyParcel = Parcel.obtain();
                try {
                    // 写入接口描述符（用于服务端验证）
                    dataParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    dataParcel.writeInt(status);
                    dataParcel.writeString(message);
                    dataParcel.writeString(biometricsNo);
                    
                    // With flags 0 the call is synchronous, so this thread blocks until the remote
                    // onFaceResult has returned and the reply is filled.
                    this.remote.transact(Stub.TRANSACTION_onFaceResult, dataParcel, replyParcel, 0);
                    
                    // 检查服务端是否抛出异常
                    replyParcel.readException();
                } finally {
                    // 回收Parcel对象到对象池
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public String getFaceData() throws RemoteException {
                // When PatchProxy reports isSupported, its result replaces the remote call and no
                // Parcel is obtained.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12550, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                // readString copies the value into a new String before the finally block recycles
                // both Parcels, so the returned value stays valid.
                try {
                    parcelObtain.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getFaceData, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    return parcelObtain2.readString();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, so passing the proxy on in
                // another Binder call hands over the original peer.
                return this.remote;
            }
        }
    }
}
