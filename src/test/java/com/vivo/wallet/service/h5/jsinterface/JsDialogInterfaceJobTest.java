package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.WalletServer;
import host.PageHost;
import host.Start;

/**
 * A web page asks the user to pick from a list: the dialog shows the page's items and the pick reaches the page; its toast shows.
 * A page asks for a city: the picker shows the areas that the server lists and the pick reaches the page.
 * A page's confirm waits for the user, and the confirm button answers it true.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class JsDialogInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePagesListDialogAnswersThePickedItemAndItsToastShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/plan.html");
        HtmlWebView webView = PageHost.webView(host);

        PageHost.call(webView, "showListDialog", "onPicked", new JSONObject().put("title", "Billing")
                .put("list", new JSONArray().put("Monthly").put("Yearly")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = PageHost.find(dialog.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        JSONObject answer = PageHost.answer(webView, "onPicked");
        assertTrue(answer.getBoolean("result"));
        JSONObject picked = new JSONObject(answer.getString("data"));
        assertEquals(1, picked.getInt("index"));
        assertEquals("Yearly", picked.getString("name"));
        assertFalse(dialog.isShowing());

        PageHost.call(webView, "toast", "onToast", new JSONObject().put("tips", "Plan saved"));
        assertEquals("Plan saved", ShadowToast.getTextOfLatestToast());
        host.pause().stop().destroy();
    }

    @Test
    public void thePagesConfirmWaitsForTheUserAndTheConfirmButtonAnswersTrue() throws Exception {
        Start.boot(RuntimeEnvironment.getApplication());
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/plan.html");
        HtmlWebView webView = PageHost.webView(host);

        Boolean[] answer = new Boolean[1];
        JsResult result = new JsResult(done -> answer[0] = done.getResult());
        assertTrue(shadowOf(webView).getWebChromeClient().onJsConfirm(webView, webView.getUrl(), "Cancel the plan?", result));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the host's JsResult records a cancel without waking the page
        assertFalse(shadowOf(result).wasCancelled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Boolean.TRUE, answer[0]);
        host.pause().stop().destroy();
    }

    @Test
    public void thePagesCityPickerShowsTheServersAreasAndAnswersThePick() throws Exception {
        WalletServer server = Start.pointAtServer();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/loan.html");
        HtmlWebView webView = PageHost.webView(host);

        PageHost.call(webView, "showCityChooseDialog", "onCity", null);
        DialogFragment picker = null;
        for (int i = 0; i < 750 && picker == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            picker = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("CityDialog");
        }
        assertTrue(picker != null && picker.getDialog().isShowing());
        picker.getDialog().findViewById(com.vivo.pay.R.id.third_text).performClick();
        ShadowLooper.idleMainLooper();

        JSONObject answer = PageHost.answer(webView, "onCity");
        assertTrue(answer.getBoolean("result"));
        JSONObject picked = new JSONObject(answer.getString("data"));
        assertEquals("Guangdong/Shenzhen/Nanshan", picked.getString("provinceName") + "/"
                + picked.getString("cityName") + "/" + picked.getString("regionName"));
        assertEquals("440305", picked.getString("regionCode"));
        assertEquals(1, server.state().count("/loan/cities"));
        host.pause().stop().destroy();
    }
}
