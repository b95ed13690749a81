package com.torviria.widget.bannertip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VBannerTipViewTest {

    @Test
    public void theBannerShowsItsTextAndItsCloseButtonCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VBannerTipView banner = new VBannerTipView(activity);
        List<View> clicks = new ArrayList<>();
        banner.setTitle("Bind a bank card to pay faster");
        banner.setWidgetType(3); // the close button
        banner.setBannerButtonClickListener(clicks::add);
        activity.setContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();

        assertEquals("Bind a bank card to pay faster", banner.titleView.getText().toString());
        assertTrue(banner.titleView.isShown());
        assertTrue(banner.titleView.getMeasuredWidth() > 0);
        assertTrue(banner.getCloseView().isShown());

        banner.getCloseView().performClick();
        assertEquals(List.of(banner.getCloseView()), clicks);
    }
}
