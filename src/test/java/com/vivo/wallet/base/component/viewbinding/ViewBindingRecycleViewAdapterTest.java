package com.vivo.wallet.base.component.viewbinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingRecycleViewAdapterTest {

    @Test
    public void aListShowsTheItemsGivenToItsAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ViewBindingRecycleViewAdapter<String> adapter = new ViewBindingRecycleViewAdapter<String>() {
            @Override
            public int resolveItemViewType(int position) {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public ViewBindingViewHolder<String> instantiateViewHolder(int layoutResId, View itemView) {
                return new ViewBindingViewHolder<String>(itemView) {
                    @Override
                    public void bind(String item, int position, int count) {
                        ((TextView) itemView).setText(item);
                    }
                };
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        adapter.setItems(Arrays.asList("Bus card", "Bank card"));
        ShadowLooper.idleMainLooper();

        assertEquals(2, list.getChildCount());
        assertEquals("Bank card", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
