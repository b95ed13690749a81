package com.vivo.upgradelibrary.upmode.appdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.vivo.pay.IdRes2;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.activity.SettingHomeActivity;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskState;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadService;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.MyPackageInstallReceiver;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.WalletState;
import host.Start;

/** The upgrade: a version check from the home screen, answered with a newer version, shows the upgrade dialog; with the installed one, that it is the latest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class UpgradeDialogJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The user checks for a new version on the home screen; the stand-in offers version 1600 (the app is 1510). */
    private void checkFromHome() throws Exception {
        checkFromHome("1600");
    }

    /**
     * The offered version is set before the click, so the query that the click starts sees it.
     */
    private void checkFromHome(String newestVersion) throws Exception {
        Start.boot(app);
        Start.pointAtServer().reset();
        System.setProperty("server.newestVersion", newestVersion);
        // the security notice agreed, which the upgrade check's network access waits for
        WalletStore.putBoolean("com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS", true, true);
        // setup() takes the activity through create, start and resume, so its views exist and take
        // clicks.
        SettingHomeActivity home = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        home.findViewById(IdRes2.versionItemId).performClick();
    }

    /** The dialog that the check from the home screen opens. */
    private ActivityController<VivoUpgradeActivityDialog> openDialog() throws Exception {
        checkFromHome();
        // Other activities may start first; any intent that is not for the upgrade dialog is
        // dropped and the wait goes on, up to 200 rounds.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle(50);
            next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && !VivoUpgradeActivityDialog.class.getName().equals(next.getComponent().getClassName())) {
                next = null;
            }
        }
        assertNotNull("the dialog is started", next);
        // Robolectric does not launch started activities itself, so the captured intent is
        // replayed into a controller.
        ActivityController<VivoUpgradeActivityDialog> page = Robolectric.buildActivity(VivoUpgradeActivityDialog.class, next).setup();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Advances the main looper's clock, then gives other threads 20 ms of real time.
     */
    private static void idle(long millis) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }

    /**
     * Collects the texts from the whole window of the most recent dialog.
     */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Start.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void aVersionCheckWithANewerVersionShowsTheDialog() throws Exception {
        ActivityController<VivoUpgradeActivityDialog> page = openDialog();
        List<String> texts = dialogTexts();
        // The texts are captured before the page is torn down, and the assertions use that copy.
        page.pause().stop().destroy();
        assertTrue(texts.toString(), texts.contains("New version found"));
        assertTrue(texts.toString(), texts.contains("version 1600"));
        // the offer shows the package's size and no download progress yet
        assertTrue(texts.toString(), texts.contains("Size: 32 B"));
        // No text ending in "%" means no download percentage is shown.
        assertTrue(texts.toString(), texts.stream().noneMatch(text -> text.endsWith("%")));
    }

    /** Offered the installed version (the manifest's 1510), the check answers that the app is the latest and opens no dialog. */
    @Test
    public void aVersionCheckOfferedTheInstalledVersionSaysItIsTheLatest() throws Exception {
        checkFromHome("1510");
        // The toast comes after the query's answer, so it is polled for.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(50);
        }
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
        // Drains every started activity and checks that none of them is the upgrade dialog.
        for (Intent next = Shadows.shadowOf(app).getNextStartedActivity(); next != null; next = Shadows.shadowOf(app).getNextStartedActivity()) {
            assertFalse(VivoUpgradeActivityDialog.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void updateNowDownloadsTheOfferedPackage() throws Exception {
        ActivityController<VivoUpgradeActivityDialog> page = openDialog();
        String apk = PathManagerHolder.pathManager.getApkFilePath(app.getPackageName());
        // The old package is removed so the length wait below counts only this download.
        new File(apk).delete();
        // the buttons take one click a second
        idle(2000);
        ((BaseDialog) page.get().getiDialogUI()).firstButton.getView().performClick();
        String expected = "upgrade package of version 1600\n";
        // The file exists before its bytes are written, so the wait lasts until all 32 bytes are
        // there.
        for (int i = 0; i < 200 && new File(apk).length() < expected.length(); i++) {
            idle(50);
        }
        List<String> texts = dialogTexts();
        page.pause().stop().destroy();
        assertEquals(expected, new String(Files.readAllBytes(new File(apk).toPath()), StandardCharsets.UTF_8));
        assertTrue(texts.toString(), texts.contains("Downloading"));
    }

    @Test
    public void aPackageOnTheDeviceIsInstalledSilentlyOnceTheUserLetsTheAppInstall() throws Exception {
        // "Update now" downloads the package and hands it to the system's installer
        ActivityController<VivoUpgradeActivityDialog> page = openDialog();
        String pkg = app.getPackageName();
        new File(PathManagerHolder.pathManager.getApkFilePath(pkg)).delete();
        idle(2000);
        ((BaseDialog) page.get().getiDialogUI()).firstButton.getView().performClick();
        for (int i = 0; i < 200 && !installStepDone(pkg); i++) {
            idle(50);
        }
        page.pause().stop().destroy();
        assertTrue(installStepDone(pkg));
        // the user lets the app install packages: the next check finds the package on the device and installs it
        // through a package installer session, whose answer SilentInstallReceiver receives
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        PackageManager packages = app.getPackageManager();
        ComponentName installReceiver = new ComponentName(app, MyPackageInstallReceiver.class);
        checkFromHome();
        // The install receiver switching itself off marks the end of the install's answer, so the
        // wait lasts until then.
        for (int i = 0; i < 200 && packages.getComponentEnabledSetting(installReceiver)
                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED; i++) {
            idle(50);
        }
        List<PackageInstaller.SessionInfo> sessions = packages.getPackageInstaller().getAllSessions();
        // Exactly one installer session means the package was handed to the installer once.
        assertEquals(1, sessions.size());
        assertEquals(pkg, sessions.get(0).getAppPackageName());
        // the host's installer answers the commit with no status, which the receiver takes as STATUS_FAILURE: the
        // install failed, so the app does not exit for it and switches its install receiver off
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(installReceiver));
    }

    /**
     * A task extra of 90 marks the install step. A package with no task registered yet counts as
     * not done.
     */
    private static boolean installStepDone(String pkg) {
        TaskState task = (TaskState) TaskStateHolder.registry.states.get(pkg);
        return task != null && task.extra.get() == 90;
    }

    /** The next start of the download service, after what else the app started. */
    private Intent nextDownloadServiceStart() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = Shadows.shadowOf(app).getNextStartedService();
            if (next == null) {
                idle(50);
            } else if (DownloadService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aDownloadSentToTheBackgroundGoesOnInTheDownloadService() throws Exception {
        ActivityController<VivoUpgradeActivityDialog> page = openDialog();
        String pkg = app.getPackageName();
        String apk = PathManagerHolder.pathManager.getApkFilePath(pkg);
        new File(apk).delete();
        // a normal permission that the manifest asks for, granted at install
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE);
        WalletState server = Start.pointAtServer().state();
        // Holding the package keeps the download unfinished long enough to send it to the
        // background. The finally block releases it even if the test fails, so later tests are not
        // left waiting.
        server.holdUpgradePackage();
        try {
            backgroundDownload(page, pkg, apk, server);
        } finally {
            server.releaseUpgradePackage();
        }
    }

    private void backgroundDownload(ActivityController<VivoUpgradeActivityDialog> page, String pkg, String apk,
                                    WalletState server) throws Exception {
        idle(2000);
        BaseDialog dialog = (BaseDialog) page.get().getiDialogUI();
        dialog.firstButton.getView().performClick();
        // the package comes slowly: the dialog shows the download, and "background" in place of "Update now"
        for (int i = 0; i < 200 && TaskStateHolder.registry.getProgress(pkg) != 50; i++) {
            idle(50);
        }
        // Over one second passes, so the button's one-click-a-second limit lets this second click
        // through.
        idle(1100);
        List<String> texts = dialogTexts();
        // This same first button now reads "background", and clicking it hands the download to the
        // service.
        dialog.firstButton.getView().performClick();
        Intent start = nextDownloadServiceStart();
        assertNotNull("the download service is started", start);
        // Robolectric does not run started services itself, so the service is built from the
        // captured intent, with start ID 1.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertNotNull("it shows the download in its notification", Shadows.shadowOf(service.get()).getLastForegroundNotification());
        // There is no file yet, since the server still holds the package.
        assertFalse(new File(apk).exists());

        server.releaseUpgradePackage();
        TaskState task = (TaskState) TaskStateHolder.registry.states.get(pkg);
        // The wait lasts until the released download has reached the install step.
        for (int i = 0; i < 200 && task.extra.get() != 90; i++) {
            idle(50);
        }
        Intent stop = nextDownloadServiceStart();
        // The service is stopped by a second start carrying ACTION_STOP_SERVICE, with start ID 2.
        service.withIntent(stop).startCommand(0, 2);
        // This is read before destroy(), so it reflects only the service's own stopSelf.
        boolean stopped = Shadows.shadowOf(service.get()).isStoppedBySelf();
        service.destroy();
        page.pause().stop().destroy();
        assertTrue(texts.toString(), texts.contains("Downloading"));
        assertEquals("DownloadService stops once the download ends", "ACTION_STOP_SERVICE", stop.getAction());
        assertTrue(stopped);
        // the install step ran on a package that passed its SHA-256 check (a failed check deletes it)
        assertEquals(90, task.extra.get());
        assertEquals("upgrade package of version 1600\n", new String(Files.readAllBytes(new File(apk).toPath()), StandardCharsets.UTF_8));
    }
}
