package com.torviria.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A grid list that sizes its items through the list's span lookup lays them out, two spans each before any break point. */
@RunWith(RobolectricTestRunner.class)
public class VGridSpanSizeLookupTest {

    @Test
    public void itemsTakeTwoOfFourSpansBeforeAnyBreakPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VRecyclerView list = new VRecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 4);
        grid.setSpanSizeLookup(new VGridSpanSizeLookup(list));
        list.setLayoutManager(grid);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View item = list.getChildAt(i);
            assertEquals("item " + i + " width", 200, item.getWidth());
            assertEquals("item " + i + " row", i / 2 * 100, item.getTop());
        }
    }
}
