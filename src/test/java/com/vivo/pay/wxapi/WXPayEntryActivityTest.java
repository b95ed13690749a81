package com.vivo.pay.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.event2.WechatRespEvent;
import host.Start;

/** WeChat comes back to the pay entry with its pay result, which the waiting pay flows get as a WechatRespEvent. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final List<WechatRespEvent> results = new ArrayList<>();

    @Subscribe
    public void onWechatResp(WechatRespEvent event) {
        results.add(event);
    }

    @Test
    public void aPayResultFromWeChatIsHandedOnAndAnythingElseJustCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        EventBus.getDefault().register(this);
        try {
            // WeChat's own SDK writes the answer as WeChat sends it
            Context weChat = new ContextWrapper(app) {
                @Override
                public String getPackageName() {
                    return "com.tencent.mm";
                }
            };
            PayResp resp = new PayResp();
            resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
            resp.prepayId = "wx-prepay-1";
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.targetClassName = WXPayEntryActivity.class.getName();
            args.bundle = bundle;
            args.content = "weixin://sendresp?appid=test";
            MMessageActV2.send(weChat, args);
            Intent fromWeChat = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull(fromWeChat);

            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
            assertTrue(entry.isFinishing());
            assertEquals(1, results.size());
            assertEquals(PayResp.ErrCode.ERR_USER_CANCEL, results.get(0).getErrorCode());
            assertEquals("wx-prepay-1", ((PayResp) results.get(0).getBaseResp()).prepayId);

            WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class,
                    new Intent(app, WXPayEntryActivity.class)).setup().get();
            assertTrue(other.isFinishing());
            assertEquals(1, results.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
