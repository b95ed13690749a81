/*
 * Adapts the platform MenuItem interface to a toolbar entry drawn either by a VMenuItemView that
 * initVMenuView creates or by a caller-supplied action view. Most setters store their value in a
 * field and push it to whichever view exists, while title, icon, visibility, enabled and alpha
 * getters read the view first. Icon setters and title setters call helpers that switch the view's
 * UI mode. setMenuViewUIMode then clears the other kind of content, so an item shows an icon or
 * text but not both. initVMenuView or initActionView should run first, because setters called
 * earlier only update fields and setIcon(Drawable) keeps no copy of the drawable. Shortcuts,
 * submenus, action providers, tooltips and expand listeners are accepted and ignored or answered
 * with fixed defaults.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarLottieDrawableUtils;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VMenuItemImpl implements MenuItem {
    private final Context mContext;
    /**
     * Null until initVMenuView runs; every view-facing setter checks it, so calls made before then
     * only change fields.
     */
    private VMenuItemView mVMenuView;
    private int mOrder;
    private int mItemId;
    private CharSequence mContentDescription;
    private CharSequence mTitle;
    private boolean mCheckable;
    private boolean mChecked;
    /**
     * Tint fields remember custom colors; resetMenuItemTintDefault clears all three but only when
     * a menu view exists.
     */
    private ColorStateList mTextTintList = null;
    private ColorStateList mIconTintList = null;
    private PorterDuff.Mode mIconTintMode;
    private Intent mIntent = null;
    @DrawableRes
    private int mIconResId = -1;
    private String mLottieDrawableFileName = null;
    /**
     * Last landscape flag passed to an icon setter; the one-argument setIcon overloads reuse it.
     */
    private boolean canUseLandStyle;// 是否可以使用横屏资源

    public VMenuItemImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Switches the view to icon mode (0) unless it is already in icon mode or the argument carries
     * no icon: null, an empty String, or an Integer that fails isAvailableResId. Any other
     * non-null value, such as the Boolean results passed by the resource-id and Lottie setters,
     * counts as an icon.
     */
    private void refreshSetMenuUIModeIcon(Object obj) {
        if (VToolbarUtils.isUIModeIcon(getMenuViewUIMode())) {
            return;
        }
        if (obj == null) {
            return;
        }
        if (obj instanceof String && VStringUtils.isEmpty((String) obj)) {
            return;
        }
        if (obj instanceof Integer && !VResUtils.isAvailableResId(VStringUtils.safeUnboxInteger(obj, -1))) {
            return;
        }
        setMenuViewUIMode(0);
    }

    /**
     * Switches to text mode (4) unless already in it or the title is empty; a null title reaches
     * isEmpty as the text "null" via String.valueOf.
     */
    private void refreshSetMenuUIModeText(CharSequence charSequence) {
        if (VToolbarUtils.isUIModeTxt(getMenuViewUIMode())) {
            return;
        }
        if (VStringUtils.isEmpty(String.valueOf(charSequence))) {
            return;
        }
        setMenuViewUIMode(4);
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public MenuItem setShortcut(char c, char c2) {
        return this;
    }

    @Override
    public MenuItem setVisible(boolean z) {
        // GONE rather than INVISIBLE, so a hidden item takes no room once the parent re-lays out
        // below.
        VViewUtils.setVisibility(mVMenuView, z ? View.VISIBLE : View.GONE);
        VViewUtils.setVisibility(mActionView, z ? View.VISIBLE : View.GONE);
        requestLayout();
        return this;
    }

    /**
     * Takes a raw View visibility constant, so callers can choose INVISIBLE to keep the item's
     * space.
     */
    public MenuItem setVisible(int visibility) {
        VViewUtils.setVisibility(mVMenuView, visibility);
        VViewUtils.setVisibility(mActionView, visibility);
        requestLayout();
        return this;
    }

    @Override
    public MenuItem setEnabled(boolean z) {
        VViewUtils.setEnabled(mVMenuView, z);
        VViewUtils.setEnabled(mActionView, z);
        return this;
    }

    @Override
    public int getGroupId() {
        // Menu.NONE is 0, so every item reports group 1 regardless of how it was created.
        return android.view.Menu.NONE + 1;
    }

    @Override
    public int getItemId() {
        return mItemId;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public MenuItem setTitle(CharSequence charSequence) {
        // The mode switch runs before the view gets the text, so an icon item becomes a text item
        // first.
        refreshSetMenuUIModeText(charSequence);
        mTitle = charSequence;
        if (mVMenuView != null) {
            mVMenuView.setText(charSequence);
        }
        return this;
    }

    @Override
    public MenuItem setTitle(int i) {
        setTitle(VResUtils.getString(mContext, i));
        return this;
    }

    @Override
    public CharSequence getTitle() {
        // The view's text wins over mTitle, so text changed directly on the view is what callers
        // see.
        if (mVMenuView != null) {
            return mVMenuView.getText();
        }
        return mTitle;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence charSequence) {
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return null;
    }

    @Override
    public MenuItem setIcon(Drawable iconDrawable) {
        // Reuses the stored landscape flag, which the two-argument overload then writes back
        // unchanged.
        setIcon(iconDrawable, canUseLandStyle);
        return this;
    }

    @Override
    public MenuItem setIcon(int iconResId) {
        // Stored here and again in the overload below; the overload is what makes later landscape
        // refreshes reload from this id.
        mIconResId = iconResId;
        setIcon(iconResId, canUseLandStyle);
        return this;
    }

    public MenuItem setIcon(Drawable iconDrawable, boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        refreshSetMenuUIModeIcon(iconDrawable);
        // Clearing the id and Lottie name stops updateIconInfoLandstyle from reapplying an old
        // resource over this drawable.
        mIconResId = -1;
        mLottieDrawableFileName = null;
        if (mVMenuView != null) {
            // Stops any running Lottie animation before the static drawable replaces it.
            mVMenuView.stopMenuItemIconAnimation();// 先停止lottie
            mVMenuView.setIcon(iconDrawable);
        }
        return this;
    }

    /**
     * 设置图标
     *
     * @param iconResId       图标资源id
     * @param canUseLandStyle 是否可以使用横屏资源
     * @return 当前菜单项
     */
    public MenuItem setIcon(@DrawableRes int iconResId, boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        // Only the Boolean availability result is passed, so the icon-mode decision depends on it
        // being non-null, not on its value.
        refreshSetMenuUIModeIcon(VResUtils.isAvailableResId(iconResId));
        mIconResId = iconResId;
        mLottieDrawableFileName = null;
        if (mVMenuView != null) {
            mVMenuView.stopMenuItemIconAnimation();// 先停止lottie
            // Resolves the id through the symbol icon helper rather than loading it directly;
            // without a view nothing is loaded, but the id is kept.
            Drawable iconDrawable = VToolbarSymbolIconUtils.get().getDrawableForId(mContext, iconResId, true);
            mVMenuView.setIcon(iconDrawable);
        }
        return this;
    }

    /**
     * 设置lottie图标
     *
     * @param lottieDrawableFileName lottie文件名
     * @param menuSize               菜单尺寸
     * @param canUseLandStyle        是否可以使用横屏资源
     * @return 当前菜单项
     */
    public MenuItem setIconLottieDrawable(String lottieDrawableFileName, int menuSize, boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        // Like the resource setter, hands the helper a Boolean, so the mode switches even for an
        // empty file name.
        refreshSetMenuUIModeIcon(!VStringUtils.isEmpty(lottieDrawableFileName));
        mIconResId = -1;
        mLottieDrawableFileName = lottieDrawableFileName;
        if (mVMenuView != null) {
            mVMenuView.stopMenuItemIconAnimation();// 先停止lottie
            // Reads the field just assigned; menuSize is passed straight to the view and not
            // stored here.
            mVMenuView.setIconLottieDrawable(mLottieDrawableFileName, menuSize, canUseLandStyle);
        }
        return this;
    }

    /**
     * 按是否可以使用横屏资源，刷新图标资源或lottie图标
     *
     * @param canUseLandStyle 是否可以使用横屏资源
     * @return 当前菜单项
     */
    public MenuItem updateIconInfoLandstyle(boolean canUseLandStyle) {
        this.canUseLandStyle = canUseLandStyle;
        if (mVMenuView != null) {
            // Resource icons are refreshed by giving the view its current drawable again; the id
            // is not re-resolved here. Lottie icons are reloaded by the helper with the new flag,
            // and plain Drawable icons are left as they are.
            if (VResUtils.isAvailableResId(getIconResId())) {
                mVMenuView.setIcon(mVMenuView.getIcon());
            } else if (!VStringUtils.isEmpty(mLottieDrawableFileName)) {
                VToolBarLottieDrawableUtils.updateLottieDrawableLandstyle(mVMenuView, getLottieDrawableFileName(), isCanUseLandStyle());
            }
        }
        return this;
    }

    public boolean isCanUseLandStyle() {
        return canUseLandStyle;
    }

    @Override
    @Nullable
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public Drawable getIcon() {
        // No drawable is cached on the item, so before initVMenuView this is always null.
        if (mVMenuView == null) {
            return null;
        }
        return mVMenuView.getIcon();
    }

    @Override
    public MenuItem setNumericShortcut(char c) {
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char c) {
        return this;
    }

    @Override
    public MenuItem setCheckable(boolean z) {
        mCheckable = z;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return mCheckable;
    }

    @Override
    public MenuItem setChecked(boolean z) {
        mChecked = z;
        return this;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public boolean isVisible() {
        // The menu view decides when present; the action view is consulted only when no menu view
        // was created.
        if (mVMenuView != null) {
            return VViewUtils.isVisibility(mVMenuView);
        }
        return VViewUtils.isVisibility(mActionView);
    }

    @Override
    public boolean isEnabled() {
        if (mVMenuView != null) {
            return VViewUtils.isViewEnableClick(mVMenuView);
        }
        return VViewUtils.isViewEnableClick(mActionView);
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    /**
     * Ignored; placement is controlled by the toolbar, not by show-as-action flags.
     */
    @Override
    public void setShowAsAction(int i) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int i) {
        return this;
    }

    private View mActionView;

    @Override
    public MenuItem setActionView(View view) {
        if (view != null) {
            // Only a view with no id takes the item id, and only ids above 0, so view lookups by
            // item id can find it.
            if (view.getId() == View.NO_ID) {
                if (mItemId > 0) {
                    view.setId(mItemId);
                }
            }
        }
        // Replaces any earlier action view unconditionally, unlike initActionView which keeps the
        // first one.
        mActionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(@LayoutRes int resId) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // A throwaway LinearLayout parent with attachToRoot false lets the layout's root
        // LayoutParams be built without attaching the view anywhere.
        setActionView(inflater.inflate(resId, new LinearLayout(mContext), false));
        return this;
    }

    @Override
    public View getActionView() {
        return mActionView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener onActionExpandListener) {
        return this;
    }

    public MenuItem setOnClickListener(View.OnClickListener listener) {
        // Sets the same listener on both views, so a click reaches it whichever one is shown.
        VViewUtils.setOnClickListener(mVMenuView, listener);
        VViewUtils.setOnClickListener(mActionView, listener);
        return this;
    }

    public MenuItem setGravity(int i) {
        if (mVMenuView != null) {
            mVMenuView.setGravity(i);
        }
        return this;
    }

    private void requestLayout() {
        // Asks the parent to re-measure, preferring the menu view's parent; nothing happens while
        // neither view is attached.
        if (mVMenuView != null && mVMenuView.getParent() != null) {
            mVMenuView.getParent().requestLayout();
        } else if (mActionView != null && mActionView.getParent() != null) {
            mActionView.getParent().requestLayout();
        }
    }

    @Override
    public CharSequence getTooltipText() {
        return null;
    }

    @Override
    public MenuItem setTooltipText(CharSequence charSequence) {
        return this;
    }

    @Override
    public ColorStateList getIconTintList() {
        return getIconTintListCompat();
    }

    public ColorStateList getIconTintListCompat() {
        return mIconTintList;
    }

    /**
     * 同步更新内存值{@link #mIconTintList}和控制icon tint
     */
    @Override
    public MenuItem setIconTintList(@Nullable ColorStateList iconTintList) {
        return setIconTintListCompat(iconTintList);
    }

    public MenuItem setIconTintListCompat(@Nullable ColorStateList iconTintList, PorterDuff.Mode iconTintMode) {
        mIconTintList = iconTintList;
        mIconTintMode = iconTintMode;
        if (mVMenuView != null) {
            mVMenuView.getIcon();
        }
        if (mVMenuView != null) {
            // Applies the stored list and mode together; a null list is passed through as is.
            mVMenuView.setIconTint(mIconTintList, mIconTintMode);
        }
        return this;
    }

    public MenuItem setIconTintListCompat(@Nullable ColorStateList iconTintList) {
        mIconTintList = iconTintList;
        // SRC_IN becomes the default mode only when none was set, so a mode chosen earlier
        // survives a new color list.
        if (mIconTintMode == null) {
            mIconTintMode = PorterDuff.Mode.SRC_IN;
        }
        setIconTintListCompat(iconTintList, mIconTintMode);
        return this;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return getIconTintModeCompat();
    }

    public PorterDuff.Mode getIconTintModeCompat() {
        return mIconTintMode;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode iconTintMode) {
        return setIconTintModeCompat(iconTintMode);
    }

    public MenuItem setIconTintModeCompat(PorterDuff.Mode iconTintMode) {
        mIconTintMode = iconTintMode;
        // Reapplies the current color list so the new mode takes effect on the drawn icon at once.
        setIconTintListCompat(mIconTintList, iconTintMode);
        return this;
    }

    /**
     * 设置文本颜色
     */
    public MenuItem setTextTintListCompat(@Nullable ColorStateList textTintList) {
        mTextTintList = textTintList;
        if (mVMenuView != null) {
            // Stored even without a view, but only applied when one exists.
            mVMenuView.setTextColor(textTintList);
        }
        return this;
    }

    public ColorStateList getTextTintListCompat() {
        return mTextTintList;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        return setContentDescriptionCompat(contentDescription);
    }

    /**
     * 保存contentDescription，并同步设置到菜单view和actionView
     */
    public MenuItem setContentDescriptionCompat(CharSequence contentDescription) {
        mContentDescription = contentDescription;
        // Applied to both views so accessibility reads the same text for either representation.
        VViewUtils.setContentDescription(mVMenuView, mContentDescription);
        VViewUtils.setContentDescription(mActionView, mContentDescription);
        return this;
    }

    @Override
    public CharSequence getContentDescription() {
        return getContentDescriptionCompat();
    }

    public CharSequence getContentDescriptionCompat() {
        return mContentDescription;
    }

    /**
     * 刷新默认主题渲染。
     * <p>
     * 注意：定制会被覆盖
     */
    public MenuItem refreshMenuItemDefaultTint() {
        if (mVMenuView != null) {
            // Reapplies theme tint on the view; the class comment warns that custom colors are
            // overwritten.
            mVMenuView.refreshDefaultTint();
        }
        return this;
    }

    /**
     * 恢复默认主题颜色
     */
    public MenuItem resetMenuItemTintDefault() {
        if (mVMenuView != null) {
            // Fields are cleared only when a view exists; without one, the stored custom tints
            // remain.
            mIconTintMode = null;
            mIconTintList = null;
            mTextTintList = null;
            mVMenuView.refreshDefaultTint();
        }
        return this;
    }

    /**
     * @param iconSize 图标大小
     */
    public void setMenuCustomIconSize(int iconSize) {
        if (mVMenuView != null) {
            // Stops any Lottie animation before the view resizes its icon.
            mVMenuView.stopMenuItemIconAnimation();// 先停止lottie
            mVMenuView.setMenuCustomIconSize(iconSize);
        }
    }

    public MenuItem startMenuItemIconAnimation() {
        if (mVMenuView == null) {
            return this;
        }
        mVMenuView.startMenuItemIconAnimation();
        return this;
    }

    public MenuItem stopMenuItemIconAnimation() {
        if (mVMenuView == null) {
            return this;
        }
        mVMenuView.stopMenuItemIconAnimation();
        return this;
    }

    public boolean isRunningMenuItemIconAnimation() {
        if (mVMenuView == null) {
            return false;
        }
        return mVMenuView.isRunningMenuItemIconAnimation();
    }

    public @MenuViewUIMode
    int getMenuViewUIMode() {
        if (mVMenuView == null) {
            // -1 is a sentinel meaning no menu view; the icon and text helpers compare it against
            // the real modes.
            return -1;
        }
        return mVMenuView.getCurMenuViewUIMode();
    }

    /**
     * @param UIMode 0:图标；4：文本；在设置图标和文本的时候，都会自动重新设置成相应的模式。不会出现图标文本重叠。
     */
    public void setMenuViewUIMode(@MenuViewUIMode int UIMode) {
        // Text mode forgets the icon source fields but leaves the view's current drawable to the
        // view's own mode handling.
        if (VToolbarUtils.isUIModeTxt(UIMode)) {
            mIconResId = -1;
            mLottieDrawableFileName = null;
        } else if (VToolbarUtils.isUIModeIcon(UIMode)) {
            // Icon mode clears both the stored title and the view text, so getTitle then returns
            // null.
            mTitle = null;
            if (mVMenuView != null) {
                mVMenuView.setText(null);
            }
        }
        if (mVMenuView != null) {
            mVMenuView.setCurMenuViewUIMode(UIMode);
        }
    }

    public float getAlpha() {
        if (mVMenuView != null) {
            return VViewUtils.getAlpha(mVMenuView);
        }

        return VViewUtils.getAlpha(mActionView);
    }

    public MenuItem setAlpha(float alpha) {
        // Clamped to 0..1, for example 1.5 becomes 1.0 and -0.2 becomes 0.0, before reaching
        // either view.
        alpha = Math.min(Math.max(alpha, 0.0f), 1.0f);
        VViewUtils.setViewAlpha(mVMenuView, alpha);
        VViewUtils.setViewAlpha(mActionView, alpha);

        return this;
    }

    public String getLottieDrawableFileName() {
        return mLottieDrawableFileName;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public View getMenuViewMergeActionView() {
        // The menu view wins when both exist; null only when neither init method nor setActionView
        // has supplied a view.
        if (mVMenuView != null) {
            return mVMenuView;
        } else if (mActionView != null) {
            return mActionView;
        }
        return null;
    }

    public View getVMenuView() {
        return mVMenuView;
    }

    public MenuItem setCustomMenuTintFolllowSystemColor(boolean customMenuTintFolllowSystemColor) {
        if (mVMenuView != null) {
            mVMenuView.setCustomMenuTintFolllowSystemColor(customMenuTintFolllowSystemColor);
        }
        return this;
    }

    /**
     * Idempotent: after the first call, later calls return without changing the id, order, title
     * or view.
     */
    public MenuItem initVMenuView(int itemId, int order, CharSequence title, VToolbarInternal vToolbar) {
        if (mVMenuView != null) {
            return this;
        }
        mVMenuView = new VMenuItemView(mContext, vToolbar, this);
        mOrder = order;
        mItemId = itemId;
        // Tags the view with this item so code holding only the view can recover its menu item.
        VViewUtils.setTag(mVMenuView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);
        // Runs after the view exists, so the title reaches the view and can switch it to text
        // mode.
        setTitle(title);
        if (mVMenuView != null) {
            // View默认 -1
            if (mVMenuView.getId() == View.NO_ID) {
                // 设置menu的ID
                if (mItemId > 0) {
                    mVMenuView.setId(mItemId);
                }
            }
        }
        return this;
    }

    public MenuItem initActionView(int itemId, int order, View view, CharSequence title) {
        return initActionView(itemId, order, view, title, null);
    }

    /**
     * Keeps the first action view; unlike setActionView, a second call is ignored.
     */
    public MenuItem initActionView(int itemId, int order, View view, CharSequence title, VToolbarInternal vToolbar) {
        if (mActionView != null) {
            return this;
        }
        mActionView = view;
        mOrder = order;
        mItemId = itemId;
        // Called before tagging; with no menu view the title is only stored, and the mode helper
        // reads the -1 sentinel.
        setTitle(title);
        VViewUtils.setTag(mActionView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);
        if (mActionView != null) {
            // View默认 -1
            if (mActionView.getId() == View.NO_ID) {
                // 设置menu的ID
                if (mItemId > 0) {
                    mActionView.setId(mItemId);
                }
            }
        }
        return this;
    }
}
