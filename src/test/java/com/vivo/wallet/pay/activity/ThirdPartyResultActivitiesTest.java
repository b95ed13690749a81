package com.vivo.wallet.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.vivo.wallet.pay.PayResourceIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import dcep.event.RedirectEvent;
import dcep.event.ResultInfo;
import dcep.event.Tag2;
import host.Start;

/** The screens that the QQ wallet, an Alipay mini program and the digital currency app come back to, in the booted app. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyResultActivitiesTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onResult(ResultInfo info) {
            received.add(info);
        }

        @Subscribe
        public void onRedirect(RedirectEvent event) {
            received.add(event);
        }

        @Subscribe
        public void onMiniProgram(Tag2 status) {
            received.add(status.getTag());
        }
    }

    private final Events events = new Events();

    @Before
    public void register() {
        Start.boot(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
        OpenApiFactory.setNextResultForTest(false, -1);
    }

    @Test
    public void qqWalletAnswerIsPostedAsThePayResult() {
        QQResultActivity unpaid = Robolectric.buildActivity(QQResultActivity.class, new Intent()).setup().get();
        ResultInfo cancelled = (ResultInfo) events.received.get(0);
        assertEquals(3, cancelled.code);
        assertEquals("-1", cancelled.status);
        assertTrue(unpaid.isFinishing());

        OpenApiFactory.setNextResultForTest(true, 0);
        Robolectric.buildActivity(QQResultActivity.class, new Intent()).setup();
        assertEquals(1, ((ResultInfo) events.received.get(1)).code);
        assertEquals(2, events.received.size());
    }

    @Test
    public void alipayMiniProgramStatusIsPostedAndTheScreenReturnsOk() {
        TransPayResultActivity back = Robolectric.buildActivity(TransPayResultActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("wallet://pay/result?aliMiniProgramPayStatus=9000"))).create().get();
        assertEquals("9000", events.received.get(0));
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());

        Robolectric.buildActivity(TransPayResultActivity.class, new Intent()).create();
        assertEquals(1, events.received.size());
    }

    @Test
    public void digitalCurrencyRedirectIsForwardedOnlyForThePayPath() {
        Uri pay = Uri.parse("wallet://dcep.example/pay/dcep?orderNo=42");
        DcepResultActivity forwarded = Robolectric.buildActivity(DcepResultActivity.class,
                new Intent(Intent.ACTION_VIEW, pay)).create().get();
        assertEquals(new RedirectEvent(pay), events.received.get(0));
        assertTrue(forwarded.isFinishing());

        DcepResultActivity other = Robolectric.buildActivity(DcepResultActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wallet://dcep.example/other"))).create().get();
        assertEquals(1, events.received.size());
        assertTrue(other.isFinishing());
    }

    @Test
    public void digitalCurrencyPageIsLoadedAndItsLinkHandedToTheApp() {
        String html = "<form action='https://bank.example/dcep/submit'></form>";
        ActivityController<DcepDelegateActivity> controller = Robolectric.buildActivity(DcepDelegateActivity.class,
                new Intent().putExtra("jumpToDcepHtmlData", html)).create();
        ViewGroup container = controller.get().findViewById(PayResourceIds.webViewContainer);
        WebView webView = (WebView) container.getChildAt(0);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("https://bank.example", loaded.baseUrl);
        assertEquals(html, loaded.data);

        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                new FakeRequest(Uri.parse("dcep://pay?token=1")));
        assertTrue(handled);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Uri.parse("dcep://pay?token=1"), started.getData());

        ActivityController<DcepDelegateActivity> emptyController = Robolectric.buildActivity(DcepDelegateActivity.class, new Intent()).create();
        DcepDelegateActivity empty = emptyController.get();
        assertTrue(empty.isFinishing());
        assertNull(((ViewGroup) empty.findViewById(PayResourceIds.webViewContainer)).getChildAt(0));
        emptyController.destroy(); // the page that closed at once goes away without a crash
    }

    private static final class FakeRequest implements android.webkit.WebResourceRequest {
        private final Uri url;

        FakeRequest(Uri url) {
            this.url = url;
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return true;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public java.util.Map<String, String> getRequestHeaders() {
            return new java.util.HashMap<>();
        }
    }
}
