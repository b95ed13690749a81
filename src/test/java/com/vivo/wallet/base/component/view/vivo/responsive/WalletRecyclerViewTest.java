package com.vivo.wallet.base.component.view.vivo.responsive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.grid.GridDelegate;
import app.grid.GridSystemFactory;
import app.grid2.GridRule;

@RunWith(RobolectricTestRunner.class)
public class WalletRecyclerViewTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void gridListSpacesItsColumnsByTheWindowBreakPoint() {
        // 360 dp lies under the 480 dp break point: 8 dp gaps, and the list's span of 2 gives
        // its two columns one 8 px gap between them.
        GridSystemFactory.cachedDisplayDensity = DisplayMetrics.DENSITY_DEFAULT;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        WalletRecyclerView list = new WalletRecyclerView(activity);
        // A span of 2 puts items 0 and 1 on the same row, which the equal tops below confirm.
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Items are 40 px tall and fill their column, so the gap alone separates
                // neighbours.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Four items make two rows of 40 px, all of which fit in the 300 px list and
                // become children.
                return 4;
            }
        });
        root.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300));
        // The rule is tied to the list's break point listener and made the container's default
        // before the list is attached, so the first layout already uses it.
        GridRule rule = new GridRule.GridAnimationBuilder().setOpTwoSize(2).setOpFourSize(3).build();
        rule.addAdapter(list.getBreakPointChangeListener());
        ((GridDelegate) list.getGridContainer()).setDefaultGridRule(rule);
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        // Measured and laid out by hand at exactly 360 by 300 px, the w360dp window at mdpi, so
        // the result does not rest on the activity's own layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 300);

        assertEquals(4, list.getChildCount());
        // With the density cached at 160 dpi one dp is one px, so the 8 dp gap reads as 8 px
        // between neighbouring views.
        assertEquals(8, list.getChildAt(1).getLeft() - list.getChildAt(0).getRight());
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
    }
}
