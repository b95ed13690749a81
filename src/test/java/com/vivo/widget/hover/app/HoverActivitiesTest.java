package com.vivo.widget.hover.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.FtDeviceInfo;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;
import com.vivo.widget.hover.scene.SingleScene;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * The three hover activities on a tablet (the ROM's device type, which the host's stand-in gives as a phone): a
 * mouse over the window reaches the effect, whose shadow stands on the target under the pointer and leaves with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HoverActivitiesTest.Tablet.class)
public class HoverActivitiesTest {

    @Implements(FtDeviceInfo.class)
    public static class Tablet {
        @Implementation
        protected static String getDeviceType() {
            return "tablet";
        }
    }

    /** What a screen built on a hover activity does: one button, a hover target. */
    interface Screen {
        HoverEffect effect();

        Button button();

        Helper helper();
    }

    /** The activities' own helper, which shows its shadow on the decor's overlay. */
    static class Helper extends MultiShadowHelper {
        Helper(Context context) {
            super(context);
        }

        AbsHoverView shadow() {
            return mHoverView;
        }
    }

    static void show(Activity activity, HoverEffect effect, Button button) {
        FrameLayout content = new FrameLayout(activity);
        content.addView(button, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(content);
        effect.addHoverTarget(button, new SingleScene(), 36, 36, 8);
    }

    public static class PlainScreen extends HoverActivity implements Screen {
        private Button button;
        private Helper helper;

        @Override
        public HoverEventHelper createHoverEventHelper() {
            return helper = new Helper(this);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            show(this, hoverEffect, button = new Button(this));
        }

        public HoverEffect effect() { return hoverEffect; }
        public Button button() { return button; }
        public Helper helper() { return helper; }
    }

    public static class CompatScreen extends HoverAppCompatActivity implements Screen {
        private Button button;
        private Helper helper;

        @Override
        public HoverEventHelper createHoverEventHelper() {
            return helper = new Helper(this);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            show(this, hoverEffect, button = new Button(this));
        }

        public HoverEffect effect() { return hoverEffect; }
        public Button button() { return button; }
        public Helper helper() { return helper; }
    }

    public static class FragmentScreen extends HoverFragmentActivity implements Screen {
        private Button button;
        private Helper helper;

        @Override
        public HoverEventHelper createHoverEventHelper() {
            return helper = new Helper(this);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            show(this, hoverEffect, button = new Button(this));
        }

        public HoverEffect effect() { return hoverEffect; }
        public Button button() { return button; }
        public Helper helper() { return helper; }
    }

    private static MotionEvent mouse(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_MOUSE);
        return event;
    }

    @Test
    public void aMouseOverTheWindowBringsTheShadowToTheTargetAndTakesItAwayOnLeaving() {
        for (Class<? extends Activity> kind : java.util.Arrays.asList(PlainScreen.class, CompatScreen.class,
                FragmentScreen.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(kind).setup();
            Screen screen = (Screen) controller.get();
            screen.effect().updateAllTargetsPosition();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            int[] at = new int[2];
            screen.button().getLocationInWindow(at);
            at[0] += 100;
            at[1] += 50;

            controller.get().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_HOVER_ENTER, at[0], at[1]));
            AbsHoverView shadow = screen.helper().shadow();
            assertNotNull(kind.getSimpleName(), shadow.getParent());
            assertEquals(kind.getSimpleName(), at[0], (shadow.getLeft() + shadow.getRight()) / 2);

            controller.get().dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_HOVER_EXIT, at[0], at[1]));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertNull(kind.getSimpleName(), shadow.getParent());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anAppCompatScreenShowsItsTitleInTheSupportActionBarOfItsTheme() {
        Activity screen = Robolectric.buildActivity(CompatScreen.class).setup().get();
        screen.setTitle("Cards");
        ActionBar bar = ((AppCompatActivity) screen).getSupportActionBar();
        assertTrue(bar.isShowing());
        assertEquals("Cards", bar.getTitle());
    }
}
