package com.torviria.widget.toast;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VToastTest {

    /** The upgrade library's toast: the newest one shows its text. */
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
