/*
 * EditText for a search box that caps its content at 255 characters through a LengthLimitFilter
 * that setFilters always keeps in the chain. In domestic style (isDomesticStyle16), an unfocused
 * field whose single line is wider than the view is scrolled back and drawn with a fading gradient
 * span whose shader is rebuilt on size, color and text-size changes. Clicks go to a privately held
 * listener. The touch path fires that listener for short taps, and clickHandled stops performClick
 * from firing it a second time. While the view is attached, an InputMethodStateObserver clears
 * focus when the keyboard hides, and window-focus gains are forwarded to the registered focus
 * listeners.
 */
package com.torviria.widget.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashSet;
import java.util.Set;

import resources.DimenIds;

public class VSearchEditText extends EditText {
    /*文字渐变的透明度比例与位置*/
    private final float[] gradientAlphas = new float[] { 1, 0.94f, 0 };
    private final float[] gradientPositions = new float[] { 0, 0.8f, 0.98f };
    private boolean isDomesticStyle;
    /**
     * Held here instead of in View, so hasOnClickListeners, callOnClick, performClick and
     * onTouchEvent all consult this field.
     */
    private View.OnClickListener clickListener;
    //限制最大255个字符
    public static class LengthLimitFilter implements InputFilter{

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //首先处理一个特殊场景, source为一个带属性的Spanned对象, 含有SPAN_COMPOSING标志时不进行截断
            if (source instanceof Spanned) {
                Spanned spanned = (Spanned) source;
                Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);

                // 检查所有span的flag
                if (spans.length > 0) {
                    for (Object span : spans) {
                        int flags = spanned.getSpanFlags(span);
                        if ((flags & Spanned.SPAN_COMPOSING) != 0) {
                            // 发现含有SPAN_COMPOSING标志的span，立即返回
                            return null;
                        }
                    }
                }
            }
            //处理HTML转义符
            CharSequence replaceText = source;
            // Whitespace-only input skips HTML parsing; other input is parsed first, so the length
            // checked below is the parsed length.
            if (!TextUtils.isEmpty(source.toString().trim())) {
                replaceText = Html.fromHtml(source.toString());
            }
            int sourceLength = replaceText.length();
            // Room left after the replaced range is removed. For example, 250 characters in dest
            // with 2 being replaced gives 255 - 248 = 7.
            int keep = 255 - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= sourceLength - start) {
                return replaceText; // keep original
            } else {
                // keep becomes an end index. If that cuts after a high surrogate, one more
                // character is dropped so a surrogate pair is not split. With start 0, keep 1 and
                // a high surrogate at index 0, nothing remains and "" is returned.
                keep += start;
                if (Character.isHighSurrogate(replaceText.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return replaceText.subSequence(start, keep);
            }
        }
    }

    public VSearchEditText(Context context) {
        this(context, null);
    }

    public VSearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public VSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext is the View's own context field, already set by the super constructor; this
        // flag gates the gradient, end padding and focus behaviour.
        this.isDomesticStyle = VRomVersionUtils.isDomesticStyle16(mContext);
        setAutoAdjustEndPadding(isDomesticStyle);
        if (isDomesticStyle) {
            setOnFocusChangeListener(focusListener);
        }
        // Passing a LengthLimitFilter here means the setFilters override finds one present and
        // does not append a duplicate.
        setFilters(new InputFilter[]{new LengthLimitFilter()});
    }

    private void scrollToEndOfText() {
        // Brings the start of the text into view. In LTR that is scrollX 0. In RTL, for example,
        // lineRight 900, width 600 and paddingRight 24 give scrollX 324, clamped at 0 when the
        // text fits.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // 手动修改scrollX
            Layout layout = getLayout();
            if (layout != null) {
                int lineRight = (int) layout.getLineRight(0);
                lineRight -= getWidth();
                lineRight += getPaddingRight();
                lineRight = Math.max(0, lineRight);
                scrollTo(lineRight, 0);
            }
        } else {
            scrollTo(0, 0);
        }
    }

    /**
     * One shared span instance; onDraw checks whether it is attached before adding it again.
     */
    private CharacterStyle gradientSpan = new GradientSpan();

    private void removeGradientSpans() {
        if (isDomesticStyle) {
            Editable text = getText();
            // Removes every GradientSpan on the text, not just the shared field, and does nothing
            // outside domestic style.
            GradientSpan[] gradientSpans = text.getSpans(0, getText().length(), GradientSpan.class);
            for (GradientSpan gradientSpan : gradientSpans) {
                text.removeSpan(gradientSpan);
            }
        }
    }

    public void addFocusChangeListener(View.OnFocusChangeListener l) {
        focusChangeListeners.add(l);
    }

    @Override
    public boolean callOnClick() {
        // The result of super is ignored; the return value reflects only the privately held
        // listener.
        super.callOnClick();
        if (clickListener != null) {
            clickListener.onClick(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasOnClickListeners() {
        super.hasOnClickListeners();
        return clickListener != null;
    }

    public void removeFocusChangeListener(View.OnFocusChangeListener l) {
        focusChangeListeners.remove(l);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attach and detach, so keyboard-hide callbacks arrive only while the
        // view is in a window.
        inputMethodObserver.registerListener(searchStateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        inputMethodObserver.unregisterListener();
    }

    private boolean autoAdjustEndPadding;

    @Override
    protected void onDraw(Canvas canvas) {
        if (isDomesticStyle) {
            if (!isFocused()) {
                Layout layout = getLayout();
                // With no layout the width counts as 0, so the text never counts as overflowing
                // and any gradient is removed.
                float requiredWidth = layout != null ? layout.getLineWidth(0) : 0;
                if (requiredWidth > getWidth()) {
                    scrollToEndOfText();
                    // -1 means the span is not attached; this keeps it from being re-added on
                    // every draw.
                    if (getText().getSpanStart(gradientSpan) == -1) {
                        getText().setSpan(gradientSpan, 0, getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    removeGradientSpans();
                }
            } else {
                removeGradientSpans();
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (autoAdjustEndPadding) {
            if (getParent() == null) {
                return;
            }
            ViewGroup parentGroup = (ViewGroup) getParent();
            boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            int parentWidth = parentGroup.getMeasuredWidth();
            // Applies when the view sits at the parent's edge: left is 0 in RTL, or right equals
            // the parent's measured width in either direction. All padding is then replaced,
            // leaving only endPadding at the end.
            if ((isRtl && left == 0) || (parentWidth == right)) {
                setPaddingRelative(0, 0, endPadding, 0);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isDomesticStyle) {
            // The gradient spans the measured width, so the shader is rebuilt on every resize.
            updateGradientShader();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                longPressed = false;
                // If this fires before UP, the press counts as a long press: the gradient is
                // removed and UP will not fire the click.
                longPressHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longPressed = true;
                        removeGradientSpans();
                    }
                }, LONG_PRESS_TIMEOUT);
            } break;
            case MotionEvent.ACTION_CANCEL: {
                longPressHandler.removeCallbacksAndMessages(null);
                longPressed = false;
            } break;
            case MotionEvent.ACTION_UP: {
                // The pending long-press runnable is cancelled first, so a release inside the
                // timeout keeps longPressed false.
                longPressHandler.removeCallbacksAndMessages(null);
                /*Note: 这里只接受DOWN后于长按时间内释放的事件*/
                if (!longPressed && clickListener != null
                        && VViewUtils.isTouchInTarget(this, event)
                        && isEnabled()) {
                    removeGradientSpans();
                    clickListener.onClick(VSearchEditText.this);
                    // Set before super.onTouchEvent, which can call performClick, so performClick
                    // sees the click as already delivered.
                    clickHandled = true;
                }
            } break;
        }

        boolean result = super.onTouchEvent(event);
        if (clickHandled) {
            // The flag is cleared by a post, after any performClick triggered by this event has
            // run.
            post(new Runnable() {
                @Override
                public void run() {
                    clickHandled = false;
                }
            });
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && !focusChangeListeners.isEmpty()) {
            // Every listener receives hasFocus true, and one log line is written per listener.
            for (OnFocusChangeListener onFocusChangeListener : focusChangeListeners) {
                onFocusChangeListener.onFocusChange(this, hasWindowFocus);
                VLogUtils.d("VSearchEditText", "SearchEdit get delayed windows focus");
            }
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Sound and a true result whenever a listener exists. onClick is skipped only if the touch
        // path already fired it, so clicks that do not come from touch still reach the listener.
        if (clickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            if (!clickHandled) {
                clickListener.onClick(VSearchEditText.this);
            }
            return true;
        }
        return false;
    }

    public void setAutoAdjustEndPadding(boolean autoAdjust) {
        this.autoAdjustEndPadding = autoAdjust;
        // endPadding is resolved from resources once; -1 marks it as not yet loaded.
        if (autoAdjustEndPadding && endPadding < 0) {
            endPadding = VResUtils.getDimensionPixelSize(mContext, DimenIds.searchEditEndPadding);
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Null or empty arrays pass through without the limit filter. Otherwise [A] becomes [A,
        // LengthLimitFilter], while [A, LengthLimitFilter] is kept as is and the larger array is
        // discarded.
        if (filters != null && filters.length > 0) {
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            boolean containMaxLengthFilter = false;
            for (int i = 0; i < newFilters.length; i++) {
                if (i < filters.length) {
                    newFilters[i] = filters[i];
                    if (filters[i] instanceof LengthLimitFilter) {
                        containMaxLengthFilter = true;
                    }
                }
                if (!containMaxLengthFilter && i == filters.length) {
                    newFilters[i] = new LengthLimitFilter();
                    // Reassigned only when i equals the old length, which is the last loop pass,
                    // so iteration is unaffected.
                    filters = newFilters;
                }
            }
        }
        super.setFilters(filters);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // super.setOnClickListener is not called, so View's own click listener stays unset.
        this.clickListener = l;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (isDomesticStyle) {
            // The gradient's colour stops come from the text colour, so a new colour needs a new
            // shader.
            updateGradientShader();
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (isDomesticStyle) {
            updateGradientShader();
        }
    }

    private InputMethodStateObserver.InputMethodStateListener searchStateListener = new InputMethodStateObserver.InputMethodStateListener() {
        @Override
        public void onStateChanged(boolean isInputMethodShow) {
            if (!isInputMethodShow) {
                // Losing focus here also triggers focusListener, which in domestic style scrolls
                // the text back.
                clearFocus();
            }
        }
    };
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();

    /**
     * Read by every GradientSpan at draw time. It stays null until updateGradientShader succeeds,
     * so spans drawn earlier get no shader.
     */
    private Shader gradientShader;
    /**
     * 文字超出宽度时的渐变着色Span
     */
    public class GradientSpan extends CharacterStyle implements UpdateAppearance {

        /**
         * Private constructor: only this view creates gradient spans.
         */
        private GradientSpan() {
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setShader(gradientShader);
        }
    }

    private void updateGradientShader() {
        int width = getMeasuredWidth();
        // Bails out until the view has been measured and laid out; onSizeChanged calls it again
        // later.
        if (width <= 0 || getLayout() == null) {
            return;
        }
        int originColor = getCurrentTextColor();
        int[] colors = new int[gradientAlphas.length];
        int alpha = Color.alpha(originColor);
        if (alpha < 0 || alpha > 255) {
            VLogUtils.e("VSearchEditText", "Get origin alpha failed, alpha is " + alpha + " origin color is " + originColor);
            alpha = 0;
        }
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < gradientAlphas.length; i++) {
            int gradientAlpha = (int) (gradientAlphas[i] * alpha);
            // Each stop keeps the text colour's RGB and scales its alpha. Text colour 0xFF333333
            // gives 0xFF333333, 0xEF333333 (0.94 × 255 truncated to 239) and 0x00333333.
            colors[i] = gradientAlpha << 24 | (0x00ffffff & originColor);
        }
        if (!isRtl) {
            gradientShader = new LinearGradient(0, 0, width, 0,
                    colors, gradientPositions, Shader.TileMode.CLAMP);
        } else {
            // RTL 手动设置起始点
            int start = (int) getLayout().getPrimaryHorizontal(0);
            // In RTL the gradient runs leftwards by the view width from the first character's x,
            // so the fade falls on the left end.
            int end = start - getWidth();
            gradientShader = new LinearGradient(start, 0, end, 0,
                    colors, gradientPositions, Shader.TileMode.CLAMP);
        }
    }

    /**
     * 是否已触发长按
     */
    private boolean longPressed = false;
    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * view.
     */
    private Handler longPressHandler = new Handler();
    /*窗口获得焦点时需要回调*/
    private Set<View.OnFocusChangeListener> focusChangeListeners = new HashSet<>();
    /**
     * 点击已在onTouchEvent中处理
     */
    private boolean clickHandled = false;
    private int endPadding = -1;
    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // Posted so the scroll reset runs after the focus change has been processed, not
                // inside the callback.
                VSearchEditText.this.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToEndOfText();
                    }
                });
            }
        }
    };
    /**
     * Built during field initialization, after the View constructor has set mContext.
     */
    private final InputMethodStateObserver inputMethodObserver = new InputMethodStateObserver(mContext);
}
