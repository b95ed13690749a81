package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.vivo.pay.VivoPayApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import host.Start;

/** The upgrade's install receiver: once the package is replaced, it handles the broadcast and switches itself off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class MyPackageInstallReceiverJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void theReplacedPackageIsSeenOnceByTheInstallReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        ComponentName receiver = new ComponentName(app, MyPackageInstallReceiver.class);
        // as the silent install leaves it before the package is replaced
        app.getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // setPackage addresses the broadcast to this app, as the system sends MY_PACKAGE_REPLACED
        // only to the replaced package.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        // In PAUSED looper mode the broadcast is delivered only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        // Disabled after one delivery, a later replaced-package broadcast no longer reaches the
        // receiver.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
    }
}
