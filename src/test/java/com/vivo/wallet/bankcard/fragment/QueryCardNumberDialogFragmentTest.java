package com.vivo.wallet.bankcard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Start;

/** The card number guide sheet, as the card number page shows it: two tabs with the steps of each way, and its own close button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class QueryCardNumberDialogFragmentTest {

    @Test
    public void theSheetShowsTheStepsOfBothWaysAndItsCloseButtonClosesIt() {
        Start.boot(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QueryCardNumberDialogFragment sheet = new QueryCardNumberDialogFragment();
        sheet.show(host.getSupportFragmentManager(), "QueryCardNumberDialogFragment");
        // 500 ms of looper time lets the show transaction and the sheet's opening run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());

        List<String> texts = new ArrayList<>();
        // Both tabs' titles are checked, along with the first way's tip and last step.
        Start.collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_one_title)));
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_two_title)));
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_one_tip)));
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_one_step_four)));

        dialog.findViewById(R.id.closeButton).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The close button dismisses the sheet once the looper runs.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSwipeOnTheGuideSnapsItToTheNextWaysSteps() {
        Start.boot(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QueryCardNumberDialogFragment sheet = new QueryCardNumberDialogFragment();
        sheet.show(host.getSupportFragmentManager(), "QueryCardNumberDialogFragment");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = sheet.getDialog();
        ViewPager2 pages = dialog.findViewById(R.id.viewPager);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The snap helper
        // sits on that list as its fling listener.
        RecyclerView list = (RecyclerView) pages.getChildAt(0);
        assertTrue(list.getOnFlingListener() instanceof VivoPagerSnapHelper);

        // a finger drags the first page 100 px to the left and lets go: the release is a fling
        // (a fling with the page at rest keeps it, as a pager snap helper aims at the centred page)
        int[] at = new int[2];
        // The pager's position in the window, so the touches land inside it.
        pages.getLocationInWindow(at);
        float y = at[1] + pages.getHeight() / 2f;
        View window = dialog.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Down at 260 px from the pager's left edge. Moves follow at 240, 220, 200 and 180, and
        // the finger lifts at 160, a drag of 100 px to the left.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 260f, y, 0));
        for (float x = 240f; x >= 160f; x -= 20f) {
            // Each step moves the clock 10 ms, so the events carry distinct times and the release
            // has a velocity.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), x > 160f ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, at[0] + x, y, 0));
        }
        // A second of looper time lets the snap scroll finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(1, pages.getCurrentItem());
        View shown = list.getLayoutManager().findViewByPosition(1);
        // A left edge of 0 means the second page has settled fully in view, not part way.
        assertEquals(0, shown.getLeft());
        List<String> texts = new ArrayList<>();
        Start.collectTexts(shown, texts);
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_two_tip)));
        assertTrue(texts.toString(), texts.contains(host.getString(R.string.bankcard_query_card_number_page_two_step_four)));
    }
}
