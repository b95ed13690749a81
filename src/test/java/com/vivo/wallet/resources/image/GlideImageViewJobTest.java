package com.vivo.wallet.resources.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.vivo.pay.VivoPayApp;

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

import app.glide.GlideRequestManager;
import backend.WalletServer;
import host.Start;

/**
 * A logo URL that the server stand-in serves ends up drawn in the app's GlideImageView on a
 * screen: Glide runs through the app's module (its OkHttp loader) and its request manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageViewJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        Glide.tearDown();
    }

    @Test
    public void theServedLogoIsDrawnInTheImageView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity screen = controller.get();
        GlideImageView logo = new GlideImageView(screen);
        screen.setContentView(logo, new FrameLayout.LayoutParams(48, 48));
        assertTrue(Glide.with(logo) instanceof GlideRequestManager);

        Glide.with(logo).load("http://images.wallet.example/images/logo.png").into(logo);
        Drawable drawn = logo.getDrawable();
        for (int i = 0; i < 100 && !(drawn instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            drawn = logo.getDrawable();
        }
        assertEquals(1, server.state().count("/images/logo.png"));
        assertTrue(String.valueOf(drawn), drawn instanceof BitmapDrawable);
        assertEquals(0xFF3F51B5, ((BitmapDrawable) drawn).getBitmap().getPixel(24, 24));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
