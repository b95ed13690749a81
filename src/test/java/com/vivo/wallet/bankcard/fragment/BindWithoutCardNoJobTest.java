package com.vivo.wallet.bankcard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.R;
import com.vivo.wallet.bankcard.bean.SupportBankCard;
import com.vivo.wallet.bankcard.view.HtmlDataWebActivity;
import com.vivo.wallet.resources.route.UserInfoService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.WalletServer;
import host.Start;

/** Binding a card of a bank picked from the support bank list: its sheet's confirm sends the bind and opens the bank's signing page, which the bank's return closes. */
@RunWith(RobolectricTestRunner.class)
public class BindWithoutCardNoJobTest {
    /** What the start and the requests set for the whole process goes back, out of the other tests' way. */
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * Runs the main looper in 50 ms steps and sleeps briefly between them so work on other threads
     * can finish. It stops after 200 rounds, about 10 s of looper time, and fails if the condition
     * still doesn't hold.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void confirmingABankOpensItsSigningPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        // the signed-in user (password set, real name) as the app has loaded it
        UserInfoService users = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        // An array so the lambda can set it. A call to any of the callback's methods counts as
        // loaded.
        boolean[] loaded = new boolean[1];
        users.fetchUserInfo("bind", (UserInfoService.UserInfoCallback) Proxy.newProxyInstance(UserInfoService.UserInfoCallback.class.getClassLoader(),
                new Class<?>[]{UserInfoService.UserInfoCallback.class}, (proxy, method, args) -> loaded[0] = true));
        // The user info is in place before the sheet opens.
        idleUntil(() -> loaded[0]);

        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportBankCard bank = new SupportBankCard();
        bank.setMBankName("中国工商银行");
        bank.setMBankCodeVivo("ICBC");
        BindWithoutCardNoDialogFragment sheet = BindWithoutCardNoDialogFragment.newInstance(bank, 0);
        sheet.show(list.getSupportFragmentManager(), "SignConfirmDialogFragment");
        // show() commits the fragment asynchronously, so the dialog exists only after the looper
        // runs it.
        idleUntil(() -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        sheet.getDialog().findViewById(R.id.confirmButton).performClick();

        // The bind request runs off the main thread, so the page start is polled for rather than
        // expected right after the click.
        idleUntil(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent page = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(HtmlDataWebActivity.class.getName(), page.getComponent().getClassName());
        String submitUrl = page.getStringExtra("baseUrl");
        // The form posts to the bank's own signing address, named by the bank code set above.
        assertTrue(submitUrl, submitUrl.endsWith("/bank/ICBC/sign"));
        String form = page.getStringExtra("htmlData");
        assertNotNull(form);
        assertTrue(form, form.contains("action=\"" + submitUrl + "\""));
        // The confirm sends the bind exactly once.
        assertEquals(1, server.state().count("/user_center/bankcard/add/without/cardNo"));

        // the signing page shows the bank's form at the bank's address; the bank's return to the wallet closes it
        HtmlDataWebActivity signing = Robolectric.buildActivity(HtmlDataWebActivity.class, page).setup().get();
        ViewGroup content = signing.findViewById(R.id.contentLayout);
        // The web view is the last child of the content layout.
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(submitUrl, Shadows.shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(form, Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Takes the value of the form's returnUrl field. (?s) lets .* run across the form's lines.
        Uri returnUrl = Uri.parse(form.replaceAll("(?s).*name=\"returnUrl\" value=\"([^\"]*)\".*", "$1"));
        // The return address is handed to the page's client as the bank's redirect would hand it.
        // Every method of the request proxy answers with that Uri.
        web.getWebViewClient().shouldOverrideUrlLoading(web, (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> returnUrl));
        // Reaching the return address finishes the signing page.
        assertTrue(signing.isFinishing());
    }
}
