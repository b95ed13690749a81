package com.vivo.wallet.base.component.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ic.BaseLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The loading view every screen shows while it loads: the loading state shows the spinner with the screen's words. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void loadingStateShowsTheSpinnerWithItsDescription() {
        BaseLib.init(RuntimeEnvironment.getApplication(), "LoadingViewTest");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView loadingView = new LoadingView(activity);
        activity.setContentView(loadingView);
        // A new view starts hidden until a state is set.
        assertEquals(View.GONE, loadingView.getVisibility());

        loadingView.setLoadingDescription("Loading your cards");
        // 1 is the loading state named in the test; getState reads it back below.
        loadingView.updateLoadingState2(1);
        // The state change may be posted, so the looper runs before the spinner's visibility and
        // text are read.
        ShadowLooper.idleMainLooper();

        View spinner = loadingView.findViewById(com.vivo.pay.R.id.common_loading_view);
        TextView description = spinner.findViewById(com.vivo.pay.R.id.loading_text);
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("Loading your cards", description.getText().toString());
        assertEquals(1, loadingView.getState());
    }
}
