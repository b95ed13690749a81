package com.vivo.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.vivo.pay.VivoPayApp;
import com.vivo.pay.external.activity.WalletPaySettingActivity;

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

import analytics.DataReporter;
import host.Start;

/** The pay settings page as the system settings and their search open it: each entry shows the page and reports under its own page id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the settings pages booted here stay out of the other tests' sandbox
public class WalletPaySettingEntryJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private final String pageId = DataReporter.getFSpm();
    /** A settings page pins the process-wide merged ROM version while resumed and puts it back on pause. */
    private ActivityController<? extends WalletPaySettingActivity> page;

    @After
    public void restoreProcessState() throws Exception {
        // The page is torn down before the id is restored, so its pause restores the ROM version
        // first.
        if (page != null) {
            page.pause().stop().destroy();
        }
        DataReporter.setFSpm(pageId);
    }

    private List<String> open(Class<? extends WalletPaySettingActivity> entry, Intent intent) throws Exception {
        page = Robolectric.buildActivity(entry, intent).setup();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        Start.collectTexts(page.get().getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void theSettingsActionOpensThePayPageUnderItsPageId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        // setPackage limits the action to this app's manifest, the way the system settings send
        // it.
        Intent action = new Intent("com.vivo.pay.action.walletpay.setting").setPackage(app.getPackageName());
        ResolveInfo handler = app.getPackageManager().resolveActivity(action, 0);
        assertEquals(ToWalletPayTransActivity.class.getName(), handler.activityInfo.name);

        List<String> texts = open(ToWalletPayTransActivity.class, action.setClassName(app, handler.activityInfo.name));
        assertTrue(texts.toString(), texts.contains("Pay settings"));
        // Each entry reports under its own id; the search entry below expects a different one.
        assertEquals("145_40_4_1_648_20230707", DataReporter.getFSpm());
    }

    @Test
    public void theSearchResultOpensThePayPageUnderItsOwnPageId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        // The search entry has no action, so it is opened by explicit class name.
        List<String> texts = open(ToSearchWalletPayTransActivity.class, new Intent().setClassName(app, ToSearchWalletPayTransActivity.class.getName()));
        assertTrue(texts.toString(), texts.contains("Pay settings"));
        assertEquals("145_112_4_1_648_20230802", DataReporter.getFSpm());
    }
}
