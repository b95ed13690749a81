/*
 * Draws a dot or numeric badge as an Android Drawable tied to an anchor view: the drawable is
 * installed as the foreground of a parent ViewGroup, and its rectangle is recomputed in that
 * parent's coordinates from the anchor's drawing rect, the gravity and the paddings held in
 * VBadgeState. Setters write into badgeState and then call updateBounds or invalidateSelf, and
 * draw() paints the rounded shape and then the formatted count text centred on badgeX/badgeY. When
 * CompatFlags.enabled is set and no parent is given, the anchor is wrapped in a new FrameLayout
 * that becomes the parent on the next frame. Each invalidateSelf also checks for a night-mode
 * change and re-resolves the background colour through BadgeColorHelper.
 */
package com.torviria.widget.vbadgedrawable;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.annotation.XmlRes;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vbadgedrawable.resources.VTextAppearance;
import com.torviria.widget.vbadgedrawable.shape.VMaterialShapeDrawable;

import java.lang.ref.WeakReference;

import ui.text.TextStyleHelper;
import java.text.NumberFormat;

@SuppressLint({"RestrictedApi", "UnsafeOptInUsageError"})
public class BadgeDescriptor extends Drawable implements TextStyleHelper.TextStateCallback, ViewTreeObserver.OnWindowFocusChangeListener, View.OnLayoutChangeListener {
    public static final int DEFAULT_ZERO = 0;

    @StyleRes
    private static final int defStyleRes = StringRes2.badgeDescription;
    @AttrRes
    private static final int defStyleAttr = AttrRes2.badgeAttr;
    // 改变动画做个缓存
    private ValueAnimator scaleAnimator = null;
    private ValueAnimator expandAnimator;

    // Held weakly, so the drawable does not keep the context alive; methods that need it stop
    // early, or format to an empty string, once it has been cleared.
    private final WeakReference<Context> contextRef;

    // 主要绘制用的Rect
    @NonNull
    private final Rect bounds;
    // The anchor's drawing rect, offset into the parent's coordinates by updateBounds;
    // computeAnchorCenter reads its top and bottom as the anchor edges when choosing a scale
    // pivot.
    private Rect drawingRect = new Rect();
    // The badge centre in parent coordinates, written only by updateBadgeCoordinates.
    private float badgeX;
    private float badgeY;
    // setRectAround uses halfBadgeWidth and badgeHeight both as half extents, so a one-digit badge
    // of size f spans 2f by 2f; badgeSize becomes the shape's corner size.
    private float halfBadgeWidth;
    private float badgeHeight;
    private float badgeSize;
    @NonNull
    private final VMaterialShapeDrawable shapeDrawable;

    // 可显示的最大数字
    private int maxNumber;
    @Nullable
    private WeakReference<ViewGroup> parentRef;
    private CharSequence badgeText;
    private CharSequence badgeDescription;

    // 是否按区域格式化数字
    private boolean useLocaleFormat = true;

    // 是否需要缩放，默认不需要
    private boolean scaleCanvas;
    @NonNull
    private final TextStyleHelper textHelper;
    @Nullable
    private WeakReference<View> anchorRef;
    private boolean useAnchorCenter = false;
    @NonNull
    private final VBadgeState badgeState;
    private Paint backgroundPaint; //背景的画笔

    // 跟踪深色模式变化
    private int lastUiMode = 0;
    private boolean badgeVisible = true;
    // 自动调整颜色配置
    private boolean autoColorEnabled = true;
    // 跟踪是否显式设置了位置
    private boolean explicitlyPositioned = false;

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    // Reports itself as not stateful, so the host view is not expected to restyle it through
    // drawable state.
    @Override
    public boolean isStateful() {
        return false;
    }

    // A null saved state is passed, so VBadgeState takes its values from the XML resource and the
    // default style attribute and style resource.
    public static @NonNull BadgeDescriptor create(@NonNull Context context, @XmlRes int resId) {
        return new BadgeDescriptor(context, resId, defStyleAttr, defStyleRes, (VBadgeState.State) null);
    }

    // The text helper and its appearance are set up before badgeState, and initialize() runs last
    // because its steps read both badgeState and the text paint.
    private BadgeDescriptor(@NonNull Context context, @XmlRes int resId, @AttrRes int defStyleAttr, @StyleRes int defStyleRes, @Nullable VBadgeState.State state) {
        VLogUtils.d("VBadgeDrawable", "VBadgeDrawable: vbadgedrawable_6.0.0.3-\u5468\u4e09 \u4e0b\u5348 2025-05-28 14:20:13.632 CST +0800");
        contextRef = new WeakReference<>(context);
        bounds = new Rect();
        shapeDrawable = new VMaterialShapeDrawable();
        textHelper = new TextStyleHelper(this);
        // Centre alignment makes the x given to drawText the middle of the text, which is why
        // drawBadgeText can pass badgeX unchanged.
        textHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
        setTextAppearanceRes(StringRes2.badgeHint);
        badgeState = new VBadgeState(context, resId, defStyleAttr, defStyleRes, state);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(badgeState.getBackgroundColor());
        backgroundPaint.setAntiAlias(true);  // 抗锯齿，防止锯齿

        initialize();
    }

    // Produces the string that both sizes and paints the badge: the raw text when there is no
    // number, the count itself while it fits within maxNumber, and otherwise a capped form built
    // from a string resource.
    @NonNull
    private String formatText() {
        if (!hasNumber()) {
            return getBadgeCountText();
        }
        // With maxNumber 99, a count of 42 becomes "42", grouped by locale rules when
        // useLocaleFormat is set, while 150 falls through to the capped format.
        if (getBadgeCount() <= maxNumber) {
            return useLocaleFormat ? NumberFormat.getInstance(badgeState.getLocale()).format(getBadgeCount()) : String.valueOf(getBadgeCount());
        }
        Context context = contextRef.get();
        if (context == null) {
            return "";
        }
        // The string resource is formatted in the badge's locale with maxNumber and a plus sign as
        // its arguments.
        return String.format(badgeState.getLocale(), context.getString(StyleRes2.badgeStyle), maxNumber, "+");
    }

    // Sets the badge centre and half sizes from the anchor rect: single-digit counts give a square
    // of dot or badge size, and anything else gives a pill whose width follows the measured text.
    private void updateBadgeCoordinates(@NonNull Context context, @NonNull Rect rect, @NonNull View view) {
        int i = badgeState.getHorizontalPadding();
        // A dot (no number text) uses the dot size; one digit with text uses the badge size for
        // both dimensions.
        if (hasNumber() && getCountLegacy() <= 9) {
            float f;
            if (!hasNumberText()) {
                f = badgeState.getDotSize();
            } else {
                f = badgeState.getBadgeSize();
            }
            halfBadgeWidth = badgeHeight = badgeSize = f;
        } else {
            badgeHeight = badgeSize = badgeState.getBadgeSize();
            String string = formatText();
            // For example, a text width of 20 and a text padding of 4 give a half width of 14, so
            // the pill is 28 wide before rounding.
            halfBadgeWidth = (textHelper.getTextWidth(string) / 2.0f) + badgeState.getTextPadding();
        }
        int i3 = badgeState.getVerticalPadding();
        int offset = badgeState.getVerticalOffset();
        // The two centre-vertical gravities centre on the anchor and apply the vertical offset,
        // the two bottom gravities sit the centre the vertical padding above the bottom edge, and
        // every other gravity places it below the top edge.
        switch (badgeState.getGravity()) {
            case 8388627: // START | CENTER_VERTICAL
            case 8388629: // END | CENTER_VERTICAL
                badgeY = ((rect.bottom + rect.top) / 2.0f) + offset;
                break;
            case 8388691: // BOTTOM | START
            case 8388693: // BOTTOM | END
                badgeY = rect.bottom - i3;
                break;
            default:
                badgeY = rect.top + i3;
                break;
        }

        int horizontalOffset = badgeState.getHorizontalAdjustment();
        int gravity = badgeState.getGravity();

        // Any gravity other than the three start-side values listed is treated as end-aligned;
        // layout direction picks the right or left edge, and isRtlOffset mirrors which side of
        // that edge the centre lands on.
        if (gravity != 8388627 && gravity != 8388659 && gravity != 8388691) {
            // 靠末尾对齐
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                if (badgeState.isRtlOffset()) {
                    badgeX = rect.right + halfBadgeWidth - i - horizontalOffset;
                } else {
                    // For example, a right edge of 100, half width 8, padding 4 and adjustment 0
                    // give badgeX 96, so the badge spans 88 to 104 and overhangs the anchor by 4.
                    badgeX = rect.right - halfBadgeWidth + i + horizontalOffset;
                }
            } else {
                if (badgeState.isRtlOffset()) {
                    badgeX = rect.left - halfBadgeWidth + i + horizontalOffset;
                } else {
                    badgeX = rect.left + halfBadgeWidth - i - horizontalOffset;
                }
            }
        } else {
            // 靠起始对齐
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                if (badgeState.isRtlOffset()) {
                    badgeX = rect.left - halfBadgeWidth + i + horizontalOffset;
                } else {
                    badgeX = rect.left + halfBadgeWidth - i - horizontalOffset;
                }
            } else {
                if (badgeState.isRtlOffset()) {
                    badgeX = rect.right + halfBadgeWidth - i - horizontalOffset;
                } else {
                    badgeX = rect.right - halfBadgeWidth + i + horizontalOffset;
                }
            }
        }

    }


    // Paints a debug string only when TorviRiaDebugUtils returns a non-empty one, placed 2 px left
    // of the badge bounds and roughly centred on badgeY.
    private void drawDebugLabel(Canvas canvas) {
        final String boundStr = TorviRiaDebugUtils.getDebugString("6.0.0.3");
        if (VStringUtils.isEmpty(boundStr)) return;
        Rect textBounds = new Rect();
        Paint textPaint = textHelper.getPaint();

        // 获取文本的边界（宽高）
        textPaint.getTextBounds(boundStr, 0, boundStr.length(), textBounds);

        float textX, textY;
        // 横向绘制：位于徽标左边
        textX = bounds.left - textBounds.width() - 2; // 左边偏移2像素
        textY = badgeY + textBounds.height() / 2; // 居中
        canvas.drawText(boundStr, textX, textY, textPaint);
    }

    /**
     * 绘制剪标内容
     *
     * @param canvas
     */
    private void drawBadgeText(Canvas canvas) {
        Rect textBounds = new Rect();
        String text = formatText();
        Paint textPaint = textHelper.getTextPaint();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        final Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 计算文本的高度，然后在画布上垂直居中
        float textHeight = fm.descent - fm.ascent;
        // bottomY is the baseline that centres the font's ascent-to-descent height inside the
        // glyph bounds; subtracting textBounds.centerY() turns it into an offset that, when added
        // to badgeY, centres the glyphs vertically on the badge.
        float bottomY = textBounds.top + (textBounds.height() - textHeight) / 2 - fm.ascent;
        float centerY = bottomY - textBounds.centerY();
        canvas.drawText(text, badgeX, badgeY + centerY, textPaint);
    }


    /**
     * 更新徽标的背景色
     */
    private void updateBackgroundColor() {
        // Fills the shape from badgeState's current background colour and requests a redraw.
        ColorStateList colorStateList = ColorStateList.valueOf(badgeState.getBackgroundColor());
        if (shapeDrawable.getFillColorList() == colorStateList) {
            return;
        }
        shapeDrawable.setFillColor(colorStateList);
        invalidateSelf();
    }

    /**
     * 动效时，将锚点位置也动态的处理
     *
     * @param originalBounds 原始bounds，只绘制算法使用，没有动画效果
     * @return 实际使用bounds的动态(可能动画过程中变化)中点坐标，用于动画播放时的Canvas的scale缩放使用
     */
    private float[] computeAnchorCenter(RectF originalBounds) {
        // 锚点坐标
        float[] anchorPoint = new float[2];

        // Returns the pivot for canvas scaling: the bounds centre when useAnchorCenter is set,
        // otherwise the point where the badge meets the anchor's corner or edge, so the badge
        // grows out from that point.
        if (useAnchorCenter) { // 中心
            anchorPoint[0] = originalBounds.centerX();
            anchorPoint[1] = originalBounds.centerY();
            return anchorPoint;
        }
        // 左右坐标
        View anchor = anchorRef == null ? null : anchorRef.get();
        boolean isRtl = anchor != null && anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // For the start-side gravities the pivot sits the horizontal padding inside the left
        // bounds edge, or inside the right edge in RTL; other gravities mirror this.
        if (badgeState.getGravity() == 8388659
                || badgeState.getGravity() == 8388691
                || badgeState.getGravity() == 8388627) {
            anchorPoint[0] = !isRtl ? originalBounds.left + badgeState.getHorizontalPadding() : originalBounds.right - badgeState.getHorizontalPadding();
        } else {
            anchorPoint[0] = !isRtl ? originalBounds.right - badgeState.getHorizontalPadding() : originalBounds.left + badgeState.getHorizontalPadding();
        }

        // 上下坐标
        switch (badgeState.getGravity()) {
            case 8388627:
            case 8388629:
                anchorPoint[1] = originalBounds.centerY();
                break;
            case 8388691:
            case 8388693:
                // The pivot snaps to the anchor's bottom edge only when the badge straddles it,
                // and otherwise falls back to the badge centre; the default case does the same
                // with the top edge.
                anchorPoint[1] = originalBounds.top <= drawingRect.bottom && originalBounds.bottom >= drawingRect.bottom ? drawingRect.bottom : originalBounds.centerY();
                break;
            default:
                anchorPoint[1] = originalBounds.top <= drawingRect.top && originalBounds.bottom >= drawingRect.top ? drawingRect.top : originalBounds.centerY();
                break;
        }
        return anchorPoint;
    }

    private void updateAlpha() {
        textHelper.getTextPaint().setAlpha(getAlpha());
        shapeDrawable.setAlpha(getAlpha());
        invalidateSelf();
    }

    /**
     * 更新徽标文字的画笔颜色
     */
    private void updatePaintColor() {
        textHelper.getTextPaint().setColor(badgeState.getTextColor());
        invalidateSelf();
    }

    // Re-runs setAnchor with the remembered anchor and parent so bounds are recomputed; does
    // nothing before an anchor is set or after the anchor view has been collected.
    private void reattachToAnchor() {
        if (anchorRef != null && anchorRef.get() != null) {
            View v = anchorRef.get();
            ViewGroup parent = parentRef != null ? (ViewGroup) parentRef.get() : null;
            setAnchor(v, parent);
        }
    }

    /**
     * 更新徽标文字的绘制
     */
    private void updateTextLayout() {
        // maxNumber is refreshed first because updateBounds reaches formatText, which compares the
        // count against it.
        updateMaxNumber();
        textHelper.setTextSizeDirty(true);
        // 有修改外观，并更新文字的布局
        updateBounds();
        // 刷新
        invalidateSelf();
    }

    private void updateVisibility() {
        boolean visible = badgeState.isVisible();
        setVisible(visible, false);
        // In compat mode a hidden badge also invalidates the wrapper's own parent, so the area the
        // badge last covered is redrawn.
        if (CompatFlags.enabled && getParentView() != null && !visible) {
            ((ViewGroup) (getParentView().getParent())).invalidate();
        }
    }

    private void refreshTextMetrics() {
        textHelper.setTextSizeDirty(true);
        // 有修改外观，并更新文字的布局
        updateBounds();
        // 刷新
        invalidateSelf();
    }

    /**
     * 确保在 UI 模式变化时更新徽章颜色
     */
    private void updateForUiMode() {
        // Runs on every invalidateSelf, but recolours only when automatic colouring is on, an
        // anchor exists and the night-mode bits differ from the last seen value.
        if (!autoColorEnabled) return;

        View anchor = getAnchorView();
        if (anchor == null) return;

        // Only the night bits are kept, so other uiMode changes never trigger a recolour; since
        // lastUiMode starts at 0, the first check with a defined mode goes on to compare colours.
        int currentUiMode = anchor.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        if (lastUiMode == currentUiMode) return;

        // Recorded before recolouring: setBackgroundColorInternal leads back into invalidateSelf,
        // which re-enters this method, and the now-equal mode stops it at the check above.
        lastUiMode = currentUiMode;
        int currentColor = badgeState.getBackgroundColor();
        int[] newColor = BadgeColorHelper.resolveColors(anchor.getContext(), badgeState.getOsVersion(), badgeState.getThemeRes());
        if (newColor != null) {
            int adaptedColor = newColor[0];
            if (adaptedColor != currentColor) {
                // Passing true keeps automatic colouring on; an explicit setBadgeColor passes
                // false and so stops later mode-driven changes.
                setBackgroundColorInternal(adaptedColor, true);
            }
        }
    }

    // At construction no anchor is set yet, so the bounds and reattach steps return early; they
    // take effect once setAnchor is called.
    private void initialize() {
        updateTextLayout();
        refreshTextMetrics();
        updateAlpha();
        updateBackgroundColor();
        updatePaintColor();
        reattachToAnchor();
        updateBounds();

        updateVisibility();
    }

    // Writes the colour to badgeState, the shape fill and backgroundPaint together, and records
    // whether later night-mode changes may override it.
    private void setBackgroundColorInternal(@ColorInt int color, boolean preserveAutoColor) {
        this.autoColorEnabled = preserveAutoColor;
        badgeState.setBackgroundColorValue(color);
        updateBackgroundColor();
        backgroundPaint.setColor(color);
    }

    /**
     * 更新徽标文字大小
     *
     * @param vTextAppearance
     */
    private void setTextAppearanceInternal(@Nullable VTextAppearance vTextAppearance) {
        // The same appearance instance is skipped, so bounds are not recomputed needlessly.
        if (textHelper.getAppearance() == vTextAppearance) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        textHelper.applyAppearance(vTextAppearance, context);
        updateBounds();
    }


    /**
     * 用 FrameLayout 包裹锚点视图并替换到原父容器中的位置，
     * 之后在下一帧以该 FrameLayout 作为父容器重新绑定锚点。
     */
    private void wrapAnchorInFrameLayout(View anchor) {
        // Returns without wrapping when the anchor has no parent, when the parent is already a
        // wrapper with the badge id, or when that parent is already recorded.
        ViewGroup frameLayoutParent = (ViewGroup) anchor.getParent();
        if (frameLayoutParent == null) {
            return;
        }
        if (frameLayoutParent != null && frameLayoutParent.getId() == IdRes2.badgeIconId) {
            return;//防止重复创建FrameLayout
        }
        if (parentRef != null && parentRef.get() == frameLayoutParent) {
            return;//防止已经记录了同一个parent，重复创建FrameLayout
        }
        VViewUtils.setClipChildrenClipToPadding(anchor.getParent(), false);
        FrameLayout parentRoot = new FrameLayout(anchor.getContext());
        parentRoot.setId(IdRes2.badgeIconId);
        VViewUtils.setClipChildrenClipToPadding(parentRoot, false);
        parentRoot.setLayoutParams(anchor.getLayoutParams());
        parentRoot.setMinimumWidth(anchor.getWidth());
        parentRoot.setMinimumHeight(anchor.getHeight());
        int anchorIndex = frameLayoutParent.indexOfChild(anchor);
        // The anchor must leave its old parent before it is added to the FrameLayout, because a
        // view can have only one parent and addView rejects a child that still has one.
        frameLayoutParent.removeViewAt(anchorIndex);
        // -1 is MATCH_PARENT, so the anchor fills the wrapper, which inherits the anchor's old
        // layout params and minimum size.
        anchor.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        parentRoot.addView(anchor);
        frameLayoutParent.addView(parentRoot, anchorIndex);
        // The wrapper is recorded at once, so a repeat call before the posted task runs hits the
        // parentRef check above instead of wrapping again.
        this.parentRef = new WeakReference<>(parentRoot);
        parentRoot.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the swap has been posted to the view queue; passing the wrapper as a
                // non-null parent keeps setAnchor from wrapping again.
                BadgeDescriptor.this.setAnchor(anchor, parentRoot);
            }
        });
    }

    // Coordinates are truncated to int; for example, centre (96, 10) with half sizes 8 and 8 gives
    // (88, 2, 104, 18).
    static void setRectAround(@NonNull Rect rect, float centerX, float centerY, float halfWidth, float halfHeight) {
        rect.set((int) (centerX - halfWidth), (int) (centerY - halfHeight), (int) (centerX + halfWidth), (int) (centerY + halfHeight));
    }

    // Recomputes the badge rect in parent coordinates; it needs both the context and the anchor
    // and does nothing until both exist.
    private void updateBounds() {
        Context context = contextRef.get();
        View view = anchorRef != null ? anchorRef.get() : null;
        ViewGroup parent = getParentView();
        if (context == null || view == null) {
            return;
        }
        if (parent != null) {
            // The drawable becomes the parent's foreground only while the anchor is still inside
            // that parent; otherwise the foreground is cleared and bounds are left unchanged.
            if (VViewUtils.isViewGroupContainedView(parent, view)) {
                if (getParentView().getForeground() == null) {
                    getParentView().setForeground(this);// 安全地将自身设置为前景Drawable
                }
            } else {
                if (getParentView().getForeground() != null) {
                    getParentView().setForeground(null);
                }
                return;
            }
        }
        Rect previousBounds = new Rect();
        previousBounds.set(bounds);
        view.getDrawingRect(drawingRect);
        // The anchor rect is moved into the parent's coordinates, falling back to the anchor's
        // direct parent in compat mode, so the badge lines up with the anchor inside the
        // foreground.
        if (parent != null || CompatFlags.enabled) {
            if (parent == null) {
                parent = (ViewGroup) view.getParent();
            }
            if (parent != null) {
                parent.offsetDescendantRectToMyCoords(view, drawingRect);
            }
        }
        updateBadgeCoordinates(context, drawingRect, view);
        setRectAround(bounds, badgeX, badgeY, halfBadgeWidth, badgeHeight);
        shapeDrawable.setCornerSize(badgeSize);

        // The shape's bounds are reassigned only when the rect has actually moved or resized.
        if (!previousBounds.equals(bounds)) {
            shapeDrawable.setBounds(bounds);
        }
    }

    private void updateMaxNumber() {
        // The maximum count has one digit fewer than the configured count: a value of 3 gives 10^2
        // - 1 = 99, and 1 gives 0, so any positive count is shown in capped form.
        maxNumber = ((int) Math.pow(10.0d, getBadgeNumber() - 1.0d)) - 1;
    }

    // Removes itself from the parent's foreground only if it is still installed there, then
    // forgets both views.
    public void clearAnchor() {
        ViewGroup parent = getParentView();
        if (parent != null && parent.getForeground() == this) {
            parent.setForeground(null);
        }
        parentRef = null;
        anchorRef = null;
    }

    public View getAnchorView() {
        return anchorRef != null ? anchorRef.get() : null;
    }

    ValueAnimator getScaleAnimator() {
        return scaleAnimator;
    }

    public int getGravity() {
        return badgeState.getGravity();
    }

    public CharSequence getBadgeDescription() {
        return this.badgeDescription;
    }

    public CharSequence getBadgeText() {
        return this.badgeText;
    }

    @Nullable
    public ViewGroup getParentView() {
        return parentRef != null ? parentRef.get() : null;
    }

    public int getHorizontalOffset() {
        return badgeState.getHorizontalOffset();
    }

    ValueAnimator getExpandAnimator() {
        return expandAnimator;
    }

    public boolean isBadgeVisible() {
        return badgeVisible;
    }

    public void setHorizontalPadding(@Px int horizontalPadding) {
        badgeState.setHorizontalPadding(horizontalPadding);
        updateBounds();
    }

    public void setBadgeColor(@ColorInt int badgeColor) {
        setBackgroundColorInternal(badgeColor, false);
    }

    void setGravityInternal(int i) {
        badgeState.setGravityInternal(i);
        updateBounds();
    }

    // Rounds to the nearest alpha step, so 0.5 gives 255 * 0.5 + 0.5 = 128, and the cap keeps the
    // result at or below 255.
    public void setAlphaFraction(@FloatRange(from = 0.0d, to = 1.0d) float fraction) {
        setAlpha(Math.min((int) (255.0f * fraction + 0.5d), 255));
    }

    void setScaleAnimator(ValueAnimator scaleAnimator) {
        this.scaleAnimator = scaleAnimator;
    }

    // Unchanged gravity is ignored; a real change re-runs setAnchor to recompute bounds.
    public void setGravity(int gravity) {
        if (badgeState.getGravity() != gravity) {
            badgeState.setGravity(gravity);
            reattachToAnchor();
        }
    }

    @RestrictTo(value = RestrictTo.Scope.TESTS)
    public void setBadgeStateInt(int i) {
        if (badgeState.getBadgeStateInt() == i) {
            return;
        }
        badgeState.setState(i);
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        if (textHelper.getTextPaint().getColor() != backgroundColor) {
            badgeState.setBadgeColor(backgroundColor);
            updatePaintColor();
        }
    }

    void setExpandAnimator(ValueAnimator expandAnimator) {
        this.expandAnimator = expandAnimator;
    }

    /**
     * 同时设置垂直与水平方向的间距
     * @param offset
     */
    public void setOffset(int offset) {
        // Each of the two setters calls updateBounds, so bounds are recomputed twice.
        setVerticalPadding(offset);
        setHorizontalPadding(offset);
    }

    public void setCornerRadius(float radius) {
        badgeState.setCornerRadius(radius);
        invalidateSelf();
    }

    public void setVerticalPadding(@Px int px) {
        badgeState.setVerticalPadding(px);
        updateBounds();
    }

    public void setScaleCanvas(boolean scaleCanvas) {
        this.scaleCanvas = scaleCanvas;
    }

    public void setTextAppearanceRes(@StyleRes int i) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        setTextAppearanceInternal(new VTextAppearance(context, i));
    }

    public void setStartPadding(@Px int px) {
        badgeState.setStartPadding(px);
        updateBounds();
    }

    public void setEndPadding(@Px int px) {
        badgeState.setEndPadding(px);
        updateBounds();
    }

    // Records the anchor and then either wraps it (compat mode with no parent given) or records
    // the given parent, which may be null.
    public void setAnchor(@NonNull View view, @Nullable ViewGroup viewGroup) {
        anchorRef = new WeakReference<View>(view);
        if (CompatFlags.enabled && viewGroup == null) {
            wrapAnchorInFrameLayout(view);
        } else {
            parentRef = new WeakReference<ViewGroup>(viewGroup);
        }
        // Outside compat mode, clipping is turned off on the anchor's parent so a badge that
        // overhangs the anchor is not cut off.
        if (!CompatFlags.enabled) {
            VViewUtils.setClipChildrenClipToPadding(view.getParent(), false);
        }
        updateBounds();
        invalidateSelf();
    }

    @Override // TextStyleHelper.TextStateCallback
    public void onTextSizeChange() {
        invalidateSelf();
    }

    @Override // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public void onWindowFocusChanged(boolean isInWindow) {
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(@NonNull Canvas canvas) {
        // getBounds() here is the rect the host assigned to this drawable, not the bounds field,
        // so nothing is drawn until the host has sized it.
        if (getBounds().isEmpty() || getAlpha() == 0 || !isVisible()) {
            return;
        }

        int save = canvas.save();
        // When scaling is on, bounds are refreshed first so the pivot reflects the current anchor
        // position.
        if (scaleCanvas) { // 缩放逻辑
            updateBounds();
            RectF originalBounds = new RectF();
            originalBounds.set(bounds);
            float[] pivot = computeAnchorCenter(originalBounds);
            // Both axes use the same factor from badgeState, pivoting at the anchor-facing point
            // from computeAnchorCenter.
            canvas.scale(badgeState.getScale(), badgeState.getScale(), pivot[0], pivot[1]);
        }
        shapeDrawable.draw(canvas);
        if (hasNumberText()) {
            drawBadgeText(canvas);
        }
        drawDebugLabel(canvas);
        canvas.restoreToCount(save);
    }

    @Override // android.graphics.drawable.Drawable
    public int getAlpha() {
        return badgeState.getAlpha();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        return bounds.height();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        return bounds.width();
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, matching a rounded badge that leaves its corners
        // transparent.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public void invalidateSelf() {
        // The super call runs first, and then the night-mode check may trigger a recolour.
        super.invalidateSelf();
        // 在重绘时检查 UI 模式
        updateForUiMode();
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        badgeState.setAlphaValue(alpha);
        updateAlpha();
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }

    public int getBadgeNumber() {
        return badgeState.getMaxCount();
    }

    // Non-numeric text parses to 0 through the default value, and a badge without text also counts
    // as 0.
    public int getBadgeCount() {
        if (hasNumberText()) {
            return VStringUtils.parseInt(badgeState.getNumberText(), 0);
        } else {
            return 0;
        }
    }

    @Deprecated
    public int getCountLegacy() {
        return getBadgeCount();
    }

    // Falls back to "0" when there is no text, so formatText always has a string to measure.
    public String getBadgeCountText() {
        return hasNumberText() ? badgeState.getNumberText() : "0";
    }

    public boolean hasNumber() {
        return badgeState.hasNumber();
    }

    public boolean hasNumberText() {
        return badgeState.hasText();
    }

    /**
     * 应用自定义偏移量，同时设置两侧的内边距，并标记为显式设置了位置
     *
     * @param customOffset 自定义偏移量
     */
    public void applyCustomPadding(int customOffset) {
        explicitlyPositioned = true;
        setEndPadding(customOffset);
        setStartPadding(customOffset);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        // Any layout change re-runs setAnchor, so the badge follows the anchor as it moves or
        // resizes.
        ViewGroup currentParent = getParentView();
        View currentAnchor = getAnchorView();

        if (currentParent == null && currentAnchor == null) return;

        setAnchor(currentAnchor, currentParent);
    }
}
