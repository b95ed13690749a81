package com.vivo.upgradelibrary.upmode.appdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.pay.IdRes2;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.activity.SettingHomeActivity;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    private final Application app = RuntimeEnvironment.getApplication();

    /** The user checks for a new version on the home screen; the stand-in offers version 900. */
    private ActivityController<VivoUpgradeActivityDialog> openDialog() throws Exception {
        Start.boot(app);
        Start.pointAtServer().reset();
        System.setProperty("server.newestVersion", "900");
        // the security notice agreed, which the upgrade check's network access waits for
        WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", true, true);
        SettingHomeActivity home = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        home.findViewById(IdRes2.versionItemId).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle(50);
            next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && !VivoUpgradeActivityDialog.class.getName().equals(next.getComponent().getClassName())) {
                next = null;
            }
        }
        assertNotNull("the dialog is started", next);
        ActivityController<VivoUpgradeActivityDialog> page = Robolectric.buildActivity(VivoUpgradeActivityDialog.class, next).setup();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static void idle(long millis) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Start.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void aVersionCheckWithANewerVersionShowsTheDialog() throws Exception {
        ActivityController<VivoUpgradeActivityDialog> page = openDialog();
        List<String> texts = dialogTexts();
        page.pause().stop().destroy();
        assertTrue(texts.toString(), texts.contains("New version found"));
        assertTrue(texts.toString(), texts.contains("version 900"));
        // the offer shows the package's size and no download progress yet
        assertTrue(texts.toString(), texts.contains("Size: 31 B"));
        assertTrue(texts.toString(), texts.stream().noneMatch(text -> text.endsWith("%")));
    }

    @Test
    public void updateNowDownloadsTheOfferedPackage() throws Exception {
        ActivityController<VivoUpgradeActivityDialog> page = openDialog();
        String apk = PathManagerHolder.pathManager.getApkFilePath(app.getPackageName());
        new File(apk).delete();
        // the buttons take one click a second
        idle(2000);
        ((BaseDialog) page.get().getiDialogUI()).firstButton.getView().performClick();
        String expected = "upgrade package of version 900\n";
        for (int i = 0; i < 200 && new File(apk).length() < expected.length(); i++) {
            idle(50);
        }
        List<String> texts = dialogTexts();
        page.pause().stop().destroy();
        assertEquals(expected, new String(Files.readAllBytes(new File(apk).toPath()), StandardCharsets.UTF_8));
        assertTrue(texts.toString(), texts.contains("Downloading"));
    }
}
