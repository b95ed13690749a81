/*
 * Builds a banner tip view from an optional icon, a scrollable title covered by a full-size click
 * mask, and one trailing widget: an arrow, a close button or a caller-supplied view. The
 * four-argument constructor resolves a theme context and reads card style and blur material from
 * attributes. It then computes margins, lets the subclass build its views through initViews, and
 * resolves colors, in that order. Child views are created lazily by the ensure methods. setWidget
 * switches which trailing widget is visible and calls setBannerButtonClickListener again so clicks
 * follow the new widget. Subclasses do measuring and layout with the protected helpers and
 * getWidgetWidth, while colors come from resources, global theme values or the overseas
 * dynamic-color callback.
 */
package com.torviria.widget.bannertip;

import app.blur.BlurResultListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;

import app.tint.DrawableTintHelper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Abstract base: a subclass must supply initViews and ViewGroup's layout pass, and it reads the
 * protected child views, widgetType and margins kept here.
 */
public abstract class VBannerTipBase extends ViewGroup {
    /**
     * Blur material codes passed to VBlurUtils.setBlurEffect; setBlurEnable sends 12 when
     * blurMaterialType is 1 and 18 for any other value.
     */
    protected final int BLUR_MATERIAL_EXTRA_THIN = 12;
    protected final int BLUR_MATERIAL_FULL_THICK = 18;
    protected final String TAG = "VBannerTipBase";
    /**
     * Widget type codes taken by setWidget: 1 shows no trailing widget, 2 the arrow, 3 the close
     * view, 4 a caller view. Any other value is stored as is, but the switch in setWidget,
     * setBannerButtonClickListener and getWidgetWidth all treat it like 1.
     */
    private final int WIDGET_TYPE_ARROW = 2;
    private final int WIDGET_TYPE_CLOSE = 3;
    private final int WIDGET_TYPE_DEFAULT = 1;
    private final int WIDGET_TYPE_SELF = 4;
    /**
     * Starts from the two global blur switches and is overwritten by setBlurEnable;
     * ensureTitleViews applies it again when the title views are first created.
     */
    private boolean blurEnabled;
    /**
     * True only when the attribute asks for it and the merged ROM version is at least 15.0; it
     * makes the background use colorBannerTipB instead of colorBannerTipA.
     */
    private boolean cardStyle;
    /**
     * Loaded and recolored in refreshColors; ensureCloseView hands it to closeView only once, when
     * that view is created.
     */
    private Drawable closeDrawable;
    protected ImageView closeView;
    /**
     * Gap that getWidgetWidth adds after the close view; every setter in this class keeps it equal
     * to itemMarginEnd.
     */
    protected int closeItemMarginEnd;
    /**
     * Full-size view that carries the click listener and ripple for the default and arrow types,
     * and the title text for accessibility.
     */
    protected View clickMaskView;
    private int clickRippleColor;
    /**
     * Created once, on the first setBannerButtonClickListener call, and reused as the mask
     * background for the default and arrow types.
     */
    private ClickHighlightDrawable clickRippleDrawable;
    /**
     * One of the widget type codes above; read by both accessibility delegates and by the click
     * and width logic.
     */
    protected int widgetType = WIDGET_TYPE_DEFAULT;
    /**
     * Context used to create and style every child and to read resources; set only by the
     * four-argument constructor.
     */
    protected Context themeContext;
    private Drawable arrowDrawable;
    protected ImageView arrowView;
    protected View customWidgetView;
    protected int itemMarginStart;
    protected int itemMarginEnd;
    /**
     * Fill color given to the arrow and close vector paths by setDrawableColors.
     */
    private int drawableFillColor;
    private int backgroundColor;
    /**
     * Tint for the icon, applied by applyIconColorFilter only while useGlobalColor is true.
     */
    private int iconColorFilter;
    protected ImageView iconView;
    /**
     * Last listener passed to setBannerButtonClickListener, kept so setWidget can move it onto the
     * widget that becomes active.
     */
    private View.OnClickListener bannerButtonClickListener;
    /**
     * When true, refreshColors takes theme colors from the global theme and skips
     * applySystemColor.
     */
    protected boolean useGlobalColor = false;
    private boolean followSystemColor;
    protected OnlyScrollScrollView scrollView;
    /**
     * Stays 1 unless the attribute sets it; 1 selects the extra-thin blur and colorBannerTipE for
     * arrow and close, while any other value selects the full-thick blur and colorBannerTipF.
     */
    private int blurMaterialType = 1;
    protected VBannerTipText titleView;

    /**
     * Read from a theme dimension in the four-argument constructor and used by nothing else in
     * this class; it is left for subclasses.
     */
    protected int defaultItemMargin;

    /**
     * Like the two- and three-argument constructors, this one only records the blur switches: it
     * does not set themeContext, read attributes or call initViews. Only the four-argument
     * constructor does those things.
     */
    public VBannerTipBase(@NonNull Context context) {
        super(context);
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) &&
                VBlurUtils.getGlobalViewBlurEnabled();
    }

    public VBannerTipBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) &&
                VBlurUtils.getGlobalViewBlurEnabled();
    }

    public VBannerTipBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) &&
                VBlurUtils.getGlobalViewBlurEnabled();
    }

    /**
     * Only constructor that builds the widget; the other three call their own super constructor
     * instead of chaining to this one.
     */
    public VBannerTipBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) &&
                VBlurUtils.getGlobalViewBlurEnabled();
        // With the global theme on, banner styles are loaded from an isolated resource XML so the
        // theme cannot change them; otherwise the ROM-version bridge is used as is.
        boolean applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        ContextBridge contextBridge = ResMapManager.byRomVer(context);
        if (applyGlobalTheme) {
            contextBridge = contextBridge.loadIsolateResourceXml(BannerTipStyleRes.styleBannerTip);
        }
        themeContext = contextBridge;

        // defStyleRes is passed as 0 here, so only defStyleAttr and the XML attributes feed the
        // style values.
        TypedArray a = ResMapManager.obtainTypedArray(contextBridge, attrs, BannerTipStyleable.styleableAttrs,
                defStyleAttr, 0);
        if (a.hasValue(BannerTipStyleable.styleableIndexSix)) {
            cardStyle = a.getBoolean(BannerTipStyleable.styleableIndexSix, false);
            // For example, an attribute of true on a merged version of 14.5 still leaves cardStyle
            // false.
            cardStyle = cardStyle && VRomVersionUtils.getMergedRomVersion(themeContext) >= 15.0f;
        }
        if (a.hasValue(BannerTipStyleable.styleableIndexZero)) {
            blurMaterialType = a.getInt(BannerTipStyleable.styleableIndexZero, 1);
        }
        a.recycle();
        followSystemColor = VThemeIconUtils.getFollowSystemColor();
        defaultItemMargin = themeContext.getResources()
                .getDimensionPixelOffset(ColorResolver.getBannerTipColorRes3());
        // The order matters. Margins must exist before initViews, and refreshColors runs last, so
        // arrowDrawable and closeDrawable are still null during initViews. An arrow or close view
        // created there would get no image from them.
        refreshItemMargins();
        initViews();
        refreshColors();
        VLogUtils.d(TAG, "vbannertip_6.0.1.2 mIsCardStyle="
                + cardStyle
                + " mBlurMaterialType=" + blurMaterialType);
    }

    /**
     * Called once from the four-argument constructor after margins are set and before colors are
     * resolved.
     */
    protected abstract void initViews();

    /**
     * 附加自定义部件.
     *
     * @param generatedID 默认自定义部件view的id.
     */
    private void attachCustomWidget(int generatedID) {
        // Lets setWidget call this even when no custom view is held.
        if (customWidgetView == null) {
            return;
        }

        // A view can have only one parent, and addView throws if the child is still attached
        // elsewhere, so it is detached first.
        ViewParent viewParent = customWidgetView.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup needRemovedParent = (ViewGroup) viewParent;
            needRemovedParent.removeView(customWidgetView);
        }

        customWidgetView.setId((generatedID));
        // Layout params already on the view are kept; a view inflated without a root has none, so
        // default params are made for it.
        LayoutParams layoutParams = customWidgetView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = generateDefaultLayoutParams();
        }

        addView(customWidgetView, layoutParams);
    }

    /**
     * Creates the arrow once, hidden, and adds it to this view; setWidget then makes it visible.
     */
    private void ensureArrowView() {
        if (arrowView == null) {
            arrowView = new ImageView(themeContext);
            arrowView.setId(BannerTipViewRes.viewIdA);
            arrowView.setVisibility(GONE);

            // Outside the style-16 case, or when the global theme applies, the view gets the
            // recolored arrowDrawable. Otherwise DrawableTintHelper binds a symbol-based,
            // ICON_G6-tinted image, with the resource drawable as the default.
            boolean isDomestic15 = VRomVersionUtils.isDomesticStyle16(themeContext);
            if (!isDomestic15) {
                arrowView.setImageDrawable(arrowDrawable);
            } else {
                if (VGlobalThemeUtils.isApplyGlobalTheme(themeContext)) {
                    arrowView.setImageDrawable(arrowDrawable);
                } else {
                    DrawableTintHelper.getInstance()
                        .bindToViewDefault(arrowView,
                            new DrawableTintHelper.DrawableBuilder()
                                .setSymbolId(1062184)
                                .setSymbolType(SymbolType.VBANNERTIP_ARROW)
                                .setColorType(ColorType.ICON_G6)
                                .setDefaultDrawable(VResUtils.getDrawable(themeContext,
                                    BannerTipDrawableRes.drawableBannerTipA))
                    );
                }
            }
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(arrowView, layoutParams);
        }
    }

    /**
     * Creates the close view once, hidden, with the same drawable choice as ensureArrowView but
     * using closeDrawable and its own symbol.
     */
    private void ensureCloseView() {
        if (closeView == null) {
            closeView = new ImageView(themeContext);
            closeView.setId(BannerTipViewRes.viewIdB);
            closeView.setVisibility(GONE);

            boolean isDomestic15 = VRomVersionUtils.isDomesticStyle16(themeContext);
            if (!isDomestic15) {
                closeView.setImageDrawable(closeDrawable);
            } else {
                if (VGlobalThemeUtils.isApplyGlobalTheme(themeContext)) {
                    closeView.setImageDrawable(closeDrawable);
                } else {
                    DrawableTintHelper.getInstance()
                        .bindToViewDefault(closeView,
                            new DrawableTintHelper.DrawableBuilder()
                                .setSymbolId(1060978)
                                .setSymbolType(SymbolType.VBANNERTIP_CLOSE)
                                .setColorType(ColorType.ICON_G6)
                                .setDefaultDrawable(VResUtils.getDrawable(themeContext,
                                    BannerTipDrawableRes.drawableBannerTipB))
                    );
                }
            }
            // The spoken label comes from the platform's own "close_button_text" string in the
            // android package.
            closeView.setContentDescription(
                    VResUtils.getString(themeContext, VResUtils.getIdentifier(themeContext, "close_button_text",
                            "string", "android")));
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(closeView, layoutParams);
        }
    }

    /**
     * Creates the icon once, hidden and square; setIcon shows it when a drawable is supplied.
     */
    private void ensureIconView() {
        if (iconView == null) {
            iconView = new ImageView(themeContext);
            iconView.setId(BannerTipViewRes.viewIdC);
            iconView.setVisibility(GONE);
            LayoutParams layoutParams = generateDefaultLayoutParams();
            int iconSize = themeContext.getResources()
                    .getDimensionPixelSize(ColorResolver.getBannerTipColorRes6());
            // Only scale factors above 1 enlarge the icon, rounded up. For example, 24 px at a
            // scale of 1.15 gives ceil(27.6) = 28 px; a factor of 1 or less keeps 24.
            float limitScale = VFontSizeLimitUtils.getCurrentLimitScale(themeContext, VFontSizeLimitUtils.getCurFontLevel(themeContext));
            if (limitScale > 1.0f) {
                iconSize = (int) Math.ceil(iconSize * limitScale);
            }
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
            addView(iconView, layoutParams);
        }
    }

    /**
     * Builds the mask, the scroll view and the title in that order, each only if it is still
     * missing, so repeated setTitle calls reuse them.
     */
    private void ensureTitleViews() {
        if (clickMaskView == null) {
            clickMaskView = new View(themeContext);
            clickMaskView.setVisibility(GONE);
            ViewCompat.setAccessibilityDelegate(clickMaskView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                                                              @NonNull AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // 把提示文案追加到遮罩的无障碍文本.
                    String titleText = titleView.getText().toString();
                    CharSequence charSequence = info.getText();
                    // For example, a node text of "Button" becomes "Button " followed by the
                    // title; an empty node text takes the title alone.
                    if (TextUtils.isEmpty(charSequence)) {
                        info.setText(titleText);
                    } else {
                        charSequence = charSequence + " " + titleText;
                        info.setText(charSequence);
                    }
                    // 把点击遮罩view置为不可点击.
                    if (widgetType == WIDGET_TYPE_CLOSE || widgetType == WIDGET_TYPE_SELF) {
                        // For close and custom types the listener sits on the trailing widget (see
                        // setBannerButtonClickListener), so the mask is removed as a click and
                        // accessibility target. This runs each time node info is built.
                        host.setClickable(false);
                        // 对无障碍服务隐藏遮罩.
                        host.setImportantForAccessibility(
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            });

            // Added without layout params, so addView gives it this class's default params.
            addView(clickMaskView);
        }

        if (scrollView == null) {
            // Inflated with no root, so the root's XML layout params are dropped and default
            // params are supplied on the next lines.
            scrollView = (OnlyScrollScrollView) LayoutInflater.from(themeContext)
                    .inflate(BannerTipLayoutRes.layoutBannerTip, null);
            scrollView.setVisibility(GONE);
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(scrollView, layoutParams);
        }

        if (titleView == null) {
            titleView = new VBannerTipText(themeContext);
            titleView.setId(BannerTipViewRes.viewIdD);
            titleView.setVisibility(GONE);

            // Tablets use a different text-size dimension and weight 500; other devices get weight
            // 400 overseas and the 60 weight helper otherwise.
            int textSize = ColorResolver.getBannerTipColorRes8();
            if (VDeviceUtils.isPad()) {
                textSize = BannerTipIdRes.idBannerTipH;
                // 平板设置fontWeight为500.
                VTextWeightUtils.setTextWeightCustom(titleView, 500);
            } else {
                if (VRomVersionUtils.isOverSeas()) {
                    // 全局版本设置字体为400.
                    VTextWeightUtils.setTextWeightCustom(titleView, 400);
                } else {
                    VTextWeightUtils.setTextWeight60(titleView);
                }
            }

            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid a
            // second scaling.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, themeContext.getResources()
                    .getDimensionPixelSize(textSize));
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // For default and arrow types the mask handles clicks and already reads the title, so
            // link clicks are turned off and the title is hidden from accessibility, leaving one
            // focus target.
            ViewCompat.setAccessibilityDelegate(titleView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                                                              @NonNull AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // 默认和箭头类型, 关闭文本链接点击.
                    if (widgetType == WIDGET_TYPE_DEFAULT ||
                            widgetType == WIDGET_TYPE_ARROW) {
                        titleView.setMovementMethod(null);
                        titleView.setLinksClickable(false);
                        // 对无障碍服务隐藏文本view.
                        titleView.setImportantForAccessibility(
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
            });

            LayoutParams layoutParams = generateDefaultLayoutParams();
            // The title lives inside the scroll view, not in this ViewGroup, so long text scrolls
            // within the banner.
            scrollView.addView(titleView, layoutParams);
            // Background and blur are applied again here, once the title exists.
            setBackgroundColor(backgroundColor);
            setBlurEnable(blurEnabled);
        }

    }

    /**
     * Tablets use a fixed 30 dp on both sides; other devices read both margins from theme
     * dimensions. The close margin always starts equal to itemMarginEnd.
     */
    private void refreshItemMargins() {
        if (VDeviceUtils.isPad()) {
            itemMarginStart = VPixelUtils.dp2Px(30.0f);
            closeItemMarginEnd = itemMarginEnd = VPixelUtils.dp2Px(30.0f);
        } else {
            itemMarginStart = themeContext.getResources().getDimensionPixelOffset(ColorResolver.getBannerTipColorRes4());
            closeItemMarginEnd = itemMarginEnd = themeContext.getResources().getDimensionPixelOffset(ColorResolver.getBannerTipColorRes5());
        }
    }

    /**
     * Background first: the global-color branch below compares drawableFillColor with
     * backgroundColor.
     */
    private void refreshColors() {
        refreshBackgroundColor();
        if (!useGlobalColor) {
            applySystemColor();
        }
        // Loaded fresh from resources on each call, then recolored by setDrawableColors at the
        // end.
        arrowDrawable = themeContext.getResources().getDrawable(BannerTipDrawableRes.drawableBannerTipA, null);
        closeDrawable = themeContext.getResources().getDrawable(BannerTipDrawableRes.drawableBannerTipB, null);

        // 箭头和叉号默认颜色.
        if (blurMaterialType == 1) {
            // Default arrow and close fill: colorBannerTipE for material type 1, colorBannerTipF
            // for any other value.
            drawableFillColor = themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipE);
        } else {
            drawableFillColor = themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipF);
        }
        // 抓手图标默认颜色.
        iconColorFilter = VResUtils.getColor(themeContext, BannerTipColorRes.colorBannerTipE);

        if (useGlobalColor) {
            int drawableGlobalColor = VResUtils.getColor(themeContext, BannerTipColorRes.colorBannerTipC);
            // A transparent colorBannerTipC means the theme defines no local color, so named
            // global colors are looked up, each falling back to the value computed above.
            if (drawableGlobalColor == Color.TRANSPARENT) {
                drawableFillColor = ColorResolver.getColor2(themeContext, VGlobalThemeUtils.getGlobalIdentifier(themeContext,
                    "vigour_title_horizontal_line_color_light", "color", "vivo"),
                    drawableFillColor);
                iconColorFilter = ColorResolver.getColor2(themeContext, VGlobalThemeUtils.getGlobalIdentifier(themeContext, "text_menu_color",
                    "color", "vivo"), iconColorFilter);
                // If the fill would equal the background, for example both resolving to the same
                // grey, the arrow and close would vanish against it, so they take the icon tint
                // instead.
                if (backgroundColor == drawableFillColor) {
                    drawableFillColor = iconColorFilter;
                }
            } else {
                drawableFillColor = VResUtils.getColor(themeContext, BannerTipColorRes.colorBannerTipE);
            }
            applyIconColorFilter();
        }

        // Runs in every path, so the arrow and close drawables are always recolored once the
        // colors are decided.
        setDrawableColors(drawableFillColor);
    }

    /**
     * Tints only an existing, visible icon, and only under global colors; setIcon and
     * setCustomIconView call this after changing visibility.
     */
    private void applyIconColorFilter() {
        if (iconView != null &&
                iconView.getVisibility() == View.VISIBLE) {
            if (useGlobalColor) {
                iconView.setColorFilter(iconColorFilter);
            }
        }
    }

    /**
     * Background comes from colorBannerTipB in card style and colorBannerTipA otherwise, then may
     * be replaced by a global theme color.
     */
    private void refreshBackgroundColor() {

        if (cardStyle) {
            backgroundColor = themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipB);
        } else {
            backgroundColor = themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipA);
        }

        if (useGlobalColor) {
            int backgroundColorLocal = VResUtils.getColor(themeContext, BannerTipColorRes.colorBannerTipC);
            if (backgroundColorLocal == Color.TRANSPARENT) {
                int defaultColor = ColorResolver.getColor2(themeContext,
                        VGlobalThemeUtils.getGlobalIdentifier(themeContext,
                                "vigour_searchview_search_line", "color", "vivo"),
                        backgroundColor);
                // Only a fully opaque global color replaces the default. For example, 0xFF202020
                // has alpha 255 and is used, while 0x80FFFFFF has alpha 128 and is ignored. The
                // mask after the shift keeps the sign bits of a negative int out of the alpha
                // value.
                if (((defaultColor >> 24) & 0xff) == 255) {
                    backgroundColor = defaultColor;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, "refreshBackgroundColor: alpha is fully opaque");
                    }
                }
            } else {
                backgroundColor = backgroundColorLocal;
            }
        }
    }

    /**
     * Disabled views are dimmed more at night (0.4) than by day (0.3); enabled views are fully
     * opaque.
     */
    private void setViewEnabledAlpha(@NonNull View view, boolean enabled) {
        if (VThemeIconUtils.isNightMode(themeContext)) {
            view.setAlpha(enabled ? 1 : 0.4f);
        } else {
            view.setAlpha(enabled ? 1 : 0.3f);
        }
    }

    /**
     * Recolors named paths inside the vector drawables and stores the returned drawables in place
     * of the old ones. An arrow or close view created earlier keeps the drawable it already holds.
     */
    private void setDrawableColors(int color) {
        // 针对 arrowDrawable 设置默认色
        if (arrowDrawable != null) {
            // The arrow has one named path; the close drawable has two, inner and outer, and both
            // get the same color.
            HashMap<String, Integer> fillColor = new HashMap<>();
            fillColor.put("TORVIRIA_BANNERTIP_ARROWVIEW_ROM15_0", color);
            arrowDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(arrowDrawable, fillColor);
        }

        // 针对 closeDrawable 设置默认色
        if (closeDrawable != null) {
            HashMap<String, Integer> fillColor = new HashMap<>();
            fillColor.put("TORVIRIA_BANNERTIP_CLOSEVIEW_INNER_ROM15_0", color);
            fillColor.put("TORVIRIA_BANNERTIP_CLOSEVIEW_OUTER_ROM15_0", color);
            closeDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(closeDrawable, fillColor);
        }
    }

    /**
     * Does nothing outside overseas builds; there the theme utility picks one of the callbacks
     * below according to followSystemColor and the color mode.
     */
    protected void applySystemColor() {
        // 可跟随系统色的变色方式 - 海外版
        if (!VRomVersionUtils.isOverSeas()) {
            return;
        }
        // 海外版颜色模式区分.
        VThemeIconUtils.setSystemColorOS4(themeContext, followSystemColor,
                new VThemeIconUtils.ISystemColorRom14() {
                    // Only the two dynamic-color callbacks change anything; the day, night,
                    // legacy-hue and default-color callbacks are left empty.
                    @Override
                    public void setSystemColorByDayModeRom14(int[] colorSet) {
                        // empty implement.
                    }

                    @Override
                    public void setSystemColorNightModeRom14(int[] colorSet) {
                        // empty implement.
                    }

                    @Override
                    public void setSystemColorRom13AndLess(float mainHue) {
                        // empty implement.
                    }

                    @Override
                    public void setViewDefaultColor() {
                        // empty implement.
                    }

                    @Override
                    public void setMyDynamicColor() {
                        // The day dynamic background is the neutral tone at index 90, applied at
                        // once to this view.
                        int myDynamicColorNeutral = VThemeIconUtils.getMyDynamicColorByType(
                                themeContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                        backgroundColor = myDynamicColorNeutral;
                        setBackgroundColor(backgroundColor);
                    }

                    @Override
                    public void setMyDynamicColorNightMode() {
                        // At night the background goes back to the same card or plain resource
                        // colors that refreshBackgroundColor uses.
                        if (cardStyle) {
                            backgroundColor = themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipB);
                        } else {
                            backgroundColor = themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipA);
                        }
                        setBackgroundColor(backgroundColor);
                    }
                });
    }

    /**
     * Must run after this view's setMeasuredDimension. MATCH_PARENT children read getMeasuredWidth
     * and getMeasuredHeight rather than the parent specs, and child margins are not subtracted.
     */
    protected void measureChildWithPadding(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // MATCH_PARENT的子View按本控件已测量尺寸减去内边距测量.
        LayoutParams layoutParams = child.getLayoutParams();
        int childWidthMeasureSpec;
        // For example, a measured width of 1080 with padding 48 and 48 gives an exact child width
        // of 984. If padding exceeds the width, max clamps the size to 0.
        if (layoutParams.width == LayoutParams.MATCH_PARENT) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()),
                    MeasureSpec.EXACTLY);
        } else {
            // Other sizes go through the standard getChildMeasureSpec with the padding taken away
            // from the parent spec.
            childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), layoutParams.width);
        }

        int childHeightMeasureSpec;
        if (layoutParams.height == LayoutParams.MATCH_PARENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()),
                    MeasureSpec.EXACTLY);
        } else {
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), layoutParams.height);
        }

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Lets the text wrap at maxTextWidth while reporting its full height, so the caller can decide
     * whether the scroll view must limit it.
     */
    protected void measureTextView(TextView textView, int maxTextWidth) {
        // 宽度最多为maxTextWidth, 高度不限.
        textView.measure(MeasureSpec.makeMeasureSpec(maxTextWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Passing MATCH_PARENT (-1) as maxScrollHeight is a marker for no height limit, not a size;
     * the width is never limited here.
     */
    protected void measureScrollView(ScrollView scrollView, int maxScrollHeight) {
        // 高度为MATCH_PARENT时不限, 否则最多为maxScrollHeight.
        scrollView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                ViewGroup.LayoutParams.MATCH_PARENT == maxScrollHeight ?
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) :
                        MeasureSpec.makeMeasureSpec(maxScrollHeight, MeasureSpec.AT_MOST));
    }

    /**
     * Returns the single-line width in pixels of the title text plus any left and right compound
     * drawables and their padding, without wrapping.
     */
    protected float measureTextWidth(TextView textView) {
        // 获取提示文案长度.
        float customTextViewLength;
        Paint paint = textView.getPaint();
        String text = textView.getText().toString();
        // Above API 33 it first tries the hidden Paint method measureTextUseFLayout through
        // reflection. The result is read back by converting it to a string and parsing it as a
        // float.
        if (android.os.Build.VERSION.SDK_INT > 33) {
            try {
                // The Method is cached in a static field shared by all instances. If the lookup
                // throws, the field stays null and the lookup is tried again on the next call.
                if (measureTextMethod == null) {
                    final Class<?>[] types = new Class[]{String.class};
                    measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", types);
                    measureTextMethod.setAccessible(true);
                }
                customTextViewLength = Float.parseFloat(measureTextMethod.invoke(paint, text).toString());
            } catch (Exception e) {
                // Any reflection or parsing failure falls back to the public measureText, so a
                // width is always returned.
                customTextViewLength = paint.measureText(text);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e(TAG, "measureTextUseFLayout error:" + e.getMessage());
                }
            }
        } else {
            customTextViewLength = paint.measureText(text);
        }
        // getCompoundDrawables returns left, top, right and bottom, so indexes 0 and 2 are the
        // left and right drawables. For example, 200 px of text with a 24 px left drawable and
        // padding 8 gives 232.
        Drawable[] drawables = textView.getCompoundDrawables();
        int drawablePadding = textView.getCompoundDrawablePadding();
        Drawable drawableStart = drawables[0];
        if (drawableStart != null) {
            customTextViewLength += (drawableStart.getIntrinsicWidth() + drawablePadding);
        }
        Drawable drawableEnd = drawables[2];
        if (drawableEnd != null) {
            customTextViewLength += (drawableEnd.getIntrinsicWidth() + drawablePadding);
        }
        return customTextViewLength;
    }

    /**
     * 设置消息横幅展示的交互部件类型，提供默认和码值两个入参.
     *
     * @param type    部件类型.
     * @param newView 自定义部件的View.
     */
    public void setWidget(int type, View newView) {
        // Only the custom type needs a view; the other types ignore newView, so null is accepted
        // for them.
        boolean customWidget = type == WIDGET_TYPE_SELF;
        if (customWidget && newView == null) {
            throw new IllegalArgumentException("custom view can't be null");
        }

        // Setting the current type again does nothing, except for the custom type, which is always
        // reapplied so a new view can replace the old one.
        if (widgetType != type || customWidget) {
            widgetType = type;
            int arrowViewVisibility = GONE;
            int closeViewVisibility = GONE;
            int customWidgetViewVisibility = GONE;

            switch (type) {
                case WIDGET_TYPE_ARROW:
                    ensureArrowView();
                    arrowViewVisibility = VISIBLE;
                    break;
                case WIDGET_TYPE_CLOSE:
                    ensureCloseView();
                    closeViewVisibility = VISIBLE;
                    break;
                case WIDGET_TYPE_SELF:
                    // The previous custom view is detached from whatever parent holds it before
                    // the new one is adopted.
                    if (customWidgetView != null &&
                            customWidgetView.getParent() instanceof ViewGroup) {
                        ViewGroup needRemovedParent = (ViewGroup) (customWidgetView.getParent());
                        needRemovedParent.removeView(customWidgetView);
                    }
                    customWidgetView = newView;
                    // A view with no id (-1) gets viewIdE; a view with its own id keeps it.
                    int generateIdC = newView.getId() != -1 ? customWidgetView.getId() : BannerTipViewRes.viewIdE;
                    attachCustomWidget(generateIdC);
                    customWidgetViewVisibility = VISIBLE;
                    break;
                case WIDGET_TYPE_DEFAULT:
                default:
                    break;
            }

            // Rebinds the stored listener before visibility changes, so the click target moves to
            // the widget that is about to be shown.
            if (bannerButtonClickListener != null) {
                setBannerButtonClickListener(bannerButtonClickListener);
            }

            // Only views that already exist are touched. Leaving the custom type hides the old
            // custom view but keeps it attached and referenced.
            if (arrowView != null) {
                arrowView.setVisibility(arrowViewVisibility);
            }

            if (closeView != null) {
                closeView.setVisibility(closeViewVisibility);
            }

            if (customWidgetView != null) {
                customWidgetView.setVisibility(customWidgetViewVisibility);
            }
        }
    }

    /**
     * 从布局设置自定义部件.
     *
     * @param widgetLayoutID 需要设置的部件的id.
     */
    public void setWidgetFromLayout(int widgetType, int widgetLayoutID) {
        // Inflated without a root, so the layout's root params are discarded and
        // attachCustomWidget gives it default params.
        LayoutInflater layoutInflater = LayoutInflater.from(themeContext);
        View inflateView = layoutInflater.inflate(widgetLayoutID, null);
        if (inflateView == null) {
            return;
        }
        setWidget(widgetType, inflateView);
    }

    /**
     * 获取消息横幅箭头部件.
     *
     * @return 消息横幅箭头部件.
     */
    @Nullable
    public ImageView getArrowView() {
        return arrowView;
    }

    /**
     * 获取消息横幅叉号部件.
     *
     * @return 消息横幅叉号部件.
     */
    @Nullable
    public ImageView getCloseView() {
        return closeView;
    }

    /**
     * 获取消息横幅自定义部件.
     *
     * @return 自定义的view.
     */
    @Nullable
    public View getCustomWidget() {
        return customWidgetView;
    }

    /**
     * 获取消息横幅抓手图标的view.
     *
     * @return 消息提示的抓手图标.
     */
    @Nullable
    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Space the trailing widget takes: its measured width plus its trailing margin, or 0 when it
     * is missing, GONE, or the type is default or unknown. For example, a 48 px arrow with a 36 px
     * margin gives 84. It must be read after the widget is measured.
     */
    protected int getWidgetWidth() {
        if (widgetType == WIDGET_TYPE_ARROW) {
            if (arrowView == null || arrowView.getVisibility() == View.GONE) {
                return 0;
            }
            return arrowView.getMeasuredWidth() + itemMarginEnd;
        }

        if (widgetType == WIDGET_TYPE_CLOSE) {
            if (closeView == null || closeView.getVisibility() == View.GONE) {
                return 0;
            }
            return closeView.getMeasuredWidth() + closeItemMarginEnd;
        }

        if (widgetType == WIDGET_TYPE_SELF) {
            if (customWidgetView == null || customWidgetView.getVisibility() == View.GONE) {
                return 0;
            }
            return customWidgetView.getMeasuredWidth() + itemMarginEnd;
        }

        return 0;
    }

    /**
     * Lets layout code mirror the positions of the icon, title and widget for right-to-left
     * layouts.
     */
    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * 按钮的点击事件.
     *
     * @param listener 点击事件监听器.
     */
    public void setBannerButtonClickListener(@Nullable View.OnClickListener listener) {
        // Expects the title views to exist: clickMaskView and titleView are used without null
        // checks, so a non-empty title must be set first.
        bannerButtonClickListener = listener;
        if (clickRippleDrawable == null) {
            clickRippleColor = themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipD);
            clickRippleDrawable = new ClickHighlightDrawable(themeContext, clickRippleColor);
        }

        // Arrow type: the whole banner is the click target through the mask, with the ripple, and
        // the arrow itself takes no clicks. Animations on an unused close or custom view are
        // cancelled.
        if (widgetType == WIDGET_TYPE_ARROW) {
            clickMaskView.setOnClickListener(listener);
            arrowView.setClickable(false);
            clickMaskView.setBackground(clickRippleDrawable);
            if (closeView != null) {
                VViewUtils.cancelAllAnim(closeView);
            } else if (customWidgetView != null) {
                VViewUtils.cancelAllAnim(customWidgetView);
            }
            titleView.setClickAnimator(false);
        } else if (widgetType == WIDGET_TYPE_CLOSE) {
            // Close type: the mask is cleared and the listener and its touch animation move to the
            // close view.
            clickMaskView.setOnClickListener(null);
            closeView.setOnClickListener(listener);
            VViewUtils.setClickAnimByTouchListener(closeView);
            clickMaskView.setBackground(null);
            if (customWidgetView != null) {
                VViewUtils.cancelAllAnim(customWidgetView);
            }
            titleView.setClickAnimator(true);
        } else if (widgetType == WIDGET_TYPE_SELF) {
            // Custom type: same as close, but on the caller's view; newView was already checked as
            // non-null by setWidget.
            clickMaskView.setOnClickListener(null);
            customWidgetView.setOnClickListener(listener);
            VViewUtils.setClickAnimByTouchListener(customWidgetView);
            clickMaskView.setBackground(null);
            if (closeView != null) {
                VViewUtils.cancelAllAnim(closeView);
            }
            titleView.setClickAnimator(true);
        } else {
            // Default and unknown types: like the arrow case, but with no widget to make
            // non-clickable.
            clickMaskView.setOnClickListener(listener);
            clickMaskView.setBackground(clickRippleDrawable);
            if (closeView != null) {
                VViewUtils.cancelAllAnim(closeView);
            } else if (customWidgetView != null) {
                VViewUtils.cancelAllAnim(customWidgetView);
            }
            titleView.setClickAnimator(false);
        }
    }

    /**
     * 是否启用毛玻璃模糊背景.
     *
     * @param isBlurEnable 是否支持毛玻璃计算.
     */
    public void setBlurEnable(boolean isBlurEnable) {
        // Changing blurMaterialType later only takes effect on the next call, since the code is
        // mapped here.
        blurEnabled = isBlurEnable;
        int blurMaterialType = this.blurMaterialType == 1 ?
                BLUR_MATERIAL_EXTRA_THIN : BLUR_MATERIAL_FULL_THICK;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setBlurEnable: mIsBlurEnable=" + blurEnabled
                    + " blurMaterialType=" + blurMaterialType);
        }
        // The result arrives through the listener; on failure the solid backgroundColor is
        // restored.
        VBlurUtils.setBlurEffect(this, blurMaterialType, false,
                blurEnabled, useGlobalColor, false, 1,
                new BlurResultListener() {
                    @Override
                    public void isBlurSuccess(boolean result) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "setBlurEnable: result=" + result);
                        }
                        if (!result) {
                            setBackgroundColor(backgroundColor);
                            return;
                        }
                        // On success the background is cleared so the blur behind the view shows
                        // through.
                        setBackgroundColor(Color.TRANSPARENT);
                    }
                });
    }

    /**
     * 设置自定义消息抓手图标部件.
     *
     * @param iconImageView 抓手图标新的View.
     */
    public void setCustomIconView(@Nullable ImageView iconImageView) {
        // iconImageView must not be null, because its methods are called without a check. It
        // replaces any current icon and is added with fresh default params, which drops the size
        // set by ensureIconView or setIconSize.
        if (iconView == null) {
            iconView = new ImageView(themeContext);
        }

        if (iconView != null) {
            removeView(iconView);
            iconView = iconImageView;
            // A view with no id (-1) gets the built-in icon id, so layout code finds it the same
            // way.
            iconImageView.setId(iconImageView.getId() == -1 ? BannerTipViewRes.viewIdC : iconImageView.getId());
            iconView.setVisibility(View.VISIBLE);
            LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(iconView, layoutParams);
            applyIconColorFilter();
        }
    }

    /**
     * 设置自定义部件.
     *
     * @param widgetLayoutID 部件布局的id.
     */
    public void setCustomWidgetView(int widgetLayoutID) {
        setWidgetFromLayout(WIDGET_TYPE_SELF, widgetLayoutID);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Dims and disables only the children that exist now. Widgets or icons created later keep
        // full opacity until this is called again.
        super.setEnabled(enabled);
        if (titleView != null) {
            setViewEnabledAlpha(titleView, enabled);
            titleView.setEnabled(enabled);
        }
        if (iconView != null) {
            setViewEnabledAlpha(iconView, enabled);
            iconView.setEnabled(enabled);
        }
        if (arrowView != null) {
            setViewEnabledAlpha(arrowView, enabled);
            arrowView.setEnabled(enabled);
        }
        if (closeView != null) {
            setViewEnabledAlpha(closeView, enabled);
            closeView.setEnabled(enabled);
        }
        if (customWidgetView != null) {
            setViewEnabledAlpha(customWidgetView, enabled);
            customWidgetView.setEnabled(enabled);
        }
    }

    /**
     * 设置是否启用跟随系统颜色.
     *
     * @param followSystemColor 跟随系统颜色.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        // Takes effect only on overseas builds, where applySystemColor runs the callbacks again
        // with the new flag.
        this.followSystemColor = followSystemColor;
        applySystemColor();
    }

    /**
     * 设置消息抓手图标.
     *
     * @param icon 要设置的图标.
     */
    public void setIcon(@Nullable Drawable icon) {
        ensureIconView();

        // A null icon hides the view but still clears its image, so the next setIcon starts clean.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        iconView.setImageDrawable(icon);
        applyIconColorFilter();
    }

    /**
     * 设置抓手图标的尺寸大小.
     *
     * @param size 尺寸大小,单位dp.
     */
    public void setIconSize(int size) {
        ensureIconView();
        if (iconView != null) {
            LayoutParams layoutParams = iconView.getLayoutParams();
            // size is in dp and converted to pixels, replacing any font-scaled size; FIT_CENTER
            // keeps the drawable's aspect ratio inside the new square.
            layoutParams.width = VResUtils.dp2Px(size);
            layoutParams.height = layoutParams.width;
            iconView.setLayoutParams(layoutParams);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * 设置部件尾部间距.
     *
     * @param margin 部件尾部间隙.
     */
    public void setItemMarginEnd(int margin) {
        // Applies the same margin to the arrow, custom and close widgets; the value is stored
        // unconverted, as pixels like the defaults from refreshItemMargins.
        itemMarginEnd = margin;
        closeItemMarginEnd = margin;
        requestLayout();
    }

    /**
     * 设置消息栏头部部件和文本布局的间距.
     *
     * @param margin 新的头部间距.
     */
    public void setItemMarginStart(int margin) {
        // requestLayout makes the subclass measure and place the children again with the new gap.
        itemMarginStart = margin;
        requestLayout();
    }

    /**
     * 设置消息提示文案.
     *
     * @param title 消息提示文案.
     */
    public void setTitle(@Nullable CharSequence title) {
        // The title views are created only for non-empty text. An empty string before any
        // non-empty title has been set leaves the views uncreated and is ignored. A null title
        // leaves everything unchanged.
        if (!TextUtils.isEmpty(title)) {
            ensureTitleViews();
        }

        if (title != null && scrollView != null) {
            // Scroll view, title and mask are shown or hidden together. An empty title after a
            // non-empty one hides all three and clears the text.
            scrollView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            clickMaskView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * 设置默认部件类型, 不支持自定义部件.
     *
     * @param type 部件类型.
     */
    public void setWidgetType(int type) {
        // Rejects the custom type because no view can be passed here; every other code reaches
        // setWidget with a null view.
        if (type == WIDGET_TYPE_SELF) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        setWidget(type, null);
    }

    /**
     * 设置新的自定义部件view.
     *
     * @param widgetView 自定义部件的view.
     */
    public void setCustomWidgetView(View widgetView) {
        // A null widgetView makes setWidget throw IllegalArgumentException.
        setWidget(WIDGET_TYPE_SELF, widgetView);
    }

    /**
     * Holds the reflected method for measureTextWidth; it stays null until the first successful
     * lookup.
     */
    private static Method measureTextMethod;
}
