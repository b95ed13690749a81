package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VToolbarTest {

    private VToolbar newToolbar() {
        return new VToolbar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
    }

    @Test
    public void screenSetsTitleAndNavigationAndGetsTheirClicks() {
        VToolbar toolbar = newToolbar();
        List<String> clicks = new ArrayList<>();
        assertFalse(toolbar.performClickTitleView());
        toolbar.setTitle("Bank cards");
        toolbar.setOnTitleClickListener(v -> clicks.add("title"));
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        toolbar.setNavigationOnClickListener(v -> clicks.add("back"));

        assertEquals("Bank cards", toolbar.getTitleTextView().getText().toString());
        assertTrue(toolbar.performClickTitleView());
        toolbar.getNavButtonView().performClick();
        assertEquals(List.of("title", "back"), clicks);

        toolbar.setTitleCenter(true);
        assertEquals("Bank cards", toolbar.getCenterTitleView().getText().toString());
        assertTrue(toolbar.performClickTitleView());
        assertEquals(3, clicks.size());
    }

    @Test
    public void menuItemsAddClickHideAndGo() {
        VToolbar toolbar = newToolbar();
        List<Integer> clicked = new ArrayList<>();
        toolbar.startAddMenu();
        int scan = toolbar.addMenuItem(android.R.drawable.ic_menu_camera);
        int help = toolbar.addMenuTextItem("Help", 7);
        toolbar.endAddMenu();
        toolbar.setMenuItemClickListener(item -> clicked.add(item.getItemId()));

        assertEquals(7, help);
        Menu menu = toolbar.getVToolbarInternal().getMenu();
        assertEquals(2, menu.size());
        menu.performIdentifierAction(scan, 0);
        menu.performIdentifierAction(help, 0);
        assertEquals(List.of(scan, help), clicked);

        toolbar.setMenuItemVisibility(scan, View.GONE);
        assertFalse(toolbar.getMenuItem(scan).isVisible());
        toolbar.removeMenuItem(help);
        assertNull(toolbar.getMenuItem(help));
        assertFalse(toolbar.containsMenuItem(help));

        toolbar.setEditMode(true);
        assertEquals(View.VISIBLE, toolbar.getLeftButton().getVisibility());
        assertEquals(View.INVISIBLE, toolbar.getVToolbarInternal().getVisibility());
    }
}
