package com.vivo.wallet.service.h5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.service.FaceAidlService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import app.res4.IFaceCallback;
import host.Start;

/**
 * The face entrance over AIDL: a caller binds FaceAidlService and registers its callback for its user,
 * opens the face page with that user's face input, the page's JS hands its result to the activity, and
 * when the page closes the result comes back to the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class AidlFaceEntranceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private ServiceController<FaceAidlService> service;

    @After
    public void restoreProcessState() throws Exception {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void thePageResultComesBackToTheCallersCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Intent bind = new Intent(app, FaceAidlService.class);
        service = Robolectric.buildService(FaceAidlService.class, bind).create();
        IBinder faceService = service.get().onBind(bind);
        // the caller's own callback binder, as its generated stub answers: its user, then the result
        String[] result = new String[1];
        Binder callback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.vivo.wallet.service.h5.IAidlFaceCallback");
                if (code == 1) {
                    result[0] = data.readInt() + " " + data.readString() + " " + data.readString();
                }
                reply.writeNoException();
                if (code == 2) {
                    reply.writeString("u-1");
                }
                return true;
            }
        };
        Parcel register = Parcel.obtain();
        register.writeInterfaceToken("com.vivo.wallet.service.h5.IAidlFaceRecognition");
        register.writeStrongBinder(callback);
        Parcel reply = Parcel.obtain();
        assertTrue(faceService.transact(IBinder.FIRST_CALL_TRANSACTION, register, reply, 0));

        String faceInput = "{\"name\":\"Alice\",\"idNo\":\"110101199001011234\",\"faceToken\":\"ft-1\",\"orderNo\":\"o-9\","
                + "\"srcProduct\":\"loan\",\"userId\":\"u-1\"}";
        Postcard postcard = ARouter.getInstance().build("/common/aidl/base_web_activity").withString("faceInputData", faceInput);
        LogisticsCenter.completion(postcard);
        ActivityController<? extends android.app.Activity> page = Robolectric.buildActivity(postcard.getDestination().asSubclass(
                android.app.Activity.class), new Intent(app, postcard.getDestination()).putExtras(postcard.getExtras())).setup();
        ShadowLooper.idleMainLooper();
        WebView webView = ((AidlFaceEntranceActivity) page.get()).webView;
        String faceResult = "{\"code\":0,\"msg\":\"passed\",\"bizToken\":\"b-7\"}";
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=setFaceResult&callback=cb1&data=" + Uri.encode(faceResult));
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        assertEquals("0 passed " + faceResult, result[0]);
    }

    @Test
    public void aCallerWhoseCallbackExtendsTheStubGetsItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Intent bind = new Intent(app, FaceAidlService.class);
        service = Robolectric.buildService(FaceAidlService.class, bind).create();
        IBinder faceService = service.get().onBind(bind);
        String[] result = new String[1];
        IFaceCallback.Stub callback = new IFaceCallback.Stub() {
            @Override
            public void onFaceResult(int status, String message, String biometricsNo) {
                result[0] = status + " " + message + " " + biometricsNo;
            }

            @Override
            public String getFaceData() {
                return "u-1";
            }
        };
        // the caller lives in another process: the service holds only a binder, whose calls reach the stub by transact
        Binder acrossProcesses = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return callback.transact(code, data, reply, flags);
            }
        };
        Parcel register = Parcel.obtain();
        register.writeInterfaceToken("com.vivo.wallet.service.h5.IAidlFaceRecognition");
        register.writeStrongBinder(acrossProcesses);
        assertTrue(faceService.transact(IBinder.FIRST_CALL_TRANSACTION, register, Parcel.obtain(), 0));

        // the face page, as it closes, hands the user's result to the service
        String faceResult = "{\"code\":0,\"msg\":\"passed\",\"bizToken\":\"b-7\"}";
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("result.face").putExtra("code", 0)
                .putExtra("msg", "passed").putExtra("userId", "u-1").putExtra("faceResult", faceResult));
        ShadowLooper.idleMainLooper();

        assertEquals("0 passed " + faceResult, result[0]);
    }
}
