package animation5;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimUtilsTest {

    @Test
    public void aShrunkViewKeepsItsHeightAndAGrownOneWrapsItsContentAgain() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        parent.setOrientation(LinearLayout.VERTICAL);
        View shrinking = new FrameLayout(RuntimeEnvironment.getApplication());
        View growing = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(shrinking, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        parent.addView(growing, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 800);
        int[] ends = new int[1];

        // as the sheet's select-type row and a folded pay list are shrunk
        AnimUtils.animateToHeight(shrinking, 40, 250L, () -> ends[0]++);
        AnimUtils.expandToHeight(growing, 120, 250L);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(1, ends[0]);
        assertEquals(40, shrinking.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, growing.getLayoutParams().height);
    }
}
