package androidx.appcompat.widget.view.autosize;

import android.content.res.TypedArray;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Auto-sizes the text of a VFontLimitedTextView: it keeps a sorted list of candidate sizes in px
 * (a min/max/step range or preset sizes) and, on autoSizeText, applies the largest one whose text
 * fits the view's free width and height. The view overrides TextView's own size and auto-size
 * methods and hands them here, so the helper sets the raw size itself.
 */
public class VAppCompatTextViewAutoSizeHelper {
    private static final int TYPE_NONE = TextView.AUTO_SIZE_TEXT_TYPE_NONE;
    private static final int TYPE_UNIFORM = TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM;
    private static final int DEFAULT_MIN_SP = 12;
    private static final int DEFAULT_MAX_SP = 112;

    private final TextView mTextView;
    private int mAutoSizeTextType = TYPE_NONE;
    /**
     * Min, max and step are px, or -1 while sizes come from presets or auto-size is off.
     */
    private int mMinTextSize = -1;
    private int mMaxTextSize = -1;
    private int mStepGranularity = -1;
    /**
     * The caller's preset values in their own unit, kept only for getAutoPresetSizes.
     */
    private int[] mPresetSizes = new int[0];
    /**
     * Sorted ascending, distinct and all above 0; the binary search in autoSizeText relies on that
     * order.
     */
    private int[] mAvailableSizes = new int[0];
    /**
     * -1 until autoSizeText has applied a size.
     */
    private int mBestSizeIndex = -1;

    public VAppCompatTextViewAutoSizeHelper(TextView textView) {
        mTextView = textView;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mTextView.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.autoSizeTextType,
                android.R.attr.autoSizeStepGranularity, android.R.attr.autoSizeMinTextSize, android.R.attr.autoSizeMaxTextSize}, defStyleAttr, 0);
        int type = a.getInt(0, TYPE_NONE);
        int step = a.getDimensionPixelSize(1, -1);
        int min = a.getDimensionPixelSize(2, -1);
        int max = a.getDimensionPixelSize(3, -1);
        a.recycle();
        if (type == TYPE_UNIFORM) {
            // A partial or inverted range falls back to the 12 to 112 sp defaults with a 1 px
            // step.
            if (step > 0 && min > 0 && max > min) {
                setAutoSizeTextTypeUniformWithConfiguration(min, max, step, TypedValue.COMPLEX_UNIT_PX);
            } else {
                setAutoSizeTextTypeWithDefaults(TYPE_UNIFORM);
            }
        }
    }

    public boolean isAutoSizeEnabled() {
        return mAutoSizeTextType != TYPE_NONE && mAvailableSizes.length > 0;
    }

    public int getAutoSizeTextType() {
        return mAutoSizeTextType;
    }

    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        if (autoSizeTextType == TYPE_UNIFORM) {
            DisplayMetrics dm = mTextView.getResources().getDisplayMetrics();
            setAutoSizeTextTypeUniformWithConfiguration(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_SP, dm)),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MAX_SP, dm)), 1, TypedValue.COMPLEX_UNIT_PX);
        } else {
            mAutoSizeTextType = TYPE_NONE;
            mMinTextSize = mMaxTextSize = mStepGranularity = -1;
            mPresetSizes = new int[0];
            mAvailableSizes = new int[0];
            mBestSizeIndex = -1;
        }
    }

    public void setAutoSizeTextTypeUniformWithConfiguration(int minTextSize, int maxTextSize, int stepGranularity, int unit) {
        DisplayMetrics dm = mTextView.getResources().getDisplayMetrics();
        int min = Math.round(TypedValue.applyDimension(unit, minTextSize, dm));
        int max = Math.round(TypedValue.applyDimension(unit, maxTextSize, dm));
        // The step is at least 1 px, so the loop below ends; a step that rounds to 0 becomes 1.
        int step = Math.max(1, Math.round(TypedValue.applyDimension(unit, stepGranularity, dm)));
        if (min <= 0 || max < min) {
            throw new IllegalArgumentException("Auto-size text range [" + minTextSize + ", " + maxTextSize + "] is not valid");
        }
        mAutoSizeTextType = TYPE_UNIFORM;
        mMinTextSize = min;
        mMaxTextSize = max;
        mStepGranularity = step;
        mPresetSizes = new int[0];
        // Example: min 36, max 100, step 10 gives 7 sizes, 36 to 96; max is left out when the step
        // does not land on it.
        int count = (max - min) / step + 1;
        mAvailableSizes = new int[count];
        for (int i = 0; i < count; i++) {
            mAvailableSizes[i] = min + i * step;
        }
        autoSizeText();
    }

    public void setAutoSizeTextTypeUniformWithPresetSizes(int[] presetSizes, int unit) {
        DisplayMetrics dm = mTextView.getResources().getDisplayMetrics();
        int[] sizes = new int[presetSizes.length];
        for (int i = 0; i < presetSizes.length; i++) {
            sizes[i] = Math.round(TypedValue.applyDimension(unit, presetSizes[i], dm));
        }
        mPresetSizes = presetSizes.clone();
        // Sizes that round to 0 px or less are dropped, and values equal after rounding collapse
        // to one.
        mAvailableSizes = Arrays.stream(sizes).filter(s -> s > 0).distinct().sorted().toArray();
        if (mAvailableSizes.length == 0) {
            throw new IllegalArgumentException("None of the preset sizes is valid: " + Arrays.toString(presetSizes));
        }
        mAutoSizeTextType = TYPE_UNIFORM;
        mMinTextSize = mMaxTextSize = mStepGranularity = -1;
        autoSizeText();
    }

    public int getAutoSizeMinTextSize() {
        return mMinTextSize;
    }

    public int getAutoSizeMaxTextSize() {
        return mMaxTextSize;
    }

    public int getAutoSizeStepGranularity() {
        return mStepGranularity;
    }

    public int[] getAutoPresetSizes() {
        return mPresetSizes;
    }

    public int[] getAutoSizeTextAvailableSizes() {
        return mAvailableSizes;
    }

    /** The index in getAutoSizeTextAvailableSizes of the size that the last autoSizeText applied. */
    public int getAutoSizeBestSizeIndex() {
        return mBestSizeIndex;
    }

    /** Applies the largest available size whose text fits the view's free room (once it is laid out). */
    public void autoSizeText() {
        if (!isAutoSizeEnabled()) {
            return;
        }
        // Width comes from the measured size but height from the laid-out size, so nothing is
        // applied before the first layout.
        int width = mTextView.getMeasuredWidth() - mTextView.getTotalPaddingLeft() - mTextView.getTotalPaddingRight();
        int height = mTextView.getHeight() - mTextView.getExtendedPaddingBottom() - mTextView.getExtendedPaddingTop();
        if (width <= 0 || height <= 0) {
            return;
        }
        RectF room = new RectF(0, 0, width, height);
        int low = 0;
        int high = mAvailableSizes.length - 1;
        // If not even the smallest size fits, best stays 0 and the smallest size is applied
        // anyway.
        int best = 0;
        // Takes fitting as monotonic: when a size fits, every smaller one does too.
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if low + high overflows.
            int mid = (low + high) >>> 1;
            if (fits(mAvailableSizes[mid], room)) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        mBestSizeIndex = best;
        setTextSizeInternal(TypedValue.COMPLEX_UNIT_PX, mAvailableSizes[best]);
    }

    private boolean fits(int size, RectF room) {
        CharSequence text = mTextView.getText();
        // A copy, so trial sizes never change the view's own paint.
        TextPaint paint = new TextPaint(mTextView.getPaint());
        paint.setTextSize(size);
        int maxLines = mTextView.getMaxLines();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.round(room.right))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(mTextView.getLineSpacingExtra(), mTextView.getLineSpacingMultiplier())
                .setIncludePad(mTextView.getIncludeFontPadding())
                .setMaxLines(maxLines == -1 ? Integer.MAX_VALUE : maxLines)
                .build();
        // With a line limit StaticLayout cuts the text short; a last line ending before the text's
        // end means it needed more lines, so it does not fit.
        if (maxLines != -1 && (layout.getLineCount() > maxLines || layout.getLineEnd(layout.getLineCount() - 1) != text.length())) {
            return false;
        }
        // Beyond the line check, only the height decides.
        return layout.getHeight() <= room.bottom;
    }

    /** Sets the view's raw text size in px, bypassing the view's own setTextSize (which hands back here). */
    public void setTextSizeInternal(int unit, float size) {
        float px = TypedValue.applyDimension(unit, size, mTextView.getResources().getDisplayMetrics());
        // Skips the relayout when the paint already has this size.
        if (px == mTextView.getPaint().getTextSize()) {
            return;
        }
        try {
            // The view's own setTextSize hands back to this helper, so TextView's private
            // setRawTextSize is called instead.
            Method setRawTextSize = TextView.class.getDeclaredMethod("setRawTextSize", float.class, boolean.class);
            setRawTextSize.setAccessible(true);
            setRawTextSize.invoke(mTextView, px, true);
        } catch (ReflectiveOperationException e) {
            // Without the private method, the paint is set directly, then measure and redraw are
            // forced.
            mTextView.getPaint().setTextSize(px);
            mTextView.requestLayout();
            mTextView.invalidate();
        }
    }
}
