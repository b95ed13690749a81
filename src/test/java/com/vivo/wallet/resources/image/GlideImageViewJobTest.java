package com.vivo.wallet.resources.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.bankcard.adapter.SupportBankCardAdapter;
import com.vivo.wallet.bankcard.bean.SupportBankCard;

import org.junit.After;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.bankcard.resources.ViewResourceIds;
import app.glide.GlideRequestManager;
import backend.WalletServer;
import host.Start;

/**
 * A logo URL that the server stand-in serves ends up drawn in the app's GlideImageView on a
 * screen, and in a support bank row: Glide runs through the app's module (its OkHttp loader),
 * its request manager and its request builder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageViewJobTest {
    /**
     * The path /images/logo.png is what both tests count server requests by.
     */
    private static final String LOGO_URL = "http://images.wallet.example/images/logo.png";

    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        // Glide is process-wide. Tearing it down drops its caches and request managers, so the
        // next test fetches the logo again and its count of 1 holds.
        Glide.tearDown();
    }

    @Test
    public void theServedLogoIsDrawnInTheImageView() throws Exception {
        WalletServer server = bootAndPointAtServer();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity screen = controller.get();
        GlideImageView logo = new GlideImageView(screen);
        // A fixed 48 x 48 size gives Glide a target size, and makes (24, 24) the centre pixel read
        // below.
        screen.setContentView(logo, new FrameLayout.LayoutParams(48, 48));
        // Glide.with gives the app's own GlideRequestManager, which shows the app's Glide module
        // is the one in use.
        assertTrue(Glide.with(logo) instanceof GlideRequestManager);

        Glide.with(logo).load(LOGO_URL).into(logo);
        Bitmap drawn = drawnBitmap(logo);
        // One request: the bitmap came from the server in this test, not from a cache.
        assertEquals(1, server.state().count("/images/logo.png"));
        assertEquals(0xFF3F51B5, drawn.getPixel(24, 24));
        // The screen is torn down and the looper idled, so the requests tied to its lifecycle are
        // cleared before Glide is torn down in the @After.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** A row of the support bank list draws the bank's list logo without animation, cropped to a circle. */
    @Test
    public void aSupportBankRowDrawsItsLogoInACircle() throws Exception {
        WalletServer server = bootAndPointAtServer();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity screen = controller.get();
        SupportBankCard bank = new SupportBankCard();
        bank.setMBankName("中国工商银行");
        bank.setMListLogoUrl(LOGO_URL);
        SupportBankCardAdapter adapter = new SupportBankCardAdapter(screen);
        adapter.replaceItems(Collections.singletonList(bank));
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        // Idled so the list lays out and binds its one row, which starts the logo's load.
        ShadowLooper.idleMainLooper();

        Bitmap drawn = drawnBitmap(list.getChildAt(0).findViewById(ViewResourceIds.logoId));
        assertEquals(1, server.state().count("/images/logo.png"));
        // The centre has the logo's colour.
        assertEquals(0xFF3F51B5, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        // >>> 24 leaves the alpha byte. Alpha 0 at corner (0, 0) shows the circle crop left the
        // corner transparent.
        assertEquals(0, drawn.getPixel(0, 0) >>> 24);
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static WalletServer bootAndPointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        // The counts read later then start from this test's requests only.
        server.reset();
        return server;
    }

    private static Bitmap drawnBitmap(ImageView view) throws InterruptedException {
        Drawable drawn = view.getDrawable();
        // Up to 100 rounds of 50 ms, about 5 s. The load runs on Glide's threads and its result is
        // set on the main thread, so each round sleeps and then idles the main looper.
        for (int i = 0; i < 100 && !(drawn instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            drawn = view.getDrawable();
        }
        // On a timeout, the message names the drawable found instead, or null.
        assertTrue(String.valueOf(drawn), drawn instanceof BitmapDrawable);
        return ((BitmapDrawable) drawn).getBitmap();
    }
}
