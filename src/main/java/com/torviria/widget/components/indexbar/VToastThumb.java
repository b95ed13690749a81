/*
 * Shows a floating bubble beside a side index bar, holding the header or footer icon or the letter
 * for the entry under the finger. Most methods first call isSupportedRom; when it is false they
 * forward to an IndexBarPopup delegate and return, because the constructor then never builds the
 * popup fields. On supported ROMs, touch callbacks from the superclass refresh the bubble's
 * content, compute an offset relative to this view and show or move a PopupWindow. A shared
 * Handler hides the bubble through DismissTask, and each update while no finger is down re-arms
 * it. When the finger lifts, the bubble slides from its last offset to its resting place, and when
 * newAnimation is on a scroll listener keeps it aligned with the active entry.
 */
package com.torviria.widget.components.indexbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;

/**
 * 快速索引的气泡提示控件
 */
public class VToastThumb extends VThumbSelector {

    private static final String TAG = "vindexbar_6.0.1.3_VToastThumb";

    private int lastColorRes;
    private PathInterpolator interpolator;
    /**
     * Vertical offset most recently applied to the popup; animateToast starts its slide from this
     * value on release.
     */
    private int popupOffsetY;
    private ValueAnimator positionAnimator;
    private ViewTreeObserver vto;
    private PopupWindow popupWindow;
    private FrameLayout popupContainer;
    private int alphabetPosition;
    private int itemIndex;
    private int popupOffsetX;
    private int toastHeight;
    private int layoutWidth;
    private int layoutHeight;
    /**
     * Set by updateToastContent; it stays false only when toastView is missing or is not a
     * ToastContent, and then the show paths hide the popup instead.
     */
    private boolean contentReady;
    private Context resContext;
    /**
     * True while a positive show time is set; it both allows DismissTask to hide the bubble and
     * stops hidePopup from hiding it directly.
     */
    private boolean autoDismiss;
    /**
     * True between a down/move and the next up/cancel; while set, no dismiss is scheduled, so the
     * bubble stays up for the whole drag.
     */
    private boolean mTouching;
    private long toastDelayMillis;
    private Handler mHandler;
    private DismissTask dismissTask;
    private boolean newAnimation;
    /**
     * When true, isPopupOffScreen always reports false, so scrolling never hides the bubble.
     */
    private boolean forceDisplay;
    /**
     * Length in milliseconds of the release slide run by animateToast.
     */
    private final int positionAnimationDuration = 250;
    /**
     * Subtracted from the dismiss delay on each animated frame; with the default 2000 ms the delay
     * becomes 1700 ms, so the bubble hides about 250 + 1700 = 1950 ms after release.
     */
    private final int dismissDelayOffset = 300;
    /**
     * Registered only by setNewAnimation on the supported path, so refreshToastPosition never runs
     * with a null popupWindow.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "newAnimation " + newAnimation);
            }
            if (newAnimation) {
                refreshToastPosition(getActiveCenterY());
            }
        }
    };
    protected IndexBarPopup indexBarPopup;
    int scaledDimension;
    private View toastView;

    public VToastThumb(Context context) {
        this(context, null);
    }

    /**
     * Sets defaults first so the fallback path, which returns early, still has consistent values.
     */
    public VToastThumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        alphabetPosition = 0;
        itemIndex = 0;
        popupOffsetX = 30;
        toastHeight = 40;
        layoutWidth = 0;
        layoutHeight = 0;
        contentReady = false;
        resContext = null;
        autoDismiss = true;
        mTouching = false;
        toastDelayMillis = 2000L;
        mHandler = new Handler();
        dismissTask = new DismissTask();
        newAnimation = false;
        forceDisplay = true;

        VReflectionUtils.setNightMode(this, 0);

        resContext = ResMapManager.byRomVer(context);
        popupWindow = null;
        popupContainer = null;
        // On an unsupported ROM, popupWindow, popupContainer and toastView remain null, so every
        // later use of them must sit behind the same check.
        if (!isSupportedRom(resContext)) {
            if (mDelegate instanceof IndexBarPopup) {
                indexBarPopup = ((IndexBarPopup) mDelegate);
            } else {
                indexBarPopup = new IndexBarPopup(context, attrs, this);
            }
            return;
        }

        // Switches resContext to the system density for the measurements below; the returned value
        // is restored at the end of the constructor, and the listener keeps mDensity in step.
        final int changeFactorDensity = DensityUtils.switchToSystemDensity(resContext, new DensityUtils.DensityChangeListener() {
            @Override
            public void onDensityChanged(float density) {
                mDensity = density;
            }
        });
        scaledDimension = getScaledDimension(ColorIds.thumbColor, getCurrentDensity());
        mShowThumb = false;
        // Turns dp into px with the current density; at density 3.0 the gap is 33 px overseas or
        // 24 px otherwise, and the 40 dp height becomes 120 px.
        if (VRomVersionUtils.isAarOverSeas()) {
            popupOffsetX = (int) (11.0f * getCurrentDensity());
        } else {
            popupOffsetX = (int) (8.0f * getCurrentDensity());
        }
        toastHeight = (int) (40.0f * getCurrentDensity());

        popupContainer = new FrameLayout(resContext);
        // -2 is WRAP_CONTENT for both width and height, so the window takes the size of the
        // container's child.
        popupWindow = new PopupWindow((View) popupContainer, -2, -2);
        popupWindow.setAnimationStyle(StyleIds.indexBarStyle);

        toastView = new VToastView(resContext);
        float bgRadius = 13.0f;
        toastView.setBackground(new VRoundedCornerDrawable(DensityUtils.dpToPx(bgRadius, mDensity), DimenIds.toastMinWidthDim));
        popupContainer.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        VReflectionUtils.setNightMode(toastView, 0);
        applyToastTypeface();
        // Must run after popupContainer exists so the bubble view is added into it;
        // applyToastTypeface above needs toastView already assigned.
        setCustomToastView(toastView);
        updateSystemColor();
        updateThumbRadius();
        // Restores the density value saved by switchToSystemDensity.
        DensityUtils.setDensityDpi(resContext, changeFactorDensity);
    }

    /**
     * 判断气泡是否在屏幕可见区域内
     */
    private boolean isPopupOffScreen(PopupWindow popupWindow) {

        // Compares the bubble's on-screen top and bottom with the default display height. Example:
        // with a 2400 px screen and a 120 px bubble at y 2300, 2420 is not below 2400, so it
        // counts as off screen; a top at 0 or above also counts.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

        View contentView = popupWindow.getContentView();
        int popupHeight = contentView.getHeight();

        int[] locations = new int[2];
        contentView.getLocationOnScreen(locations);
        int y = locations[1];

        if (!forceDisplay) {
            return !(y > 0) || !(y + popupHeight < height);
        } else {
            return false;
        }
    }

    private void hidePopup() {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.dismissPopup();
            return;
        }

        // With auto-dismiss on, hiding is left to DismissTask, so this only dismisses immediately
        // when no show time is set.
        if (popupWindow.isShowing() && !autoDismiss) {
            popupWindow.dismiss();
        }
    }

    private void applyToastTypeface() {
        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        TextView textView = ((ToastContent) toastView).getTextView();
        if (textView == null) {
            return;
        }
        // Overseas builds use Roboto at weight 500; otherwise ROM 13 and later get the weight-60
        // helper, and older ROMs keep the default.
        if (VRomVersionUtils.isAarOverSeas()) {
            textView.setTypeface(Typeface.create("Roboto", Typeface.NORMAL));
            VTextWeightUtils.setTextWeightCustom(textView, 500);
        } else if (mRomVersion >= 13.0f) {
            VTextWeightUtils.setTextWeight60(textView);
        }
    }

    /**
     * 设置Toast文本颜色：黑色系统色时为黑色，否则为白色或与主题色适配的颜色
     */
    private void setToastTextColor(int textColor, boolean isLittleThanS) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.setPopupOffset(textColor, isLittleThanS);
            return;
        }

        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        // Black text is used only when the caller passes true; otherwise the text is white, except
        // on OS 4.0, where a background equal to the theme color gets a resource color instead.
        if (isLittleThanS) {
            textColor = Color.parseColor("#000000");
        } else  {
            if (VRomVersionUtils.isOS4_0(mRomVersion)) {

                if (isColorMatch(resContext, textColor, getThemeColor(resContext, VResUtils.getColor(resContext, DimenIds.toastMinHeightDim)))) {
                    textColor = VResUtils.getColor(resContext, DimenIds.thumbMarginDim);
                } else {
                    textColor = Color.parseColor("#ffffff");
                }
            } else {
                textColor = Color.parseColor("#ffffff");
            }
        }
        ((ToastContent) toastView).setTint(textColor);
    }

    private boolean isToastShowing() {
        if (!isSupportedRom(resContext)) {
            return indexBarPopup.isPopupShowing();
        }
        return popupWindow.isShowing();
    }

    private boolean isColorMatch(Context context, int color1, int color2) {
        if (!isSupportedRom(resContext)) {
            return indexBarPopup.isPopupReady(context, color1, color2);
        }
        // On supported ROMs, only an exact ARGB match counts.
        return color1 == color2;
    }

    private void updateToastContent() {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.showPopup();
            return;
        }

        // itemIndex spans header, alphabet and footer entries in that order. Example: with 2
        // headers, 26 letters and 1 footer, 0–1 show header icons, 2–27 show letters at pos − 2,
        // and 28 shows footer 0.
        contentReady = false;
        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toastContent = (ToastContent) toastView;
        final int pos = itemIndex;
        if (pos >= 0 && pos < getHeader().size()) {
            toastContent.showBitmap(getHeader().get(pos), true, pos);
        } else if (pos >= getAlphabetBackup().size() + getHeader().size() && pos < (getAlphabetBackup().size() + getHeader().size() + getFooter().size())) {
            int realPos = pos - (getAlphabetBackup().size() + getHeader().size());
            toastContent.showBitmap(getFooter().get(realPos), false, realPos);
        } else {
            if (pos >= getHeader().size() && pos < getAlphabetBackup().size() + getHeader().size()) {
                try {
                    int realPos = pos - getHeader().size();
                    VIndexBarContent content = getAlphabetBackup().get(realPos);
                    toastContent.setText2(content.getContent(), realPos);
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.e(TAG, "getView exception=" + e.getStackTrace()[1]);
                    }
                }
            }
        }
        contentReady = true;
    }

    private void showToast(float centerY) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.setPopupAlpha(centerY);
            return;
        }

        int[] location = new int[2];
        // Content must be refreshed before positioning because computeToastPosition measures the
        // container with its new child content.
        updateToastContent();
        computeToastPosition(location, centerY);
        popupOffsetY = location[1];

        if (contentReady) {
            if (!isToastShowing()) {
                // Offsets are relative to the bottom-left of this view, which is why
                // computeToastPosition produces negative y values to lift the bubble up.
                popupWindow.showAsDropDown(this, location[0], location[1]);

                if (popupContainer != null) {
                    Animation showAnim = AnimationUtils.loadAnimation(resContext, AttrIds.indexBarColorAttr);
                    popupContainer.startAnimation(showAnim);
                }
            }

            // 即将消失
            if (autoDismiss && !mTouching) {
                // Removing first keeps at most one dismiss pending, so the countdown restarts from
                // each update.
                mHandler.removeCallbacks(dismissTask);
                mHandler.postDelayed(dismissTask, toastDelayMillis);
            }
        } else {
            hidePopup();
        }
    }

    private void computeToastPosition(int[] outLocation, float centerY) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.setPopupPositions(outLocation, centerY);
            return;
        }

        // In RTL the bubble sits to the right of the bar, popupOffsetX away; in LTR it is shifted
        // left by the gap plus its own measured width, taken with unspecified measure specs.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outLocation[0] = Math.abs(popupOffsetX);
        } else {
            popupContainer.measure(0, 0);
            outLocation[0] = -Math.abs(popupOffsetX) - popupContainer.getMeasuredWidth();
        }

        // 固定位置显示
        if (mShowThumb) {
            // Both branches yield mStartY + toastHeight − layoutHeight. Example: layoutHeight
            // 1000, mStartY 100 and toastHeight 120 give −780, so the bubble's top lands 220 px
            // below the view's top.
            if (layoutHeight >= (mStartY + toastHeight)) {
                outLocation[1] = -(int) (layoutHeight - toastHeight - mStartY);
            } else {
                outLocation[1] = (int) (toastHeight + mStartY - layoutHeight);
            }
        } else {
            if (mIsTouching) {
                // 触摸位置限制在首尾索引项的中心之间
                float touchY = (int) mTouchY;
                float top = mStartY + getPaddingTop();
                if (touchY < top + mItemHeight / 2) {
                    touchY = top + mItemHeight / 2;
                }
                if (touchY > top + (getContentCount() - 1) * mItemHeight + mItemHeight / 2) {
                    touchY = top + (getContentCount() - 1) * mItemHeight + mItemHeight / 2;
                }

                if (popupContainer != null) {
                    popupContainer.measure(0, 0);
                    // Subtracting half the measured height centers the bubble on touchY relative
                    // to the view's bottom edge.
                    outLocation[1] = -(int) (layoutHeight - touchY + popupContainer.getMeasuredHeight() / 2);
                } else {
                    outLocation[1] = -(int) (layoutHeight - touchY);
                }
            } else {
                if (popupContainer != null) {
                    popupContainer.measure(0, 0);
                    outLocation[1] = -(int) (layoutHeight - centerY + popupContainer.getMeasuredHeight() / 2);
                } else {
                    outLocation[1] = -(int) (layoutHeight - centerY);
                }
            }
        }
    }

    /**
     * Passing −10000 keeps the computed y, and no shortened delay is used.
     */
    private void updateToastPosition(float centerY, int animateToY) {
        int y = animateToY;
        moveToast(centerY, y, false);
    }

    /**
     * Moves a bubble that is already showing but never shows one; animateToY overrides the
     * computed y unless it is −10000.
     */
    private void moveToast(float centerY, int animateToY, boolean usePosAnim) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.animatePopup(centerY, animateToY, usePosAnim);
            return;
        }

        int y = animateToY;
        int[] location = new int[2];
        updateToastContent();
        computeToastPosition(location, centerY);
        if (y != -10000) {
            location[1] = y;
        }

        popupOffsetY = location[1];

        if (contentReady) {
            if (isToastShowing()) {
                boolean newAnim = autoDismiss;
                // Width and height of −1 tell PopupWindow.update to keep the current size.
                popupWindow.update(this, location[0], location[1], -1, -1);

                // 即将消失
                if (newAnim && !mTouching) {
                    long delay;
                    mHandler.removeCallbacks(dismissTask);
                    delay = toastDelayMillis - (usePosAnim ? dismissDelayOffset : 0);
                    mHandler.postDelayed(dismissTask, delay);
                }
            }
        } else {
            hidePopup();
        }
    }

    /**
     * Called on every scroll; it reuses the last contentReady and content without rebuilding them,
     * and hides the bubble at once when it leaves the screen.
     */
    private void refreshToastPosition(float centerY) {
        int[] location = new int[2];
        computeToastPosition(location, centerY);
        popupOffsetY = location[1];

        if (contentReady) {
            if (isPopupOffScreen(popupWindow)) {
                mHandler.removeCallbacks(dismissTask);
                popupWindow.dismiss();
            } else {
                if (popupWindow.isShowing()) {
                    popupWindow.update(this, location[0], location[1], -1, -1);

                    // 即将消失
                    if (autoDismiss && !mTouching) {
                        mHandler.removeCallbacks(dismissTask);
                        mHandler.postDelayed(dismissTask, toastDelayMillis);
                    }
                }
            }
        }
    }

    private void animateToast(final int centerY, int fromY, int toY) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.setPopupWidth(centerY, fromY, toY);
            return;
        }

        // The interpolator is loaded once and reused; the cast needs the resource to define a path
        // interpolator.
        if (interpolator == null) {
            interpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(),
                    AttrIds.indexBarStyleAttr);
        }
        positionAnimator = ValueAnimator.ofFloat(fromY, toY);
        positionAnimator.setInterpolator(interpolator);
        positionAnimator.setDuration(positionAnimationDuration);
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                final int newY = Math.round(value);
                // Each frame passes the rounded value as an explicit y and sets usePosAnim, which
                // also shortens the re-armed dismiss delay.
                moveToast(centerY, newY, true);
            }
        });
        positionAnimator.start();
    }

    @Override
    protected void setActivePositionInternal(int sectionIndex) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.onShowStateChanged(sectionIndex);
            return;
        }
        super.setActivePositionInternal(sectionIndex);

        // Changing the active entry from code hides the bubble at once and cancels any pending
        // dismiss, but only while auto-dismiss is on.
        if (autoDismiss) {
            mHandler.removeCallbacks(dismissTask);

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void notifyTouchChanged(MotionEvent event, int alphabetPos, int itemPos, float centerY) {
        // The superclass is notified before the ROM check, so its touch state updates on both
        // paths.
        super.notifyTouchChanged(event, alphabetPos, itemPos, centerY);

        if (!isSupportedRom(resContext)) {
            indexBarPopup.onThumbDragged(event, alphabetPos, itemPos, centerY);
            return;
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "event.getAction() " + event.getAction() + "alphabetPos " + alphabetPos + " ,isShow() " + isToastShowing());
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Negative positions fall outside the index and are ignored. With newAnimation on,
                // the bubble follows the active entry's center instead of the reported center.
                if (alphabetPos >= 0) {
                    alphabetPosition = alphabetPos;
                    itemIndex = itemPos;
                    mTouching = true;
                    if (!isToastShowing()) {
                        showToast(centerY);
                    } else {
                        if (newAnimation) {
                            updateToastPosition(getActiveCenterY(), -10000);
                        } else {
                            updateToastPosition(centerY, -10000);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "event.getAction() " + event.getAction() + "alphabetPos " + alphabetPos + " ,isShow() " + isToastShowing());
                }

                if (newAnimation) {
                    centerY = getActiveCenterY();
                }

                // Cleared before showing or moving so the calls below schedule the dismiss
                // countdown.
                mTouching = false;
                if (autoDismiss) {
                    if (!isToastShowing()) {
                        showToast(centerY);
                    } else {
                        // A fixed bubble jumps to its place; otherwise it slides from the last
                        // applied offset to the newly computed one.
                        if (mShowThumb) {
                            updateToastPosition(centerY, -10000);
                        } else {
                            int[] location = new int[2];
                            computeToastPosition(location, centerY);
                            final int animateToY = location[1];
                            animateToast((int) centerY, popupOffsetY, animateToY);
                        }
                    }
                } else {
                    // With auto-dismiss off, the bubble is hidden as soon as the finger lifts.
                    hidePopup();
                }
                break;
            default:
                // 其他事件不处理
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "event.getAction() nothing");
                }
                break;
        }
    }

    @Override
    protected void updateDynamicColor() {
        super.updateDynamicColor();

        if (!isSupportedRom(resContext)) {
            indexBarPopup.updatePopupLayout();
            return;
        }

        // Dynamic-color day scheme: the MY_INDEX_40 primary shade fills the bubble and the
        // MY_INDEX_100 shade tints its content.
        int thumbBgColor = VThemeIconUtils.getMyDynamicColorByType(resContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int thumbTrackColor = VThemeIconUtils.getMyDynamicColorByType(resContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100);

        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toast = ((ToastContent) toastView);
        toast.setTint(thumbTrackColor);
        toast.setToastBackgroundColor(thumbBgColor);
    }

    @Override
    protected void updateViewDefaultColor() {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.resetState();
            return;
        }

        super.updateViewDefaultColor();
        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toastContent = (ToastContent) toastView;
        // Colors are chosen in order: global theme resources, then an explicitly set bubble color,
        // then a theme main color other than −1, then a resource color that domestic OS 4.0 swaps
        // for the theme-adjusted color.
        if (mGlobalThemeApplied) {
            lastColorRes = DimenIds.toastMinWidthDim;
            toastContent.setToastBackgroundColor(VResUtils.getColor(resContext, lastColorRes));
            toastContent.setTint(VResUtils.getColor(resContext, DimenIds.thumbSizeDim));
            return;
        }
        if (mToastBgColorSet) {
            setToastTextColor(mToastBgColor, false);
            toastContent.setToastBackgroundColor(mToastBgColor);
        } else if (VThemeIconUtils.themeMainColorSet && VThemeIconUtils.getThemeMainColor(resContext) != -1) {
            setToastTextColor(VThemeIconUtils.getThemeMainColor(resContext), false);
            toastContent.setToastBackgroundColor(VThemeIconUtils.getThemeMainColor(resContext));
        } else {
            int color = VResUtils.getColor(resContext, DimenIds.thumbOffsetDim);
            if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.isOS4_0(mRomVersion)) {
                color = getThemeColor(resContext, VResUtils.getColor(resContext, DimenIds.toastMinWidthDim));
            }

            setToastTextColor(color, false);
            toastContent.setToastBackgroundColor(color);
        }
    }

    @Override
    protected void updateNightColor() {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.onScrollStopped();
            return;
        }

        super.updateNightColor();

        // Night scheme reverses the day shades: MY_INDEX_80 for the background and MY_INDEX_20 for
        // the content tint.
        int thumbBgColor = VThemeIconUtils.getMyDynamicColorByType(resContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int thumbTrackColor = VThemeIconUtils.getMyDynamicColorByType(resContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);

        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toast = ((ToastContent) toastView);
        toast.setTint(thumbTrackColor);
        toast.setToastBackgroundColor(thumbBgColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.onPopupDismissed();
            return;
        }

        // Cancels the pending dismiss and closes the window before the anchor leaves the window;
        // this happens only while auto-dismiss is on.
        if (autoDismiss) {
            mHandler.removeCallbacks(dismissTask);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.onLayoutChanged(changed, l, t, r, b);
            return;
        }

        // Stored size is the reference for the negative y offsets in computeToastPosition; the
        // following update only moves a bubble that is already showing.
        layoutHeight = b - t;
        layoutWidth = r - l;
        super.onLayout(changed, l, t, r, b);
        updateToastPosition(getActiveCenterY(), -10000);
    }

    /**
     * Set the custom toast view. The view must implement the interface:{@link ToastContent}.
     */
    public void setCustomToastView(View view) {
        // The type check runs before the ROM check, so the rule holds on both paths.
        if (!(view instanceof ToastContent)) {
            throw new IllegalArgumentException("The custom toast view must implement the interface OnToastShowListener");
        }
        if (!isSupportedRom(resContext)) {
            indexBarPopup.attachPopupAnchor(view);
            return;
        }

        this.toastView = view;
        // Replaces any previous bubble and sizes it from the thumb dimensions scaled to the
        // current density.
        if (popupContainer != null) {
            popupContainer.removeAllViews();
            final float popupDensity = getCurrentDensity();
            final int popupSize = getScaledDimension(ColorIds.thumbColor, popupDensity);
            final int popupHeight = getScaledDimension(ColorIds.toastIconColor, popupDensity);
            popupContainer.addView(toastView, popupSize, popupHeight);
        }
    }

    /**
     * 为 true 时，滚动中气泡移出屏幕也不会被隐藏。
     */
    public void setForceDisplay(boolean display) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.setPopupFocusable(display);
            return;
        }

        forceDisplay = display;
    }

    public void setNewAnimation(boolean newAnimation) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.setPopupOutsideTouch(newAnimation);
            return;
        }

        this.newAnimation = newAnimation;
        // Registers the scroll listener once on the activity decor's tree observer; turning the
        // flag off later stops repositioning because the listener reads newAnimation.
        if (this.newAnimation) {
            if (vto == null) {
                vto = VViewUtils.getActivityFromContext(resContext).getWindow().getDecorView().getViewTreeObserver();
                vto.addOnScrollChangedListener(scrollListener);
            }
        }
    }

    @Override
    protected void setThumbRadius(int radius) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.onOffsetChanged(radius);
            return;
        }

        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toastContent = (ToastContent) toastView;
        // The domestic style 15 takes its radius from the theme fillet; otherwise radius level 0
        // gives 4 dp, 2 and 3 give 17 dp, and any other level gives 13 dp (51 px for 17 dp at
        // density 3.0).
        if (VRomVersionUtils.isDomesticStyle15(resContext)) {
            float r = VThemeIconUtils.getFilletByStyle(resContext, 100, mFollowSystemRadius);
            toastContent.setCornerRadius(r);
        } else {
            if (toastView == null) {
                return;
            }
            float borderWidth = 13.0f;
            float borderWidth2 = 17.0f;
            switch (radius) {
                case 0:
                    toastContent.setCornerRadius(DensityUtils.dpToPx(4.0f, mDensity));
                    break;
                case 2:
                case 3:
                    toastContent.setCornerRadius(DensityUtils.dpToPx(borderWidth2, mDensity));
                    break;
                default:
                    toastContent.setCornerRadius(DensityUtils.dpToPx(borderWidth, mDensity));
                    break;
            }
        }
    }

    @Override
    protected void setThumbSystemColorByDayModeRom14(int[] color) {
        super.setThumbSystemColorByDayModeRom14(color);
        // The third entry is used both as the bubble background and as the input for picking the
        // text color.
        int textColor = color[2];
        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toastContent = (ToastContent) toastView;
        setToastTextColor(textColor, false);
        toastContent.setToastBackgroundColor(textColor);
    }


    @Override
    protected void setThumbSystemColorNightModeRom14(int[] color) {
        super.setThumbSystemColorNightModeRom14(color);
        // Background is the third entry overlaid with white, while the text color comes from the
        // second entry and turns black for a black system color.
        int textColor = VThemeIconUtils.overlayColorWhite(color[2]);
        int nightColor = color[1];
        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toastContent = (ToastContent) toastView;
        setToastTextColor(nightColor, VThemeIconUtils.isBlackSystemColor(color));
        toastContent.setToastBackgroundColor(textColor);
    }

    @Override
    protected void setThumbSystemColorRom13AndLess(float systemColor) {
        super.setThumbSystemColorRom13AndLess(systemColor);

        // The systemColor argument is not used; the system primary color is read instead, and a
        // result of −1 leaves the bubble colors unchanged.
        int sysColor = VThemeIconUtils.getSystemPrimaryColor();
        if (sysColor == -1) {
            return;
        }
        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toastContent = (ToastContent) toastView;
        setToastTextColor(sysColor, false);
        toastContent.setToastBackgroundColor(sysColor);
    }

    /**
     * Customize the toast show time.
     */
    public void setToastDelayedTime(long delay) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.setPopupDelay(delay);
            return;
        }

        // Zero or a negative value turns auto-dismiss off but keeps the previous delay; a dismiss
        // already posted then does nothing because DismissTask rechecks autoDismiss.
        if (delay > 0) {
            autoDismiss = true;
            toastDelayMillis = delay;
        } else {
            autoDismiss = false;
        }
    }

    public void setToastFixed(boolean fixed) {
        if (!isSupportedRom(resContext)) {
            indexBarPopup.setPopupTouchable(fixed);
            return;
        }

        // A fixed bubble uses the mStartY-based position in computeToastPosition and jumps instead
        // of sliding on release.
        mShowThumb = fixed;
    }

    public void setToastIconPadding(int padding) {
        // Unlike the other setters this does not return after forwarding, so the icon of toastView
        // is padded on both paths when it is a ToastContent.
        if (!isSupportedRom(resContext) && mDelegate != null) {
            indexBarPopup.setPopupGravity(padding);
        }

        if (toastView == null) {
            return;
        }
        if (!(toastView instanceof ToastContent)) {
            return;
        }
        ToastContent toastContent = (ToastContent) toastView;
        View iconView = toastContent.getIconView();
        if (iconView != null) {
            iconView.setPadding(padding, padding, padding, padding);
        }
    }


    /**
     * Runs on mHandler after the show time. On the delegate path it hides the delegate's window
     * only when that popup is enabled; otherwise it hides only if auto-dismiss is still on when it
     * fires.
     */
    public class DismissTask implements Runnable {

        @Override
        public void run() {

            if (!isSupportedRom(resContext)) {
                if (indexBarPopup.popupWindow.isShowing() &&
                        indexBarPopup.popupEnabled) {
                    indexBarPopup.popupWindow.dismiss();
                }
                return;
            }


            if (popupWindow.isShowing()) {
                if (autoDismiss) {
                    popupWindow.dismiss();
                }
            }
        }
    }


}
