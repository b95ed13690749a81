package com.vivo.wallet.pay.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.resources.bean.BannerInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import host.Start;

/** The cashier's ad banners in a pager: a page for each banner, and a banner with a web link opens the app's web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayUltraPagerAdapterTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePagerShowsEachBannerAndATappedWebBannerOpensItsLinkInTheWebPage() {
        Start.boot(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BannerInfo> banners = new Gson().fromJson("[{\"bannerId\":\"b1\",\"skipUrl\":\"https://example.com/a\",\"skipType\":1,\"displaySequence\":1},"
                + "{\"bannerId\":\"b2\",\"skipUrl\":\"https://example.com/b\",\"skipType\":1,\"displaySequence\":2}]", new TypeToken<List<BannerInfo>>() {
                }.getType());
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new PayUltraPagerAdapter(activity, banners, "com.example.shop", 2000));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the first banner and the one beside it", 2, pager.getChildCount());

        DoubleClickHelper.resetClickState();
        pager.getChildAt(0).performClick();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vivo.wallet.service.h5.activity.BaseWebActivity", web.getComponent().getClassName());
        assertEquals("https://example.com/a", web.getStringExtra("web_url"));
    }
}
