package com.torviria.widget.components.progress;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import com.torviria.core.utils.VThemeIconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VProgressBarTest {

    /** The upgrade download bar: theme colour first, then the colours the dialog gives it. */
    @Test
    public void barFollowsTheThemeUntilColoursAreSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VProgressBar bar = new VProgressBar(activity, null, 0, android.R.style.Widget_ProgressBar_Horizontal);
        assertEquals(VThemeIconUtils.getThemeMainColor(activity), bar.getProgressTintList().getDefaultColor());
        bar.Ooooo0o(0, 200);
        bar.setProgress(50);
        assertEquals(200, bar.getMax());
        bar.Oooooo0(Color.GRAY, Color.WHITE, Color.GREEN);
        assertEquals(Color.GREEN, bar.getProgressTintList().getDefaultColor());
        assertEquals(Color.GRAY, bar.getProgressBackgroundTintList().getDefaultColor());
    }
}
