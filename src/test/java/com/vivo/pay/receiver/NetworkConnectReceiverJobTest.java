package com.vivo.pay.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.pay.VivoPayApp;
import com.vivo.pay.activity.SettingHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.event2.EnabledHolder;
import host.Start;

/** The home screen's network receiver: the first connectivity change (the sticky one at registration) is skipped, a later one tells the screens the network is back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as SettingHomeActivityTest: the app booted here stays out of the other tests' sandbox
public class NetworkConnectReceiverJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    /**
     * JUnit makes a new instance for each test, so this list only holds events posted while this
     * test is registered.
     */
    private final List<EnabledHolder> changes = new ArrayList<>();
    private ActivityController<SettingHomeActivity> home;

    @Subscribe
    public void onNetworkChange(EnabledHolder event) {
        changes.add(event);
    }

    @After
    public void closeHome() {
        // EventBus.getDefault() is process-wide, so a subscriber left registered would keep
        // collecting events during later tests.
        EventBus.getDefault().unregister(this);
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void aSecondConnectivityChangeTellsTheScreensTheNetworkIsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        home = Robolectric.buildActivity(SettingHomeActivity.class).setup();
        // Registered only after the screen is set up, so events posted while it starts are not
        // counted; only the two broadcasts below are.
        EventBus.getDefault().register(this);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With the PAUSED looper a broadcast reaches the receiver only when the main looper is
        // idled.
        ShadowLooper.idleMainLooper();
        // The receiver treats its first delivery as the sticky one it gets at registration, so
        // nothing is posted yet.
        assertEquals("the first change is skipped", 0, changes.size());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(1, changes.size());
        // The second change is posted as one event, with the network marked enabled.
        assertTrue(changes.get(0).isEnabled());
    }
}
