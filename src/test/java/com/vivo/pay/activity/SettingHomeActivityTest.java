package com.vivo.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.pay.IdRes2;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.view.SettingItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.SessionCache;
import backend.WalletServer;
import host.Start;

/**
 * The app boots from its VivoPayApp, and the manifest's launcher, the home screen, opens with its rows and the
 * signed-in user's state: it signs her in to the wallet, then shows her raldador balance and, with no card bound,
 * the bank card row's add button; its rows light when pressed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs it; the app booted here stays out of the other tests' sandbox
public class SettingHomeActivityTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void launcherOpensWithItsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VivoPayApp);
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        Start.signInToWallet(app);
        SessionCache.saveMemberNo(""); // signed in to her account, not yet to the wallet: the home signs her in
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first launcher match must be the home.
        assertEquals(SettingHomeActivity.class.getName(), found.get(0).activityInfo.name);

        SettingHomeActivity home = Robolectric.buildActivity(SettingHomeActivity.class, launch).setup().get();
        // The looper is paused, so work posted during setup runs only when idled.
        ShadowLooper.idleMainLooper();

        List<String> texts = new ArrayList<>();
        Start.collectTexts(home.getWindow().getDecorView(), texts);
        for (int row : new int[]{R.string.setting_home_title, R.string.setting_home_raldador, R.string.setting_home_bank_card,
                R.string.setting_home_fingerprint, R.string.setting_home_web, R.string.setting_home_version}) {
            assertTrue(app.getString(row) + " in " + texts, texts.contains(app.getString(row)));
        }
        // The version row shows this exact version string.
        assertTrue(texts.toString(), texts.contains("V1.5.1.0"));

        View addCard = home.findViewById(IdRes2.bankCardItemId).findViewById(R.id.btn);
        // Waits up to 200 × 20 ms, about 4 s, for the add button, which shows only after the
        // server replies.
        for (int i = 0; i < 200 && addCard.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one login, so the home does not sign her in twice.
        assertEquals(1, server.state().count("/api/account/login"));
        assertTrue(server.state().count("/user_center/bankcard/info/userbankcardlistwithoutnfc") > 0);
        assertEquals("no card bound: the add button", View.VISIBLE, addCard.getVisibility());
        TextView balance = home.findViewById(IdRes2.raldadorItemId).findViewById(R.id.desText);
        assertEquals("0.00", balance.getText().toString());

        // a pressed row lights its ClickHighlightDrawable background, and the light fades when it is let go
        SettingItemView row = firstRow(home.getWindow().getDecorView());
        // The idle colour is sampled before any press, as the baseline for both checks.
        int idle = backgroundPixel(row);
        row.setPressed(true);
        // 300 ms lets the highlight animate in before sampling.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNotEquals(Integer.toHexString(idle), idle, backgroundPixel(row));
        row.setPressed(false);
        // A full second lets the light fade completely, since the check below is exact.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(idle, backgroundPixel(row));
    }

    /**
     * Depth-first search that returns the first SettingItemView in child order, or null.
     */
    private static SettingItemView firstRow(View view) {
        if (view instanceof SettingItemView) {
            return (SettingItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SettingItemView row = firstRow(((ViewGroup) view).getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Draws only the row's background and reads its centre pixel; for a 400 × 120 row that is
     * (200, 60). The row must be laid out, because a bitmap of width or height 0 cannot be
     * created.
     */
    private static int backgroundPixel(View row) {
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        // as the row draws it: its background takes the row's bounds first
        row.getBackground().setBounds(0, 0, row.getWidth(), row.getHeight());
        row.getBackground().draw(new Canvas(bitmap));
        return bitmap.getPixel(row.getWidth() / 2, row.getHeight() / 2);
    }
}
