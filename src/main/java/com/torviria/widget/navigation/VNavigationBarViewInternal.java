/*
 * Hosts a VMenuViewLayout as its only child and configures it from styled attributes. The
 * constructor picks a themed context, reads the label attribute set either directly or through
 * ResMapManager, maps several resource ids through NavBarResolver keyed by the merged ROM version,
 * and hands each value to a setter. Most public setters and getters then forward straight to
 * menuLayout. Besides menuLayout, the class keeps its own copies of the current text color, the
 * selected and unselected colors derived from it, and the ripple color. Subclasses supply the
 * maximum item count.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;

import app.badge.BadgeUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.navigation.navigation.VNavMenuItem;

public abstract class VNavigationBarViewInternal extends FrameLayout {
    /**
     * Merged ROM version, read once in the constructor and passed to every NavBarResolver call, so
     * the resource ids that are applied depend on it.
     */
    private float romVersion;
    /**
     * Colors taken from the current text color list for the selected and unselected states. Both
     * stay 0 until a text color is set, and the public setItemTextColor refreshes only
     * selectedColor.
     */
    protected int selectedColor = 0;
    protected int unselectedColor = 0;
    protected int itemTextColorResId;
    protected ColorStateList currentItemTextColor;
    protected VMenuViewLayout menuLayout;
    /**
     * Kept here rather than in menuLayout. A non-null value is only stored and later returned by
     * getItemRippleColor, while null also clears the item background.
     */
    @Nullable private ColorStateList itemRippleColor;

    /**
     * Either the view's own context when the global theme applies, or the context from
     * ResMapManager.byRomVer. It is used to resolve the fallback colors in setItemTextColor.
     */
    protected Context themedContext;

    public abstract int getMaxItemCount();
    public VNavigationBarViewInternal(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Context final_ctx = getContext();
        boolean isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(final_ctx);
        this.themedContext = isApplyGlobalTheme?final_ctx: ResMapManager.byRomVer(final_ctx);
        this.romVersion = VRomVersionUtils.getMergedRomVersion(final_ctx);
        // Both branches yield a TypedArray over navLabelAttrs. It must stay open until every read
        // below is done, and it is recycled near the end of the constructor.
        TypedArray labelAttrs =isApplyGlobalTheme? final_ctx.obtainStyledAttributes(attrs, NavStyleableAttrs.navLabelAttrs, defStyleAttr, defStyleRes):ResMapManager.obtainTypedArray(ResMapManager.byRomVer(final_ctx), attrs, NavStyleableAttrs.navLabelAttrs, defStyleAttr, defStyleRes);

        // menuLayout is created before any attribute is read because every setter called below
        // forwards to it.
        menuLayout = new VMenuViewLayout(getContext(), this);
        // Without an explicit value, the icon tint falls back to the theme's textColorSecondary.
        if (labelAttrs.hasValue(NavStyleableAttrs.navStyleMedium)) {
            menuLayout.setIconTintList(labelAttrs.getColorStateList(NavStyleableAttrs.navStyleMedium));
        } else {
            menuLayout.setIconTintList(menuLayout.resolveColorStateList(android.R.attr.textColorSecondary));
        }
        // When the attribute is absent, the icon size defaults to the navMarginStart dimension in
        // pixels.
        setItemIconSize(labelAttrs.getDimensionPixelSize(NavStyleableAttrs.navStyleItalic, getResources().getDimensionPixelSize(NavDimenIds.navMarginStart)));
        if (labelAttrs.hasValue(NavStyleableAttrs.navStyleXLarge)) {
            int size = labelAttrs.getResourceId(NavStyleableAttrs.navStyleXLarge, 0);
            // The raw style id is replaced by whatever NavBarResolver returns for this ROM version
            // before it is applied.
            size = NavBarResolver.resolveNavTextSize(size, romVersion);
            setItemTextAppearanceInactive(size);
        }
        if (labelAttrs.hasValue(NavStyleableAttrs.navStyleXXSmall)) {
            int active = labelAttrs.getResourceId(NavStyleableAttrs.navStyleXXSmall, 0);
            // The active appearance id also passes through NavBarResolver, here resolveBarHeight,
            // before it is applied.
            active = NavBarResolver.resolveBarHeight(active, romVersion);
            setItemTextAppearanceActive(active);
        }
        if (labelAttrs.hasValue(NavStyleableAttrs.navStyleHuge)) {
            // The resource id is kept in itemTextColorResId, and the list itself goes through
            // setItemTextColor, which also derives selectedColor.
            itemTextColorResId = labelAttrs.getResourceId(NavStyleableAttrs.navStyleHuge, 0);
            setItemTextColor(labelAttrs.getColorStateList(NavStyleableAttrs.navStyleHuge));
        }

        if (labelAttrs.hasValue(NavStyleableAttrs.navStyleSmall)) {
            setItemPaddingTop(labelAttrs.getDimensionPixelSize(NavStyleableAttrs.navStyleSmall, 0));
        }
        if (labelAttrs.hasValue(NavStyleableAttrs.navStyleLarge)) {
            setItemPaddingBottom(labelAttrs.getDimensionPixelSize(NavStyleableAttrs.navStyleLarge, 0));
        }
        if (labelAttrs.hasValue(NavStyleableAttrs.navStyleDefault)) {
            setElevation(labelAttrs.getDimensionPixelSize(NavStyleableAttrs.navStyleDefault, 0));
        }

        // A non-zero background resource takes priority. Only when it is absent is the ripple
        // color read, so from XML the two never both apply.
        int itemBackground = labelAttrs.getResourceId(NavStyleableAttrs.navStyleBold, 0);
        if (itemBackground != 0) {
            menuLayout.setItemBackgroundRes(itemBackground);
        } else {
            setItemRippleColor(BadgeUtils.readColorStateList(final_ctx, labelAttrs, NavStyleableAttrs.navStyleXSmall));
        }

        // A non-zero indicator style enables the active indicator and reads its width, height,
        // margin and color from that style. With 0, the indicator settings are left untouched.
        int indicatorStyle = labelAttrs.getResourceId(NavStyleableAttrs.navStyleTinted, 0);
        if (indicatorStyle != 0) {
            setItemActiveIndicatorEnabled(true);
            // This array is obtained from final_ctx directly, even when labelAttrs came through
            // ResMapManager. It is recycled right after its four reads.
            TypedArray indicator = final_ctx.obtainStyledAttributes(indicatorStyle, NavStyleableAttrs.navIconAttrs);
            setItemActiveIndicatorWidth(indicator.getDimensionPixelSize(NavStyleableAttrs.navStyleLight, 0));
            setItemActiveIndicatorHeight(indicator.getDimensionPixelSize(NavStyleableAttrs.navStyleNone, 0));
            setItemActiveIndicatorMarginHorizontal(indicator.getDimensionPixelOffset(NavStyleableAttrs.navStyleOutlined, 0));
            setItemActiveIndicatorColor(
                    BadgeUtils.readColorStateList(final_ctx, indicator, NavStyleableAttrs.navStyleFilled));
            indicator.recycle();
        }
        labelAttrs.recycle();
        // menuLayout is attached last, filling this view, once all its settings are applied.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(menuLayout, layoutParams);
    }
    public void setItemOrientation(int orientation) {
        menuLayout.setItemOrientation(orientation);
    }
    /**
     * Always false here. Subclasses may override it.
     */
    public boolean isCompact(){
        return false;
    }
    @Deprecated
    protected void setOnItemSelectedListener(@Nullable final OnItemSelectedListener listener) {

    }
    @Deprecated
    protected void setOnItemReselectedListener(@Nullable final OnItemReselectedListener listener) {

    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }
    public void setItemIconTintList(@Nullable ColorStateList tintList) {
        menuLayout.setIconTintList(tintList);
    }
    /**
     * Replaces the stored and displayed text color without touching selectedColor or
     * unselectedColor.
     */
    public void setCurrentItemTextColor(@NonNull ColorStateList textColorStateList) {
        currentItemTextColor = textColorStateList;
        menuLayout.setItemTextColor(currentItemTextColor);
    }
    /**
     * Stores and applies the list, then optionally caches per-state colors. The selected color is
     * the list's color under state_selected. If no entry matches, the accent color resolved for
     * romVersion from themedContext is used instead. The unselected color uses the negated state
     * and falls back to the divider color.
     */
    private void setItemTextColor(@NonNull ColorStateList textColorStateList, boolean syncSelected, boolean syncUnselected) {
        currentItemTextColor = textColorStateList;
        menuLayout.setItemTextColor(textColorStateList);
        if (syncSelected) {
            selectedColor = textColorStateList.getColorForState(new int[]{android.R.attr.state_selected}, VResUtils.getColor(themedContext, NavBarResolver.resolveNavAccentColor(romVersion)));
        }
        if (syncUnselected) {
            unselectedColor = textColorStateList.getColorForState(new int[]{-android.R.attr.state_selected}, VResUtils.getColor(themedContext, NavBarResolver.resolveNavDividerColor(romVersion)));
        }
    }
    /**
     * This public entry syncs only selectedColor, and unselectedColor keeps whatever value it had
     * before.
     */
    public void setItemTextColor(@NonNull ColorStateList textColorStateList) {
        this.setItemTextColor(textColorStateList, true, false);
    }
    @Nullable
    public ColorStateList getItemTextColor() {
        return menuLayout.getItemTextColor();
    }
    /**
     * Clearing itemRippleColor means a later setItemRippleColor(null) takes the equal branch,
     * finds a non-null background and removes it.
     */
    public void setItemBackgroundResource(@DrawableRes int background) {
        this.menuLayout.setItemBackgroundRes(background);
        this.itemRippleColor = null;
    }
    @Deprecated
    @DrawableRes
    public int getItemBackgroundResource() {
        return menuLayout.getItemBackgroundRes();
    }
    public void setItemBackground(@Nullable Drawable background) {
        menuLayout.setItemBackground(background);
        // Same ripple reset as in setItemBackgroundResource.
        this.itemRippleColor = null;
    }
    @Nullable
    public ColorStateList getItemActiveIndicatorColor() {
        return menuLayout.getItemActiveIndicatorColor();
    }
    public void setItemActiveIndicatorColor(@Nullable ColorStateList color) {
        menuLayout.setItemActiveIndicatorColor(color);
    }
    @Nullable
    public Drawable getItemBackground() {
        return menuLayout.getItemBackground();
    }
    public void setItemTextAppearanceInactive(@StyleRes int textAppearanceRes) {
        menuLayout.setItemTextAppearanceInactive(textAppearanceRes);
    }
    @StyleRes
    public int getItemTextAppearanceActive() {
        return menuLayout.getItemTextAppearanceActive();
    }
    public void setItemTextAppearanceActive(@StyleRes int textAppearanceRes) {
        menuLayout.setItemTextAppearanceActive(textAppearanceRes);
    }
    @StyleRes
    public int getItemTextAppearanceInactive() {
        return menuLayout.getItemTextAppearanceInactive();
    }
    public void setItemPaddingTop(@Px int paddingTopPx) {
        menuLayout.setItemPaddingTop(paddingTopPx);
    }
    @Px
    public int getItemPaddingTop() {
        return menuLayout.getItemPaddingTop();
    }
    public void setItemPaddingBottom(@Px int paddingBottomPx) {
        menuLayout.setItemPaddingBottom(paddingBottomPx);
    }
    @Px
    public int getItemPaddingBottom() {
        return menuLayout.getItemPaddingBottom();
    }
    public void setIconTopMargin(int topMarginPx) {
        menuLayout.setIconTopMargin(topMarginPx);
    }
    public int getLabelVisibilityMode() {
        return menuLayout.getLabelVisibilityMode();
    }
    public void setLabelVisibilityMode(int labelVisibilityMode) {
        // Calling this with the mode already in effect does nothing.
        if (menuLayout.getLabelVisibilityMode() != labelVisibilityMode) {
            menuLayout.setLabelVisibilityMode(labelVisibilityMode);
        }
    }
    public void setItemIconSize(@Dimension int iconSize) {
        menuLayout.setItemIconSize(iconSize);
    }
    public void setItemIconSizeRes(@DimenRes int iconSizeRes) {
        // Converts the dimension resource to whole pixels before applying it.
        setItemIconSize(getResources().getDimensionPixelSize(iconSizeRes));
    }
    @Dimension
    public int getItemIconSize() {
        return menuLayout.getItemIconSize();
    }
    /**
     * Example: after setItemBackground(d), itemRippleColor is null. setItemRippleColor(null) then
     * matches the stored value, finds d on menuLayout and clears it. Passing a new non-null list
     * only stores it, and menuLayout is not updated.
     */
    public void setItemRippleColor(@Nullable ColorStateList itemRippleColor) {
        // This is a reference comparison, so an equal but distinct ColorStateList counts as a
        // change.
        if (this.itemRippleColor == itemRippleColor) {
            if (itemRippleColor == null && menuLayout.getItemBackground() != null) {
                menuLayout.setItemBackground(null);
            }
            return;
        }
        this.itemRippleColor = itemRippleColor;
        if (itemRippleColor == null) {
            menuLayout.setItemBackground(null);
        }
    }
    @Nullable
    public ColorStateList getItemRippleColor() {
        return itemRippleColor;
    }
    public void setItemActiveIndicatorEnabled(boolean enabled) {
        menuLayout.setItemActiveIndicatorEnabled(enabled);
    }
    public void setItemActiveIndicatorHeight(@Px int indicatorHeight) {
        menuLayout.setItemActiveIndicatorHeight(indicatorHeight);
    }
    @Px
    public int getItemActiveIndicatorHeight() {
        return menuLayout.getItemActiveIndicatorHeight();
    }
    public void setItemActiveIndicatorWidth(@Px int indicatorWidth) {
        menuLayout.setItemActiveIndicatorWidth(indicatorWidth);
    }
    @Px
    public int getItemActiveIndicatorWidth() {
        return menuLayout.getItemActiveIndicatorWidth();
    }
    public void setItemActiveIndicatorMarginHorizontal(@Px int marginPx) {
        menuLayout.setItemActiveIndicatorMarginHorizontal(marginPx);
    }
    @Px
    public int getItemActiveIndicatorMarginHorizontal() {
        return menuLayout.getItemActiveIndicatorMarginHorizontal();
    }
    public void setLabelTopMargin(int topMargin) {
        menuLayout.setLabelTopMargin(topMargin);
    }
    public VMenuViewLayout getMenuLayout() {
        return menuLayout;
    }
    @IdRes
    int getSelectedItemId() {
        return menuLayout.getSelectedItemId();
    }
    public int getSelectedItemPosition() {
        return menuLayout.getSelectedItemPosition();
    }
    void setSelectedItemId(@IdRes int itemId) {
        // Selection is delegated to menuLayout by item id, not by position.
        menuLayout.setItemSelected(itemId);
    }

    public interface OnItemSelectedListener {
    }

    public interface OnItemReselectedListener {
    }
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull VNavMenuItem item);
    }
}
