package com.vivo.wallet.resources.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Icon styling: where the system has no symbol font, the screen's own picture is shown. */
@RunWith(RobolectricTestRunner.class)
public class ViewStyleUtilsTest {

    @Test
    public void withoutTheSymbolFontTheIconShowsItsOwnPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(activity);

        // With no symbol font on the system, the icon takes the drawable resource passed last.
        ViewStyleUtils.setColoredIcon(icon, com.vivo.pay.R.color.defaultIconColor, com.vivo.pay.R.drawable.e_no_data);

        // Checked by the resource the drawable was created from, so the colour applied does not
        // matter here.
        assertEquals(com.vivo.pay.R.drawable.e_no_data, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
