package com.vivo.wallet.resources.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecycleViewWithHeaderAdapterTest {

    @Test
    public void showsTheHeaderFirstAndThenTheWrappedItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        TextView header = new TextView(activity);
        header.setText("header");
        RecycleViewWithHeader list = new RecycleViewWithHeader(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecycleViewWithHeaderAdapter(items, header));
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("header", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("item 0", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("item 1", ((TextView) list.getChildAt(2)).getText().toString());
    }
}
