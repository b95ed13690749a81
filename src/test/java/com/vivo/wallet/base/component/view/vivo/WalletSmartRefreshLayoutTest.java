package com.vivo.wallet.base.component.view.vivo;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.smartrefresh.WalletClassicsHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import refresh.RefreshListener;

@RunWith(RobolectricTestRunner.class)
public class WalletSmartRefreshLayoutTest {

    /**
     * Pulling the list down past the header and letting go starts the refresh: the listener hears
     * it and the header says so; finishRefresh shows the result and the header slides back.
     */
    @Test
    public void pullDownRefreshesUntilFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletSmartRefreshLayout layout = new WalletSmartRefreshLayout(activity, null);
        WalletClassicsHeader header = new WalletClassicsHeader(activity, null);
        layout.addView(header, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        layout.addView(new View(activity));
        activity.setContentView(layout);
        List<String> heard = new ArrayList<>();
        // The listener is a dynamic proxy that records each method name, so the test rests only on
        // the callbacks it checks.
        layout.setBlurRefreshListener((RefreshListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RefreshListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        // Runs the tasks posted during setup before the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = header.findViewById(R.id.vsmartrefresh_title);

        long now = SystemClock.uptimeMillis();
        // Y positions of the drag: down at 10, then moves to 200, 400 and 600, a 590 px pull,
        // enough to reach ReleaseToRefresh as asserted below.
        float[] path = {10, 200, 400, 600};
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Events are 16 ms apart, about one frame, and x stays at 50, so the pull is purely
            // vertical.
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, action, 50, path[i], 0));
        }
        assertEquals(RefreshState.ReleaseToRefresh, layout.getState());
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 50, 600, 0));
        // Half a second of looper time lets the release settle into Refreshing before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(RefreshState.Refreshing, layout.getState());
        assertTrue(heard.contains("onHeaderStart"));
        assertEquals(activity.getString(R.string.wallet_refresh_header_refreshing), title.getText().toString());

        // With success passed, the header text switches at once, before any looper time passes.
        layout.finishRefresh(true);
        assertEquals(activity.getString(R.string.wallet_refresh_header_finish), title.getText().toString());
        assertTrue(heard.contains("onHeaderFinish"));
        // One second covers the finish display and the slide back, after which the spinner offset
        // is 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0, layout.getSpinner());
    }
}
