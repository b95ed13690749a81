package com.vivo.wallet.resources.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.util.SdkInitUtils;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;
import com.vivo.wallet.service.h5.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.AccountUrls;
import app.event2.DualFlag;
import host.Start;

/** The services that the resources module's routes name, reached through ARouter as their callers reach them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceRoutesJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    /**
     * Copy-on-write because EventBus may post the state from another thread while the test polls
     * the list.
     */
    private final List<DualFlag> upgradeStates = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onUpgradeState(DualFlag state) {
        upgradeStates.add(state);
    }

    @After
    public void restoreProcessState() {
        // Runs after every test, including those that never registered, so the upgrade subscriber
        // does not carry over to later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void oldPersonCenterPathsGoToTheirNewRoutes() throws Exception {
        Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        // The old personcenter path is rewritten to the pay route when the postcard is built,
        // before any navigation.
        assertEquals("/pay/red_packet", ARouter.getInstance().build("/personcenter/red_packet").getPath());
        assertTrue(ARouter.getInstance().build("/personcenter/userinformation_service").navigation() instanceof PersonCenterUserDataService);
    }

    @Test
    public void routeObjectsTravelAsJson() throws Exception {
        Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        RequestTagConfigData tag = new RequestTagConfigData();
        tag.setTagKey("k");
        tag.setTagValue("v");
        Postcard postcard = ARouter.getInstance().build("/pay/red_packet").withObject("tag", tag);
        String json = postcard.getExtras().getString("tag");
        // withObject stores the object as a JSON string in the extras. The expected string fixes
        // the field names and their order, and includes isSetH5Resource at its default, false.
        assertEquals("{\"tagKey\":\"k\",\"tagValue\":\"v\",\"isSetH5Resource\":false}", json);
        // It is read back through the same serialization service, so writing and reading agree on
        // the field names.
        RequestTagConfigData back = ARouter.getInstance().navigation(SerializationService.class).json2Object(json, RequestTagConfigData.class);
        assertEquals("v", back.getTagValue());
    }

    @Test
    public void riskAssessmentOpensTheRiskPageForTheChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        Start.signInToWallet(app); // the risk page's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info
        ((RiskAssessmentService) ARouter.getInstance().build("/resources/app_risk_assessment_service").navigation()).assessRisk("fund");
        Intent page = null;
        // Up to 250 rounds of 20 ms. The route's interceptors run off the main thread, so the page
        // start only shows after some rounds.
        for (int i = 0; i < 250 && page == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            page = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(page);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The channel passed to assessRisk becomes the URL's only query parameter.
        assertEquals(AccountUrls.riskUrl + "?channelName=fund", page.getStringExtra("web_url"));
        assertEquals("风险评估", page.getStringExtra("title"));
    }

    @Test
    public void aPageAskingForAnUpgradeLearnsTheAppIsNewest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        // Set before the upgrade helper is initialised. With the newest version at 0, the single
        // state posted below is not active.
        System.setProperty("server.newestVersion", "0");
        SdkInitUtils.initUpgradeHelper(app);
        // Registered only after boot and setup, so only states posted for this upgrade request are
        // collected.
        EventBus.getDefault().register(this);
        // what a web page that this version can't serve asks for
        ((UpGradeService) ARouter.getInstance().build("/resources/app_upgrade_service").navigation()).upgrade(2);
        for (int i = 0; i < 250 && upgradeStates.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one state: the request is answered once.
        assertEquals(1, upgradeStates.size());
        assertFalse(upgradeStates.get(0).isActive());
    }

    @Test
    public void aWebPageGetsTheBasicCookiesWithTheRequestTag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        String url = "https://wallet.fintech.example/home";
        ARouter.getInstance().navigation(WebViewService.class).loadUrl(app, url, "com.vivo.pay");
        // The cookies are read straight after loadUrl returns, so they must be set for the URL by
        // the time it returns.
        String cookies = CookieManager.getInstance().getCookie(url);
        assertNotNull(cookies);
        assertTrue(cookies, cookies.contains("vvc_pn=" + app.getPackageName()));
        // the request tag route answers no tag here: the page is told so by an empty value
        assertTrue(cookies, cookies.contains("vvc_tc_fd="));
    }
}
