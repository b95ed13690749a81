package com.vivo.wallet.service.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.wxapi.WXEntryActivity;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import host.PageHost;
import host.Start;

/**
 * A web page's shareH5 call: the wallet's share dialog lists the apps on the phone, the one chosen
 * gets the share, and the answer that app sends back reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareDialogJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * One test covers three steps: a shareH5 through the dialog to WeChat, WeChat's answer back to
     * the page, and a direct share refused for a missing address.
     */
    @Test
    public void thePageSharesToWeChatAndGetsWeChatsAnswerAndAWrongDirectShareIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // Installing a package named as WeChat makes the dialog list WeChat's two entries.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // not WeChat's own signature, which this host can't have: WeChat's SDK hands it no request
        weChat.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/invite.html");
        HtmlWebView webView = PageHost.webView(host);
        assertNotNull(webView);

        // The page's share request: title, content, description and the page address.
        JSONObject share = new JSONObject().put("shareTitle", "Join the wallet")
                .put("shareContent", "https://h5.brand.example/invite.html?from=alice")
                .put("shareDesc", "A red packet for you").put("shareUrl", "https://h5.brand.example/invite.html");
        com.vivo.wallet.base.utils.DoubleClickHelper.resetClickState(); // an earlier test's tap on the same clock
        // Calling the client with a jsbridge URL plays the page's bridge call. handler names the
        // action, callback the function that gets the answer, and data carries the URL-encoded
        // JSON.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=shareH5&callback=onShared&data=" + Uri.encode(share.toString()));
        // The looper is paused, so the dialog shows only after the main looper is idled.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
        GridView targets = PageHost.find(dialog.getWindow().getDecorView(), GridView.class);
        assertNotNull(targets);
        // WeChat, its moments and the copied link: the phone has no SMS or mail app
        assertEquals(3, targets.getAdapter().getCount());
        // Position 0 is WeChat, the first entry of share_layout.
        View weChatItem = targets.getAdapter().getView(0, null, targets);
        assertEquals(app.getResources().getStringArray(R.array.share_layout)[0],
                ((TextView) weChatItem.findViewById(R.id.share_view_c)).getText().toString());

        targets.performItemClick(weChatItem, 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse("the dialog closes once the share is handed to WeChat", dialog.isShowing());

        // WeChat answers through its SDK, as WeChat sends it: the share was made
        Context weChatApp = new ContextWrapper(app) {
            // Only the package name changes, so the answer appears to come from WeChat's package.
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // A success response, written to a bundle with the token that marks it as a message
        // response.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = SendMessageToWX.Resp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The answer is addressed to this app's WXEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=test";
        MMessageActV2.send(weChatApp, args);
        // send starts the entry activity through the context. Robolectric records the intent, and
        // the activity is built from it here.
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
        ShadowLooper.idleMainLooper();
        // The entry activity finishes once it has passed the answer on.
        assertTrue(entry.get().isFinishing());

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onShared("));
        // The page's answer is a JavaScript call with one quoted JSON string. For
        // onShared("{\"result\":true}") the tokener reads the quoted argument, with the trailing
        // ")" cut off, and the result is parsed again as an object.
        JSONObject result = new JSONObject(new org.json.JSONTokener(answer.substring("onShared(".length(), answer.length() - 1)).nextValue().toString());
        assertTrue(result.getBoolean("result"));
        JSONObject data = new JSONObject(result.getString("data"));
        assertEquals(1, data.getInt("resultCode"));
        assertEquals("2", data.getString("shareWay"));

        // a direct share of a web page without its address: the page is told its request was wrong
        JSONObject direct = new JSONObject().put("shareType", 1).put("mediaType", 5).put("title", "Join the wallet");
        // The same bridge, with handler share, answers through onDirectShare.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://call?handler=share&callback=onDirectShare&data=" + Uri.encode(direct.toString()));
        ShadowLooper.idleMainLooper();
        String refused = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(refused, refused.startsWith("onDirectShare(") && refused.contains("99"));
        // Both activities are torn down, so none stays alive into the next test.
        entry.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
