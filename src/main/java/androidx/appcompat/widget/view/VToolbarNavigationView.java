/*
 * Back-navigation slot for VToolbar, built on the mode-switching container with a
 * VToolbarNavigationBackView as its mode-0 child. It reads a tint color resource from the
 * navigation button style and resolves it through the toolbar's ROM and global-theme lookups. Each
 * theme callback turns that resource into a state list and passes it to setIconTint. setIconTint
 * gives a caller-set custom tint priority and otherwise tints only icons that map to a library
 * default resource. Symbol drawables are tinted through a helper instead of the ImageView tint,
 * and minimum sizes switch between portrait and land-style values.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolBaseUtils;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;

import app.tint.DrawableTintHelper;

/**
 * VToolbar返回按钮
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarNavigationView extends VToolbarFrameLayoutMergVCheckBox<VToolbarNavigationBackView> {
    private static final String TAG = "VToolbarNavigationView";
    private int navBtnTintResId;
    private int navBtnIconRes = 0;
    private ColorStateList navBtnDefaultTintCur;
    private ImageView.ScaleType navBtnCustomScaleType;
    private ColorStateList navBtnCustomTint;
    private int mDefaultMinWidth = 0, mDefaultMinHeight = 0, mDefaultMinWidthLandstyle = 0, mDefaultMinHeightLandstyle = 0;
    private Drawable mSymbolDrawable;
    /**
     * This class's own copies of the context and toolbar, assigned only after the base constructor
     * returns, so they are still null while the base class builds the child.
     */
    private Context mContext;
    private final VToolbar mVToolbar;

    public VToolbarNavigationView(Context context, VToolbar vToolbar) {
        super(context,vToolbar, R.attr.vToolbarNavigationButtonStyle, 0);
        this.mContext = context;
        this.mVToolbar = vToolbar;
        setId(R.id.torviria_vtoolbar_navigation_view_rom14_0);
        initAttr();
    }

    private void initAttr() {
        // The array is passed to loadVToolbarColorFromAttrs, which leaves caller-supplied arrays
        // alone, so it is recycled here.
        TypedArray ta = mContext.obtainStyledAttributes(
                null, R.styleable.VNavigationView,
                R.attr.vToolbarNavigationButtonStyle, 0);
        loadVToolbarColorFromAttrs(ta, false);
        int[] size = VToolbarUtils.romMergeNavigationView_minWidthHeight(mVToolbar);
        this.mDefaultMinWidth = size[0];
        this.mDefaultMinHeight = size[1];
        ta.recycle();
        // Both size pairs (index 0 width, index 1 height) are read once;
        // updateLandStyleNavigationView chooses between them.
        int[] size2 = VToolbarUtils.romMergeNavigationView_minWidthHeight_landstyle(mVToolbar);
        this.mDefaultMinWidthLandstyle = size2[0];
        this.mDefaultMinHeightLandstyle = size2[1];
    }

    private void setIconTint(ColorStateList colorStateList) {
        // Maps the current icon id to the library's internal resource for this ROM version; an
        // unavailable result means an app icon that keeps its own colors.
        int resId = VToolBarDefaultIcon.getInternalResource(navBtnIconRes,mContext,mVToolbar.getRomVersion());
        if(navBtnCustomTint!=null) {
            // A custom tint overrides every theme callback and is always applied with SRC_IN.
            setNavigationIconTintInternal(navBtnCustomTint, PorterDuff.Mode.SRC_IN);
            return;
        }
        // 只有系统的资源才需要设置系统颜色
        if(!VResUtils.isAvailableResId(resId) || colorStateList == null){
            return;
        }
        setNavigationIconTintInternal(colorStateList, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public FrameLayout.LayoutParams getChildViewLayoutPrams(View child){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * 获取返回按钮当前的图标
     */
    public Drawable getNavigationIcon() {
        if (mChildView == null) {
            return null;
        }
        return mChildView.getDrawable();
    }

    public void loadVToolbarColorFromAttrs(TypedArray ta, boolean isRefresh) {
        boolean isHasVToolbarColor = false;
        // When no array is passed, one is obtained here and recycled below; isHasVToolbarColor
        // only marks that this method owns it.
        if (null == ta) {
            ta = mContext.obtainStyledAttributes(null, R.styleable.VNavigationView,
                    R.attr.vToolbarNavigationButtonStyle, 0);
            isHasVToolbarColor = true;
        }
        // 从系统样式中获取
        navBtnTintResId = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(mVToolbar,ta.getResourceId(R.styleable.VNavigationView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5));
        // The ROM-specific id can be swapped for a global theme color when the toolbar applies the
        // global theme.
        navBtnTintResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, navBtnTintResId ,mVToolbar.isApplyGlobalTheme() , "window_Title_Color_light" , "color" , "vivo");
        if (isHasVToolbarColor) {
            ta.recycle();
        }
        // Passing true reapplies colors at once; initAttr passes false and leaves applying them to
        // the color refresh path.
        if(isRefresh) {
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    @Override
    public void setViewDefaultColor() {
        // Also stores the default state list in navBtnDefaultTintCur; of these callbacks, only
        // setMyDynamicColor does not store it.
        setIconTint(navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext,navBtnTintResId));
    }

    @Override
    public void setSystemColorRom13AndLess(float alphaPercent) {
        setIconTint(navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext,navBtnTintResId));
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] primaryColor) {
        setIconTint(navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext,navBtnTintResId));
    }

    @Override
    public void setSystemColorNightModeRom14(int[] primaryColor) {
        setIconTint(navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext,navBtnTintResId));
    }

    @Override
    public void setMyDynamicColor() {
        // Uses one neutral dynamic color at MY_INDEX_10 for every state, instead of a state list
        // built from navBtnTintResId.
        ColorStateList colorStateList = ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_10));
        setIconTint(colorStateList);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        setIconTint(navBtnDefaultTintCur = VViewUtils.generateStateListColorsByColorResId(mContext,navBtnTintResId));
    }

    public void setNavigationIcon(int drawableId) {
        // The id is recorded and the old symbol cleared before the early returns, so tint lookups
        // and disableNightMode use the new id even when nothing is drawn.
        mSymbolDrawable = null;
        navBtnIconRes = drawableId;
        if (mChildView == null) {
            return;
        }
        if (!VResUtils.isAvailableResId(drawableId)) {
            return;
        }
        //set symbol icon
        mSymbolDrawable = VToolbarSymbolIconUtils.get().getSymbolDrawable(mContext, drawableId);
        if (!VToolbarSymbolBaseUtils.isSymbolDrawable(mSymbolDrawable)) {
            mSymbolDrawable = VResUtils.getDrawable(mContext, drawableId);
        }
        mChildView.setImageDrawable(mSymbolDrawable);
        int resId = VToolBarDefaultIcon.getInternalResource(navBtnIconRes,mContext,mVToolbar.getRomVersion());
        // Only library icons trigger a color refresh; other icons are shown untinted.
        if(resId != 0) {
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    public void setNavigationIconTintInternal(ColorStateList tint, PorterDuff.Mode mode){
        if (mChildView == null) {
            return;
        }
        // Symbol drawables are tinted through the helper and synced to the button's drawable
        // state, so pressed or disabled colors show at once.
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mSymbolDrawable)) {
            DrawableTintHelper.getInstance().setColorStateLists(mSymbolDrawable, 0, tint);
            mSymbolDrawable.setState(mChildView.getDrawableState());
            mSymbolDrawable.invalidateSelf();
            return;
        }
        // The reference checks skip calls that would set the same tint list or mode again.
        if (mChildView.getImageTintList() != tint) {
            mChildView.setImageTintList(tint);
        }
        if (mChildView.getImageTintMode() != mode) {
            mChildView.setImageTintMode(mode);
        }
    }

    public void setNavigationIconTint(ColorStateList tintList, PorterDuff.Mode tintMode){
        // Passing null clears the override, so later theme callbacks tint the icon again.
        navBtnCustomTint = tintList;
        setNavigationIconTintInternal(tintList, tintMode);
    }

    /**
     * 关闭返回按钮的强制夜间模式，并重新设置图标
     */
    public void disableNightMode() {
        if (mChildView == null) {
            return;
        }
        // Clears forced night mode on the button, then reloads the icon so it is resolved again
        // without it.
        VReflectionUtils.setNightMode(mChildView, 0);
        setNavigationIcon(navBtnIconRes);
    }

    /**
     * 设置返回按钮图标的缩放类型
     */
    public void setNavigationIconScaleType(ImageView.ScaleType navBtnCustomScaleType){
        this.navBtnCustomScaleType = navBtnCustomScaleType;

        if (mChildView == null) {
            return;
        }
        mChildView.setScaleType(navBtnCustomScaleType);
    }

    /**
     * 更新横竖屏下大小
     */
    public void updateLandStyleNavigationView(boolean isLandStyle) {
        int minWidth = isLandStyle ? mDefaultMinWidthLandstyle : mDefaultMinWidth;
        int minHeight = isLandStyle ? mDefaultMinHeightLandstyle : mDefaultMinHeight;
        VViewUtils.setMinimumWidthHeight(this, minWidth, minHeight);
        // Children are sized to the minimums just set; if the land-style minimums were 48 and 48,
        // the checkbox and back button both become 48 by 48. The progress bar is not resized.
        VViewUtils.setWidthHeight(mVCheckBox,getMinimumWidth(),getMinimumHeight());
        VViewUtils.setWidthHeight(mChildView,getMinimumWidth(),getMinimumHeight());
    }

    @Override
    public VToolbarNavigationBackView createChildView() {
        VToolbarNavigationBackView navBackView = new VToolbarNavigationBackView(getContext(), null, R.attr.vToolbarNavigationButtonStyle, 0);
        navBackView.setId(R.id.torviria_vtoolbar_navigation_view_btn_rom14_0);
        // 设置不着色
        navBackView.setImageTintList(null);

        // When this runs from the base constructor, the field is still null; a scale type set
        // later reaches the child through setNavigationIconScaleType.
        if(navBtnCustomScaleType!=null){
            navBackView.setScaleType(navBtnCustomScaleType);
        }
        return navBackView;
    }
}
