package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.openinterface.SearchData;
import com.evmerel.appstore.sdk.download.DownloadServiceConnection;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.resources.cpd.AppDownloadHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import host.PageHost;
import host.Start;

/** A page asks whether the phone's app store downloads in the app, and has it download an app: the store gets the download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start initializes the app store's SDK
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class H5DownloadJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /** The app store's download service as the phone's app store answers it: downloads in the app, and takes the downloads asked of it. */
    private static class AppStoreService extends IServiceInterfaceV2.Stub {
        /**
         * A blocking queue because the SDK hands downloads over from its own thread while the test
         * polls.
         */
        final LinkedBlockingQueue<PackageData> downloads = new LinkedBlockingQueue<>();

        @Override
        public void queryPackageInfo(int queryType, String packageName, IDataCallback callback) throws android.os.RemoteException {
            // Reports silent download as supported (1) only for query type 4; any other query type
            // gets 0.
            callback.onDataResponse(queryType, "[{\"isSupportSilentDownload\":\"" + (queryType == 4 ? 1 : 0) + "\"}]");
        }

        @Override
        public int appRequest(int requestType, PackageData data) {
            // Only request type 2 is taken as a download; every other request is accepted and
            // dropped.
            if (requestType == 2) {
                downloads.add(data);
            }
            return 0;
        }

        @Override
        public String appDataRequest(int requestType, String data) {
            return "";
        }

        @Override
        public int multipleAppRequest(String operation, String source, List<PackageData> data) {
            return 0;
        }

        @Override
        public void registerClientCallBack(String tag, IClientInterface callback, int registerWay) {
        }

        @Override
        public void registerDownloadCallback(String tag, IDownloadCallback callback, int registerWay) {
        }

        @Override
        public void searchAppAccordData(SearchData data) {
        }
    }

    @Before
    @After
    public void leaveTheStoreUnbound() {
        // the app store's connection and the answer it gave live for the process: the next test's app has no store,
        // and a bind that an earlier test's app started within the last ten seconds would hold this test's bind back
        ReflectionHelpers.setField(DownloadServiceConnection.getInstance(), "downloadService", null);
        // Zero puts the last connect time far enough back that the ten-second hold cannot apply.
        ReflectionHelpers.setField(DownloadServiceConnection.getInstance(), "lastConnectTime", 0L);
        // Clears the cached answer, so isSupportCpd below must ask the store again.
        ReflectionHelpers.setField(AppDownloadHelper.getInstance(), "supportSilentDownload", false);
    }

    @Test
    public void thePageLearnsTheStoreDownloadsAndItsDownloadReachesTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        AppStoreService store = new AppStoreService();
        // Any bind with the store's action and package connects to this service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.evmerel.appstore.openinterface.IServiceInterfaceV2").setPackage("com.evmerel.appstore"),
                new ComponentName("com.evmerel.appstore", "com.evmerel.appstore.OpenService"), store);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/apps.html");

        // useCache false makes the page ask the store now; the answer's data is itself a JSON
        // string.
        JSONObject supported = PageHost.answer(PageHost.call(host, "isSupportCpd", "{\"useCache\":false}", 10000));
        assertTrue(new JSONObject(supported.getString("data")).getBoolean("isSupportDownload"));

        // appId is sent as a string and arrives as the int mId 1042; apkId is appended to the
        // download URL as ad_apk, giving reader.apk?ad_apk=77.
        JSONObject app1 = new JSONObject().put("appId", "1042").put("packageName", "com.brand.reader").put("cnName", "Reader")
                .put("downloadURL", "https://apps.brand.example/reader.apk").put("apkId", "77");
        assertTrue(PageHost.answer(PageHost.call(host, "downloadApp", new JSONObject().put("appInfo", app1.toString()).toString(), 10000)).getBoolean("result"));
        // Up to 500 rounds of 10 ms each, about five seconds, before the download counts as lost.
        PackageData download = null;
        for (int i = 0; i < 500 && download == null; i++) { // the SDK hands it on from its own thread
            ShadowLooper.idleMainLooper();
            download = store.downloads.poll(10, TimeUnit.MILLISECONDS);
        }
        assertNotNull(download);
        assertEquals("com.brand.reader", download.mPackageName);
        assertEquals(1042, download.mId);
        assertEquals("https://apps.brand.example/reader.apk?ad_apk=77", download.mDownloadUrl);
        host.pause().stop().destroy();
    }
}
