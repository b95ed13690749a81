package com.torviria.widget.vlinearmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.popup.DropDownListItem;
import com.torviria.widget.popup.VListPopupWindow;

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
        // The third argument orders the items. Added as Copy 2, Share 1 and Delete 3, they show as
        // Share, Copy, Delete.
        VLinearMenuItem copy = new VLinearMenuItem(null, "Copy", 2);
        menu.getListMenu().add(copy);
        menu.getListMenu().add(new VLinearMenuItem(null, "Share", 1));
        menu.getListMenu().add(new VLinearMenuItem(null, "Delete", 3));
        List<VLinearMenuItem> tapped = new ArrayList<>();
        menu.setOnItemClickListener(tapped::add);
        FrameLayout root = new FrameLayout(activity);
        root.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // refreshItems runs once all items are added and the menu is attached.
        menu.refreshItems();
        ShadowLooper.idleMainLooper();

        RecyclerView list = menu.getRecyclerView();
        assertEquals(3, list.getChildCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(VLinearMenuIds.itemTitle)).getText().toString());
        }
        assertEquals(List.of("Share", "Copy", "Delete"), titles);

        // After sorting, Copy is the second row, not the first where it was added. The tap goes to
        // the row's click area.
        View copyTapArea = list.getChildAt(1).findViewById(VLinearMenuIds.itemClick);
        copyTapArea.performClick();

        assertEquals(1, tapped.size());
        // The listener receives the very item instance that was added, not a copy.
        assertSame(copy, tapped.get(0));
    }

    /** Items past the maximum go under "more": its popup list (VListPopupWindow) shows them and a tapped one reaches the listener. */
    @Test
    public void itemsPastTheMaximumShowInTheMorePopupAndATappedOneReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VLinearMenuView menu = new VLinearMenuView(activity, null);
        String[] names = {"Share", "Copy", "Delete", "Move", "Rename"};
        for (int i = 0; i < names.length; i++) {
            // Orders 1 to 5 keep the items in the array's order.
            menu.getListMenu().add(new VLinearMenuItem(null, names[i], i + 1));
        }
        List<VLinearMenuItem> tapped = new ArrayList<>();
        menu.setOnItemClickListener(tapped::add);
        FrameLayout root = new FrameLayout(activity);
        root.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        menu.refreshItems();
        // The maximum is set after refreshItems yet still caps the rows. With 5 items and a
        // maximum of 3, two items show and the third row is "more", holding the other 5 - 2 = 3.
        menu.setMaxItems(3);
        ShadowLooper.idleMainLooper();

        RecyclerView list = menu.getRecyclerView();
        assertEquals(3, list.getChildCount());
        // The third row is the "more" entry, and tapping it opens the popup.
        list.getChildAt(2).findViewById(VLinearMenuIds.itemClick).performClick();
        ShadowLooper.idleMainLooper();
        VListPopupWindow popup = menu.getPopupWindow();
        assertTrue(popup.isShowing());
        List<String> more = new ArrayList<>();
        for (DropDownListItem item : popup.getItemInfoList()) {
            more.add(item.getTitle());
        }
        assertEquals(List.of("Delete", "Move", "Rename"), more);

        // Position 1 in the popup is Move. A null view is enough for performItemClick.
        popup.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        // The listener receives the menu item itself, not the popup's list entry.
        assertEquals(1, tapped.size());
        assertEquals("Move", tapped.get(0).getTitle());
        // Picking an item closes the popup.
        assertFalse(popup.isShowing());
    }
}
