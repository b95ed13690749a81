package com.vivo.wallet.base.component.view.pullrefresh.recycleview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.view.pullrefresh.view.WalletRefreshHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullRecyclerViewTest {

    /**
     * The list shows its items after the refresh header; pulling it down and letting go turns the
     * header to refreshing (state 2).
     */
    @Test
    public void pullDownOnTheListStartsTheHeadersRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseLib.init(activity.getApplication(), "vivo_pay.");
        PullRecyclerView list = listOfThreeCards(activity);
        list.setLoadMoreEnabled(false);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("card 0", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());
        WalletRefreshHeader header = (WalletRefreshHeader) list.getLayoutManager().findViewByPosition(0);

        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 32, MotionEvent.ACTION_MOVE, 50, 400, 0));
        assertEquals(1, header.getState());
        list.onTouchEvent(MotionEvent.obtain(now, now + 48, MotionEvent.ACTION_UP, 50, 400, 0));
        assertEquals(2, header.getState());
    }

    /** A screen that clears the list's adapter as it closes gets an empty list, not a crash. */
    @Test
    public void clearingTheAdapterEmptiesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseLib.init(activity.getApplication(), "vivo_pay.");
        PullRecyclerView list = listOfThreeCards(activity);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("card 0", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());

        list.setAdapter(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    /** A list with a layout manager and three cards, "card 0" to "card 2", behind its header. */
    private static PullRecyclerView listOfThreeCards(Activity activity) {
        PullRecyclerView list = new PullRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new PullRecyclerViewAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("card " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        }));
        return list;
    }
}
