/*
 * Defines the Binder contract by which a client registers and unregisters an IFaceCallback with a
 * face-recognition service. Stub is the service side: onTransact checks the token, reads the
 * callback's binder, turns it into an IFaceCallback through IFaceCallback.Stub.asInterface, and
 * calls the matching method. Neither method declares RemoteException, so an implementation cannot
 * throw it.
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
 * 人脸识别服务接口
 */
public interface IFaceRecognition extends IInterface {
    /**
     * 取消注册人脸识别回调接口
     * 从服务端移除指定的回调接口
     * @param callback 要取消注册的回调接口
     */
    void unregisterCallback(IFaceCallback callback);

    /**
     * 注册人脸识别回调接口
     * 将客户端的回调接口注册到服务端，以便接收识别结果
     * @param callback 人脸识别回调接口
     */
    void registerCallback(IFaceCallback callback);

    /**
     * A service extends Stub and implements the two methods. The constructor attaches it under
     * DESCRIPTOR, so queryLocalInterface on this binder returns it.
     */
    public static abstract class Stub extends Binder implements IFaceRecognition {
        private static final String DESCRIPTOR = "com.vivo.wallet.service.h5.IAidlFaceRecognition";
        /**
         * registerCallback is code 1 and unregisterCallback is code 2; a caller that transacts
         * directly must use these same values.
         */
        static final int TRANSACTION_registerCallback = Binder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = Binder.FIRST_CALL_TRANSACTION + 1;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        // 返回当前对象的Binder（本地对象）
        public IBinder asBinder() {
            return this;
        }

        /**
         * 处理远程调用请求
         * 
         * @param code    操作码，标识要执行的方法
         * @param data    请求参数
         * @param reply   返回结果
         * @param flags   调用标志
         * @return true 表示请求已处理
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // PatchProxy 热修复拦截，用于在运行时动态替换此方法的执行
            PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{code, data, reply, flags}, // 方法参数：操作码、请求数据、响应数据、调用标志
                this,                                   // 当前对象引用
                changeQuickRedirect,                    // 热修复重定向
                false,                                  // 是否静态方法
                12552,                                  // 方法唯一标识符，用于定位被修复的方法
                new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, // 参数类型数组
                Boolean.TYPE                            // 返回值类型
            );
            
            // 如果热修复框架已处理此调用，直接返回结果
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            
            // 验证接口令牌，确保调用来自正确的接口
            if (code >= TRANSACTION_registerCallback && code <= 16777215) {
                // A call that lacks the matching token throws a SecurityException here, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
            }
            
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                    // readStrongBinder gives the callback binder the caller wrote. asInterface
                    // turns it into the Stub itself when the caller is in this process, into a
                    // Proxy2 otherwise, and into null when a null binder was written.
                    registerCallback(IFaceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    // For a remote binder, asInterface builds a new Proxy2 on every call, so the
                    // object passed here is not the same object that was passed at registration.
                    unregisterCallback(IFaceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
