package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.account.SessionCache;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.vivo.pay.IdRes2;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.activity.SettingHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * On a phone of 360 by 740 dp, the app starts from its launcher and each way in is taken by a touch,
 * two touches deep, with the dialogs that the touches show: every control that a screen shows has a
 * size, lies on the screen (or in reach of its scrolling) and is the view that a touch at its centre
 * reaches. Each screen is drawn to target/walk/NAME.png, and its views' sizes and places are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenWalkTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    private final List<String> faults = new ArrayList<>();
    private final Set<Class<?>> explored = new HashSet<>();

    @Test
    public void eachScreenWithinTwoTouchesIsUsable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer().reset();
        Start.signInToWallet(app);
        SessionCache.saveMemberNo(""); // signed in to her account: the home signs her in to the wallet
        PassportAccountManager.getInstance().put("phonenum", "13912345678"); // the card bind asks for the account's phone
        Activity home = Robolectric.buildActivity(SettingHomeActivity.class).setup().windowFocusChanged(true).get();
        for (int i = 0; i < 10 && SessionCache.getMemberNo().isEmpty(); i++) {
            settle();
        }
        explore("home", home, 2);
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** Checks the screen, then touches each of its controls in turn and explores the screen that a touch opens. */
    private void explore(String name, Activity screen, int depth) throws Exception {
        check(name, screen.getWindow().getDecorView());
        if (depth == 0) {
            return;
        }
        List<View> controls = new ArrayList<>();
        collectControls(screen.getWindow().getDecorView(), controls);
        for (View control : controls) {
            if (!control.isShown() || screen.isFinishing() || control.getWidth() == 0) {
                continue;
            }
            String label = label(control).isEmpty() ? control.getClass().getSimpleName() : label(control);
            if (label.startsWith("torviria_vtoolbar_navigation")) {
                continue;
            }
            Dialog before = ShadowDialog.getLatestDialog();
            Activity next = touch(screen, control, name + "." + label, before);
            if (next != null && explored.add(next.getClass())) {
                explore(name + "." + label, next, depth - 1);
            }
        }
    }

    private static void collectControls(View view, List<View> controls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectControls(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    /** Touches the view at its centre, as a finger does, checks the dialog that it shows and opens the screen that it starts. */
    private Activity touch(Activity from, View view, String name, Dialog before) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(from).getNextStartedActivity() != null || shadowOf(app).getNextStartedActivity() != null) {
            // started before this touch
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        checkDialog(name, before);
        Activity next = null;
        Intent started = nextStarted(from);
        // a page that signs the user in or fetches her data first passes the route on and finishes
        for (int pass = 0; pass < 3 && started != null && started.getComponent() != null; pass++) {
            System.out.println("WALK " + name + " -> " + started.getComponent().getClassName());
            Dialog shown = ShadowDialog.getLatestDialog();
            next = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().windowFocusChanged(true).get();
            settle();
            checkDialog(name + "." + next.getClass().getSimpleName(), shown);
            started = next.isFinishing() ? nextStarted(next) : null;
        }
        return next == null || next.isFinishing() ? null : next;
    }

    private static Intent nextStarted(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void checkDialog(String name, Dialog before) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != before && dialog.isShowing()) {
            check(name + "-dialog", dialog.getWindow().getDecorView());
            dialog.dismiss();
            settle();
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Draws the screen and notes each shown control that has no size, lies off the screen or that a touch does not reach. */
    private void check(String name, View root) throws Exception {
        File dir = new File("target/walk");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder();
        checkControls(name, root, root, "", tree);
        System.out.println("WALK screen " + name + " " + root.getWidth() + "x" + root.getHeight() + "\n" + tree);
    }

    private void checkControls(String screen, View root, View view, String indent, StringBuilder tree) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect place = new Rect();
        boolean seen = view.getGlobalVisibleRect(place);
        tree.append(indent).append(view.getClass().getSimpleName()).append(' ').append(label(view))
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append(" at ").append(seen ? place.toShortString() : "hidden");
        if (view instanceof TextView) {
            tree.append(" \"").append(((TextView) view).getText()).append('"');
        }
        tree.append('\n');
        if (view.isClickable() && view.isShown() && !(view instanceof AdapterView && ((AdapterView<?>) view).getCount() == 0)) {
            String what = screen + ": " + view.getClass().getSimpleName() + " " + label(view);
            if (seen && (place.width() < view.getWidth() || place.height() < view.getHeight())) {
                // in reach of its scrolling: the control is scrolled on to the screen
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                ShadowLooper.idleMainLooper();
                seen = view.getGlobalVisibleRect(place);
            }
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(what + " is 0 px");
            } else if (!seen || (place.width() < view.getWidth() || place.height() < view.getHeight())
                    && (place.left <= 0 || place.top <= 0 || place.right >= root.getWidth() || place.bottom >= root.getHeight())) {
                faults.add(what + " is off the screen at " + (seen ? place.toShortString() : "none"));
            } else if (!within(view, hit(root, place.exactCenterX(), place.exactCenterY()))) {
                faults.add(what + " is covered at " + place.toShortString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(screen, root, ((ViewGroup) view).getChildAt(i), indent + "  ", tree);
            }
        }
    }

    /** The view that takes a touch at the point, as the views hand it down: the topmost child first. */
    private static View hit(View view, float x, float y) {
        Rect place = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(place) || !place.contains((int) x, (int) y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View taken = hit(group.getChildAt(i), x, y);
                if (taken != null) {
                    return taken;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View control, View taken) {
        for (View v = taken; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }

    private static String label(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(view.getId());
        }
    }
}
