package com.vivo.upgradelibrary.upmode.appdialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.pay.IdRes2;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.activity.SettingHomeActivity;
import com.vivo.wallet.base.utils.WalletStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Start;

/** The upgrade: a version check from the home screen, answered with a newer version, shows the upgrade dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class UpgradeDialogJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aVersionCheckWithANewerVersionShowsTheDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        System.setProperty("server.newestVersion", "900");
        // the security notice agreed, which the upgrade check's network access waits for
        WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", true, true);
        SettingHomeActivity home = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        home.findViewById(IdRes2.versionItemId).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && !VivoUpgradeActivityDialog.class.getName().equals(next.getComponent().getClassName())) {
                next = null;
            }
        }
        assertNotNull("the dialog is started", next);
        ActivityController<VivoUpgradeActivityDialog> page = Robolectric.buildActivity(VivoUpgradeActivityDialog.class, next).setup();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        Start.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        page.pause().stop().destroy();
        assertTrue(texts.toString(), texts.contains("New version found"));
        assertTrue(texts.toString(), texts.contains("version 900"));
    }
}
