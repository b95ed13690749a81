package com.vivo.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.torviria.widget.listitem.VListBase;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.external.activity.WalletPaySecurityInfoActivity;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.UserInfoManager;
import com.vivo.wallet.pay.activity.PaySecurityActivity;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;

import org.junit.After;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.account.SessionCache;
import galvezo.core.PointManager;
import host.Start;

/** The app's deep links and hand-offs, from VivoPayApp: the home link with its security notice (whose agree starts the SDKs), a wallet link handed to its route, the route hand-off after a login check, the security info page's titled links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeepLinkJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    /** A settings page pins the process-wide merged ROM version while resumed and puts it back on pause. */
    private ActivityController<WalletPaySecurityInfoActivity> settingsPage;
    /** The security notice agreed, which a test's agreement stores for the process. */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";

    @After
    public void restoreProcessState() throws Exception {
        if (settingsPage != null) {
            settingsPage.pause().stop().destroy();
        }
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
    }

    @Test
    public void theHomeLinkOpensTheHomeOnceTheSecurityNoticeIsAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vivopay://com.vivo.pay/home")).setPackage(app.getPackageName());
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(StartTransActivity.class.getName(), handler.activityInfo.name);

        StartTransActivity start = Robolectric.buildActivity(StartTransActivity.class, link.setClassName(app, handler.activityInfo.name)).setup().get();
        ShadowActivity.IntentForResult notice = Shadows.shadowOf(start).getNextStartedActivityForResult();
        assertEquals(PaySecurityActivity.class.getName(), notice.intent.getComponent().getClassName());

        PaySecurityActivity security = Robolectric.buildActivity(PaySecurityActivity.class, notice.intent).setup().get();
        TextView tipsView = ((VPrivacyComplianceView) security.findViewById(R.id.privacyViewId)).getPrivacyStateView();
        CharSequence tips = tipsView.getText();
        ClickableSpan[] links = ((Spanned) tips).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals("the device information and statement links", 2, links.length);
        for (ClickableSpan span : links) {
            TextPaint drawn = new TextPaint();
            span.updateDrawState(drawn);
            assertNotEquals("a link is drawn apart from the text", tipsView.getCurrentTextColor(), drawn.getColor());
        }
        security.findViewById(R.id.vprivacy_positive_button).performClick();
        assertTrue(security.isFinishing());
        Intent agreed = Shadows.shadowOf(security).getResultIntent();
        assertTrue(agreed.getBooleanExtra("com.vivo.wallet.ikey.PAY_APK_SECURITY_AGREE_RESULT", false));

        Shadows.shadowOf(start).receiveResult(notice.intent, Shadows.shadowOf(security).getResultCode(), agreed);
        Intent home = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(SettingHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("from_dp", home.getStringExtra("from"));
        assertTrue(start.isFinishing());
    }

    /** The next page that {@code from} starts of the given type: a route goes on after its interceptors, on their thread. */
    private static Intent awaitStarted(Activity from, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type.getName() + " starts");
    }

    @Test
    public void agreeingTheSecurityNoticeStartsTheSdks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        PaySecurityActivity security = Robolectric.buildActivity(PaySecurityActivity.class).setup().get();
        security.findViewById(R.id.vprivacy_positive_button).performClick();
        for (int i = 0; i < 200 && PointManager.getInstance().getContext4() != app; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertSame("the points SDK started", app, PointManager.getInstance().getContext4());
        assertSame("the crash collector started", app, CrashCollector.getInstance().getContext());
    }

    @Test
    public void theInterceptPageHandsTheRouteOnWithItsExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.signInToWallet(app); // the route's page asks for a signed-in wallet user
        Start.pointAtServer().reset(); // whose user info the intercept page fetches from the stand-in
        Bundle extras = new Bundle();
        extras.putString("from", "from_dp");
        Intent intercept = new Intent(app, InterceptLoadActivity.class)
                .putExtra("com.vivo.wallet.ikey.arouter_uri", Uri.parse("vivopay://com.vivo.pay/common/base_web_activity"))
                .putExtra("com.vivo.wallet.ikey.arouter_bundle", extras)
                .putExtra("com.vivo.wallet.ikey.arouter_flags", 0);
        InterceptLoadActivity activity = Robolectric.buildActivity(InterceptLoadActivity.class, intercept).setup().get();
        Intent next = awaitStarted(activity, BaseWebActivity.class);
        assertEquals("from_dp", next.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theInterceptPageSignsAUserWithoutAMemberNumberInToTheWallet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.signInToWallet(app);
        SessionCache.saveMemberNo(""); // whose member number the wallet has not cached yet
        Start.pointAtServer().reset(); // which signs her in by her user name
        Intent intercept = new Intent(app, InterceptLoadActivity.class)
                .putExtra("com.vivo.wallet.ikey.arouter_uri", Uri.parse("vivopay://com.vivo.pay/common/base_web_activity"))
                .putExtra("com.vivo.wallet.ikey.arouter_bundle", new Bundle());
        InterceptLoadActivity activity = Robolectric.buildActivity(InterceptLoadActivity.class, intercept).setup().get();
        awaitStarted(activity, BaseWebActivity.class);
        assertFalse(TextUtils.isEmpty(SessionCache.getMemberNo()));
    }

    @Test
    public void theSecurityInfoPageOpensTheUserAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        settingsPage = Robolectric.buildActivity(WalletPaySecurityInfoActivity.class,
                new Intent(app, WalletPaySecurityInfoActivity.class).putExtra("isToSettingWalletPay", true)).setup();
        Activity info = settingsPage.get();
        assertEquals(app.getString(R.string.user_agreement), ((VListBase) info.findViewById(R.id.securityItem1)).getTitleView().getText().toString());
        assertEquals(app.getString(R.string.privacy_policy), ((VListBase) info.findViewById(R.id.securityItem2)).getTitleView().getText().toString());
        info.findViewById(R.id.securityItem1).performClick();
        Intent web = Shadows.shadowOf(info).getNextStartedActivity();
        assertTrue(web.getStringExtra("web_url"), web.getStringExtra("web_url").startsWith("https://"));
    }

    @Test
    public void aWalletLinkOpensTheCardListOnceTheSecurityNoticeIsAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.signInToWallet(app); // the card list asks for a signed-in wallet user
        Start.pointAtServer().reset(); // whose user info the intercept page fetches from the stand-in
        WalletStore.putBoolean(SECURITY_STATUS, false, true); // whose security notice this link asks for again
        UserInfoManager.getInstance().clearUserInfo(); // and whose user info the wallet has not fetched yet
        Intent link = new Intent(app, DelegateActivity.class).setData(Uri.parse("vivowallet://com.vivo.wallet/bankcard/cardlist_activity?has_bind_bank_card=1"));
        DelegateActivity delegate = Robolectric.buildActivity(DelegateActivity.class, link).setup().get();
        ShadowActivity.IntentForResult notice = Shadows.shadowOf(delegate).getNextStartedActivityForResult();
        assertEquals(PaySecurityActivity.class.getName(), notice.intent.getComponent().getClassName());
        PaySecurityActivity security = Robolectric.buildActivity(PaySecurityActivity.class, notice.intent).setup().get();
        security.findViewById(R.id.vprivacy_positive_button).performClick();
        Shadows.shadowOf(delegate).receiveResult(notice.intent, Shadows.shadowOf(security).getResultCode(), Shadows.shadowOf(security).getResultIntent());
        // the route waits on the intercept page, which hands it on
        Intent intercept = awaitStarted(delegate, InterceptLoadActivity.class);
        InterceptLoadActivity held = Robolectric.buildActivity(InterceptLoadActivity.class, intercept).setup().get();
        Intent cards = awaitStarted(held, com.vivo.wallet.bankcard.view.FastPayCardListActivity.class);
        assertEquals("1", cards.getStringExtra("has_bind_bank_card"));
    }
}
