/*
 * Draws a toolbar menu item as either an icon or a text title, optionally over a stroked or solid
 * UI mode background that this view paints itself instead of using the View background.
 * Construction reads style attributes and toolbar-wide sizes. Colors are then pushed in through
 * the system color callbacks (day, night, dynamic or default), and each of them tints the icon,
 * the text and the background. onMeasure derives a width from the icon bounds or the text layout
 * plus padding and insets, caps it at a share of the toolbar width, and computes the canvas
 * rectangles that draw() uses to paint the background and icon before the text. During a collapse
 * animation the shared CollapseItem is prepared by getCollapsingItem and turned into scale
 * matrices by collapsingOthers, while attach and visibility callbacks keep an animatable icon
 * running only while the view is really visible.
 */
package androidx.appcompat.widget.view;

import android.annotation.SuppressLint;
import android.compat.annotation.UnsupportedAppUsage;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorRes;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolBarLottieDrawableUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolBaseUtils;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

import java.util.Arrays;

import app.marquee.CollapseProvider;
import app.marquee.CollapseItem;
import app.marquee.CollapseUtils;
import app.marquee.MarqueeLayout;

import app.tint.DrawableTintHelper;

/**
 * Extends the font-limited text view so super.draw paints the title after the manually drawn
 * background and icon. It implements the system color callbacks and the collapse provider so the
 * toolbar can recolor it and drive its collapse animation.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VMenuItemView extends VFontLimitedTextView implements VThemeIconUtils.ISystemColorRom14, CollapseProvider {
    // Tag for the class.
    private static final String TAG = "VMenuItemView";
    // The menu item internal implement.
    private VMenuItemImpl mItemData;

    /**
     * Width and height of the current icon bounds, written only by updateIconBounds. onMeasure,
     * both canvas rectangles and the collapse pivots read them, and draw() skips the icon while
     * either is zero.
     */
    @UnsupportedAppUsage
    private int mIconWidth;
    @UnsupportedAppUsage
    private int mIconHeight;

    //根据图标限制后回显的咋图标大小
    private int mCustomIconSize = Integer.MAX_VALUE;

    //最小宽高
    private int mMinWidth = 0;
    /**
     * Both minimums come from the ROM-specific size table in init. Their larger value becomes
     * mMaxIconSize, which caps any size passed to setMenuCustomIconSize.
     */
    private int mMinHeight = 0;

    //最大宽高
    private int mMaxIconSize = 0;

    //设置图标缩小后的宽
    private int mIconSize = 0;

    //设置图标缩小后的宽--横屏
    private int mIconSizeLandstyle = 0;

    //设置需要背景模式 需要使用的图标大小
    private int mIconSizeNeedBg = 0;

    //用于控制icon缩放
    private Matrix mIconMatrix = null;
    /**
     * Scale matrix for the UI mode background, applied by draw() only while the collapse item
     * reports collapsed. It is created lazily in updateUIBgWidthHeight, just as mIconMatrix is
     * created in updateIconWidthHeight.
     */
    private Matrix mUIbgMatrix = null;

    //绘制图标区域的矩形
    private Rect mIcon_canvasRect = new Rect();
    //UI模式背景 用于绘制区域的矩形
    private Rect mUIModeBg_canvasRect = new Rect();

    //记录原始的padding
    private final Rect originPaddingRect = new Rect();

    //图标
    private Drawable mIcon;
    //UI模式背景
    private Drawable mUIModeBackground;
    //承接的toolbar
    private VToolbar mVToolbar;
    //uimode背景的额外外部距离
    private final Rect mViewModeBG_layerInset = new Rect();
    //记录当前UI Mode
    @MenuViewUIMode
    private int mCurMenuViewUIMode = 0;

    //icon文字折叠缩放
    private CollapseItem mCollapsingItem = new CollapseItem();

    /**
     * Attach state and the last reported visibility feed checkRealVisiable. isViewRealVisiable
     * caches their combined result so an icon animation is started or stopped only when that
     * result flips, and isImageDrawableStart records whether a caller asked for the animation at
     * all.
     */
    private boolean isAttach = false;
    /**
     * Starts as GONE, so the view counts as not really visible until a visibility callback reports
     * VISIBLE.
     */
    private int curVisiability = GONE;
    private boolean isViewRealVisiable = false;
    private boolean isImageDrawableStart = false;
    /**
     * Instantiates a new V action menu item view.
     *
     * @param context        the context
     * @param vToolbarHolder the v toolbar holder
     * @param itemData       the item data
     */
    public VMenuItemView(Context context, VToolbarInternal vToolbarHolder, VMenuItemImpl itemData) {
        // Passes no XML attributes, the vActionButtonStyle theme attribute as the default style
        // and no style resource.
        this(context, null, R.attr.vActionButtonStyle, 0, vToolbarHolder, itemData);
    }

    /**
     * Instantiates a new V action menu item view.
     *
     * @param context        the context
     * @param attrs          the attrs
     * @param defStyleAttr   the def style attr
     * @param defStyleRes    the def style res
     * @param vToolbarHolder the v toolbar holder
     * @param itemData       the item data
     */
    public VMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbarInternal vToolbarHolder, VMenuItemImpl itemData) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mItemData = itemData;
        mContext = context;
        mVToolbarInternal = vToolbarHolder;
        // The ROM version is taken from the holder, so vToolbarHolder must not be null here.
        mRomversion = vToolbarHolder.getRomVersion();
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Only the night bits of uiMode are kept, so onConfigurationChanged can tell a day/night
        // switch apart from other configuration changes.
        mCurrentUiMode_dayNight = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // init has to run before the color refresh in ensureFinishedInflate, because it fills the
        // default color resource ids, the sizes and the padding that the color and measure code
        // read later.
        init(attrs, defStyleAttr, defStyleRes);
        // The collapse item is bound to this view after init, so the toolbar-derived sizes loaded
        // into it use the toolbar that init already resolved.
        initCollapsedItem();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(VMenuItemView.this, "6.0.1.9");
        ensureFinishedInflate();
        // Passes 0 to the reflective night-mode setter for this view. draw() does the same for
        // each canvas.
        VReflectionUtils.setNightMode(this, 0);
    }

    /**
     * Turns off state saving and runs a first color pass through the toolbar's refresh, with this
     * view passed as the target of the color callbacks.
     */
    private void ensureFinishedInflate() {
        setSaveEnabled(false);
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    /**
     * V系统颜色变化监听
     */
    @Override
    public void setSystemColorRom13AndLess(float version) {
        // A primary color of 0 is read as no system color being available. In that case the
        // current tints are left untouched; otherwise the same color drives the icon, the text and
        // the background.
        int color = VThemeIconUtils.getSystemPrimaryColor();
        if(color == 0){
            return;
        }
        setMenuIconSystemColor(color, 0, 0, 0);
        setTextColorByFollowSystemColor(color, 0, 0);
        setBgColorByFollowSystemColor(color, 0);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // Index 2 of the palette is read as the light color, with 0 as the fallback value. A zero
        // result leaves the colors unchanged, like the check in the older-ROM callback.
        int lightColor = VCollectionUtils.getItem(systemColors, 2, 0);
        if(lightColor == 0){
            return;
        }
        setMenuIconSystemColor(lightColor, 0, 0, 0);
        setTextColorByFollowSystemColor(lightColor, 0, 0);
        setBgColorByFollowSystemColor(lightColor, 0);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        int lightColor = 0;
        int decorExtraColor = 0;
        // A black system palette takes its light color from index 1 and an extra decoration color
        // from index 5. Any other palette overlays white on the index 2 color and keeps the
        // decoration color at 0.
        if(VThemeIconUtils.isBlackSystemColor(systemColors)){
            lightColor = VCollectionUtils.getItem(systemColors, 1, 0);
            decorExtraColor = VCollectionUtils.getItem(systemColors, 5, 0);
        }else{
            lightColor = VThemeIconUtils.overlayColorWhite(VCollectionUtils.getItem(systemColors, 2, 0));
        }
        if(lightColor == 0){
            return;
        }
        // With a decoration color of 0, the solid-background branches of the icon and text setters
        // fall back to their resource colors.
        setMenuIconSystemColor(lightColor, 0, decorExtraColor == 0 ? 0 : decorExtraColor, 0);
        setTextColorByFollowSystemColor(lightColor, decorExtraColor == 0 ? 0 : decorExtraColor, 0);
        setBgColorByFollowSystemColor(lightColor, 0);
    }

    @Override
    public void setViewDefaultColor() {
        // Rebuilds the icon tint, the text color and the background tint from resource and theme
        // defaults instead of a system color.
        setDefaultIconTint();
        setDefaultTextColor();
        setDefaultBgColor();
    }

    @Override
    public void setMyDynamicColor() {
        // The MY_INDEX_40 primary color drives the icon, text and background, and the MY_INDEX_10
        // neutral color reaches only the black-icon branch of setMenuIconSystemColor as its text
        // color.
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int neutralColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        setMenuIconSystemColor(primaryColor, neutralColor, 0, 0);
        setTextColorByFollowSystemColor(primaryColor, 0, 0);
        setBgColorByFollowSystemColor(primaryColor, 0);
        // Both colors are logged in hex on every call.
        String sb = "neutral_N10  = " + Integer.toHexString(neutralColor) + ";primary_N40  = " + Integer.toHexString(primaryColor) + ";";
        VLogUtils.e(TAG, "setMyDynamicColor: sb = " + sb);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int primaryLowColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
        // primaryLowColor goes in as the navigation color and -1 as the last color.
        // Solid-background icons and text therefore use primaryLowColor instead of their resource
        // colors, and every generated state list gets -1 as its second color.
        setMenuIconSystemColor(primaryColor, 0, primaryLowColor, -1);
        setTextColorByFollowSystemColor(primaryColor, primaryLowColor, -1);
        setBgColorByFollowSystemColor(primaryColor, -1);
    }

    /**
     * 设置textview内部的绘制位置 以及计算实际大小的回退方式
     * @param layout
     * @return
     */
    @Override
    protected MarqueeLayout createWrapperLayout(Layout layout) {
        // The wrapper gets the same CollapseItem instance that getCollapsingItem hands to the
        // toolbar, so text collapse values reach the marquee layout without any copying.
        MarqueeLayout wrapperLayout = new MarqueeLayout(layout, this, mCollapsingItem);
        return wrapperLayout;
    }


    /**
     * Caches the outer VToolbar, found as the parent of the internal toolbar. While that parent is
     * not yet a VToolbar this returns null and stores nothing, so later calls look again.
     */
    private VToolbar getVToolBar() {
        if (mVToolbar != null) {
            return mVToolbar;
        }
        if (mVToolbarInternal != null) {
            if (mVToolbarInternal.getParent() instanceof VToolbar) {
                mVToolbar = (VToolbar) mVToolbarInternal.getParent();
            }
        }
        return mVToolbar;
    }

    /**
     * Caps the item width at 40% of the toolbar width that is left after the internal toolbar's
     * margins, twice its end padding and this item's original horizontal padding, and then adds
     * this view's current padding. Example: toolbar 1080, margins 0, end padding 48 (counted twice
     * as 96), original padding 24+24 gives 1080-96-48=936, and 936*0.4 rounds to 374, plus 48
     * padding gives 422. The method reads mVToolbar directly, so the toolbar must already be
     * resolved.
     */
    private int getButtonWidth_setMaxWidth(int lay_calculated_width) {
        int width = mVToolbar.getWidth();
        int vMeasuredWidth = mVToolbar.getMeasuredWidth();
        int totalWidth = width > 0 ? width : vMeasuredWidth;
        // Before the toolbar has either a width or a measured width, the layout width becomes the
        // cap unchanged.
        if (totalWidth <= 0) {
            VViewUtils.setMaxWidth(this, lay_calculated_width);
            return lay_calculated_width;
        }
        int[] pandding_startEnd = VViewUtils.getPaddingStartEnd(mVToolbar.getVToolbarInternal());
        int[] magin_startEnd = VViewUtils.getMarginStartEnd(mVToolbar.getVToolbarInternal());
        int totoalMargin = magin_startEnd[0] + magin_startEnd[1] + pandding_startEnd[1] * 2;
        final Rect originPaddingRect = this.originPaddingRect;
        int withOutFontRequireWidth = totalWidth - totoalMargin - originPaddingRect.left - originPaddingRect.right;
        float widtRatio = 0.4f;
        int maxWidth = Math.round(withOutFontRequireWidth * widtRatio) + (getPaddingStart()
                + getPaddingEnd());
        // oneChar is the larger of the last character's width and the average character width. For
        // empty text the float division gives NaN, which the int cast turns into 0.
        int oneChar = 0;
        if (getText() != null) {
            String text = getText().toString();
            if (text.length() > 1) {
                oneChar = (int) getPaint().measureText(text, text.length() - 1, text.length());
            }
            int avgLengh = (int) (getPaint().measureText(text) / text.length());
            oneChar = Math.max(oneChar, avgLengh);
            // When the cap already covers the layout width nothing changes. When the text overruns
            // the cap by less than one character, the full layout width is allowed. Example: cap
            // 422, layout 440, one character 20 gives an overrun of 18, so the cap becomes 440.
            if (maxWidth >= lay_calculated_width) {
            } else if (lay_calculated_width - maxWidth < oneChar) {
                maxWidth = lay_calculated_width;
            }
        }
        VViewUtils.setMaxWidth(this, maxWidth);
        // The same cap is also set as the view's max width, and the smaller of the layout width
        // and the cap is returned as the width to measure with.
        return Math.min(lay_calculated_width,maxWidth);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.VActionMenuItemView, defStyleAttr, defStyleRes);
        // This call already runs getVToolBar, so mVToolbar is resolved below whenever the parent
        // is a VToolbar at construction time.
        loadVToolbarColorFromAttrs(a, false);
        int[] minWH = VToolbarUtils.romMergeMenuItemView_MinWidthHeightPx(mRomversion, mContext);
        mMinWidth = minWH[0];
        mMinHeight = minWH[1];
        setMinWidth(mMinWidth);
        setMinHeight(mMinHeight);
        mMaxIconSize = Math.max(mMinWidth, mMinHeight);
        //设置图标大小
        int[] icon_orientation_size = VToolbarUtils.romMergeMenuItemView_iconSize_porland_bg(mVToolbar);
        // Index 0 is used as the portrait icon size, 1 as the landscape size and 2 as the size for
        // modes that draw a background behind the icon, as getRealIconSizeLimited selects them.
        mIconSize = icon_orientation_size[0];
        mIconSizeLandstyle = icon_orientation_size[1];
        mIconSizeNeedBg = icon_orientation_size[2];
        //设置额外的padding
        mViewModeBG_layerInset.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(this.getVToolBar(), mCurMenuViewUIMode));
        // originPaddingRect keeps the padding without any mode inset. setCurMenuViewUIMode adds
        // the inset on top of it, and onMeasure and the text background rectangle use it for
        // widths.
        originPaddingRect.set(VToolbarUtils.romMergeMenuView_PaddingPx(this.getVToolBar()));

        // Recycled after the last attribute read; the calls below take their values from the
        // toolbar helpers instead.
        a.recycle();
        setLineSpacing(VToolbarUtils.romMergeMenuView_lineSpace(this.getVToolBar()), 1.0f);
        // Font padding is turned off so the layout height, which sizes the text background, does
        // not include the extra font padding above and below the lines.
        setIncludeFontPadding(false);
        //merge menuItemTitle字号
        VToolbarUtils.romMergeTextSize_menuItemTitle(this, mVToolbar);
        VToolbarUtils.romMergeMenuView_canMarqueen(mVToolbar, this, VToolbarUtils.MARQUEEN_LOOPERCOUNT);
        //设置字体最大缩放
        setFontLimitedLevel(VToolbarUtils.romMergeFontScalLevel_MenuView(mVToolbar));
        //V15以上适配medium字重菜单
        VToolbarUtils.romMergeTextWeight_MenuText(this);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Initializes the collapsing item with this view and its sizes.
     */
    private void initCollapsedItem() {
        // The view is bound first because updateIconWidthHeight and updateUIBgWidthHeight return
        // early while the collapse item has no view.
        mCollapsingItem.setView(VMenuItemView.this);
        //图标
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_iconSize(mVToolbar, mCollapsingItem);

        // The symbol font size range is loaded only for the domestic style 16 ROM when no global
        // theme applies. onConfigurationChanged repeats the same check and reload.
        if (VRomVersionUtils.isDomesticStyle16(mContext) && !VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
            VToolbarUtils.romMergeExpandedCollapsed_menuItemView_symbolFontSize(mVToolbar, mCollapsingItem);
        }
        //文字
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_textSize(mVToolbar, mCollapsingItem);
    }

    /**
     * Picks the icon edge length by priority: a custom size from setMenuCustomIconSize, then the
     * background-mode size, then the collapsed end size rounded from the collapse item, then the
     * landscape or portrait size. Example: once a custom size of 32 is set, 32 is returned in
     * every mode and collapse state.
     */
    public int getRealIconSizeLimited(boolean canUseLandStyle) {
        if (isUseCustomIconSize()) {
            return mCustomIconSize;
        }
        if (VToolbarUtils.isUIModeIconNeedBg(mCurMenuViewUIMode)) {
            return mIconSizeNeedBg;
        }
        //折叠模式直接取折叠态的尺寸
        if (mCollapsingItem.isCollapsed()) {
            return Math.round(mCollapsingItem.getEndSizes()[0]);
        }

        if (canUseLandStyle) {
            return mIconSizeLandstyle;
        }
        return mIconSize;
    }

    /**
     * Fits the icon into the limited size. Square icons, icons with an unknown size and symbol
     * drawables get the full square. Otherwise the width is scaled to the limit first and then the
     * height, so the height always ends at the limit. Example with limit 48: a 96x48 icon becomes
     * 48x24 and then 96x48, and a 24x48 icon becomes 48x96 and then 24x48.
     */
    private Rect configureIconBounds(Drawable icon) {
        int[] whs = VToolbarUtils.getDrawableWidthHeight(icon);
        int realIconSizeLimited = getRealIconSizeLimited(mItemData.isCanUseLandStyle());
        Rect limitBounds = new Rect(0, 0, realIconSizeLimited, realIconSizeLimited);
        if (whs[0] == whs[1]) {
            //正方形就不缩放了
            return limitBounds;
        }
        // A zero or negative edge makes both edges the limit, which leads to the full square
        // below.
        if (whs[0] <= 0 || whs[1] <= 0) {
            whs[0] = realIconSizeLimited;
            whs[1] = realIconSizeLimited;
        }
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(icon)) {
            //符号drawable的大小将会通过setSymbolSize实现
            return limitBounds;
        }
        // With a custom size, both passes run even when an edge already matches; in that case the
        // scale is 1.
        if (whs[0] != realIconSizeLimited || isUseCustomIconSize()) {
            float scale = realIconSizeLimited / (float) whs[0];
            whs[0] = realIconSizeLimited;
            whs[1] = (int) (whs[1] * scale);
        }

        if (whs[1] != realIconSizeLimited || isUseCustomIconSize()) {
            float scale = realIconSizeLimited / (float) whs[1];
            whs[1] = realIconSizeLimited;
            whs[0] = (int) (whs[0] * scale);
        }
        limitBounds.set(0, 0, whs[0], whs[1]);
        return limitBounds;
    }

    /**
     * Sets the menu view u mode.
     *
     * @param UIMode the ui mode
     */
    public void setCurMenuViewUIMode(@MenuViewUIMode int UIMode) {
        // Ignored when the mode is unchanged or unknown, so the padding, the background drawables,
        // the icon bounds and the colors are rebuilt only on a real change.
        if (mCurMenuViewUIMode != UIMode && !VToolbarUtils.isUIModeUnKnown(UIMode)) {
            this.mCurMenuViewUIMode = UIMode;
            //更新额外的Padding
            mViewModeBG_layerInset.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(this.getVToolBar(), mCurMenuViewUIMode));
            if (VToolbarUtils.isUIModeNeedBg(UIMode)) {
                // The background state list is built once, on the first mode that needs a
                // background, and is kept for all later modes.
                if (defaultViewModeBgColor_value == null) {
                    int bgcolor = VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme);
                    defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(bgcolor);
                }
                final Rect originPaddingRect = this.originPaddingRect;
                final Rect viewModeBG_layerInset = this.mViewModeBG_layerInset;
                // Each side of the padding grows by the mode inset, so the measured size leaves
                // room for a background that extends by that inset around the icon or text.
                VViewUtils.setPaddingRelative(this, originPaddingRect.left + viewModeBG_layerInset.left, originPaddingRect.top + viewModeBG_layerInset.top, originPaddingRect.right + viewModeBG_layerInset.right, originPaddingRect.bottom + viewModeBG_layerInset.bottom);

            } else {
                final Rect originPaddingRect = this.originPaddingRect;
                VViewUtils.setPaddingRelative(this, originPaddingRect.left, originPaddingRect.top, originPaddingRect.right, originPaddingRect.bottom);
            }

            // The stroke and solid drawables are each created once and cached in their own field.
            // A mode that needs neither clears the UI mode background.
            if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
                if (menuItemViewModeBg_stroke == null) {
                    menuItemViewModeBg_stroke = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(mContext, mCurMenuViewUIMode, defaultViewModeBgColor_value);
                }
                setUIModeBackground(menuItemViewModeBg_stroke);
            } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                if (menuItemViewModeBg_solid == null) {
                    menuItemViewModeBg_solid = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(mContext, mCurMenuViewUIMode, defaultViewModeBgColor_value);
                }
                setUIModeBackground(menuItemViewModeBg_solid);
            } else {
                setUIModeBackground(null);
            }
            //更新图标显示
            updateIconBounds();
            VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
    }

    @MenuViewUIMode
    public int getCurMenuViewUIMode() {
        return mCurMenuViewUIMode;
    }

    /**
     * UI模式icon显示矩阵
     *
     * @return
     */
    private int[] getMatrixIconSizeWH() {
        return new int[]{mIconWidth, mIconHeight};
    }

    /**
     * 获取文字宽度
     *
     * @param layout
     * @return
     */
    private int getLayoutWidthByEllpsized(Layout layout) {
        // Whenever getText() is not null, the full text width comes from the paint, so a title is
        // measured as one line even if the layout wraps or ellipsizes it. Only a null text falls
        // back to the first line width, plus just under 0.5 before rounding.
        float lineWidth = layout.getLineWidth(0) + 0.4999f;
        return Math.round(getText() != null ? getPaint().measureText(getText().toString()) : lineWidth);
    }

    /**
     * 获取图标绘制区域
     */
    private void getIcon_canvasRect() {
        // Non-icon modes get an empty rectangle, which leaves the icon unplaced.
        if (!VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            mIcon_canvasRect.set(0, 0, 0, 0);
            return;
        }
        // Reads the measured size, so the result is valid only after setMeasuredDimension, which
        // is where onMeasure calls this. Example: a 96x96 view with a 48x48 icon gives
        // (24,24)-(72,72).
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        final int bgWidth = mIconWidth;
        final int bgHeight = mIconHeight;
        final int iVFontLeft = (measuredWidth - bgWidth) / 2;
        final int iVFontTop = (measuredHeight - bgHeight) / 2;
        mIcon_canvasRect.set(iVFontLeft, iVFontTop, iVFontLeft + bgWidth, iVFontTop + bgHeight);
    }

    /**
     * 获取unimode 绘制区域
     */
    private void getUIModeBg_canvasRect() {
        // Places the background relative to mIcon_canvasRect, so getIcon_canvasRect must run
        // first, as it does in onMeasure.
        if (!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            mUIModeBg_canvasRect.set(0, 0, 0, 0);
            return;
        }
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        int bgWidth, bgHeight, iVFontLeft, iVFontTop;
        // Icon mode: the background is the icon size grown by the inset on each side, shifted so
        // the icon sits inside it. Example: an icon at (24,24) of 48x48 with inset 8 gives a 64x64
        // background at (16,16).
        if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            Rect set = new Rect();
            bgWidth = mIconWidth + mViewModeBG_layerInset.left + mViewModeBG_layerInset.right;
            bgHeight = mIconHeight + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom;
            set.set(0, 0, bgWidth, bgHeight);
            // The drawable's own bounds start at the origin; draw() translates the canvas to the
            // rectangle's top-left corner.
            mUIModeBackground.setBounds(set);
            iVFontLeft = mIcon_canvasRect.left - mViewModeBG_layerInset.left;
            iVFontTop = mIcon_canvasRect.top - mViewModeBG_layerInset.top;
        } else {
            Rect set = new Rect();
            // Text mode: the background spans the width inside the original padding and the layout
            // height plus the top and bottom inset, centered vertically on the text layout.
            bgWidth = measuredWidth - originPaddingRect.left - originPaddingRect.right;
            bgHeight = getLayout().getHeight() + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom;
            set.set(0, 0, bgWidth, bgHeight);
            mUIModeBackground.setBounds(set);
            iVFontLeft = originPaddingRect.left;
            iVFontTop = (measuredHeight - getLayout().getHeight()) / 2 - mViewModeBG_layerInset.top;
        }
        mUIModeBg_canvasRect.set(iVFontLeft, iVFontTop, iVFontLeft + bgWidth, iVFontTop + bgHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the text layout exists before its width and height are
        // read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            Math.min(widthSize, mMinWidth);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            Math.min(heightSize, mMinHeight);
        }
        //宽高重新规定下
        final int[] mIconsize_matrixIcon_container = getMatrixIconSizeWH();

        // Width is the content width plus the original padding, plus the mode inset on both sides
        // when a background is drawn. Icon modes take the icon bounds width instead of the text
        // layout width.
        int layout_calculated_width = 0;
        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            //UImode背景
            if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
                //icon caculate with adjust rect
                layout_calculated_width = mIconsize_matrixIcon_container[0] + (originPaddingRect.left + mViewModeBG_layerInset.left) + originPaddingRect.right + mViewModeBG_layerInset.right;
            } else {
                //text caculate with adjust rect
                layout_calculated_width = getLayoutWidthByEllpsized(getLayout()) + originPaddingRect.left + mViewModeBG_layerInset.left + originPaddingRect.right + mViewModeBG_layerInset.right;
            }
        } else {
            if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
                //icon & no bg icon 的时候不需要使用layout的尺寸,直接使用图标本身大小即可
                layout_calculated_width = mIconsize_matrixIcon_container[0] + originPaddingRect.left + originPaddingRect.right;
            } else {
                //no processing
                layout_calculated_width = getLayoutWidthByEllpsized(getLayout()) + originPaddingRect.left + originPaddingRect.right;
            }
        }

        // The computed width becomes an AT_MOST limit, and resolveSizeAndState fits the capped
        // width from getButtonWidth_setMaxWidth into it. Example: computed 440 and cap 422 give a
        // measured width of 422. The height resolves from the incoming spec's own size.
        final int finalWidthSpec = View.MeasureSpec.makeMeasureSpec(layout_calculated_width, View.MeasureSpec.AT_MOST);
        setMeasuredDimension(View.resolveSizeAndState(getButtonWidth_setMaxWidth(layout_calculated_width), finalWidthSpec, 0), resolveSizeAndState(heightSize, heightMeasureSpec, 0));
        // The canvas rectangles are recomputed after every measure, the icon first because the
        // background rectangle is placed from it.
        getIcon_canvasRect();
        getUIModeBg_canvasRect();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the title and content description from the item data, showing text only for
        // items without an icon.
        updateTextButtonVisibility();
        int newUnimode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // On a day/night switch the colors are refreshed only when the toolbar follows
        // configuration changes; any other configuration change always refreshes them.
        if (mCurrentUiMode_dayNight != newUnimode) {
            mCurrentUiMode_dayNight = newUnimode;
            if(isNightModeFollowwConfigurationChange()){
                VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
            }
        } else {
            //同模式切换仍然需要刷新
            VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
        if (VRomVersionUtils.isDomesticStyle16(mContext) && !VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
            VToolbarUtils.romMergeExpandedCollapsed_menuItemView_symbolFontSize(getVToolBar(), mCollapsingItem);
        }
    }
    /**
     * Night bits of uiMode last seen, seeded from the configuration at construction.
     */
    private int mCurrentUiMode_dayNight;
    private boolean isNightModeFollowwConfigurationChange(){
        // Without a resolved toolbar, the item follows configuration changes by default.
        if(getVToolBar() == null){
            return true;
        }
        return getVToolBar().isNightModeFollowwConfigurationChange();
    }

    /**
     * Shows the title as text only when the item has no icon.
     */
    private void updateTextButtonVisibility() {
        CharSequence title = mItemData.getTitle();
        boolean showText = !TextUtils.isEmpty(title) & mItemData.getIcon() == null;
        setText(showText ? title : null);
        CharSequence contentDescription = mItemData.getContentDescriptionCompat();
        // An explicit content description wins. Otherwise an icon-only item uses its title as the
        // description and a text item sets none, since its visible text already carries the title.
        if (TextUtils.isEmpty(contentDescription)) {
            setContentDescription(showText ? null : mItemData.getTitle());
        } else {
            setContentDescription(contentDescription);
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Both drawables are drawn by this view rather than held by the TextView, so the layout
        // direction has to be forwarded by hand.
        if (this.mIcon != null) {
            this.mIcon.setLayoutDirection(layoutDirection);
        }
        if (this.mUIModeBackground != null) {
            this.mUIModeBackground.setLayoutDirection(layoutDirection);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is updated before checkRealVisiable so the combined visibility reflects the
        // attach.
        isAttach = true;
        checkRealVisiable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared first so the combined visibility turns false and a running icon
        // animation is stopped.
        isAttach = false;
        checkRealVisiable();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        checkRealVisiable();
        if (mIcon != null) {
            // The restart flag is false, so an animated icon is shown or hidden without
            // restarting.
            mIcon.setVisible(isVisible, false);
        }
    }

    @RemotableViewMethod
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // curVisiability is written by three callbacks and the one that reports last decides; a
        // window or ancestor visibility change can therefore replace the view's own setting.
        curVisiability = visibility;
        checkRealVisiable();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    protected void checkRealVisiable() {
        // Really visible means attached and the last reported visibility equals VISIBLE.
        boolean curAttachChange = this.isAttach;
        invokeRealVisiableChange(curAttachChange && curVisiability == VISIBLE);
    }

    protected synchronized void invokeRealVisiableChange(boolean realVisiable) {
        // Acts only when the combined flag changes, and only after startMenuItemIconAnimation: an
        // animatable icon that is not running starts when the view becomes visible, and a running
        // one stops when the view becomes hidden.
        if (isViewRealVisiable == realVisiable) {
            return;
        }
        isViewRealVisiable = realVisiable;
        if (isImageDrawableStart) {
            if (mIcon instanceof Animatable) {
                Animatable animatableDrawable = (Animatable) mIcon;
                if (isViewRealVisiable) {
                    if (!animatableDrawable.isRunning()) {
                        animatableDrawable.start();
                    }
                } else {
                    if (animatableDrawable.isRunning()) {
                        animatableDrawable.stop();
                    }
                }
            }
        }

    }

    private boolean isUseCustomIconSize() {
        // Integer.MAX_VALUE marks an unset custom size, so any value stored by
        // setMenuCustomIconSize counts as custom.
        return mCustomIconSize != Integer.MAX_VALUE;
    }

    /**
     * Sets the menu custom icon size px.
     *
     * @param size_px size w&h
     */
    public void setMenuCustomIconSize(int size_px) {
        // Negative sizes are ignored, while zero is accepted.
        if (size_px < 0) {
            return;
        }
        // The size is capped at mMaxIconSize, and its difference to the regular icon size is split
        // into equal extra left and right padding. Example: icon size 48 and custom size 32 give a
        // gap of 16 and 8 px per side; an odd gap of 15 gives 7. A custom size above the icon size
        // gives a negative gap that shrinks the padding.
        mCustomIconSize = Math.min(size_px, mMaxIconSize);
        final int gap = (mIconSize - mCustomIconSize);
        final int babyGap = gap / 2;
        // Padding is reloaded from the toolbar first, so repeated calls do not add their gaps on
        // top of each other.
        originPaddingRect.set(VToolbarUtils.romMergeMenuView_PaddingPx(getVToolBar()));
        originPaddingRect.left += babyGap;
        originPaddingRect.right += babyGap;
        // Reapplying the current icon makes updateIconBounds pick up the new limit and triggers a
        // new layout when the bounds change.
        setIcon(mIcon);
    }

    @SuppressLint("WrongConstant")
    private boolean isUseDefaultIcon() {
        if (mItemData == null) {
            return false;
        }
        // True when the item's icon resource maps to an internal default resource for this ROM
        // version. Only such icons are tinted by the color methods; other icons are reloaded as
        // symbol drawables instead.
        return VToolBarDefaultIcon.getInternalResource(mItemData.getIconResId(), mContext, mRomversion) != 0;
    }

    /**
     * Start menu item icon animation.
     */
    public void startMenuItemIconAnimation() {
        // The flag is set even for a non-animatable icon so that a later visibility change can
        // start an animation. A call while the animation runs stops it, so repeated calls toggle.
        isImageDrawableStart = true;
        if (!(mIcon instanceof Animatable)) {
            return;
        }
        Animatable animatable = (Animatable) mIcon;
        if (animatable.isRunning()) {
            animatable.stop();
        } else {
            animatable.start();
        }
    }

    public void stopMenuItemIconAnimation() {
        // Clearing the flag keeps later visibility changes from restarting the animation.
        isImageDrawableStart = false;
        if (!(mIcon instanceof Animatable)) {
            return;
        }
        Animatable animatable = (Animatable) mIcon;
        if (!animatable.isRunning()) {
            return;
        }
        animatable.stop();
    }

    public boolean isImageDrawableStart() {
        return isImageDrawableStart;
    }

    /**
     * Is running menu item icon animation boolean.
     *
     * @return the boolean
     */
    public boolean isRunningMenuItemIconAnimation() {
        if (!(mIcon instanceof Animatable)) {
            return false;
        }
        Animatable animatable = (Animatable) mIcon;
        return animatable.isRunning();
    }

    /**
     * Gets item data.
     *
     * @return the item data
     */
    public VMenuItemImpl getItemData() {
        return mItemData;
    }

    public Drawable getIcon() {
        return mIcon;
    }


    /**
     * item state OK,now make data initialize
     *
     * @param needRefreshTint
     */
    public void loadVToolbarColorFromAttrs(TypedArray a, boolean needRefreshTint) {
        // A null array means the attributes are read here from the vActionButtonStyle default and
        // recycled here. An array passed in, as init does, is left for the caller to recycle.
        boolean isInnerUsing = a == null;
        //加载WindowState Item状态初始化颜色
        if (isInnerUsing) {
            a = mContext.obtainStyledAttributes(null, R.styleable.VActionMenuItemView, R.attr.vActionButtonStyle, 0);
        }
        // Each resource id is read from the style with a fallback resource and then passed through
        // the toolbar's ROM-specific merge. The icon tint id can additionally be replaced by a
        // global theme color when a global theme applies.
        defaultIconTintResId_bgNo_Black = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(getVToolBar(), a.getResourceId(R.styleable.VActionMenuItemView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5));
        defaultIconTintResId_bgNo_Black = VGlobalThemeUtils.getGlobalIdentifier(mContext, defaultIconTintResId_bgNo_Black, isApplyGlobalTheme, "window_Title_Color_light", "color", "vivo");
        defaultTextColorResId_bgNo = VToolbarUtils.romMergeTextColor_MenuItem_blackcolorResId(getVToolBar(), a.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgNo, R.color.torviria_vtoolbar_menu_text_color_rom13_5));
        defaultTextColorResId_bgSolid = a.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        defaultIconColorResId_bgSolid = a.getResourceId(R.styleable.VActionMenuItemView_viconColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        if (isInnerUsing) {
            a.recycle();
        }
        // The constructor passes false because ensureFinishedInflate refreshes the colors
        // afterwards.
        if (needRefreshTint) {
            VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
    }

    /**
     * Internal toolbar that created this item. It supplies the ROM version and the responsive
     * state, and its parent is taken as the outer VToolbar.
     */
    private VToolbarInternal mVToolbarInternal;
    private final Context mContext;
    private final float mRomversion;
    private final boolean isApplyGlobalTheme;
    /**
     * V系统颜色文字渲染
     *
     * @param toolbarPrimaryColor
     * @param menuFontColor
     * @param toolbarMoreTextColor
     */
    public void setTextColorByFollowSystemColor(int toolbarPrimaryColor, int menuFontColor, int toolbarMoreTextColor) {
        // Without item data nothing is colored.
        if (mItemData == null) {
            return;
        }
        // A text tint set on the item wins, unless setCustomMenuTintFolllowSystemColor(true) asked
        // for system colors anyway.
        if (!isCustomMenuTextColorFolllowSystemColor && mItemData.getTextTintListCompat() != null) {
            VViewUtils.setTextColor(this, mItemData.getTextTintListCompat());
            return;
        }
        // Stroke mode uses the primary color. Solid mode uses menuFontColor, or the
        // solid-background resource color when it is 0. Modes without a background use the primary
        // color only when the ROM version and responsive state call for blue menu text, and the
        // plain resource color otherwise. toolbarMoreTextColor is the second color of every
        // generated state list.
        if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            ColorStateList mTitleColor = VToolbarUtils.generateStateListColorsByColor(toolbarPrimaryColor, toolbarMoreTextColor);
            VViewUtils.setTextColor(this, mTitleColor);
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            if (menuFontColor == 0) {
                int primaryTextLightColor = VResUtils.getColor(mContext, defaultTextColorResId_bgSolid);
                ColorStateList mTitleColor = VToolbarUtils.generateStateListColorsByColor(primaryTextLightColor, toolbarMoreTextColor);
                VViewUtils.setTextColor(this, mTitleColor);
            } else {
                ColorStateList mTitleColor = VToolbarUtils.generateStateListColorsByColor(menuFontColor, toolbarMoreTextColor);
                VViewUtils.setTextColor(this, mTitleColor);
            }
        } else if (!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            if (VToolbarUtils.isMenuTextColorForBlueMode(this.mRomversion, mVToolbarInternal.mResponsiveState)) {
                ColorStateList mTitleColor = VToolbarUtils.generateStateListColorsByColor(toolbarPrimaryColor, toolbarMoreTextColor);
                VViewUtils.setTextColor(this, mTitleColor);
            } else {
                VViewUtils.setTextColor(this, VViewUtils.generateStateListColorsByColor(VResUtils.getColor(mContext, defaultTextColorResId_bgNo)));
            }
        }
    }

    /**
     * When true, system colors replace a text tint set on the item.
     */
    private boolean isCustomMenuTextColorFolllowSystemColor;

    public void setCustomMenuTintFolllowSystemColor(boolean customMenuTextColorFolllowSystemColor) {
        isCustomMenuTextColorFolllowSystemColor = customMenuTextColorFolllowSystemColor;
        // The refresh runs right away so the new choice shows without waiting for a color change.
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    /**
     * Background state list built lazily from the blue-mode menu tint and shared by the stroke and
     * solid drawables.
     */
    private ColorStateList defaultViewModeBgColor_value;
    /**
     * Each drawable is created on the first use of its mode in setCurMenuViewUIMode and reused
     * afterwards; it stays null until then.
     */
    private GradientDrawable menuItemViewModeBg_solid;
    private GradientDrawable menuItemViewModeBg_stroke;
    /**
     * V系统颜色背景渲染
     *
     * @param toolbarPrimaryColor
     * @param toolbarPrimaryColor_low_alpha
     */
    public void setBgColorByFollowSystemColor(int toolbarPrimaryColor, int toolbarPrimaryColor_low_alpha) {
        // Modes without a background clear the View background. Otherwise both cached drawables
        // are passed to the tint helper, whichever mode is current.
        if (!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            VViewUtils.setBackground(this, null);
            return;
        }
        ColorStateList menuItemDefaultBgColor = VToolbarUtils.generateStateListColorsByColor(toolbarPrimaryColor, toolbarPrimaryColor_low_alpha);
        VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_solid, mCurMenuViewUIMode, menuItemDefaultBgColor);
        VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_stroke, mCurMenuViewUIMode, menuItemDefaultBgColor);
    }

    /**
     * Color resource ids filled by loadVToolbarColorFromAttrs. They are the fallbacks when a
     * system color argument is 0 and when defaults are restored.
     */
    private int defaultIconTintResId_bgNo_Black;
    @ColorRes
    private int defaultTextColorResId_bgNo;
    @ColorRes
    private int defaultTextColorResId_bgSolid;
    private int defaultIconColorResId_bgSolid;
    /**
     * V系统颜色图标渲染
     *
     * @param toolbarPrimaryColor
     */
    private void setMenuIconSystemColor(int toolbarPrimaryColor, int window_text_color, int toolbarNavigationPrimaryColor, int window_backgroud_color) {
        // Icons that are not internal defaults are reloaded as symbol drawables from their
        // resource id when the item has no tint list, and are never tinted here.
        if (!isUseDefaultIcon()) {
            if (mItemData.getIconTintList() == null && VResUtils.isAvailableResId(mItemData.getIconResId())) {
                setIcon(VToolbarSymbolIconUtils.get().getDrawableForId(mContext, mItemData.getIconResId(), true));
            }
            return;
        }
        // A tint list or tint mode set on the item turns off system tinting entirely. Blue-icon
        // modes tint only with a non-zero primary color. Solid-background modes use the navigation
        // color, or the resource color when it is 0. Black-icon modes use the text color, or fall
        // back to setDefaultIconTint when it is 0.
        if (mItemData.getIconTintList() == null && mItemData.getIconTintMode() == null) {
            if (VToolbarUtils.isUIModeBlueIcon(mCurMenuViewUIMode)) {
                if (toolbarPrimaryColor != 0) {
                    setIconTint(VToolbarUtils.generateStateListColorsByColor(toolbarPrimaryColor, window_backgroud_color), PorterDuff.Mode.SRC_IN);
                }
            } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                ColorStateList menuItemDefaultTextColor;
                if (toolbarNavigationPrimaryColor == 0) {
                    int primiaryLightColor = VResUtils.getColor(mContext, defaultIconColorResId_bgSolid);
                    menuItemDefaultTextColor = VToolbarUtils.generateStateListColorsByColor(primiaryLightColor, window_backgroud_color);
                } else {
                    menuItemDefaultTextColor = VToolbarUtils.generateStateListColorsByColor(toolbarNavigationPrimaryColor, window_backgroud_color);
                }
                setIconTint(menuItemDefaultTextColor, PorterDuff.Mode.SRC_IN);
            } else if (VToolbarUtils.isUIModeBlackIcon(mCurMenuViewUIMode)) {
                if (window_text_color == 0) {
                    setDefaultIconTint();
                } else {
                    setIconTint(VViewUtils.generateStateListColorsByColor(window_text_color), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    public void refreshDefaultTint() {
        // Reruns the toolbar's color selection for this view, which ends in one of the color
        // callbacks above.
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * Sets the icon.
     *
     * @param icon the new icon
     */
    public void setIcon(Drawable icon) {
        // updateIconBounds returns true when nothing changed or the icon was cleared, and then the
        // drawable is not adopted again. Otherwise the new icon gets its callback, direction,
        // visibility and state, followed by a layout pass because the measured width depends on
        // the icon size.
        if (updateIconBounds(icon)) {
            return;
        }

        updateIconStatetint(icon);
        requestLayout();
        invalidate();
    }

    private void updateIconBounds() {
        // Refits the current icon only in icon modes; setCurMenuViewUIMode calls this after a mode
        // change.
        if (mIcon != null && VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            updateIconBounds(mIcon);
        }
    }

    private boolean updateIconBounds(Drawable icon) {
        // Compares the candidate's size and target bounds with the current icon. The same drawable
        // with an unchanged size and bounds reports no change, so setIcon skips layout and redraw.
        int[] oldWh = VToolbarUtils.getDrawableWidthHeight(icon);
        Rect iconBounds = configureIconBounds(icon);
        int[] oldWh2 = VToolbarUtils.getDrawableWidthHeight(mIcon);
        Rect realBounds2 = VToolbarUtils.getDrawableBounds(mIcon);
        if (icon == mIcon && oldWh[0] == oldWh2[0] && oldWh[1] == oldWh2[1] && iconBounds.equals(realBounds2)) {
            //wh not change we should not refresh
            return true;
        }
        // A null icon releases the current one and reports done, so setIcon(null) clears the icon
        // with a redraw but no relayout.
        if (icon == null) {
            releaseIcon();
            invalidate();
            return true;
        }
        // Bounds and cached size are written before setIcon swaps mIcon, so onMeasure sees the new
        // size.
        icon.setBounds(iconBounds);
        mIconWidth = iconBounds.width();
        mIconHeight = iconBounds.height();
        return false;
    }

    /**
     * 暂无使用
     */
    public void setIconMatrix() {
    }

    /**
     * Sets the icon tint.
     *
     * @param mIconTint_stateList the m icon tint state list
     * @param mTintMode           the m tint mode
     */
    public void setIconTint(ColorStateList mIconTint_stateList, PorterDuff.Mode mTintMode) {
        // The drawable comes from the item data rather than from mIcon, and an item without an
        // icon is left alone.
        Drawable icon = mItemData.getIcon();
        if (icon == null) {
            return;
        }

        // On the domestic style, for the item id checked below, the pressed color in the state
        // list is made equal to its default color.
        if (VRomVersionUtils.isDomesticStyle(getContext())) {
            if (mItemData.getItemId() == 3873) {
                VViewUtils.setStateColorConsistentWithDefaultColor(mIconTint_stateList, android.R.attr.state_pressed);
            }
        }
        // Symbol drawables take the state list through the tint helper and ignore the tint mode,
        // and a null list leaves them unchanged. Other drawables receive list and mode together.
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(icon)) {
            if (mIconTint_stateList != null) {
                DrawableTintHelper.getInstance().setColorStateLists(icon, 0, mIconTint_stateList);
                icon.invalidateSelf();
            }
        } else {
            VViewUtils.tintDrawableColor(icon, mIconTint_stateList, mTintMode);
        }
        // The drawable state is refreshed so the new tint shows for the view's current state at
        // once.
        VViewUtils.refresDrawableState(this, icon);
    }

    /**
     * Gets real icon size.
     *
     * @return the real icon size
     */
    @Deprecated
    public int getRealIconSize() {
        // Symbol icons without a custom size report their live drawable width instead of the
        // cached bounds. While collapsed, the X scale of the icon matrix is applied; for example
        // 48 at scale 0.75 gives 36.
        int newIconSize = mIconWidth;
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon) && !isUseCustomIconSize()) {
            int[] whs = VToolbarUtils.getDrawableWidthHeight(mIcon);
            newIconSize = whs[0];
        }
        if (mIconMatrix != null && mCollapsingItem.isCollapsed()) {
            float[] values = new float[9];
            mIconMatrix.getValues(values); // 获取矩阵元素
            float scaleX = values[Matrix.MSCALE_X];    // 缩放比例 X
            newIconSize = Math.round(newIconSize * scaleX);
        }
        return newIconSize;
    }

    /**
     * Gets real icon w h.
     *
     * @return the real icon w h
     */
    public int[] getRealIconWidthHeight() {
        // Same rules as getRealIconSize, with X and Y scales applied separately to width and
        // height.
        int w = mIconWidth;
        int h = mIconHeight;
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon) && !isUseCustomIconSize()) {
            int[] whs = VToolbarUtils.getDrawableWidthHeight(mIcon);
            w = whs[0];
            h = whs[1];
        }
        if (mIconMatrix != null && mCollapsingItem.isCollapsed()) {
            float[] values = new float[9];
            mIconMatrix.getValues(values); // 获取矩阵元素
            float scaleX = values[Matrix.MSCALE_X];    // 缩放比例 X
            float scaleY = values[Matrix.MSCALE_Y];    // 缩放比例 Y
            w = Math.round(w * scaleX);
            h = Math.round(h * scaleY);
        }
        return new int[]{w, h};
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Both drawables are drawn manually, so on their invalidation the current drawable state
        // is reapplied before the view redraws.
        super.invalidateDrawable(who);
        if (who == mIcon) {
            applyIconTint();
            invalidate();
        }
        if (who == mUIModeBackground) {
            applyUIModeBgTint();
            invalidate();
        }
    }

    private void applyIconTint() {
        if (this.mIcon == null) {
            return;
        }
        // mutate() keeps state changes from reaching other drawables that share the same constant
        // state, and its result is kept as mIcon.
        this.mIcon = this.mIcon.mutate();
        if (this.mIcon.isStateful()) {
            this.mIcon.setState(this.getDrawableState());
        }
    }

    private void applyIconAlpha() {
    }

    private void updateUIBgWidthHeight() {
        // Needs the bound view and a background; otherwise no matrix is built.
        if (mCollapsingItem == null || mCollapsingItem.getView() == null || mUIModeBackground == null) {
            return;
        }
        if (mUIbgMatrix == null) {
            mUIbgMatrix = new Matrix();
        }
        // Text-background modes scale by the collapse item's auto-size text ratio and
        // icon-background modes by its default scale; every other mode keeps the auto-size ratio
        // read first.
        float percentF0 = mCollapsingItem.getAutoSizeTextSize();
        if (VToolbarUtils.isUIModeTxtNeedBg(mCurMenuViewUIMode)) {
            percentF0 = mCollapsingItem.getAutoSizeTextSize();
        } else if (VToolbarUtils.isUIModeIconNeedBg(mCurMenuViewUIMode)) {
            percentF0 = mCollapsingItem.getDefaultScale();
        }
        float[] wh_values = new float[]{1, 1};
        wh_values[0] = percentF0;
        wh_values[1] = percentF0;

        float[] position_values = mCollapsingItem.getTextPositions();
        // The pivot X is the text position minus the horizontal scroll in text modes. In other
        // modes it is the icon rectangle's right edge, or its left edge in RTL. The pivot Y is the
        // collapse item's text position.
        if (VToolbarUtils.isUIModeTxt(mCurMenuViewUIMode)) {
            position_values[0] -= getScrollX();
        } else {
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                position_values[0] = mIcon_canvasRect.left;
            } else {
                position_values[0] = mIcon_canvasRect.right;
            }
        }
        mUIbgMatrix.setScale(wh_values[0], wh_values[1], position_values[0], position_values[1]);
        invalidate();
    }

    private void updateIconWidthHeight() {
        // Needs the bound view, an icon and an icon mode; otherwise no matrix is built.
        if (mCollapsingItem == null || mCollapsingItem.getView() == null) {
            return;
        }
        if (mIcon == null || !VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            return;
        }
        if (mIconMatrix == null) {
            mIconMatrix = new Matrix();
        }
        //是符号的drawale， 且不是bg类型都采用直接修改SymbolSize的方式修改图标大小
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon) && !VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            //更具realScale设置符号大小
            int realscale = Math.round(mCollapsingItem.getRoundedScale());
            // A rounded size of 0 is skipped, which leaves the previous symbol size in place.
            if (realscale != 0) {
                DrawableTintHelper.getInstance().setSymbolSize(mIcon, realscale);
            }
        }
        // Bounds are refit before the pivot is read, so the pivot uses the current icon width and
        // height.
        updateIconBounds(mIcon);
        final float percentF0 = mCollapsingItem.getDefaultScale();
        float[] wh_values = new float[]{1, 1};
        // Symbol icons keep a matrix scale of 1 because their size already changed through the
        // symbol size; other icons scale by the default scale around the center of their bounds.
        if (!VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon)) {
            wh_values[0] = percentF0;
            wh_values[1] = percentF0;
        }
        float pivotX = mIconWidth * 1.0f / 2;
        float pivotY = mIconHeight * 1.0f / 2;
        mIconMatrix.setScale(wh_values[0], wh_values[1], pivotX, pivotY);
        invalidate();
    }

    private void releaseIcon() {
        if (this.mIcon == null) {
            return;
        }
        // The callback is dropped so the released drawable no longer invalidates this view.
        this.mIcon.setCallback(null);
        this.mIcon = null;
    }

    private void updateIconStatetint(Drawable icon) {
        // The icon must not be null; setIcon reaches this only after updateIconBounds has ruled
        // out null.
        releaseIcon();
        this.mIcon = icon;
        mIcon.setCallback(this);
        this.mIcon.setLayoutDirection(getLayoutDirection());
        // Visible only when attached, with the window visible and all ancestors shown. Restart is
        // true, so an animated drawable starts fresh when shown.
        boolean isVisible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        this.mIcon.setVisible(isVisible, true);
        applyIconTint();
        applyIconAlpha();
    }

    private void releaseUIModeBg() {
        if (this.mUIModeBackground == null) {
            return;
        }
        this.mUIModeBackground.setCallback(null);
        this.mUIModeBackground = null;
    }

    private void updateUIModeBgDrawable(Drawable bg) {
        // Same steps as for the icon: the old background loses its callback before the new one is
        // registered.
        releaseUIModeBg();
        this.mUIModeBackground = bg;
        mUIModeBackground.setCallback(this);
        this.mUIModeBackground.setLayoutDirection(getLayoutDirection());
        boolean isVisible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        this.mUIModeBackground.setVisible(isVisible, true);
        applyUIModeBgTint();
        applyUIModeBgAlpha();
    }

    private void applyUIModeBgTint() {
        if (mUIModeBackground == null) {
            return;
        }
        mUIModeBackground = mUIModeBackground.mutate();
        if (mUIModeBackground.isStateful()) {
            mUIModeBackground.setState(getDrawableState());
        }
    }

    private void applyUIModeBgAlpha() {
    }

    public void setUIModeBackground(Drawable drawable) {
        // The same drawable is a no-op, and null releases the background and redraws without a
        // relayout. A new drawable triggers layout because onMeasure recomputes the background
        // rectangle.
        if (mUIModeBackground == drawable) {
            return;
        }
        if (drawable == null) {
            releaseUIModeBg();
            invalidate();
            return;
        }
        updateUIModeBgDrawable(drawable);
        requestLayout();
        invalidate();
    }

    /**
     * Sets the default tint.
     */
    public void setDefaultIconTint() {
        if (mItemData == null) {
            return;
        }
        // Non-default icons are reloaded as symbol drawables, exactly as in
        // setMenuIconSystemColor, and not tinted.
        if (!isUseDefaultIcon()) {
            if (mItemData.getIconTintList() == null && VResUtils.isAvailableResId(mItemData.getIconResId())) {
                setIcon(VToolbarSymbolIconUtils.get().getDrawableForId(mContext, mItemData.getIconResId(), true));
            }
            return;
        }
        ColorStateList mTitleColor = mItemData.getIconTintList();
        // The item's tint list wins. Otherwise the tint is chosen by mode: the blue-mode menu
        // tint, the solid-background resource color, or the plain icon resource color.
        if (mTitleColor == null) {
            if (VToolbarUtils.isUIModeBlueIcon(mCurMenuViewUIMode)) {
                int bgcolor = VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme);
                mTitleColor = VViewUtils.generateStateListColorsByColor(bgcolor);
            } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                mTitleColor = VViewUtils.generateStateListColorsByColorResId(mContext, defaultIconColorResId_bgSolid);
            } else {
                mTitleColor = VViewUtils.generateStateListColorsByColorResId(mContext, defaultIconTintResId_bgNo_Black);
            }
        }

        setIconTint(mTitleColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Sets the default text color.
     */
    public void setDefaultTextColor() {
        if (mItemData == null) {
            return;
        }
        // Unlike setTextColorByFollowSystemColor, a text tint set on the item always wins here.
        ColorStateList colorStateList = mItemData.getTextTintListCompat();
        if (colorStateList != null) {
            VViewUtils.setTextColor(this, colorStateList);
            return;
        }
        if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            int color = VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme);
            colorStateList = VViewUtils.generateStateListColorsByColor(color);
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            colorStateList = VViewUtils.generateStateListColorsByColor(VResUtils.getColor(mContext, defaultTextColorResId_bgSolid));
        } else if (!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            int color = VToolbarUtils.romMergeTextColorValue_MenuItem_BgNo(mContext, mRomversion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, defaultTextColorResId_bgNo);
            colorStateList = VViewUtils.generateStateListColorsByColor(color);
        }
        VViewUtils.setTextColor(this, colorStateList);
    }

    /**
     * Sets the default bg color.
     */
    public void setDefaultBgColor() {
        // Modes without a background clear the View background; otherwise only the drawable for
        // the current mode is tinted, with the lazily built blue-mode state list.
        if (!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            VViewUtils.setBackground(this, null);
            return;
        }
        if (defaultViewModeBgColor_value == null) {
            int bgcolor = VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme);
            defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(bgcolor);
        }
        if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_stroke, mCurMenuViewUIMode, defaultViewModeBgColor_value);
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_solid, mCurMenuViewUIMode, defaultViewModeBgColor_value);
        }
    }

    @Override
    public void collapsingOthers(float percentF0, int collapseState) {
        // The state dump is built and logged only while collapse debugging is enabled.
        if (CollapseUtils.debugEnabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("collapseState  = " + collapseState + ";");
            sb.append("view  = " + VStringUtils.getObjectSimpleName(this) + "@" + VMenuItemView.this.hashCode() + ";");
            sb.append("curIcon.hashCode  = " + VStringUtils.getObjectSimpleName(getIcon()) + "@id=" + VResUtils.getIdResNameByValue(mContext, mItemData.getIconResId()) + ";");
            sb.append("percentF0  = " + percentF0 + ";");
            sb.append("getLerpIconWidthHeight  = " + Arrays.toString(mCollapsingItem.getInterpolatedPositions()) + ";");
            if (VCollectionUtils.getItem(getCompoundDrawablesRelative(), 0, null) != null) {
                Drawable iconCurrentBounds = VCollectionUtils.getItem(getCompoundDrawablesRelative(), 0, null);
                sb.append("bounds  = " + iconCurrentBounds.getBounds() + ";");
                sb.append("minimumWH = (" + iconCurrentBounds.getMinimumWidth() + "," + iconCurrentBounds.getMinimumHeight() + ");");
                sb.append("intrinsicWH = (" + iconCurrentBounds.getIntrinsicWidth() + "," + iconCurrentBounds.getIntrinsicHeight() + ");");
            }
            sb.append("getLerpTextSizeScaleRadio  = " + mCollapsingItem.getAutoSizeTextSize() + ";");
            sb.append("getPivotXY  = " + Arrays.toString(mCollapsingItem.getTextPositions()) + ";");
            sb.append("getLerpSymbolFontSize  = " + mCollapsingItem.getRoundedScale() + ";");
            VLogUtils.d(TAG, "collapsingOthers: sb = " + sb);
        }
        // After any logging, the icon and background matrices are rebuilt from the values the
        // collapse item now holds.
        updateIconWidthHeight();
        updateUIBgWidthHeight();
    }

    @Override
    public CollapseItem getCollapsingItem(float processPercent, int collapseState) {
        // Loads the width and height ranges for the current mode first. Text modes then preset
        // their text sizes, from the end steps when a background is drawn and from the resolved
        // start sizes otherwise.
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_widthHeight(mVToolbar,mCurMenuViewUIMode, mCollapsingItem);
        if (VToolbarUtils.isUIModeTxt(mCurMenuViewUIMode)) {
            if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
                final float[] endSizes = mCollapsingItem.getEndSteps();
                int sizeMode = mCollapsingItem.getSizeMode();
                CollapseUtils.applyPresetSizes(mCollapsingItem, endSizes, sizeMode);
            } else {
                final float[] defaultSizes = mCollapsingItem.resolveStartSizes();
                int sizeMode = mCollapsingItem.getSizeMode();
                CollapseUtils.applyPresetSizes(mCollapsingItem, defaultSizes, sizeMode);
            }

        }
        // Background modes are marked not collapsed, which draw() checks before applying either
        // scale matrix.
        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            mCollapsingItem.setCollapsed(false);
        } else {
            mCollapsingItem.setCollapsed(true);
        }
        mCollapsingItem.setItemType(2);
        mCollapsingItem.setCollapseMode(collapseState);
        // The marquee runs only when the collapse state is 2 and is stopped for any other state.
        switchMarqueeStartStop(collapseState == 2 ? true : false);
        return mCollapsingItem;
    }

    public CollapseItem getCollapsingItem() {
        return mCollapsingItem;
    }

    /**
     * Sets the Marquee count.
     */
    public void setMarqueeCount(int marqueeCount) {
        VViewUtils.setMarqueeRepeatLimit(this, marqueeCount);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the new state into both manually drawn drawables; invalidateDrawable runs only
        // when setState reports a visible change.
        if (mIcon != null && mIcon.isStateful()) {
            boolean result = mIcon.setState(getDrawableState());
            if (result) {
                invalidateDrawable(mIcon);
            }
        }
        if (mUIModeBackground != null && mUIModeBackground.isStateful()) {
            boolean result = mUIModeBackground.setState(getDrawableState());
            if (result) {
                invalidateDrawable(mUIModeBackground);
            }
        }
    }


    @Override
    public CharSequence getAccessibilityClassName() {
        // Reported to accessibility services as a Button.
        return Button.class.getName();
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // Forwarded so ripple effects in either drawable start at the touch point.
        if (mIcon != null) {
            mIcon.setHotspot(x, y);
        }
        if (mUIModeBackground != null) {
            mUIModeBackground.setHotspot(x, y);
        }
    }

    @Override
    public boolean isDefaultFocusHighlightNeeded(Drawable previouslyFocusedRect, Drawable fallbackDrawable) {
        // A stateful icon or background with its own focus state needs no default highlight
        boolean iconHasFocusState = mIcon != null && mIcon.isStateful();
        boolean bgHasFocusState = mUIModeBackground != null && mUIModeBackground.isStateful();
        // On Android 12 and later, a drawable counts only if it also declares a focused state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            iconHasFocusState = iconHasFocusState && mIcon.hasFocusStateSpecified();
            bgHasFocusState = bgHasFocusState && mUIModeBackground.hasFocusStateSpecified();
        }
        // The superclass decision is fetched reflectively, with Boolean.TRUE supplied as the
        // default argument. The default highlight is kept only when that decision asks for it and
        // neither drawable handles focus itself.
        boolean superNeeded = (Boolean) VReflectionUtils.invokeMethod(this, "superIsDefaultFocusHighlightNeeded", new Class[]{Drawable.class, Drawable.class}, new Object[]{previouslyFocusedRect, fallbackDrawable}, Boolean.TRUE);
        return superNeeded && !iconHasFocusState && !bgHasFocusState;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Both manual drawables are accepted so that their invalidation and scheduling callbacks
        // reach this view.
        boolean verifiedResult = super.verifyDrawable(who);
        if (!verifiedResult && this.mIcon != null && who == this.mIcon) {
            verifiedResult = true;
        }
        if (!verifiedResult && this.mUIModeBackground != null && who == this.mUIModeBackground) {
            verifiedResult = true;
        }
        return verifiedResult;
    }

    @Override
    public void draw(Canvas canvas) {
        // Passes 0 to the reflective night-mode setter for the canvas. The background and icon are
        // then painted before super.draw, so the text lies on top.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        // The horizontal scroll is added to each translation so the background and icon scroll
        // together with the text, for example during a marquee.
        int tranlateX = getScrollX();
        if (mUIModeBackground != null) {
            // Save and restore keep the translation and the collapse matrix from reaching the icon
            // and text drawing below.
            int save_count = canvas.getSaveCount();
            canvas.save();
            int translateX2 = mUIModeBg_canvasRect.left + tranlateX;
            int translateY = mUIModeBg_canvasRect.top;
            canvas.translate(translateX2, translateY);
            if (mUIbgMatrix != null && mCollapsingItem.isCollapsed()) {
                canvas.concat(mUIbgMatrix);
            }
            mUIModeBackground.draw(canvas);
            canvas.translate(-translateX2, -translateY);
            canvas.restoreToCount(save_count);
        }
        // The icon is skipped while either cached dimension is 0, as happens before any bounds are
        // set.
        if (mIcon != null && mIconWidth != 0 && mIconHeight != 0) {
            int save_count = canvas.getSaveCount();
            int translateX2 = mIcon_canvasRect.left + tranlateX;
            int translateY = mIcon_canvasRect.top;
            canvas.translate(translateX2, translateY);
            // Symbol icons are recentered on their current bounds using their live size on every
            // frame and are never scaled by the matrix. Other icons get the matrix only while
            // collapsed.
            if (VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon)) {
                Rect iconBounds = mIcon.getBounds();
                int[] newWHs = VToolbarUtils.getDrawableWidthHeight(mIcon);
                iconBounds.left = iconBounds.centerX() - newWHs[0] / 2;
                iconBounds.top = iconBounds.centerY() - newWHs[1] / 2;
                //对于符号的必须实时测量，采用width height，而非intrinsicWidth()getIntrinsicHeight()
                iconBounds.right = iconBounds.left + newWHs[0];
                iconBounds.bottom = iconBounds.top + newWHs[1];
                mIcon.setBounds(iconBounds);
            } else {
                if (mIconMatrix != null && mCollapsingItem.isCollapsed()) {
                    canvas.concat(mIconMatrix);
                }
            }
            mIcon.draw(canvas);
            canvas.translate(-translateX2, -translateY);
            canvas.restoreToCount(save_count);
        }
        super.draw(canvas);
    }

    public void setIconLottieDrawable(String accessibilityLottieApjson, int lottieStopIndex, boolean firstEnter) {
        // The Lottie helper receives this view and sets the animated drawable on it.
        VToolBarLottieDrawableUtils.setLottieDrawable(VMenuItemView.this, accessibilityLottieApjson, lottieStopIndex, firstEnter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        // Also skips pending state animations on both manually drawn drawables.
        super.jumpDrawablesToCurrentState();
        if (mIcon != null) {
            mIcon.jumpToCurrentState();
        }
        if (mUIModeBackground != null) {
            mUIModeBackground.jumpToCurrentState();
        }
    }
}
