package com.torviria.widget.components.indexbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class VToastThumbTest {
    private static final List<String> LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final List<Integer> picked = new ArrayList<>();

    private VToastThumb showBar(int heightPx, boolean autoSwitch) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        VToastThumb thumb = new VToastThumb(activity);
        thumb.setEnableAutoSwitchMode(autoSwitch);
        thumb.setAlphabet(LETTERS);
        thumb.setGravity(0);
        thumb.setSlideListener(new VThumbSelector.SlideListener() {
            @Override
            public void onSlideStart(View view, int index) {
                picked.add(index);
            }

            @Override
            public void onSlideEnd(View view) {
            }

            @Override
            public void onSlideChanged(View view, int index) {
                picked.add(index);
            }
        });
        root.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightPx));
        thumb.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY));
        thumb.layout(0, 0, 100, heightPx);
        thumb.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, heightPx,
                android.graphics.Bitmap.Config.ARGB_8888)));
        return thumb;
    }

    private void touch(View view, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0);
        view.onTouchEvent(down);
        down.recycle();
    }

    /** A touch on a row of the full bar picks the letter drawn there: the third row is C. */
    @Test
    public void touchPicksTheLetterUnderIt() {
        VToastThumb thumb = showBar(2000, false);
        float rowHeight = thumb.mItemHeight;
        touch(thumb, thumb.getPaddingTop() + 2.5f * rowHeight);
        assertEquals(Integer.valueOf(2), picked.get(picked.size() - 1));
        assertEquals("C", LETTERS.get(picked.get(picked.size() - 1)));
    }

    /**
     * A bar too short for every letter folds runs of letters into "." rows (A . D . G ...); a
     * touch in the lower half of the "." after D picks F, and a sweep down the bar reaches every
     * letter.
     */
    @Test
    public void shortBarStillReachesEveryLetter() {
        VToastThumb thumb = showBar(300, true);
        float rowHeight = thumb.mItemHeight;
        assertEquals(".", thumb.getAlphabet().get(3).getContent());
        touch(thumb, thumb.getPaddingTop() + 3.75f * rowHeight);
        assertEquals("F", LETTERS.get(picked.get(picked.size() - 1)));

        Set<Integer> reached = new TreeSet<>();
        for (int y = 0; y < 300; y += 2) {
            picked.clear();
            touch(thumb, y);
            reached.addAll(picked);
        }
        assertEquals(LETTERS.size(), reached.size());
    }
}
