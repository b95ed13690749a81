package com.vivo.wallet.selvano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import host.Start;

/** A sign request from another app: the sign cashier's answer goes back to the caller as the task-finish broadcast. */
@RunWith(RobolectricTestRunner.class)
public class VivoSignSdkBridgeActivityTest {

    @Test
    public void theCashiersSignResultGoesBackToTheCallingApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        ARouter.init(app);
        List<Intent> answers = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("com.vivo.wallet.pay.plugin.bc.taskfinish"));

        Intent request = new Intent(app, VivoSignSdkBridgeActivity.class)
                .putExtra("prepayparam", "{\"appId\":\"app1\",\"bizContent\":\"{\\\"merchantOrderNo\\\":\\\"M-7\\\"}\"}")
                .putExtra("payType", 7)
                .putExtra("key_identity_key", "caller-1")
                .putExtra("thirdapppackagename", "com.example.shop");
        ActivityController<VivoSignSdkBridgeActivity> controller = Robolectric.buildActivity(VivoSignSdkBridgeActivity.class, request).setup();
        Intent signed = new Intent().putExtra("result", 1).putExtra("tradeOrderNo", "T-1").putExtra("agreementNo", "A-1");
        controller.get().onActivityResult(97, Activity.RESULT_OK, signed);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        Intent answer = answers.get(0);
        assertEquals("caller-1", answer.getStringExtra("key_identity_key"));
        assertEquals("M-7", answer.getStringExtra("outTradeOrderNo"));
        assertEquals("T-1", answer.getStringExtra("intradeno"));
        assertEquals("A-1", answer.getStringExtra("agreementNo"));
        assertEquals(20000, new JSONObject(answer.getStringExtra("payResultresponse")).getInt("mPayResultCode"));
    }
}
