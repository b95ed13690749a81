/*
 * Hosts a draggable bottom sheet in a FrameLayout that starts GONE. Setters store title,
 * description, images, content and footer in a SheetItem, inflateContent() builds the views from
 * it, and show() and dismiss() move the sheet in and out. ensureContainer() lazily inflates the
 * container and attaches a VBottomSheetBehavior to the rounded sheet body; its events return
 * through behaviorCallback and drive the footer offset, divider, handle bar, hover helper and
 * dismissal. Header setters must run before inflateContent(), and show() expects inflateContent()
 * to have run. When dimming is on, a scrim fades in with the slide and fades out on settling.
 */
package com.torviria.widget.sheet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ViewDragHelper;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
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
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import app.tint.DrawableTintHelper;

/**
 * Implementing ResponsiveHost supplies getResponsiveSubject(), onBindResponsive() and
 * onResponsiveLayout(). Through them the ResponsiveResult reaches the behavior, and title
 * visibility follows the window layout.
 */
public class VBottomSheet extends FrameLayout implements ResponsiveHost {
    /**
     * Fades the scrim in. A new one is built on each animated show. animateOut() cancels it if it
     * is still running, so the fade-out starts from whatever alpha the fade-in had reached.
     */
    private ValueAnimator showAnimator;
    /**
     * Spring on the sheet body's translationY that slides it up to 0. It is rebuilt inside the
     * layout listener on every animated show.
     */
    private SpringAnimation slideSpring;

    private static final String TAG = "VBottomSheetDialog";

    private static final int TITLE_DESC_STYLE = 1;

    private Context context;

    /**
     * Gates both scrim animators. While false, animateIn() starts only the slide and animateOut()
     * does nothing.
     */
    private boolean dimEnabled = false;
    /**
     * Scrim strength used only when followSystemDarkMode is false. It is scaled by 256 to get the
     * target alpha, so 0.3 gives (int) 76.8 = 76.
     */
    private float dimAmount = 0.3f;
    /**
     * Background of the coordinator layout. ensureContainer() resets its alpha to 0 on every call,
     * so each content build starts with a transparent scrim.
     */
    private Drawable scrimDrawable = new ColorDrawable(Color.BLACK);
    /**
     * Last alpha written to the scrim. Both animators start from it, so a fade-out interrupting a
     * fade-in continues smoothly, for example from 40 down to 0.
     */
    private int scrimAlpha = 0;

    /**
     * When true, the scrim target comes from the night-mode check (0.6 or 0.3). A uiMode change
     * then reapplies the background, blur and colors in onConfigurationChanged().
     */
    private boolean followSystemDarkMode = true;

    /**
     * shouldHideTitle() returns false while this is false, so the title and description always
     * stay visible.
     */
    private boolean tabletLayoutEnabled = false;

    /**
     * Is the {@link VBottomSheetBehavior} hideable.
     */
    boolean cancelable = true;
    /**
     * Only recorded by setCanceledOnTouchOutside(); no shown code reads it.
     */
    private boolean canceledOnTouchSet;
    /**
     * Checked together with cancelable and visibility by the outside-tap listener installed in
     * addContentView().
     */
    private boolean canceledOnTouchOutside = true;
    /**
     * Whether at global theme feature.
     */
    private boolean globalThemeApplied = false;
    /**
     * Whether cannot touch outside side.
     */
    private boolean nonTouchable = false;

    /**
     * {@code true} if the radius of bottom sheet should follow system.
     */
    private boolean followSystemRadius = true;

    /**
     * {@code true} if the background style is card.
     */
    private boolean backgroundCardStyle = false;


    /**
     * Stored by setDismissWithAnimation() and returned by getDismissWithAnimation(). dismiss()
     * does not consult it.
     */
    boolean dismissWithAnimation;

    /**
     * Whether a custom color of the close button is set.
     */
    private boolean closeButtonColorSet = false;
    /**
     * Remembered so setColors() can reapply the tint after a theme change rebuilds the close
     * button's background.
     */
    private int closeButtonColor = 0;


    /**
     * True while hideAnimator runs. dismiss() on an already-hidden behavior waits until it is
     * false before hiding the views, and show() clears it when cancelling the fade.
     */
    private boolean animating = false;

    /**
     * Scrim fade-out started by animateOut(). Its end listener calls dismiss() to finish hiding
     * the views.
     */
    private ValueAnimator hideAnimator;


    /***************** Views. **********************************************************************/

    private FrameLayout container;

    /**
     * Parent of the sheet body and holder of the scrim background. Its child with the OUTSIDE id
     * receives outside taps.
     */
    private CoordinatorLayout coordinatorLayout;

    /**
     * The visible sheet body. addContentView() rebuilds its children in the order header, content,
     * then footer.
     */
    private VCustomRoundRectLayout roundRectLayout;

    /**
     * Created once in ensureContainer(). Values set earlier (cancelable, maxHeight,
     * responsiveInfo) are pushed into it at that point.
     */
    private VBottomSheetBehavior<LinearLayout> behavior;

    /**
     * Type of the title layout.
     */
    private int titleType = 0;
    /**
     * 0 keeps the peek height at -1. 1 and 2 set a 150 dp peek height. Only 1 lets a tap on the
     * handle bar toggle between states 4 and 3.
     */
    private int dragMode = 0;

    /**
     * View of the title area.
     */
    private View contentRoot;
    /**
     * Only the icon header layout sets this, so it stays null for other headers and the icon code
     * paths skip it.
     */
    private ImageView titleImageView;
    /**
     * Found in built-in headers but not used further in the shown code.
     */
    private ViewGroup contentContainer;
    /**
     * Applied when drag handle bar is hidden.
     */
    private boolean handleBarHidden = false;
    /**
     * Applied when divider is hidden.
     */
    private boolean dividerHidden = false;

    /**
     * Set by the double-line and icon headers. setColors() and onResponsiveLayout() skip it while
     * it is null.
     */
    private TextView descriptionTextView;

    /**
     * Set to 19 whenever a built-in header is built. Exposed through getHandleBarHeightDp().
     */
    private int handleBarHeightDp;
    /**
     * Text view of title.
     */
    private TextView titleTextView;
    /**
     * Button of main.
     */
    private VHotspotButton mainBtn;
    /**
     * Button of close component.
     */
    private VHotspotButton closeBtn;
    /**
     * Hover view of titleBar
     */
    private ViewGroup listContainer;
    /**
     * Button of secondary button.
     */
    private VHotspotButton secondaryBtn;

    /**
     * Divider of title component.
     */
    private VDivider titleDivider;

    /**
     * The drag handle bar of the title area.
     */
    private VSheetHandleBar dragHandleBar;

    /**
     * The view of outside and top.
     */
    private View touchOutSide;

    /**
     * View of the footer.
     */
    private View footerView;

    /**
     * Max height of the bottom sheet.
     */
    private int maxHeight = -1;

    /**
     * Whether has changed.
     */
    private boolean hasChange = false;

    /**
     * The previous state of bottom sheet.
     */
    private int previousState = 0;

    /**
     * The current state of bottom sheet.
     */
    private int currentState = 0;

    /**
     * The last state of bottom sheet which has changed.
     */
    private int lastChangeState = 0;


    /**
     * Registered on the behavior in ensureContainer(). It is the only route by which drag, settle
     * and scroll events reach this view.
     */
    @NonNull
    private VBottomSheetBehavior.SheetCallback behaviorCallback =
            new VBottomSheetBehavior.SheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Reaching state 5 goes through dismiss(), the same path the close button and
                    // outside tap use. The second dismiss() branch then hides the views once the
                    // behavior's currentState is 5.
                    if (newState == 5) {
                        dismiss();
                    }
                    // Runs after dismiss() so the hasChange bookkeeping also sees the hidden
                    // state. onStateChange() ignores states other than 3, 4 and 6, apart from
                    // recording previousState.
                    onStateChange(newState);

                    if (dragHandleBar != null) {
                        dragHandleBar.setState(newState);
                    }
                    // 更新hover下的位移
                    if (padHoverEnabled && hoverManager != null) {
                        hoverManager.updateTargetPosition(dragHandleBar);
                        hoverManager.updateAllTargetsPosition();
                        if (newState == 1) {
                            hoverManager.resetPointer(false);
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset, int top, int bottom) {
                    if (footerView != null){
                        // Keeps the footer at its expanded screen position while the sheet slides
                        // between the expanded and collapsed offsets. With expandedOffset 100,
                        // collapsedOffset 500 and top 300, translationY is -200, cancelling the
                        // 200 px the sheet moved down. Below the collapsed offset it is clamped to
                        // -400, so the footer then moves with the sheet. At or above the expanded
                        // offset there is no shift.
                        if (top > getBehavior().getExpandedOffset() && top <=  getBehavior().collapsedOffset){
                            footerView.setTranslationY(getBehavior().getExpandedOffset() - top);
                        }else if (top > getBehavior().collapsedOffset){
                            footerView.setTranslationY(getBehavior().getExpandedOffset() - getBehavior().collapsedOffset);
                        }else {
                            footerView.setTranslationY(0);
                        }

                    }
                }

                @Override
                public void onChildScrollUpChanged(boolean moveUp) {
                    // The divider appears only while content can scroll up. INVISIBLE keeps its
                    // layout space so the header does not jump. dividerHidden suppresses it
                    // entirely.
                    if (titleDivider != null && !dividerHidden) {
                        if (moveUp) {
                            titleDivider.setVisibility(VISIBLE);
                        } else {
                            titleDivider.setVisibility(INVISIBLE);
                        }
                    }
                }

                @Override
                public void onDraggableStateChanged(@NonNull View bottomSheet, boolean draggable) {
                    // Shows the bar only when dragging is allowed and the bar is not explicitly
                    // hidden. INVISIBLE keeps the header height constant.
                    if (dragHandleBar != null) {
                        if (draggable && !handleBarHidden) {
                            dragHandleBar.setVisibility(VISIBLE);
                        } else {
                            dragHandleBar.setVisibility(INVISIBLE);
                        }
                    }
                }

                @Override
                public void onSettling() {
                    // 更新抬手位置
                    if (padHoverEnabled) {
                        hoverManager.resetPointer(false);
                    }
                    animateOut();
                }
            };

    /**
     * Blur settings are only stored here. animateIn() and a uiMode change copy them to the sheet
     * body, and the *Set flags ensure night mode and content type are pushed only when a caller
     * set them.
     */
    private boolean blurEnable = true;
    private boolean nightModeBlurSet = false;
    private boolean nightModeBlur = false;
    private boolean blurContentTypeSet = false;
    private int blurContentType = 0;
    private int blurType;
    private int blurRadius = -1;
    /**
     * Whether the blur effect is based on window blur.
     */
    private boolean blurWindow = false;
    /**
     * Parameters of the title area and the content.
     */
    private SheetItem params;

    /**
     * Created in the constructor. padHoverEnabled stays false until inflateContent() checks for a
     * pad, so the event overrides skip the helper before then.
     */
    private SheetHoverHelper hoverManager;
    private boolean padHoverEnabled;

    /**
     * Snapshot of the configuration's uiMode. onConfigurationChanged() compares against it to
     * detect a day/night switch.
     */
    private int uiMode;

    /**
     * Receives this view as host, so responsive callbacks arrive through onBindResponsive() and
     * onResponsiveLayout().
     */
    private ResponsiveManager responsiveHelper;
    /**
     * Cached so a behavior created later by ensureContainer() still receives the latest result.
     */
    private ResponsiveResult responsiveInfo;

    /**
     * Bound to the looper of the constructing thread. It is used to release refresh-rate requests
     * 650 ms after they are taken.
     */
    private final Handler handler = new Handler();
    public VBottomSheet(@NonNull Context context) {
        this(context, null);
    }

    public VBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VBottomSheet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        VLogUtils.d("vsheet_6.0.1.5", "new instance");
        this.hoverManager = new SheetHoverHelper();
        // All resource lookups and inflation go through this field. getContext() still returns the
        // context given to super, which getBehavior() uses for the container inflation and
        // close-button description.
        this.context = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context : ResMapManager.byRomVer(context);
        this.globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        this.params = new SheetItem();
        // Starts hidden so nothing draws until show() makes it visible.
        setVisibility(View.GONE);
        this.responsiveHelper = new ResponsiveManager();
        this.responsiveHelper.attachHost(this);
        this.responsiveHelper = new ResponsiveManager();
        this.responsiveHelper.attachHost(this);
        this.uiMode = context.getResources().getConfiguration().uiMode;
    }

    private FrameLayout ensureContainer() {
        // The container is inflated only once, into this view. The scrim reset below runs on every
        // call.
        if (container == null) {
            container = (FrameLayout) View.inflate(getContext(), SheetLayoutRes.CONTAINER, this);
            coordinatorLayout = container.findViewById(SheetIdRes.COORDINATOR);
            roundRectLayout = container.findViewById(SheetIdRes.SHEET);
            roundRectLayout.setClipToOutline(true);
            roundRectLayout.setOutlineSpotShadowColor(context.getResources().getColor(SheetColorRes.SHADOW));
            // The behavior is taken from the sheet body. Hideability, max height, peek height and
            // device info are applied now, because the matching setters only stored values while
            // no behavior existed.
            behavior = VBottomSheetBehavior.getBottomSheetBehavior(roundRectLayout);
            behavior.addCallback(behaviorCallback);
            behavior.setHideable(cancelable);
            behavior.setMaxHeight(maxHeight);
            behavior.setPeekHeight(-1);
            // Responsive info can arrive before the container exists, which is why it is cached in
            // responsiveInfo.
            if (responsiveInfo != null) {
                behavior.setDeviceInfo(responsiveInfo);
            }
            behavior.setSaveFlags(0);
        }
        scrimDrawable.setAlpha(0);
        coordinatorLayout.setBackground(scrimDrawable);
        return container;
    }

    private void inflateHeader() {
        // Picks the header in priority order: a custom titleView, which is kept only if no header
        // exists yet; a subtitle layout; the double-line layout; then the icon or button layouts.
        // Only the last path looks up the title, buttons, divider and close button, so with a
        // custom or subtitle header those fields stay null and later code skips them.
        SheetItem p = params;
        if (p.titleView != null) {
            if (contentRoot == null) {
                contentRoot = p.titleView;
            }
        } else if (p.subTitleView != null) {
            contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_WITH_FOOTER, null, false);
            // 将副标题视图加入顶部容器
            ViewGroup layoutTopList = contentRoot.findViewById(SheetIdRes.FOOTER_CONTAINER);
            // The caller's subtitle view is placed inside the layout's FOOTER_CONTAINER group.
            layoutTopList.addView(params.subTitleView);
            dragHandleBar = contentRoot.findViewById(SheetIdRes.HANDLE_BAR);
            if (handleBarHidden){
                dragHandleBar.setVisibility(GONE);
            }
            // The toggle applies only in dragMode 1 and only between states 4 and 3. A tap in any
            // other state does nothing.
            dragHandleBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dragMode == 1) {
                        if (getBehavior().getState() == 4) {
                            getBehavior().setStateByUser(3);
                        } else if (getBehavior().getState() == 3) {
                            getBehavior().setStateByUser(4);
                        }
                    }
                }
            });
        } else {
            // Title type 1 with a description always reinflates the double-line header, even when
            // one was built earlier, and fills its subtitle directly.
            if (p.summary != null && titleType == TITLE_DESC_STYLE) {
                contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_DOUBLE_LINE, null, false);
                // 中部描述信息标题样式
                descriptionTextView = contentRoot.findViewById(SheetIdRes.DOUBLE_LINE_SUBTITLE);
                descriptionTextView.setText(params.summary);
            } else if (contentRoot == null) {

                // Any image or description selects the icon header, with a separate pad variant.
                // Night mode is cleared on the icon and subtitle via reflection with mode 0.
                if (p.icon != null || p.imageResId != 0 || p.summary != null) {
                    if (SheetCompatUtils.shouldUseFallback(context)) {
                        contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_ICON_PAD, null, false);
                    } else {
                        contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_ICON, null, false);
                    }
                    titleImageView = contentRoot.findViewById(SheetIdRes.ICON);
                    VReflectionUtils.setNightMode(titleImageView, 0);
                    descriptionTextView = contentRoot.findViewById(SheetIdRes.ICON_SUBTITLE);
                    VReflectionUtils.setNightMode(descriptionTextView, 0);
                    VTextWeightUtils.setTextWeight55(descriptionTextView);
                } else if (p.gravity == 0) {
                    if (SheetCompatUtils.shouldUseFallback(context)) {
                        if ((p.mainIcon != null || p.mainIconResId != 0 || p.mainIconCode != 0) &&
                                (p.secondaryIcon != null || p.secondaryIconResId != 0 || p.secondaryIconCode != 0)) {
                            contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_PAD_START, null, false);
                        } else {
                            contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_PAD_CENTER, null, false);
                        }
                    } else if (SheetCompatUtils.isLegacyOsVersion(context)) {
                        contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_LEGACY, null, false);
                    } else {
                        contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_DEFAULT, null, false);
                    }
                } else {
                    if (SheetCompatUtils.shouldUseFallback(context)) {
                        // An explicit START or LEFT gravity selects the start-aligned pad header.
                        // Any other nonzero gravity selects the centered one.
                        if (params.gravity == Gravity.START || params.gravity == Gravity.LEFT) {
                            contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_PAD_START, null, false);
                        } else {
                            contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_PAD_CENTER, null, false);
                        }
                    } else if (SheetCompatUtils.isLegacyOsVersion(context)) {
                        contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_LEGACY, null, false);
                    } else {
                        contentRoot = getLayoutInflater().inflate(SheetLayoutRes.HEADER_DEFAULT, null, false);
                    }

                }
                // With a description, an icon and a title longer than 8 characters, for example a
                // 17-character title, the icon is centered vertically instead of keeping its
                // layout position.
                if (p.summary != null && titleImageView != null && p.title != null && p.title.length() > 8) { // 标题字数超过8个的时候，icon 垂直居中
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) titleImageView.getLayoutParams();
                    relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    titleImageView.setLayoutParams(relativeParams);
                }

            }
            // Everything from here on runs for the double-line, icon and button headers, wiring
            // the shared views they all contain.
            handleBarHeightDp = 19;
            contentContainer = contentRoot.findViewById(SheetIdRes.HEADER_CONTAINER);
            listContainer = contentRoot.findViewById(SheetIdRes.CONTENT_GROUP);
            dragHandleBar = contentRoot.findViewById(SheetIdRes.HANDLE_BAR);
            if (handleBarHidden){
                dragHandleBar.setVisibility(GONE);
            }
            // Same toggle as the subtitle header. This bar is also bound to the behavior so it can
            // react to drag state.
            dragHandleBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dragMode == 1){
                        if (getBehavior().getState() == 4){
                            getBehavior().setStateByUser(3);
                        }else if (getBehavior().getState() == 3){
                            getBehavior().setStateByUser(4);
                        }
                    }
                }
            });
            dragHandleBar.setBehavior(getBehavior());
            titleDivider = contentRoot.findViewById(SheetIdRes.DIVIDER);

            // Turns off the divider's color following before setColors() and theme changes run.
            titleDivider.setFollowColor(false);

            VRomVersionUtils.getMergedRomVersion(context);

            mainBtn = contentRoot.findViewById(SheetIdRes.PRIMARY_BUTTON);
            secondaryBtn = contentRoot.findViewById(SheetIdRes.SECONDARY_BUTTON);
            closeBtn = contentRoot.findViewById(SheetIdRes.CLOSE_BUTTON);
            titleTextView = contentRoot.findViewById(SheetIdRes.TITLE);
            VTextWeightUtils.setTextWeight65(titleTextView);
            VReflectionUtils.setNightMode(titleTextView, 0);
            setViewNightMode(closeBtn, 0);

            // Overseas builds use a custom weight of 500 instead of weight 60. This overrides the
            // weight 65 set just above.
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(titleTextView, 500);
            } else {
                VTextWeightUtils.setTextWeight60(titleTextView);
            }

            // On the pad fallback the title size is fixed in sp: 17 on newer OS versions and 16
            // otherwise.
            if (SheetCompatUtils.shouldUseFallback(context)) {
                if (SheetCompatUtils.isNewerOsVersion(context)) {
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }

            // Dismisses only when visible, so a tap during or after hiding does nothing.
            // setCloseButtonClickListener() replaces this listener.
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getVisibility() == View.VISIBLE) {
                        dismiss();
                    }
                }
            });

            // The content description comes from the platform's dismiss_action string. A
            // non-positive identifier means it was not found, and the label is then left unset.
            int strResId = VGlobalThemeUtils.getGlobalIdentifier(context, "dismiss_action", "string", "android");
            if (strResId > 0) {
                closeBtn.setContentDescription(getContext().getString(strResId));
            }

            // The handle bar's accessibility label prefers the tag over the title.
            if (dragHandleBar != null) {
                if (p.tag != null) {
                    dragHandleBar.setContentDescription(p.tag);
                } else if (p.title != null) {
                    dragHandleBar.setContentDescription(p.title);
                }
            }

            if (p.title != null && titleTextView != null) {
                titleTextView.setText(p.title);
            }
            if (p.summary != null && descriptionTextView != null) {
                descriptionTextView.setText(p.summary);
            }
            // When both a drawable and a resource id are set, the resource id is applied second
            // and wins.
            if (p.icon != null && titleImageView != null) {
                titleImageView.setVisibility(View.VISIBLE);
                titleImageView.setBackground(p.icon);
            }
            if (p.imageResId != 0 && titleImageView != null) {
                titleImageView.setVisibility(View.VISIBLE);
                titleImageView.setBackgroundResource(p.imageResId);
            }

            // Main button sources are applied in order: drawable, resource id, then a tinted
            // symbol on domestic style 16 with a fallback resource. Each later source overwrites
            // the earlier background. The plain fallback branch sets no click listener. Listeners
            // forward to the SheetItem's clickListener with this sheet.
            if (p.mainIcon != null && mainBtn != null) {
                mainBtn.setVisibility(View.VISIBLE);
                mainBtn.setBackground(p.mainIcon);
                mainBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.clickListener != null) {
                            params.clickListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            }
            if (p.mainIconResId != 0 && mainBtn != null) {
                mainBtn.setVisibility(View.VISIBLE);
                mainBtn.setBackgroundResource(p.mainIconResId);
                mainBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.clickListener != null) {
                            params.clickListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            }
            if (p.mainIconCode != 0 && p.mainFallbackResId != 0 && mainBtn != null
                    && VRomVersionUtils.isDomesticStyle16(context)) {
                mainBtn.setVisibility(View.VISIBLE);
                DrawableTintHelper.getInstance().bindToViewDefault(mainBtn, new DrawableTintHelper.DrawableBuilder()
                        .setSymbolId(p.mainIconCode)
                        .setSymbolType(p.mainSymbolType)
                        .setColorType(p.mainColorType)
                        .setDefaultResId(p.mainFallbackResId));
                mainBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.clickListener != null) {
                            params.clickListener.onClick(VBottomSheet.this);
                        }
                    }
                });

            } else if (p.mainFallbackResId != 0 && mainBtn != null) {
                mainBtn.setVisibility(View.VISIBLE);
                mainBtn.setBackgroundResource(p.mainFallbackResId);
            }

            // The secondary button follows the same pattern, but its resource id is checked last,
            // so it overrides the symbol or fallback background.
            if (p.secondaryIcon != null && secondaryBtn != null) {
                secondaryBtn.setVisibility(View.VISIBLE);
                secondaryBtn.setBackground(p.secondaryIcon);
                secondaryBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.secondaryClickListener != null) {
                            params.secondaryClickListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            }
            if (p.secondaryIconCode != 0 && p.secondaryFallbackResId != 0 && secondaryBtn != null) {
                secondaryBtn.setVisibility(View.VISIBLE);
                DrawableTintHelper.getInstance().bindToViewDefault(secondaryBtn, new DrawableTintHelper.DrawableBuilder()
                        .setSymbolId(params.mainIconCode)
                        .setSymbolType(params.secondarySymbolType)
                        .setColorType(params.secondaryColorType)
                        .setDefaultResId(params.secondaryFallbackResId));
                secondaryBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.secondaryClickListener != null) {
                            params.secondaryClickListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            } else if (p.secondaryFallbackResId != 0 && secondaryBtn != null) {
                secondaryBtn.setVisibility(View.VISIBLE);
                secondaryBtn.setBackgroundResource(p.secondaryFallbackResId);
            }
            if (p.secondaryIconResId != 0 && secondaryBtn != null) {
                secondaryBtn.setVisibility(View.VISIBLE);
                secondaryBtn.setBackgroundResource(p.secondaryIconResId);
                secondaryBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.secondaryClickListener != null) {
                            params.secondaryClickListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            }
        }
    }

    private boolean shouldHideTitle(ResponsiveResult responsive) {
        // Hides the title only when tablet layout is enabled, a result exists, window flag 1 is
        // set and the window value equals 128. A null result keeps the title.
        if (!tabletLayoutEnabled) {
            return false;
        }
        return responsive != null
                && responsive.hasWindowFlag(1)
                && responsive.getWindow() == 128;
    }

    private boolean isAnimatorDurationZero() {
        boolean isAnimatorDurationZero = false;
        // A null or unparsable setting throws inside the try, is swallowed, and leaves the result
        // false, so animation still runs. The value "0" yields true.
        String value = Settings.Global.getString(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        try {
            float fValue = Float.parseFloat(value);
            isAnimatorDurationZero = fValue == 0.0f;
        } catch (Exception e) {
        }
        return isAnimatorDurationZero;
    }

    private void onStateChange(int state) {
        // Tracks whether the sheet has moved between resting states. Arriving at 3 from 4 returns
        // early unless the previous state was 2, and in that case previousState is not updated.
        // Example: currentState 6, state 3 makes hasChange true, lastChangeState 6 and
        // currentState 3. The first arrival at 3 from currentState 0 records it without marking a
        // change. State 6 reached from 4 marks a change; reached from any other different state it
        // clears it. State 4 always clears it.
        VLogUtils.d(TAG, "isChangeState" + state);
        if (state == 3) {
            if (currentState == 4 && previousState != 2) {
                return;
            }

            if (state != currentState && currentState != 0) {
                setHasChange(true);
                updateState(state, true);
            } else {
                updateState(state, false);
            }
        } else if (state == 6) {
            if (state != currentState && currentState == 4 && currentState != 0) {
                setHasChange(true);
                updateState(state, true);
            } else if (state != currentState) {
                setHasChange(false);
                updateState(state, true);
            } else {
                updateState(state, false);
            }
        } else if (state == 4) {
            setHasChange(false);
            updateState(state, true);
        }
        previousState = state;
    }

    private void setViewNightMode(View view, int mode) {
        try {
            // Calls a hidden View method reflectively. Any failure, such as the method not
            // existing, is swallowed and the view keeps its current mode.
            Method method = View.class.getDeclaredMethod("setNightMode", new Class[]{int.class});
            method.setAccessible(true);
            method.invoke(view, mode);
        } catch (Exception e) {
        }
    }

    private void updateState(int expected, boolean isChange) {
        // lastChangeState moves only on a real transition, so it holds the state the sheet was in
        // before its latest change.
        if (isChange) {
            lastChangeState = currentState;
        }
        currentState = expected;
    }

    /**
     * Do on content inflated.
     *
     * @param layoutResID The resource id of layout.
     * @param view        The view of the content.
     * @param params      The layout params of the content.
     */
    private View addContentView(int layoutResID, @Nullable View view, @Nullable ViewGroup.LayoutParams params) {
        // The params argument shadows the SheetItem field, which is reached as this.params. The
        // steps run in order: container, optional inflation, header, colors, background, then
        // removeAllViews() and re-adding. Because of that, repeated calls rebuild the children
        // instead of appending duplicates.
        ensureContainer();
        CoordinatorLayout coordinator = container.findViewById(SheetIdRes.COORDINATOR);


        if (layoutResID != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResID, coordinator, false);
        }

        inflateHeader();
        setColors(context.getResources());
        roundRectLayout.setBackgroundCardStyle(backgroundCardStyle);
        roundRectLayout.applyBackground();
        roundRectLayout.removeAllViews();
        if (contentRoot != null) {
            roundRectLayout.addView(contentRoot);
        }
        if (params == null) {
            // With a footer the content gets weight 1, so it takes the leftover height and the
            // footer stays visible below it.
            if (this.params.footerView != null){
                roundRectLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }else {
                roundRectLayout.addView(view);
            }
        } else {
            roundRectLayout.addView(view, params);
        }
        if (this.params.footerView != null){
            this.footerView = this.params.footerView;
            roundRectLayout.addView(footerView);
        }
        // The outside tap dismisses only if cancelable and canceledOnTouchOutside are both true at
        // tap time and the sheet is visible. nonTouchable skips installing the listener.
        if (!nonTouchable) {
            touchOutSide = coordinator.findViewById(SheetIdRes.OUTSIDE);
            touchOutSide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelable && getVisibility() == View.VISIBLE) {
                        if (canceledOnTouchOutside) {
                            dismiss();
                        }
                    }
                }
            });
        }

        // The accessibility dismiss action reads cancelable when queried, so later setCancelable()
        // calls are reflected without reinstalling the delegate.
        ViewCompat.setAccessibilityDelegate(
                roundRectLayout,
                new AccessibilityDelegateCompat() {


                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        if (cancelable) {
                            info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                            info.setDismissable(true);
                        } else {
                            info.setDismissable(false);
                        }
                    }

                    @Override
                    public boolean performAccessibilityAction(
                            View child, int action, Bundle args) {
                        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                            dismiss();
                            return true;
                        }
                        return super.performAccessibilityAction(child, action, args);
                    }
                });
        //消除事件穿透问题
        roundRectLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return container;
    }

    private LayoutInflater getLayoutInflater() {
        // Uses this.context, so header and content inflation pick up the theme-mapped resources.
        return LayoutInflater.from(context);
    }

    private void setColors(Resources resources) {
        // Runs at content build and on every uiMode change. Each view is null-checked because
        // custom and subtitle headers leave these fields unset.
        if (titleTextView != null) {
            titleTextView.setTextColor(resources.getColor(SheetColorRes.TITLE));
        }

        if (descriptionTextView != null) {
            if (SheetCompatUtils.isLegacyOsVersion(context) || SheetCompatUtils.isNewerOsVersion(context)) {
                descriptionTextView.setTextColor(context.getResources().getColor(SheetColorRes.SUBTITLE_NEW_STYLE));
            } else {
                descriptionTextView.setTextColor(context.getResources().getColor(SheetColorRes.SUBTITLE));
            }
        }

        if (dragHandleBar != null) {
            if (SheetCompatUtils.shouldUseFallback(context)) {
                dragHandleBar.setBackground(resources.getDrawable(SheetDrawableRes.HANDLE_BAR_PAD));
            } else {
                dragHandleBar.setBackground(resources.getDrawable(SheetDrawableRes.HANDLE_BAR));
            }
        }
        if (closeBtn != null) {
            // An explicit close color wins. Otherwise, on the pad fallback, the legacy drawable is
            // used when hover is off and the ROM is 14 or lower. Newer OS versions also enlarge
            // the icon to 30 dp square. On domestic style 16 the tint helper binds a symbol over
            // any background set for the global theme.
            if (closeButtonColorSet) {
                setCloseButtonColor(closeButtonColor);
            } else if (SheetCompatUtils.shouldUseFallback(context)) {
                int closeDrawableId;
                if (SheetCompatUtils.isNotHoverEnabled() && VRomVersionUtils.getMergedRomVersion(context) <= 14) {
                    closeDrawableId = SheetDrawableRes.CLOSE_PAD_LEGACY;
                } else if (SheetCompatUtils.isNewerOsVersion(context)) {
                    closeDrawableId = SheetDrawableRes.CLOSE_PAD;
                    ViewGroup.LayoutParams closeBtnIconLp = closeBtn.getButtonIcon().getLayoutParams();
                    closeBtnIconLp.width = VPixelUtils.dp2Px(30f);
                    closeBtnIconLp.height = VPixelUtils.dp2Px(30f);
                    closeBtn.getButtonIcon().setLayoutParams(closeBtnIconLp);
                } else {
                    closeDrawableId = SheetDrawableRes.CLOSE_PAD;
                }
                if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
                    closeBtn.setBackground(resources.getDrawable(closeDrawableId));
                }
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    DrawableTintHelper.getInstance().bindToViewDefault(closeBtn, new DrawableTintHelper.DrawableBuilder()
                            .setSymbolId(1060978)
                            .setSymbolType(SymbolType.VTOOLBAR_ICON_SLIDE)
                            .setColorType(ColorType.ICON_G2)
                            .setDefaultResId(closeDrawableId)
                    );
                } else {
                    closeBtn.setBackground(resources.getDrawable(closeDrawableId));
                }
            } else if (SheetCompatUtils.isLegacyOsVersion(context)) {
                closeBtn.setBackground(resources.getDrawable(SheetDrawableRes.CLOSE_LEGACY));
            } else {
                closeBtn.setBackground(resources.getDrawable(SheetDrawableRes.CLOSE));
            }
        }

        if (mainBtn != null) {
            // 优先使用图片资源
            if (params.mainIconResId != 0) {
                mainBtn.setBackground(context.getResources().getDrawable(params.mainIconResId));
            } else if (params.mainIconCode != 0 && params.mainFallbackResId != 0) {

                if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
                    mainBtn.setBackground(resources.getDrawable(params.mainFallbackResId));
                } else if (VRomVersionUtils.isDomesticStyle16(context)) {
                    DrawableTintHelper.getInstance().bindToViewDefault(mainBtn, new DrawableTintHelper.DrawableBuilder()
                            .setSymbolId(params.mainIconCode)
                            .setSymbolType(params.mainSymbolType)
                            .setColorType(params.mainColorType)
                            .setDefaultResId(params.mainFallbackResId));
                } else {
                    mainBtn.setBackground(resources.getDrawable(params.mainFallbackResId));
                }
            }
        }

        if (secondaryBtn != null) {
            if (params.secondaryIconResId != 0) {
                secondaryBtn.setBackground(context.getResources().getDrawable(params.secondaryIconResId));
            } else if (params.secondaryIconCode != 0 && params.secondaryFallbackResId != 0) {
                if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
                    secondaryBtn.setBackground(resources.getDrawable(params.secondaryFallbackResId));
                } else if (VRomVersionUtils.isDomesticStyle16(context)) {
                    DrawableTintHelper.getInstance().bindToViewDefault(secondaryBtn, new DrawableTintHelper.DrawableBuilder()
                            .setSymbolId(params.secondaryIconCode)
                            .setSymbolType(params.secondarySymbolType)
                            .setColorType(params.secondaryColorType)
                            .setDefaultResId(params.secondaryFallbackResId));
                } else {
                    secondaryBtn.setBackground(resources.getDrawable(params.secondaryFallbackResId));
                }
            }
        }
    }

    /**
     * Hide bottom sheet with slide-down animation.
     */
    public void dismiss() {
        // On ROM 15 or newer with API 35 or higher, a refresh-rate boost is requested for the
        // exit. A result of -1 skips scheduling the release; otherwise it is released after 650
        // ms.
        if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= 35) {
            int durationTime = 650;
            final long requestId = RefreshRateRequester.acquire("Animation", "VSheetExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, Process.myPid(), 0, 0, 0);
            VLogUtils.d(TAG,"RefreshRateRequester result ="+requestId);
            if (requestId != -1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RefreshRateRequester.release(requestId);//释放请求的刷新率
                    }
                },durationTime);
            }
        }
        VBottomSheetBehavior<LinearLayout> bottomSheetBehavior = getBehavior();
        // The first call only requests state 5. When the behavior reports 5, behaviorCallback
        // calls dismiss() again, and this branch then hides the sheet body and this view.
        if (bottomSheetBehavior.currentState != 5) {
            bottomSheetBehavior.setState(5);
        } else if (!animating) {
            roundRectLayout.setVisibility(INVISIBLE);
            getBehavior().dispatchDragStateChanged(INVISIBLE);
            setVisibility(GONE);
        }
    }

    /**
     * Inflate the content view.
     */
    public void inflateContent() {
        // Must follow the header and content setters, because the build reads the SheetItem only
        // here. Layout id 0 means the stored customView is used as the content.
        addContentView(0, this.params.customView, this.params.layoutParams);


        // Pad detection happens here rather than in the constructor, so hover forwarding starts
        // only after the views it targets exist.
        padHoverEnabled = VDeviceUtils.isPad();
        if (padHoverEnabled && hoverManager != null) {
            hoverManager.attachHoverEffect(this, context);

            List<View> views = new ArrayList<>();
            List<Integer> widths = new ArrayList<>();
            List<Integer> heights = new ArrayList<>();

            // 预定义所有组件和尺寸
            views.add(dragHandleBar);
            views.add(closeBtn);
            views.add(mainBtn);
            views.add(secondaryBtn);

            widths.add(60);
            widths.add(36);
            widths.add(36);
            widths.add(36);

            heights.add(20);
            heights.add(36);
            heights.add(36);
            heights.add(36);
            // 统一添加所有目标
            hoverManager.addHoverTargets(listContainer, views, widths, heights, 8);
        }
    }

    /**
     * Determine whether the sheet is showing.
     *
     * @return {@code true} if showing.
     */
    public boolean isShowing() {
        // Reflects view visibility only, so it stays true while the scrim fades out and until
        // dismiss() sets GONE.
        return getVisibility() == VISIBLE;
    }

    protected void animateIn() {
        // A sheet left in state 5 by a previous dismiss is moved to 4 so it can be shown again.
        if (behavior != null && behavior.getState() == 5) {
            behavior.setStateIfValid(4);
        }
        // With hover enabled, blur is switched off for good, because blurEnable stays false
        // afterwards.
        if (SheetCompatUtils.isHoverEnabled()){
            blurEnable = false;
        }
        if (roundRectLayout != null) {
            if (blurEnable) {
                if (nightModeBlurSet) {
                    roundRectLayout.setBlurNightMode(nightModeBlur);
                }
                if (blurContentTypeSet) {
                    roundRectLayout.setBlurContentType(blurContentType);
                }
                roundRectLayout.setBlurWindow(blurWindow);
                roundRectLayout.setBlurType(blurType);
                roundRectLayout.setBlurRadius(blurRadius);
                roundRectLayout.setBlurEnable(blurEnable);
            }

            // With system animations off, the sheet is shown immediately and the behavior's state
            // is dispatched without any spring or scrim fade.
            if (isAnimatorDurationZero()) {
                getBehavior().dispatchStateChanged();
                roundRectLayout.setVisibility(VISIBLE);
                getBehavior().dispatchDragStateChanged(VISIBLE);
            } else {
                // Waits for a layout pass so the parent height and sheet top are valid. The
                // listener removes itself, so it runs once per show.
                roundRectLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        roundRectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View parentView = (View) roundRectLayout.getParent();
                        int parentHeight = parentView.getHeight();
                        int startY = roundRectLayout.getTop();
                        float finalPosition = 0f;

                        slideSpring = new SpringAnimation(roundRectLayout, DynamicAnimation.TRANSLATION_Y, finalPosition);

                        // The spring starts exactly one parent-height-minus-top below the final
                        // position, just off the bottom edge. For example, parent 2000 and top
                        // 1200 give a start of 800 px. Damping 1.1 is above 1, so the slide
                        // settles without overshoot.
                        float deltaHeight = parentHeight - startY;
                        slideSpring.setStartValue(deltaHeight);

                        slideSpring.getSpring().setStiffness(800f);
                        slideSpring.getSpring().setDampingRatio(1.1f);

                        slideSpring.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
                            @Override
                            public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                                // Each frame reports the visual top to the behavior, so onSlide
                                // keeps the footer offset in step. The sheet body becomes visible
                                // on the first frame.
                                int newTop = (int) (roundRectLayout.getTop() + value);
                                getBehavior().dispatchOnSlide(newTop);
                                if (roundRectLayout.getVisibility() != VISIBLE) {
                                    roundRectLayout.setVisibility(VISIBLE);
                                    getBehavior().dispatchDragStateChanged(ViewDragHelper.STATE_IDLE);
                                }
                            }
                        });

                        boolean willShowScrim = false;
                        if (dimEnabled) {
                            float initDimAmount = dimAmount;
                            if (followSystemDarkMode) {
                                final boolean nightMode = VThemeIconUtils.isNightMode(context);
                                initDimAmount = nightMode ? 0.6f : 0.3f;
                            }
                            // Night mode targets (int) (0.6 * 256) = 153 and day mode 76, starting
                            // from the current scrimAlpha. The fade begins 50 ms after the slide
                            // starts.
                            showAnimator = ValueAnimator.ofInt(scrimAlpha, (int) (initDimAmount * 256));
                            showAnimator.setDuration(300);
                            showAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
                            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    scrimAlpha = (int) showAnimator.getAnimatedValue();
                                    scrimDrawable.setAlpha(scrimAlpha);
                                }
                            });
                            showAnimator.setStartDelay(50);
                            willShowScrim = true;
                        }

                        slideSpring.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                                // The end listener ignores the canceled flag, so state dispatch,
                                // the accessibility announcement and hover repositioning also run
                                // if the spring is cancelled.
                                getBehavior().dispatchStateChanged();

                                int contentDescriptionId = getContext().getResources().getIdentifier("popup_window_default_title", "string", "android");
                                if (contentDescriptionId != 0) {
                                    announceForAccessibility(context.getString(contentDescriptionId));
                                }

                                if (dragHandleBar != null && padHoverEnabled && hoverManager != null) {
                                    hoverManager.updateTargetPosition(dragHandleBar);
                                    hoverManager.updateAllTargetsPosition();
                                }
                            }
                        });

                        // The enter boost is also taken on builds newer than Vos 6.0, and is
                        // released after 650 ms like the exit boost.
                        if ((VRomVersionUtils.getCurrentRomVersion() >= 15.0f && Build.VERSION.SDK_INT >= 35) || (VRomVersionUtils.isGreaterThanVos6_0(context))){
                            int durationTime = 650;
                            final long requestId = RefreshRateRequester.acquire("Animation", "VSheetEnter for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, Process.myPid(), 0, 0, 0);
                            VLogUtils.d(TAG,"RefreshRateRequester result ="+requestId);
                            if (requestId != -1) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefreshRateRequester.release(requestId);//释放请求的刷新率
                                    }
                                },durationTime);
                            }
                        }
                        final boolean startShow = willShowScrim;
                        // Posting starts the spring and the scrim fade together on the next
                        // message loop turn, after the current layout pass.
                        roundRectLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                slideSpring.start();
                                if (startShow) {
                                    showAnimator.start();
                                }
                            }
                        });

                    }
                });
                // Forces a layout pass so the one-shot listener above fires even if nothing else
                // changed.
                roundRectLayout.requestLayout();
            }
        }
    }

    public void animateOut() {
        // A running fade-out is left alone, so repeated settling does not restart it.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }

        // Cancelling the fade-in keeps scrimAlpha at its current value, so the fade-out starts
        // from there.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        // Without dimming nothing happens here; hiding the sheet itself is left to the behavior
        // and dismiss().
        if (dimEnabled) {
            hideAnimator = ValueAnimator.ofInt(scrimAlpha, 0);
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrimAlpha = (int) hideAnimator.getAnimatedValue();
                    scrimDrawable.setAlpha(scrimAlpha);
                }
            });
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // The flag clears before dismiss() so the deferred-hide branch in dismiss()
                    // can now complete.
                    animating = false;
                    // The sheet is hidden only if it is still visible, because it may already have
                    // been hidden while the fade ran.
                    if (isShowing()) {
                        dismiss();
                    }
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
            hideAnimator.start();
        }
    }

    public void show() {
        // A pending fade-out loses its listeners before being cancelled, so its end cannot dismiss
        // the sheet being shown.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            animating = false;
        }
        setVisibility(VISIBLE);
        animateIn();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // 处理 HOVER 事件
        if (padHoverEnabled && !getBehavior().isSettling()) {
            if ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_HOVER_ENTER
                        || action == MotionEvent.ACTION_HOVER_MOVE
                        || action == MotionEvent.ACTION_HOVER_EXIT) {
                    hoverManager.dispatchHoverEvent(ev);
                }
            }
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 处理指针设备的触摸事件
        if (padHoverEnabled && !getBehavior().isSettling()) {
            if ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_MOVE
                        || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL) {
                    hoverManager.dispatchTouchEvent(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @NonNull
    public VBottomSheetBehavior<LinearLayout> getBehavior() {
        // Creates the container on demand, so behavior setters such as setDragMode() inflate it
        // early if they are called before inflateContent().
        if (behavior == null) {
            ensureContainer();
        }
        return this.behavior;
    }

    public VCustomRoundRectLayout getBottomSheet() {
        return this.roundRectLayout;
    }

    public VHotspotButton getCloseBtn() {
        return closeBtn;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    public boolean getDismissWithAnimation() {
        return dismissWithAnimation;
    }

    public VSheetHandleBar getDragHandleBar() {
        return dragHandleBar;
    }

    public int getHandleBarHeightDp() {
        return handleBarHeightDp;
    }

    public boolean getHasChange() {
        return hasChange;
    }

    public SheetHoverHelper getHoverManager() {
        return hoverManager;
    }

    public int getLastChangeState() {
        return lastChangeState;
    }

    public VHotspotButton getMainBtn() {
        return mainBtn;
    }

    @Override
    public Activity getResponsiveSubject() {
        // The activity is resolved from the theme-mapped context.
        return VViewUtils.getActivityFromContext(context);
    }

    public VHotspotButton getSecondaryBtn() {
        return secondaryBtn;
    }

    public VDivider getTitleDividerView() {
        return titleDivider;
    }

    public ImageView getTitleImageView() {
        return titleImageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getTouchOutSide() {
        return touchOutSide;
    }


    @Override
    public void onBindResponsive(ResponsiveResult responsiveInfo) {
        // Caches the result for a behavior created later, and forwards it immediately if one
        // already exists.
        this.responsiveInfo = responsiveInfo;
        if (behavior != null) {
            behavior.setDeviceInfo(responsiveInfo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The responsive manager sees every change. Background, blur and colors are reapplied only
        // when following dark mode and uiMode actually changed.
        responsiveHelper.onConfigurationChanged(newConfig);
        final int newUiMode = newConfig.uiMode;
        if (followSystemDarkMode && uiMode != newUiMode) {
            uiMode = newUiMode;
            final Resources resource = context.getResources();
            if (roundRectLayout != null) {
                roundRectLayout.applyBackground();
                if (blurEnable) {
                    if (nightModeBlurSet) {
                        roundRectLayout.setBlurNightMode(nightModeBlur);
                    }
                    if (blurContentTypeSet) {
                        roundRectLayout.setBlurContentType(blurContentType);
                    }
                    roundRectLayout.setBlurWindow(blurWindow);
                    roundRectLayout.setBlurType(blurType);
                    roundRectLayout.setBlurRadius(blurRadius);
                    roundRectLayout.setBlurEnable(blurEnable);
                }
            }
            setColors(resource);
        }
    }

    @Override
    public void onResponsiveLayout(Configuration config, ResponsiveResult responsive, boolean crossWindowChanged) {
        // The title and description are hidden or shown again only when a header exists. Views the
        // header does not have are skipped.
        responsiveInfo = responsive;
        if (behavior != null) {
            behavior.setDeviceInfo(responsive);
        }

        if (contentRoot != null) {
            if (shouldHideTitle(responsive)) {
                if (titleTextView != null) {
                    titleTextView.setVisibility(GONE);
                }

                if (descriptionTextView != null) {
                    descriptionTextView.setVisibility(GONE);
                }
            } else {
                if (titleTextView != null) {
                    titleTextView.setVisibility(VISIBLE);
                }

                if (descriptionTextView != null) {
                    descriptionTextView.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so nothing behind the sheet reacts. With nonTouchable the default
        // FrameLayout handling applies instead.
        if (nonTouchable) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Make a corner card style for bottom sheet.
     *
     * @param enabled Enable the corner card style when it is true.
     */
    public void setBackgroundCardStyle(boolean enabled) {
        // Read only in addContentView(), so it must be set before inflateContent().
        this.backgroundCardStyle = enabled;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color goes to the sheet body, not this view, after passing night mode 0 through
        // setViewNightMode().
        if (roundRectLayout == null) {
            ensureContainer();
        }
        setViewNightMode(roundRectLayout, 0);
        roundRectLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (roundRectLayout == null) {
            ensureContainer();
        }
        setViewNightMode(roundRectLayout, 0);
        roundRectLayout.setBackground(background);
    }

    /**
     * Same as the Drawable override, but for a BitmapDrawable argument.
     */
    public void setBackgroundDrawable(BitmapDrawable background) {
        if (roundRectLayout == null) {
            ensureContainer();
        }
        setViewNightMode(roundRectLayout, 0);
        roundRectLayout.setBackground(background);
    }

    public void setBlurContentType(int type) {
        // Marks the type as explicitly set, so animateIn() pushes it to the sheet body.
        blurContentTypeSet = true;
        this.blurContentType = type;
    }

    public void setBlurEnable(boolean enable) {
        // Takes effect at the next animateIn() or uiMode change. On hover-enabled devices
        // animateIn() forces it back to false.
        blurEnable = enable;
    }

    public void setBlurRadius(int radius) {
        this.blurRadius = radius;
    }

    public void setBlurType(int type) {
        this.blurType = type;
    }


    public void setBlurWindow(boolean enable) {
        this.blurWindow = enable;
    }


    public void setCancelable(boolean cancelable) {
        // Without a behavior the value is stored and applied when ensureContainer() creates one.
        // The outside tap and accessibility action read it live.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            VBottomSheetBehavior<LinearLayout> bottomSheetBehavior = behavior;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setHideable(cancelable);
            }
        }
    }


    public void setCanceledOnTouchOutside(boolean canceled) {
        // Enabling outside cancel also makes the sheet cancelable, because the outside listener
        // requires both flags.
        if (canceled && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = canceled;
        canceledOnTouchSet = true;
    }

    public void setCloseButtonClickListener(final View.OnClickListener listener) {
        // Has an effect only after inflateContent() created the close button. The caller's
        // listener runs first, then the sheet dismisses if it is still visible.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    if (getVisibility() == View.VISIBLE) {
                        dismiss();
                    }
                }
            });
        }
    }


    public void setCloseButtonColor(int color) {
        if (closeBtn != null) {
            // The tinted vector and its color are remembered so setColors() reapplies them later.
            // The main button is also rebound with the color in slot 1.
            VectorDrawable drawable = (VectorDrawable) context.getResources().getDrawable(SheetDrawableRes.CLOSE_TINTABLE);
            if (drawable != null) {
                drawable.setTint(color);
                closeBtn.setBackground(drawable);
                closeButtonColorSet = true;
                closeButtonColor = color;
                DrawableTintHelper.getInstance().bindToViewDefault(mainBtn, new DrawableTintHelper.DrawableBuilder()
                        .setSymbolId(params.mainIconCode)
                        .setSymbolType(params.mainSymbolType)
                        .setColorType(params.mainColorType)
                        .putColor(1, color)
                        .setDefaultResId(params.mainFallbackResId));
            }
        }
    }


    /**
     * Set the layout resource of content view.
     *
     * <p>Make sure this method be invoked before {@link #inflateContent()}.
     *
     * @param layoutResId Layout resource id.
     */
    public void setContentView(@LayoutRes int layoutResId) {
        // Inflates immediately with the theme-mapped context. An id of 0 leaves any earlier
        // content unchanged.
        if (layoutResId != 0) {
            this.params.customView = getLayoutInflater().inflate(layoutResId, this.coordinatorLayout, false);
        }
    }

    public void setContentView(View view) {
        this.params.customView = view;
    }

    public void setDescription(String summary) {
        this.params.summary = summary;
    }

    public void setDescription(int descResId) {
        // Resolved immediately through the theme-mapped context, like setTitle(int).
        this.params.summary = context.getString(descResId);
    }

    public void setDismissWithAnimation(boolean val) {
        dismissWithAnimation = val;
    }

    public void setDividerVisibilityListener(DividerVisibilityListener listener) {
    }

    /**
     * Set the type of dragging gesture.
     *
     * @param type type of the dragging gesture.
     */
    public void setDragMode(int type) {
        // Also sets the behavior's animation speed mode to the same value. Mode 2 additionally
        // turns off fitting to contents. Any other value restores peek height -1.
        this.dragMode = type;
        getBehavior().setAnimationSpeedMode(dragMode);
        if (dragMode == 1) {
            getBehavior().setPeekHeight(VResUtils.dp2Px(150));
        } else if (dragMode == 2) {
            getBehavior().setPeekHeight(VResUtils.dp2Px(150));
            getBehavior().setFitToContents(false);
        } else {
            getBehavior().setPeekHeight(-1);
        }
    }

    /**
     * Set whether the bottom sheet is draggable.
     *
     * @param isDraggable Is draggable when it is true.
     */
    public void setDraggable(boolean isDraggable) {
        // Toggling this lets the behavior report the change through onDraggableStateChanged, which
        // shows or hides the handle bar.
        getBehavior().setDraggable(isDraggable);
    }

    @Deprecated
    public void setFixedFooterView(View footerView) {
        // Stores the same field as setFooterView(). The footer is added in addContentView().
        this.params.footerView = footerView;
    }
    public void setFollowSystemDarkMode(boolean followSystemDarkMode) {
        // Read by animateIn() for the scrim target and by onConfigurationChanged() for restyling.
        this.followSystemDarkMode = followSystemDarkMode;
    }

    /**
     * Set whether the radius follows the system.
     *
     * @param followSystem true follow the system.
     */
    public void setFollowSystemRadius(boolean followSystem) {
        this.followSystemRadius = followSystem;
        // Applied to both the behavior and the sheet body, creating the container first if needed.
        getBehavior().setFilletEnabled(followSystem);
        if (roundRectLayout == null) {
            ensureContainer();
        }
        roundRectLayout.setFollowSystemRadius(followSystem);
    }

    public void setFooterView(View footerView) {
        this.params.footerView = footerView;
    }

    /**
     * Set whether the content of the bottomsheet has changed.
     *
     * @param hasChange Whether has changed.
     */
    public void setHasChange(boolean hasChange) {
        // onStateChange() overwrites this on the next state 3, 4 or 6 that changes it.
        this.hasChange = hasChange;
    }

    public void setImage(int drawableResId) {
        // If a drawable is also set, this resource id wins, because inflateHeader() applies it
        // second.
        this.params.imageResId = drawableResId;
    }

    public void setImage(Drawable drawable) {
        this.params.icon = drawable;
    }

    /**
     * Set the max height of the view.
     *
     * @param maxHeight The max height.
     */
    public void setMaxHeight(@Px int maxHeight) {
        // Once a behavior exists the value goes straight to it and the cached field is not
        // updated.
        VBottomSheetBehavior<LinearLayout> bottomSheetBehavior = behavior;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setMaxHeight(maxHeight);
        } else {
            this.maxHeight = maxHeight;
        }
    }

    public void setNightModeBlur(boolean enable) {
        // Marks night-mode blur as explicitly set, so it is pushed with the other blur settings.
        nightModeBlurSet = true;
        nightModeBlur = enable;
    }

    /**
     * Set whether to show the shadow.
     *
     * @param shadowEffect true then show shadow.
     */
    public void setShadowEffect(boolean shadowEffect) {
        // Creates the container first if needed, so it can be called before inflateContent().
        if (roundRectLayout == null) {
            ensureContainer();
        }
        roundRectLayout.setShadowEffect(shadowEffect);
    }

    /**
     * Set state of the bottom sheet.
     *
     * @param state The state of the bottom sheet.
     */
    public void setState(int state) {
        // Goes through the behavior. A change to 5 ends in dismiss() via behaviorCallback.
        getBehavior().setState(state);
    }

    public void setSubTitleView(View view) {
        // Takes precedence over the built-in headers but not over a custom titleView.
        this.params.subTitleView = view;
    }

    public void setTitle(int titleResId) {
        this.params.title = context.getString(titleResId);
    }

    public void setTitle(String title) {
        this.params.title = title;
    }

    public void setTitleType(int titleType) {
        // A value of 1 with a description selects the double-line header.
        this.titleType = titleType;
    }

    public void setTitleView(View view) {
        // Used as the whole header. The built-in title, buttons and divider are then not looked
        // up.
        this.params.titleView = view;
    }

    /**
     * Listener when the divider of title is visible.
     */
    public interface DividerVisibilityListener {

    }


}
