/*
 * A vertical LinearLayout tab item that hosts one TextView and draws an underline beneath it in
 * dispatchDraw. A single progress value from 0 to 1 drives the text colour, blended from the
 * unselected to the selected colour, and the underline's length and opacity.
 * setUnderlineVisibility either snaps progress to 0 or 1, or, once setSkipAnimation(true) has been
 * called, runs a show or hide ValueAnimator whose updates write progress and repaint. onMeasure
 * sizes the view from the measured text plus the underline height, clamped between fixed dp
 * bounds. An accessibility delegate reports the underlined state and offers a click action
 * otherwise.
 */
package com.torviria.widget.timepicker;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

/**
 * 页签子项：显示文本，文本下方绘制下划线，下划线支持伸缩淡入淡出动效。
 */
public class VUnderlineTextView extends LinearLayout {
    /**
     * Pixel bounds set in init from 26dp and 58dp minimums and 50dp and 100dp maximums; onMeasure
     * clamps the final size to them.
     */
    private int maxHeight;
    private int maxWidth;
    private int minHeight;
    private int minWidth;
    private int animationDuration = 300; // 动画时长（毫秒）
    private TextView textView;
    private final Paint underlinePaint;
    /**
     * Full underline length in pixels, recomputed on every measure; dispatchDraw scales it by the
     * current progress.
     */
    private int underlineWidth;
    private int underlineHeight; // 下划线高度
    private float progress = 0f;  // 动画进度（0~1）
    private float targetProgress = 1f;  // 下划线隐藏时绘制宽度所用的比例
    private ValueAnimator showAnimator; // 显示动画 ValueAnimator
    private ValueAnimator hideAnimator; // 隐藏动画 ValueAnimator
    /**
     * Switched as soon as setUnderlineVisibility is called, before any animation ends, so drawing
     * and accessibility see the new state at once.
     */
    private boolean underlineVisible = true; // 下划线是否显示（默认显示）
    private Context context;

    /*为 true 时，下一次 setUnderlineVisibility 以动画切换；否则直接切换*/
    private boolean skipAnimation;

    public VUnderlineTextView(Context context) {
        super(context);
        underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    public VUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    public VUnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    // 缓存已解析的颜色
    private int selectedColor;
    /**
     * Last blended text colour; selectedColor and unselectedColor are the two ends of the blend,
     * resolved in init or in setTextColor(ColorStateList).
     */
    private int currentColor;
    private int unselectedColor;
    private boolean thickUnderline;

    private void init(final Context context) {
        this.context = context;
        // Decides the underline thickness below: 4dp when true, 6dp otherwise.
        thickUnderline = VReflectionUtils.isOverSeas() || (!VReflectionUtils.isOverSeas() && DatePickerUtils.getRomVersion(context) >= 14); // 海外版或 ROM 14 及以上
        setOrientation(LinearLayout.VERTICAL); // 子项竖直排列（满足“文本下方配下划线”）
        minHeight = DatePickerUtils.dpToPx(context, 26);
        minWidth = DatePickerUtils.dpToPx(context, 58);

        maxHeight = DatePickerUtils.dpToPx(context, 50);
        maxWidth = DatePickerUtils.dpToPx(context, 100);

        // 初始化TextView
        textView = new TextView(context, null, AttrFlagRes.ATTR_FLAG_1, StyleRes2.STYLE_1);

        // The same colour list is queried twice, with the negated selected state and then the
        // selected state; 0 is returned when no state matches.
        unselectedColor = getResources().getColorStateList(ColorRes.COLOR_2).getColorForState(
                new int[]{-android.R.attr.state_selected}, 0
        );
        currentColor = unselectedColor;
        selectedColor = getResources().getColorStateList(ColorRes.COLOR_2).getColorForState(
                new int[]{android.R.attr.state_selected}, 0
        );

        // TextView 的布局参数
        LayoutParams textViewParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, // 宽度自适应
                ViewGroup.LayoutParams.WRAP_CONTENT  // 高度自适应
        );
        textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(textViewParams);
        addView(textView);
        // Floor the measured size; onMeasure also enforces these bounds itself.
        setMinimumWidth(minWidth);
        setMinimumHeight(minHeight);

        underlineHeight = DatePickerUtils.dpToPx(context, thickUnderline ? 4 : 6);
        // drawLine strokes a line, so the stroke width is the underline's thickness.
        underlinePaint.setStrokeWidth(underlineHeight);

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.1");

        // 无障碍优化
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // 下划线显示时，设置状态描述并移除点击动作
                if (underlineVisible) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // State descriptions exist only from API 30 (R), so older devices get no
                        // description.
                        info.setStateDescription(context.getResources().getString(StringRes.STRING_9));
                    }
                    info.setClickable(false);
                    info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK); // 移除点击动作
                } else {
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK,
                            VResUtils.getString(context, StringRes.STRING_1))); // 添加带描述的点击动作
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // A click selects the tab and a clear-selection action deselects it. Every action
                // is still passed on to the default handling.
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    host.setSelected(true);
                } else if (action == AccessibilityNodeInfo.ACTION_CLEAR_SELECTION) {
                    host.setSelected(false);
                }
                return super.performAccessibilityAction(host, action, args);
            }

            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                // 不发送TYPE_VIEW_SELECTED事件
                if (eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                    return;
                }
                super.sendAccessibilityEvent(host, eventType);
            }
        });
    }

    private void updateTextColor() {
        // Blends the colour for the current progress, applies it to the text and invalidates, so
        // dispatchDraw also redraws the underline at the same progress.
        currentColor = interpolateColor(progress, unselectedColor, selectedColor);
        textView.setTextColor(currentColor);
        invalidate();
    }

    private int interpolateColor(float progress, int startColor, int endColor) {
        // Clamps so overshooting values still give valid channels; for example 1.2 is treated as
        // 1.
        if (progress < 0f) progress = 0f;
        if (progress > 1f) progress = 1f;

        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        // Each channel moves linearly; for example red 0 to 255 at progress 0.5 gives round(127.5)
        // = 128.
        int a = Math.round(startA + (endA - startA) * progress);
        int r = Math.round(startR + (endR - startR) * progress);
        int g = Math.round(startG + (endG - startG) * progress);
        int b = Math.round(startB + (endB - startB) * progress);

        // Repacks the four channels into ARGB order, alpha in the top byte.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * 自定义插值器（cubic-bezier(0.36, 0.3, 0.1, 1.0)）
     */
    public final Interpolator interpolator = VPathInterpolatorCompat.create(0.36f, 0.3f, 0.1f, 1.0f);
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The inner TextView is marked selected only while this view is attached to a window;
        // detaching clears it again.
        textView.setSelected(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        textView.setSelected(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量TextView
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, textView.getLayoutParams().height);
        // The text may take at most maxWidth, so the later min(finalWidth, maxWidth) only matters
        // for the minWidth side.
        textView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childHeightSpec);
        // 下划线宽度 = TextView测量宽度 + 左右内边距
        underlineWidth = textView.getMeasuredWidth() + textView.getPaddingLeft() + textView.getPaddingRight(); // 文本内容宽度（含内边距）
        // 计算控件最终尺寸
        int finalWidth = Math.max(textView.getMeasuredWidth(), minWidth); // 取文本宽度和最小宽度的较大值
        finalWidth = Math.min(finalWidth, maxWidth);
        // For example, 20dp of text plus a 6dp underline gives 26dp, exactly the minimum height.
        int finalHeight = textView.getMeasuredHeight() + underlineHeight; // 高度=文本高度 + 下划线高度
        finalHeight = Math.max(finalHeight, minHeight);
        finalHeight = Math.min(finalHeight, maxHeight);
        // 设置最终测量尺寸
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 绘制下划线（在TextView下方）
        float startY = textView.getBottom() + underlineHeight / 2f; // 下划线垂直位置（文本底部+半个下划线高度）
        float startX = textView.getLeft();
        // When hidden, the length uses targetProgress (full width) and only the alpha follows
        // progress; for example hidden at progress 0.5 draws the full line at alpha 127.
        float currentProgress = underlineVisible ? progress : targetProgress;

        // 当前下划线宽度 = 总宽度 * 动画进度
        float currentLineWidth = underlineWidth * currentProgress;
        // 绘制下划线（从左侧开始，向右延伸）
        underlinePaint.setAlpha((int) (underlineVisible ? 255 : 255 * progress));
        canvas.drawLine(startX, startY, startX + currentLineWidth, startY, underlinePaint);
    }

    /**
     * 取消动画
     */
    private void cancelAnimators(Animator... animator) {
        // Varargs array itself may be null; individual entries are null until their animator has
        // been created.
        if (animator == null) {
            return;
        }
        for (Animator anim : animator) {
            // Only animators that are started or running are cancelled; idle ones are left alone.
            if (anim != null && (anim.isStarted() || anim.isRunning())) {
                anim.cancel();
            }
        }
    }

    /**
     * 获取内部TextView，用于外部配置样式（如颜色、文本大小）
     */
    public TextView getTextView() {
        return textView;
    }

    /**
     * True makes the next setUnderlineVisibility animate; only the non-animated branch assigns
     * this flag, so once true it stays true.
     */
    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    // ---------------------- 暴露接口 ----------------------
    /**
     * 设置文本（等同于TextView.setText）
     */
    public void setText(String text) {
        // Plain text setters pass straight to the inner TextView and do not touch the blended
        // colours.
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextSize(int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Replaces both blend ends from the list, then reapplies the colour at the current progress; a
     * colour set via setTextColor(int) is overwritten on the next progress update.
     */
    public void setTextColor(ColorStateList color) {
        unselectedColor = color.getColorForState(
                new int[]{-android.R.attr.state_selected}, 0
        );
        currentColor = unselectedColor;
        selectedColor = color.getColorForState(
                new int[]{android.R.attr.state_selected}, 0
        );
        updateTextColor();
    }

    /**
     * 设置下划线颜色
     */
    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置下划线高度（像素）
     */
    public void setUnderlineHeight(int height) {
        // Changes only the drawn thickness; the underlineHeight used for measuring and for the
        // line's y offset keeps its init value.
        underlinePaint.setStrokeWidth(height);
        invalidate();
    }

    /**
     * 设置下划线显示（非当前选项则隐藏下划线）
     * @param visibility 可见（VISIBLE）或不可，如 `View.GONE` / `View.INVISIBLE`
     */
    public void setUnderlineVisibility(int visibility) {
        // Any value other than VISIBLE, such as GONE or INVISIBLE, hides the underline.
        boolean newVisible = visibility == VISIBLE;
        this.underlineVisible = newVisible;

        // Non-animated path: stops any running animation and jumps progress straight to its end
        // value.
        if (!skipAnimation) {
            cancelAnimators(showAnimator, hideAnimator);
            progress = newVisible ? 1f : 0f;
            updateTextColor();
            skipAnimation = false;
            return;
        }
        if (newVisible) {
            // 显示下划线（从左向右绘制）
            if (showAnimator == null) {
                // Created once and reused; the listener copies the animated "progress" value into
                // the field and recolours.
                showAnimator = new ValueAnimator();
                showAnimator.setInterpolator(interpolator);
                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        progress = (float) animator.getAnimatedValue("progress");
                        updateTextColor();
                    }
                });
            }
            // Cancels the opposite animation so two animators never write progress at the same
            // time.
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            // The show animation always starts from 0, whatever progress currently is.
            PropertyValuesHolder outHolder = PropertyValuesHolder.ofFloat("progress", 0f, 1f);
            showAnimator.setValues(outHolder);
            showAnimator.setDuration(animationDuration);
            showAnimator.start();
        } else {
            // 隐藏下划线（从右向左收回）
            if (hideAnimator == null) {
                hideAnimator = new ValueAnimator();
                hideAnimator.setInterpolator(interpolator);
                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        progress = (float) animator.getAnimatedValue("progress");
                        updateTextColor();
                    }
                });
            }
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            // The hide animation always starts from 1 and ends at 0, which fades the line's alpha
            // to zero at full width.
            PropertyValuesHolder outHolder = PropertyValuesHolder.ofFloat("progress", 1f, 0f);
            hideAnimator.setValues(outHolder);
            hideAnimator.setDuration(animationDuration);
            hideAnimator.start();
        }
    }

    /**
     * Sets gravity of the text inside the TextView, not this layout's own child gravity.
     */
    public void setGravity(int gravity) {
        if (textView != null)
            textView.setGravity(gravity);
    }

    public void setEllipsize(TextUtils.TruncateAt at) {
        if (textView != null)
            textView.setEllipsize(at);
    }

    public void setTabBackground(Drawable background) {
        // Background goes on this whole layout, so it covers both the text and the underline area.
        setBackground(background);
    }
}
