package com.vivo.upgradelibrary.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.vivo.pay.VivoPayApp;
import com.vivo.upgradelibrary.R;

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

/** The upgrade's locale receiver: on a locale change the download channel is made again with the texts of the resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
public class ThemeChangedReceiverJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aLocaleChangeMakesTheUpgradeChannelAgain() {
        // VivoPayApp's start began the upgrade library, which made the channel and registered the receiver
        Application app = RuntimeEnvironment.getApplication();
        // Before the locale change, the channel already carries the resource text, which shows the
        // app's start made it.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String name = app.getString(R.string.vivo_upgrade_notification_channel_name);
        assertEquals(name, manager.getNotificationChannel("vivo_upgrade_channel_id").getName().toString());
        // the channel as the earlier locale named it
        manager.createNotificationChannel(new NotificationChannel("vivo_upgrade_channel_id", "Mises à jour",
                NotificationManager.IMPORTANCE_LOW));
        // The broadcast is sent only after the name was overwritten, so the assertion below can
        // tell that the receiver renamed the channel.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // In PAUSED looper mode the receiver runs only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        NotificationChannel channel = manager.getNotificationChannel("vivo_upgrade_channel_id");
        assertEquals(name, channel.getName().toString());
        // Making the channel again also keeps it in the upgrade's channel group.
        assertEquals("vivo_upgrade_channel_group_id", channel.getGroup());
    }
}
