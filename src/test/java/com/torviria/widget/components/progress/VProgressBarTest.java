package com.torviria.widget.components.progress;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Toast;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.toast.VToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

    /** The upgrade library's toast: the newest one shows its text; a cancelled one leaves. */
    @Test
    public void toastShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VToast toast = VToast.make(activity, 7, "download failed", Toast.LENGTH_SHORT);
        toast.show();
        ShadowLooper.idleMainLooper();
        assertEquals("download failed", ShadowToast.getTextOfLatestToast());
        toast.cancel();
    }
}
