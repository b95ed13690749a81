/*
 * TextView that paints every ClickableSpan in a theme color and fades the color of the touched
 * span on press and on release. initView installs LinkMovementMethod and paints the spans with the
 * theme main color. onConfigurationChanged and onVisibilityChanged repaint them with the color
 * that getSystemColor picks. dispatchTouchEvent drops touches that leave the text and turns the
 * first such event into a single ACTION_CANCEL. onTouchEvent finds the span under ACTION_DOWN and
 * runs animatePress, then runs animateRelease on UP or CANCEL. Both animators share currentColor
 * and one colorSpan, and each starts from the other's current alpha.
 */
package com.torviria.widget.about;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {
    /**
     * Spans under the last handled ACTION_DOWN. UP and CANCEL reuse them, so the release animates
     * the same span that was pressed. performClick also reads them.
     */
    private ClickableSpan[] touchedSpans;
    private boolean spanPressed;
    /**
     * Fallback used by the setViewDefaultColor path of getSystemColor, where it is whitened in
     * night mode. It starts as the theme main color.
     */
    private int defaultColor;//默认颜色
    /**
     * ANDed with the global VThemeIconUtils.getFollowSystemColor() in getSystemColor, so either
     * flag can turn system coloring off.
     */
    private boolean followSystemColor = true;
    /**
     * Base color for every span; applyAlpha scales only its alpha for the press frames.
     */
    private int currentColor;//当前文字颜色
    /**
     * A single span instance that every animator frame recolors and reattaches. It is replaced on
     * each DOWN, UP and CANCEL and in setSpanColor.
     */
    private CustomForegroundColorSpan colorSpan;//当前文字设置颜色
    /**
     * When true, isTouchInside accepts any point inside the view bounds, not only points on the
     * text of the touched line.
     */
    private boolean expandClickableArea = false;//是否扩大可点击区域
    private ValueAnimator pressAnimator; // 按压动效
    private ValueAnimator releaseAnimator; // 弹起动效
    /**
     * True from the start of a press fade until a release fade ends. While it is set, onTouchEvent
     * still handles a CANCEL that follows the synthetic one.
     */
    private boolean pressAnimating = false;//按压动效生效标识
    /**
     * Set once dispatchTouchEvent has sent its synthetic ACTION_CANCEL, so only one is sent until
     * a touch falls inside the text again.
     */
    private boolean touchCancelled;
    private boolean windowPictureMode = false;

    final Interpolator pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    final Interpolator releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    /**
     * Kept for the color callbacks inside getSystemColor.
     */
    protected Context context;

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Scales the existing alpha channel and keeps the RGB bits. For example, 0xFF3366CC with 0.3
     * gives (int)(255*0.3)=76=0x4C, so the result is 0x4C3366CC.
     */
    private int applyAlpha(int color, float alpha) {
        // 提取alpha分量并进行透明度叠加
        int newAlpha = (int) (Color.alpha(color) * alpha);
        // 重新组合颜色值
        return (newAlpha << 24) | (color & 0x00FFFFFF);
    }

    private void initView() {
        // LinkMovementMethod makes the ClickableSpans respond to taps through TextView's
        // onTouchEvent.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setHighlightColor(Color.TRANSPARENT);//避免长按使用默认的背景色
        defaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        // Both colors must be set before setSpanColor runs, because it paints with currentColor.
        currentColor = defaultColor;
        setSpanColor(defaultColor);
    }

    /**
     * Returns true only for points strictly inside the view that also lie on the text of a line,
     * unless expandClickableArea is set. It returns false while there is no layout yet.
     */
    private boolean isTouchInside(MotionEvent event) {
        int width = getWidth();
        int height = getHeight();
        if ((event.getX() <= 0) || (event.getX() >= width) || (event.getY() <= 0) || (event.getY() >= height)) {
            return false;
        }

        if (getLayout() == null){
            return false;
        }

        // Layout coordinates exclude padding, so the top padding is removed before the line is
        // looked up. For example, paddingTop 10 and y 25 query layout y 15.
        int line = getLayout().getLineForVertical((int) (event.getY() - this.getPaddingTop()));
        float lineleft = getLayout().getLineLeft(line);//相对于类零点
        float lineright = getLayout().getLineRight(line);//相对于类零点

        float linetop = getLayout().getLineTop(line);//相对于类零点
        float linebottom = getLayout().getLineBottom(line);//相对于类零点

        if (!expandClickableArea) {
            // A point to the right of a short line's end, or inside its left margin, falls outside
            // lineLeft..lineRight and is rejected.
            float moveX = event.getX() - this.getPaddingStart();
            float moveY = event.getY() - this.getPaddingTop();
            return (moveX >= lineleft && moveX <= lineright) && (moveY >= linetop && moveY <= linebottom);
        }
        return true;
    }

    /**
     * ForegroundColorSpan fixes its color when it is constructed. This subclass keeps its own
     * mutable color and applies it in updateDrawState, so animator frames can recolor one span
     * without creating new ones.
     */
    public class CustomForegroundColorSpan extends ForegroundColorSpan {
        private int mColor;

        CustomForegroundColorSpan(int color) {
            super(color);
            this.mColor = color;
        }

        public void setColor(int color) {
            this.mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(this.mColor);
        }
    }

    /**
     * Fades the span range from dim back to full color over 250 ms, reusing one animator. The
     * update listener is replaced on every call, so it writes to the Spannable and range passed in
     * this time.
     */
    public void animateRelease(Spannable sb, int finalStart, int finalEnd) {
        if (releaseAnimator == null) {
            releaseAnimator = new ValueAnimator();
            releaseAnimator.setDuration(250);
            releaseAnimator.setInterpolator(releaseInterpolator);
            releaseAnimator.removeAllUpdateListeners();
            releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (colorSpan == null) {
                        colorSpan = new CustomForegroundColorSpan(applyAlpha(currentColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        colorSpan.setColor(applyAlpha(currentColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    // Setting a span that is already attached updates it in place and makes the
                    // text redraw; this is how each frame becomes visible.
                    sb.setSpan(colorSpan, finalStart, finalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            releaseAnimator.removeAllUpdateListeners();
            releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (colorSpan == null) {
                        colorSpan = new CustomForegroundColorSpan(applyAlpha(currentColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        colorSpan.setColor(applyAlpha(currentColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    sb.setSpan(colorSpan, finalStart, finalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        // Clears pressAnimating once the fade back to full color finishes.
        releaseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pressAnimating = false;
            }
        });

        // If the press fade is still running, the release starts from its current alpha and stops
        // it. A quick tap then reverses from, say, 0.6 instead of jumping to 0.3.
        float beginAplha = 0.3f;
        if (pressAnimator != null) {
            if (pressAnimator.isRunning()) {
                beginAplha = (float) pressAnimator.getAnimatedValue("alpha");
                pressAnimator.cancel();
            }
        }

        PropertyValuesHolder aholder = PropertyValuesHolder.ofFloat("alpha", beginAplha, 1.0f);
        releaseAnimator.setValues(aholder);
        releaseAnimator.start();
    }

    /**
     * Mirror of animateRelease: fades the span range from full color down to 30% alpha over 200
     * ms, with its listener rebound to the current range on each call.
     */
    public void animatePress(Spannable sb, final int finalStart, final int finalEnd) {
        if (pressAnimator == null) {
            pressAnimator = new ValueAnimator();
            pressAnimator.setDuration(200);
            pressAnimator.setInterpolator(pressInterpolator);

            pressAnimator.removeAllUpdateListeners();
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (colorSpan == null) {
                        colorSpan = new CustomForegroundColorSpan(applyAlpha(currentColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        colorSpan.setColor(applyAlpha(currentColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    sb.setSpan(colorSpan, finalStart, finalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            pressAnimator.removeAllUpdateListeners();
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (colorSpan == null) {
                        colorSpan = new CustomForegroundColorSpan(applyAlpha(currentColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        colorSpan.setColor(applyAlpha(currentColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    sb.setSpan(colorSpan, finalStart, finalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        pressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pressAnimating = true;
            }
        });
        // An unfinished release hands over its current alpha. At 0.8, for example, the press fades
        // from 0.8 to 0.3 instead of jumping back to 1.0.
        float beginAplha = 1.0f;
        if (releaseAnimator != null) {
            if (releaseAnimator.isRunning()) {
                beginAplha = (float) releaseAnimator.getAnimatedValue("alpha");
                releaseAnimator.cancel();
            }
        }
        PropertyValuesHolder aholder = PropertyValuesHolder.ofFloat("alpha", beginAplha, 0.3f);
        pressAnimator.setValues(aholder);
        pressAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTouchInside(event)) {
            touchCancelled = false;
            return super.dispatchTouchEvent(event);
        } else {
            if (!touchCancelled) {
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                touchCancelled = true;
                super.dispatchTouchEvent(cancelEvent);
            }
            return false;
        }
    }

    protected int getSystemColor() {
        // VThemeIconUtils.setSystemColorOS4 chooses among the callbacks below, and each of them
        // writes currentColor. That field is then returned, so if no callback runs the previous
        // color comes back.
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                currentColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                currentColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setSystemColorRom13AndLess(float version) {
                currentColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {
                // In day mode on this path, the color is the third entry of the system palette.
                currentColor = colors[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colors) {
                // At night, a black palette uses its second entry; otherwise the third entry is
                // lightened with overlayColorWhite.
                currentColor = VThemeIconUtils.isBlackSystemColor(colors) ? colors[1] : VThemeIconUtils.overlayColorWhite(colors[2]);
            }

            @Override
            public void setViewDefaultColor() {
                // Without system colors, the default color is used, and it is lightened at night.
                if (VThemeIconUtils.isNightMode(context)) {
                    currentColor = VThemeIconUtils.overlayColorWhite(defaultColor);
                } else {
                    currentColor = defaultColor;
                }
            }
        });
        return currentColor;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A change to night mode or the theme can change the system color, so every span is
        // repainted.
        setSpanColor(getSystemColor());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so LinkMovementMethod still fires the span's onClick. The rest of the
        // method only animates the color and decides the return value.
        boolean result = super.onTouchEvent(event);
        if (!(getText() instanceof Spannable)) {
            return result;
        }

        // After the synthetic cancel from dispatchTouchEvent, the cancel is ignored unless a press
        // fade is live and still needs releasing.
        if (touchCancelled && event.getAction() == MotionEvent.ACTION_CANCEL && !pressAnimating) {
            return result;
        }

        ////处理事件
        Spannable spannable = (Spannable) getText();

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts the touch to layout coordinates by removing the total padding and adding
            // the scroll offset.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // 触点位于文本末尾之后
            if (off >= getText().length() && off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                return result;
            }
            touchedSpans = spannable.getSpans(off, off, ClickableSpan.class);
            VLogUtils.d("vabout_6.0.0.7", "OffsetForHorizontal off=" + off);
        }

        // MOVE and every other action leave the color alone.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
            return result;
        }

        if (touchedSpans != null && touchedSpans.length > 0) {
            // When spans overlap, only the first one is animated.
            ClickableSpan touchedSpan = touchedSpans[0];

            int finalStart = spannable.getSpanStart(touchedSpan);
            final int finalEnd = spannable.getSpanEnd(touchedSpan);

            // A span that is no longer attached reports -1, so its range is skipped.
            if (finalStart < 0 || finalEnd < 0 || finalEnd < finalStart) {
                return result;
            }

            if (action == MotionEvent.ACTION_DOWN) {
                // DOWN starts from a new span at 30% alpha, and UP or CANCEL from a new span at
                // full color; each is then animated.
                colorSpan = new CustomForegroundColorSpan(applyAlpha(currentColor, 0.3f));
                animatePress(spannable, finalStart, finalEnd);
                spanPressed = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                colorSpan = new CustomForegroundColorSpan(currentColor);
                animateRelease(spannable, finalStart, finalEnd);
                spanPressed = false;
            }

            // Always true in this branch, so a touched span consumes the event.
            return !(touchedSpans == null || touchedSpans.length == 0);
        } else {
            return result;
        }

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // On any visibility change of this view or an ancestor, the system color is recomputed and
        // the spans are repainted.
        super.onVisibilityChanged(changedView, visibility);
        setSpanColor(getSystemColor());
    }

    @Override
    public boolean performClick() {
        // When the last DOWN hit a span, the view's own click is suppressed and false is returned,
        // so only the span's onClick acts.
        if (touchedSpans == null || touchedSpans.length == 0) {
            return super.performClick();
        }
        return false;
    }

    public void setDefaultColor(int defaultColor) {
        // Used only when getSystemColor takes the default-color path; spans are not repainted
        // until that happens.
        this.defaultColor = defaultColor;
    }

    public void setExpandClickableArea(boolean expandClickableArea) {
        this.expandClickableArea = expandClickableArea;
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Takes effect at the next getSystemColor call, which comes with a configuration or
        // visibility change.
        this.followSystemColor = followSystemColor;
    }

    public void setSpanColor(int color) {
        // Recolors every ClickableSpan range by adding a new CustomForegroundColorSpan in the
        // given color. getText() must be a SpannableString, or the cast throws ClassCastException.
        currentColor = color;
        colorSpan = new CustomForegroundColorSpan(currentColor);
        SpannableString ss = (SpannableString) getText();
        int length = ss.length();
        ClickableSpan[] clickSpan = ss.getSpans(0, length, ClickableSpan.class);
        for (ClickableSpan span : clickSpan) {
            ss.setSpan(new CustomForegroundColorSpan(currentColor), ss.getSpanStart(span), ss.getSpanEnd(span),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public void setWindowPictureMode(boolean windowPictureMode) {
        this.windowPictureMode = windowPictureMode;
    }
}
