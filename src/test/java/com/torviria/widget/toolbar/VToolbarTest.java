package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VMenuItemView;
import androidx.appcompat.widget.view.VToolbarTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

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
        assertEquals(View.GONE, toolbar.getNavButtonView().getVisibility()); // no back button before its icon
        toolbar.setNavigationIcon(3859); // the back arrow of the built-in icon table, as the launcher sets it
        assertEquals(View.VISIBLE, toolbar.getNavButtonView().getVisibility());
        toolbar.setNavigationOnClickListener(v -> clicks.add("back"));

        assertEquals("Bank cards", toolbar.getTitleTextView().getText().toString());
        assertTrue(toolbar.getTitleTextView() instanceof VToolbarTitleView);
        assertEquals(toolbar.getVToolbarInternal(), toolbar.getTitleTextView().getParent());
        assertTrue(toolbar.performClickTitleView());
        assertEquals(R.drawable.torviria_toolbar_icon_back_rom13_5,
                Shadows.shadowOf(toolbar.getVToolbarInternal().getNavigationIcon()).getCreatedFromResId());
        toolbar.getNavButtonView().performClick();
        assertEquals(List.of("title", "back"), clicks);

        toolbar.setTitleCenter(true);
        assertEquals("Bank cards", toolbar.getCenterTitleView().getText().toString());
        assertTrue(toolbar.performClickTitleView());
        assertEquals(3, clicks.size());

        // a screen that hides the back button keeps it hidden when it sets the icon again
        toolbar.setNavigationViewVisiable(View.GONE);
        toolbar.setNavigationIcon(3859);
        assertEquals(View.GONE, toolbar.getNavButtonView().getVisibility());
    }

    @Test
    public void aTitleModeAppliedAgainKeepsTheTitle() {
        VToolbar toolbar = newToolbar();
        toolbar.setTitle("Bank cards");
        // a collapsing layout's title mode 2 un-centres a bar that was never centred
        toolbar.setTitleCenter(false);
        assertEquals("Bank cards", toolbar.getTitleViewText().toString());
        toolbar.setTitleCenter(true);
        toolbar.setTitleCenter(true);
        assertEquals("Bank cards", toolbar.getCenterTitleView().getText().toString());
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
        View scanView = ((VMenuItemImpl) toolbar.getMenuItem(scan)).getVMenuView();
        View helpView = ((VMenuItemImpl) toolbar.getMenuItem(help)).getVMenuView();
        assertTrue(scanView instanceof VMenuItemView);
        assertEquals("Help", ((TextView) helpView).getText().toString());
        assertEquals(toolbar.getVToolbarInternal(), ((View) helpView.getParent()).getParent());
        scanView.performClick();
        helpView.performClick();
        assertEquals(List.of(scan, help), clicked);

        toolbar.setMenuItemVisibility(scan, View.GONE);
        assertFalse(toolbar.getMenuItem(scan).isVisible());
        toolbar.removeMenuItem(help);
        assertNull(toolbar.getMenuItem(help));
        assertFalse(toolbar.containsMenuItem(help));

        // A web page puts the bar in edit mode as UiBaseWebActivity's handler does.
        toolbar.setEditMode(true);
        toolbar.setLeftButtonText("Cancel");
        toolbar.setRightButtonText("Select all");
        toolbar.setCenterTitleText("2 selected");
        assertEquals(View.VISIBLE, toolbar.getVEditLayout().getVisibility());
        assertEquals(View.INVISIBLE, toolbar.getVToolbarInternal().getVisibility());
        assertEquals("Cancel", toolbar.getLeftButtonText().toString());
        assertEquals("Select all", toolbar.getRightButton().getText().toString());
        assertEquals("2 selected", toolbar.getVEditLayout().getCenterTitleViewText().toString());
    }

    @Test
    public void aCollapsedTitleFollowsANewTitle() {
        VToolbar toolbar = newToolbar();
        toolbar.setTitle("Bank cards");
        VToolbarTitleView title = (VToolbarTitleView) toolbar.getTitleTextView();
        title.getCollapsingItem(-1f, 0); // collapsed by the coordinator layout
        toolbar.setTitleMaxLines(2);
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        toolbar.layout(0, 0, 1080, 300);
        assertEquals("Bank cards", title.getCollapsingItem().getText().toString());

        // the longer title is laid out again at its own width
        toolbar.setTitle("Card details");
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        toolbar.layout(0, 0, 1080, 300);
        assertEquals("Card details", title.getCollapsingItem().getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCollapsingTitleWithAnIconLeavesTheCanvasUnscaledForItsText() {
        VToolbar toolbar = newToolbar();
        toolbar.setTitle("Bank cards");
        VToolbarTitleView title = (VToolbarTitleView) toolbar.getTitleTextView();
        GradientDrawable icon = new GradientDrawable();
        icon.setSize(40, 40);
        title.setIcon(icon);
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        toolbar.layout(0, 0, 1080, 300);
        // half way through a collapse, as the coordinator layout drives each collapse provider
        title.getCollapsingItem(-0.5f, 0).setCollapsingPercent(-0.5f);
        title.collapsingOthers(-0.5f, 0);

        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888));
        title.draw(canvas);
        assertTrue(canvas.getMatrix().isIdentity()); // the text and what follows are not drawn through the icon's scale
    }
}
