/*
 * Colors the ClickableSpan ranges of its text and animates their alpha on touch. A press fades the
 * span under the finger to 0.3 of the color's alpha over 200 ms, and a release or cancel fades it
 * back to full over 250 ms. setSpanColor installs LinkMovementMethod and lays a
 * ForegroundColorSpan over each clickable range; the click itself is left to TextView's own touch
 * handling, which onTouchEvent calls first. dispatchTouchEvent turns a finger leaving the bounds
 * into one synthetic ACTION_CANCEL, which runs the fade-out. Both animators share animatedSpan and
 * currentColor, so whichever one runs removes the other's last span and continues from its current
 * alpha.
 */
package com.torviria.widget.listitem;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {

    // 当前使用的前景色 span
    private ForegroundColorSpan foregroundSpan;
    /**
     * The span the running animation last attached. The next frame of either animator removes it
     * before adding its own, so only one animated span sits on the text at a time.
     */
    private ForegroundColorSpan animatedSpan;
    // 按下时的透明度动画
    private ValueAnimator fadeInAnimator;

    /**
     * Uses the same curve as fadeOutInterpolator but is a separate object, so either one can be
     * changed alone.
     */
    final Interpolator fadeInInterpolator =
            new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    // 抬起或取消时的透明度动画
    private ValueAnimator fadeOutAnimator;

    final Interpolator fadeOutInterpolator =
            new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    /**
     * Holds the theme main color from construction, or whatever setDefaultColor stored.
     * getSystemColor falls back to it when the theme callback takes its default branch.
     */
    private int defaultColor;
    //span数组
    private ClickableSpan[] clickableSpans;
    /**
     * Base color for every span this view creates; the fades only scale its alpha. It is written
     * by setSpanColor and by the getSystemColor callback.
     */
    private int currentColor;
    /**
     * True once a synthetic cancel has been sent for the current trip outside the bounds. It is
     * cleared when a touch lands inside again, so each excursion sends exactly one cancel.
     */
    private boolean cancelDispatched;
    /**
     * ANDed with VThemeIconUtils.getFollowSystemColor() in getSystemColor, which is the only place
     * it is read. A change therefore shows on the next visibility change.
     */
    private boolean followSystemColor = true;

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initColors();
    }

    /**
     * Scales only the alpha byte and keeps RGB. Example: 0xFF336699 with 0.3 gives (int)(255 ×
     * 0.3) = 76 = 0x4C, so the result is 0x4C336699.
     */
    private int withAlpha(int color, float alpha) {
        return ((int) (Color.alpha(color) * alpha) << 24) | (0x00FFFFFF & color);
    }

    /**
     * Runs from the constructor. Highlight color 0 is transparent, so a tapped link shows no
     * selection background, only the fade. Text given through the superclass constructor is
     * colored here at once; text set later is colored only when setSpanColor runs again, for
     * instance from onVisibilityChanged.
     */
    private void initColors() {
        setFocusable(false);
        setHighlightColor(0);
        defaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        currentColor = defaultColor;
        setSpanColor(defaultColor);
    }

    /**
     * The comparisons are strict, so a point exactly at x or y 0, or at the width or height,
     * counts as outside.
     */
    private boolean isTouchInside(MotionEvent ev) {
        int width = getWidth();
        int height = getHeight();
        return ev.getX() > 0
                && ev.getX() < width
                && ev.getY() > 0
                && ev.getY() < height;
    }

    /**
     * Passes the combined follow flag to VThemeIconUtils.setSystemColorOS4, whose callback writes
     * currentColor in one of four branches, and then returns currentColor. If no branch runs
     * during the call, the previous currentColor comes back.
     */
    private int getSystemColor() {
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                currentColor = VThemeIconUtils.isBlackSystemColor(systemColor) ? systemColor[3]
                        : systemColor[2];
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                currentColor = systemColor[2];
            }

            @Override
            public void setSystemColorRom13AndLess(float colorAlphaValue) {
                currentColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setViewDefaultColor() {
                currentColor = defaultColor;
            }
        });
        return currentColor;
    }

    /**
     * Starts or restarts the press fade over start..end of span. The animator is built once and
     * reused, and its listener is replaced on every call so the frames act on the latest span and
     * range, not ones captured earlier. Example: pressing again while the release fade stands at
     * 0.7 gives a 200 ms run from 0.7 down to 0.3 instead of a jump to 1.
     */
    public void fadeInSpan(
            final Spannable span, final int start, final int end) {
        if (fadeInAnimator == null) {
            fadeInAnimator = new ValueAnimator();
            fadeInAnimator.setDuration(200);
            fadeInAnimator.setInterpolator(fadeInInterpolator);

            // 移除所有已存在的更新监听器
            fadeInAnimator.removeAllUpdateListeners();
            // 按下动画的更新监听
            fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue =
                            (float) animation.getAnimatedValue("alpha");

                    // Each frame replaces the span that the previous frame added.
                    span.removeSpan(animatedSpan);
                    foregroundSpan =
                            new ForegroundColorSpan(withAlpha(currentColor, animatedValue));
                    animatedSpan = foregroundSpan;
                    span.setSpan(foregroundSpan, start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            // 移除所有已存在的更新监听器
            fadeInAnimator.removeAllUpdateListeners();
            // 按下动画的更新监听
            fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue =
                            (float) animation.getAnimatedValue("alpha");

                    span.removeSpan(animatedSpan);
                    foregroundSpan =
                            new ForegroundColorSpan(withAlpha(currentColor, animatedValue));
                    animatedSpan = foregroundSpan;
                    span.setSpan(foregroundSpan, start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }

        float from = 1.0f;
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            // Read before cancel() so the new run continues from the fade-out's present value.
            from = (float) fadeOutAnimator.getAnimatedValue("alpha");
            fadeOutAnimator.cancel();
        }

        PropertyValuesHolder[] values = new PropertyValuesHolder[]{

                PropertyValuesHolder.ofFloat("alpha", from, 0.3f)
        };

        fadeInAnimator.setValues(values);
        fadeInAnimator.start();
    }

    /**
     * Mirrors fadeInSpan for release and cancel: 250 ms up to full alpha, starting at 0.3 or, if
     * the press fade is still running, at its current alpha, and that fade is cancelled first. Its
     * frames remove the span the press fade last added, because both animators use animatedSpan.
     */
    public void fadeOutSpan(
            final Spannable span, final int start, final int end) {
        if (fadeOutAnimator == null) {
            fadeOutAnimator = new ValueAnimator();
            fadeOutAnimator.setDuration(250);
            fadeOutAnimator.setInterpolator(fadeOutInterpolator);

            // 移除所有已存在的更新监听器
            fadeOutAnimator.removeAllUpdateListeners();
            // 抬起动画的更新监听
            fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue =
                            (float) animation.getAnimatedValue("alpha");

                    span.removeSpan(animatedSpan);
                    foregroundSpan = new ForegroundColorSpan(withAlpha(currentColor, animatedValue));
                    animatedSpan = foregroundSpan;
                    span.setSpan(foregroundSpan, start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            // 移除所有已存在的更新监听器
            fadeOutAnimator.removeAllUpdateListeners();
            // 抬起动画的更新监听
            fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue =
                            (float) animation.getAnimatedValue("alpha");

                    span.removeSpan(animatedSpan);
                    foregroundSpan = new ForegroundColorSpan(withAlpha(currentColor, animatedValue));
                    animatedSpan = foregroundSpan;
                    span.setSpan(foregroundSpan, start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }

        float from = 0.3f;
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            from = (float) fadeInAnimator.getAnimatedValue("alpha");
            fadeInAnimator.cancel();
        }

        PropertyValuesHolder[] values = new PropertyValuesHolder[]{

                PropertyValuesHolder.ofFloat("alpha", from, 1f)
        };

        fadeOutAnimator.setValues(values);
        fadeOutAnimator.start();
    }

    /**
     * Events inside the bounds pass through as usual. For the first event outside, a copy with
     * ACTION_CANCEL goes through super, reaches onTouchEvent and fades the span back. Later
     * outside events are dropped with false until a touch comes back inside.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTouchInside(ev)) {
            // 触摸点回到视图内，重置取消标记
            cancelDispatched = false;
            return super.dispatchTouchEvent(ev);
        }

        if (!cancelDispatched) {
            // obtain makes a copy of ev, so changing the action leaves the caller's event
            // unchanged.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancelDispatched = true;
        }

        return false;
    }

    /**
     * super runs first so TextView and LinkMovementMethod still handle the click; the rest only
     * drives the fade. Spans are looked up on ACTION_DOWN and kept in clickableSpans, so UP and
     * CANCEL fade the same span even if the finger moved. It returns true only for DOWN, UP or
     * CANCEL while that stored array is non-empty, and false for anything else, including
     * ACTION_MOVE.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();

        if (!(getText() instanceof Spannable)) {
            return false;
        }

        Spannable spannable = (Spannable) getText();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: padding and compound-drawable space
            // come off, and the scroll offset is added.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A touch right of the last character maps to the text length. If stepping left by one
            // text size still yields that offset, the touch lies past the text and nothing fades.
            // Example: for 10 characters, a tap far right gives 10 both times, so the method
            // returns false.
            if (off >= getText().length() &&
                    off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                return false;
            }

            clickableSpans =
                    spannable.getSpans(off, off, ClickableSpan.class);
        }

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_CANCEL) {
            if (clickableSpans != null && clickableSpans.length > 0) {
                // When several clickable spans overlap at the offset, only the first one fades.
                ClickableSpan span = clickableSpans[0];
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);

                // getSpanStart and getSpanEnd return -1 for a span that is no longer attached, for
                // example after the text is replaced between DOWN and UP.
                if (start < 0 ||
                        end < 0 ||
                        end < start) {
                    return false;
                }

                if (action == MotionEvent.ACTION_DOWN) {
                    // This span is never attached; the first animation frame replaces
                    // foregroundSpan with the span it adds.
                    foregroundSpan =
                            new ForegroundColorSpan(withAlpha(currentColor, 0.3f));
                    fadeInSpan(spannable, start, end);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    foregroundSpan = new ForegroundColorSpan(currentColor);
                    fadeOutSpan(spannable, start, end);
                }
            }
            return clickableSpans != null && clickableSpans.length != 0;
        }

        return false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-reads the theme color on each visibility change and recolors every clickable range
        // with it.
        setSpanColor(getSystemColor());
    }

    /**
     * 设置默认颜色
     */
    public void setDefaultColor(int color) {
        // Only stored here. Nothing is recolored until getSystemColor takes its default branch on
        // a later visibility change.
        defaultColor = color;
    }

    /**
     * 设置是否跟随系统颜色
     *
     * @param followSystemColor 是否跟随
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
    }

    /**
     * Returns early unless the text is a SpannedString or a SpannableString. Otherwise it installs
     * LinkMovementMethod and stores the color. If getText() is then a SpannableString, it also
     * adds a new ForegroundColorSpan over each ClickableSpan's range, and spans added by earlier
     * calls stay attached.
     */
    public void setSpanColor(int color) {
        if (!(getText() instanceof SpannedString) && !(getText() instanceof SpannableString)) {
            return;
        }
        // 设置 setMovementMethod
        setMovementMethod(LinkMovementMethod.getInstance());
        currentColor = color;
        foregroundSpan = new ForegroundColorSpan(currentColor);
        // 设置 span 颜色
        if (getText() instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) getText();
            // 获取 span 范围
            final int length = spannableString.length();
            ClickableSpan[] spans = spannableString.getSpans(0, length, ClickableSpan.class);
            for (ClickableSpan clickableSpan : spans) {
                spannableString.setSpan(new ForegroundColorSpan(currentColor), spannableString.getSpanStart(clickableSpan), spannableString.getSpanEnd(clickableSpan), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }
}
