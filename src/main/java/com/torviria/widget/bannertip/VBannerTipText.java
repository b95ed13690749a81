/*
 * Shows banner tip text whose ClickableSpan links get a theme-derived color and fade while
 * pressed. Colors come from updateLinkColors, which uses resource and global-theme fallbacks, and
 * from getSystemColor, which uses system color callbacks. setSpanColor paints those colors
 * whenever the text, visibility or configuration changes. dispatchTouchEvent limits touches to the
 * text area and turns a drag out of it into one ACTION_CANCEL. onTouchEvent finds the link under
 * ACTION_DOWN, fades it toward 30% alpha, and restores it on UP or CANCEL. The two animators
 * cancel each other, so a reversal continues from the current alpha.
 */
package com.torviria.widget.bannertip;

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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class VBannerTipText extends TextView {

    /**
     * The spans found under the offset of the last qualifying ACTION_DOWN, kept so the following
     * UP or CANCEL fades the same link back in.
     */
    private ClickableSpan[] clickableSpans;

    /**
     * The base link color, whose alpha channel the animators scale. A new value set through
     * setSpanColor is therefore what the next fade uses.
     */
    private int spanColor;

    /**
     * The color for non-link text, applied by setSpanColor through setTextColor.
     */
    private int normalTextColor;

    private ForegroundColorSpan colorSpan;

    private ValueAnimator hideAnimator;

    private ValueAnimator showAnimator;

    /**
     * Both animations use the same cubic path curve, so fading in and out differ only in duration
     * and direction.
     */
    final Interpolator showInterpolator = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1);
    final Interpolator hideInterpolator = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.30f, 1);

    //点击动画
    private boolean hasClickAnimator = true;

    //代替触摸事件拦截标志位
    private boolean doCancelEvent;

    //判断是否点击在文字有效区
    private boolean touchInArea;

    /**
     * Read from VThemeIconUtils when the view is built and changed by setFollowSystemColor.
     * getSystemColor passes it to setSystemColorOS4.
     */
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();

    private boolean applyGlobalTheme;

    /**
     * The fallback link color. updateLinkColors recomputes it from the theme, so a value set
     * through setDefaultLinkColor lasts only until the next recompute.
     */
    private int defaultLinkColor;

    /**
     * The fallback body text color, read from colorBannerTipH.
     */
    private int colorAlt;

    private Context themeContext;

    public VBannerTipText(Context context) {
        this(context, null);
    }

    public VBannerTipText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBannerTipText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 动画效果: 链接文字颜色由半透明变成实色
     */
    private void animateSpanIn(final Spannable clickableSpan, final int linkStart, final int linkEnd) {
        // The first call creates the animator with a 250 ms duration. The update listener is
        // replaced on every call because it captures the spannable and link range of the current
        // touch.
        if (showAnimator == null) {
            showAnimator = new ValueAnimator();
            showAnimator.setDuration(250);
            showAnimator.setInterpolator(showInterpolator);
            showAnimator.removeAllUpdateListeners();
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame sets a new ForegroundColorSpan over the link, using spanColor
                    // with its alpha scaled by the animated value.
                    float mAlphaProgress = (float) animation.getAnimatedValue("alpha");
                    int mColor = applyAlpha(spanColor, mAlphaProgress);
                    colorSpan = new ForegroundColorSpan(mColor);
                    clickableSpan.setSpan(colorSpan, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            showAnimator.removeAllUpdateListeners();
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float mAlphaProgress = (float) animation.getAnimatedValue("alpha");
                    int mColor = applyAlpha(spanColor, mAlphaProgress);
                    colorSpan = new ForegroundColorSpan(mColor);
                    clickableSpan.setSpan(colorSpan, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }

        // Starts from 0.3, or from wherever a running fade-out has reached, so a reversal mid-fade
        // does not jump. For example, a fade-out cancelled at 0.6 makes this animate from 0.6 to
        // 1.
        float alpha = 0.3f;
        if (hideAnimator != null && hideAnimator.isRunning()) {
            alpha = (float) hideAnimator.getAnimatedValue("alpha");
            hideAnimator.cancel();
        }
        PropertyValuesHolder mAlphaValue = PropertyValuesHolder.ofFloat("alpha", alpha, 1f);
        showAnimator.setValues(mAlphaValue);
        showAnimator.start();
    }

    /**
     * 动画效果: 链接文字颜色由实色变成半透明
     */
    private void animateSpanOut(final Spannable clickableSpan, final int linkStart, final int linkEnd) {
        // The mirror of animateSpanIn: a 200 ms animator whose listener is rebuilt on each call
        // for the current link range.
        if (hideAnimator == null) {
            hideAnimator = new ValueAnimator();
            hideAnimator.setDuration(200);
            hideAnimator.setInterpolator(hideInterpolator);
            hideAnimator.removeAllUpdateListeners();
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float mAlphaProgress = (float) animation.getAnimatedValue("alpha");
                    int mColor = applyAlpha(spanColor, mAlphaProgress);
                    colorSpan = new ForegroundColorSpan(mColor);
                    clickableSpan.setSpan(colorSpan, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            hideAnimator.removeAllUpdateListeners();
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float mAlphaProgress = (float) animation.getAnimatedValue("alpha");
                    int mColor = applyAlpha(spanColor, mAlphaProgress);
                    colorSpan = new ForegroundColorSpan(mColor);
                    clickableSpan.setSpan(colorSpan, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }

        // Starts from full alpha, or from the current value of a running fade-in. That fade-in is
        // cancelled so the two animators do not both write the span.
        float alpha = 1f;
        if (showAnimator != null && showAnimator.isRunning()) {
            alpha = (float) showAnimator.getAnimatedValue("alpha");
            showAnimator.cancel();
        }
        PropertyValuesHolder mAlphaValue = PropertyValuesHolder.ofFloat("alpha", alpha, 0.3f);
        hideAnimator.setValues(mAlphaValue);
        hideAnimator.start();
    }

    /**
     * mCurColor,目标颜色
     * alpha透明度, 0~1
     * return此透明度对应的颜色值
     */
    private int applyAlpha(int mCurColorIn, float alpha) {
        int alpha_a = Color.alpha(mCurColorIn);//获取透明度
        // The compound assignment truncates the float product back to int. For 0xFF3366CC at 0.3,
        // 255 * 0.3 is about 76.5, stored as 76 (0x4C).
        alpha_a *= alpha;

        // Clears the old alpha byte and puts the scaled one in bits 24 to 31, keeping the RGB
        // bits. The example above becomes 0x4C3366CC.
        mCurColorIn &= 0x00ffffff;
        mCurColorIn |= alpha_a << 24;
        return mCurColorIn;
    }

    private void initView(Context context) {
        VLogUtils.d("VBannerTipText", "VBannerTipText----mContext init");
        // The context must be stored before updateLinkColors runs, because that method returns
        // early while themeContext is null.
        themeContext = context;
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // LinkMovementMethod makes ClickableSpans respond to taps. The transparent highlight hides
        // the default press background, so feedback comes only from the alpha animation.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        updateLinkColors();
    }

    private boolean isTouchInText(MotionEvent ev) {
        boolean flag;
        //获取View的宽度
        int width = getWidth();
        //获取View的高度
        int height = getHeight();
        //获取内容行数
        int lineCount = getLineCount();
        //获取最后一行文本显示结尾的位置
        int lineEnd = getLayout().getLineEnd(lineCount - 1);
        //获取行高
        int mLineHeight = getLineHeight();
        //获取手触摸的位置x
        float x = ev.getX();
        //获取手触摸的位置y
        float y = ev.getY();
        //判断触摸的坐标是否位于最后一行文本结尾之后
        boolean isClickLastLine = (y > (lineCount - 1) * mLineHeight) && (getOffsetForPosition(x, y) >= lineEnd);

        // A touch counts as inside only within the view bounds and not past the last character of
        // the last line. For example, with two 40 px lines, y = 50 lies on the last line, and a
        // touch there whose offset reaches that line's end counts as outside.
        if (x > 0 && x < width && y > 0 && y < height && !isClickLastLine) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    private void updateLinkColors() {
        // Guards calls that arrive before initView has stored the context; the colors then keep
        // their previous values.
        if (themeContext == null) {
            if(VLogUtils.sIsDebugOn){
                VLogUtils.d("VBannerTipText", "VBannerTipText----mContext is null");
            }
            return;
        }
        // Takes the theme's link color, falling back to colorBannerTipG. The body fallback comes
        // from colorBannerTipH.
        defaultLinkColor = VThemeIconUtils.getThemeColor("torviria.bannertip.linktext_color", themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipG));
        colorAlt = themeContext.getResources().getColor(BannerTipColorRes.colorBannerTipH);
        //1. global文字
        if (applyGlobalTheme) {
            // Under the global theme, a zero colorBannerTipC switches both colors to named global
            // color resources. Each of those falls back to the defaults above through
            // ColorResolver.getColor2. Otherwise both colors come straight from colorBannerTipG
            // and colorBannerTipH.
            if (VResUtils.getColor(themeContext, BannerTipColorRes.colorBannerTipC) == 0) {
                int globalId1 = VGlobalThemeUtils.getGlobalIdentifier(themeContext, "title_btn_text_defualt_normal_light", "color", "vivo");
                spanColor = ColorResolver.getColor2(themeContext,globalId1, defaultLinkColor);

                int globalId2 = VGlobalThemeUtils.getGlobalIdentifier(themeContext, "vigour_tmbsel_text_color_dark", "color", "vivo");
                normalTextColor = ColorResolver.getColor2(themeContext,globalId2, colorAlt);
            } else {
                spanColor = VResUtils.getColor(themeContext, BannerTipColorRes.colorBannerTipG);
                normalTextColor = VResUtils.getColor(themeContext, BannerTipColorRes.colorBannerTipH);
            }
        } else {
            spanColor = (defaultLinkColor);
            normalTextColor = (colorAlt);
        }
    }

    private int getSystemColor(){
        // Most callbacks overwrite spanColor directly, while setViewDefaultColor recomputes both
        // colors through updateLinkColors. VThemeIconUtils.setSystemColorOS4 chooses which
        // callback is called.
        VThemeIconUtils.ISystemColorRom14 colorRom14 = new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] systemColors) {
                // Day mode takes entry 3 when isBlackSystemColor reports true, else entry 2. Night
                // mode below takes entry 0, or entry 2 overlaid with white.
                spanColor = VThemeIconUtils.isBlackSystemColor(systemColors) ? systemColors[3] : systemColors[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColors) {
                int systemColor = VThemeIconUtils.isBlackSystemColor(systemColors) ? systemColors[0] : VThemeIconUtils.overlayColorWhite(systemColors[2]);
                spanColor = systemColor;
            }

            @Override
            public void setViewDefaultColor() {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d("VBannerTipText", "VBannerTipText----setBannerColor");
                }
                updateLinkColors();
            }

            @Override
            public void setSystemColorRom13AndLess(float mAlpha) {
                spanColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setMyDynamicColor() {
                spanColor = VThemeIconUtils.getMyDynamicColorByType(themeContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                spanColor = VThemeIconUtils.getMyDynamicColorByType(themeContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }
        };
        VThemeIconUtils.setSystemColorOS4(themeContext, followSystemColor, colorRom14);
        // Returns spanColor as it stands after setSystemColorOS4 returns. Only a callback run
        // during that call changes the result; otherwise the previous color comes back.
        return spanColor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This local value is computed for every event, but the field is updated only on
        // ACTION_DOWN, so the field holds where the previous gesture started.
        final boolean touchInArea = isTouchInText(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press outside the text right after a gesture that began inside marks the cancel as
            // already sent, so the new gesture gets no synthetic cancel.
            if (this.touchInArea && !touchInArea) {
                doCancelEvent = true;
            }
            this.touchInArea = touchInArea;
        }

        if(VLogUtils.sIsDebugOn){
            VLogUtils.d("VBannerTipText", "dispatchTouchEvent. event.getAction() = " + event.getAction() + " touchInArea=" + touchInArea
                    + " doCancelEvent=" + doCancelEvent + " mHasClickAnimator=" + hasClickAnimator);
        }

        if (touchInArea) {
            // With the click animation turned off, touches on the text are reported unhandled and
            // never reach TextView, so links do not react either.
            if (!hasClickAnimator) {
                return false;
            }
            // Re-arms the one-time cancel for the next time the finger leaves the text.
            doCancelEvent = false;
            return super.dispatchTouchEvent(event);
        } else if (!doCancelEvent) {
            // When the finger leaves the text, super receives one copy of the event as
            // ACTION_CANCEL, which lets onTouchEvent fade the pressed link back in. doCancelEvent
            // then suppresses further copies until a touch lands inside again.
            MotionEvent mockEvent = MotionEvent.obtain(event);
            mockEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(mockEvent);
            doCancelEvent = true;
        }
        return false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recolors links after configuration changes such as switching between day and night mode,
        // because the system color callbacks differ by mode.
        setSpanColor(getSystemColor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so TextView and LinkMovementMethod still process the event. Its result
        // is replaced below for DOWN, UP and CANCEL.
        boolean handle = super.onTouchEvent(event);
        // 非可点击的链接，不用处理点击事件的背景层
        if (!(getText() instanceof Spannable)) {
            return handle;
        }

        int action = event.getAction();
        Spannable mClickableSpan = (Spannable) getText();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch into layout coordinates by removing the total padding and adding
            // the scroll offset, then finds the line and character offset.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            //文字小于等于实际宽度且在最后一行范围外点击无效
            if (off >= getText().length() && off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                return handle;
            }
            // This zero-width query returns the spans that cover the touched offset. The array is
            // kept for the matching UP or CANCEL.
            clickableSpans = mClickableSpan.getSpans(off, off, ClickableSpan.class);
            if(VLogUtils.sIsDebugOn){
                VLogUtils.d("VBannerTipText", "OffsetForHorizontal off = " + off);
            }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            if (clickableSpans != null && clickableSpans.length > 0) {
                // Only the first span is animated. A span that is no longer attached reports -1
                // for its start and end, so the range check stops before any animation.
                ClickableSpan curClickableSpan = clickableSpans[0];
                int linkStart = mClickableSpan.getSpanStart(curClickableSpan);
                int linkEnd = mClickableSpan.getSpanEnd(curClickableSpan);
                if (linkStart < 0 || linkEnd < 0 || linkEnd < linkStart) {
                    return handle;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    animateSpanOut(mClickableSpan, linkStart, linkEnd);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    animateSpanIn(mClickableSpan, linkStart, linkEnd);
                }
            }

            // Claims the gesture only when the press landed on a link; MOVE and other actions keep
            // super's result below.
            return clickableSpans == null || clickableSpans.length == 0 ? false : true;
        }

        return handle;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d("VBannerTipText", "VBannerTipText----onVisibilityChanged");
        }
        // Recolors links whenever this view or an ancestor changes visibility, so a banner shown
        // again picks up the current system color.
        setSpanColor(getSystemColor());
    }

    /**
     * Passing false makes dispatchTouchEvent turn down every touch on the text.
     */
    protected void setClickAnimator(boolean hasClickAnimator) {
        this.hasClickAnimator = hasClickAnimator;
    }

    protected void setDefaultLinkColor(int defaultColor) {
        this.defaultLinkColor = defaultColor;
    }

    /**
     * Takes effect on the next getSystemColor call, which happens on setText, on a visibility
     * change or on a configuration change.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
    }

    public void setSpanColor(int spanColor) {
        this.spanColor = spanColor;
        this.colorSpan = new ForegroundColorSpan(this.spanColor);
        // Covers only non-empty text held as a SpannableString, where a ForegroundColorSpan is
        // laid over each ClickableSpan range. Text of any other type only gets the body color.
        if (getText() instanceof SpannableString) {
            SpannableString mSpan = (SpannableString) getText();
            if (!TextUtils.isEmpty(mSpan)) {
                int length = mSpan.length();
                ClickableSpan[] mClickableSpan = mSpan.getSpans(0, length, ClickableSpan.class);
                for (ClickableSpan span : mClickableSpan) {
                    mSpan.setSpan(new ForegroundColorSpan(this.spanColor), mSpan.getSpanStart(span), mSpan.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        // Sets the base color for all text; the link spans above override it inside their ranges.
        setTextColor(normalTextColor);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d("VBannerTipText", "VBannerTipText----setText");
        }
        // Recolors after every text change so newly set ClickableSpans take the current link color
        // from getSystemColor.
        setSpanColor(getSystemColor());
    }

}
