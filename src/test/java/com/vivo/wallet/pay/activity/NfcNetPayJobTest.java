package com.vivo.wallet.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.vivo.pay.VivoPayApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import host.Start;
import pay.plugin.PluginTask;
import pay.plugin.PluginTaskManager;

/** The NFC plugin's Alipay order: the page pays it through Alipay and hands Alipay's answer back with the NFC flags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WalletPaySettingJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class NfcNetPayJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void anAlipayOrderIsPaidThroughAlipayAndItsAnswerHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer();
        // the plugin's task for this order, which takes Alipay's answer
        PluginTask task = new PluginTask();
        PluginTaskManager.getInstance().tasks.put("N-1", task);
        Intent order = new Intent(app, NfcNetPayActivity.class)
                .putExtra("nfcPayType", 2)
                .putExtra("prepayparam", "{\"data\":{\"outTradeOrderNo\":\"N-1\",\"merchantNo\":\"M-1\",\"extInfo\":\"app_id=1&biz_content=card\"}}");
        NfcNetPayActivity page = Robolectric.buildActivity(NfcNetPayActivity.class, order).setup().get();
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.isFinishing());
        Intent answer = Shadows.shadowOf(page).getResultIntent();
        assertNotNull(answer);
        assertTrue(answer.getBooleanExtra("payIsNfc", false));
        assertEquals(2, answer.getIntExtra("nfcPayType", -1));
        PluginTaskManager.getInstance().tasks.remove("N-1");
        assertTrue(task.toString(), task.toString().contains("6001"));
    }

    @Test
    public void anOrderOfAPayTypeItDoesNotKnowClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Intent order = new Intent(app, NfcNetPayActivity.class).putExtra("nfcPayType", 3)
                .putExtra("prepayparam", "{\"data\":{\"outTradeOrderNo\":\"N-2\"}}");
        assertTrue(Robolectric.buildActivity(NfcNetPayActivity.class, order).setup().get().isFinishing());
    }
}
