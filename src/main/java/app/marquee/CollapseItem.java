/*
 * Holds one collapsible view's sizes, positions and text-size steps, and computes its current
 * scale, size and layout from a collapsing percentage. Setters record the start and end values;
 * the two-entry array setters take effect only while both entries still hold -9999.
 * setCollapsingPercent then moves the item along, and the getters blend values through
 * lerpCollapse, which eases the percentage first. The percentage also acts as state: -9999 means
 * unset, near -1 or below -1 means fully collapsed, and near 0 or above 0 means partially
 * collapsed. CollapseUtils uses the results to set text sizes, and applyAlpha uses them to set the
 * view's alpha and visibility.
 */
package app.marquee;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;

import com.torviria.core.utils.VAnimationUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

import collapse.anim.EaseOutInterpolator;

/**
 * 单个可折叠组件的状态，以及按折叠百分比进行的插值计算。
 */
public class CollapseItem {

    /**
     * Shared by every instance; lerpCollapse hands it to VAnimationUtils.lerp to shape the eased
     * fraction.
     */
    public static final TimeInterpolator interpolator = new EaseOutInterpolator();

    private int itemType;
    private int textSizeMode;
    private int textAlign;
    /**
     * Throughout this class -9999 marks a value that has not been set, and getters and interpolate
     * test for it rather than for zero.
     */
    private float maxSize = -9999;
    private float minSize = -9999;
    private int orientation;

    private float[] startSizes = {-9999, -9999};
    private float[] startPositions = {-9999, -9999};

    /**
     * The state checks read this value: -9999 is unset, below -1 is over-collapsed, within 0.001
     * of -1 is fully collapsed, and within 0.001 of 0 or above 0 is partially collapsed.
     */
    private float collapsingPercent = -9999;
    private float endValue = -9999;
    private float startValue = -9999;

    private float[] endSizes = {-9999, -9999};
    private float[] endPositions = {-9999, -9999};
    /**
     * setSteps stores these by reference; getAutoSizeTextSize indexes them alongside the view's
     * auto-size preset list.
     */
    private float[] startSteps = new float[0];
    private float[] endSteps = new float[0];

    private boolean alphaEnabled;
    private int sizeMode;
    private int collapseMode = 2;

    private boolean collapsed;
    private boolean expandEnabled = true;
    private boolean shrinkEnabled = true;
    private View view;
    private CharSequence text;

    /**
     * 按折叠百分比(percent)计算 start 与 end 之间的值。
     * percent 为正数时，先经 interpolator 映射到 [0, 0.08000004] 区间再插值。
     *
     * @param start   起始值
     * @param end     结束值
     * @param percent 折叠的百分比
     * @return 返回折叠(percent)时的值
     */
    private static float lerpCollapse(float start, float end, float percent, boolean clampPercent) {
        // Non-positive percentages reach the final lerp unchanged. Positive ones are scaled by
        // 0.08000004, capped at 1, then eased. For example, percent 0.5 gives 0.04, and percent 20
        // gives 1.6, which is capped to 1.
        float varOverStartFraction1 = percent;
        if (percent > 0) {
            float varOverStartFraction0 = 0.08000004f;
            float varOverStartFractionMinmus = Math.min(percent * varOverStartFraction0, 1);
            float lerp = VAnimationUtils.lerp(0f, varOverStartFraction0, varOverStartFractionMinmus, interpolator);
            if (CollapseUtils.debugEnabled) {
                VLogUtils.d("VCollapseItem", "lerpVarOverStartEnd: [collapsingPercent,fractionMinmus,fraction] = 【" + percent + ", " + varOverStartFractionMinmus + ", " + lerp + "】;");
            }
            varOverStartFraction1 = lerp;
        }
        return VAnimationUtils.lerp(start, end, 0, -1, varOverStartFraction1, false);
    }

    public float getMaxSize() {
        return maxSize;
    }

    public float[] getStartSteps() {
        return startSteps;
    }

    public float[] getEndSteps() {
        return endSteps;
    }

    /**
     * Returns the end steps only when fully collapsed; the unset, partially collapsed and
     * remaining cases all return the start steps.
     */
    public float[] resolveStartSizes() {
        if (collapsingPercent == -9999) {
            return getStartSteps();
        } else if (isFullyCollapsed()) {
            return getEndSteps();
        } else if (isPartiallyCollapsed()) {
            return getStartSteps();
        }
        return getStartSteps();
    }

    /**
     * Returns -9999 while the percentage is unset, maxSize when fully collapsed, and minSize in
     * every other case.
     */
    public float resolveSize() {
        if (collapsingPercent == -9999) { // 初始值
            return -9999;
        } else if (isFullyCollapsed()) {  // 全部收起
            return getMaxSize();
        } else if (isPartiallyCollapsed()) { // 部分收起
            return getMinSize();
        }
        return getMinSize();
    }


    public int getCollapseMode() {
        return collapseMode;
    }

    /**
     * Reads the field that setItemType writes, while getTextSizeMode and setTextSizeMode share the
     * other field, so each getter pairs with its same-named setter.
     */
    public int getItemType() {
        return textSizeMode;
    }

    public int getTextSizeMode() {
        return itemType;
    }

    public float[] getStartSizes() {
        return startSizes;
    }

    public float[] getStartPositions() {
        return startPositions;
    }

    public float getCollapsingPercent() {
        // A NaN percentage is reported as the unset sentinel, so interpolate and lerpCollapse
        // callers treat it as unset.
        if (Float.isNaN(collapsingPercent)) {
            return -9999;
        }
        return collapsingPercent;
    }

    public float[] getEndSizes() {
        return endSizes;
    }

    public float[] getEndPositions() {
        return endPositions;
    }

    public float getMinSize() {
        return minSize;
    }

    public float getDefaultScale() {
        return getScale(false);
    }

    /**
     * Blends from 1 toward startSizes[0] / endSizes[0]; with start 20 and end 40 the target is
     * 0.5. Stays 1 when either width is unset, or when forceExpand is set and the item is fully
     * collapsed.
     */
    public float getScale(boolean forceExpand) {
        float[] endSizes2 = getEndSizes();
        float[] startSizes2 = getStartSizes();
        float defaultScale = 1;
        if (endSizes2[0] != -9999 && startSizes2[0] != -9999) {
            defaultScale = forceExpand && isFullyCollapsed() ? 1 : lerpCollapse(1, startSizes2[0] / endSizes2[0], getCollapsingPercent(), true);
        }
        return defaultScale;
    }

    /**
     * The target ratio is max / min, so min 16 and max 24 aim at 1.5. Returns 1 when either bound
     * is unset or the item is fully collapsed.
     */
    public float computeScale(float min, float max) {
        return min != -9999 && max != -9999 ? isFullyCollapsed() ? 1 : lerpCollapse(1, max / min, getCollapsingPercent(), true) : 1;
    }

    public float[] getInterpolatedPositions() {
        // Blends from the end sizes toward the start sizes, giving -9999 for any unset entry.
        return interpolate(getEndSizes(), getStartSizes(), true);
    }

    /**
     * Returns 0 when both values match. Otherwise it interpolates startValue toward endValue and
     * rounds to a whole number by formatting with %.0f and parsing the result, so 12.6 becomes 13.
     */
    public float getRoundedScale() {
        float startValue2 = this.startValue;
        float endValue2 = this.endValue;
        if (startValue2 == endValue2) {
            return 0;
        }
        return VStringUtils.parseFloat(VStringUtils.format("%.0f", interpolate(new float[]{startValue2}, new float[]{endValue2}, false)[0]));
    }

    /**
     * Computes an anchor point inside the view: x follows the item type and layout direction, and
     * y is half the font or view height. Returns (0, 0) when no view is set.
     */
    public float[] getTextPositions() {
        float textY;
        float textX;
        float textRight;
        float[] xy = new float[2];
        if (getView() == null) {
            return xy;
        }
        int i = getItemType();
        int[] viewItemSizes = VViewUtils.getViewWidthHeight(getView());
        // Without a TextView, non-empty text or a built layout, falls back to the padded content
        // edges and half the view height.
        if (!(getView() instanceof TextView) || !VStringUtils.isNotEmpty("" + ((TextView) getView()).getText()) || ((TextView) getView()).getLayout() == null) {
            textX = view.getPaddingLeft();
            textRight = viewItemSizes[0] - view.getPaddingRight();
            textY = (viewItemSizes[1] * 1F) / 2f;
        } else {
            TextView startSizes2 = (TextView) getView();
            Layout startEndPosMarked = startSizes2.getLayout();
            textX = startEndPosMarked.getLineLeft(0);
            textRight = startEndPosMarked.getLineRight(0);
            Paint.FontMetricsInt fontMetricsInt = startSizes2.getPaint().getFontMetricsInt();
            if (fontMetricsInt != null) {
                // Uses integer division, so a font 25 px tall gives 12.
                textY = (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            } else {
                textY = ((viewItemSizes[1] * 1F) / 2f);
            }
        }
        // Type 0 anchors to the start edge: the line's left in left-to-right layouts (direction
        // 0), otherwise its right. Type 2 mirrors this, type 1 uses half the view width, and any
        // other type leaves x at 0.
        if (i == 0) { // 左靠齐
            xy[0] = getView().getLayoutDirection() == 0 ? textX : textRight;
        } else if (i == 1) { // 居中
            xy[0] = (viewItemSizes[0] * 1F) / 2f;
        } else if (i == 2) { // 右靠齐
            xy[0] = getView().getLayoutDirection() != 0 ? textX : textRight;
        }
        xy[1] = textY;
        return xy;
    }

    @SuppressLint("RestrictedApi")
    public float getAutoSizeTextSize() {
        // Views that are not auto-sizing TextViews, and items without steps, scale between minSize
        // and maxSize instead.
        if (!(this.view instanceof AutoSizeableTextView) || !(view instanceof TextView) || !hasSteps()) {
            return computeScale(getMinSize(), getMaxSize());
        }
        View view = this.view;
        TextView textView = (TextView) view;
        AutoSizeableTextView autoSizeEnabledView = (AutoSizeableTextView) view;
        int[] textSizesInPx = autoSizeEnabledView.getAutoSizeTextAvailableSizes();
        int stepIndex = 0;
        for (int i = 0; i < textSizesInPx.length; i++) {
            // 找出当前字体大小在分步字体大小中的 index，找不到时使用 0
            if (CollapseUtils.nearlyEqual((int) textView.getPaint().getTextSize(), textSizesInPx[i])) {
                stepIndex = i;
                break;
            }
        }
        // The start and end steps at the matched index give the scale endStep / startStep. An
        // index out of range falls back to entry 0, and a missing entry falls back to -9999, which
        // computeScale turns into 1.
        return computeScale(VCollectionUtils.getItem(getStartSteps(), stepIndex, VCollectionUtils.getItem(getStartSteps(), 0, -9999f))
                , VCollectionUtils.getItem(getEndSteps(), stepIndex, VCollectionUtils.getItem(getEndSteps(), 0, -9999f)));
    }


    /**
     * Rounds the same way as getRoundedScale, but blends between minSize and maxSize and has no
     * shortcut for equal values.
     */
    public float getRoundedDefaultScale() {
        float start = getMinSize();
        float end = getMaxSize();
        return VStringUtils.parseFloat(VStringUtils.format("%.0f", interpolate(new float[]{start}, new float[]{end}, false)[0]));
    }

    /**
     * 按当前折叠百分比对 startSizes 与 endSizes 逐项插值。
     *
     * @param startSizes 起始值
     * @param endSizes   结束值
     * @return 插值结果，长度不一致时返回 null，无效项为 -9999
     */
    public float[] interpolate(float[] startSizes, float[] endSizes, boolean roundScale) {
        // A length mismatch returns null; otherwise each pair of entries is blended with the eased
        // percentage.
        int size1 = VCollectionUtils.size(startSizes);
        int size2 = VCollectionUtils.size(endSizes);
        if (size1 != size2) {
            return null;
        }
        int size = startSizes.length;
        float[] collapseState = new float[size];
        float collapsingPercent2 = getCollapsingPercent();
        for (int i = 0; i < size; i++) {
            float startSize = startSizes[i];
            // An unset entry, or an unset percentage, yields -9999 for that slot, and
            // getLayoutSizes then keeps the LayoutParams value there.
            if (startSize == -9999 || endSizes[i] == -9999 || collapsingPercent2 == -9999) {
                collapseState[i] = -9999;
            } else {
                // -1、-2 为特殊值，不插值，直接取结束值
                if (startSize == -2) {
                    collapseState[i] = endSizes[i];
                } else if (startSize == -1) {
                    collapseState[i] = endSizes[i];
                } else if (endSizes[i] == -2) {
                    collapseState[i] = endSizes[i];
                } else if (endSizes[i] == -1) {
                    collapseState[i] = endSizes[i];
                } else {
                    collapseState[i] = lerpCollapse(startSize, endSizes[i], collapsingPercent2, roundScale);
                }
            }
        }
        return collapseState;
    }

    /**
     * 组件当前宽高，插值无效的一项沿用 LayoutParams 中的值
     */
    public float[] getLayoutSizes() {
        // Blends the end positions toward the start positions; both arrays always hold two
        // entries, so the result here is never null.
        float[] collapseState = interpolate(getEndPositions(), getStartPositions(), false);
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The current LayoutParams width and height act as defaults for any slot that came
            // back as -9999.
            float[] widthHeight = new float[]{layoutParams.width, layoutParams.height};
            if (collapseState[0] != -9999) {
                widthHeight[0] = collapseState[0];
            }
            if (collapseState[1] != -9999) {
                widthHeight[1] = collapseState[1];
            }
            return widthHeight;
        }
        return collapseState;
    }

    public int getTextAlign() {
        return this.textAlign;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getSizeMode() {
        return this.sizeMode;
    }

    public View getView() {
        return this.view;
    }

    public CharSequence getText() {
        return this.text;
    }

    public boolean hasSteps() {
        return VCollectionUtils.size(startSteps) > 0 && VCollectionUtils.size(endSteps) > 0;
    }

    /**
     * True below -1 or within 0.001 of -1.
     */
    public boolean isFullyCollapsed() {
        return isOverCollapsed() || CollapseUtils.nearlyEqual(collapsingPercent, -1);
    }

    public void setCollapseMode(int mode) {
        this.collapseMode = mode;
    }

    public boolean isShrinkable() {
        return this.collapsed && this.shrinkEnabled;
    }

    /**
     * True above 0 or within 0.001 of 0.
     */
    public boolean isPartiallyCollapsed() {
        return isCollapsing() || CollapseUtils.nearlyEqual(collapsingPercent, 0);
    }

    public boolean isAlphaEnabled() {
        return this.alphaEnabled;
    }

    /**
     * Both flags must hold, so setCollapsed(false) blocks expanding and shrinking together.
     */
    public boolean isExpandable() {
        return collapsed && expandEnabled;
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    public boolean isOverCollapsed() {
        return collapsingPercent < -1;
    }

    public boolean isCollapsing() {
        return collapsingPercent > 0;
    }

    /**
     * Keeps the given arrays by reference, so later changes by the caller show through. It also
     * overwrites sizeMode, as setSizes does.
     */
    public void setSteps(float[] startSteps, float[] endSteps, int sizeMode) {
        this.sizeMode = sizeMode;
        this.startSteps = startSteps;
        this.endSteps = endSteps;
    }

    public void setItemType(int itemFlag) {
        this.textSizeMode = itemFlag;
    }

    public void setExpandEnabled(boolean expandable) {
        expandEnabled = expandable;
    }

    public void setAlphaEnabled(boolean alphaEnabled2) {
        this.alphaEnabled = alphaEnabled2;
    }

    /**
     * 仅在 alphaEnabled 为 true 时生效，完全收起时隐藏组件
     */
    public void applyAlpha(float alpha) {
        // Does nothing unless alpha is enabled. When it is, the view must be set; it is hidden
        // with GONE when fully collapsed, shown otherwise, and given the alpha in both cases.
        if (!alphaEnabled) {
            return;
        }
        if (isFullyCollapsed()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setAlpha(alpha);
    }

    public void setTextSizeMode(int textSizeMode2) {
        this.itemType = textSizeMode2;
    }

    /**
     * 仅在尚未设置过时写入
     */
    public void setStartSizes(float[] startSizes2) {
        // Only the first call takes effect, while both entries still hold -9999, and the argument
        // must have at least two entries.
        if (this.startSizes[0] == -9999 && this.startSizes[1] == -9999) {
            this.startSizes[0] = startSizes2[0];
            this.startSizes[1] = startSizes2[1];
        }
    }

    public void setCollapsed(boolean collapsed2) {
        this.collapsed = collapsed2;
    }

    public void setCollapsingPercent(float collapsingPercent2) {
        this.collapsingPercent = collapsingPercent2;
    }

    public void setEndSizes(float[] endSizes2) {
        // Write-once, like setStartSizes.
        if (this.endSizes[0] == -9999 && this.endSizes[1] == -9999) {
            this.endSizes[0] = endSizes2[0];
            this.endSizes[1] = endSizes2[1];
        }
    }

    public void setEndPositions(float[] endPositions2) {
        if (this.endPositions[0] == -9999 && this.endPositions[1] == -9999) {
            this.endPositions[0] = endPositions2[0];
            this.endPositions[1] = endPositions2[1];
        }
    }

    public void setOrientation(int orien) {
        this.orientation = orien;
    }

    public void setStartEndValues(float start, float end) {
        this.endValue = end;
        this.startValue = start;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public void setText(CharSequence newText, int mode) {
        // Compares the string forms and keeps the current text when they match.
        if (VStringUtils.equals("" + this.text, "" + newText)) {
            return;
        }
        this.text = newText;
    }

    public void setView(View view2) {
        this.view = view2;
    }


    /**
     * Also sets sizeMode, which CollapseUtils checks before applying any text size.
     */
    public void setSizes(float min, float max, int mode) {
        this.maxSize = max;
        this.minSize = min;
        this.sizeMode = mode;
    }

    public void setStartPositions(float startPos[]) {
        // Write-once, like setStartSizes.
        if (this.startPositions[0] == -9999 && this.startPositions[1] == -9999) {
            this.startPositions[0] = startPos[0];
            this.startPositions[1] = startPos[1];
        }
    }
}
