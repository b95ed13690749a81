package com.vivo.wallet.resources.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import host.Start;

@RunWith(RobolectricTestRunner.class)
public class WalletShortcutReceiverTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private List<String> receiverLog() {
        // Only messages under the receiver's tag, in the order they were logged.
        return ShadowLog.getLogsForTag("VSP_WalletShortcutReceiver").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void theManifestReceiverLogsOnlyTheShortcutAddedBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // Sent to the app's own package so the manifest receiver gets it. Idling the main looper
        // then delivers it.
        app.sendBroadcast(new Intent("general.intent.action.SHORTCUT_ADDED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, receiverLog().size());
        assertEquals(true, receiverLog().get(0).startsWith("onReceive success requestCode intent"));

        // Called directly with an action other than SHORTCUT_ADDED. Its message comes second in
        // the log, after the broadcast's one.
        new WalletShortcutReceiver().onReceive(app, new Intent("other.action"));
        assertEquals("onReceive intent action is not shortcut added", receiverLog().get(1));
    }
}
