/*
 * Holds the VNavMenuItem children of a navigation bar together with their shared styling and
 * selection state. Each styling setter stores its value for the matching getter and pushes it to
 * every child present at that moment, casting each child to VNavMenuItem, so the layout must hold
 * only such items. Selection comes either from setItemSelected or from item clicks through
 * itemClickListener. Both paths uncheck the other children, check one, and update
 * selectedItemPosition and selectedItemId. Only the click path notifies the listener given to
 * setOnMenuItemClickListener, and it ignores clicks while the owning VNavigationBarViewInternal
 * reports compact mode.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.core.view.ViewCompat;

import app.grid.ResponsiveResult;

import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.vbadgedrawable.BadgeDescriptor;

public class VMenuViewLayout extends LinearLayout {
    private VNavigationBarViewInternal navigationBarView;
    /**
     * These state sets are used by resolveColorStateList. The minus sign means the enabled state
     * must be absent, so the set matches disabled items.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private static final int[] DISABLED_STATE_SET = { -android.R.attr.state_enabled };
    protected int defaultIndex = -1;
    /**
     * A value of -1 means not set, and the padding getters return it until a setter runs.
     */
    private int itemPaddingTopValue = -1;
    private int itemPaddingBottomValue = -1;
    private boolean itemActiveIndicatorResizeable = false;
    private boolean isNeedEqual = false;

    public VMenuViewLayout(Context context, VNavigationBarViewInternal navigationBarView) {
        this(context, null, -1);
        // The field is assigned only after the chained constructors and init have run, and only
        // this constructor sets it. The click listener depends on it.
        this.navigationBarView = navigationBarView;
    }

    public VMenuViewLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public VMenuViewLayout(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private ResponsiveResult responsiveState;
    private int labelVisibilityMode;

    private int selectedItemId;
    private int selectedItemPosition;

    private int itemIconSize;

    private ColorStateList itemTextColor;
    private int itemTextAppearanceInactive;
    private int itemTextAppearanceActive;

    private Drawable itemBackground;

    private int itemBackgroundRes;

    private int itemActiveIndicatorWidth;
    private int itemActiveIndicatorHeight;
    private int itemActiveIndicatorMarginHorizontal;
    private ColorStateList itemActiveIndicatorColor;
    private boolean itemActiveIndicatorEnabled;

    private ColorStateList iconTintList;

    private ColorStateList secondaryTextColor;

    /**
     * Badges are keyed by view id (getId), and 5 is only the initial capacity.
     */
    private SparseArray<BadgeDescriptor> badgeDrawables = new SparseArray<BadgeDescriptor>(5);

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        // This is resolved once from the theme at construction and is null if textColorSecondary
        // does not resolve.
        secondaryTextColor = resolveColorStateList(android.R.attr.textColorSecondary);
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Selection starts at id 0 and position 0 rather than at a -1 marker.
        selectedItemId = 0;
        selectedItemPosition = 0;
    }

    /**
     * A stored badge is applied only when one exists for the item's view id; otherwise the item is
     * left untouched.
     */
    private void setBadgeIfNeeded(VNavMenuItem itemView) {
        int itemId = itemView.getId();
        BadgeDescriptor badgeDescriptor = badgeDrawables.get(itemId);
        if (null != badgeDescriptor) {
            itemView.setBadge(badgeDescriptor);
        }
    }

    private Drawable getActiveIndicatorDrawable() {
        return null;
    }

    /**
     * Turns a theme color attribute into a three-state list. ColorStateList uses the first state
     * spec that matches, so disabled wins over checked, and the empty set, which matches any
     * state, must stay last. For example, a checked but disabled item gets the base list's
     * disabled color, a checked enabled item gets value.data, and any other item gets the base
     * default.
     */
    public ColorStateList resolveColorStateList(int attrs) {
        final TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(attrs, value, true)) {
            ColorStateList baseColor =
                    getContext().getResources().getColorStateList(value.resourceId);

            int colorPrimary = value.data;
            int defaultColor = baseColor.getDefaultColor();
            return new ColorStateList(
                    new int[][] {
                            DISABLED_STATE_SET,
                            CHECKED_STATE_SET,
                            LinearLayout.EMPTY_STATE_SET
                    },
                    new int[] {
                            baseColor.getColorForState(DISABLED_STATE_SET, defaultColor),
                            colorPrimary,
                            defaultColor
                    });
        }
        // If the attribute does not resolve the result is null, so callers must handle null.
        return null;
    }

    public void setItemSelectedListener(
            VBottomNavigationView.ItemSelectedListener itemSelectedListener) {
        // No-op
    }

    /**
     * Scans the children in order and returns the first whose view id (getId) matches, or null if
     * none does. The selection paths compare getItemId instead.
     */
    public VNavMenuItem findItemById(int itemid) {
        for (int index = 0; index < getChildCount(); ++index) {
            // The cast assumes every child is a VNavMenuItem; any other child type throws
            // ClassCastException here.
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            if (itemid == navMenuItem.getId()) {
                return navMenuItem;
            }
        }
        return null;
    }

    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    public ColorStateList getItemActiveIndicatorColor() {
        return itemActiveIndicatorColor;
    }

    public boolean getItemActiveIndicatorEnabled() {
        return itemActiveIndicatorEnabled;
    }

    public int getItemActiveIndicatorHeight() {
        return itemActiveIndicatorHeight;
    }

    public int getItemActiveIndicatorMarginHorizontal() {
        return itemActiveIndicatorMarginHorizontal;
    }

    public int getItemActiveIndicatorWidth() {
        return itemActiveIndicatorWidth;
    }

    public Drawable getItemBackground() {
        return itemBackground;
    }

    @Dimension
    public int getItemBackgroundRes() {
        return itemBackgroundRes;
    }

    @Dimension
    public int getItemIconSize() {
        return itemIconSize;
    }

    @Dimension
    public int getItemPaddingBottom() {
        return itemPaddingBottomValue;
    }

    @Dimension
    public int getItemPaddingTop() {
        return itemPaddingTopValue;
    }

    @StyleRes
    public int getItemTextAppearanceActive() {
        return itemTextAppearanceActive;
    }

    @StyleRes
    public int getItemTextAppearanceInactive() {
        return itemTextAppearanceInactive;
    }

    public ColorStateList getItemTextColor() {
        return itemTextColor;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    public VBottomNavigationView.ItemLayoutListener getOperationListener() {
        return null;
    }

    public ResponsiveResult getResponsiveState() {
        return responsiveState;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    protected int getSelectedItemPosition(){
        return selectedItemPosition;
    }

    public void setIconTintList(@Nullable ColorStateList tintList) {
        iconTintList = tintList;
        // A null tintList is stored and passed to the children as it is.
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setIconTintList(tintList);
        }
    }

    /**
     * The margin is not stored, so only the current children receive it.
     */
    public void setIconTopMargin(final int dimen) {
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setIconTopMargin(dimen);
        }
    }

    public void setIsNeedEqual(boolean isNeed) {
        isNeedEqual = isNeed;
    }

    /**
     * The color is only kept for the getter. Children receive getActiveIndicatorDrawable(), which
     * returns null in this class.
     */
    public void setItemActiveIndicatorColor(@Nullable ColorStateList color) {
        this.itemActiveIndicatorColor = color;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setActiveIndicatorDrawable(getActiveIndicatorDrawable());
        }
    }

    public void setItemActiveIndicatorEnabled(boolean enabled) {
        this.itemActiveIndicatorEnabled = enabled;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setActiveIndicatorEnabled(enabled);
        }
    }

    public void setItemActiveIndicatorHeight(@Px int height) {
        this.itemActiveIndicatorHeight = height;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setActiveIndicatorHeight(height);
        }
    }

    public void setItemActiveIndicatorMarginHorizontal(@Px int marginHorizontal) {
        itemActiveIndicatorMarginHorizontal = marginHorizontal;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setActiveIndicatorMarginHorizontal(marginHorizontal);
        }
    }


    /**
     * The flag is stored but has no getter in this class.
     */
    protected void setItemActiveIndicatorResizeable(boolean resizeable) {
        this.itemActiveIndicatorResizeable = resizeable;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setActiveIndicatorResizeable(resizeable);
        }
    }

    public void setItemActiveIndicatorWidth(@Px int width) {
        this.itemActiveIndicatorWidth = width;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setActiveIndicatorWidth(width);
        }
    }

    public void setItemBackground(@Nullable Drawable background) {
        this.itemBackground = background;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setItemBackground(background);
        }
    }

    /**
     * The resource id goes to the int overload of setItemBackground, and itemBackground keeps its
     * previous value.
     */
    public void setItemBackgroundRes(int background) {
        this.itemBackgroundRes = background;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setItemBackground(background);
        }
    }

    public void setItemIconSize(@Dimension int iconSize) {
        this.itemIconSize = iconSize;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setIconSize(iconSize);
        }
    }

    /**
     * The mode is not stored, so only the current children change.
     */
    public void setItemOrientation(int mode) {
        // 设置模式，0 是横版，其他为竖版
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            if (mode == 0) {
                navMenuItem.setOrientation(HORIZONTAL);
            } else {
                navMenuItem.setOrientation(VERTICAL);
            }
        }
    }

    public void setItemPaddingBottom(@Px int paddingBottom) {
        this.itemPaddingBottomValue = paddingBottom;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setItemPaddingBottom(paddingBottom);
        }
    }

    public void setItemPaddingTop(@Px int paddingTop) {
        this.itemPaddingTopValue = paddingTop;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setItemPaddingTop(paddingTop);
        }
    }

    /**
     * Unchecking compares getItemId, but the lookup below matches view ids through findItemById,
     * so the target is checked only when its view id equals itemId. If no child matches, the
     * others are still unchecked and both selection fields keep their old values.
     */
    void setItemSelected(@IdRes int itemId) {
        // 取消其他view 的选中
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            if (itemId != navMenuItem.getItemId()) {
                navMenuItem.setChecked(false);
            }
        }

        final VNavMenuItem child = findItemById(itemId);
        if (null != child) {
            selectedItemPosition = child.getItemPosition();
            child.setChecked(true);
            selectedItemId = child.getItemId();
        }
    }

    /**
     * itemTextColor is reapplied after each appearance so that an explicit color list from
     * setItemTextColor stays in force. When it is null, the children keep whatever the appearance
     * call left them.
     */
    public void setItemTextAppearanceActive(@StyleRes int textAppearanceActive) {
        this.itemTextAppearanceActive = textAppearanceActive;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setTextAppearanceActive(textAppearanceActive);
            if (this.itemTextColor != null) {
                navMenuItem.setTextColor(this.itemTextColor);
            }
        }
    }

    public void setItemTextAppearanceInactive(@StyleRes int textAppearanceInactive) {
        this.itemTextAppearanceInactive = textAppearanceInactive;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setTextAppearanceInactive(textAppearanceInactive);
            if (this.itemTextColor != null) {
                navMenuItem.setTextColor(this.itemTextColor);
            }
        }
    }

    public void setItemTextColor(@Nullable ColorStateList textColor) {
        this.itemTextColor = textColor;
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setTextColor(textColor);
        }
    }

    /**
     * The gap is not stored and goes only to the current children, through setIconLabelGap.
     */
    public void setLabelTopMargin(final int dimen) {
        for (int index = 0; index < getChildCount(); ++index) {
            final VNavMenuItem navMenuItem = (VNavMenuItem) getChildAt(index);
            navMenuItem.setIconLabelGap(dimen);
        }
    }

    /**
     * The value is only stored; the children are not updated here.
     */
    public void setLabelVisibilityMode(int labelVisibilityMode) {
        this.labelVisibilityMode = labelVisibilityMode;
    }

    /**
     * This listener is told only about click selections; setItemSelected does not notify it.
     */
    private VNavigationBarViewInternal.OnNavigationItemSelectedListener onMenuItemClickListener;

    public void setOnMenuItemClickListener(VNavigationBarViewInternal.OnNavigationItemSelectedListener listener){
        onMenuItemClickListener = listener;
    }

    public void setOnOperationListener(VBottomNavigationView.ItemLayoutListener listener){

    }

    public void setResponsiveState(ResponsiveResult responsiveState) {
        this.responsiveState = responsiveState;
    }


    /**
     * The handler reads navigationBarView, which only the two-argument constructor sets.
     */
    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (navigationBarView.isCompact()) {
                return;
            }

            final VNavMenuItem itemView = (VNavMenuItem) view;
            // The content description is set from the navStyleIds.navBarStyle string on every
            // click, whether or not the item can be checked.
            itemView.setContentDescription(getContext().getResources().getString(navStyleIds.navBarStyle));
            // An uncheckable item stops here, with no state change and no listener call.
            if(itemView.isUncheckable()) {
              // 该条目不参与选中
            } else {
                for (int index = 0; index < getChildCount(); ++index) {
                    final VNavMenuItem child = (VNavMenuItem)getChildAt(index);
                   // Children are compared with the clicked view by identity, unlike the id
                   // comparison in setItemSelected.
                   if (view != child) {
                       child.setChecked(false);
                   }
                }
                itemView.setChecked(true);
                // The position is updated before the listener call but selectedItemId only after
                // it. So a listener that calls getSelectedItemId sees the previous id, while
                // getSelectedItemPosition already returns the new position.
                selectedItemPosition = itemView.getItemPosition();
                if (null != onMenuItemClickListener) {
                    onMenuItemClickListener.onNavigationItemSelected(itemView);
                }
                selectedItemId = itemView.getItemId();
            }
        }
    };

}
