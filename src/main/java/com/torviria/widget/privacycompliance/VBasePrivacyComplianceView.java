/*
 * Builds and lays out a full-screen privacy consent view with an app header (icon, name, slogan,
 * image or custom content), a scrolling privacy statement with optional checkboxes, and a button
 * area whose clicks and checkbox changes go to a PrivacyComplianceListener. The constructor reads
 * attributes, inflates the layout that a subclass may override, measures the display and attaches
 * itself to a ResponsiveManager. Each responsive callback stores the state and runs
 * applyLayoutForState, which picks margins by window and device codes and then calls
 * updateButtonAreaMargin and updateContentWidth. Bottom margins come from navigation-gesture
 * settings, window insets, the taskbar setting and the docked side. An entry animation slides a
 * centred copy of the header into the real header's position and fades the other areas in, guarded
 * by the static isFirstStart flag that all instances share.
 */
package com.torviria.widget.privacycompliance;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.PathInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.selection.VCheckBox;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.effect.SpringEffectHelper;

import app.ui.CheckBoxFactory;

import app.grid.GridContainer;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveResult;

import res.Colors;
import res.Dimens;
import res.Ids;
import res.Layouts;
import res.Styleables;
import res.Styles;

public abstract class VBasePrivacyComplianceView extends FrameLayout implements ResponsiveHost {
    private static final String TAG = "vprivacycompliance_6.0.1.2";
    // 分屏停靠在顶部时 getCurrentDockedSide 的返回值
    private static final int DOCKED_TOP = 2;
    /**
     * The constructor context itself, not the themed wrapper. The constructor assigns it first
     * because createThemedContext, initViews and every layout helper read it.
     */
    protected Context context;
    protected PrivacyComplianceListener listener;
    private boolean needCheckBottom;
    protected LinearLayout appContent;
    /**
     * 应用名称
     */
    protected TextView appName;
    protected LinearLayout appCustomContent;
    protected LinearLayout appCustomContentCenter;
    /**
     * 应用logo
     */
    protected ImageView appIcon;
    /**
     * 应用素材
     */
    protected ImageView appImg;
    /**
     * 应用slogan
     */
    protected TextView appSlogan;
    /**
     * 应用操作区域
     */
    protected ViewGroup appOperate;
    protected ViewGroup appHeader;
    protected LinearLayout appCenterLayout;
    /**
     * 应用slogan-中部
     */
    protected TextView appSloganCenter;
    /**
     * 应用logo-中部
     */
    protected ImageView appIconCenter;
    /**
     * 应用素材-中部
     */
    protected ImageView appImgCenter;
    /**
     * 应用名称-中部
     */
    protected TextView appNameCenter;
    protected ScrollView scrollView;
    private String appCustomContentDescription;
    protected ClickableSpanTextView privacyStateView;
    protected LinearLayout checkBoxContainer;
    protected LinearLayout buttonArea;
    protected VButton negativeButton;
    protected VButton positiveButton;
    protected LinearLayout privacyStateContainer;
    protected LinearLayout appDefaultContent;
    protected TextView privacyTitle;
    protected RelativeLayout rootLayout;
    protected RelativeLayout contentContainer;
    protected AnimatorSet animatorSet;
    protected View appDivider;
    protected int textColor;
    protected int checkFrameColor;
    /**
     * Recomputed at the start of each applyLayoutForState through isPadSplitMode, then read by
     * updateButtonAreaMargin and updateContentWidth in the same pass, so it is only current after
     * a layout pass.
     */
    protected boolean isPadSplit;
    /**
     * Defaults to true from the observerNavigationBar attribute. In the docked-top branch of
     * updateButtonAreaMargin, this or followEdgeToEdge lets the taskbar height replace the bottom
     * margin.
     */
    protected boolean observeNavigationBar;
    protected boolean observeTaskBar;
    /**
     * Static, so every instance in the process shares it. startAnimation clears it after the first
     * animated start unless alwaysStartAnimation is set, and onDetachedFromWindow sets it again
     * when forceStartAnimation is set.
     */
    public static boolean isFirstStart = true;
    /**
     * Static and set only when an entry animation ends. After that, onWindowFocusChanged re-sends
     * the accessibility hover event whenever focus returns.
     */
    private static boolean animationEnded;

    /**
     * Bottom padding of the centred header layout while it waits to animate. The attribute default
     * is 40dp, and setStartAnimBottom can replace it.
     */
    protected int startAnimBottom = 0;

    /**
     * Defaults to true. When false, applyLayoutMargins reads the header text sizes from resources
     * with fontScale forced to 1.0, so those sizes ignore the user's font scale.
     */
    protected boolean useCurrentResources;

    /**
     * Holds the view's Resources during the font-scale swap in applyLayoutMargins. It is only
     * assigned when useCurrentResources is false.
     */
    protected Resources cachedResources;
    /**
     * Display density taken after initViews. The layout code divides by it when it rescales
     * margins against defaultDisplayDensity.
     */
    protected float density;
    protected int screenHeight;
    /**
     * Shorter screen side in dp. For example, a real size of 1080 by 2400 px at density 3.0 gives
     * 360. startAnimation skips the animation and shows the final state when this equals 225.
     */
    protected int realSmallWidth;
    protected ResponsiveManager baseStateManager = new ResponsiveManager();
    protected ResponsiveResult responsiveState;

    /**
     * Bottom system-bar height. It starts from the navigation bar's immersive height in dp,
     * converted to px, and the domestic-style insets listener overwrites it. computeBottomMargin
     * subtracts it in the domestic gesture case.
     */
    private int systemBarBottom;
    private float romVersion;

    /**
     * Font scale saved before applyLayoutMargins forces 1.0, and written back after the text sizes
     * are read. It keeps 1.0 until the first swap.
     */
    protected float originalFontScale = 1.0f;

    protected boolean isNightMode = false;
    protected boolean followSystemColor = true;
    /**
     * Density the default display started with. getDefaultDisplayDensity computes it in the
     * constructor, and 3.0 is the fallback when that lookup fails or returns 0. Margins are
     * multiplied by it and divided by density.
     */
    protected float defaultDisplayDensity = 3.0f;
    /**
     * When false, applyLayoutForState and applyLayoutMargins leave the scroll view and app content
     * top margins as the layout defines them.
     */
    private boolean autoLayout = true;
    protected ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Static cache for a reflectively resolved method. It is only filled when empty, so whichever
     * of isSplitCompatible or checkCanBeBroken resolves first stores the method that later calls
     * of both reuse.
     */
    protected static Method cachedMethod;
    protected boolean forceStartAnimation = false;
    /**
     * When true, startAnimation leaves isFirstStart set, so every instance keeps playing the entry
     * animation.
     */
    private boolean alwaysStartAnimation = false;
    private boolean followEdgeToEdge = false;
    protected boolean taskBarShow = false;
    /**
     * -1 means unset. Any other value becomes the horizontal padding or margin for the content,
     * title and button area in place of the dimension defaults, and it also turns grid indentation
     * off in isNotGridIndent.
     */
    private int customPageMargin = -1;
    protected boolean layoutNoLimits = false;
    protected boolean isDomesticStyle = false;
    protected boolean fitImmersion = false;
    private boolean isFullscreenLayout = false;
    protected boolean notImmersion = false;
    protected boolean autoAdjustEnabled = true;

    /**
     * Reports whether the host activity is shown in a split. On API 33 and above it reflectively
     * fetches the SplitController singleton and asks isActivityEmbedded for getContext(). Below
     * that it defers to checkCanBeBroken. Any reflection failure, including a context that is not
     * an Activity, is logged and yields false.
     */
    private boolean isSplitCompatible() {
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                Class<?> splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");

                Method getInstanceMethod = splitControllerClass.getDeclaredMethod("getInstance");
                Object splitController = getInstanceMethod.invoke(null);

                // A null controller falls through to the false return after the try block.
                if (splitController != null) {
                    if (null == cachedMethod) {
                        cachedMethod = splitController.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                        cachedMethod.setAccessible(true);
                    }

                    return (boolean) cachedMethod.invoke(splitController, getContext());
                }
            } catch (Exception e) {
                VLogUtils.d("vprivacycompliance_6.0.1.2", "isSplitCompatException:" + e.getMessage());
                return false;
            }
            return false;
        } else {
            return checkCanBeBroken();
        }
    }

    /**
     * Invokes the activity's canBeBreak method by reflection on getContext() and unboxes the
     * Boolean result. A missing method, a wrong context type or a null result throws inside the
     * try, and the method returns false.
     */
    private boolean checkCanBeBroken() {
        try {
            if (null == cachedMethod) {
                cachedMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak");
                cachedMethod.setAccessible(true);
            }

            return (Boolean) cachedMethod.invoke(getContext());
        } catch (Exception e) {
            VLogUtils.d("vprivacycompliance_6.0.1.2", "method" + " canBeBreak exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * Overrides View.getRootView with a covariant return, so callers get the inflated
     * RelativeLayout root rather than the window's top view. hasFullscreenFlags relies on this
     * when no activity is found.
     */
    @Override
    public RelativeLayout getRootView() {
        return rootLayout;
    }

    @Override
    public Activity getResponsiveSubject() {
        // Resolves the activity from the stored context for the ResponsiveManager. The
        // constructor's display lookup uses it inside a try because it may not find one.
        return VViewUtils.getActivityFromContext(context);
    }

    public VBasePrivacyComplianceView(Context context) {
        this(context, null);
    }

    private void applyResponsiveState(ResponsiveResult state) {
        applyResponsiveStateWithOrientation(state, false);
    }

    /**
     * Runs applyLayoutForState, which writes state.layoutMode into the shared
     * Configuration.orientation. For domestic style the real orientation is saved first and
     * written back afterwards. For other styles the overwritten orientation stays in the
     * Configuration.
     */
    private void applyResponsiveStateWithOrientation(ResponsiveResult state, boolean isSizeChanged) {
        if (!VRomVersionUtils.isDomesticStyle(context)) {
            applyLayoutForState(state, isSizeChanged);
            return;
        }

        // This must be read before applyLayoutForState, because that call replaces the value.
        int orientation = getResources().getConfiguration().orientation;

        applyLayoutForState(state, isSizeChanged);

        // 恢复 orientation
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vprivacycompliance_6.0.1.2", "restore orientation:" + orientation);
        }

        // Restoring the field alone is not enough. updateConfiguration pushes it back into the
        // Resources so later resource lookups see the real orientation.
        getResources().getConfiguration().orientation = orientation;
        getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
    }

    /**
     * Grid indentation applies only on domestic style 16, with no custom page margin, and when
     * either the container reports full columns or the device code is not 8. For example, domestic
     * 16 with device 4 and no custom margin gives gridIndent true, so this returns false. A null
     * responsiveState makes isNotUnfolded false, so the container check alone decides.
     */
    private boolean isNotGridIndent() {
        boolean isDomesticStyle16 = VRomVersionUtils.isDomesticStyle16(context);
        boolean isNotUnfolded = responsiveState != null && responsiveState.device != 8;
        boolean isSystemSupportIndent = isSystemSupportIndent();
        boolean isNotCustomMargin = customPageMargin == -1;

        boolean gridIndent = isDomesticStyle16 && (isSystemSupportIndent || isNotUnfolded) && isNotCustomMargin;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vprivacycompliance_6.0.1.2", "notGridIndent=" + !gridIndent + " [isDomesticStyle16=" + isDomesticStyle16 + ", systemSupportsIndent=" + isSystemSupportIndent + ", isNotUnfolded=" + isNotUnfolded + ", noCustomMargin=" + isNotCustomMargin + "]");
        }
        return !gridIndent;
    }

    private boolean isSystemSupportIndent() {
        // False whenever contentContainer is not a GridContainer, which includes before initViews
        // assigns it.
        boolean isSystemSupportIndent = (contentContainer instanceof GridContainer) && ((GridContainer) contentContainer).isFullColumn();
        VLogUtils.d("vprivacycompliance_6.0.1.2", "isSystemSupportIndent=" + isSystemSupportIndent);
        return isSystemSupportIndent;
    }

    /**
     * True only when the flags contain both SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN and
     * SYSTEM_UI_FLAG_LAYOUT_STABLE. The flags come from the activity's decor view, or from the
     * inflated root's window flags when no activity is found.
     */
    private boolean hasFullscreenFlags() {
        Activity activity = VViewUtils.getActivityFromContext(context);
        int flags = activity == null ? this.getRootView().getWindowSystemUiVisibility() :
                activity.getWindow().getDecorView().getSystemUiVisibility();
        return VStringUtils.hasFlag(flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) &&
                VStringUtils.hasFlag(flags, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Asks the window manager service, by reflection, for the default display's initial density in
     * dpi and converts it to a scale. For example, 480 dpi gives 480 / 160 = 3.0. A result of 0 or
     * any exception returns the current defaultDisplayDensity field, which is 3.0 when called from
     * the constructor.
     */
    private float getDefaultDisplayDensity() {
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWMSMethod = windowManagerGlobalClass.getMethod("getWindowManagerService");
            getWMSMethod.setAccessible(true);
            Object windowManagerService = getWMSMethod.invoke(windowManagerGlobalClass);
            Method getInitialDisplayDensityMethod = windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensityMethod.setAccessible(true);
            int density = (int) getInitialDisplayDensityMethod.invoke(windowManagerService, Display.DEFAULT_DISPLAY);
            return density == 0 ? defaultDisplayDensity : density / 160.0f;
        } catch (Exception e) {
            VLogUtils.e(TAG, "getDefaultDisplayDensity," + e);
            return defaultDisplayDensity;
        }
    }


    /**
     * Wraps the context in an overseas or domestic style. Both inflation and attribute reading use
     * this wrapper, so the layout and theme attributes resolve against the same style.
     */
    protected Context createThemedContext(Context context) {
        int resId = VReflectionUtils.isOverSeas() ? Styles.style_overSeas : Styles.style_domestic;
        return new ContextThemeWrapper(context, resId);
    }

    /**
     * Looks up a framework dimension by name, for example "status_bar_height". It returns 0 when
     * the name is not defined or context is null, so callers can add or subtract the result
     * without checks.
     */
    protected int getSystemDimenPixelSize(String name) {
        if (context != null) {
            Resources resources = context.getResources();
            int resId = resources.getIdentifier(name, "dimen", "android");
            return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
        }
        return 0;
    }

    /**
     * 判断任务栏可见性。
     * @param context 上下文环境
     * @return 如果任务栏可见，则返回true；否则，返回false。
     */
    public boolean isLauncherTaskBarVisible(Context context) {
        // The context argument is not read. Visibility is derived only from the stored responsive
        // state, and device code 8 counts as taskbar visible.
        if (responsiveState == null) {
            VLogUtils.i("getLauncherTaskBarVisible", "mResponsiveState is null, return false");
            return false;
        }
        return responsiveState.device == 8;
    }

    /**
     * 获取任务栏的高度。
     *
     * @param context 上下文环境，用于查询系统设置。
     * @return 任务栏的高度，单位为像素。查询失败时，海外 ROM 7.0 及以下返回 48dp，否则返回 0。
     */
    public int getTaskbarHeight(Context context) {
        try {
            // Settings.System.getInt without a default throws SettingNotFoundException when the
            // key is absent, which sends control to the fallback below.
            return Settings.System.getInt(context.getContentResolver(), "pref_task_bar_height");
        } catch (Exception e) {
            if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(this.context) <= 7.0f) {
                return VResUtils.dp2Px(48);
            }
            return 0;
        }
    }

    /**
     * Inflates the layout, caches every child view in a field, configures button styling by
     * domestic or overseas style and ROM version, wires click listeners, and for domestic style
     * installs an insets listener that keeps the navigation-bar heights current. The constructor
     * calls it after the attributes are read, since isDomesticStyle and followSystemColor must
     * already be set.
     */
    protected void initViews() {
        VLogUtils.d(TAG, "init");
        Context themedContext = createThemedContext(context);
        LayoutInflater inflater = LayoutInflater.from(themedContext);
        // The layout is inflated with no parent, so the XML root's own layout params are dropped
        // and addView gives it MATCH_PARENT in both directions explicitly.
        View inflatedView = inflater.inflate(getPrivacyComplianceLayout(), null);
        addView(inflatedView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Most of these views are later used without null checks, so any layout returned by
        // getPrivacyComplianceLayout must define them. privacyTitle and privacyStateContainer get
        // null checks in some places.
        rootLayout = inflatedView.findViewById(Ids.vprivacy_root_layout);
        contentContainer = inflatedView.findViewById(Ids.vprivacy_contain_layout);
        scrollView = inflatedView.findViewById(Ids.vprivacy_content_layout);
        appContent = inflatedView.findViewById(Ids.vprivacy_content_app);
        appIcon = inflatedView.findViewById(Ids.vprivacy_content_icon);
        appName = inflatedView.findViewById(Ids.vprivacy_content_title);
        appSlogan = inflatedView.findViewById(Ids.vprivacy_content_desc);
        appOperate = inflatedView.findViewById(Ids.vprivacy_operate_container);
        appHeader = inflatedView.findViewById(Ids.vprivacy_header);
        privacyStateView = inflatedView.findViewById(Ids.vprivacy_state_view);
        checkBoxContainer = inflatedView.findViewById(Ids.vprivacy_checkbox_container);
        buttonArea = inflatedView.findViewById(Ids.vprivacy_button_area);
        negativeButton = inflatedView.findViewById(Ids.vprivacy_negative_button);
        positiveButton = inflatedView.findViewById(Ids.vprivacy_positive_button);
        appCenterLayout = inflatedView.findViewById(Ids.vprivacy_app_default_content_center);
        appIconCenter = inflatedView.findViewById(Ids.vprivacy_content_icon_center);
        appNameCenter = inflatedView.findViewById(Ids.vprivacy_content_title_center);
        appSloganCenter = inflatedView.findViewById(Ids.vprivacy_content_desc_center);
        privacyStateContainer = inflatedView.findViewById(Ids.vprivacy_state_view_container);
        appDefaultContent = inflatedView.findViewById(Ids.vprivacy_app_default_content);
        privacyTitle = inflatedView.findViewById(Ids.vprivacy_title);
        appImg = inflatedView.findViewById(Ids.vprivacy_content_img);
        appImgCenter = inflatedView.findViewById(Ids.vprivacy_content_img_center);
        appCustomContent = inflatedView.findViewById(Ids.vprivacy_content_app_icon_layout);
        appCustomContentCenter = inflatedView.findViewById(Ids.vprivacy_content_app_icon_layout_center);
        appDivider = inflatedView.findViewById(Ids.vprivacy_content_divider);

        // Both buttons follow the system corner style when followSystemColor is on, but the
        // negative button follows the system colour only on overseas builds. setFollowSystemColor
        // keeps that same split.
        positiveButton.setFollowColor(followSystemColor);
        positiveButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowColor(VReflectionUtils.isOverSeas() && followSystemColor);
        if (isDomesticStyle) {
            VTextWeightUtils.setTextWeightCustom(appName, 70);
            VTextWeightUtils.setTextWeightCustom(appSlogan, 60);
            VTextWeightUtils.setTextWeightCustom(privacyStateView, 60);
            VTextWeightUtils.setTextWeightCustom(appNameCenter, 70);
            VTextWeightUtils.setTextWeightCustom(appSloganCenter, 60);
            // The stroke colour set here is the domestic default. The overseas block below then
            // adds a fill and text colour on top of it.
            negativeButton.setStrokeColor(getResources().getColor(Colors.torviria_privacy_compliance_blue_main_dark_rom15_color));

            // 海外：主色带透明度
            if (VReflectionUtils.isOverSeas()) {
                // The main colour comes from the theme key "torviria.button.main_color", with the
                // theme main colour as fallback. The fill uses that colour at 10% alpha. The text
                // uses the full colour.
                int mainColor = VThemeIconUtils.getThemeColor(context, "torviria.button.main_color", VThemeIconUtils.getThemeMainColor(context));
                negativeButton.setFillColor(VViewUtils.colorPlusAlpha(mainColor, 0.1f));
                negativeButton.setTextColor(mainColor);
                negativeButton.refreshButton();
            }
        }

        // The listener is read at click time, so setListener may be called before or after
        // initViews, and a null listener simply ignores clicks.
        negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeButtonClick();
                }
            }
        });
        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveButtonClick();
                }
            }
        });

        if (isDomesticStyle) {
            // Before ROM 13 the buttons get a fixed stroke colour, 1dp strokes, 15dip text and
            // weight 40. From 13 on, phones get 16sp text at weight 70, and domestic builds get
            // 3dp strokes.
            if (VRomVersionUtils.getMergedRomVersion(context) < 13.0f) {
                buttonArea.setMinimumWidth(VPixelUtils.dp2Px(40.0f));
                positiveButton.setStrokeColor(Color.parseColor("#456FFF"));
                positiveButton.setStrokeWidth(VPixelUtils.dp2Px(1.0f));
                positiveButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                VTextWeightUtils.setTextWeightCustom(positiveButton.getButtonTextView(), 40);
                negativeButton.setStrokeColor(Color.parseColor("#456FFF"));
                negativeButton.setStrokeWidth(VPixelUtils.dp2Px(1.0f));
                negativeButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                VTextWeightUtils.setTextWeightCustom(negativeButton.getButtonTextView(), 40);
            } else {
                if (!VDeviceUtils.isPad()) {
                    negativeButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    positiveButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    VTextWeightUtils.setTextWeightCustom(positiveButton.getButtonTextView(), 70);
                    VTextWeightUtils.setTextWeightCustom(negativeButton.getButtonTextView(), 70);
                }
                if (!VReflectionUtils.isOverSeas()) {
                    positiveButton.setStrokeWidth(VPixelUtils.dp2Px(3.0f));
                    negativeButton.setStrokeWidth(VPixelUtils.dp2Px(3.0f));
                    // At font level 7 the four header text views restore font padding.
                    if (VFontSizeLimitUtils.getCurFontLevel(context) == 7) {
                        appName.setIncludeFontPadding(true);
                        appNameCenter.setIncludeFontPadding(true);
                        appSlogan.setIncludeFontPadding(true);
                        appSloganCenter.setIncludeFontPadding(true);
                    }
                }
            }
        }
        // The scroll bar is switched on now but only shown in a posted Runnable, which runs after
        // the view has been laid out.
        SpringEffectHelper.applySpringEffect(context, scrollView, true);
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_IF_CONTENT_SCROLLS);
        if (scrollView instanceof VFastScrollView) {
            ((VFastScrollView) scrollView).setScrollBarEnabled(true);
            ((VFastScrollView) scrollView).post(new Runnable() {
                @Override
                public void run() {
                    ((VFastScrollView) scrollView).setScrollBarShow(true);
                }
            });
        }
        // This seeds systemBarBottom before any insets arrive. On domestic style the listener
        // below overwrites it, and elsewhere this value is the only one computeBottomMargin sees.
        systemBarBottom = VResUtils.dp2Px(context, VNavigationBarUtils.getNavigationBarImmersiveHeightBydp());

        // realNavigationBarHeight is only updated by this listener, so on non-domestic styles it
        // stays 0 and the code behaves as if no navigation bar height were reported.
        if (isDomesticStyle) {
            ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    Insets sysInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    realNavigationBarHeight = navInsets.bottom;
                    systemBarBottom = sysInsets.bottom;
                    VLogUtils.d(TAG, "onApplyWindowInsets: mRealNavigationBarHeight = " + realNavigationBarHeight);
                    VLogUtils.d(TAG, "onApplyWindowInsets: mSystemBarBottom = " + systemBarBottom);
                    // Insets can arrive before the first responsive callback, so the margin update
                    // waits until a state exists.
                    if (responsiveState != null) {
                        updateButtonAreaMargin(responsiveState, false);
                    }
                    // The insets are returned unconsumed, so child views still receive them.
                    return insets;
                }
            });
        }
    }

    /**
     * Bottom navigation-bar inset from the last insets dispatch. 0 together with gesture
     * navigation means no visible bar, and several branches test exactly that pair.
     */
    protected int realNavigationBarHeight;

    /**
     * Sets the bottom margin of buttonArea in one of three ways: pad split mode, a gesture-only
     * layout that is neither full phone nor pad navigation, or the navigation-bar case. Every call
     * in this class passes the stored responsiveState field as the argument, and the middle branch
     * reads that field directly.
     */
    protected void updateButtonAreaMargin(ResponsiveResult mResponsiveState, boolean fromTaskBarObserver) {
        boolean isNavGesture = isNavGestureEnabled();
        int window = mResponsiveState.window;
        // True when a navigation bar is shown (gestures off or a nonzero inset) and the window
        // code is none of 256, 240, 128, 64, 32 or 16.
        boolean isFullPhoneNav = (!isNavGesture || realNavigationBarHeight != 0) && window != 256
                && window != 240
                && window != 128
                && window != 64
                && window != 32
                && window != 16;
        // True only for device code 2 with a shown navigation bar and window code 16 or 1. The
        // window != 256 test is implied by that last condition.
        boolean isPadNav = (!isNavGestureEnabled() || realNavigationBarHeight != 0)
                && mResponsiveState.device == 2
                && mResponsiveState.window != 256
                && (mResponsiveState.getWindow() == 16 || mResponsiveState.getWindow() == 1);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isFullPhoneNav:" + isFullPhoneNav + ",isPadNav:" + isPadNav + ",getLauncherTaskBarVisible:" + isLauncherTaskBarVisible(context));
        }
        // Pad split: layoutMode 1 uses the landscape margin dimension minus the bar height when a
        // bar is shown, clamped at 0. For example, 100 px minus max(0, 48) gives 52, and 30 minus
        // 48 gives 0. Other modes subtract the framework bar height from the pad margin, also
        // clamped.
        if (isPadSplit) {
            boolean isPortrait = mResponsiveState.layoutMode == 1;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            if (isPortrait) {
                int buttonAreaMarginBottom = getResources().getDimensionPixelOffset(Dimens.torviria_privacy_vprivacy_padlandscape_content_area_margin_bottom);
                layoutParams.bottomMargin = (!isNavGestureEnabled() || realNavigationBarHeight != 0) ?
                        Math.max(buttonAreaMarginBottom - Math.max(realNavigationBarHeight, getSystemDimenPixelSize("navigation_bar_height")), 0) :
                        buttonAreaMarginBottom;
            } else {
                layoutParams.bottomMargin = Math.max(getResources().getDimensionPixelOffset(Dimens.torviria_privacy_vprivacy_pad_content_area_margin_bottom) - getSystemDimenPixelSize("navigation_bar_height"), 0);
            }
            buttonArea.setLayoutParams(layoutParams);
        } else if (!isFullPhoneNav && !isPadNav) {
            if (responsiveState.device != 2) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
                int bottomMargin = computeBottomMargin(Math.max(realNavigationBarHeight, PrivacyLayoutUtils.getButtonAreaMarginBottom(context)));
                VLogUtils.d(TAG, "layoutParams.bottomMargin fromNavGesture:" + layoutParams.bottomMargin + ",bottomMargin:" + bottomMargin);
                layoutParams.bottomMargin = bottomMargin;
                buttonArea.setLayoutParams(layoutParams);
            }
        } else {
            // Navigation-bar case. When docked to the top, the default margin stays unless
            // edge-to-edge or bar observation is on and the taskbar is showing, in which case the
            // taskbar height replaces it. Any other docking goes through computeBottomMargin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            int marginBottom = PrivacyLayoutUtils.getButtonAreaMarginBottom(context);
            VLogUtils.d(TAG, "initial bottomMargin from getButtonAreaMarginBottom: " + marginBottom);
            VLogUtils.d(TAG, "getCurrentDockedSide: " + getCurrentDockedSide());
            VLogUtils.d(TAG, "mFollowEdgeToEdge: " + followEdgeToEdge + ", isObserverNavigationBar: " + observeNavigationBar + ", mTaskBarShow: " + taskBarShow);
            if (getCurrentDockedSide() == DOCKED_TOP) {
                if (followEdgeToEdge || observeNavigationBar) {
                    int taskBarHeight = getTaskbarHeight(context);
                    if (taskBarShow) {
                        marginBottom = taskBarHeight;
                    }
                    VLogUtils.d(TAG, "DOCKED_TOP: mTaskBarShow=" + taskBarShow + ", taskBarHeight=" + taskBarHeight + ", new bottomMargin: " + marginBottom);
                }
            } else {
                marginBottom = computeBottomMargin(marginBottom);
                VLogUtils.d(TAG, "Not DOCKED_TOP: bottomMargin after getButtonMarginBottom: " + marginBottom);
            }
            layoutParams.bottomMargin = marginBottom;
            buttonArea.setLayoutParams(layoutParams);
            VLogUtils.d(TAG, "setLayoutParams called, final bottomMargin: " + marginBottom);
        }
    }

    /**
     * Adjusts a starting bottom margin. In taskbar mode the starting value is discarded and the
     * taskbar height is used, plus a dimension offset on newer ROMs, minus the taskbar height
     * again when notImmersion is set. Otherwise the visible bar height is subtracted when
     * notImmersion is set. No step clamps at zero, so a bar taller than the margin gives a
     * negative result.
     */
    private int computeBottomMargin(int marginBottom) {
        // 1. 优先处理任务栏模式
        if (isLauncherTaskBarVisible(context)) {
            int taskbarHeight = getTaskbarHeight(context);
            VLogUtils.d(TAG, "launcherTaskbarHeight: " + taskbarHeight);

            int dockedSide = getCurrentDockedSide();
            VLogUtils.d(TAG, "getCurrentDockedSide: " + dockedSide);
            // Docked to the top, the raw taskbar height is returned with neither the offset nor
            // the immersion subtraction.
            if (dockedSide != DOCKED_TOP) {
                VLogUtils.d(TAG, "ROM version check: mRomVersion=" + romVersion + ", isGreaterThanVos6_0=" + VRomVersionUtils.isGreaterThanVos6_0(context));
                if (romVersion >= 15.0f || VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    int marginDimenId = VReflectionUtils.isOverSeas() ?
                            Dimens.torviria_privacy_vprivacy_content_area_margin_bottom_taskbar_mi :
                            Dimens.torviria_privacy_vprivacy_content_area_margin_bottom_taskbar;
                    int margin = context.getResources().getDimensionPixelSize(marginDimenId);
                    taskbarHeight += margin;
                    VLogUtils.d(TAG, "add taskbar top offset: " + margin + ", new bottomMargin: " + taskbarHeight);
                }
                // Subtracting the taskbar height cancels the height added above. For example, 120
                // + 24 = 144, then 144 - 120 leaves just the 24 px offset.
                if (notImmersion) {
                    int subtractHeight = getTaskbarHeight(context);
                    taskbarHeight -= subtractHeight;
                    VLogUtils.d(TAG, "mNotImmersion is true, subtract taskbarHeight: " + subtractHeight + ", new bottomMargin: " + taskbarHeight);
                }
            }
            VLogUtils.d(TAG, "---- RETURN [taskbar path]: " + taskbarHeight);

            return taskbarHeight;
        } else {
            VLogUtils.d(TAG, "not in taskbar mode, initial finalBottomMargin: " + marginBottom);

            // Gesture navigation with no bar inset. Overseas builds subtract the framework bar
            // height only when the indicator is visible, and domestic builds subtract
            // systemBarBottom. Both subtract only with notImmersion.
            if (isNavGestureEnabled() && realNavigationBarHeight == 0) {
                if (VReflectionUtils.isOverSeas()) {
                    boolean shouldShow = PrivacyLayoutUtils.isNavigationIndicatorVisible(context);
                    VLogUtils.d(TAG, "Overseas + gesture mode, nav indicator visible: " + shouldShow);
                    if (shouldShow) {
                        int navHeight = Math.max(getSystemDimenPixelSize("navigation_bar_height"), 0);
                        if (notImmersion) {
                            marginBottom -= navHeight;
                            VLogUtils.d(TAG, "subtract overseas nav height: " + navHeight + ", new finalBottomMargin: " + marginBottom);
                        }
                    }
                } else {
                    if (notImmersion) {
                        marginBottom -= systemBarBottom;
                        VLogUtils.d(TAG, "domestic gesture nav, mSystemBarBottom: " + systemBarBottom + ", new finalBottomMargin: " + marginBottom);
                    }
                }
            } else {
                // A visible bar: the larger of the framework height and the reported inset is
                // used. For example, margin 60 with max(48, 44) = 48 becomes 12 when notImmersion
                // is set.
                int realNavBarHeight = Math.max(getSystemDimenPixelSize("navigation_bar_height"), realNavigationBarHeight);
                VLogUtils.d(TAG, "not gesture nav or realNavBarHeight != 0, realNavHeight: " + realNavBarHeight);
                if (notImmersion) {
                    marginBottom -= realNavBarHeight;
                    VLogUtils.d(TAG, "mNotImmersion true, subtract realNavHeight: " + realNavBarHeight + ", new finalBottomMargin: " + marginBottom);
                }
            }
            VLogUtils.d(TAG, "---- RETURN [non-taskbar path]: " + marginBottom);

            return marginBottom;
        }
    }

    /**
     * Only acts for device code 2. It either centres contentContainer at the fixed pad content
     * width with zero or custom padding, or stretches it to full width with the larger horizontal
     * padding. It also adjusts the negative button's end margin and the title width and margins to
     * match.
     */
    protected void updateContentWidth(ResponsiveResult state, boolean isSizeChanged) {
        if (state.device == 2) {
            int window = state.window;
            int margin = 0;
            // The centred branch requires a window code other than 128 and 256, pad split not in
            // layoutMode 1, and either no split or pad split in layoutMode 2.
            if (window != 128 && window != 256
                    && (!isPadSplit || state.layoutMode != 1)
                    && (!isSplitCompatible() || isPadSplit && state.layoutMode == 2)) {
                int contentWidth = context.getResources().getDimensionPixelSize(Dimens.vprivacy_pad_content_width);
                FrameLayout.LayoutParams contentlayoutParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
                // A fixed width is used only without grid indent and without a custom margin.
                // Otherwise the container is MATCH_PARENT (-1) and the grid or the padding below
                // controls the inset.
                if (isNotGridIndent() && customPageMargin == -1) {
                    contentlayoutParams.width = contentWidth;
                } else {
                    contentlayoutParams.width = -1;
                }
                contentlayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                contentContainer.setLayoutParams(contentlayoutParams);
                if (isNotGridIndent()) {
                    int padding = customPageMargin;
                    if (padding == -1) {
                        padding = 0;
                    }
                    contentContainer.setPadding(padding, 0, padding, 0);
                }
                LinearLayout.LayoutParams negativeButtonLayoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                negativeButtonLayoutParams.setMarginEnd(VResUtils.getDimensionPixelSize(context, Dimens.vprivacy_shipei_20dp));
                negativeButton.setLayoutParams(negativeButtonLayoutParams);
                if (isPadSplit && state.layoutMode == 2) {
                    RelativeLayout.LayoutParams buttonAreaParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
                    if (isNotGridIndent()) {
                        buttonAreaParams.setMarginStart(0);
                        buttonAreaParams.setMarginEnd(0);
                    }
                    buttonArea.setLayoutParams(buttonAreaParams);
                }
                if (privacyTitle != null) {
                    RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) privacyTitle.getLayoutParams();
                    if (isNotGridIndent()) {
                        if (customPageMargin != -1) {
                            margin = customPageMargin;
                        }
                        titleLayoutParams.setMarginStart(margin);
                        titleLayoutParams.setMarginEnd(margin);
                    }
                    if (customPageMargin == -1) {
                        titleLayoutParams.width = contentWidth;
                    } else {
                        titleLayoutParams.width = -1;
                    }
                    privacyTitle.setLayoutParams(titleLayoutParams);
                }
            } else {
                ((FrameLayout.LayoutParams) contentContainer.getLayoutParams()).width = -1;
                int pm = context.getResources().getDimensionPixelSize(Dimens.vprivacy_padlandscape_52dp);
                // Padding is skipped on size-change passes, such as the delayed pass from
                // onWindowFocusChanged, so it keeps the value from the first layout.
                if (!isSizeChanged && isNotGridIndent()) {
                    if (customPageMargin != -1) {
                        pm = customPageMargin;
                    }
                    contentContainer.setPadding(pm, 0, pm, 0);
                }
                LinearLayout.LayoutParams negativeButtonLayoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                negativeButtonLayoutParams.setMarginEnd(VResUtils.getDimensionPixelSize(context, Dimens.vprivacy_padlandscape_10dp));
                negativeButton.setLayoutParams(negativeButtonLayoutParams);
                if (privacyTitle != null) {
                    RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) privacyTitle.getLayoutParams();
                    titleLayoutParams.width = -1;
                    if (isNotGridIndent()) {
                        titleLayoutParams.setMarginStart(pm);
                        titleLayoutParams.setMarginEnd(pm);
                    } else {
                        titleLayoutParams.setMarginStart(0);
                        titleLayoutParams.setMarginEnd(0);
                    }
                    privacyTitle.setLayoutParams(titleLayoutParams);
                }
            }
        }
    }


    /**
     * This chooses margins by split type from the responsive state and writes state.layoutMode
     * into the shared Configuration. applyResponsiveStateWithOrientation undoes that write. The
     * order matters: the split branch comes first, then updateButtonAreaMargin, then
     * updateContentWidth, and the last two override bottom margin and width.
     */
    protected void applyLayoutForState(ResponsiveResult state, boolean isSizeChanged) {
        float scaleFactor;

        // Must run before anything below, because the rotation handling and the final branch both
        // depend on the pad split result.
        isPadSplit = isPadSplitMode(state);

        // Window 256 shrinks vertical spacing to 0.625 and leaves the Configuration untouched. For
        // example, a 40 px app-name top margin becomes (int) (40 * 0.625) = 25.
        if (state.window == 256) {
            scaleFactor = 0.625f; // 5 / 8.0f
        } else {
            Configuration configuration = context.getResources().getConfiguration();
            if (isPadSplit) {
                // In pad split, a Configuration whose text contains neither ROTATION_90 nor
                // ROTATION_270 gives layoutMode 1, otherwise 2. This overrides the mode the
                // responsive state arrived with.
                if (!getResources().getConfiguration().toString().contains("ROTATION_90") && !getResources().getConfiguration().toString().contains("ROTATION_270")) {
                    state.setLayoutMode(1);
                } else {
                    state.setLayoutMode(2);
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "update orientation-original orientation:" + configuration.orientation + "update orientation:" + state.layoutMode);
            }
            // Writing the mode into the shared Configuration makes later resource lookups resolve
            // orientation-qualified values for that mode.
            configuration.orientation = state.layoutMode;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            scaleFactor = 1.0f;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "responsiveState.mWindowStatus=" + state.window + " config:" + context.getResources().getConfiguration() + " mIsPadSplit:" + isPadSplit);
        }
        // 公共变量
        int startEndMargin = context.getResources().getDimensionPixelSize(Dimens.vprivacy_content_area_start_end_margin);
        int window = state.window;
        boolean isLeftRightSplit = window == 128 || window == 64 || window == 32;
        boolean isTopBottomSplit = window == 8 || window == 4 || window == 2;

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isLeftRightSplit=" + isLeftRightSplit + " isTopBottomSplit=" + isTopBottomSplit + ",fromTaskBarObserver=" + isSizeChanged + ",notGridIndent=" + isNotGridIndent());
        }
        // Window codes 128, 64 and 32 without pad split take this branch, codes 8, 4 and 2 take
        // the next, and everything else goes to applyLayoutMargins for the listed codes.
        if (!isPadSplit && isLeftRightSplit) {

            if (!isSizeChanged && state.device != 2 && isNotGridIndent()) {
                int pm = customPageMargin == -1 ? VPixelUtils.dp2Px(18.0f) : customPageMargin;
                contentContainer.setPadding(pm, 0, pm, 0);
            }
            RelativeLayout.LayoutParams buttonAreaLayoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            if (isNotGridIndent()) {
                buttonAreaLayoutParams.setMarginStart(0);
                buttonAreaLayoutParams.setMarginEnd(0);
                // With a custom margin, the button area takes it as padding and drops alignment to
                // the title. Without one, it aligns its start and end to the title so both share
                // the same width.
                if (customPageMargin != -1) {
                    buttonArea.setPadding(customPageMargin, buttonArea.getPaddingTop(), customPageMargin, buttonArea.getPaddingBottom());
                    buttonAreaLayoutParams.removeRule(RelativeLayout.ALIGN_START);
                    buttonAreaLayoutParams.removeRule(RelativeLayout.ALIGN_END);
                } else {
                    buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                    buttonAreaLayoutParams.addRule(RelativeLayout.ALIGN_START, Ids.vprivacy_title);
                    buttonAreaLayoutParams.addRule(RelativeLayout.ALIGN_END, Ids.vprivacy_title);
                }
            } else {
                buttonAreaLayoutParams.removeRule(RelativeLayout.ALIGN_START);
                buttonAreaLayoutParams.removeRule(RelativeLayout.ALIGN_END);
            }
            if (state.device == 2) {
                buttonAreaLayoutParams.bottomMargin = context.getResources().getDimensionPixelSize(Dimens.torviria_privacy_vprivacy_folding_area_margin_bottom_pad);
            }
            buttonArea.setLayoutParams(buttonAreaLayoutParams);
            if (autoLayout) {
                int device = state.device;
                if (device == 1 || device == 4) {
                    RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewLayoutParams.topMargin = context.getResources().getDimensionPixelSize(Dimens.vprivacy_scroll_margin_top);
                    scrollView.setLayoutParams(scrollViewLayoutParams);
                    RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    appContentParams.topMargin = 0;
                    appContent.setLayoutParams(appContentParams);
                } else if (device == 8) {
                    // The top offsets are rescaled by defaultDisplayDensity / density so they hold
                    // a fixed size when display density differs from the initial value. For
                    // example, 300 px * 3.0 / 2.75 gives 327.
                    int mCurrentStatusBarHeight = getSystemDimenPixelSize("status_bar_height") + (int) (context.getResources().getDimensionPixelSize(Dimens.vprivacy_shipei_257dp) * scaleFactor);
                    RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewLayoutParams.topMargin = (int) (mCurrentStatusBarHeight * defaultDisplayDensity / density);
                    scrollView.setLayoutParams(scrollViewLayoutParams);

                    RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    appContentParams.topMargin = (int) ((context.getResources().getDimensionPixelSize(Dimens.vprivacy_shipei_plus_277dp) - mCurrentStatusBarHeight) * defaultDisplayDensity / density);
                    appContent.setLayoutParams(appContentParams);
                }
                if (state.device == 2) {
                    int mCurrentStatusBarHeight = getSystemDimenPixelSize("status_bar_height") + (int) (context.getResources().getDimensionPixelSize(Dimens.vprivacy_shipei_plus_290dp) * scaleFactor);
                    int maskHeight = context.getResources().getDimensionPixelSize(Dimens.vprivacy_shipei_plus_286dp) - mCurrentStatusBarHeight;
                    RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    appContentParams.topMargin = (int) (maskHeight * defaultDisplayDensity / density);
                    appContent.setLayoutParams(appContentParams);
                }
            }
            if (privacyTitle != null) {
                // Phones get a title at most two 132dp columns plus a 16dp gap wide. At density
                // 3.0 that is 792 + 48 = 840 px, and on a 1080 px screen the limit is 1080 - 108 -
                // 48 = 924, so 840 wins. Device code 2 gives -1, and min keeps -1, which is
                // MATCH_PARENT.
                int titleWidth = state.device != 2 ? VPixelUtils.dp2Px(132.0f) * 2 + VPixelUtils.dp2Px(16.0f) : -1;
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) privacyTitle.getLayoutParams();
                if (state.device != 2 && isNotGridIndent()) {
                    int margin = customPageMargin != -1 ? customPageMargin : 0;
                    titleLayoutParams.setMarginStart(margin);
                    titleLayoutParams.setMarginEnd(margin);
                }
                titleLayoutParams.width = Math.min(titleWidth,
                        VDeviceUtils.getScreenWidth(context) - VResUtils.dp2Px(18) * 2 - VResUtils.dp2Px(16));
                privacyTitle.setLayoutParams(titleLayoutParams);
            }
        } else if (!isPadSplit && isTopBottomSplit) {
            if (!isSizeChanged && isNotGridIndent()) {
                int pm = customPageMargin == -1 ? startEndMargin : customPageMargin;
                contentContainer.setPadding(pm, 0, pm, 0);
            }
            if (autoLayout) {
                RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                scrollViewParams.topMargin = getSystemDimenPixelSize("status_bar_height") + context.getResources().getDimensionPixelSize(Dimens.vprivacy_scroll_margin_top);
                scrollView.setLayoutParams(scrollViewParams);

                RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                appContentParams.topMargin = 0;
                appContent.setLayoutParams(appContentParams);
                if (state.device == 2) {
                    int maskHeight = getSystemDimenPixelSize("status_bar_height") + context.getResources().getDimensionPixelSize(Dimens.vprivacy_scroll_margin_top);

                    int topMarginCurrent = context.getResources().getDimensionPixelSize(Dimens.vprivacy_shipei_plus_213dp) - maskHeight;
                    RelativeLayout.LayoutParams mContentLayoutParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    // Clamped at 0 so a tall status bar cannot push the app content upward.
                    mContentLayoutParams.topMargin = (int) Math.max(0.0f, topMarginCurrent * defaultDisplayDensity / density);
                    appContent.setLayoutParams(mContentLayoutParams);
                }
            }
            RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            scrollViewParams.bottomMargin = context.getResources().getDimensionPixelSize(Dimens.vprivacy_shipei_44dp);
            scrollView.setLayoutParams(scrollViewParams);
            RelativeLayout.LayoutParams appOperateParams = (RelativeLayout.LayoutParams) appOperate.getLayoutParams();
            appOperateParams.topMargin = context.getResources().getDimensionPixelSize(Dimens.vprivacy_shipei_82dp);
            appOperate.setLayoutParams(appOperateParams);
            RelativeLayout.LayoutParams buttonAreaParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            buttonAreaParams.bottomMargin = context.getResources().getDimensionPixelSize(state.device == 2 ? Dimens.vprivacy_shipei_22dp : Dimens.vprivacy_shipei_34dp);
            int margin = state.device == 2 ? 0 : context.getResources().getDimensionPixelSize(Dimens.vprivacy_button_area_margin_horizontal);
            if (isNotGridIndent()) {
                buttonAreaParams.setMarginStart(margin);
                buttonAreaParams.setMarginEnd(margin);
                if (customPageMargin == -1) {
                    VPixelUtils.dp2Px(18.0f);
                }
                buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                buttonAreaParams.addRule(RelativeLayout.ALIGN_START, Ids.vprivacy_title);
                buttonAreaParams.addRule(RelativeLayout.ALIGN_END, Ids.vprivacy_title);
            } else {
                buttonAreaParams.removeRule(RelativeLayout.ALIGN_START);
                buttonAreaParams.removeRule(RelativeLayout.ALIGN_END);
                buttonAreaParams.setMarginStart(0);
                buttonAreaParams.setMarginEnd(0);
            }
            buttonArea.setLayoutParams(buttonAreaParams);

            if (privacyTitle != null && state.device != 2) {
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) privacyTitle.getLayoutParams();
                if (isNotGridIndent()) {
                    margin = customPageMargin != -1 ? customPageMargin : startEndMargin;
                    titleLayoutParams.setMarginStart(margin);
                    titleLayoutParams.setMarginEnd(margin);
                } else {
                    titleLayoutParams.setMarginStart(0);
                    titleLayoutParams.setMarginEnd(0);
                }
                titleLayoutParams.width = -1;
                privacyTitle.setLayoutParams(titleLayoutParams);
            }
        } else {
            int windowStatus = state.window;
            // Only window codes 1, 16 and 256, or any pad split, get margins here. Other codes
            // leave the earlier margins in place before the two calls below.
            if (windowStatus == 1 || windowStatus == 16 || windowStatus == 256 || isPadSplit) {
                applyLayoutMargins(state, scaleFactor, isSizeChanged);
            }
        }
        // These run last so their bottom margin and width override whatever the branch above set
        // for the button area and content container.
        updateButtonAreaMargin(state, isSizeChanged);
        updateContentWidth(state, isSizeChanged);
    }

    /**
     * A missing or unreadable navigation_gesture_on setting counts as gestures on. Only a stored 0
     * returns false.
     */
    protected boolean isNavGestureEnabled() {
        boolean hasNavGesture = true;
        try {
            int enable = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on");
            hasNavGesture = (enable != 0);
        } catch (Exception e) {
            VLogUtils.e("isNavGesture error=" + e);
        }
        VLogUtils.d(TAG, "isNavGesture hasNavGesture=" + hasNavGesture);
        return hasNavGesture;
    }

    protected boolean isPadSplitMode(ResponsiveResult state) {
        return state.device == 2 && isSplitCompatible();
    }

    /**
     * Sets the full-window layout. On non-pad devices it applies content padding and title
     * margins, and with autoLayout it positions the scroll view and app content from the status
     * bar height. It then scales header and button spacing by scaleFactor and applies the text
     * sizes, reading them at font scale 1.0 when useCurrentResources is false.
     */
    protected void applyLayoutMargins(ResponsiveResult state, float scaleFactor, boolean isSizeChanged) {
        if (state.device != 2) {
            if (!isSizeChanged && isNotGridIndent()) {
                int startEndMargin = customPageMargin != -1 ? customPageMargin : context.getResources().getDimensionPixelSize(Dimens.vprivacy_content_area_start_end_margin);
                contentContainer.setPadding(startEndMargin, 0, startEndMargin, 0);
            }
            RelativeLayout.LayoutParams privacyTitleParams = (RelativeLayout.LayoutParams) privacyTitle.getLayoutParams();
            int marginHorizontal = context.getResources().getDimensionPixelSize(Dimens.vprivacy_content_area_start_end_margin);
            if (isNotGridIndent()) {
                marginHorizontal = customPageMargin != -1 ? customPageMargin : marginHorizontal;
                privacyTitleParams.setMarginStart(marginHorizontal);
                privacyTitleParams.setMarginEnd(marginHorizontal);
            } else {
                privacyTitleParams.setMarginStart(0);
                privacyTitleParams.setMarginEnd(0);
            }
            privacyTitleParams.width = -1;
            privacyTitle.setLayoutParams(privacyTitleParams);
        }
        if (autoLayout) {
            // The default display id is compared with 1, together with device code 16, to skip the
            // status-bar offset and the app content top margin below.
            final int defaultDisplayId = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getDisplayId();
            RelativeLayout.LayoutParams srollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            int mCurrentStatusBarHeight = getSystemDimenPixelSize("status_bar_height");

            // The threshold dimension depends on build type, and overseas builds with a visible
            // operate area use the variant that allows for a divider.
            int limitDimenRes = Dimens.torviria_privacy_fullscreen_contentcontainer_margin_top;
            if (VReflectionUtils.isOverSeas()) {
                limitDimenRes = Dimens.torviria_privacy_overseas_fullscreen_contentcontainer_margin_top;
                if (appOperate.getVisibility() == View.VISIBLE) {
                    limitDimenRes = Dimens.torviria_privacy_overseas_fullscreen_contentcontainer_margin_top_plus_divider;
                }
            }
            if (responsiveState.getDevice() != 2) {
                // A status bar at least as tall as the threshold is dropped to 0, so the scroll
                // view starts at the top and the app content margin below takes the full
                // threshold.
                if ((defaultDisplayId == 1 && state.device == 16) || mCurrentStatusBarHeight >= context.getResources().getDimensionPixelSize(limitDimenRes)) {
                    mCurrentStatusBarHeight = 0;
                }
            } else {
                mCurrentStatusBarHeight += (int) (context.getResources().getDimensionPixelSize(Dimens.vprivacy_shipei_plus_290dp) * scaleFactor);
            }
            srollViewParams.topMargin = (int) (mCurrentStatusBarHeight * defaultDisplayDensity / density);
            scrollView.setLayoutParams(srollViewParams);

            if (defaultDisplayId != 1 || state.device != 16) {
                // The app content margin is the mask height minus the status-bar part already used
                // by the scroll view. For example, a 300 px threshold minus 90 gives 210 before
                // density rescaling.
                int maskHeight = responsiveState.getDevice() == 2 ? context.getResources().getDimensionPixelSize(state.layoutMode == 1 ? Dimens.vprivacy_shipei_plus_303dp : Dimens.vprivacy_shipei_plus_286dp) : context.getResources().getDimensionPixelSize(limitDimenRes);
                maskHeight -= mCurrentStatusBarHeight;
                RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                appContentParams.topMargin = (int) (maskHeight * defaultDisplayDensity / density);
                appContent.setLayoutParams(appContentParams);
            }
        }

        // 调整应用图标和标题的间距
        RelativeLayout.LayoutParams appOperateParams = (RelativeLayout.LayoutParams) appOperate.getLayoutParams();
        appOperateParams.topMargin = (int) (PrivacyLayoutUtils.getAppOperateMarginTop(context) * scaleFactor);
        appOperate.setLayoutParams(appOperateParams);
        LinearLayout.LayoutParams appNameParams = (LinearLayout.LayoutParams) appName.getLayoutParams();
        appNameParams.topMargin = (int) (PrivacyLayoutUtils.getAppNameMarginTop(context) * scaleFactor);
        appName.setLayoutParams(appNameParams);
        appNameCenter.setLayoutParams(appNameParams);
        RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        scrollViewParams.bottomMargin = (int) (PrivacyLayoutUtils.getScrollViewMarginBottom(context) * scaleFactor);
        scrollView.setLayoutParams(scrollViewParams);
        RelativeLayout.LayoutParams buttonAreaParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
        buttonAreaParams.bottomMargin = (int) (PrivacyLayoutUtils.getButtonAreaMarginBottom(context) * scaleFactor);
        if (isNotGridIndent()) {
            int padding = context.getResources().getDimensionPixelSize(Dimens.vprivacy_button_area_margin_horizontal);
            buttonAreaParams.addRule(RelativeLayout.ALIGN_START, Ids.vprivacy_title);
            buttonAreaParams.addRule(RelativeLayout.ALIGN_END, Ids.vprivacy_title);
            if (!VReflectionUtils.isOverSeas() && romVersion < 15.0f) {
                buttonAreaParams.setMarginStart(padding);
                buttonAreaParams.setMarginEnd(padding);
            }
            buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
        } else {
            buttonAreaParams.removeRule(RelativeLayout.ALIGN_START);
            buttonAreaParams.removeRule(RelativeLayout.ALIGN_END);
            buttonAreaParams.setMarginStart(0);
            buttonAreaParams.setMarginEnd(0);
        }
        buttonArea.setLayoutParams(buttonAreaParams);
        if (state.device == 2) {
            buttonArea.setMinimumHeight(context.getResources().getDimensionPixelSize(Dimens.vprivacy_padlandscape_72dp));
        }
        positiveButton.setMinHeight(PrivacyLayoutUtils.getButtonMinHeight(context, state.device == 2));
        negativeButton.setMinHeight(PrivacyLayoutUtils.getButtonMinHeight(context, state.device == 2));
        LinearLayout.LayoutParams negativeButtonParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        negativeButtonParams.rightMargin = PrivacyLayoutUtils.getNegativeButtonMarginRight(context);
        negativeButton.setLayoutParams(negativeButtonParams);

        // 按字体缩放 1.0 读取字号，读取后恢复原缩放
        if (!useCurrentResources) {
            Configuration configuration = context.getResources().getConfiguration();
            cachedResources = getResources();
            if (configuration.fontScale != 1.0f) {
                originalFontScale = configuration.fontScale;
                configuration.fontScale = 1.0f;
                cachedResources.updateConfiguration(configuration, cachedResources.getDisplayMetrics());
            }
        }

        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, useCurrentResources ? getResources().getDimension(PrivacyLayoutUtils.getAppNameTextSizeRes(context)) : cachedResources.getDimension(PrivacyLayoutUtils.getAppNameTextSizeRes(context)));
        appNameCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, useCurrentResources ? getResources().getDimension(PrivacyLayoutUtils.getAppNameTextSizeRes(context)) : cachedResources.getDimension(PrivacyLayoutUtils.getAppNameTextSizeRes(context)));
        appSlogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, useCurrentResources ? getResources().getDimension(Dimens.vprivacy_content_text_size) : cachedResources.getDimension(Dimens.vprivacy_content_text_size));
        appSloganCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, useCurrentResources ? getResources().getDimension(Dimens.vprivacy_content_text_size) : cachedResources.getDimension(Dimens.vprivacy_content_text_size));
        // Restores only when the scale still reads 1.0, writing back originalFontScale. When the
        // scale was already 1.0 the write leaves it unchanged.
        if (!useCurrentResources) {
            Configuration configuration = context.getResources().getConfiguration();
            cachedResources = getResources();
            if (configuration.fontScale == 1.0f) {
                configuration.fontScale = originalFontScale;
                cachedResources.updateConfiguration(configuration, cachedResources.getDisplayMetrics());
            }
        }
    }

    public void setListener(PrivacyComplianceListener listener) {
        this.listener = listener;
    }


    /**
     * Reads textColor from the themed context's attributes. The default is a dark or light text
     * colour chosen by isDomesticStyle, so this must run after that flag is set.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        Context themedContext = createThemedContext(context);
        TypedArray ta = themedContext.obtainStyledAttributes(attrs, Styleables.VPrivacyComplianceTheme);
        int defaultTextColor = getResources().getColor(isDomesticStyle ? Colors.torviria_vprivacy_compliance_master_text_dark_color_light : Colors.torviria_vprivacy_compliance_master_text_light_color_light);
        textColor = ta.getColor(Styleables.VPrivacyComplianceTheme_textColor, defaultTextColor);
        ta.recycle();
    }

    public VBasePrivacyComplianceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the style flag, density and ROM version are read first, then the attributes,
     * the views and the display metrics. attachHost comes after the views and density exist, since
     * the responsive callbacks run applyLayoutForState, which reads them.
     */
    public VBasePrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        isDomesticStyle = VRomVersionUtils.isDomesticStyle(context);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.2");
        defaultDisplayDensity = getDefaultDisplayDensity();
        romVersion = VRomVersionUtils.getMergedRomVersion(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.VPrivacyCompliance);
        // Attribute defaults are a 40dp animation bottom, navigation-bar observation on, taskbar
        // observation off, current resources on, and layout limits on.
        startAnimBottom = ta.getDimensionPixelSize(Styleables.VPrivacyCompliance_startAnimBottom, VPixelUtils.dp2Px(40.0f));
        observeNavigationBar = ta.getBoolean(Styleables.VPrivacyCompliance_observerNavigationBar, true);
        observeTaskBar = ta.getBoolean(Styleables.VPrivacyCompliance_observerTaskBar, false);
        useCurrentResources = ta.getBoolean(Styleables.VPrivacyCompliance_useCurrentResources, true);
        layoutNoLimits = ta.getBoolean(Styleables.VPrivacyCompliance_layoutNoLimits, false);
        ta.recycle();

        initAttributes(context, attrs);
        initViews();

        density = getResources().getDisplayMetrics().density;
        try {
            Display display = getResponsiveSubject().getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);

            screenHeight = metrics.heightPixels;
            // A failed display lookup leaves screenHeight and realSmallWidth at 0, so
            // startAnimation treats the device as an ordinary one.
            realSmallWidth = (int) (Math.min(screenHeight, metrics.widthPixels) / density);
        } catch (Exception e) {
            VLogUtils.e(TAG, "get DisplayMetrics error:", e);
        }
        baseStateManager.attachHost(this);
        VReflectionUtils.setNightMode(appIcon, 0);
        VReflectionUtils.setNightMode(appIconCenter, 0);
        // Captured once here. Nothing in this class recomputes it later.
        isFullscreenLayout = hasFullscreenFlags();

        checkFrameColor = getResources().getColor(Colors.torviria_vprivacy_check_frame_color);

        // Grid indentation is enabled on the container, button area and centred layout only for
        // domestic style 16, matching the condition in isNotGridIndent.
        if (VRomVersionUtils.isDomesticStyle16(this.context)) {
            setGridIndent(true);
        } else {
            setGridIndent(false);
        }
    }

    /**
     * Accepts a resource id, Drawable or Bitmap and applies it to both the header and its centred
     * copy. Any other type leaves the images as they were, but the visibility switch below still
     * runs, hiding icon, name and slogan in both copies.
     */
    public void setAppImg(Object obj) {
        if (obj instanceof Integer) {
            appImg.setImageResource((Integer) obj);
            appImgCenter.setImageResource((Integer) obj);
        } else if (obj instanceof Drawable) {
            appImg.setImageDrawable((Drawable) obj);
            appImgCenter.setImageDrawable((Drawable) obj);
        } else if (obj instanceof Bitmap) {
            appImg.setImageBitmap((Bitmap) obj);
            appImgCenter.setImageBitmap((Bitmap) obj);
        }
        appImg.setVisibility(View.VISIBLE);
        appImgCenter.setVisibility(View.VISIBLE);
        appIcon.setVisibility(View.GONE);
        appIconCenter.setVisibility(View.GONE);
        appName.setVisibility(View.GONE);
        appNameCenter.setVisibility(View.GONE);
        appSlogan.setVisibility(View.GONE);
        appSloganCenter.setVisibility(View.GONE);
    }

    public void setAppIcon(int resId) {
        appIcon.setImageResource(resId);
        appIconCenter.setImageResource(resId);
    }

    public void setAppIcon(Drawable drawable) {
        appIcon.setImageDrawable(drawable);
        appIconCenter.setImageDrawable(drawable);
    }

    public void setAppIcon(Bitmap bitmap) {
        appIcon.setImageBitmap(bitmap);
        appIconCenter.setImageBitmap(bitmap);
    }

    /**
     * Only the main name view gets the content description. The centred copy is hidden once the
     * entry animation ends.
     */
    public void setAppName(CharSequence name) {
        appName.setText(name);
        appName.setContentDescription(name);
        appNameCenter.setText(name);
    }

    public void setAppSlogan(CharSequence name) {
        // Overseas builds on ROM 5.0 and above never show a slogan, so the call is ignored there.
        // setAppCustomContentVisibility keeps the same rule.
        if (!VReflectionUtils.isOverSeas() || !VRomVersionUtils.isGreaterThanVos5_0(context)) {
            appSlogan.setText(name);
            appSlogan.setVisibility(View.VISIBLE);
            appSlogan.setContentDescription(name);
            appSloganCenter.setText(name);
            appSloganCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * name must be non-null because toString is called on it. LinkMovementMethod makes clickable
     * spans in the text respond to taps.
     */
    public void setPrivacyState(CharSequence name) {
        privacyStateView.setText(name);
        privacyStateView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyStateView.setContentDescription(name.toString());
        privacyStateView.setVisibility(View.VISIBLE);
    }

    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(String text) {
        negativeButton.setText(text);
    }

    /**
     * Creates the checkboxes with none preselected, since -1 matches no index.
     */
    public void setCheckbox(String... checkboxTexts) {
        setCheckboxesWithSelection(-1, checkboxTexts);
    }

    public void setPrivacyStateView(View view) {
        if (privacyStateContainer != null) {
            // Each call appends another view to the container. Nothing here removes earlier ones.
            privacyStateContainer.addView(view);
            privacyStateContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动画需要显示的高度
     *
     * @param startAnimBottom
     */
    public void setStartAnimBottom(int startAnimBottom) {
        // Without grid indent, side padding uses the content margin dimension, and with indent
        // only the bottom padding is set. onAttachedToWindow applies the same rule.
        this.startAnimBottom = startAnimBottom;
        if (isNotGridIndent()) {
            int margin = context.getResources().getDimensionPixelSize(Dimens.vprivacy_content_area_start_end_margin);
            appCenterLayout.setPadding(margin, 0, margin, this.startAnimBottom);
        } else {
            appCenterLayout.setPadding(0, 0, 0, this.startAnimBottom);
        }
    }

    /**
     * Replaces all checkboxes, one row each, with 8dp between rows. A selectedIndex matching a row
     * pre-checks it without calling the listener, because setChecked fires no click.
     */
    public void setCheckboxesWithSelection(int selectedIndex, String... checkboxTexts) {
        setCheckBoxVisible(View.VISIBLE);
        // Clearing both the views and the list means repeated calls replace the checkboxes rather
        // than adding to them.
        checkBoxContainer.removeAllViews(); // 清除已有的复选框
        checkBoxes.clear();
        VRomVersionUtils.isDomesticStyle16(context);
        for (int i = 0; i < checkboxTexts.length; i++) {
            final String text = checkboxTexts[i];

            LinearLayout checkboxLayout = new LinearLayout(context);
            //设置checkboxLayout的排版
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START;
            // 为除第一个复选框外的其它布局添加topMargin属性
            if (i != 0) {
                layoutParams.topMargin = VPixelUtils.dp2Px(8.0f);
            }
            final VCheckBox checkBox = (VCheckBox) CheckBoxFactory.create(context).getView();
            checkBox.setPaddingRelative(VPixelUtils.dp2Px(5.0f), 0, 0, 0);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.vprivacy_content_text_size));
            VTextWeightUtils.setTextWeight60(checkBox);
            checkBox.setTextColor(textColor);
            checkBox.setCheckFrameColor(checkFrameColor);
            checkBox.setText(text);
            checkBoxes.add(checkBox);

            checkboxLayout.addView(checkBox, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            // A tap on the row but outside the box toggles the box itself, then reports the new
            // state.
            checkboxLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                    if (listener != null) {
                        listener.onCheckBoxChanged(text, checkBox.isChecked());
                    }
                }
            });
            // A tap on the box lets CheckBox toggle itself first, so the listener receives the
            // already updated state.
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCheckBoxChanged(text, checkBox.isChecked());
                    }
                }
            });
            if (selectedIndex == i) {
                checkBox.setChecked(true);
            }
            // 将复选框布局添加到容器中
            checkBoxContainer.addView(checkboxLayout, layoutParams);
        }
    }

    public LinearLayout getAppContent() {
        return appContent;
    }

    public LinearLayout getAppCustomContent() {
        return appCustomContent;
    }

    public LinearLayout getAppCustomContentCenter() {
        return appCustomContentCenter;
    }

    public ImageView getAppImg() {
        return appImg;
    }

    public ImageView getAppImgCenter() {
        return appImgCenter;
    }

    public TextView getAppName() {
        return appName;
    }

    public TextView getAppNameCenter() {
        return appNameCenter;
    }

    public TextView getAppSlogan() {
        return appSlogan;
    }

    public TextView getAppSloganCenter() {
        return appSloganCenter;
    }

    public ResponsiveManager getBaseStateManager() {
        return baseStateManager;
    }

    public LinearLayout getButtonArea() {
        return buttonArea;
    }

    /**
     * updateButtonAreaMargin and computeBottomMargin compare the result with DOCKED_TOP.
     */
    public int getCurrentDockedSide() {
        return VDisplayUtils.getCurrentDockedSide(context);
    }

    public VButton getNegativeButton() {
        return negativeButton;
    }

    public VButton getPositiveButton() {
        return positiveButton;
    }

    /**
     * Subclasses override this to supply another layout. It must contain the ids that initViews
     * looks up.
     */
    protected int getPrivacyComplianceLayout() {
        return Layouts.torviria_privacy_compliance_1;
    }

    public TextView getPrivacyStateView() {
        return privacyStateView;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setCheckBoxVisible(int isShow) {
        checkBoxContainer.setVisibility(isShow);
    }


    /**
     * While isFirstStart holds, and the build is not an overseas build below ROM 5.0, the header,
     * operate and button areas start transparent, the real app content is invisible and the
     * centred copy is shown with its start padding, ready for startAnimation.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onAttachToWindow" + "-isFirstStart:" + isFirstStart);
        }
        if (isFirstStart && (!VReflectionUtils.isOverSeas() || VRomVersionUtils.isGreaterThanVos5_0(context))) {
            // 动画开始前各区域先透明
            appOperate.setAlpha(0f);
            buttonArea.setAlpha(0f);
            appHeader.setAlpha(0f);
            appContent.setVisibility(View.INVISIBLE);
            appCenterLayout.setVisibility(View.VISIBLE);
            if (isNotGridIndent()) {
                int margin = context.getResources().getDimensionPixelSize(Dimens.vprivacy_content_area_start_end_margin);
                appCenterLayout.setPadding(margin, 0, margin, startAnimBottom);
            } else {
                appCenterLayout.setPadding(0, 0, 0, startAnimBottom);
            }
            if (VReflectionUtils.isOverSeas()) {
                appNameCenter.setAlpha(0f);
            }
        }
    }

    /**
     * AnimatorSet.end jumps to the final values and fires onAnimationEnd, so the visibility swap
     * and accessibility event still happen.
     */
    public void endAnimation() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    /**
     * The caller decides when to start. It should run after layout, because the slide distance
     * comes from on-screen positions measured now.
     */
    public void startAnimation() {
        VLogUtils.e(TAG, "startAnimation" + "-isFirstStart:" + isFirstStart + "mRealSmallWidth:" + realSmallWidth, new Exception());
        if (isFirstStart && realSmallWidth != 225) {
            // Clearing the static flag means every later instance skips the animation, unless
            // alwaysStartAnimation is set or forceStartAnimation re-arms it on detach.
            if (!alwaysStartAnimation) {
                isFirstStart = false;
            }
            animatorSet = new AnimatorSet();

            int[] mAppContentPosition = {0, 0};
            int[] mAppCenterPosition = {0, 0};
            appContent.getLocationOnScreen(mAppContentPosition);
            appCenterLayout.getLocationOnScreen(mAppCenterPosition);
            // Distance from the centred copy down to the real header. For example, real content at
            // y = 600 and centred copy at y = 900 gives -300, so the copy moves up 300 px.
            float translationY = mAppContentPosition[1] - mAppCenterPosition[1];


            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "startAnimation" + " mAppContentPosition=" + mAppContentPosition[1] + ",mAppCenterPosition=" + mAppCenterPosition[1] + ",translationY=" + translationY);
                VLogUtils.d(TAG, "startAnimation" + " mAppContent topMargin=" + ((RelativeLayout.LayoutParams) appContent.getLayoutParams()).topMargin);
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0, translationY); //通过这个值来动态改变view的translationY
            PathInterpolator pathInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
            animator.setInterpolator(pathInterpolator);
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float translationY = (float) animation.getAnimatedValue();
                    appCenterLayout.setTranslationY(translationY);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the real header replaces the centred copy, and an accessibility
                    // hover event is sent to whichever header content is showing.
                    animationEnded = true;

                    appContent.setVisibility(View.VISIBLE);
                    appCenterLayout.setVisibility(View.GONE);

                    if (appCustomContent.getVisibility() == VISIBLE) {
                        appCustomContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                        if (!VStringUtils.isEmpty(appCustomContentDescription)) {
                            appCustomContent.setContentDescription(appCustomContentDescription);
                        }
                    } else {
                        appDefaultContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    }

                    // Alphas are forced to 1 in case the fade animators ended early or were cut
                    // short.
                    if (appHeader.getAlpha() != 1) {
                        appHeader.setAlpha(1f);
                    }
                    if (buttonArea.getAlpha() != 1) {
                        buttonArea.setAlpha(1f);
                    }
                    if (appOperate.getAlpha() != 1) {
                        appOperate.setAlpha(1f);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            Animator alphaAnimationHead = ObjectAnimator.ofFloat(appHeader, "alpha", 0, 1).setDuration(400);
            Animator alphaAnimationBottom = ObjectAnimator.ofFloat(buttonArea, "alpha", 0, 1).setDuration(400);
            Animator alphaAnimation = ObjectAnimator.ofFloat(appOperate, "alpha", 0, 1).setDuration(400);
            PathInterpolator pathInterpolatorTrans = new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
            alphaAnimationHead.setInterpolator(pathInterpolatorTrans);
            alphaAnimationBottom.setInterpolator(pathInterpolatorTrans);
            alphaAnimation.setInterpolator(pathInterpolatorTrans);

            // The slide and the three 400 ms fades start together after a 300 ms delay.
            animatorSet.setStartDelay(300);
            animatorSet.play(animator).with(alphaAnimationHead).with(alphaAnimationBottom).with(alphaAnimation);
            animatorSet.start();
        } else if (realSmallWidth == 225) {
            appContent.setVisibility(View.VISIBLE);
            appCenterLayout.setVisibility(View.GONE);
            buttonArea.setAlpha(1f);
            appHeader.setAlpha(1f);
            appOperate.setAlpha(1f);
            if (appCustomContent.getVisibility() == VISIBLE) {
                appCustomContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                if (!VStringUtils.isEmpty(appCustomContentDescription)) {
                    appCustomContent.setContentDescription(appCustomContentDescription);
                }
            } else {
                appDefaultContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }
    }

    /**
     * The layout is inflated twice because a single view can only have one parent, so each header
     * gets its own copy.
     */
    public void setAppCustomContentView(int layout) {
        setAppCustomContentVisibility(true);
        appCustomContent.addView(LayoutInflater.from(context).inflate(layout, null));
        appCustomContentCenter.addView(LayoutInflater.from(context).inflate(layout, null));
    }

    /**
     * Only the main header receives this view. setAppCustomContentCenterView fills the centred
     * copy separately, since a view instance cannot be in both.
     */
    public void setAppCustomContentView(View view) {
        setAppCustomContentVisibility(true);
        appCustomContent.addView(view);
    }

    public void setAppCustomContentCenterView(View view) {
        setAppCustomContentVisibility(true);
        appCustomContentCenter.addView(view);
    }

    /**
     * Custom content and the default icon and name swap visibility in both headers. The slogan
     * follows only where setAppSlogan would show it.
     */
    public void setAppCustomContentVisibility(boolean visible) {
        appCustomContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        appCustomContentCenter.setVisibility(visible ? View.VISIBLE : View.GONE);
        appIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
        appIconCenter.setVisibility(visible ? View.GONE : View.VISIBLE);
        appName.setVisibility(visible ? View.GONE : View.VISIBLE);
        appNameCenter.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!VReflectionUtils.isOverSeas() || !VRomVersionUtils.isGreaterThanVos5_0(context)) {
            appSlogan.setVisibility(visible ? View.GONE : View.VISIBLE);
            appSloganCenter.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && animationEnded) {
            if (appCustomContent.getVisibility() == VISIBLE) {
                appCustomContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                if (!VStringUtils.isEmpty(appCustomContentDescription)) {
                    appCustomContent.setContentDescription(appCustomContentDescription);
                }
            } else {
                appDefaultContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }
        if (hasWindowFocus) {
            // 100 ms after focus returns, the taskbar flag is refreshed and the layout re-applied
            // as a size change, so container padding is not reset.
            postDelayed(() -> {
                taskBarShow = isLauncherTaskBarVisible(context);
                VLogUtils.e("mTaskBarShow", "get from onWindowFocusChanged mTaskBarShow = " + taskBarShow);
                applyResponsiveStateWithOrientation(responsiveState, true);
                VLogUtils.d(TAG, " in onWindowFocusChanged taskBarShow = " + taskBarShow);
            }, 100);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ends any running entry animation when the view stops being visible, so the header is
        // left in its final state.
        if (visibility != View.VISIBLE) {
            endAnimation();
        }
    }

    public void setAppCustomContentDescription(String description) {
        appCustomContentDescription = description;
    }

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public void setAutoNightMode(int nightMode) {
        VReflectionUtils.setNightMode(this, nightMode);
        isNightMode = nightMode > 0;
    }

    /**
     * Re-runs the layout at once, so the margin takes effect without waiting for a responsive
     * callback.
     */
    public void setCustomPageMargin(int customPageMargin) {
        this.customPageMargin = customPageMargin;
        applyResponsiveState(responsiveState);
    }

    public void setAppOperate(View view) {
        appOperate.setVisibility(View.VISIBLE);
        appOperate.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAppOperateVis(int visibility) {
        appOperate.setVisibility(visibility);
    }

    @Override
    public void onBindResponsive(ResponsiveResult state) {
        // The state is stored before the layout runs, because isNotGridIndent,
        // updateButtonAreaMargin and applyLayoutMargins read the field.
        responsiveState = state;
        applyResponsiveState(state);
    }

    @Override
    public void onResponsiveLayout(Configuration config, ResponsiveResult state, boolean first) {
        responsiveState = state;
        applyResponsiveState(state);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwarded to the responsive manager, which can deliver onResponsiveLayout with a new
        // state.
        baseStateManager.onConfigurationChanged(configuration);
        // With night mode on, the dark colours are applied again after each configuration change
        // to the background, header text, statement text, button area and negative-button stroke.
        if (isNightMode) {
            rootLayout.setBackgroundColor(getResources().getColor(Colors.torviria_vprivacy_backgroundcolor_rom13_5_dark_color_light));
            appName.setTextColor(getResources().getColor(Colors.torviria_privacy_compliance_fullscreen_theme_color_rom14_dark_color_light));
            appSlogan.setTextColor(getResources().getColor(Colors.torviria_privacy_compliance_fullscreen_title_color_rom14_dark_color_light));
            privacyStateView.setTextColor(getResources().getColor(Colors.torviria_privacy_compliance_fullscreen_intro_color_rom14_dark_color_light));
            buttonArea.setBackgroundColor(getResources().getColor(Colors.torviria_vprivacy_backgroundcolor_rom13_5_dark_color_light));
            negativeButton.setStrokeColor(getResources().getColor(Colors.torviria_privacy_compliance_blue_main_dark_rom15_color));
        }
    }

    public void setNeedCheckBottom(boolean needCheckBottom) {
        this.needCheckBottom = needCheckBottom;
    }

    public void setNightMode(int nightMode) {
        // The view's own night mode is a ROM call that stock Android does not have; the flag is kept.
        isNightMode = nightMode > 0;
    }

    public void setCanTouchBlankArea(boolean isCanTouchBlankArea) {
        // privacyStateView is declared as ClickableSpanTextView, so this test only filters out
        // null.
        if (privacyStateView instanceof ClickableSpanTextView) {
            privacyStateView.setCanTouchBlankArea(isCanTouchBlankArea);
        }
    }

    /**
     * 是否开启了跟随系统颜色
     *
     * @param isfollow
     */
    public void setFollowSystemColor(boolean isfollow) {
        // The positive button's colour follows the flag, while the negative button changes only on
        // overseas builds, as in initViews. Corner following set in initViews is not changed here.
        VLogUtils.d(TAG, "enableFollowSystemColor : " + isfollow);
        this.followSystemColor = isfollow;
        if (positiveButton != null) {
            positiveButton.setFollowColor(isfollow);
        }
        if (VReflectionUtils.isOverSeas()) {
            negativeButton.setFollowColor(isfollow);
        }
        if (privacyStateView != null && privacyStateView instanceof ClickableSpanTextView) {
            privacyStateView.setFollowSystemColor(isfollow);
        }
    }

    public void setForceStartAnimation(boolean isForce) {
        this.forceStartAnimation = isForce;
    }

    public void setAlwaysStartAnimation(boolean isAlwaysStart) {
        this.alwaysStartAnimation = isAlwaysStart;
    }

    /**
     * Text and stroke take the same colour. The fill is left alone, see
     * setNegativeButtonFillColor.
     */
    public void setNegativeButtonColor(int color) {
        negativeButton.setTextColor(color);
        negativeButton.setStrokeColor(color);
    }

    public void setNegativeButtonFillColor(int fillColor) {
        if (negativeButton != null) {
            // refreshButton redraws with the new fill, which setFillColor alone does not do here.
            negativeButton.setFillColor(fillColor);
            negativeButton.refreshButton();
        }
    }

    public void setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
        positiveButton.setStrokeColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onDetachedFromWindow" + "-mForceStartAnimation:" + forceStartAnimation);
        }
        // With forceStartAnimation, detaching re-arms the shared flag so the next attached
        // instance animates again.
        if (forceStartAnimation) {
            isFirstStart = true;
        }
    }

    public void setFollowEdgeToEdge(boolean isfollow) {
        this.followEdgeToEdge = isfollow;
    }

    public void setNotImmersion(boolean notImmersion) {
        this.notImmersion = notImmersion;
    }

    public void setLayoutNoLimits(boolean layoutNoLimits) {
        this.layoutNoLimits = layoutNoLimits;
    }

    @Deprecated
    public void setFitImmersion(boolean fitImmersion) {
        this.fitImmersion = fitImmersion;
    }

    public void setObserverNavigationBar(boolean observerNavigationBar) {
        this.observeNavigationBar = observerNavigationBar;
    }

    public void setObserverTaskBar(boolean observerTaskBar) {
        this.observeTaskBar = observerTaskBar;
    }

    /**
     * Containers that are not GridContainer instances are skipped, so only grid-capable layouts
     * get the setting.
     */
    public void setGridIndent(boolean indent) {
        // 处理不同类型的容器设置 GridIndent
        if (contentContainer instanceof GridContainer) {
            ((GridContainer) contentContainer).setGridIndent(indent);
        }
        if (buttonArea instanceof GridContainer) {
            ((GridContainer) buttonArea).setGridIndent(indent);
        }
        if (appCenterLayout instanceof GridContainer) {
            ((GridContainer) appCenterLayout).setGridIndent(indent);
        }
    }
}
