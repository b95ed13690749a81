package app.expose;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeConfig;
import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.root.ExposeScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.expose.config.ExposeReportConfig;
import app.expose.facade.ExposeApi;

/** Views marked through ExposeApi start their exposure while on screen and end it when unmarked. */
@RunWith(RobolectricTestRunner.class)
public class ExposeApiTest {

    private static final class TrackedView extends View implements ExposeReportConfig {
        final ExposeItem item = new ExposeItem("banner");
        final ExposeAppData data = new ExposeAppData();

        TrackedView(Context context) {
            super(context);
        }

        @Override
        public ExposeDataProvider[] getItemsToDoExpose() {
            return new ExposeDataProvider[]{() -> data};
        }

        @Override
        public ExposeItem getReportType() {
            return item;
        }

        @Override
        public boolean isPromptlyEnabled() {
            return false;
        }

        @Override
        public void setPromptlyEnabled(boolean enable) {
        }

        @Override
        public ExposeConfig getPromptlyOption() {
            return null;
        }
    }

    private TrackedView showInActivity(int visibility) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TrackedView view = new TrackedView(activity);
        view.setVisibility(visibility);
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void shownViewStartsAndUnmarkEndsItsExposure() {
        TrackedView view = showInActivity(View.VISIBLE);
        View root = (View) view.getParent();

        ExposeApi.resetView(root);
        // Already exposing: a second start changes nothing.
        assertFalse(view.data.setExpStatus(true, view.item, view.data));

        ExposeApi.unmarkView(root);
        assertFalse(view.data.setExpStatus(false, view.item, view.data));
    }

    @Test
    public void aResumedScrollViewStartsItsShownRowsAgainWhenAScrollStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExposeScrollView scroll = new ExposeScrollView(activity);
        TrackedView view = new TrackedView(activity);
        view.setMinimumHeight(100); // a scroll view measures its child's height unbounded
        scroll.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(scroll);
        ShadowLooper.idleMainLooper();
        scroll.onExposeResumeDefault();
        ExposeApi.markView(scroll); // ended, and to be counted once more

        scroll.startScrollCheck();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Exposing again: a second start changes nothing.
        assertFalse(view.data.setExpStatus(true, view.item, view.data));
    }

    @Test
    public void hiddenViewIsNotExposed() {
        TrackedView view = showInActivity(View.GONE);

        ExposeApi.resetView((View) view.getParent());
        assertTrue(view.data.setExpStatus(true, view.item, view.data));
    }
}
