package com.vivo.widget.hover.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;
import com.vivo.widget.hover.scene.SingleScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class HoverEffectTest {

    private static MotionEvent mouse(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_MOUSE);
        return event;
    }

    @Test
    public void aMouseEnteringTheWindowShowsTheShadowAtThePointerAndLeavingTakesItAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        Button button = new Button(activity);
        content.addView(button, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(content);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        HoverEffect effect = new HoverEffect(decor);
        MultiShadowHelper helper = new MultiShadowHelper(activity);
        effect.setHoverEventHelper(helper);
        effect.updateEffectState();
        effect.updateEffectState();
        effect.addHoverTarget(button, new SingleScene(), 36, 36, 8);
        effect.updateAllTargetsPosition();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);

        int[] at = new int[2];
        button.getLocationInWindow(at);
        effect.dispatchHoverEvent(mouse(MotionEvent.ACTION_HOVER_ENTER, at[0] + 100, at[1] + 50));
        AbsHoverView shadow = helper.mHoverView;
        assertNotNull(shadow.getParent());
        assertEquals(at[0] + 100, (shadow.getLeft() + shadow.getRight()) / 2);
        assertEquals(at[1] + 50, (shadow.getTop() + shadow.getBottom()) / 2);

        effect.dispatchHoverEvent(mouse(MotionEvent.ACTION_HOVER_EXIT, at[0] + 100, at[1] + 50));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadow.getParent());
    }
}
