/*
 * An empty-state panel: a scroll container that inflates a layout holding an icon, a title, an
 * assist line and either one or two centre buttons or a single bottom button, and fades that
 * content in and out. Content comes from XML attributes read by the constructor or from the nested
 * Builder, whose setters only store fields. build(), or the first onAttachedToWindow, turns those
 * fields into views by calling initSizes, updateContent and updateSystemColor in that order.
 * show() and dismiss() drive two ValueAnimators whose listeners set alpha and visibility, and
 * updateIcon rebuilds the icon drawable only when the per-instance initIconDrawable flag is
 * cleared. The vertical position of the centre block is recomputed in onLayout and in the
 * ResponsiveHost callbacks from the shared fields pageCenterVertical, pictureMode,
 * centerBottomMargin and topSpace.
 */
package com.torviria.widget.blank;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.grid.ResponsiveManager;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveResult;

public class VBlankView extends NestedScrollView implements ResponsiveHost {

    /**
     * Set at the end of the constructor from the ROM version check. When true, initSizes,
     * getBlankTextMarginTop and getOperationButtonMargin pick their large-ROM dimension resources.
     */
    private boolean isLargeRom = false;

    /**
     * Static, so all instances share it. Every constructor overwrites it with the VDeviceUtils
     * result, and Builder.reset uses it as the default-button-colour setting.
     */
    private static boolean isVivoPhone = true;
    /**
     * Looked up once in the constructor from the inflated layout. setRootViewOnClickListener
     * attaches its listener to this view.
     */
    private final View rootClickView;
    protected boolean isAnimatedIcon;
    /**
     * Together with iconLottieJson, this chooses the icon source in updateIcon. A value of 0
     * together with an empty iconLottieJson makes updateIcon use iconDrawable instead.
     */
    protected int blankIconResource;
    protected String iconLottieJson;
    /**
     * Read from XML. Only initDimens uses it, to apply the pad title size on non-pad devices when
     * not overseas.
     */
    protected boolean isForcePad;
    protected CharSequence bottomButtonText;
    protected CharSequence firstButtonText;
    protected CharSequence secondButtonText;
    protected CharSequence blankAssistText;
    /**
     * Defaults to Color.TRANSPARENT when read from XML. updateContent passes it, with the corner
     * radius and buttonEnabled, to each centre button's onPageScrolled.
     */
    protected int centerButtonColor;
    protected int bottomButtonColor;
    /**
     * Overwritten in the constructor from VReflectionUtils.isOverSeas before the layout is
     * inflated. It selects the theme style, and many sizing and colour steps are skipped when it
     * is true, including the whole bottom-button branch of updateContent.
     */
    protected boolean overSeas = false;
    /**
     * Holds the return value of inflate with attachToRoot true, which is the root passed in, so
     * this is the VBlankView itself. Its getWidth() in the centre-button layout listener is
     * therefore this view's own width.
     */
    protected View blankRootView;
    protected RelativeLayout blankCenterLayout;
    protected RelativeLayout contentLayout;
    protected ImageView iconView;
    protected TextView blankTextView;
    protected TextView blankAssistTextView;
    protected LinearLayout centerButtonLayout;
    protected RelativeLayout bottomButtonLayout;
    protected BlankView firstCenterButton;
    protected BlankView secondCenterButton;
    protected BlankView bottomButton;
    protected View.OnClickListener firstButtonClickListener;
    protected View.OnClickListener secondButtonClickListener;
    protected Drawable iconDrawable;
    protected BlankIconDrawable blankIcon;
    /**
     * Last result from onBindResponsive or onResponsiveLayout. It is null until one of them runs,
     * and isFreeformWindow treats that as not freeform.
     */
    protected ResponsiveResult responsiveState;
    /**
     * Each updateContent registers this view with it as host, and onConfigurationChanged forwards
     * new configurations to it.
     */
    protected ResponsiveManager responsiveHelper = new ResponsiveManager();
    /**
     * Found by unwrapping the mapped context in the constructor. It may be null, and it is what
     * getResponsiveSubject returns.
     */
    protected Activity activity;
    /**
     * The context returned by ResMapManager.byRomVer in the constructor, used for sizes, colours
     * and ROM checks. The inflater instead uses the original constructor argument wrapped in a
     * theme.
     */
    protected Context context;
    protected boolean useIconAnimation = false;
    protected boolean buttonEnabled = true;
    protected ValueAnimator showAnimator;
    protected ValueAnimator hideAnimator;
    /**
     * Width passed to the first centre button's setMessageRes in vertical orientation. On
     * domestic-style ROMs the second button gets it as well.
     */
    protected int firstButtonWidth;
    /**
     * XML flag. Without it, updatePictureMode and onLayout never compute the freeform offset.
     */
    protected boolean freeformEnabled = false;
    /**
     * Passed to each centre button through setEnabledFlag on the next updateContent. Builder.reset
     * sets it from the shared static device flag.
     */
    protected boolean useDefaultButtonColor = true;
    protected int operateButtonHeight;
    protected int operateButtonMargin;
    protected int centerButtonMarginTop;
    protected int bottomButtonMarginBottom;
    /**
     * -1 means not set, so updateContent falls back to a theme colour resource, and overseas
     * builds keep the layout colour. Color.WHITE is also the int -1, so passing opaque white
     * selects that fallback.
     */
    protected int blankTextColor = -1;
    protected int assistTextColor = -1;
    /**
     * Pixel sizes filled by initDimens. updateContent uses them only when the matching override
     * field is -1.
     */
    protected float titleTextSize;
    protected float assistTextSize;
    /**
     * Guards the one-time setup in onAttachedToWindow, so re-attaching does not rebuild content.
     * Later changes need Builder.build.
     */
    protected boolean initialized = false;
    /**
     * When false, every colour path sets a transparent background instead of a themed one.
     */
    protected boolean backgroundFollowSystemColor = true;
    /**
     * Pixel values refreshed by getOperationButtonMargin. The first is the gap above the centre
     * button row; the second is the gap between stacked centre buttons.
     */
    protected int centerLayoutTopMargin;
    protected float blankTextMarginTop;
    /**
     * Extra space above the centre block. onLayout adds it to every top margin it computes.
     */
    protected int topSpace = 0;
    /**
     * When false, onTouchEvent ignores touches unless the content overflows, and setSpringEffect
     * returns at once.
     */
    protected boolean needSpring = false;
    /**
     * Chooses between a 250 ms fade and an immediate GONE in dismiss().
     */
    protected boolean needDismissAnim = false;
    protected View.OnClickListener bottomButtonClickListener;
    /**
     * -1 means no cap. Otherwise updateContent applies the cap after setting the text size, so it
     * also limits an override size.
     */
    protected int maxFontLevel = -1;
    protected int bottomButtonMarginTop;
    protected CharSequence blankText; //描述文案
    /**
     * Set in updateContent to the bottom button size plus the default margin when a bottom button
     * is shown, and to 0 otherwise. onLayout and updatePictureMode use it as the bottom margin of
     * the centre block.
     */
    protected int centerBottomMargin = 0; //底部安全距离
    /**
     * -1 means titleTextSize is used. Any other value is applied with COMPLEX_UNIT_PX by
     * updateContent, whatever the Builder parameter is called; the next field works the same way
     * for the assist text.
     */
    protected int titleTextSizeOverride = -1;
    protected int assistTextSizeOverride = -1;
    /**
     * A reused buffer. Each writer clears it with setLength(0) before appending, so contentLayout
     * only ever gets the latest combination of title and assist text.
     */
    protected StringBuilder contentDescriptionBuilder = new StringBuilder();
    /**
     * Icon colouring inputs. The setters only store them, and they reach blankIcon only when
     * updateIcon builds a new icon.
     */
    private List<String> svgPaths;
    protected HashMap<String, Integer> svgPathMap;
    private List<String[]> lottieKeyPaths;
    protected HashMap<String[], Integer> lottieKeyPathMap;
    /**
     * Keys "blank_text" and "blank_assist_text" keep the last title and assist text. This lets
     * setBlankText and setBlankAssistText rebuild the combined description when only one of them
     * changes.
     */
    protected Map<String, CharSequence> accessibilityTextMap = new HashMap<>();

    /**
     * Resolves the title size, assist size and title top margin: first the attribute, then a
     * resource default, then device overrides. Its local landscape flag compares the configuration
     * orientation with 2, which is Configuration.ORIENTATION_LANDSCAPE.
     */
    private void initDimens(Context context, AttributeSet attributeSet) {
        Context themedContext = createThemedContext(context);
        TypedArray attrsTypedArray = themedContext.obtainStyledAttributes(attributeSet, BlankAttrRes.attrBlankArray);
        // initSizes passes a null attribute set, so the value can come only from the themed style
        // or from the resource default.
        titleTextSize = attrsTypedArray.getDimension(BlankAttrRes.attrBlank25, context.getResources().getDimension(IdRes2.titleTextSizeDefault));
        // Applies the pad title size to domestic pads and, through isForcePad, to forced domestic
        // phones. The assist size below has no forced-pad case.
        if (!overSeas && (VDeviceUtils.isPad() || isForcePad)) {
            titleTextSize = this.context.getResources().getDimensionPixelSize(IdRes2.titleTextSizePad);
        }
        assistTextSize = attrsTypedArray.getDimension(BlankAttrRes.attrBlank16, context.getResources().getDimension(IdRes2.assistTextSizeDefault));
        if (!overSeas) {
            if (VDeviceUtils.isPad()) {
                assistTextSize = this.context.getResources().getDimensionPixelSize(IdRes2.assistTextSizePad);
            }
        }
        int isLandscape = this.context.getResources().getConfiguration().orientation == 2 ? 1 : 0;
        blankTextMarginTop = attrsTypedArray.getDimension(BlankAttrRes.attrBlank24, context.getResources().getDimension(IdRes2.blankTextMarginTopDefault));
        // Pad wins over landscape. On a landscape phone the landscape resource replaces whatever
        // the attribute gave.
        if (VDeviceUtils.isPad()) {
            blankTextMarginTop = this.context.getResources().getDimensionPixelSize(IdRes2.blankTextMarginTopPad);
        } else if (isLandscape == 1) {
            blankTextMarginTop = this.context.getResources().getDimensionPixelSize(IdRes2.blankTextMarginTopLandscape);
        }
        // Recycled only after all three reads, since the TypedArray must not be used once it is
        // returned.
        attrsTypedArray.recycle();
    }

    /**
     * Returns false before the first responsive result arrives.
     */
    private boolean isFreeformWindow() {
        // window type 256 is the freeform window
        return responsiveState != null && responsiveState.getWindow() == 256;

    }

    /**
     * Sets the assist text to neutral dynamic colour index 50 and the background to the primary
     * colour resource, or to transparent. It is reached only through the callbacks in
     * updateSystemColor.
     */
    private void applyDayColors() {
        int color50 = VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        if (this.blankAssistTextView != null) {
            this.blankAssistTextView.setTextColor(color50);
        }
        if (backgroundFollowSystemColor) {
            setBackgroundColor(VResUtils.getColor(context, BlankColorRes.colorBlankPrimary));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The same as applyDayColors but with neutral indexes 70 for the assist text and 99 for the
     * background.
     */
    private void applyNightColors() {
        int night70 = VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        if (this.blankAssistTextView != null) {
            this.blankAssistTextView.setTextColor(night70);
        }
        if (backgroundFollowSystemColor) {
            setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Restores only the background and leaves text colours as they are.
     */
    private void resetBackgroundColor() {
        if (backgroundFollowSystemColor) {
            setBackgroundColor(VResUtils.getColor(context, BlankColorRes.colorBlankPrimary));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Makes the texts and any existing buttons fully transparent without touching visibility or
     * the icon. show() uses it so the fade starts from 0, and the hide listener uses it so the
     * next show starts hidden.
     */
    private void hideContent() {
        this.blankTextView.setAlpha(0f);
        this.blankAssistTextView.setAlpha(0f);
        if (this.firstCenterButton != null) {
            this.firstCenterButton.getView().setAlpha(0f);
        }
        if (this.secondCenterButton != null) {
            this.secondCenterButton.getView().setAlpha(0f);
        }
        if (this.bottomButton != null) {
            this.bottomButton.getView().setAlpha(0f);
        }
    }

    /**
     * The opposite of hideContent. The show listeners call it on end or cancel so the content is
     * fully opaque even when the fade is cut short.
     */
    private void showContent() {
        this.blankTextView.setAlpha(1f);
        this.blankAssistTextView.setAlpha(1f);
        if (this.firstCenterButton != null) {
            this.firstCenterButton.getView().setAlpha(1f);
        }
        if (this.secondCenterButton != null) {
            this.secondCenterButton.getView().setAlpha(1f);
        }
        if (this.bottomButton != null) {
            this.bottomButton.getView().setAlpha(1f);
        }
    }

    /**
     * Runs once at first attach. setForceDarkAllowed(false) keeps the platform from auto-darkening
     * this view, so colours come only from resources and updateSystemColor.
     */
    private void disableForceDark() {
        VReflectionUtils.setNightMode(this, 0);
        setForceDarkAllowed(false);
    }

    /**
     * Compares the host height with the real screen height. For example, 1300 / 2400 is about
     * 0.54, which is above 0.5 and returns true, while exactly half returns false.
     */
    private boolean isPictureHalfScreen(ResponsiveResult hostInfo) {
        return hostInfo.height / ((float) getFullScreenHeight()) > 0.5f;
    }

    /**
     * Computes the top margin that centres the content inside the freeform window, in unscaled
     * pixels, or returns -1 when no freeform bundle exists. With a 2400 px display, scale 0.5,
     * window y 100 and content height 400, it computes 1200/2 − 50 − 200/2 = 450, divided by 0.5
     * gives 900.
     */
    protected int calculateFreeformOffset() {
        final Bundle bundle = getFreeModeBundle();
        if (bundle == null) {
            return -1;
        }
        // The bundle value is unboxed to float. It scales real display pixels into the freeform
        // window's size.
        float freeformScale = (float) bundle.get("vivo_freeform_scale");
        int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * freeformScale);
        int[] windowLocation = new int[2];
        getLocationInWindow(windowLocation);
        int contentHeight = (int) (blankCenterLayout.getHeight() * freeformScale);
        // screenHeight/2 and contentHeight/2 are integer divisions, so odd heights lose half a
        // pixel before the scaling is undone.
        float offset = screenHeight / 2 - windowLocation[1] * freeformScale - contentHeight / 2;
        return (int) (offset / freeformScale);

    }

    /**
     * Stops the icon animation and any running fade-in before hiding. The view then either fades
     * out or goes GONE at once, depending on needDismissAnim.
     */
    public void dismiss() {
        if (blankIcon != null) {
            blankIcon.stop2();
        }
        // Cancelling an Animator calls the cancel and then the end listener. The show listener
        // therefore leaves the content opaque and visible, which the hide fade then starts from.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (needDismissAnim) {
            // The hide animator is cancelled first so start() always replays it from alpha 1.
            if (hideAnimator != null) {
                if (hideAnimator.isRunning()) {
                    hideAnimator.cancel();
                }
                hideAnimator.start();
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null when the chain ends without one, for example with an application context.
     */
    public Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Fills every pixel size that updateContent reads, so it must run before updateContent.
     * onAttachedToWindow and Builder.build both keep that order. Each size has a pad resource and
     * a default resource.
     */
    protected void initSizes() {
        iconSize = context.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? IdRes2.iconSizePad : IdRes2.iconSizeDefault);
        // Sets centerLayoutTopMargin and centerButtonMarginTop as side effects.
        getOperationButtonMargin();
        operateButtonMargin = context.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? IdRes2.operateButtonMarginPad : IdRes2.operateButtonMarginDefault);
        firstButtonWidth = context.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? IdRes2.firstButtonWidthPad : (isLargeRom ? IdRes2.firstButtonWidthLargeRom : IdRes2.firstButtonWidthDefault));
        operateButtonHeight = context.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? IdRes2.operateButtonHeightPad : IdRes2.operateButtonHeightDefault);
        bottomButtonMarginTop = context.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? IdRes2.bottomButtonMarginTopPad : IdRes2.bottomButtonMarginTopDefault);
        // Sets bottomButtonMarginBottom from orientation and navigation bar state on pads.
        getBottomButtonMargin();
        // Runs last and sets blankTextMarginTop with no large-ROM case. getBlankTextMarginTop,
        // called later from updateMargins, does add that case.
        initDimens(context, null);
    }

    /**
     * Domestic builds always use styleBlank6. Overseas builds use styleBlank5 by default,
     * styleBlank4 above version 5.0, and styleBlank7 above 6.0; the 6.0 check runs first so it
     * wins.
     */
    protected ContextThemeWrapper createThemedContext(Context context) {
        int style = BlankStyleRes.styleBlank6;
        if (overSeas) {
            style = BlankStyleRes.styleBlank5;
            if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                style = BlankStyleRes.styleBlank7;
            } else if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                style = BlankStyleRes.styleBlank4;
            }
        }
        return new ContextThemeWrapper(context, style);
    }

    protected void updateIcon() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBaseBlankView", "initIconDrawable-mInitIconDrawable:" + initIconDrawable + ",mBlankIconResource:" + blankIconResource + ",mIconLottieJson:" + iconLottieJson);
        }
        // The icon is rebuilt when this view's flag was cleared or this instance has none yet.
        // Otherwise the existing drawable and its colour settings are kept, even if the svg or
        // lottie colour setters were called since.
        if (!initIconDrawable || blankIcon == null) {
            // With no resource and no lottie JSON, the icon wraps iconDrawable and isAnimatedIcon.
            // Otherwise create receives both the resource and the JSON.
            if (blankIconResource == 0
                    && TextUtils.isEmpty(iconLottieJson)) {
                blankIcon = BlankIconDrawable.createWithDrawable(context, iconDrawable, isAnimatedIcon);
            } else {
                blankIcon = BlankIconDrawable.create(this.context, blankIconResource, iconLottieJson);
            }
            // Each colour setting is applied only when it has been set. A null list or map leaves
            // the new icon's own defaults.
            if (svgPaths != null) {
                blankIcon.setTargetNames(svgPaths);
            }
            if (svgPathMap != null) {
                blankIcon.setColorMap(svgPathMap);
            }
            if (lottieKeyPathMap != null) {
                blankIcon.setKeyPathColors(lottieKeyPathMap);
            }
            if (lottieKeyPaths != null) {
                blankIcon.setKeyPathList(lottieKeyPaths);
            }
            this.iconView.setImageDrawable(blankIcon.getDrawable());
            // Set only after the drawable is attached to iconView, so later calls reuse this icon
            // until onDetachedFromWindow or a Builder icon setter clears the flag.
            initIconDrawable = true;
        }
    }

    /**
     * Pixel size from initSizes. On domestic builds, updateContent makes it the icon view's
     * minimum width and height.
     */
    protected int iconSize;

    /**
     * Compares this view's height with the child's height plus vertical padding. For example, a
     * height of 1000 with a child of 950 and padding of 30 + 30 gives 1010 > 1000, so the content
     * overflows. With no child it returns false.
     */
    public boolean isContentOverflowing() {
        boolean overflowing = false;
        View content = getChildAt(0);
        if (null != content) {
            if (this.getHeight() < content.getHeight() + this.getPaddingTop() + this.getPaddingBottom()) {
                overflowing = true;
            }
        }
        return overflowing;
    }

    /**
     * Rebuilds the visible content from the fields on every call. It first clears both button
     * containers and drops the old button objects so repeated calls never stack buttons, then
     * fills the texts, then the centre or bottom buttons, and finally repositions the centre
     * block.
     */
    protected void updateContent() {
        centerButtonLayout.removeAllViews();
        bottomButtonLayout.removeAllViews();
        centerButtonLayout.setVisibility(View.GONE);
        bottomButtonLayout.setVisibility(View.GONE);
        firstCenterButton = null;
        secondCenterButton = null;
        bottomButton = null;
        centerBottomMargin = 0; //默认底端安全距为0
        if (!overSeas) {
            VViewUtils.setMinimumHeight(iconView, iconSize);
            VViewUtils.setMinimumWidth(iconView, iconSize);
        }
        // Reset here and then refilled below, with the assist text after a newline. For example,
        // "No files" and "Tap to add" give "No files\nTap to add".
        contentDescriptionBuilder.setLength(0);
        if (!TextUtils.isEmpty(blankText)) {

            // The size is set before the font-level cap so the cap sees the final size.
            if (titleTextSizeOverride != -1) {
                blankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeOverride);
            } else {
                blankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
            if (maxFontLevel != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(this.context, blankTextView, maxFontLevel);
            }

            blankTextView.setText(blankText);
            accessibilityTextMap.put("blank_text", blankText);
            contentDescriptionBuilder.append(blankText);
            blankTextView.setVisibility(View.VISIBLE);
            if (blankTextColor != -1) {
                blankTextView.setTextColor(blankTextColor);
            } else {
                // With no explicit colour, domestic builds pick the tertiary colour on style-16
                // ROMs and the secondary colour otherwise. Overseas builds keep the layout's
                // colour.
                if (!overSeas) {
                    if (VRomVersionUtils.isDomesticStyle16(context)) {
                        blankTextView.setTextColor(context.getResources().getColor(BlankColorRes.colorBlankTertiary));
                    } else {
                        blankTextView.setTextColor(context.getResources().getColor(BlankColorRes.colorBlankSecondary));
                    }
                }
            }
            if (!overSeas) {
                VViewUtils.setMarginTop(blankTextView, (int) blankTextMarginTop);
            }
        } else {
            blankTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(blankAssistText)) {
            blankAssistTextView.setText(blankAssistText);
            accessibilityTextMap.put("blank_assist_text", blankAssistText);
            contentDescriptionBuilder.append("\n").append(blankAssistText);
            if (assistTextSizeOverride != -1) {
                blankAssistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, assistTextSizeOverride);
            } else {
                blankAssistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, assistTextSize);
            }
            if (maxFontLevel != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(this.context, blankAssistTextView, maxFontLevel);
            }
            if (assistTextColor != -1) {
                blankAssistTextView.setTextColor(assistTextColor);
            } else {
                if (!overSeas) {
                    if (VRomVersionUtils.isDomesticStyle16(context)) {
                        blankAssistTextView.setTextColor(context.getResources().getColor(BlankColorRes.colorBlankTertiary));
                    } else {
                        blankAssistTextView.setTextColor(context.getResources().getColor(BlankColorRes.colorBlankSecondary));
                    }
                }
            }
            blankAssistTextView.setVisibility(View.VISIBLE);
        } else {
            blankAssistTextView.setVisibility(View.GONE);
        }
        // When both texts are empty, contentLayout keeps whatever description it had before.
        if (contentDescriptionBuilder.length() > 0) {
            contentLayout.setContentDescription(contentDescriptionBuilder.toString());
        }
        // Centre buttons take priority, so the bottom button is built only when both centre texts
        // are empty.
        if (!TextUtils.isEmpty(firstButtonText) || !TextUtils.isEmpty(secondButtonText)) {
            centerButtonLayout.setVisibility(View.VISIBLE);
            if (!overSeas) {
                VViewUtils.setMarginTop(this.centerButtonLayout, centerLayoutTopMargin);
            }
            centerButtonLayout.setOrientation(orientation);
            if (!TextUtils.isEmpty(firstButtonText)) {
                // The createView type argument is 0 overseas, otherwise 5 on pads and 3 on phones.
                // The second button uses the same rule.
                firstCenterButton = BlankView.createView(this.context, overSeas ? 0 : (VDeviceUtils.isPad() ? 5 : 3));
                firstCenterButton.setEnabledFlag(useDefaultButtonColor);
                firstCenterButton.onPageScrolled(centerButtonColor, context.getResources().getDimensionPixelSize(IdRes2.centerButtonRadius), buttonEnabled);
                if (!overSeas) {
                    firstCenterButton.setIconRes(operateButtonHeight);
                    firstCenterButton.setActionRes(operateButtonMargin);
                }
                firstCenterButton.setText(firstButtonText);
                firstCenterButton.getView().setOnClickListener(firstButtonClickListener);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Vertical rows stretch the button to the container width and pass
                // firstButtonWidth. Side-by-side rows wrap the width, fill the height and use a
                // fixed centre-button width resource.
                if (orientation == LinearLayout.VERTICAL) {
                    firstCenterButton.setMessageRes(firstButtonWidth);
                } else {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    firstCenterButton.setMessageRes(context.getResources().getDimensionPixelSize(overSeas ? IdRes2.centerButtonWidthOverseas : IdRes2.centerButtonWidthDomestic));
                    centerButtonLayout.setMinimumHeight(operateButtonHeight);
                }
                firstCenterButton.getView().setLayoutParams(params);
                centerButtonLayout.addView(firstCenterButton.getView());
            }
            if (!TextUtils.isEmpty(secondButtonText)) {
                secondCenterButton = BlankView.createView(this.context, (overSeas ? 0 : (VDeviceUtils.isPad() ? 5 : 3)));
                secondCenterButton.setEnabledFlag(useDefaultButtonColor);
                secondCenterButton.onPageScrolled(centerButtonColor, context.getResources().getDimensionPixelSize(IdRes2.centerButtonRadius), buttonEnabled);
                if (!overSeas) {
                    secondCenterButton.setIconRes(operateButtonHeight);
                    secondCenterButton.setActionRes(operateButtonMargin);
                }
                secondCenterButton.setText(secondButtonText);
                secondCenterButton.getView().setOnClickListener(secondButtonClickListener);
                // Two parameter objects carry the same sizes and margins. The target-SDK check
                // further down decides which one the button receives.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int centerMargin = overSeas ? context.getResources().getDimensionPixelSize(IdRes2.centerSideMarginOverseas) : context.getResources().getDimensionPixelSize(IdRes2.centerSideMarginDomestic);
                int centerSpacing = overSeas ? context.getResources().getDimensionPixelSize(IdRes2.centerSpacingOverseas) : context.getResources().getDimensionPixelSize(IdRes2.centerSpacingDomestic);
                // In vertical rows the top margin is the gap below the first button. Horizontal
                // rows instead put centerMargin on the side that faces the first button, right in
                // RTL and left otherwise.
                if (orientation == LinearLayout.VERTICAL) {
                    params.topMargin = centerButtonMarginTop;
                    linearLayoutParams.topMargin = centerButtonMarginTop;
                    if (VRomVersionUtils.isDomesticStyle(context)) {
                        secondCenterButton.setMessageRes(firstButtonWidth);
                    }
                } else {
                    linearLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    linearLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    centerButtonLayout.setMinimumHeight(operateButtonHeight);
                    if (isRtl()) {
                        linearLayoutParams.rightMargin = centerMargin;
                        params.rightMargin = centerMargin;
                    } else {
                        linearLayoutParams.leftMargin = centerMargin;
                        params.leftMargin = centerMargin;
                    }
                    if (!overSeas) {
                        secondCenterButton.setMessageRes(context.getResources().getDimensionPixelSize(IdRes2.centerButtonWidthDomestic));
                    }
                    if (firstCenterButton != null) {
                        // Once the row is measured, this listener makes the two side-by-side
                        // buttons equal width. The width budget is blankRootView's width minus the
                        // spacing and the side margin.
                        secondCenterButton.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (firstCenterButton == null || secondCenterButton == null) {
                                    return;
                                }
                                View mCenterOperate = firstCenterButton.getView();
                                View mCenterOperate1 = secondCenterButton.getView();
                                int width = mCenterOperate.getWidth();
                                int width1 = mCenterOperate1.getWidth();
                                // Stays registered while neither button has been measured, so it
                                // tries again on the next layout pass.
                                if (width <= 0 && width1 <= 0) {
                                    return;
                                }
                                int totalOccupiedWidth = width + width1 + centerMargin + centerSpacing * 2;
                                VLogUtils.d("VBaseBlankView",
                                        "=== blank_operate Layout Info ===\n" +
                                                "mCenterOperate width    : " + width + "\n" +
                                                "mCenterOperate1 width   : " + width1 + "\n" +
                                                "mBlankCenterLayout width: " + blankRootView.getWidth() + "\n" +
                                                "parent getWidth()       : " + VBlankView.this.getWidth() + "\n" +
                                                "totalOccupiedWidth      : " + totalOccupiedWidth +
                                                "_vblank_6.0.1.12");
                                if (width > 0) {
                                    // Equal widths that fit are left alone. Otherwise, with a root
                                    // width of 1000, spacing 40 and margin 20, the half budget is
                                    // (1000 − 80 − 20) / 2 = 450.
                                    if (width1 == width && totalOccupiedWidth <= blankRootView.getWidth()) {
                                    } else {
                                        int messageWidth = (blankRootView.getWidth() - centerSpacing * 2 - centerMargin) / 2;

                                        // Widths 300 and 350 both fit under 450, so both become
                                        // 350. Widths 500 and 400 do not both fit, so both are
                                        // capped at 450.
                                        if (messageWidth > width && messageWidth > width1) {
                                            int reMessageWidth = Math.max(width, width1);
                                            ViewGroup.LayoutParams params2 = mCenterOperate1.getLayoutParams();
                                            params2.width = reMessageWidth;
                                            mCenterOperate1.setLayoutParams(params2);
                                            ViewGroup.LayoutParams params1 = mCenterOperate.getLayoutParams();
                                            params1.width = reMessageWidth;
                                            mCenterOperate.setLayoutParams(params1);
                                        } else {
                                            firstCenterButton.setMessageRes(messageWidth);
                                            secondCenterButton.setMessageRes(messageWidth);
                                            ViewGroup.LayoutParams params3 = mCenterOperate.getLayoutParams();
                                            params3.width = messageWidth;
                                            mCenterOperate.setLayoutParams(params3);
                                            ViewGroup.LayoutParams params2 = mCenterOperate1.getLayoutParams();
                                            params2.width = messageWidth;
                                            mCenterOperate1.setLayoutParams(params2);
                                        }
                                    }
                                }
                                // Removed after the first pass in which either button had a width.
                                // Later resizes keep the widths set here until updateContent
                                // rebuilds the buttons.
                                mCenterOperate1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }
                // Apps targeting SDK 23 or lower get LinearLayout.LayoutParams, and others get
                // MarginLayoutParams. Both carry the same margins and sizes set above.
                if (this.getContext().getApplicationInfo().targetSdkVersion <= 23) {
                    secondCenterButton.getView().setLayoutParams(linearLayoutParams);
                } else {
                    secondCenterButton.getView().setLayoutParams(params);
                }
                centerButtonLayout.addView(secondCenterButton.getView());
            }
        } else if (!TextUtils.isEmpty(bottomButtonText) && !overSeas) {
            // Reserves a bottom band for the button. For example, a 120 px button size plus a 60
            // px default margin makes centerBottomMargin 180.
            int widthPixelSize = context.getResources().getDimensionPixelSize(IdRes2.bottomButtonSize);
            int defaultMargin = context.getResources().getDimensionPixelSize(IdRes2.bottomMarginDefault);
            centerBottomMargin = widthPixelSize + defaultMargin;
            bottomButtonLayout.setVisibility(View.VISIBLE);
            VViewUtils.setMarginBottom(bottomButtonLayout, bottomButtonMarginBottom);
            VViewUtils.setMarginTop(this.bottomButtonLayout, bottomButtonMarginTop);
            // Type argument 4 is used for the bottom button on every device.
            bottomButton = BlankView.createView(context,
                    4);
            bottomButton.onPageScrolled(bottomButtonColor, context.getResources().getDimensionPixelSize(IdRes2.bottomButtonRadius), buttonEnabled);
            bottomButton.setIconRes(context.getResources().getDimensionPixelSize(IdRes2.bottomButtonSize));
            bottomButton.setActionRes(context.getResources().getDimensionPixelSize(IdRes2.bottomButtonWidth));
            bottomButton.setMessageRes(context.getResources().getDimensionPixelSize(IdRes2.bottomButtonWidth));
            bottomButton.setText(bottomButtonText);
            bottomButton.getView().setOnClickListener(bottomButtonClickListener);
            // A fixed-width button pinned to the bottom of its RelativeLayout container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(IdRes2.bottomButtonWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomButtonLayout.addView(bottomButton.getView(), params);
        }

        //重新设置居中容器margin
        ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
        // Applies centerBottomMargin to the centre block. The topMargin set first is replaced in
        // both branches below.
        if (lay instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
            layoutParams.bottomMargin = centerBottomMargin;
            layoutParams.topMargin = centerBottomMargin;
            // In page-centre mode, outside picture mode, the vertical-centre rule is removed so
            // that onLayout can place the block by top margin. Otherwise RelativeLayout centres
            // it.
            if (pageCenterVertical && !pictureMode) {
                layoutParams.topMargin = 0;
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                layoutParams.topMargin = centerBottomMargin;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            blankCenterLayout.setLayoutParams(layoutParams);
        }

        // Runs on every updateContent, so the helper is handed this host again after each rebuild.
        responsiveHelper.attachHost(this);
    }

    /**
     * True when either the default locale or this view's resolved layout direction is
     * right-to-left.
     */
    protected boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL || getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Does nothing on domestic builds or without a context. Overseas builds let VThemeIconUtils
     * pick one of the three callbacks, each of which recolours only the assist text and/or the
     * background.
     */
    protected void updateSystemColor() {
        if (getContext() == null || !overSeas) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(getContext(), responsiveEnabled, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                applyNightColors();
            }

            @Override
            public void setMyDynamicColorNightMode() {
                applyDayColors();
            }

            @Override
            public void setViewDefaultColor() {
                resetBackgroundColor();
            }
        });
    }

    /**
     * Recomputes the orientation-dependent margins and reapplies them to the views already built.
     * It runs after a responsive layout change, only on domestic builds.
     */
    protected void updateMargins(ResponsiveResult hostInfo) {
        getOperationButtonMargin();
        getBlankTextMarginTop();
        VViewUtils.setMarginTop(this.blankTextView, (int) blankTextMarginTop);
        VViewUtils.setMarginTop(this.centerButtonLayout, centerLayoutTopMargin);
        // Only a stacked second button has a top margin to refresh. Side-by-side buttons use the
        // side margins set in updateContent.
        if (orientation == LinearLayout.VERTICAL && !TextUtils.isEmpty(secondButtonText) && secondCenterButton != null) {
            VViewUtils.setMarginTop(this.secondCenterButton.getView(), centerButtonMarginTop);
        }
    }

    /**
     * Domestic pads pass weight 60 through the Rom14 helper and domestic phones use
     * setTextWeight60. Overseas builds at ROM 6.0 or later set weight 500 on the title only.
     */
    protected void updateTextWeight() {
        if (!overSeas) {
            if (VDeviceUtils.isPad()) {
                VTextWeightUtils.setTextWeightRom14(blankTextView, 60);
                VTextWeightUtils.setTextWeightRom14(blankAssistTextView, 60);
            } else {
                VTextWeightUtils.setTextWeight60(blankTextView);
                VTextWeightUtils.setTextWeight60(blankAssistTextView);
            }
        } else {
            if (VRomVersionUtils.getMergedRomVersion(context) >= 6.0f) {
                VTextWeightUtils.setTextWeightCustom(blankTextView, 500);
            }
        }
    }

    /**
     * LinearLayout orientation of the centre buttons. VERTICAL stacks them; any other value puts
     * them side by side and triggers the width-matching listener.
     */
    protected int orientation = LinearLayout.VERTICAL;
    /**
     * When true and not in picture mode, onLayout places the centre block by top margin instead of
     * CENTER_VERTICAL.
     */
    protected boolean pageCenterVertical = false;

    /**
     * Starts the fade-in. While a fade-in runs, further calls are ignored unless forceShow is set.
     */
    public void show() {
        if (!animatingShow || forceShow) {
            updateIcon();
            hideContent();
            // Hidden first, with the content already at alpha 0, so that the show animator's start
            // listener is what makes the view visible.
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
            // Scrolls back to the top so a reused panel does not open mid-scroll.
            scrollTo(0, 0);
            if (blankIcon != null) {
                // With icon animation on, the end callback restarts the icon each time it
                // finishes, which loops it. Otherwise any earlier callback is removed and the icon
                // plays once.
                if (useIconAnimation) {
                    blankIcon.registerAnimationCallback2(new Animatable2.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            if (useIconAnimation) {
                                blankIcon.start2();
                            }
                        }
                    });
                } else {
                    blankIcon.unregisterAnimationCallback2();
                }
                blankIcon.start2();
            }
            // showAnimator is created in the constructor and so is never null here. Its listeners
            // make the view visible and fade the texts and buttons from 0 to 1.
            showAnimator.start();
        }
    }

    /**
     * Refreshes and applies the pad-dependent bottom margin, and only when a bottom button text
     * exists.
     */
    protected void updateBottomMargin(ResponsiveResult hostInfo) {
        if (!TextUtils.isEmpty(bottomButtonText)) {
            getBottomButtonMargin();
            VViewUtils.setMarginBottom(bottomButtonLayout, bottomButtonMarginBottom);
        }
    }

    /**
     * Updates pictureMode from the host window and repositions the centre block only when that
     * mode changes, and only in page-centre mode.
     */
    public void updatePictureMode(ResponsiveResult hostInfo) {
        if (hostInfo == null) {
            return;
        }
        int window = hostInfo.getWindow();
        // A window value of 256 or 2 always counts as picture mode. A value of 4 counts only when
        // the host is more than half the screen tall.
        boolean isPictureMode = window == 256 || window == 2 || (window == 4
                && isPictureHalfScreen(hostInfo));
        if (pictureMode != isPictureMode) {
            pictureMode = isPictureMode;
            if (pageCenterVertical) {

                VLogUtils.i(" updatePictureMode :" + hostInfo.toString() +
                        "_vblank_6.0.1.12");

                ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
                if (lay instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
                    layoutParams.topMargin = layoutParams.bottomMargin = centerBottomMargin;
                    if (pictureMode) {
                        if (freeformEnabled && isFreeformWindow()) {
                            // skipNextLayout starts true and is cleared at the end of every call.
                            // The first call after construction therefore never computes the
                            // freeform offset.
                            if (!skipNextLayout) {
                                int freeformMargin = 0;
                                if (responsiveState.getWindow() == 256) {
                                    freeformMargin = calculateFreeformOffset();
                                }
                                // A negative result means no freeform bundle was found. topMargin
                                // was just set to centerBottomMargin, so this compares the offset
                                // against that value.
                                if (freeformMargin < 0) {
                                    if (layoutParams.topMargin != freeformMargin) {
                                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    }
                                } else {
                                    if (layoutParams.topMargin != freeformMargin) {
                                        layoutParams.bottomMargin = centerBottomMargin;
                                        layoutParams.topMargin = freeformMargin;
                                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                        blankCenterLayout.setLayoutParams(layoutParams);
                                    }
                                }
                            }
                        } else {
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        }
                    } else {
                        // Leaving picture mode in page-centre mode drops the centre rule so that
                        // onLayout places the block again.
                        layoutParams.topMargin = 0;
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    blankCenterLayout.setLayoutParams(layoutParams);
                }
            }
        }
        skipNextLayout = false;
    }

    public TextView getBlankAssistTextView() {
        return blankAssistTextView;
    }

    public View getBlankCenterLayout() {
        return blankCenterLayout;
    }

    /**
     * A pad uses its own resource, a landscape phone the landscape one, and anything else the
     * default. The large-ROM resource then overrides all three.
     */
    protected void getBlankTextMarginTop() {
        int isLandscape = context.getResources().getConfiguration().orientation == 2 ? 1 : 0;
        blankTextMarginTop = context.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? IdRes2.blankTextMarginTopPad : (isLandscape == 1 ? IdRes2.blankTextMarginTopLandscape : IdRes2.blankTextMarginTopDefault));
        if (isLargeRom) {
            blankTextMarginTop = context.getResources().getDimensionPixelSize(IdRes2.blankTextMarginTopLargeRom);
        }
    }

    public TextView getBlankTextView() {
        return blankTextView;
    }

    /**
     * Only pads hosted directly in an Activity context choose among four resources, by orientation
     * and navigation bar visibility. Every other case uses the default bottom margin.
     */
    protected void getBottomButtonMargin() {
        //不考虑妙播模式(自由形态,画中画等窗口模式 )
        int id = IdRes2.bottomMarginDefault;
        if (VDeviceUtils.isPad() && getContext() instanceof Activity) {
            // This local is the configuration orientation and shadows the button-row orientation
            // field.
            int orientation = getContext().getResources().getConfiguration().orientation;
            boolean isShowNav = VNavigationBarUtils.isNavigationBarShow((Activity) getContext());
            id = orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? (isShowNav ? IdRes2.bottomMarginLandscapeWithNav : IdRes2.bottomMarginLandscape)
                    : (isShowNav ? IdRes2.bottomMarginPortraitWithNav : IdRes2.bottomMarginPortrait);
        }
        bottomButtonMarginBottom = context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Returns null until updateContent builds a bottom button, and null again after a rebuild that
     * has none. The two centre-button getters behave the same way.
     */
    public View getBottomButtonView() {
        if (bottomButton != null && bottomButton.getView() != null) {
            return bottomButton.getView();
        }
        return null;
    }

    public View getCenterButtonLayout() {
        return centerButtonLayout;
    }

    public View getFirstCenterButtonView() {
        if (firstCenterButton != null && firstCenterButton.getView() != null) {
            return firstCenterButton.getView();
        }
        return null;
    }

    /**
     * Reaches the window manager service and a freeform-task method through reflection, and
     * returns the first task's Bundle. An empty list or any exception, which is only logged, gives
     * null.
     */
    protected Bundle getFreeModeBundle() {
        Bundle bundle = null;
        try {
            Class<?> windowMgrGlobalclass = Class.forName("android.view.WindowManagerGlobal");
            Method getSerMethod = windowMgrGlobalclass.getDeclaredMethod("getWindowManagerService");
            getSerMethod.setAccessible(true);
            Object wmSer = getSerMethod.invoke(windowMgrGlobalclass);

            Method getVivoFreeformTasks = wmSer.getClass().getDeclaredMethod("getVivoFreeformTasks");
            getVivoFreeformTasks.setAccessible(true);
            // Unchecked cast. A non-Bundle element would throw ClassCastException, which the catch
            // below turns into null.
            List<Object> obj = (List<Object>) getVivoFreeformTasks.invoke(wmSer);
            if (!VCollectionUtils.isEmpty(obj)) {
                bundle = (Bundle) obj.get(0);
            }
        } catch (Exception e) {
            VLogUtils.d("VBaseBlankView", "getFreeModeBundle error");
        }
        return bundle;
    }

    /**
     * Uses the display's real size, which includes system bars, rather than the app window. The
     * Rect only carries point.y through to height().
     */
    protected int getFullScreenHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Rect rect = new Rect();
        Point point = new Point();
        display.getRealSize(point);
        rect.set(0, 0, point.x, point.y);
        return rect.height();
    }

    public View getIconView() {
        return iconView;
    }

    /**
     * Picks the pad, landscape or default resource for the row's top margin. The gap between
     * stacked buttons has a domestic resource, and overseas it uses either the large-ROM or the
     * overseas resource.
     */
    protected void getOperationButtonMargin() {
        int isLandscape = context.getResources().getConfiguration().orientation == 2 ? 1 : 0;
        centerLayoutTopMargin = context.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? IdRes2.centerTopMarginPad : (isLandscape == 1 ? IdRes2.centerTopMarginLandscape : IdRes2.centerTopMarginDefault));
        int centerMarginTopId = (!overSeas ? IdRes2.centerButtonMarginTopDomestic : (isLargeRom ? IdRes2.centerButtonMarginTopLargeRom : IdRes2.centerButtonMarginTopOverseas));
        centerButtonMarginTop = context.getResources().getDimensionPixelSize(centerMarginTopId);
    }

    /**
     * May be null when the view was not created from an Activity context.
     */
    @Override
    public Activity getResponsiveSubject() {
        return activity;
    }

    public View getSecondCenterButtonView() {
        if (secondCenterButton != null && secondCenterButton.getView() != null) {
            return secondCenterButton.getView();
        }
        return null;
    }

    /**
     * One-time setup on the first attach. initSizes must come before updateContent, and
     * disableForceDark before updateSystemColor, so that its colours are not auto-darkened.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            // Reads needSpring at this moment. A later setNeedSpring does not reapply the spring
            // effect.
            setSpringEffect(true);
            disableForceDark();
            updateTextWeight();
            initSizes();
            updateContent();
            updateSystemColor();
            initialized = true;
        }
    }

    /**
     * XML default is true. It gates the deprecated setButtonEnabled and is passed to
     * updateSystemColor and to the icon's setSystemColorEnabled.
     */
    protected boolean responsiveEnabled = true;
    /**
     * Set by updatePictureMode. While it is true, onLayout skips the page-centre path.
     */
    protected boolean pictureMode = false;
    protected boolean skipNextLayout = true;

    /**
     * Stores the host result and updates picture mode. Domestic builds also refresh the bottom
     * margin, but not the other margins the way onResponsiveLayout does.
     */
    @Override
    public void onBindResponsive(ResponsiveResult hostInfo) {
        responsiveState = hostInfo;
        updatePictureMode(hostInfo);
        if (!overSeas) {
            updateBottomMargin(hostInfo);
        }
    }

    /**
     * The responsive helper gets the new configuration, and overseas builds recolour for a
     * possible day/night switch.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        responsiveHelper.onConfigurationChanged(newConfig);
        updateSystemColor();
    }

    /**
     * Clears the icon flag so the next show() after re-attaching builds a fresh icon, and drops
     * the icon's loop callback.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        initIconDrawable = false;
        if (blankIcon != null) {
            blankIcon.unregisterAnimationCallback2();
        }
    }

    /**
     * Each VBlankView has its own flag. Detaching the instance, or changing its icon through its
     * Builder, forces its next updateIcon to rebuild the icon.
     */
    protected boolean initIconDrawable;

    /**
     * Repositions the centre block after each layout. In page-centre mode it aims the block at the
     * screen's vertical centre; when a bottom button reserves space it centres within the
     * remaining area; in freeform picture mode it applies the freeform offset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int layoutFullHeight;
        final int contentHeight;
        int adjustTop;

        VLogUtils.d("VBaseBlankView", "onLayout-mPageCenterVertical:" + pageCenterVertical + " centerBottom is " + centerBottomMargin);
        // Page-centre placement applies only outside picture mode.
        if (pageCenterVertical && !pictureMode) {
            contentHeight = blankCenterLayout.getHeight();
            layoutFullHeight = b - t;
            // The room left for the block after the bottom band and topSpace. If the content does
            // not fit, the block is pinned to topSpace in the last branch.
            final int limitHeight = layoutFullHeight - centerBottomMargin - topSpace;
            if (limitHeight > contentHeight) {
                final int windowHeight = getFullScreenHeight();
                final int windowCenterHeight = windowHeight / 2;
                final int[] layoutLocation = new int[]{0, 0};
                getLocationOnScreen(layoutLocation);
                // A view scrolled or placed above the screen top returns without changing the
                // margins.
                if (layoutLocation[1] < 0) {
                    VLogUtils.d("VBaseBlankView", "onLayout layoutLocation[1] is " + layoutLocation[1]);
                    return;
                }
                // When this view straddles the screen's centre line, the block is centred on the
                // screen rather than in the view.
                if (layoutLocation[1] < windowCenterHeight && layoutLocation[1] + layoutFullHeight > windowCenterHeight) {
                    int[] contentLocation = new int[]{0, 0};
                    blankCenterLayout.getLocationOnScreen(contentLocation);
                    final int contentHalfHeight = contentHeight / 2;
                    final int screenCenterMarginTop = windowCenterHeight - contentHalfHeight;
                    // Example: screen height 2400 gives a centre at 1200; a view at y 300 with 600
                    // px of content gives 1200 − 300 − 300 = 600.
                    int adjustMarginTop = windowCenterHeight - layoutLocation[1] - contentHalfHeight;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VBaseBlankView", "windowCenter : " + windowCenterHeight
                                + " layoutHeight : " + layoutFullHeight + " contentHeight : " + contentHeight
                                + " layoutScreenY : " + layoutLocation[1] + " | contentScreenY : " + contentLocation[1]
                                + " pageCenterY : " + screenCenterMarginTop + " centerMarginTop : " + adjustMarginTop + "_vblank_6.0.1.12");
                    }
                    // The screen-centred margin is used only if it is positive and leaves the
                    // content inside the limit. With 2000 px of height and 600 px of content, 600
                    // < 1400 passes.
                    if (adjustMarginTop > 0 && adjustMarginTop < (limitHeight - contentHeight)) {
                        ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
                        if (lay instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
                            adjustTop = adjustMarginTop + topSpace;
                            // setLayoutParams requests another layout. Comparing first keeps
                            // onLayout from scheduling layout passes without end.
                            if (layoutParams.topMargin != adjustTop) {
                                layoutParams.bottomMargin = centerBottomMargin;
                                layoutParams.topMargin = adjustTop;
                                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                blankCenterLayout.setLayoutParams(layoutParams);
                            }
                        }
                    } else {
                        ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
                        if (lay instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
                            // Centres within the view. Example: (2000 − 600) / 2 = 700. If that is
                            // no more than centerBottomMargin, the block is pushed down to sit
                            // just above the reserved band.
                            adjustTop = (layoutFullHeight - contentHeight) / 2;
                            if (adjustTop <= centerBottomMargin) {
                                adjustTop = (layoutFullHeight - contentHeight) - centerBottomMargin;
                            }
                            adjustTop += topSpace;
                            if (layoutParams.topMargin != adjustTop) {
                                layoutParams.bottomMargin = centerBottomMargin;
                                layoutParams.topMargin = adjustTop;
                                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                blankCenterLayout.setLayoutParams(layoutParams);
                            }
                        }
                    }
                } else {
                    // The view does not cross the screen centre, so the block is centred within
                    // the view using the same fallback rule.
                    ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
                    if (lay instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
                        int marginTop = (layoutFullHeight - contentHeight) / 2;
                        if (marginTop <= centerBottomMargin) {
                            marginTop = (layoutFullHeight - contentHeight) - centerBottomMargin;
                        }
                        marginTop += topSpace;
                        if (layoutParams.topMargin != marginTop) {
                            layoutParams.bottomMargin = centerBottomMargin;
                            layoutParams.topMargin = marginTop;
                            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                            blankCenterLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            } else {
                // The content does not fit within the limit, so the block sits at topSpace and may
                // scroll.
                ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
                if (lay instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
                    if (layoutParams.topMargin != topSpace) {
                        layoutParams.bottomMargin = centerBottomMargin;
                        layoutParams.topMargin = topSpace;
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenterLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        } else if (centerBottomMargin > 0) {
            // Without page centring but with a bottom button, the free height is checked against
            // twice the reserved band. Example: 2000 − 0 − 600 = 1400 ≥ 2 × 180, so plain vertical
            // centring is used.
            contentHeight = blankCenterLayout.getHeight();
            layoutFullHeight = b - t;
            final int noPageLimitHeight = layoutFullHeight - topSpace - contentHeight;
            if (noPageLimitHeight >= 2 * centerBottomMargin) {
                ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
                if (lay instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
                    // -1 marks this centred state. A later switch to the else branch always
                    // differs from it and gets applied.
                    if (layoutParams.topMargin != -1) {
                        layoutParams.bottomMargin = centerBottomMargin;
                        layoutParams.topMargin = -1;
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenterLayout.setLayoutParams(layoutParams);
                    }
                }
            } else {
                ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
                if (lay instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
                    // When space is short, the block sits just above the reserved band, clamped at
                    // topSpace. Example: free height 300 with a band of 180 gives max(120, 0) +
                    // topSpace.
                    int marginTop = (Math.max(noPageLimitHeight - centerBottomMargin, 0) + topSpace);
                    if (layoutParams.topMargin != marginTop) {
                        layoutParams.bottomMargin = centerBottomMargin;
                        layoutParams.topMargin = marginTop;
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenterLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        } else if (pictureMode && freeformEnabled && isFreeformWindow()) {

            // A -1 result from calculateFreeformOffset, meaning no bundle, gives topSpace − 1
            // here.
            int topMargin = calculateFreeformOffset() + topSpace;
            ViewGroup.LayoutParams lay = blankCenterLayout.getLayoutParams();
            if (lay instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) lay);
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.bottomMargin = centerBottomMargin;
                    layoutParams.topMargin = topMargin;
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    blankCenterLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Like onBindResponsive, but domestic builds also refresh the text and button margins for the
     * new configuration.
     */
    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveResult hostInfo, boolean fromPageScroll) {
        responsiveState = hostInfo;
        updatePictureMode(hostInfo);
        if (!overSeas) {
            updateMargins(hostInfo);
            updateBottomMargin(hostInfo);
        }
    }

    /**
     * Returning false without calling super lets the touch fall through to views behind or the
     * parent when there is nothing to scroll and no spring is wanted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!needSpring && !isContentOverflowing()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Stops the icon and any fade-in whenever this view or an ancestor stops being visible. The
     * icon's system-colour setting is refreshed on every visibility change.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            if (blankIcon != null) {
                blankIcon.stop2();
            }
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
        }
        if (blankIcon != null) {
            blankIcon.setSystemColorEnabled(responsiveEnabled);
        }
    }

    /**
     * Colours are updated at once only on overseas builds. Domestic builds read the flag on the
     * next updateContent path, which does not use it.
     */
    public void setBackgroundFollowSystemColor(boolean enabled) {
        backgroundFollowSystemColor = enabled;
        updateSystemColor();
    }

    /**
     * Updates only the assist view and the description, not the text size or colour. The stored
     * title is added with a leading space, so "No files" and "Tap to add" give " No files\nTap to
     * add". An empty text hides the view and leaves the description unchanged.
     */
    public void setBlankAssistText(CharSequence text) {
        blankAssistText = text;
        if (!TextUtils.isEmpty(text)) {
            blankAssistTextView.setText(blankAssistText);
            blankAssistTextView.setVisibility(View.VISIBLE);
            contentDescriptionBuilder.setLength(0);
            contentDescriptionBuilder.append(accessibilityTextMap.get("blank_text") != null ? " " + accessibilityTextMap.get("blank_text") : "").append("\n").append(text);
            accessibilityTextMap.put("blank_assist_text", text);
            if (contentLayout != null) {
                if (contentDescriptionBuilder.length() > 0) {
                    contentLayout.setContentDescription(contentDescriptionBuilder.toString());
                }
            }
        } else {
            blankAssistTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title without changing its visibility. The description joins the stored assist text
     * with a space, so "No files" and "Tap to add" give "No files Tap to add".
     */
    public void setBlankText(CharSequence text) {
        blankText = text;
        blankTextView.setText(text);
        contentDescriptionBuilder.setLength(0);
        contentDescriptionBuilder.append(text).append(accessibilityTextMap.get("blank_assist_text") != null ? " " + accessibilityTextMap.get("blank_assist_text") : "");
        accessibilityTextMap.put("blank_text", text);
        if (contentLayout != null) {
            if (contentDescriptionBuilder.length() > 0) {
                contentLayout.setContentDescription(contentDescriptionBuilder.toString());
            }
        }
    }

    public void setBlankViewListener(BlankViewListener listener) {

    }

    /**
     * Stored so the next updateContent rebuild wires it up, and applied at once to a bottom button
     * that already exists.
     */
    public void setBottomButtonClickListener(View.OnClickListener listener) {
        this.bottomButtonClickListener = listener;
        if (this.bottomButton != null) {
            BlankView p= this.bottomButton;
            if(p!=null){
                View v=p.getView();
                if(v!=null) {
                    this.bottomButton.getView().setOnClickListener(this.bottomButtonClickListener);
                }
            }
        }
    }

    /**
     * When true, show() restarts even while a fade-in is running.
     */
    protected boolean forceShow = false;

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    /**
     * These setters only store the value. updateIcon copies it into the icon only when it next
     * rebuilds it.
     */
    public void setLottieKeyPathMap(HashMap<String[], Integer> keyPathMap) {
        lottieKeyPathMap = keyPathMap;
    }

    public void setLottieKeyPaths(final List<String[]> keyPaths) {
        lottieKeyPaths = keyPaths;
    }

    /**
     * Takes effect on the next updateContent, which happens through the first attach or
     * Builder.build.
     */
    public void setMaxFontLevel(int level) {
        maxFontLevel = level;
    }

    public void setNeedDismissAnim(boolean needDismissAnim) {
        this.needDismissAnim = needDismissAnim;
    }

    public void setNeedSpring(boolean needSpring) {
        this.needSpring = needSpring;
    }

    /**
     * An alias of setNeedSpring, so it affects onTouchEvent at once but the spring effect only at
     * first attach.
     */
    public void setNestedScrollEnable(boolean enabled) {
        setNeedSpring(enabled);
    }

    /**
     * Read by updateContent, updatePictureMode, onLayout and setTopSpace. It does not itself
     * trigger a relayout.
     */
    public void setPageCenterVertical(boolean enabled) {
        pageCenterVertical = enabled;
    }

    private OnClickListener rootViewClickListener;

    /**
     * Stored and applied at once if the root click view was found in the layout.
     */
    public void setRootViewOnClickListener(OnClickListener onClickListener) {
        this.rootViewClickListener = onClickListener;
        if (rootClickView != null) {
            rootClickView.setOnClickListener(rootViewClickListener);
        }
    }

    /**
     * Only acts when needSpring is set. It looks up a public setSpringEffect(boolean) on this
     * class by reflection, calls it, and ignores any failure.
     */
    protected void setSpringEffect(Boolean springEffect) {
        Class c = this.getClass();
        if (!needSpring) {
            return;
        }
        Method m;
        try {
            m = c.getMethod("setSpringEffect", boolean.class);
            m.setAccessible(true);
            m.invoke(this, springEffect);
        } catch (Exception e) {

        }
    }

    public void setSvgPathMap(HashMap<String, Integer> svgColorMap) {
        this.svgPathMap = svgColorMap;
    }

    public void setSvgPaths(List<String> SvgPaths) {
        this.svgPaths = SvgPaths;
    }

    /**
     * Outside page-centre mode, the space becomes this view's own top margin. The value is always
     * stored, and onLayout adds it to the centre block's margin.
     */
    public void setTopSpace(int topSpace) {
        if (!pageCenterVertical) {
            VViewUtils.setMarginTop(this, topSpace);
        }
        this.topSpace = topSpace;
    }

    /**
     * Takes effect on the next updateContent.
     */
    public void setUseDefaultButtonColor(boolean useDefaultButtonColor) {
        this.useDefaultButtonColor = useDefaultButtonColor;
    }

    public interface BlankViewListener {

    }

    /**
     * Writes the target view's fields directly and returns itself for chaining. No setter touches
     * a view, so nothing changes on screen until build() or the first attach.
     */
    public static class Builder {
        private VBlankView targetView;

        public Builder(VBlankView view) {
            targetView = view;
        }

        public Builder setTextColor(@ColorInt int color) {
            if (targetView != null) {
                targetView.blankTextColor = color;
            }
            return this;
        }

        /**
         * Requires a non-null target, unlike the setters. It runs the same three steps as the
         * first attach, in the same order.
         */
        public VBlankView build() {
            targetView.initSizes();
            targetView.updateContent();
            targetView.updateSystemColor();
            return targetView;
        }

        /**
         * Returns every Builder-set field to its default: empty texts, no icon resource, drawable
         * or lottie, vertical buttons, transparent button colours, -1 sentinels and no icon
         * animation.
         */
        public Builder reset() {
            setIconLottie("");
            setIconResource(0);
            setBlankText2("");
            setAssistText("");
            setCenterButtons("", "", null, null);
            setOrientation(LinearLayout.VERTICAL);
            setPageCenter(false);
            setCenterButtonColor(0);
            setBottomButton("", null);
            setBottomButtonColor(0);
            setButtonEnabled(true);
            setIconDrawable(null);
            setTextColor(-1);
            setAssistTextColor(-1);
            setTitleTextSize(-1);
            setAssistTextSize(-1);
            setUseIconAnimation(false);
            // The default-button-colour setting follows the static device flag written by the last
            // constructor.
            setUseDefaultButtonColor2(VBlankView.isVivoPhone);
            setMaxFontLevel2(-1);
            setBackgroundFollowSystemColor2(true);
            return this;
        }

        /**
         * Read by show() to decide whether the icon loops.
         */
        public Builder setUseIconAnimation(boolean useIconAnimation) {
            if (targetView != null) {
                targetView.useIconAnimation = useIconAnimation;
            }
            return this;
        }

        public Builder setAssistText(CharSequence blankAssistText) {
            if (targetView != null) {
                targetView.blankAssistText = blankAssistText;
            }
            return this;
        }

        public Builder setAssistTextColor(@ColorInt int assistTextColor) {
            if (targetView != null) {
                targetView.assistTextColor = assistTextColor;
            }
            return this;
        }

        public Builder setBackgroundFollowSystemColor2(boolean backgroundFollowSystemColor) {
            if (targetView != null) {
                targetView.backgroundFollowSystemColor = backgroundFollowSystemColor;
            }
            return this;
        }

        /**
         * -1 turns the override off. Any other value is applied in pixels by updateContent.
         */
        public Builder setAssistTextSize(int dpValue) {
            if (targetView != null) {
                targetView.assistTextSizeOverride = dpValue;
            }
            return this;
        }

        /**
         * Always clears the icon flag, even for the same drawable. A drawable is used only while
         * no resource or lottie JSON is set.
         */
        public Builder setIconDrawable(Drawable drawable) {
            if (targetView != null) {
                targetView.iconDrawable = drawable;
                targetView.initIconDrawable = false;
            }
            return this;
        }

        public Builder setTitleTextSize(int dpValue) {
            if (targetView != null) {
                targetView.titleTextSizeOverride = dpValue;
            }
            return this;
        }

        /**
         * An empty or null text means no bottom button. Centre-button texts or an overseas build
         * also suppress it.
         */
        public Builder setBottomButton(CharSequence text, View.OnClickListener listener) {
            if (targetView != null) {
                targetView.bottomButtonText = text;
                targetView.bottomButtonClickListener = listener;
            }
            return this;
        }

        public Builder setBottomButtonColor(int bottomButtonColor) {
            if (targetView != null) {
                targetView.bottomButtonColor = bottomButtonColor;
            }
            return this;
        }

        /**
         * LinearLayout.VERTICAL stacks the centre buttons. Any other value lays them out side by
         * side.
         */
        public Builder setOrientation(int orientation) {

            if (targetView != null) {
                targetView.orientation = orientation;
            }
            return this;
        }

        /** @deprecated*/
        @Deprecated
        public Builder setButtonEnabled(boolean enable) {

            // Ignored while responsiveEnabled is false, which setResponsiveEnabled(false) pairs
            // with a disabled button state.
            if (targetView != null && targetView.responsiveEnabled) {
                targetView.buttonEnabled = enable;
            }
            return this;
        }

        /**
         * An empty or null text omits that button. A listener is attached only when its button is
         * built.
         */
        public Builder setCenterButtons(CharSequence firstChar, CharSequence secondChar, View.OnClickListener firstListener, View.OnClickListener secondListener) {

            if (targetView != null) {
                targetView.firstButtonText = firstChar;
                targetView.secondButtonText = secondChar;
                targetView.firstButtonClickListener = firstListener;
                targetView.secondButtonClickListener = secondListener;
            }
            return this;
        }

        public Builder setCenterButtonColor(int centerButtonColor) {
            if (targetView != null) {
                targetView.centerButtonColor = centerButtonColor;
            }
            return this;
        }

        /**
         * Setting 0 while no lottie JSON is set makes updateIcon fall back to iconDrawable.
         */
        public Builder setIconResource(int iconResource) {
            // The view's icon flag is cleared only on a real change, so repeating the same
            // resource keeps the current drawable.
            if (targetView != null && targetView.blankIconResource != iconResource) {
                targetView.blankIconResource = iconResource;
                targetView.initIconDrawable = false;

            }
            return this;
        }

        /**
         * Sets the button enabled state together with the flag, so disabling responsiveness also
         * disables the buttons.
         */
        public Builder setResponsiveEnabled(boolean responsiveEnabled) {
            if (targetView != null) {
                targetView.responsiveEnabled = responsiveEnabled;
                targetView.buttonEnabled = responsiveEnabled;
            }
            return this;
        }

        /**
         * The argument must not be null because equals is called on it. Only a changed value
         * clears the icon flag.
         */
        public Builder setIconLottie(String iconLottieJson) {
            if (targetView != null && !iconLottieJson.equals(targetView.iconLottieJson)) {
                targetView.iconLottieJson = iconLottieJson;
                targetView.initIconDrawable = false;
            }
            return this;
        }

        public Builder setPageCenter(boolean pageCenterVertical) {
            if (targetView != null) {
                targetView.pageCenterVertical = pageCenterVertical;
            }
            return this;
        }

        public Builder setMaxFontLevel2(int level) {

            if (targetView != null) {
                targetView.maxFontLevel = level;
            }
            return this;
        }

        public Builder setBlankText2(CharSequence blankText) {

            if (targetView != null) {
                targetView.blankText = blankText;
            }
            return this;
        }

        public Builder setUseDefaultButtonColor2(boolean useDefaultButtonColor) {

            if (targetView != null) {
                targetView.useDefaultButtonColor = useDefaultButtonColor;
            }
            return this;
        }
    }

   /**
    * On start, the view becomes visible and the icon is made opaque, since only the texts and
    * buttons fade in. End and cancel clear animatingShow and force full opacity.
    */
   private Animator.AnimatorListener showAnimationListener = new Animator.AnimatorListener() {
       @Override
       public void onAnimationStart(Animator animation) {
           animatingShow = true;
           if (iconView != null) {
               iconView.setAlpha(1f);
           }
           setVisibility(View.VISIBLE);
       }

       @Override
       public void onAnimationEnd(Animator animation) {
           animatingShow = false;
           showContent();
           if (getVisibility() != View.VISIBLE) {
               setVisibility(View.VISIBLE);
           }
       }

       @Override
       public void onAnimationCancel(Animator animation) {
           animatingShow = false;
           showContent();
           if (getVisibility() != View.VISIBLE) {
               setVisibility(View.VISIBLE);
           }
       }

       @Override
       public void onAnimationRepeat(Animator animation) {
       }
   };
   /**
    * Applies the current 0-to-1 value to the texts and every existing button, but not to the icon.
    */
   private ValueAnimator.AnimatorUpdateListener showUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
       @Override
       public void onAnimationUpdate(ValueAnimator animation) {
           float alpha = (float) animation.getAnimatedValue();
           blankTextView.setAlpha(alpha);
           blankAssistTextView.setAlpha(alpha);
           if (firstCenterButton != null) {
               firstCenterButton.getView().setAlpha(alpha);
           }
           if (secondCenterButton != null) {
               secondCenterButton.getView().setAlpha(alpha);
           }
           if (bottomButton != null) {
               bottomButton.getView().setAlpha(alpha);
           }
       }
   };

   /**
    * Fades the texts, the icon and the centre buttons from 1 to 0. The bottom button is left to
    * hideContent in the end listener.
    */
   private ValueAnimator.AnimatorUpdateListener hideUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
       @Override
       public void onAnimationUpdate(ValueAnimator animation) {
           float alpha = (float) animation.getAnimatedValue();
           VBlankView.this.blankTextView.setAlpha(alpha);
           VBlankView.this.blankAssistTextView.setAlpha(alpha);
           if (VBlankView.this.iconView != null) {
               VBlankView.this.iconView.setAlpha(alpha);
           }
           if (VBlankView.this.firstCenterButton != null) {
               VBlankView.this.firstCenterButton.getView().setAlpha(alpha);
           }
           if (VBlankView.this.secondCenterButton != null) {
               VBlankView.this.secondCenterButton.getView().setAlpha(alpha);
           }
       }
   };

    /**
     * On end or cancel, all content is made transparent and the view is set GONE, so both ways out
     * of the fade leave the same state.
     */
    private Animator.AnimatorListener hideAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animatingHide = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animatingHide = false;
            hideContent();
            VBlankView.this.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animatingHide = false;
            hideContent();
            VBlankView.this.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
   protected boolean needTranslationY = false;
   protected boolean animatingShow = false; //是否正在显示内容
   protected boolean animatingHide = false; //是否正在隐藏内容

    public VBlankView(Context context) {
        this(context, null);
    }

    public VBlankView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Reads XML attributes when present, then inflates the layout, binds the child views, builds
     * both 250 ms animators and starts GONE. The view stays hidden until show() runs.
     */
    public VBlankView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Every resource lookup in this class goes through this mapped context rather than the raw
        // argument.
        this.context = ResMapManager.byRomVer(context);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.12");
        this.activity = findActivity(this.context);
        isVivoPhone = VDeviceUtils.isVivoPhone();
        // Without an attribute set, the field initialisers supply the defaults, such as vertical
        // buttons and responsive enabled.
        if (null != attributeSet) {
            TypedArray attrsTypedArray = ResMapManager.obtainTypedArray(this.context, attributeSet, BlankAttrRes.attrBlankArray, defStyleAttr, 0);
            blankIconResource = attrsTypedArray.getResourceId(BlankAttrRes.attrBlank9, 0);
            iconLottieJson = attrsTypedArray.getString(BlankAttrRes.attrBlank10);
            blankText = attrsTypedArray.getString(BlankAttrRes.attrBlank1);
            blankAssistText = attrsTypedArray.getString(BlankAttrRes.attrBlank0b);
            firstButtonText = attrsTypedArray.getString(BlankAttrRes.attrBlank6);
            secondButtonText = attrsTypedArray.getString(BlankAttrRes.attrBlank13);
            orientation = attrsTypedArray.getInteger(BlankAttrRes.attrBlank5, LinearLayout.VERTICAL);
            pageCenterVertical = attrsTypedArray.getBoolean(BlankAttrRes.attrBlank12, false);
            centerButtonColor = attrsTypedArray.getColor(BlankAttrRes.attrBlank4, Color.TRANSPARENT);
            bottomButtonColor = attrsTypedArray.getColor(BlankAttrRes.attrBlank2, Color.TRANSPARENT);
            freeformEnabled = attrsTypedArray.getBoolean(BlankAttrRes.attrBlank8, false);
            isForcePad = attrsTypedArray.getBoolean(BlankAttrRes.attrBlank11, false);
            responsiveEnabled = attrsTypedArray.getBoolean(BlankAttrRes.attrBlank7, true);
            attrsTypedArray.recycle();
        }
        // Stretches the child to the viewport height, so the centre block can be positioned within
        // the full height of this view.
        setFillViewport(true);
        overSeas = VReflectionUtils.isOverSeas();
        // overSeas must be set before this call, since the theme style depends on it. The wrapper
        // takes the raw constructor context, not the mapped one.
        Context wrapper = createThemedContext(context);
        blankRootView = LayoutInflater.from(wrapper).inflate(BlankLayoutRes.layoutBlankMain, this, true);
        rootClickView = blankRootView.findViewById(BlankIdRes.idBlank7);
        blankCenterLayout = (RelativeLayout) blankRootView.findViewById(BlankIdRes.idBlank3);
        contentLayout = (RelativeLayout) blankRootView.findViewById(BlankIdRes.idBlank5);
        iconView = (ImageView) blankRootView.findViewById(BlankIdRes.idBlank4);
        blankTextView = (TextView) blankRootView.findViewById(BlankIdRes.idBlank8);
        blankAssistTextView = (TextView) blankRootView.findViewById(BlankIdRes.idBlank1);
        centerButtonLayout = (LinearLayout) blankRootView.findViewById(BlankIdRes.idBlank6);
        bottomButtonLayout = (RelativeLayout) blankRootView.findViewById(BlankIdRes.idBlank2);
        // Both animators use the same duration and curve and run in opposite directions. Their
        // listeners are attached once here and reused by every show() and dismiss().
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setDuration(250);
        showAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        showAnimator.addUpdateListener(showUpdateListener);
        showAnimator.addListener(showAnimationListener);
        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setDuration(250);
        hideAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        hideAnimator.addUpdateListener(hideUpdateListener);
        hideAnimator.addListener(hideAnimationListener);
        setVisibility(View.GONE);
        VLogUtils.d("VBaseBlankView", "vblank_6.0.1.12");
        // Set last, after inflation. It only matters once initSizes, getBlankTextMarginTop or
        // getOperationButtonMargin run later.
        isLargeRom = VRomVersionUtils.isGreaterThanVos6_0(this.context);
    }
}
