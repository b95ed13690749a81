/*
 * Shows text containing ClickableSpans and paints each span in a theme or system colour. It gives
 * press feedback by animating the pressed span's colour alpha from 1.0 to 0.3 on touch down and
 * back to 1.0 on release or cancel. onTouchEvent captures the spans under the finger on
 * ACTION_DOWN and reuses them for the matching release, and the two animators hand over their
 * current alpha so a reversal does not jump. The span colour starts as the theme's main colour and
 * is recomputed through updateSystemColor on configuration changes, visibility changes and
 * setFollowSystemColor. When blank-area touches are disabled, dispatchTouchEvent drops touches
 * that miss the laid-out text lines.
 */
package com.torviria.widget.privacycompliance;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import coreres.CoreColors;

public class ClickableSpanTextView extends TextView {

    /**
     * The colour span created most recently, whether by a setter, a touch or an animation frame.
     */
    private ForegroundColorSpan foregroundSpan;
    /**
     * The span currently attached by an animation frame; each frame removes it before adding its
     * replacement, so only one animated span sits on the text.
     */
    private ForegroundColorSpan animatedSpan;
    /**
     * Filled on ACTION_DOWN and reused for the following UP or CANCEL, so the release fades the
     * span that was pressed.
     */
    private ClickableSpan[] clickableSpans;
    private boolean highlighted;
    protected boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * When false, dispatchTouchEvent ignores touches outside the text lines.
     */
    private boolean canTouchBlankArea = true;
    protected Context context;
    /**
     * The colour the setViewDefaultColor callback falls back to, lightened in night mode.
     */
    protected int defaultColor;
    protected int spanColor;
    protected int textColor;
    /**
     * 是否自动切换夜间模式，默认true，可通过setAutoNightMode设置
     */
    protected boolean autoNightMode = true;

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Returns true only when the point lies strictly inside the view and within the bounds of the
     * text line at its height. The local names bottom and right hold the width and the height. For
     * example, a tap to the right of a short last line fails the getLineRight test and returns
     * false.
     */
    private boolean isTouchOnText(MotionEvent event) {
        int bottom = getWidth();
        int right = getHeight();
        if (event.getX() > 0 && event.getX() < bottom) {
            if (event.getY() > 0 && event.getY() < right) {
                if (getLayout() == null)
                    return false;
                // getLineForVertical clamps to the last line, so a tap below the text maps to that
                // line and is then rejected by the bottom check.
                int line = getLayout().getLineForVertical((int) (event.getY() - getPaddingTop()));
                float left = getLayout().getLineLeft(line);
                float line_right = getLayout().getLineRight(line);
                float top = getLayout().getLineTop(line);
                float bottom1 = getLayout().getLineBottom(line);
                // Layout line coordinates exclude padding, so the touch point is shifted before
                // comparing.
                float x = event.getX() - getPaddingLeft();
                float y = event.getY() - getPaddingTop();
                if (x < left || x > line_right || y > bottom1 || y < top) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Scales the colour's alpha channel and keeps its RGB. For example, 0xFF3366CC with 0.3 gives
     * an alpha of (int)(0.3 × 255) = 76 = 0x4C, so the result is 0x4C3366CC.
     */
    private int withAlpha(int originalColor, float alpha) {
        return (int)(alpha * Color.alpha(originalColor)) << 24 | 0x00ffffff & originalColor;
    }

    private void init() {
        // LinkMovementMethod routes taps to ClickableSpan.onClick. The transparent highlight hides
        // the default link-press background, so the alpha animation is the only press feedback.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        // The default colour and the current span colour both start as the theme's main colour.
        defaultColor = spanColor = VThemeIconUtils.getThemeMainColor(getContext());
        updateTextColor();
        setSpanColor(spanColor);
        VReflectionUtils.setNightMode(this, 0);
        // Opts out of automatic force-dark, so the colours stay those this class sets.
        setForceDarkAllowed(false);
    }

    private ValueAnimator hideAnimator, showAnimator;
    /**
     * Both directions use the same cubic curve; only their durations differ, 200 ms in and 250 ms
     * out.
     */
    final Interpolator showInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    final Interpolator hideInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    /**
     * Each call re-registers the update listener because it captures this call's spannable and
     * range; the animator itself is created once and reused.
     */
    public void animateHighlightIn(Spannable spannable, int start, int end) {
        if (showAnimator == null) {
            showAnimator = new ValueAnimator();
            showAnimator.setDuration(200);
            showAnimator.setInterpolator(showInterpolator);
            showAnimator.removeAllUpdateListeners();
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame replaces the previous frame's foreground span over the range.
                    spannable.removeSpan(animatedSpan);
                    // Each frame rebuilds the colour span at spanColor scaled by the animated
                    // alpha, so a colour change mid-animation shows on the next frame.
                    foregroundSpan = new ForegroundColorSpan(withAlpha(spanColor, (float)animation.getAnimatedValue("alpha")));
                    animatedSpan = foregroundSpan;
                    spannable.setSpan(foregroundSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });

        } else {
            showAnimator.removeAllUpdateListeners();
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    spannable.removeSpan(animatedSpan);
                    foregroundSpan = new ForegroundColorSpan(withAlpha(spanColor, (float)animation.getAnimatedValue("alpha")));
                    animatedSpan = foregroundSpan;
                    spannable.setSpan(foregroundSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        // If the fade-out is still running, this starts from its current alpha and cancels it. For
        // example, a re-press at alpha 0.6 animates from 0.6 to 0.3 instead of starting at 1.0.
        float startAlpha = 1.0f;
        if (hideAnimator != null && hideAnimator.isRunning()) {
            startAlpha = (float) hideAnimator.getAnimatedValue("alpha");
            hideAnimator.cancel();
        }
        showAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", startAlpha, 0.3f));
        showAnimator.start();
    }

    public void setFollowSystemColor(boolean isFollow) {
        this.followSystemColor = isFollow;
        // Recomputes the span colour and repaints the clickable spans at once.
        setSpanColor(getsystemcolor());
    }

    /**
     * Mirror of animateHighlightIn: it runs for 250 ms from 0.3 back to 1.0. If the press
     * animation is still running, it starts from that animation's current alpha and cancels it.
     */
    public void animateHighlightOut(Spannable spannable, int start, int end) {
        if (hideAnimator == null) {
            hideAnimator = new ValueAnimator();
            hideAnimator.setDuration(250);
            hideAnimator.setInterpolator(hideInterpolator);
            hideAnimator.removeAllUpdateListeners();
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    spannable.removeSpan(animatedSpan);
                    foregroundSpan = new ForegroundColorSpan(withAlpha(spanColor, (float)animation.getAnimatedValue("alpha")));
                    animatedSpan = foregroundSpan;
                    spannable.setSpan(foregroundSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });

        } else {
            hideAnimator.removeAllUpdateListeners();
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    spannable.removeSpan(animatedSpan);
                    foregroundSpan = new ForegroundColorSpan(withAlpha(spanColor, (float)animation.getAnimatedValue("alpha")));
                    animatedSpan = foregroundSpan;
                    spannable.setSpan(foregroundSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        float startAlpha = 0.3f;
        if (showAnimator != null && showAnimator.isRunning()) {
            startAlpha = (float) showAnimator.getAnimatedValue("alpha");
            showAnimator.cancel();
        }
        hideAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", startAlpha, 1.0f));
        hideAnimator.start();
    }

    protected void updateTextColor() {
        // Only overseas builds change the text colour here. A merged version of 6.0 or higher
        // selects the newer colour resource, and anything lower selects the legacy one.
        if (VReflectionUtils.isOverSeas()) {
            if (VRomVersionUtils.getMergedRomVersion(context) >= 6.0f) {
                textColor = VResUtils.getColor(context, CoreColors.textColorVos6);
            } else {
                textColor = VResUtils.getColor(context, CoreColors.textColorLegacy);
            }
            setTextColor(textColor);
        }
    }

    public void updateSystemColor() {
        // VThemeIconUtils decides which callback runs. Each callback writes spanColor, and on
        // overseas builds some also write textColor, so callers read spanColor afterwards, as
        // getsystemcolor does. If no callback runs, spanColor keeps its previous value.
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float androidVersion) {
                spanColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColorRom14ByDayNight) {
                // In day mode, array index 3 is used when the system colour counts as black;
                // otherwise index 2 is used.
                spanColor = VThemeIconUtils.isBlackSystemColor(systemColorRom14ByDayNight) ? systemColorRom14ByDayNight[3]
                        : systemColorRom14ByDayNight[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColorRom14ByDayNight) {
                // In night mode, index 0 is used for a black system colour; otherwise index 2 is
                // used, lightened by overlayColorWhite.
                spanColor = VThemeIconUtils.isBlackSystemColor(systemColorRom14ByDayNight) ? systemColorRom14ByDayNight[0]
                        : VThemeIconUtils.overlayColorWhite(systemColorRom14ByDayNight[2]);
            }

            @Override
            public void setMyDynamicColor() {
                if (VReflectionUtils.isOverSeas()) {
                    // Overseas builds take primary tone 40 for links and neutral tone 10 for text;
                    // other builds leave both colours untouched here.
                    spanColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                            VThemeIconUtils.MY_INDEX_40);
                    textColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL,
                            VThemeIconUtils.MY_INDEX_10);
                    setTextColor(textColor);
                }
            }

            @Override
            public void setMyDynamicColorNightMode() {
                if (VReflectionUtils.isOverSeas()) {
                    // The night counterpart uses primary tone 80 and neutral tone 90.
                    spanColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                            VThemeIconUtils.MY_INDEX_80);
                    textColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL,
                            VThemeIconUtils.MY_INDEX_90);
                    setTextColor(textColor);
                }
            }

            @Override
            public void setViewDefaultColor() {
                // Falls back to defaultColor, lightened with overlayColorWhite in night mode.
                if (VThemeIconUtils.isNightMode(context)) {
                    spanColor = VThemeIconUtils.overlayColorWhite(defaultColor);
                } else {
                    spanColor = defaultColor;
                }
                if (VReflectionUtils.isOverSeas()) {
                    updateTextColor();
                }
            }
        });
    }

    /**
     * Set after one synthetic cancel, so a run of blank-area events sends only a single
     * ACTION_CANCEL; it is cleared as soon as a touch lands on text.
     */
    private boolean touchCancelled;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When blank-area touches are off and the point misses the text, a cancel copy is passed
        // to super so any ongoing press and its highlight end. False is then returned, so the
        // event is not handled here.
        if (!canTouchBlankArea && !isTouchOnText(ev)) {
            if (!touchCancelled) {
                final MotionEvent e = MotionEvent.obtain(ev);
                e.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(e);
                touchCancelled = true;
            }
            return false;
        }
        touchCancelled = false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Has the side effect of updating spanColor before returning it.
     */
    protected int getsystemcolor(){
        //更新并获取系统色
        updateSystemColor();
        return spanColor;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as a day/night switch can change the system colour, so it is
        // recomputed and reapplied.
        setSpanColor(getsystemcolor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so LinkMovementMethod still performs the click; this method adds only
        // colour feedback and may override the return value.
        boolean result = super.onTouchEvent(ev);
        int action = ev.getAction();
        if (!(getText() instanceof Spannable)) {
            return result;
        }
        Spannable stringSpannable = ((Spannable) getText());
        //ACTION_DOWN的时候给clickSpans赋值
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts the touch into layout coordinates by removing the total padding and adding
            // the scroll offset.
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A touch to the right of the last character maps to the end of the text. If stepping
            // one text size to the left still yields the same offset, the touch is past the text,
            // and no spans are captured for this press.
            if (off >= getText().length() && off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                return result;
            }
            // Collects the spans covering the touched offset; only the first one gets the
            // highlight.
            clickableSpans = stringSpannable.getSpans(off, off, ClickableSpan.class);
            VLogUtils.d("ClickableSpanTextView", "OffsetForHorizontal off=" + off);
        }
        //ACTION_DOWN、ACTION_UP、ACTION_CANCEL时处理
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            // For down, up and cancel, the return value is true exactly when spans were captured,
            // so a gesture over a link is consumed; other actions return super's result.
            if (clickableSpans != null && clickableSpans.length > 0) {
                ClickableSpan span = clickableSpans[0];
                //设置超链接的状态
                int start = stringSpannable.getSpanStart(span);
                int end = stringSpannable.getSpanEnd(span);
                // getSpanStart and getSpanEnd return -1 once the span is no longer on the text; in
                // that case no animation runs and super's result is returned.
                if (start >= 0 && end >= 0 && end >= start) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        foregroundSpan = new ForegroundColorSpan(withAlpha(spanColor, 0.3f));
                        animateHighlightIn(stringSpannable, start, end);
                        // highlighted stays true from the press until the release or cancel.
                        highlighted = true;
                    } else if (action == MotionEvent.ACTION_UP|| action == MotionEvent.ACTION_CANCEL) {
                        foregroundSpan = new ForegroundColorSpan(spanColor);
                        animateHighlightOut(stringSpannable, start, end);
                        highlighted = false;

                    }
                } else {
                    return result;
                }
            }
            //有ClickableSpan时消费事件
            return clickableSpans != null && clickableSpans.length > 0;
        }
        return result;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A visibility change also refreshes the system colour, so the span colour is current when
        // the view is shown again.
        setSpanColor(getsystemcolor());
    }

    /**
     * 是否自动切换夜间模式
     *
     * @param autoNightMode 默认自动切换
     */
    public void setAutoNightMode(boolean autoNightMode) {
        this.autoNightMode = autoNightMode;
    }

    /**
     * 在响应点击事件时，是否可以点击空白区域
     *
     * @param canTouchBlankArea true为可以点击空白区域
     */
    public void setCanTouchBlankArea(boolean canTouchBlankArea) {
        this.canTouchBlankArea = canTouchBlankArea;
    }

    /**
     * 设置默认颜色
     *
     * @param defaultColor 默认颜色
     */
    public void setDefaultColor(int defaultColor) {
        // Only stored here; it takes effect the next time the setViewDefaultColor callback runs,
        // not immediately.
        this.defaultColor = defaultColor;
    }

    /**
     * 设置点击链接的颜色
     *
     * @param color 点击链接的颜色
     */
    public void setSpanColor(int color) {
        // Requires the text to be a SpannableString, since getText() is cast to it. Empty text is
        // skipped. Otherwise each clickable span's range gets a new colour span and a
        // RelativeSizeSpan of 1.0, which leaves the size unchanged.
        spanColor = color;
        foregroundSpan = new ForegroundColorSpan(spanColor);
        SpannableString ss = (SpannableString) getText();
        if (!TextUtils.isEmpty(ss)) {
            int end = ss.length();
            ClickableSpan[] spans = ss.getSpans(0, end, ClickableSpan.class);
            for (ClickableSpan span : spans) {
                //加前景
                ss.setSpan(new ForegroundColorSpan(spanColor), ss.getSpanStart(span), ss.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(1.0f), ss.getSpanStart(span), ss.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }
}
