package com.torviria.widget.vlinearmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The linear menu lays its items out in order, and a tapped item reaches the menu's listener. */
@RunWith(RobolectricTestRunner.class)
public class VLinearMenuViewTest {

    @Test
    public void showsItemsAndHandsTheTappedOneToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VLinearMenuView menu = new VLinearMenuView(activity, null);
        VLinearMenuItem copy = new VLinearMenuItem(null, "Copy", 2);
        menu.getListMenu().add(copy);
        menu.getListMenu().add(new VLinearMenuItem(null, "Share", 1));
        menu.getListMenu().add(new VLinearMenuItem(null, "Delete", 3));
        List<VLinearMenuItem> tapped = new ArrayList<>();
        menu.setOnItemClickListener(tapped::add);
        FrameLayout root = new FrameLayout(activity);
        root.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        menu.refreshItems();
        ShadowLooper.idleMainLooper();

        RecyclerView list = menu.getRecyclerView();
        assertEquals(3, list.getChildCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(VLinearMenuIds.itemTitle)).getText().toString());
        }
        assertEquals(List.of("Share", "Copy", "Delete"), titles);

        View copyTapArea = list.getChildAt(1).findViewById(VLinearMenuIds.itemClick);
        copyTapArea.performClick();

        assertEquals(1, tapped.size());
        assertSame(copy, tapped.get(0));
    }
}
