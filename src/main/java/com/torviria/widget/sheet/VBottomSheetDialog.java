/*
 * Presents content in a bottom sheet dialog. The window is a full-screen container with a scrim
 * drawable behind a draggable sheet that VBottomSheetBehavior controls. The setters and
 * setContentView overrides only store values in sheetParams. applyContentView builds the container
 * lazily, picks and fills a header layout, and installs the result as the dialog content. Then
 * onCreate configures the window, onStart plays the enter spring and the scrim fade-in, and cancel
 * first drives the sheet down and only later closes the dialog. sheetCallback records behaviour
 * states in currentState, lastState, previousState and pendingExit, and onBackPressed reads them
 * to step back to an earlier state.
 */
package com.torviria.widget.sheet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.components.divider.VDivider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.grid.ResponsiveManager;
import app.grid.ResponsiveResult;
import app.grid.ResponsiveHost;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.DynamicAnimation;
import app.tint.DrawableTintHelper;

/**
 * Implements ResponsiveHost so the ResponsiveManager attached in the constructor can deliver
 * results through onBindResponsive and onResponsiveLayout. Implements ComponentCallbacks so
 * onStart can register the dialog on themedContext for configuration changes until onStop
 * unregisters it.
 */
public class VBottomSheetDialog extends Dialog implements ResponsiveHost, ComponentCallbacks {
    /**
     * Area around the sheet inside the coordinator. A click on it cancels the dialog when
     * cancelable and touch-outside closing are both on. It is looked up only when touchPassthrough
     * is false.
     */
    private View outsideView;
    private CoordinatorLayout coordinatorLayout = null;
    private FrameLayout container = null;
    private VBottomSheetBehavior<LinearLayout> behavior;
    boolean cancelableFlag = true;
    private boolean followSystemUiMode = true;
    /**
     * Decides whether the user may dismiss the sheet. It is mirrored to behavior.setHideable,
     * gates the outside click and the accessibility dismiss action, and changes which branch
     * onBackPressed takes.
     */
    boolean cancelable = true;
    /**
     * Lazily filled from the theme attribute windowCloseOnTouchOutside unless
     * setCanceledOnTouchOutside set it first. attrsLoaded records that one of the two has
     * happened, so the theme value never overwrites an explicit choice.
     */
    private boolean closeOnTouchOutside = true;
    /**
     * Read only by onAttachedToWindow. When true, the edge-to-edge flags also include
     * SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.
     */
    private boolean cancelOnTouchDefault = true;
    private boolean attrsLoaded;
    private boolean edgeToEdge;
    /**
     * Passed to behavior.setBottomPaddingEnabled in onCreate.
     */
    private boolean draggableFlag = true;
    /**
     * Gates both registerComponentCallbacks in onStart and the matching unregister in onStop, so
     * the two stay paired.
     */
    private boolean registerCallbacks = true;
    private boolean themeGlobal = false;
    /**
     * When true, every scrim alpha change is skipped. Together with touchPassthrough and an
     * Activity base context, it also lets onTouchEvent forward touches to the activity.
     */
    private boolean fullScreenFlag = false;
    /**
     * When true, initContentView installs no outside-click listener, and onTouchEvent may hand
     * touches to the activity instead.
     */
    private boolean touchPassthrough = false;
    /**
     * shouldHideTitle returns false unless this is set.
     */
    private boolean splitScreenFlag = false;
    /**
     * When true, onChildScrollUpChanged leaves the divider visibility alone.
     */
    private boolean hideHandle = false;
    /**
     * When true, onStart shows the sheet and the scrim at once instead of running the spring and
     * the fade-in.
     */
    private boolean skipEnterAnimation = false;
    /**
     * Hides the handle bar at build time and keeps it invisible when the behaviour reports the
     * sheet as draggable.
     */
    private boolean handleHidden = false;
    /**
     * Handle-bar clicks toggle the sheet only while this equals 1. With any other value, a click
     * does nothing.
     */
    private int sheetState = 0;
    private int maxHeight = -1;
    private boolean shownFlag = true;
    private boolean backgroundCardStyle = false;
    private boolean tintOverride = false;
    private int tintColor = 0;
    /**
     * Window background that acts as the scrim, because onCreate sets the window dim amount to 0.
     * scrimAlpha holds its current Drawable alpha, which the enter and exit animators move between
     * 0 and the target.
     */
    private Drawable scrimDrawable = new ColorDrawable(0xFF000000);
    private int scrimAlpha = 0;
    /**
     * Scrim strength used when followSystemUiMode is false. The alpha becomes 256 * 0.30 = 76.8,
     * truncated to 76.
     */
    private float scrimAlphaDefault = 0.30f;
    /**
     * Scrim fade-in started by onStart. startFadeOut cancels it so that only one animator writes
     * scrimAlpha at a time.
     */
    private ValueAnimator enterAnimator;
    private ValueAnimator exitAnimator;
    /**
     * Read in onCreate to lay the window out in screen without limits and to request
     * navigation-bar insets from the behaviour. It has to be set before the first show().
     */
    private boolean fullHeight = false;
    /**
     * Enter spring on the sheet's translationY. onSettling cancels it so it does not fight the
     * behaviour's own settling.
     */
    private SpringAnimation springAnimator;
    /**
     * Set when the sheet moves into state 3 or 6 from a different recorded state. onBackPressed
     * then restores previousState instead of closing. Reaching state 4, or cancel(), clears it.
     */
    private boolean pendingExit = false;
    /**
     * Latest state accepted by handleStateChange. It is 0 until the first report arrives.
     */
    private int currentState = 0;
    /**
     * Last state the behaviour reported, kept even when the report did not change currentState.
     */
    private int lastState = 0;
    /**
     * currentState before the most recent recorded transition. onBackPressed returns here while
     * pendingExit is set.
     */
    private int previousState = 0;
    /**
     * -1 equals WindowManager.LayoutParams.MATCH_PARENT when passed to window.setLayout in
     * onCreate.
     */
    private int windowWidth = -1;
    private int windowHeight = -1;
    private int softInputMode = 32;
    /**
     * -1 means unset: onCreate calls setGravity with it only when it differs from -1.
     */
    private int windowGravity = -1;
    /**
     * True while the scrim fade-out runs. While it is true, cancel() does not close the dialog, so
     * the fade's own end listener closes it instead.
     */
    private boolean exitRunning = false;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. cancel() and dismiss() use it to
     * choose the animated path or the direct path.
     */
    private boolean attachedToWindow = false;
    /**
     * Context passed to the constructor. onTouchEvent forwards touches to it only when it is an
     * Activity.
     */
    private Context baseContext;
    private String titleText = null;
    /**
     * Either the caller's context, when a global theme applies, or the one ResMapManager.byRomVer
     * returns. All later resource, setting and system-service lookups go through it.
     */
    private Context themedContext;
    /**
     * Pointer hover effect, used only when isPad is true. Its targets are registered in onCreate
     * and repositioned after state changes and after the enter spring ends.
     */
    private final SheetHoverHelper hoverHelper = new SheetHoverHelper();
    private boolean blurEnabled = true;
    private int titleStyle = 0;
    private boolean blurOnShow = false;
    private boolean blurNightModeSet = false;
    private boolean blurNightMode = false;
    private int blurType = 0;
    private boolean blurContentTypeSet = false;
    private int blurContentType = 0;
    /**
     * Set in onCreate from VDeviceUtils.isPad. It gates every hover-helper call.
     */
    private boolean isPad;
    /**
     * Most recent responsive result. It is kept so ensureContainer can hand it to a behaviour
     * created after the result arrived.
     */
    private ResponsiveResult responsiveHost;
    /**
     * The no-argument Handler binds to the looper of the constructing thread. It posts the delayed
     * refresh-rate releases.
     */
    private final Handler handler = new Handler();
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private ViewGroup contentGroup;
    private VSheetHandleBar handleBar;
    private VHotspotButton primaryButton;
    private VHotspotButton secondaryButton;
    private VHotspotButton closeButton;
    private VDivider divider;
    /**
     * Holds every header and body option set before the sheet is built. setupContentView and
     * applyColors read it.
     */
    private SheetItemHolder sheetParams;
    private ViewGroup bottomSheetContent;
    private View contentView;
    private int contentGravity;
    private VCustomRoundRectLayout roundRectLayout;
    private ResponsiveManager responsiveHelper;
    /**
     * uiMode seen last. Theme work reruns only when a new configuration reports a different value.
     */
    private int lastUiMode;
    /**
     * Keeps the state fields in step with the behaviour and updates the handle bar, the divider
     * and the hover targets. ensureContainer registers it, and only removeSheetCallback removes
     * it.
     */
    @NonNull
    private VBottomSheetBehavior.SheetCallback sheetCallback =
            new VBottomSheetBehavior.SheetCallback() {
                // Only reports of 3, 6 and 4 change currentState. Any other state only updates
                // lastState. Example: with currentState 4, a report of 6 sets pendingExit and
                // records previousState 4. A later report of 4 clears pendingExit.
                private void handleStateChange(int newState) {
                    // A 3 that arrives while currentState is 4 counts only if the previous report
                    // was 2. Otherwise the method returns before lastState is written, so the
                    // report leaves no trace.
                    if (newState == 3) {
                        if (currentState == 4 && lastState != 2) {
                            return;
                        }
                        // A repeat of the current state, or the very first report, updates
                        // currentState without recording previousState or touching pendingExit.
                        if (newState == currentState || currentState == 0) {
                            applyState(newState, false);
                        } else {
                            pendingExit = true;
                            applyState(newState, true);
                        }
                    } else if (newState == 6) {
                        // Moving from 4 to 6 marks a pending exit, so the back key can return the
                        // sheet to 4.
                        if (newState != currentState
                                && currentState == 4
                                && currentState != 0) {
                            pendingExit = true;
                            applyState(newState, true);
                        } else if (newState != currentState) {
                            pendingExit = false;
                            applyState(newState, true);
                        } else {
                            applyState(newState, false);
                        }
                    } else if (newState == 4) {
                        // Reaching 4 clears any pending step-back and records where the sheet came
                        // from.
                        pendingExit = false;
                        applyState(newState, true);
                    }
                    lastState = newState;
                }

                // With updatePrevious false, previousState is kept, so a repeated report cannot
                // overwrite the state that a back press should return to.
                private void applyState(int state, boolean updatePrevious) {
                    if (updatePrevious) {
                        previousState = currentState;
                    }
                    currentState = state;
                }

                @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    handleStateChange(newState);
                    // State 5 is answered with cancel(). cancel() closes the dialog once the
                    // behaviour's currentState is 5 and no scrim fade-out is running.
                    if (newState == 5) {
                        cancel();
                    }

                    if (handleBar != null) {
                        handleBar.setState(newState);
                    }

                    // On pads, state changes move the sheet, so the hover hotspots are recomputed
                    // from the new view positions.
                    if (isPad) {
                        hoverHelper.updateTargetPosition(handleBar);
                        hoverHelper.updateAllTargetsPosition();
                    }

                    // Resets the hover pointer whenever the behaviour reports state 1.
                    if (newState == 1) {
                        hoverHelper.resetPointer(false);
                    }
                }

                // Slide progress is not used here. The enter spring reports its own progress
                // through dispatchOnSlide.
                @Override public void onSlide(@NonNull View bottomSheet, float slideOffset,
                                              int topPixel, int topPercent) {
                }

                // The divider under the header shows only while the content can scroll up, meaning
                // it has been scrolled. INVISIBLE keeps the header height stable between the two
                // cases.
                @Override public void onChildScrollUpChanged(boolean canScrollUp) {
                    if (divider != null && !hideHandle) {
                        if (canScrollUp) {
                            divider.setVisibility(View.VISIBLE);
                        } else {
                            divider.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onDraggableStateChanged(@NonNull View bottomSheet, boolean draggable) {
                    if (handleBar != null) {
                        // The handle bar stays invisible when the sheet is not draggable or when
                        // handleHidden is set.
                        if (draggable && !handleHidden) {
                            handleBar.setVisibility(View.VISIBLE);
                        } else {
                            handleBar.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Cancels a running enter spring so it stops moving the sheet while the behaviour
                // settles it, then starts the scrim fade-out. When that fade ends, its listener
                // cancels the dialog if it is still showing.
                @Override public void onSettling() {
                    if (isPad) {
                        hoverHelper.resetPointer(false);
                    }
                    if (springAnimator != null && springAnimator.isRunning()) {
                        springAnimator.cancel();
                    }
                    startFadeOut();
                }
            };

    public VBottomSheetDialog(@NonNull Context context) {
        super(context, defaultTheme());
        baseContext = context;
        // themedContext must be chosen before any other member uses it, because every later lookup
        // goes through it.
        themedContext = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context : ResMapManager.byRomVer(context);
        themeGlobal = VGlobalThemeUtils.isApplyGlobalTheme(context);
        sheetParams = new SheetItemHolder();
        // The no-title feature has to be requested before content is set on the window, which is
        // why it happens in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        edgeToEdge = false;
        responsiveHelper = new ResponsiveManager();
        // After attachHost, the manager calls back onBindResponsive and onResponsiveLayout with
        // layout results for this dialog.
        responsiveHelper.attachHost(this);
        // Baseline for the uiMode comparison in show(), updateForConfiguration and
        // onConfigurationChanged.
        lastUiMode = context.getResources().getConfiguration().uiMode;
    }

    private static int defaultTheme() {
        return SheetStyleRes.DIALOG_THEME;
    }

    /**
     * Builds the container and the behaviour once and reuses them afterwards. Any code that
     * touches roundRectLayout or behavior has to reach this first, directly or through
     * getBehavior.
     */
    private FrameLayout ensureContainer() {
        if (container == null) {
            container = (FrameLayout) View.inflate(getContext(), SheetLayoutRes.CONTAINER, null);
            coordinatorLayout = container.findViewById(SheetIdRes.COORDINATOR);
            roundRectLayout = container.findViewById(SheetIdRes.SHEET);
            roundRectLayout.setOutlineSpotShadowColor(
                    themedContext.getResources().getColor(SheetColorRes.SHADOW));
            behavior = VBottomSheetBehavior.getBottomSheetBehavior(roundRectLayout);
            behavior.addCallback(sheetCallback);
            // The behaviour starts with the current cancelable value as its hideable flag, then
            // gets maxHeight, a peek height of -1, any responsive result already received, and
            // save flags 0.
            behavior.setHideable(cancelable);
            behavior.setMaxHeight(maxHeight);
            behavior.setPeekHeight(-1);
            if (this.responsiveHost != null) {
                behavior.setDeviceInfo(this.responsiveHost);
            }
            behavior.setSaveFlags(0);
        }
        return container;
    }

    /**
     * Reads the global animator duration scale. If the setting is absent, parseFloat(null) throws,
     * the exception is swallowed and the result is false, so the animation runs. Examples: "0" or
     * "0.0" gives true, "0.5" gives false.
     */
    private boolean isAnimatorDurationZero() {
        String value =
                Settings.Global.getString(themedContext.getContentResolver(), "animator_duration_scale");
        boolean isZero = false;
        try {
            float scale = Float.parseFloat(value);
            isZero = (scale == 0);
        } catch (Exception ignored) {
        }
        return isZero;
    }

    /**
     * Takes one of three header paths. A caller-supplied headerView is used as is and nothing is
     * looked up. A footerView is wrapped in the footer layout and only the handle bar is found.
     * Otherwise a header layout is inflated and filled from sheetParams, and the title, subtitle,
     * icon, buttons and divider are looked up.
     */
    private void setupContentView() {
        SheetItemHolder params = sheetParams;
        if (params.headerView != null) {
            // An existing contentView is kept, so a headerView given later does not replace a
            // header that was already built.
            if (contentView == null) {
                contentView = params.headerView;
            }
        } else {
            if (params.footerView != null) {
                // The footer path always inflates a fresh layout and replaces any earlier
                // contentView.
                contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_WITH_FOOTER, null, false);
                ViewGroup footerView = contentView.findViewById(SheetIdRes.FOOTER_CONTAINER);
                // A view can have only one parent, and ViewGroup.addView throws
                // IllegalStateException for a child that still has one. So the footer is detached
                // from its old parent first.
                if (sheetParams.footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) sheetParams.footerView.getParent()).removeView(sheetParams.footerView);
                }
                footerView.addView(sheetParams.footerView);
                handleBar = contentView.findViewById(SheetIdRes.HANDLE_BAR);
                if (handleHidden) {
                    handleBar.setVisibility(View.GONE);
                }
                handleBar.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // Clicks act only while sheetState is 1. When they act, they flip the
                        // sheet between the states the comment below names.
                        if (sheetState != 1) {
                            return;
                        }
                        // Toggles between collapsed (4) and expanded (3).
                        if (getBehavior().getState() == 4) {
                            getBehavior().setStateByUser(3);
                        } else if (getBehavior().getState() == 3) {
                            getBehavior().setStateByUser(4);
                        }
                    }
                });
            } else {
                // Layout choice, where the first match wins. A summary with titleStyle 1 gives the
                // double-line header. Any of secondaryIcon, leftOffset or summary gives the icon
                // header. Otherwise type and the fallback and version checks pick a centred,
                // start-aligned, legacy or default header.
                if (contentView == null) {
                    if (params.summary != null && titleStyle == 1) {
                        contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_DOUBLE_LINE, null, false);
                        subtitleView = contentView.findViewById(SheetIdRes.DOUBLE_LINE_SUBTITLE);
                        subtitleView.setText(sheetParams.summary);
                    } else if (params.secondaryIcon != null || params.leftOffset != 0 || params.summary != null) {
                        if (SheetCompatUtils.shouldUseFallback(themedContext)) {
                            contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_ICON_PAD, null, false);
                        } else {
                            contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_ICON, null, false);
                        }
                        iconView = contentView.findViewById(SheetIdRes.ICON);
                        VReflectionUtils.setNightMode(iconView, 0);
                        subtitleView = contentView.findViewById(SheetIdRes.ICON_SUBTITLE);
                        VReflectionUtils.setNightMode(subtitleView, 0);
                        VTextWeightUtils.setTextWeight55(subtitleView);
                    } else {
                        // Without a type, the fallback header is centred unless both button sides
                        // are in use. One side is endIcon, topOffset and bottomOffset; the other
                        // is icon, rightOffset and gravity. Example: endIcon and icon both set
                        // gives start; endIcon alone gives centre.
                        if (params.type == Gravity.NO_GRAVITY) {
                            if (SheetCompatUtils.shouldUseFallback(themedContext)) {
                                if ((sheetParams.endIcon == null && sheetParams.topOffset == 0
                                        && sheetParams.bottomOffset == 0)
                                        || (sheetParams.icon == null && sheetParams.rightOffset == 0
                                        && sheetParams.gravity == 0)) {
                                    contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_PAD_CENTER, null, false);
                                } else {
                                    contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_PAD_START, null, false);
                                }
                            } else {
                                if (SheetCompatUtils.isLegacyOsVersion(themedContext)) {
                                    contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_LEGACY, null, false);
                                } else {
                                    contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_DEFAULT, null, false);
                                }
                            }
                        } else {
                            // With a type, the fallback header is start-aligned only for
                            // Gravity.START or Gravity.LEFT. Every other type gives the centred
                            // layout.
                            if (SheetCompatUtils.shouldUseFallback(themedContext)) {
                                if (sheetParams.type != Gravity.START && sheetParams.type != Gravity.LEFT) {
                                    contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_PAD_CENTER, null, false);
                                } else {
                                    contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_PAD_START, null, false);
                                }
                            } else {
                                if (SheetCompatUtils.isLegacyOsVersion(themedContext)) {
                                    contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_LEGACY, null, false);
                                } else {
                                    contentView = getLayoutInflater().inflate(SheetLayoutRes.HEADER_DEFAULT, null, false);
                                }
                            }
                        }
                    }
                }
                contentGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                // These lookups expect the chosen layout to contain every id. handleBar, divider,
                // closeButton and titleView are used below without null checks.
                bottomSheetContent = contentView.findViewById(SheetIdRes.HEADER_CONTAINER);
                contentGroup = contentView.findViewById(SheetIdRes.CONTENT_GROUP);
                handleBar = contentView.findViewById(SheetIdRes.HANDLE_BAR);
                if (handleHidden) {
                    handleBar.setVisibility(View.GONE);
                }
                handleBar.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (sheetState != 1) {
                            return;
                        }
                        // Toggles between collapsed (4) and expanded (3).
                        if (getBehavior().getState() == 4) {
                            getBehavior().setStateByUser(3);
                        } else if (getBehavior().getState() == 3) {
                            getBehavior().setStateByUser(4);
                        }
                    }
                });
                // The handle bar gets the same behaviour instance that the click listener above
                // drives.
                handleBar.setBehavior(getBehavior());
                divider = contentView.findViewById(SheetIdRes.DIVIDER);
                divider.setFollowColor(false);
                VRomVersionUtils.getMergedRomVersion(themedContext);
                primaryButton = contentView.findViewById(SheetIdRes.PRIMARY_BUTTON);
                secondaryButton = contentView.findViewById(SheetIdRes.SECONDARY_BUTTON);
                closeButton = contentView.findViewById(SheetIdRes.CLOSE_BUTTON);
                titleView = contentView.findViewById(SheetIdRes.TITLE);

                if (VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(titleView, 500);
                } else {
                    VTextWeightUtils.setTextWeight60(titleView);
                }

                // TextView.setTextSize(float) takes sp. Fallback layouts get 17/12 on newer OS
                // versions and 16/11 otherwise for the title and subtitle.
                if (SheetCompatUtils.shouldUseFallback(themedContext)) {
                    if (SheetCompatUtils.isNewerOsVersion(themedContext)) {
                        titleView.setTextSize(17);
                        if (subtitleView != null) {
                            subtitleView.setTextSize(12);
                        }
                    } else {
                        titleView.setTextSize(16);
                        if (subtitleView != null) {
                            subtitleView.setTextSize(11);
                        }
                    }
                }
                VReflectionUtils.setNightMode(titleView, 0);
                setViewNightMode(closeButton, 0);
                // Cancelling only while showing keeps a late tap during closing from cancelling
                // twice.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (isShowing()) {
                            cancel();
                        }
                    }
                });
                // Looks up the framework string named dismiss_action. An id of 0, meaning not
                // found, leaves the close button without a content description.
                int resourceIdentifier =
                        VGlobalThemeUtils.getGlobalIdentifier(themedContext, "dismiss_action", "string",
                                "android");
                if (resourceIdentifier > 0) {
                    closeButton.setContentDescription(getContext().getString(resourceIdentifier));
                }
                // The handle bar's spoken description prefers sheetParams.tag and falls back to
                // the title.
                if (handleBar != null) {
                    if (sheetParams.tag != null) {
                        handleBar.setContentDescription(sheetParams.tag);
                    } else if (sheetParams.title != null) {
                        handleBar.setContentDescription(sheetParams.title);
                    }
                }
                if (sheetParams.title != null && titleView != null) {
                    titleView.setText(sheetParams.title);
                }
                if (sheetParams.summary != null && subtitleView != null) {
                    subtitleView.setText(sheetParams.summary);
                }
                // When secondaryIcon and leftOffset are both set, the leftOffset resource wins
                // because it is applied second.
                if (sheetParams.secondaryIcon != null && iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setBackground(sheetParams.secondaryIcon);
                }
                if (sheetParams.leftOffset != 0 && iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setBackgroundResource(sheetParams.leftOffset);
                }
                // An empty click listener makes the button clickable. Taps on it are consumed and
                // do nothing more.
                if (sheetParams.endIcon != null && primaryButton != null) {
                    primaryButton.setVisibility(View.VISIBLE);
                    primaryButton.setBackground(sheetParams.endIcon);
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Consumes the click without further action.
                        }
                    });
                }
                // The symbol icon is used only when bottomOffset and colorLevel are both set on
                // the domestic 16 style. Otherwise colorLevel alone is used as a drawable
                // resource.
                if (sheetParams.bottomOffset != 0 && sheetParams.colorLevel != 0
                        && primaryButton != null && VRomVersionUtils.isDomesticStyle16(themedContext)) {
                    primaryButton.setVisibility(View.VISIBLE);
                    applyButtonIcon(primaryButton, sheetParams.bottomOffset, sheetParams.symbolType,
                            sheetParams.secondaryColorType, sheetParams.colorLevel, 0);
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Consumes the click without further action.
                        }
                    });
                } else if (sheetParams.colorLevel != 0 && primaryButton != null) {
                    primaryButton.setVisibility(View.VISIBLE);
                    primaryButton.setBackgroundResource(sheetParams.colorLevel);
                }
                // topOffset is applied after the options above, so its drawable overrides them on
                // the primary button.
                if (sheetParams.topOffset != 0 && primaryButton != null) {
                    primaryButton.setVisibility(View.VISIBLE);
                    primaryButton.setBackgroundResource(sheetParams.topOffset);
                    primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Consumes the click without further action.
                        }
                    });
                }
                if (sheetParams.icon != null && secondaryButton != null) {
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setBackground(sheetParams.icon);
                    secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Consumes the click without further action.
                        }
                    });
                }
                // Same pattern as the primary button: the symbol icon needs gravity, mode and the
                // domestic 16 style, and mode alone falls back to a drawable resource.
                if (sheetParams.gravity != 0 && sheetParams.mode != 0 && secondaryButton != null
                        && VRomVersionUtils.isDomesticStyle16(themedContext)) {
                    secondaryButton.setVisibility(View.VISIBLE);
                    applyButtonIcon(secondaryButton, sheetParams.gravity, sheetParams.secondarySymbolType,
                            sheetParams.colorType, sheetParams.mode, 0);
                    secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Consumes the click without further action.
                        }
                    });
                } else if (sheetParams.mode != 0 && secondaryButton != null) {
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setBackgroundResource(sheetParams.mode);
                }
                // rightOffset is applied last, so its drawable overrides the options above on the
                // secondary button.
                if (sheetParams.rightOffset != 0 && secondaryButton != null) {
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setBackgroundResource(sheetParams.rightOffset);
                    secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Consumes the click without further action.
                        }
                    });
                }
                // A summary with a title longer than 8 characters centres the icon vertically.
                // Example: "Settings" (8) leaves it alone, and "Bluetooth" (9) centres it. The
                // cast expects the icon to sit in a RelativeLayout.
                if (sheetParams.summary != null && iconView != null && sheetParams.title != null
                        && sheetParams.title.length() > 8) {
                    RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    iconView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Returns false unless splitScreenFlag is set. Then it returns true only for a non-null result
     * that has window flag 1 or 4 and whose getWindow() is 128.
     */
    private boolean shouldHideTitle(ResponsiveResult info) {
        if (!splitScreenFlag) {
            return false;
        }
        return info != null && (info.hasWindowFlag(1) || info.hasWindowFlag(4))
                && info.getWindow() == 128;
    }

    /**
     * Re-applies every theme-dependent colour and drawable of the header from res. It runs after
     * the header is built and again whenever the UI mode changes. Views that were never found are
     * skipped.
     */
    private void applyColors(Resources res) {
        if (titleView != null) {
            titleView.setTextColor(res.getColor(SheetColorRes.TITLE));
        }
        if (subtitleView != null) {
            // Legacy and newer OS versions share the new-style subtitle colour. Others get the
            // standard one.
            if (SheetCompatUtils.isLegacyOsVersion(themedContext) || SheetCompatUtils.isNewerOsVersion(
                    themedContext)) {
                subtitleView.setTextColor(themedContext.getResources().getColor(SheetColorRes.SUBTITLE_NEW_STYLE));
            } else {
                subtitleView.setTextColor(themedContext.getResources().getColor(SheetColorRes.SUBTITLE));
            }
        }

        if (handleBar != null) {
            if (SheetCompatUtils.shouldUseFallback(themedContext)) {
                handleBar.setBackground(res.getDrawable(SheetDrawableRes.HANDLE_BAR_PAD));
            } else {
                handleBar.setBackground(res.getDrawable(SheetDrawableRes.HANDLE_BAR));
            }
        }
        if (closeButton != null) {
            // A tint set through setCloseIconTint takes precedence, so a theme change keeps the
            // caller's colour instead of restoring the default icon.
            if (tintOverride) {
                setCloseIconTint(tintColor);
            } else if (SheetCompatUtils.shouldUseFallback(themedContext)) {
                int iconRes;
                if (SheetCompatUtils.isNotHoverEnabled() && VRomVersionUtils.getMergedRomVersion(themedContext) <= 14) {
                    iconRes = SheetDrawableRes.CLOSE_PAD_LEGACY;
                } else if (SheetCompatUtils.isNewerOsVersion(themedContext)) {
                    // On newer OS fallback layouts, the close icon view is enlarged to 30dp by
                    // 30dp before the pad icon is applied.
                    ViewGroup.LayoutParams lp = closeButton.getButtonIcon().getLayoutParams();
                    lp.width = VPixelUtils.dp2Px(30.0f);
                    lp.height = VPixelUtils.dp2Px(30.0f);
                    closeButton.getButtonIcon().setLayoutParams(lp);
                    iconRes = SheetDrawableRes.CLOSE_PAD;
                } else {
                    iconRes = SheetDrawableRes.CLOSE_PAD;
                }
                // Under a global theme the plain drawable is used. On the domestic 16 style, a
                // themed symbol is bound with the chosen drawable as its fallback.
                if (VGlobalThemeUtils.isApplyGlobalTheme(themedContext)) {
                    closeButton.setBackground(res.getDrawable(iconRes));
                } else {
                    if (VRomVersionUtils.isDomesticStyle16(themedContext)) {
                        applyButtonIcon(closeButton, 1060978,
                                SymbolType.VTOOLBAR_ICON_SLIDE, ColorType.ICON_G2, iconRes, 0);
                    } else {
                        closeButton.setBackground(res.getDrawable(iconRes));
                    }
                }
            } else if (SheetCompatUtils.isLegacyOsVersion(themedContext)) {
                closeButton.setBackground(res.getDrawable(SheetDrawableRes.CLOSE_LEGACY));
            } else {
                closeButton.setBackground(res.getDrawable(SheetDrawableRes.CLOSE));
            }
        }
        if (primaryButton != null) {
            // Same priority as setupContentView: topOffset first, then the bottomOffset and
            // colorLevel pair.
            if (sheetParams.topOffset != 0) {
                primaryButton.setBackground(
                        themedContext.getResources().getDrawable(sheetParams.topOffset));
            } else if (sheetParams.bottomOffset != 0 && sheetParams.colorLevel != 0) {
                if (VGlobalThemeUtils.isApplyGlobalTheme(themedContext)) {
                    primaryButton.setBackground(res.getDrawable(sheetParams.colorLevel));
                } else {
                    if (VRomVersionUtils.isDomesticStyle16(themedContext)) {
                        applyButtonIcon(primaryButton, sheetParams.bottomOffset, sheetParams.symbolType,
                                sheetParams.secondaryColorType, sheetParams.colorLevel, 0);
                    } else {
                        primaryButton.setBackground(res.getDrawable(sheetParams.colorLevel));
                    }
                }
            }
        }
        // Same priority for the secondary button: rightOffset first, then the gravity and mode
        // pair.
        if (secondaryButton != null) {
            if (sheetParams.rightOffset != 0) {
                secondaryButton.setBackground(
                        themedContext.getResources().getDrawable(sheetParams.rightOffset));
            } else if (sheetParams.gravity != 0 && sheetParams.mode != 0) {
                if (VGlobalThemeUtils.isApplyGlobalTheme(themedContext)) {
                    secondaryButton.setBackground(res.getDrawable(sheetParams.mode));
                } else {
                    if (VRomVersionUtils.isDomesticStyle16(themedContext)) {
                        applyButtonIcon(secondaryButton, sheetParams.gravity, sheetParams.secondarySymbolType,
                                sheetParams.colorType, sheetParams.mode, 0);
                    } else {
                        secondaryButton.setBackground(res.getDrawable(sheetParams.mode));
                    }
                }
            }
        }
    }

    /**
     * Calls View.setNightMode by reflection. Any failure, such as a missing method or refused
     * access, is swallowed and leaves the view unchanged.
     */
    private void setViewNightMode(View view, int nightMode) {
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            Method method = viewClass.getDeclaredMethod("setNightMode", new Class[] { int.class });
            method.setAccessible(true);
            method.invoke(view, nightMode);
        } catch (Exception ignored) {
        }
    }

    private void applyButtonIcon(VHotspotButton button, int iconRes, SymbolType symbolType,
                                 ColorType colorType, int fallbackRes, int colorInt) {
        // The symbol follows the theme and falls back to the drawable resource without the symbol font.
        if (colorInt != 0) {
            DrawableTintHelper.getInstance()
                    .bindToViewDefault(button, new DrawableTintHelper.DrawableBuilder().setSymbolId(iconRes)
                            .setSymbolType(symbolType)
                            .setColorType(colorType)
                            .putColor(0, colorInt)
                            .setDefaultResId(fallbackRes));
        } else {
            DrawableTintHelper.getInstance()
                    .bindToViewDefault(button, new DrawableTintHelper.DrawableBuilder().setSymbolId(iconRes)
                            .setSymbolType(symbolType)
                            .setColorType(colorType)
                            .setDefaultResId(fallbackRes));
        }
    }

    /**
     * Assembles the sheet with the header first and the body second, so the header sits above the
     * body. removeAllViews makes repeated calls replace the old children instead of stacking them.
     * layoutResID is inflated only when no view is given. Returns the container for
     * Dialog.setContentView.
     */
    private View initContentView(int layoutResID, @Nullable View view,
                                 @Nullable ViewGroup.LayoutParams params) {
        ensureContainer();
        CoordinatorLayout coordinator = container.findViewById(SheetIdRes.COORDINATOR);
        if (layoutResID != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResID, coordinator, false);
        }
        setupContentView();
        applyColors(themedContext.getResources());
        roundRectLayout.setBackgroundCardStyle(backgroundCardStyle);
        roundRectLayout.applyBackground();
        roundRectLayout.removeAllViews();
        if (contentView != null) {
            roundRectLayout.addView(contentView);
        }
        if (params == null) {
            roundRectLayout.addView(view);
        } else {
            roundRectLayout.addView(view, params);
        }
        // With touchPassthrough on, no listener is set on the outside view, so taps around the
        // sheet do not cancel it here.
        if (!touchPassthrough) {
            outsideView = coordinator.findViewById(SheetIdRes.OUTSIDE);
            outsideView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (cancelable && isShowing() && shouldCloseOnTouchOutside()) {
                        cancel();
                    }
                }
            });
        }
        // Exposes dismissal to accessibility services only while cancelable. A dismiss request
        // then goes through the same cancel() path as the close button.
        ViewCompat.setAccessibilityDelegate(roundRectLayout, new AccessibilityDelegateCompat() {
            @Override public void onInitializeAccessibilityNodeInfo(
                    View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }

            @Override public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });

        // Returning true consumes every touch that reaches the sheet. Taps on the sheet never fall
        // through to the outside view or to the dialog's onTouchEvent.
        roundRectLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return container;
    }

    /**
     * Must run after the setters, because the setContentView overrides and setTitle only store
     * values. It passes layout id 0, so only the stored customView and its layout params are used.
     */
    public void applyContentView() {
        SheetItemHolder params = sheetParams;
        super.setContentView(initContentView(0, params.customView, params.layoutParams));
    }

    /**
     * Re-themes only when followSystemUiMode is on and uiMode has changed. behavior is non-null
     * whenever roundRectLayout is, because ensureContainer creates both. Unlike
     * onConfigurationChanged, it does not set the blur auto-clip.
     */
    public void updateForConfiguration(Configuration newConfig) {
        responsiveHelper.onConfigurationChanged(newConfig);
        int newUiMode = newConfig.uiMode;
        if (followSystemUiMode && lastUiMode != newUiMode) {
            lastUiMode = newUiMode;
            Resources res = themedContext.getResources();
            if (roundRectLayout != null) {
                roundRectLayout.applyBackground();
                if (blurEnabled) {
                    if (blurNightModeSet) {
                        roundRectLayout.setBlurNightMode(blurNightMode);
                    }
                    if (blurContentTypeSet) {
                        roundRectLayout.setBlurContentType(blurContentType);
                    }
                    roundRectLayout.setBlurWindow(true);
                    roundRectLayout.setBlurType(blurType);
                    roundRectLayout.setBlurEnable(blurEnabled);
                }
            }
            applyColors(res);
            // The scrim follows the new mode immediately. Night gives 256 * 0.6 = 153.6, truncated
            // to 153. Day gives 76.
            if (!fullScreenFlag && scrimDrawable != null) {
                float alphaFloat = VThemeIconUtils.isNightMode(themedContext) ? 0.6f : 0.3f;
                scrimAlpha = (int) (256 * alphaFloat);
                scrimDrawable.setAlpha(scrimAlpha);
            }
        }
        // Runs on every configuration change, even without a uiMode change, because the
        // behaviour's rounded-corner decision can depend on the new layout.
        if (roundRectLayout != null) {
            roundRectLayout.setMaterialClipEnabled(behavior.shouldUseRoundCorner());
        }
    }

    /**
     * The first call builds the container, so callers may use the behaviour before the content is
     * applied.
     */
    @NonNull public VBottomSheetBehavior<LinearLayout> getBehavior() {
        if (behavior == null) {
            ensureContainer();
        }
        return behavior;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void showCloseIcon() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when accessibility is on and touch exploration is active. Services that do
     * not explore by touch do not count.
     */
    boolean isAccessibilityEnabled() {
        AccessibilityManager manager =
                (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Does nothing until the header has a close button, meaning after applyContentView. The tint
     * is recorded only after a drawable is found, so applyColors can reapply it on the next theme
     * change.
     */
    public void setCloseIconTint(int color) {
        if (closeButton != null) {
            VectorDrawable vectorDrawable =
                    (VectorDrawable) themedContext.getResources().getDrawable(SheetDrawableRes.CLOSE_TINTABLE);
            if (vectorDrawable == null) {
                return;
            }
            vectorDrawable.setTint(color);
            closeButton.setBackground(vectorDrawable);
            tintOverride = true;
            tintColor = color;
            // When the primary button shows a symbol icon, it gets the same colour as the close
            // icon.
            if (sheetParams.bottomOffset != 0 && VRomVersionUtils.isDomesticStyle16(themedContext)) {
                applyButtonIcon(primaryButton, sheetParams.bottomOffset, sheetParams.symbolType,
                        sheetParams.secondaryColorType, sheetParams.colorLevel, color);
            }
        }
    }

    public void setSheetBackground(Drawable drawable) {
        if (roundRectLayout == null) {
            ensureContainer();
        }
        // The sheet's night mode is set to 0 before the background is replaced.
        setViewNightMode(roundRectLayout, 0);
        roundRectLayout.setBackground(drawable);
    }

    /**
     * Requires the behaviour to exist, which means after ensureContainer or getBehavior. Once
     * removed, state changes no longer update the state fields, the handle bar or the divider.
     */
    public void removeSheetCallback() {
        behavior.removeCallback(sheetCallback);
    }

    /**
     * Replaces the close button's default action. The listener must be non-null because it is
     * called unconditionally, before the dialog cancels. It has no effect before the header is
     * built.
     */
    public void setCloseButtonListener(final View.OnClickListener listener) {
        View.OnClickListener wrappedListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                listener.onClick(view);
                if (isShowing()) {
                    cancel();
                }
            }
        };
        if (closeButton != null) {
            closeButton.setOnClickListener(wrappedListener);
        }
    }

    /**
     * Stored for the next header build and for the accessibility window title in onCreate. An
     * already-built titleView keeps its old text.
     */
    public void setTitleText(String text) {
        sheetParams.title = text;
        titleText = text;
    }

    @Deprecated public void setFullHeight() {
        fullHeight = true;
    }

    /**
     * The theme attribute is read at most once. After that, the cached value is returned,
     * including a value set by setCanceledOnTouchOutside.
     */
    boolean shouldCloseOnTouchOutside() {
        if (!attrsLoaded) {
            TypedArray a =
                    getContext().obtainStyledAttributes(new int[] { android.R.attr.windowCloseOnTouchOutside });
            closeOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            attrsLoaded = true;
        }
        return closeOnTouchOutside;
    }

    /**
     * Does nothing while a fade-out is running. It cancels the fade-in so only one animator writes
     * scrimAlpha. The fade starts from the current alpha, so a fade-in stopped at 40 fades from 40
     * to 0 over 300 ms. Full-screen sheets have no scrim, so nothing animates and the dialog is
     * not cancelled from here.
     */
    public void startFadeOut() {
        if (exitAnimator != null && exitAnimator.isRunning()) {
            return;
        }
        if (enterAnimator != null && enterAnimator.isRunning()) {
            enterAnimator.cancel();
        }

        if (!fullScreenFlag) {
            PathInterpolator customCurve = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
            exitAnimator = ValueAnimator.ofInt(scrimAlpha, 0);
            exitAnimator.setDuration(300);
            exitAnimator.setInterpolator(customCurve);
            exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    scrimAlpha = (Integer) exitAnimator.getAnimatedValue();
                    scrimDrawable.setAlpha(scrimAlpha);
                }
            });
            exitAnimator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    // While exitRunning is true, cancel() leaves the dialog open, so the sheet and
                    // the scrim finish together.
                    exitRunning = true;
                }

                @Override public void onAnimationEnd(Animator animation) {
                    exitRunning = false;
                    // The dialog closes only when the fade ends. The isShowing check skips the
                    // cancel if something else already closed it.
                    if (isShowing()) {
                        cancel();
                    }
                }

                @Override public void onAnimationCancel(Animator animation) {
                }

                @Override public void onAnimationRepeat(Animator animation) {
                }
            });
            exitAnimator.start();
        }
    }

    @Override public void cancel() {
        // Before the window is attached or after it is detached, roundRectLayout and the behavior
        // may not be set up, so a showing dialog is cancelled directly without the hide animation.
        if (!attachedToWindow) {
            if (isShowing()) {
                super.cancel();
            }
            return;
        }
        // On ROM 15 or newer with API 35 or higher, a refresh-rate boost is requested for the
        // exit. It is released 650 ms later unless acquire returned -1.
        if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= 35) {
            long refreshResult = RefreshRateRequester.acquire("Animation", "VSheetDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600,
                    android.os.Process.myPid(), 0, 0, 0);
            VLogUtils.d("VBottomSheetDialog", "RefreshRateRequester result =" + refreshResult);
            if (refreshResult != -1) {
                this.handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        RefreshRateRequester.release(refreshResult);
                    }
                }, 650);
            }
        }
        // While attached, cancel works in two passes. The first sets state 5 so the sheet slides
        // out. A later call, from onStateChanged or the fade's end, finds state 5 and really
        // cancels unless the fade-out is still running. pendingExit is cleared on every pass.
        VBottomSheetBehavior<LinearLayout> behavior = getBehavior();
        if (behavior.currentState != 5) {
            behavior.setState(5);
        } else if (!exitRunning) {
            roundRectLayout.setVisibility(View.INVISIBLE);
            getBehavior().dispatchDragStateChanged(4);
            super.cancel();
        }
        pendingExit = false;
    }

    /**
     * Closes at once without the slide: the sheet is hidden, the behaviour is told the drag state
     * is 4, and the scrim is cleared so no leftover alpha shows on the next show().
     */
    @Override public void dismiss() {
        if (!attachedToWindow) {
            if (isShowing()) {
                super.dismiss();
            }
            return;
        }
        roundRectLayout.setVisibility(View.INVISIBLE);
        getBehavior().dispatchDragStateChanged(4);
        scrimAlpha = 0;
        scrimDrawable.setAlpha(scrimAlpha);
        super.dismiss();
    }

    /**
     * On pads, hover events from pointer devices feed the hover effect unless the sheet is
     * settling. The event is still dispatched normally afterwards.
     */
    @Override public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        if (isPad && !getBehavior().isSettling() && ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER)
                != 0)) {
            int actionMasked = ev.getAction();
            if (actionMasked == MotionEvent.ACTION_HOVER_MOVE
                    || actionMasked == MotionEvent.ACTION_HOVER_ENTER
                    || actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                hoverHelper.dispatchHoverEvent(ev);
            }
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    /**
     * Same filter for touch events from pointer devices. The helper only observes them, and normal
     * dispatch follows.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        if (isPad && !getBehavior().isSettling() && ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER)
                 != 0)) {
            int actionMasked = event.getAction();
            if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_MOVE
                    || actionMasked == MotionEvent.ACTION_UP
                    || actionMasked == MotionEvent.ACTION_CANCEL) {
                hoverHelper.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(themedContext);
    }

    /**
     * Read in onAttachedToWindow and in onCreate, so it must be set before show().
     */
    public void setEdgeToEdge(boolean edgeToEdge) {
        this.edgeToEdge = edgeToEdge;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        Window window = getWindow();
        // Edge-to-edge applies only on API 30 (R) and above. The containers stop fitting system
        // windows so the sheet can draw behind the bars, and the navigation bar becomes
        // transparent with no enforced contrast.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean enableEdgeToEdge = edgeToEdge;
            if (container != null) {
                container.setFitsSystemWindows(!enableEdgeToEdge);
            }
            if (coordinatorLayout != null) {
                coordinatorLayout.setFitsSystemWindows(!enableEdgeToEdge);
            }
            if (enableEdgeToEdge) {
                int sysVis = getWindow().getDecorView().getSystemUiVisibility();
                int flag = cancelOnTouchDefault
                        ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        : View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(sysVis | flag);
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setNavigationBarContrastEnforced(false);
            }
        }
    }

    @Override public void onBackPressed() {
        VLogUtils.d("VBottomSheetDialog", "onBackPressed" + pendingExit + currentState);
        // A non-cancelable sheet whose close button is hidden first collapses to state 4 and
        // leaves default back handling only for a sheet already at 4. Otherwise, a pending exit
        // returns to previousState. Example: a sheet moved from 4 to 6 goes back to 4 instead of
        // closing.
        if (closeButton != null
                && closeButton.getVisibility() == View.GONE
                && !cancelable) {
            if (getBehavior().getState() != 4) {
                getBehavior().setState(4);
            } else {
                super.onBackPressed();
            }
        } else if (pendingExit && currentState != 4) {
            getBehavior().setState(previousState);
            pendingExit = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * If the behaviour does not exist yet, the stored result is applied when ensureContainer
     * creates it.
     */
    @Override public void onBindResponsive(ResponsiveResult responsiveInfo) {
        this.responsiveHost = responsiveInfo;
        if (behavior != null) {
            behavior.setDeviceInfo(responsiveInfo);
        }
    }

    /**
     * Called through ComponentCallbacks while registered, from onStart to onStop. It does the same
     * theme work as updateForConfiguration and also sets the blur auto-clip from the
     * rounded-corner decision.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        responsiveHelper.onConfigurationChanged(newConfig);
        int newUiMode = newConfig.uiMode;
        if (followSystemUiMode && lastUiMode != newUiMode) {
            lastUiMode = newUiMode;
            Resources res = themedContext.getResources();
            if (roundRectLayout != null) {
                roundRectLayout.applyBackground();
                if (blurEnabled) {
                    if (blurNightModeSet) {
                        roundRectLayout.setBlurNightMode(blurNightMode);
                    }
                    if (blurContentTypeSet) {
                        roundRectLayout.setBlurContentType(blurContentType);
                    }
                    roundRectLayout.setBlurWindow(true);
                    roundRectLayout.setBlurType(blurType);
                    roundRectLayout.setBlurAutoClipToOutline(behavior.shouldUseRoundCorner());
                    roundRectLayout.setBlurEnable(blurEnabled);
                }
            }
            applyColors(res);
            if (!fullScreenFlag && scrimDrawable != null) {
                float alphaFloat = VThemeIconUtils.isNightMode(themedContext) ? 0.6f : 0.3f;
                scrimAlpha = (int) (256 * alphaFloat);
                scrimDrawable.setAlpha(scrimAlpha);
            }
        }
        if (roundRectLayout != null) {
            roundRectLayout.setMaterialClipEnabled(behavior.shouldUseRoundCorner());
        }
    }

    /**
     * Runs from the first show(). The window setup below depends on fields that must be set before
     * then.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.addFlags(Integer.MIN_VALUE);
            // Only when touch exploration is on does the window get a title for screen readers. It
            // uses titleText, or the framework's popup_window_default_title string when titleText
            // is empty and that string exists.
            if (isAccessibilityEnabled()) {
                if (!VStringUtils.isEmpty(titleText)) {
                    window.setTitle(titleText);
                } else {
                    int defTitleId = getContext().getResources()
                            .getIdentifier("popup_window_default_title", "string", "android");
                    if (defTitleId != 0) {
                        window.setTitle(getContext().getString(defTitleId));
                    }
                }
            }
            // Needs roundRectLayout, so applyContentView must have run before the first show() of
            // a full-height sheet.
            if (fullHeight) {
                roundRectLayout.requestBlurRefresh();
                getBehavior().setNavigationBarInsetRequested();
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            getBehavior().setStatusBarInsetEnabled(edgeToEdge);
            getBehavior().setBottomPaddingEnabled(draggableFlag);
            // setGravity and setLayout are called again below. The final window gravity comes from
            // sheetParams.maxLines and the final width from sheetParams.selectedIndex.
            window.setLayout(windowWidth, windowHeight);
            window.setSoftInputMode(softInputMode);
            if (windowGravity != -1) {
                window.setGravity(windowGravity);
            }
            // The window does its own dimming and animation with neither mechanism: the scrim
            // drawable supplies the shade and the spring supplies the motion.
            window.setDimAmount(0.0f);
            window.setWindowAnimations(0);
            window.setGravity(sheetParams.maxLines);
            window.setLayout(sheetParams.selectedIndex, windowHeight);
            // The scrim starts fully transparent and onStart fades it in.
            scrimDrawable.setAlpha(0);
            window.setBackgroundDrawable(scrimDrawable);
            isPad = VDeviceUtils.isPad();
            if (isPad) {
                hoverHelper.attachHoverEffect((ViewGroup) window.getDecorView(), themedContext);
                // The three lists are parallel, so index i of each describes one target. The
                // handle bar gets a 60 by 20 hotspot, and the close, primary and secondary buttons
                // get 36 by 36.
                List<View> targets = new ArrayList<>();
                List<Integer> hoverHotspotWidths = new ArrayList<>();
                List<Integer> hoverHotspotHeights = new ArrayList<>();
                targets.add(handleBar);
                targets.add(closeButton);
                targets.add(primaryButton);
                targets.add(secondaryButton);
                hoverHotspotWidths.add(60);
                hoverHotspotWidths.add(36);
                hoverHotspotWidths.add(36);
                hoverHotspotWidths.add(36);
                hoverHotspotHeights.add(20);
                hoverHotspotHeights.add(36);
                hoverHotspotHeights.add(36);
                hoverHotspotHeights.add(36);
                hoverHelper.addHoverTargets(bottomSheetContent, targets, hoverHotspotWidths,
                        hoverHotspotHeights, 8);
            }
        }
    }

    /**
     * From here on, cancel() and dismiss() close a dialog that is still showing without the hide
     * animation, and otherwise do nothing.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    /**
     * Required by ComponentCallbacks. Low-memory signals are ignored.
     */
    @Override public void onLowMemory() {
    }

    @Override public void onResponsiveLayout(Configuration config,
                                             ResponsiveResult responsiveInfo, boolean isInResponsive) {
        // Stored even before the behaviour exists, so ensureContainer can apply it later.
        responsiveHost = responsiveInfo;
        VLogUtils.d("VBottomSheetDialog", "onResponsiveLayout");
        if (behavior != null) {
            behavior.setDeviceInfo(responsiveInfo);
        }
        // The title and subtitle are hidden or shown only once a header exists. INVISIBLE keeps
        // the header height unchanged.
        if (contentView != null) {
            if (shouldHideTitle(responsiveInfo)) {
                if (titleView != null) {
                    titleView.setVisibility(View.INVISIBLE);
                }
                if (subtitleView != null) {
                    subtitleView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
                if (subtitleView != null) {
                    subtitleView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs on every show. On hover-enabled devices, blur is switched off before the blur setup
     * below. A behaviour left in state 5 by an earlier cancel is moved to 4 so the sheet can
     * appear again.
     */
    @Override protected void onStart() {
        super.onStart();
        if (SheetCompatUtils.isHoverEnabled()) {
            blurEnabled = false;
        }
        if (registerCallbacks && themedContext != null && themedContext.getApplicationContext()
                != null) {
            themedContext.registerComponentCallbacks(this);
        }
        if (behavior != null && behavior.getState() == 5) {
            behavior.setStateIfValid(4);
        }
        if (roundRectLayout != null) {
            if (blurEnabled) {
                if (blurNightModeSet) {
                    roundRectLayout.setBlurNightMode(blurNightMode);
                }
                if (blurContentTypeSet) {
                    roundRectLayout.setBlurContentType(blurContentType);
                }
                roundRectLayout.setBlurWindow(true);
                roundRectLayout.setBlurType(blurType);
                roundRectLayout.setBlurAutoClipToOutline(behavior.shouldUseRoundCorner());
                roundRectLayout.setBlurEnable(blurEnabled);
            }
            // With animations off or skipEnterAnimation set, the sheet and the scrim go straight
            // to their final look. Example: day mode with followSystemUiMode gives alpha 76.
            if (isAnimatorDurationZero() || skipEnterAnimation) {
                getBehavior().dispatchStateChanged();
                roundRectLayout.setVisibility(View.VISIBLE);
                getBehavior().dispatchDragStateChanged(0);
                if (!fullScreenFlag) {
                    float alphaFloat = followSystemUiMode ?
                            VThemeIconUtils.isNightMode(themedContext) ? 0.6f : 0.3f :
                            scrimAlphaDefault;
                    scrimAlpha = (int) (256 * alphaFloat);
                    scrimDrawable.setAlpha(scrimAlpha);
                }
                return;
            }
            // The spring needs the laid-out position of the sheet, so it is built on the next
            // global layout. The listener removes itself, so this runs once per onStart.
            roundRectLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override public void onGlobalLayout() {
                            roundRectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int parentHeight = ((View) roundRectLayout.getParent()).getHeight();
                            int currentTop = roundRectLayout.getTop();
                            springAnimator = new SpringAnimation(
                                    roundRectLayout, DynamicAnimation.TRANSLATION_Y, 0.0f);
                            // The spring starts with the sheet just below its parent. Example:
                            // parent height 2000 and top 1200 gives a start offset of 800, moving
                            // to 0.
                            float initialOffset = parentHeight - currentTop;
                            springAnimator.setStartValue(initialOffset);
                            springAnimator.getSpring().setStiffness(800f);
                            // A damping ratio above 1 is overdamped, so the sheet settles without
                            // bouncing.
                            springAnimator.getSpring().setDampingRatio(1.1F);
                            springAnimator.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
                                @Override
                                public void onAnimationUpdate(DynamicAnimation property,
                                                              float value, float velocity) {
                                    // Reports the visual top, layout top plus translation, as
                                    // slide progress. In the example above, the first frame
                                    // reports 2000.
                                    getBehavior().dispatchOnSlide((int) (roundRectLayout.getTop() + value));
                                    // The sheet becomes visible on the first spring frame, after
                                    // it has already been moved below the screen.
                                    if (roundRectLayout.getVisibility() != View.VISIBLE) {
                                        roundRectLayout.setVisibility(View.VISIBLE);
                                        getBehavior().dispatchDragStateChanged(0);
                                    }
                                }
                            });
                            springAnimator.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                                @Override public void onAnimationEnd(DynamicAnimation property,
                                                                     boolean cancelled, float value, float velocity) {
                                    // When the spring ends, the behaviour dispatches its state,
                                    // and on pads the hover hotspots move to the final positions.
                                    getBehavior().dispatchStateChanged();
                                    if (isPad) {
                                        if (handleBar != null) {
                                            hoverHelper.updateTargetPosition(handleBar);
                                        }
                                        hoverHelper.updateAllTargetsPosition();
                                    }
                                }
                            });
                            // The offset is applied before the post, so the first drawn frame
                            // shows the sheet below the screen and not at its final place.
                            roundRectLayout.setTranslationY(initialOffset);
                            boolean shouldAnimateAlpha = false;
                            if (!fullScreenFlag) {
                                float targetAlpha = followSystemUiMode ?
                                        VThemeIconUtils.isNightMode(themedContext) ? 0.6f : 0.3f :
                                        scrimAlphaDefault;
                                // The fade-in runs from the current alpha to the target, for
                                // example from 0 to 153 at night. It lags the spring by 50 ms.
                                enterAnimator = ValueAnimator.ofInt(scrimAlpha, (int) (256 * targetAlpha));
                                enterAnimator.setDuration(300);
                                enterAnimator.setInterpolator(
                                        new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                                enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                                        scrimAlpha = (Integer) enterAnimator.getAnimatedValue();
                                        scrimDrawable.setAlpha(scrimAlpha);
                                    }
                                });
                                enterAnimator.setStartDelay(50);
                                shouldAnimateAlpha = true;
                            }
                            // On ROM 15 or newer with API 35 or higher, or on versions above Vos
                            // 6.0, a refresh-rate boost is requested for the enter animation and
                            // released 650 ms later unless acquire returned -1.
                            if ((VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= 35)
                                    || VRomVersionUtils.isGreaterThanVos6_0(themedContext)) {
                                long refreshResult = RefreshRateRequester.acquire("Animation", "VSheetDialogEnter for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600,
                                        android.os.Process.myPid(), 0, 0, 0);
                                VLogUtils.d("VBottomSheetDialog", "RefreshRateRequester result =" + refreshResult);
                                if (refreshResult != -1) {
                                    handler.postDelayed(new Runnable() {
                                        @Override public void run() {
                                            RefreshRateRequester.release(refreshResult);
                                        }
                                    }, 650);
                                }
                            }

                            final boolean shouldAnimateAlphaFinal = shouldAnimateAlpha;
                            // Posting starts both animations on the next frame, after the
                            // translated position has been laid out.
                            roundRectLayout.post(new Runnable() {
                                @Override public void run() {
                                    springAnimator.start();
                                    if (shouldAnimateAlphaFinal) {
                                        enterAnimator.start();
                                    }
                                }
                            });
                        }
                    });
            // Forces a layout pass, so the global layout listener above fires even when nothing
            // else changed.
            roundRectLayout.requestLayout();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (registerCallbacks && themedContext != null && themedContext.getApplicationContext()
                != null) {
            themedContext.unregisterComponentCallbacks(this);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if ((baseContext instanceof Activity) && fullScreenFlag && touchPassthrough) {
            return ((Activity) baseContext).dispatchTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The behaviour's hideable flag is updated only on a real change and only once the behaviour
     * exists. A later ensureContainer reads the current value anyway.
     */
    @Override public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        if (cancelable != flag) {
            cancelable = flag;
            if (behavior != null) {
                behavior.setHideable(flag);
            }
        }
    }

    @Override public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Enabling touch-outside cancelling also makes the sheet cancelable, but only the field
        // changes here, not the behaviour. attrsLoaded keeps the theme attribute from overwriting
        // the explicit choice.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        closeOnTouchOutside = cancel;
        attrsLoaded = true;
    }

    /**
     * Only inflates and stores the view. coordinatorLayout, which is null before the container
     * exists, is used only to build layout params. applyContentView installs the view, and a
     * layout id of 0 is ignored.
     */
    @Override public void setContentView(@LayoutRes int layoutResID) {
        if (layoutResID != 0) {
            sheetParams.customView =
                    getLayoutInflater().inflate(layoutResID, coordinatorLayout, false);
        }
    }

    @Override public void setTitle(int titleId) {
        // Resolved through themedContext and stored for the next header build and for the
        // accessibility window title.
        sheetParams.title = themedContext.getString(titleId);
        titleText = themedContext.getString(titleId);
    }

    @Override public void show() {
        super.show();
        VLogUtils.i("VBottomSheetDialog", "bottomsheetdialog show");
        // With blurOnShow set, a UI mode change that happened while hidden is caught on show():
        // the background and the header colours are reapplied and lastUiMode is updated.
        if (blurOnShow && themedContext.getResources().getConfiguration().uiMode != lastUiMode) {
            Resources res = themedContext.getResources();
            lastUiMode = themedContext.getResources().getConfiguration().uiMode;
            if (roundRectLayout != null) {
                roundRectLayout.applyBackground();
                applyColors(res);
            }
        }
    }

    @Override public void setContentView(View view) {
        // Stores the view only. applyContentView puts it into the sheet, with no explicit layout
        // params.
        sheetParams.customView = view;
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        SheetItemHolder items = sheetParams;
        items.customView = view;
        items.layoutParams = params;
    }

    public interface SheetListener {
    }
}
