package com.vivo.upgradelibrary.vivostyledialog.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import android.app.Dialog;
import android.widget.TextView;

import com.vivo.pay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CompatDialogWrapperTest {

    @Test
    public void theUpgradeDialogShowsItsTextAndTheChosenButtonAnswersAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answers = new ArrayList<>();
        CompatDialogWrapper wrapper = new CompatDialogWrapper(activity);
        wrapper.setTitle("New version 2.0");
        wrapper.setMessage("Faster payments");
        wrapper.setPositiveButton("Install", (dialog, which) -> answers.add(which));
        wrapper.setNegativeButton("Later", (dialog, which) -> answers.add(which));
        wrapper.create();
        wrapper.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(wrapper.isShowing());
        // below ROM 13 the builder is the AlertDialog one; the subtitle puts the title in its custom title
        Dialog dialog = wrapper.getDialog();
        assertEquals("New version 2.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Faster payments", ((TextView) dialog.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("Install", wrapper.builder.getButtonPositive().getText().toString());
        assertEquals("Later", wrapper.builder.getButtonNegative().getText().toString());
        View positive = wrapper.builder.getButtonPositive();

        positive.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("[" + DialogInterface.BUTTON_POSITIVE + "]", answers.toString());
        assertFalse(wrapper.isShowing());
    }

    @Test
    public void aTitleGivenAsAStringResourceShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompatDialogWrapper wrapper = new CompatDialogWrapper(activity);
        wrapper.setTitle(R.string.vivo_upgrade_ac_alert_dialog);
        wrapper.setMessage("Faster payments");
        wrapper.create();
        wrapper.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TextView title = wrapper.getDialog().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.vivo_upgrade_ac_alert_dialog), title.getText().toString());
    }
}
