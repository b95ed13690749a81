package com.evmerel.appstore.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.core.DownloadServerListener;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;
import com.evmerel.appstore.sdk.download.DownloadServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The app store connection that the start opens, and a download query made through it, where no
 * app store service answers the binding.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    @Test
    public void supportDownloadWithoutStoreAnswersNotSupported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        AppStore.getInstance().init(app, true, new DownloadServerListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisConnected() {
                events.add("disconnected");
            }
        });
        final List<String> answers = new ArrayList<>();
        AppStore.getInstance().supportDownload(null, new IQueryDataCallback() {
            @Override
            public void onDataResponse(int dataType, String data) {
                answers.add(dataType + " " + data);
            }
        });
        ShadowLooper.idleMainLooper();

        assertFalse(AppStore.getInstance().isDownloadServiceConnected());
        assertEquals(1, answers.size());
        assertEquals("4 [{\"isSupportSilentDownload\":\"0\"}]", answers.get(0));
    }

    @Test
    public void downloadAndInstallWithoutStoreAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        AppStore.getInstance().init(app, true, null);
        PackageData data = new PackageData();
        data.mPackageName = "com.example.game";
        // 1: the request waits for the binding, which no store answers.
        assertEquals(1, AppStore.getInstance().downloadApp(data, null));
        final List<String> answers = new ArrayList<>();
        AppStore.getInstance().installApp("com.example.game", true, "", new IQueryDataCallback() {
            @Override
            public void onDataResponse(int dataType, String data) {
                answers.add(dataType + " " + data);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertEquals("1 [{\"result_code\":-1100000}]", answers.get(0));
        assertFalse(AppStore.getInstance().isInstallServiceConnected());
    }

    @Test
    public void storeThatCannotBeBoundAnswersAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // A phone without the app store: neither of its services can be bound.
        shadowOf(app).declareActionUnbindable("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
        shadowOf(app).declareActionUnbindable("com.evmerel.appstore.assist.IAssistAidlInterface");
        AppStore.getInstance().init(app, true, null);
        // a bind tried by an earlier test in this process, within the last ten seconds, would hold this one back
        ReflectionHelpers.setField(DownloadServiceConnection.getInstance(), "lastConnectTime", 0L);
        final List<String> answers = new ArrayList<>();
        IQueryDataCallback callback = new IQueryDataCallback() {
            @Override
            public void onDataResponse(int dataType, String data) {
                answers.add(dataType + " " + data);
            }
        };
        AppStore.getInstance().supportDownload(null, callback);
        AppStore.getInstance().installApp("com.example.game", true, "", callback);
        assertEquals(2, answers.size());
        assertEquals("4 [{\"isSupportSilentDownload\":\"0\"}]", answers.get(0));
        assertEquals("1 [{\"result_code\":-1100000}]", answers.get(1));
    }
}
