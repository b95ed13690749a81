/*
 * Builds a circular floating action button as a FrameLayout that stacks child views bottom to top:
 * a fallback shadow view, a background view, an inner view, a press view, a centered icon and a
 * translucent mask that shows while disabled. The constructor reads the global theme and
 * light-effect flags, then initView reads the attributes, may create a FabButtonHelper and adds
 * the children. Once the view first gets a positive size, onSizeChanged hands the background and
 * inner views to the helper and applies the system colors. Each color path ends in
 * refreshBackground, which uses the helper when one exists and otherwise paints the rounded
 * drawable and the fallback shadow view. Configuration changes reload the colors, and touches are
 * hit-tested against the background view before they reach a ClickDebouncer.
 */
package com.torviria.widget.button.fab;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.StyleableAttrs;
import com.torviria.widget.button.ButtonResourceIds;

import click.ClickDebouncer;

/**
 * <p>功能描述</p>:悬浮按钮
 */
public class VFabButton extends FrameLayout {
    //按下缩放比例
    public static float pressedScale = 0.7f;
    //圆角背景
    protected VRoundedCornerDrawable backgroundDrawable;
    //假内圈
    protected View innerView;
    //假背景
    protected View backgroundView;
    //映射filter背景
    protected View pressView;
    //阴影模糊半径
    protected float shadowRadius;
    //阴影Y轴偏移量
    protected float shadowOffsetY;
    //阴影模糊扩散半径，控制阴影大小
    protected float shadowSpread;
    //专业版阴影颜色值
    protected int shadowColor;
    //专业版阴影颜色资源id
    protected int shadowColorResId;
    //背景色值
    protected int backgroundColor;
    //背景资源id值
    protected int backgroundColorResId;
    //原始阴影颜色
    protected int defaultShadowColor;
    //原始背景颜色
    protected int defaultBackgroundColor;
    //设置后按钮可点击
    protected int iconColor;
    //图标尺寸，-1为自适应
    protected int iconSizeValue = 0;
    //按钮尺寸
    protected int fabSize = 0;
    //自定义icon
    protected Drawable iconDrawable;
    //阻止 ListView 拦截父类点击事件
    protected boolean interceptTouch;
    //图标
    protected ImageView iconView;
    //假占位
    protected View maskView;
    /**
     * Context returned by ResMapManager.byRomVer in initView; resource and theme lookups go
     * through it rather than through getContext().
     */
    protected Context context;
    //跟随系统
    protected boolean followSystemColor;
    //全局灯效是否开启
    protected boolean lightEffectEnabled;
    //是否支持新环境光效
    protected boolean supportNewAmbientLight;
    //专业版灯效View
    protected VFabShadowView shadowView;
    //helper引用
    protected FabButtonHelper fabButtonHelper;
    //是否应用全局主题
    protected boolean globalThemeApplied;
    //是否允许创建灯效helper
    private boolean canUseHelper = true;
    //无障碍
    protected String contentDescription = "";
    //是否首次进入APP显示外圈/内圈
    protected boolean shadowVisible = true;
    /**
     * Read from attributes before createHelper runs, so it sets the helper's initial blur state;
     * defaults to hidden.
     */
    protected boolean innerShadowVisible = false;
    //自适应主题
    protected boolean shouldAutoRefreshFollowColor;
    //自适应黑暗模式
    protected boolean shouldAutoRefreshModeColor;
    //防抖动
    protected ClickDebouncer shadowHelperHolder;

    /**
     * Each shorter constructor passes null attributes or zero style values to the next, so every
     * creation path ends in the four-argument constructor.
     */
    public VFabButton(Context context) {
        this(context, null);
    }

    public VFabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VFabButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // readAttributes later overwrites this with the attribute value, using the same global
        // setting as its default.
        followSystemColor = VThemeIconUtils.getFollowSystemColor();
        lightEffectEnabled = VLightEffectUtils.getGlobalLightEffectEnabled(getContext());
        supportNewAmbientLight = VLightEffectUtils.isSupportNewAmbientLight();
        // The flags above must be set before initView, because createHelper inside it checks
        // lightEffectEnabled and supportNewAmbientLight.
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs after readAttributes, so fabSize and backgroundColor are already known. A corner radius
     * of half the size turns the square into a circle; for example, the 46dp default size gives a
     * 23dp radius. The drawable is built once, and later color changes only call setColor on it.
     */
    private void initBackgroundDrawable() {
        if (null == backgroundDrawable) {
            backgroundDrawable = new VRoundedCornerDrawable();
            backgroundDrawable.setCornerRadius(fabSize / 2f);
            backgroundDrawable.setSize(fabSize, fabSize);
            backgroundDrawable.setColor(backgroundColor);
        }
    }

    /**
     * Reads through this.context, not the context parameter. If no TypedArray is returned, every
     * field keeps its declared initial value.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = ResMapManager.obtainTypedArray(this.context, attrs, StyleableAttrs.fabButtonStyleable, defStyleAttr, defStyleRes);
        if (a == null) {
            return;
        }
        try {
            //设置阴影半径
            shadowRadius = a.getDimension(StyleableAttrs.fabShadowRadius, VPixelUtils.dp2Px(15f));
            //设置阴影模糊扩散半径，控制阴影大小
            shadowSpread = a.getDimension(StyleableAttrs.fabShadowSpread, VPixelUtils.dp2Px(1f));
            //设置阴影Y轴偏移量
            shadowOffsetY = a.getDimension(StyleableAttrs.fabShadowOffsetY, VPixelUtils.dp2Px(8f));
            //默认颜色
            int defaultColor = this.context.getResources().getColor(ButtonResourceIds.getPaddingMedium());
            //默认主色系色值
            if (!globalThemeApplied) {
                // Unless a global theme is applied, the theme's main button color replaces the
                // resource default. That value is then the fallback for both the fill color and
                // the shadow color.
                defaultColor = VThemeIconUtils.getThemeColor(this.context, "torviria.button.main_color", defaultColor);
            }
            // The resource id is kept so refreshNightModeColor can reload the color after a
            // configuration change; 0 means the attribute was absent or given as a literal color.
            backgroundColorResId = a.getResourceId(StyleableAttrs.fabFillColor, 0);
            //设置填充色
            backgroundColor = a.getColor(StyleableAttrs.fabFillColor, defaultColor);
            // The default copies are what the setViewDefaultColor callback restores when the
            // system color is not followed.
            defaultBackgroundColor = backgroundColor;
            shadowColorResId = a.getResourceId(StyleableAttrs.fabShadowColor, 0);
            //设置阴影颜色
            shadowColor = a.getColor(StyleableAttrs.fabShadowColor, defaultColor);
            defaultShadowColor = shadowColor;
            // -1 means no icon color was given; any other value makes the button clickable below.
            iconColor = a.getColor(StyleableAttrs.fabIconColor, -1);
            //是否拦截事件
            interceptTouch = a.getBoolean(StyleableAttrs.fabInterceptTouch, true);
            //设置FabSize
            fabSize = (int) a.getDimension(StyleableAttrs.fabSize, VPixelUtils.dp2Px(46f));
            //指定的icon尺寸
            iconSizeValue = (int) a.getDimension(StyleableAttrs.fabIconSize, -1f);
            //IconDrawable
            iconDrawable = a.getDrawable(StyleableAttrs.fabIcon);
            //是否跟随系统取色
            followSystemColor = a.getBoolean(StyleableAttrs.fabFollowSystemColor, VThemeIconUtils.getFollowSystemColor());

            if (iconColor != -1) {
                setClickable(true);
            }
            // contentDescription stays empty unless the attribute exists, and the accessibility
            // delegate only adds a description and click action when it is non-empty.
            if (a.hasValue(StyleableAttrs.fabContentDescription)) {
                contentDescription = a.getString(StyleableAttrs.fabContentDescription);
            }
            //是否首次进入界面显示外圈
            shadowVisible = a.getBoolean(StyleableAttrs.fabShadowShow, true);
            //是否首次进入界面显示内圈
            innerShadowVisible = a.getBoolean(StyleableAttrs.fabInnerShadowShow, false);
            //是否自适应暗黑模式
            shouldAutoRefreshModeColor = a.getBoolean(StyleableAttrs.fabAutoRefreshModeColor, true);
            //是否自适应跟随系统模式
            shouldAutoRefreshFollowColor = a.getBoolean(StyleableAttrs.fabAutoRefreshFollowColor, true);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
    }

    /**
     * The inner layer is later passed to the helper's attachShadow and applyLightMaterial. Like
     * every child here, it has accessibility turned off, so only the parent is announced.
     */
    private void addInnerView() {
        if (null == innerView) {
            innerView = new View(getContext());
            // 模拟内圈
            innerView.setId(View.generateViewId());
            innerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams lp = new LayoutParams(fabSize, fabSize);
            addView(innerView, lp);
        }
    }

    /**
     * The background layer receives backgroundDrawable directly when there is no helper, and gets
     * the helper's blur otherwise. Its hit rect also decides which presses count in onTouchEvent.
     */
    private void addBackgroundView() {
        if (null == backgroundView) {
            backgroundView = new View(getContext());
            // 模拟背景
            backgroundView.setId(View.generateViewId());
            backgroundView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams lp = new LayoutParams(fabSize, fabSize);
            addView(backgroundView, lp);
        }
    }

    /**
     * Called from onSizeChanged each time the size becomes positive, so these helper calls can run
     * more than once. refreshSystemColor runs with or without a helper, because it is what first
     * paints the background.
     */
    private void applyHelperConfig() {
        if (null != fabButtonHelper) {
            //外圈
            fabButtonHelper.attachBlur(backgroundView);
            fabButtonHelper.applyDarkMaterial(backgroundView);
            //内圈
            fabButtonHelper.attachShadow(innerView);
            fabButtonHelper.applyLightMaterial(innerView);
        }
        //刷新颜色
        refreshSystemColor();
    }

    /**
     * A white circle at 30% alpha, added last so it draws over the icon. It starts gone, and
     * setFabEnabled shows it while the button is disabled.
     */
    private void addMaskView() {
        if (null == maskView) {
            //遮罩层-占位View
            VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
            //设置半径
            drawable.setCornerRadius(fabSize / 2F);
            drawable.setSize(fabSize, fabSize);
            drawable.setColor(Color.parseColor("#ffffff"));
            maskView = new View(getContext());
            //盲人模式
            maskView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            //设置填充的圆角矩形图形
            maskView.setBackground(drawable);
            maskView.setAlpha(0.3f);
            maskView.setVisibility(GONE);
            //添加到布局中
            LayoutParams maskViewParams = new LayoutParams(fabSize, fabSize);
            addView(maskView, maskViewParams);
        }
    }


    /**
     * Added first so it draws beneath every other layer; it draws nothing until its shadow is
     * enabled by setShadowColor or setEnableFabShadow.
     */
    private void addShadowView() {
        if (null == shadowView) {
            shadowView = new VFabShadowView(context);
            shadowView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams lp = new LayoutParams(fabSize, fabSize);
            addView(shadowView, lp);
        }
    }

    /**
     * iconView is assigned before setIcon is called, so the null check inside setIcon passes. The
     * attribute drawable is then applied, or the view is hidden when that drawable is null.
     */
    private void addIconView() {
        if (iconView == null) {
            iconView = new ImageView(getContext());
            iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams lp;
            // With wrap-content sizing the icon view takes the size of the drawable read from
            // the attributes.
            if (iconSizeValue == -1) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                setIcon(iconDrawable);
            } else {
                lp = new LayoutParams(iconSizeValue, iconSizeValue);
                setIcon(iconDrawable);
            }
            // Centering keeps an icon smaller than fabSize in the middle of the circle.
            lp.gravity = Gravity.CENTER;
            addView(iconView, lp);
        }
    }

    /**
     * The press-state layer sits above the inner layer and below the icon; no background is set on
     * it here.
     */
    private void addPressView() {
        if (null == pressView) {
            pressView = new View(getContext());
            // 软元件按压态
            pressView.setId(View.generateViewId());
            pressView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams lp = new LayoutParams(fabSize, fabSize);
            addView(pressView, lp);
        }
    }

    /**
     * Order matters here. globalThemeApplied must be known before readAttributes and createHelper.
     * The attributes must be read before the helper uses the visibility flags and before the
     * children are sized by fabSize. The drawable must exist before any color refresh, and
     * children are added in drawing order.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        //全局主题色
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        //获取rom版本
        this.context = ResMapManager.byRomVer(context);
        //初始化dispatcher
        shadowHelperHolder = new ClickDebouncer();
        //读取自定义attrs属性
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        //创建专业版灯效
        createHelper();
        //添加专业版/系统舒适版灯效视图
        addShadowView();
        //创造圆角背景
        initBackgroundDrawable();
        //添加假背景
        addBackgroundView();
        //添加假内圈
        addInnerView();
        //添加按压模拟的背景
        addPressView();
        //添加假图标
        addIconView();
        //添加遮罩层
        addMaskView();
        //设置无障碍
        setupAccessibility();
    }

    /**
     * Turns off clipping on this view and on its direct parent, so a shadow drawn outside the
     * fabSize square stays visible; ancestors above the parent are left unchanged.
     */
    private void disableClipping() {
        // 1. 告诉子View（悬浮按钮自身）不要尝试自己裁剪自己
        setClipToPadding(false);
        setClipChildren(false);

        // 2. 告诉父View，不要照顾当前View的感受，随意绘制
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            parentGroup.setClipToPadding(false);
            parentGroup.setClipChildren(false);
        }
    }

    /**
     * Sends the current shadow radius, color, size, Y offset and spread to the helper; every
     * caller reaches this only after checking that fabButtonHelper is non-null.
     */
    private void refreshShadow() {
        //处理新专业版阴影
        fabButtonHelper.attachMaterial(this, shadowRadius, shadowColor, fabSize,
                shadowOffsetY, shadowSpread);
    }

    /**
     * This is the common end point of every callback in refreshSystemColor. The drawable color is
     * updated first so both branches use it: the helper branch blurs it through updateBackground,
     * and the plain branch sets it directly and recolors the fallback shadow view, which also
     * turns that view's drawing on.
     */
    private void refreshBackground() {
        backgroundDrawable.setColor(backgroundColor);
        if (null != fabButtonHelper) {
            //更新专业版阴影效果
            refreshShadow();
            //更新fab背景
            updateBackground();
        } else {
            backgroundView.setBackground(backgroundDrawable);
            shadowView.setShadowColor(shadowColor);
        }
    }

    //-----------------------------------protected修饰方法区域-------------------------------------//
    protected void createHelper() {
        //新风格16、未应用全局主题、灯效开启且支持新灯效时创建helper
        if (VRomVersionUtils.isDomesticStyle16(context) && !globalThemeApplied
                && canUseHelper && lightEffectEnabled && supportNewAmbientLight) {
            // The helper exists only when all five conditions above hold; otherwise the drawable
            // background and the fallback shadow view are used.
            fabButtonHelper = new FabButtonHelper(context);
            fabButtonHelper.setShadowEnabled(lightEffectEnabled);
            //是否初始化内圈显示
            fabButtonHelper.setBlurEnabled(innerShadowVisible);
            //是否初始化外圈显示
            fabButtonHelper.setMaterialShown(shadowVisible);
        }
    }

    /**
     * Every child disables accessibility, so this view is the only node announced. The delegate
     * reads contentDescription each time node info is built, so it reflects the field's current
     * value.
     */
    protected void setupAccessibility() {
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                // With an empty description the node keeps the default info and gets neither the
                // Button class name nor the click action.
                if (!TextUtils.isEmpty(contentDescription)) {
                    // 设置 contentDescription，供无障碍识别
                    info.setContentDescription(contentDescription);
                    // 设置按钮属性
                    info.setClassName(Button.class.getName());
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                }
            }
        });
    }

    /**
     * 刷新颜色
     */
    public void refreshNightModeColor() {
        //默认颜色
        int defaultColor = context.getResources().getColor(ButtonResourceIds.getPaddingMedium());
        //默认主色系色值
        if (!globalThemeApplied) {
            defaultColor = VThemeIconUtils.getThemeColor(context, "torviria.button.main_color", defaultColor);
        }
        //设置填充色
        if (backgroundColorResId != 0) {
            // A color given as a resource is reloaded so it picks up the current day or night
            // value. A literal or absent attribute has resId 0, so it is replaced by defaultColor.
            // Either way the defaults are overwritten too.
            backgroundColor = context.getResources().getColor(backgroundColorResId);
            defaultBackgroundColor = backgroundColor;
        } else {
            backgroundColor = defaultColor;
            defaultBackgroundColor = backgroundColor;
        }
        //设置阴影颜色
        if (shadowColorResId != 0) {
            shadowColor = context.getResources().getColor(shadowColorResId);
            defaultShadowColor = shadowColor;
        } else {
            shadowColor = defaultColor;
            defaultShadowColor = shadowColor;
        }
        // Only fields change in this method; nothing is repainted until refreshSystemColor reaches
        // refreshBackground, which onConfigurationChanged triggers next when auto-follow is on.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.1.8", "refreshNightModeColor-----mShadowColor:" + Integer.toHexString(shadowColor) + "-------mBackGroundColor:" + Integer.toHexString(backgroundColor));
        }
    }

    /**
     * 更新背景
     */
    public void updateBackground() {
        // Clears any drawable background so the helper's blur is the only fill. The helper is
        // called without a null check, so callers must ensure it exists, as refreshBackground and
        // setFabFillColor do.
        if (backgroundView.getBackground() != null) {
            backgroundView.setBackground(null);
        }
        fabButtonHelper.setBackgroundBlur(backgroundView, backgroundColor, fabSize, backgroundDrawable);
    }

    /**
     * 点击动画更新阴影/白玉更新
     *
     * @param scale:   尺寸
     * @param offsetY: 偏移
     */
    public void updateShadowParams(float scale, float offsetY, float radius, float spread, float mainX) {
        // All arguments except scale and mainX are in dp. The first size argument is half of
        // fabSize * mainX * scale; for example, fabSize 138px, mainX 1 and scale 0.7 give 48.3.
        // Without a helper this does nothing.
        if (null != fabButtonHelper) {
            //更新专业版阴影参数
            fabButtonHelper.updateMaterial(this, (fabSize * mainX * scale) / 2f, VPixelUtils.dp2Px(offsetY),
                    fabSize, VPixelUtils.dp2Px(radius), VPixelUtils.dp2Px(spread));
            // 手动刷新界面
            invalidate();
        }
    }

    /**
     * Hands followSystemColor and a callback to VThemeIconUtils.setSystemColorOS4. Each callback
     * sets backgroundColor and shadowColor, then repaints through refreshBackground. None of them
     * touches the default fields, so the default-color callback can still restore the earlier
     * colors.
     */
    public void refreshSystemColor() {
        //设置系统色
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.0.1.8", "fabButton setMyDynamicColor");
                }
                // The day callback uses the MY_INDEX_40 entry of the primary dynamic color, and
                // the night callback uses MY_INDEX_80.
                backgroundColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                shadowColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                refreshBackground();
            }

            @Override
            public void setMyDynamicColorNightMode() {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.0.1.8", "fabButton setMyDynamicColorNightMode");
                }
                backgroundColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                shadowColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                refreshBackground();
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] mRom14SystemColors) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.0.1.8", "fabButton setSystemColorByDayModeRom14");
                }
                // Entry 2 of the supplied system color array sets both colors; the night callback
                // passes the same entry through overlayColorWhite.
                shadowColor = backgroundColor = mRom14SystemColors[2];
                refreshBackground();
            }

            @Override
            public void setSystemColorNightModeRom14(int[] mRom14SystemColors) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.0.1.8", "fabButton setSystemColorNightModeRom14");
                }
                backgroundColor = VThemeIconUtils.overlayColorWhite(mRom14SystemColors[2]);
                shadowColor = VThemeIconUtils.overlayColorWhite(mRom14SystemColors[2]);
                refreshBackground();
            }

            @Override
            public void setViewDefaultColor() {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.0.1.8", "fabButton setViewDefaultColor");
                }
                // Restores the colors last stored as defaults by the attributes,
                // refreshNightModeColor or the color setters.
                backgroundColor = defaultBackgroundColor;
                shadowColor = defaultShadowColor;
                refreshBackground();
            }
        },0);
    }

    /**
     * 外部设置Listener
     *
     * @param listener
     */
    public void setOnFabClickListener(FabButtonHelper.FabStateCallback listener) {
    }

    public FabButtonHelper getAbsFabButtonHelper() {
        return fabButtonHelper;
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * 覆写onConfigurationChanged方法，处理暗黑模式，切换明暗主题时能正确着色
     *
     * @param newConfig 新的配置
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d("vbutton_6.0.1.8", "fab onConfigurationChanged----mShouldAutoRefreshModeColor:" + shouldAutoRefreshModeColor + "---mShouldAutoRefreshFollowColor:" + shouldAutoRefreshFollowColor);
        // The night-mode reload runs first, so the defaults it sets are the ones the default-color
        // callback restores when refreshSystemColor runs next.
        if (shouldAutoRefreshModeColor) {
            refreshNightModeColor();
        }

        if (shouldAutoRefreshFollowColor) {
            refreshSystemColor();
        }
    }

    /**
     * 通过拦截事件阻止 ListView 拦截父类点击事件
     *
     * @param ev 事件
     * @return True iff we intercept done downs.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interceptTouch is true, every event goes to this view's own onTouchEvent and none
        // is passed on to the children; the attribute default is true.
        if (interceptTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // getParent() is null during construction, so layout is the first point at which the
        // parent's clipping can be turned off.
        super.onLayout(changed, left, top, right, bottom);
        disableClipping(); // 布局刷新后再次确认取消裁剪
    }

    /**
     * 监听View尺寸变化，或者布局完成
     *
     * @param w    现在的宽度
     * @param h    现在的高度
     * @param oldw 之前的宽度
     * @param oldh 之前的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 尺寸有效时才初始化
        if (w > 0 && h > 0) {
            // A zero-size pass skips this step, so helper setup and the first color paint wait
            // until the view has a real size.
            applyHelperConfig();
        }
    }

    /**
     * 处理按下与抬起事件
     *
     * @param event 事件
     * @return True if we handle this event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button returns false, so the event is not consumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final float x = event.getX(), y = event.getY();
                Rect bounds = new Rect();
                // The hit rect is in this view's coordinates, like the event's x and y. A down
                // outside it returns false, so the gesture is not consumed and this view receives
                // none of its later events.
                backgroundView.getHitRect(bounds);
                if (!bounds.contains((int) x, (int) y)) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vbutton_6.0.1.8", "touch point not on view");
                    }
                    return false;
                }
                // Each down that passes is paired with an onTouchUp from up, cancel or outside.
                shadowHelperHolder.onTouchDown(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                shadowHelperHolder.onTouchUp(this);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                shadowHelperHolder.onTouchUp(this);
                break;
        }
        // With interceptTouch the event is consumed without calling the superclass, so View's own
        // click handling, including OnClickListener dispatch on a tap, does not run here.
        if (interceptTouch) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    //-----------------------------------protected修饰方法区域-------------------------------------//

    //-----------------------------------public修饰方法区域-------------------------------------//

    /**
     * 设置悬浮按钮外圈是否可见
     *
     * @param visible true可见 false不可见
     */
    public void setFabBorderHLShow(boolean visible) {
        // Only has an effect with a helper; it calls setShadowVisible, while setFabShadowShow
        // calls showMaterial.
        if (null != fabButtonHelper) {
            fabButtonHelper.setShadowVisible(visible);
        }
    }

    /**
     * 设置悬浮按钮是否可用
     *
     * @param enabled true可用 false不可用
     */
    public void setFabEnabled(boolean enabled) {
        // Besides enabling, this shows the mask while disabled and sets interceptTouch to the same
        // value as enabled.
        setEnabled(enabled);
        if (maskView != null) {
            maskView.setVisibility(enabled ? GONE : VISIBLE);
        }
        setInterceptTouchEvent(enabled);
    }

    /**
     * 设置悬浮按钮背景色
     *
     * @param color 颜色
     */
    public void setFabFillColor(int color) {
        // Calls with the same color are ignored. The new color also becomes the default, so the
        // default-color callback keeps it, but refreshNightModeColor on a configuration change
        // replaces it with the resource or theme color.
        if (backgroundColor != color) {
            VLogUtils.d("vbutton_6.0.1.8", "setFabFillColor:" + Integer.toHexString(color));
            backgroundColor = color;
            defaultBackgroundColor = backgroundColor;
            backgroundDrawable.setColor(backgroundColor);
            //高斯模糊
            if (null != fabButtonHelper) {
                updateBackground();
            } else {
                backgroundView.setBackground(backgroundDrawable);
            }
        }
    }

    /**
     * 设置悬浮按钮内圈是否可见
     *
     * @param visible true可见 false不可见
     */
    public void setFabInnerShadowShow(boolean visible) {
        // Only has an effect with a helper present.
        if (null != fabButtonHelper) {
            fabButtonHelper.setBlurVisible(visible);
        }
    }

    /**
     * 设置悬浮按钮阴影色
     *
     * @param color 颜色
     */
    public void setFabShadowColor(int color) {
        // Also stored as the default. With a helper, the whole shadow is re-sent through
        // refreshShadow; otherwise the fallback view is recolored, which also turns its drawing
        // on.
        if (shadowColor != color) {
            shadowColor = color;
            defaultShadowColor = shadowColor;
            //专业版
            if (null != fabButtonHelper) {
                refreshShadow();
            } else {
                //系统舒适版
                if (null != shadowView) {
                    shadowView.setShadowColor(color);
                }
            }
        }
    }

    /**
     * 设置阴影半径
     *
     * @param radius 半径，单位dp
     */
    public void setFabShadowRadius(float radius) {
        // The dp radius is converted to pixels and stored only when a helper exists; without one
        // the field is left unchanged.
        if (null != fabButtonHelper) {
            this.shadowRadius = VPixelUtils.dp2Px(radius);
            fabButtonHelper.setMaterialAlpha(this,shadowRadius);
            // 手动刷新界面
            invalidate();
        }
    }

    /**
     * 设置悬浮按钮阴影是否可见 默认可见
     *
     * @param show true可见 false不可见 默认可见
     */
    public void setFabShadowShow(boolean show) {
        // shadowVisible is updated only when a helper is present, so without one the flag keeps
        // its attribute value.
        if (null != fabButtonHelper) {
            shadowVisible = show;
            fabButtonHelper.showMaterial(this,show);
        }
    }

    /**
     * 设置悬浮按钮是否跟随系统色
     *
     * @param follow true跟随 false不跟随
     */
    public void setFollowColor(boolean follow) {
        // Repaints only when the flag actually changes.
        if (followSystemColor != follow) {
            followSystemColor = follow;
            refreshSystemColor();
        }
    }

    /**
     * 设置悬浮按钮icon
     *
     * @param drawable drawable
     */
    public void setIcon(Drawable drawable) {
        // Does nothing until addIconView has created iconView; a null drawable hides the icon view
        // and leaves its previous image in place.
        if (iconView != null) {
            if (null == drawable) {
                iconView.setVisibility(GONE);
            } else {
                iconView.setVisibility(VISIBLE);
                iconView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * 设置拦截事件， 默认为true：拦截点击事件，  false：不拦截点击事件
     *
     * @param interceptTouchEvent true 拦截事件    false 不拦截
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        // Both onInterceptTouchEvent and onTouchEvent read this on every event, so a change
        // applies from the next event.
        interceptTouch = interceptTouchEvent;
    }
    //-----------------------------------public修饰方法区域-------------------------------------//
}
