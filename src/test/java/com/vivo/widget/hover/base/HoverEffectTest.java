package com.vivo.widget.hover.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.PointerIconIds;
import com.vivo.widget.hover.R;
import com.vivo.widget.hover.core.MultiShadowHelper;
import com.vivo.widget.hover.scene.SingleScene;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


/**
 * The effect driven directly, without a hover activity: a window's decor, a MultiShadowHelper and
 * one 200 x 100 px button.
 */
@RunWith(RobolectricTestRunner.class)
public class HoverEffectTest {

    private Activity activity;
    private Button button;
    private MultiShadowHelper helper;

    private static MotionEvent mouse(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_MOUSE);
        return event;
    }

    /** The effect on a window's decor, as the hover activities make it on a tablet, and one button. */
    private HoverEffect effectBesideAButton() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        button = new Button(activity);
        content.addView(button, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(content);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        HoverEffect effect = new HoverEffect(decor);
        helper = new MultiShadowHelper(activity);
        // The helper is set before updateEffectState, so the state is worked out with it in place.
        effect.setHoverEventHelper(helper);
        effect.updateEffectState();
        return effect;
    }

    private int[] buttonCentre(HoverEffect effect) {
        // Positions are updated and posted work runs for 50 ms before the location is read; 100
        // and 50 are half the button's size.
        effect.updateAllTargetsPosition();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        return new int[] {at[0] + 100, at[1] + 50};
    }

    private static int centrePixel(AbsHoverView shadow) {
        // The shadow must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(shadow.getWidth(), shadow.getHeight(), Bitmap.Config.ARGB_8888);
        shadow.draw(new Canvas(bitmap));
        return bitmap.getPixel(shadow.getWidth() / 2, shadow.getHeight() / 2);
    }

    @Test
    public void aMouseEnteringTheWindowShowsTheShadowAtThePointerAndLeavingTakesItAway() {
        HoverEffect effect = effectBesideAButton();
        effect.addHoverTarget(button, new SingleScene(), 36, 36, 8);
        int[] at = buttonCentre(effect);
        effect.dispatchHoverEvent(mouse(MotionEvent.ACTION_HOVER_ENTER, at[0], at[1]));
        AbsHoverView shadow = helper.mHoverView;
        assertNotNull(shadow.getParent());
        // Both axes are checked, so the shadow must be centred on the pointer, not merely placed
        // over the button.
        assertEquals(at[0], (shadow.getLeft() + shadow.getRight()) / 2);
        assertEquals(at[1], (shadow.getTop() + shadow.getBottom()) / 2);

        effect.dispatchHoverEvent(mouse(MotionEvent.ACTION_HOVER_EXIT, at[0], at[1]));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadow.getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inTheLightCircleStyleTheShadowTurnsFromThePointerColourToTheShadowColour() {
        // The style is written before effectBesideAButton, so the effect made there sees the
        // circle-light setting.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "cursor_effect",
                HoverEffect.STYLE_CIRCLE_LIGHT);
        try {
            HoverEffect effect = effectBesideAButton();
            // A group keyed by the decor is hit-tested on any ROM (a group under another view
            // needs the ROM's ViewGroup.getFirstHoverChild), so the shadow enters the target.
            effect.addHoverTargets(Collections.singletonList(button), activity.getWindow().getDecorView(),
                    new SingleScene(), 36, 36, 8);
            int[] at = buttonCentre(effect);
            effect.dispatchHoverEvent(mouse(MotionEvent.ACTION_HOVER_ENTER, at[0], at[1]));
            AbsHoverView shadow = helper.mHoverView;
            // Right after the enter, the shadow's centre still carries the light pointer colour.
            assertEquals(activity.getColor(R.color.hover_light_pointer_color), centrePixel(shadow));

            // The turn to the shadow colour must finish within 200 ms of looper time.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(activity.getColor(R.color.hover_shadow_color), centrePixel(shadow));

            effect.dispatchHoverEvent(mouse(MotionEvent.ACTION_HOVER_EXIT, at[0], at[1]));
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertNull(shadow.getParent());
        } finally {
            // The pointer style is static: the next test starts with the default again.
            HoverEffect.updateEffectStyleByUser(HoverEffect.STYLE_CIRCLE_DARK);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inTheDarkArrowStyleAHoverEnterOnATargetStartsOnTheArrowIconOffATarget() {
        // Written before the effect is built, as in the light-circle test.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "cursor_effect",
                HoverEffect.STYLE_ARROW_DARK);
        try {
            HoverEffect effect = effectBesideAButton();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            effect.addHoverTargets(Collections.singletonList(button), decor, new SingleScene(), 36, 36, 8);
            int[] at = buttonCentre(effect);
            effect.dispatchHoverEvent(mouse(MotionEvent.ACTION_HOVER_ENTER, at[0], at[1]));

            // The enter runs the arrow frames from 9 (off a target) to 1 (over it), then hides the pointer.
            Bitmap icon = decor.getPointerIcon().getBitmap();
            // The cast holds only while pointerIcon9 is a GradientDrawable; any other drawable
            // type makes this throw ClassCastException.
            int offATarget = ((GradientDrawable) activity.getDrawable(PointerIconIds.pointerIcon9))
                    .getColor().getDefaultColor();
            // The pointer icon's centre must carry the colour of the off-target frame.
            assertEquals(offATarget, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        } finally {
            HoverEffect.updateEffectStyleByUser(HoverEffect.STYLE_CIRCLE_DARK);
        }
    }
}
