/*
 * Binds a VEditText to a RoundedCornerEditTextHelper that draws its background, and to five
 * ViewStateHelper holders that each keep a resource id in baseMode for text, hint, cursor, handle
 * or underline. loadAttributes reads the styled attributes once and fills these holders, routing
 * many ids through EditTextRomResolver with the ROM version and the global-theme flag. The apply
 * methods later turn the stored ids into colors on the view, while the flag methods only set a
 * holder's pending flag. animateColors drives one reused ValueAnimator that cross-fades the
 * stroke, fill and cursor tint from a start color to an end color.
 */
package com.torviria.widget.edittext;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class EditTextStyleHelper {

    private final VEditText editText;
    private final Context context;
    /**
     * Owns the background. The stroke, fill, radius and inset values read in loadAttributes live
     * in its fields, and the getters below read them back.
     */
    private final RoundedCornerEditTextHelper style;
    private final ViewStateHelper textState;
    private final ViewStateHelper hintState;
    private final ViewStateHelper cursorState;
    private final ViewStateHelper handleState;
    private final ViewStateHelper underlineState;
    /**
     * Created on the first animateColors call and reused afterwards, so only one color transition
     * runs at a time.
     */
    private ValueAnimator animator;
    /**
     * Shared by all instances. It is a cubic curve with control points (0.25, 0.1) and (0.25, 1),
     * so values ease out toward the end.
     */
    private final static Interpolator interpolator = VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f);

    EditTextStyleHelper(VEditText editText) {
        this.editText = editText;
        this.context = editText.getContext();
        this.style = new RoundedCornerEditTextHelper(editText.getContext());
        this.textState = new ViewStateHelper(editText.getContext());
        this.hintState = new ViewStateHelper(editText.getContext());
        this.cursorState = new ViewStateHelper(editText.getContext());
        this.handleState = new ViewStateHelper(editText.getContext());
        this.underlineState = new ViewStateHelper(editText.getContext());
    }

    // Positive progress fades the start color, negative progress fades in the end color.
    private int blendColor(int startColor, int endColor, float progress) {
        if (progress > 0f) {
            return VViewUtils.colorPlusAlpha(startColor, progress);
        }
        return VViewUtils.colorPlusAlpha(endColor, -progress);
    }

    private float getRomVersion() {
        return editText.getRomVersion();
    }

    private boolean isRomStyleEnabled() {
        return editText.isGlobalThemeApplied();
    }

    /**
     * Index 0 of each array is the start color and index 1 the end color. An array with fewer than
     * two entries is skipped, which leaves that part unchanged. The cursor tint reuses
     * strokeRatio, so it follows the stroke's timing. Example: a strokeRatio of 0.4 gives the
     * start stroke color at alpha factor 0.4, while -0.4 gives the end color at 0.4.
     */
    private void applyColors(boolean useHighlight, float strokeRatio, float solidRatio, Integer[] strokeArray, Integer[] solidArray, Integer[] cursorArray) {
        if (VCollectionUtils.size(strokeArray) >= 2) {
            int color = blendColor(strokeArray[0], strokeArray[1], strokeRatio);
            style.setStrokeColors(ColorStateList.valueOf(color), useHighlight);
        }
        if (VCollectionUtils.size(solidArray) >= 2) {
            int color = blendColor(solidArray[0], solidArray[1], solidRatio);
            style.setFillColor(color, useHighlight);
        }
        if (VCollectionUtils.size(cursorArray) >= 2) {
            int color = blendColor(cursorArray[0], cursorArray[1], strokeRatio);
            editText.setEditTextCursorDrawableTint(ColorStateList.valueOf(color));
        }
    }

    public int getUnderlineWidth() {
        return this.style.getFlags();
    }

    public void applyStyle() {
        style.applyCornerRadius(this.editText);
    }

    public RoundedCornerEditTextHelper getStyle() {
        return this.style;
    }

    int hasUnderlineState() {
        return this.underlineState.getMode();
    }

    public int getStrokeWidth() {
        return this.style.getStyle();
    }

    public ColorStateList getStrokeColors() {
        return this.style.getFillColorStateList();
    }

    public ColorStateList getStrokeColorList() {
        return this.style.getStrokeColorStateList();
    }

    public int getSolidColor() {
        return this.style.getStrokeWidth();
    }

    public float getCornerRadius() {
        return this.style.getRadius();
    }

    public boolean isStrokeVisible() {
        return this.style.hasDefaultFillColor();
    }

    public boolean isSolidVisible() {
        return this.style.hasCustomStrokeColor();
    }

    public void refreshStyle() {
        this.style.initBackground(this.editText);
    }

    /**
     * Does nothing unless the text holder is applicable. Otherwise it resolves the holder's
     * resource id to one color and rebuilds the full state list from it, with the pressed state at
     * 30% alpha.
     */
    void applyTextColor() {
        if (textState.isApplicable()) {
            this.editText.setTextColorInternal(EditTextColors.createDefaultStateList(VResUtils.getColor(editText.getContext(), textState.baseMode)));
        }
    }

    /**
     * Must run before the apply methods, since they read the resource ids stored here. Missing ids
     * are read as -1. For text and hint, even a missing id is still passed through
     * EditTextRomResolver with the ROM version and the theme flag.
     */
    void loadAttributes(Context ctx, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = ResMapManager.obtainTypedArray(ResMapManager.byRomVer(ctx), attrs, EditTextAttrs.styleableAttrs, defStyleAttr, defStyleRes);
        this.underlineState.baseMode = ta.getResourceId(EditTextAttrs.attrUnderlineId, -1);
        this.textState.baseMode = EditTextRomResolver.getMenuTextColorResId(ctx, getRomVersion(), isRomStyleEnabled(), ta.getResourceId(EditTextAttrs.attrTextColor, -1));
        this.hintState.baseMode = EditTextRomResolver.getTitleLineColorResId(this.context, getRomVersion(), isRomStyleEnabled(), ta.getResourceId(EditTextAttrs.attrHintColor, -1));
        this.cursorState.baseMode = ta.getResourceId(EditTextAttrs.attrCursorColor, -1);
        this.handleState.baseMode = ta.getResourceId(EditTextAttrs.attrHandleColor, -1);
        // resolveStateList returns null for an unavailable id, and that null is passed on to the
        // setters.
        VViewUtils.setTextColor(this.editText, EditTextColors.resolveStateList(this.context, this.textState.baseMode));
        this.editText.setHintTextColor(EditTextColors.resolveStateList(this.context, this.hintState.baseMode));

        // Falls back to DimenResIds.resId21 when no size is given. The size is applied only when
        // the ROM-resolved id is available.
        int resId = EditTextRomResolver.resolveResIdForRom(getRomVersion(), ta.getResourceId(EditTextAttrs.attrTextSize, DimenResIds.resId21));
        if (VResUtils.isAvailableResId(resId)) {
            VViewUtils.setTextSize(this.editText, resId);
        }
        int textWeight = ta.getInteger(EditTextAttrs.attrTextWeight, 0);
        VTextWeightUtils.setTextWeightCustom(this.editText, textWeight);


        // Set first because the isApplicable check below follows it. The remaining style fields
        // are read only when that check passes; otherwise they keep their previous values.
        this.style.baseMode = ta.getResourceId(EditTextAttrs.attrStrokeColor, -1);
        if (this.style.isApplicable()) {
            this.style.style = ta.getResourceId(EditTextAttrs.attrStrokeStyle, 0);
            this.style.usePaddingOverride = ta.getBoolean(EditTextAttrs.attrSolidColor, false);
            this.style.cornerFlags = ta.getInt(EditTextAttrs.attrStyleType, 0);
            this.style.insetTop = ta.getDimensionPixelSize(EditTextAttrs.attrCornerRadius, 0);
            // The same attribute is read twice, as a resource id and as a pixel size, and both
            // values go to the resolver with the ROM version.
            this.style.borderWidth = EditTextRomResolver.getDimensionForRom(ctx, getRomVersion(), ta.getResourceId(EditTextAttrs.attrStrokeWidth, 0), ta.getDimensionPixelSize(EditTextAttrs.attrStrokeWidth, 0));
            this.style.cornerRadius = ta.getDimensionPixelSize(EditTextAttrs.attrUnderlineColor, 0);
            this.style.height = ta.getDimensionPixelSize(EditTextAttrs.attrBorderWidth, -1);
            this.style.defaultStrokeWidth = EditTextRomResolver.getResolvedDimension(ctx, getRomVersion(), ta.getResourceId(EditTextAttrs.attrCursorDrawable, 0), ta.getDimensionPixelSize(EditTextAttrs.attrCursorDrawable, 0));
            this.style.strokeColorRes = EditTextRomResolver.getTitleButtonTextColorResId(ctx, getRomVersion(), isRomStyleEnabled(), ta.getResourceId(EditTextAttrs.attrStrokeColorList, android.R.color.transparent));
            this.style.fillColorRes = EditTextRomResolver.getDividerColorResId(ctx, getRomVersion(), isRomStyleEnabled(), ta.getResourceId(EditTextAttrs.attrSolidAlpha, android.R.color.transparent));
            this.style.fillColorAltRes = EditTextRomResolver.getOutlineColorResId(ctx, getRomVersion(), isRomStyleEnabled(), ta.getResourceId(EditTextAttrs.attrStrokeAlpha, android.R.color.transparent));
        }
        // Recycled only after the last read, because the TypedArray must not be used afterwards.
        // The pending flags are then cleared for five holders, and the underline holder is not
        // among them.
        ta.recycle();
        ViewStateHelper.clearPendingAll(this.style, this.textState, this.hintState, this.cursorState, this.handleState);
    }

    void applyHintColor() {
        if (this.hintState.isApplicable()) {
            this.editText.setHintTextColorInternal(EditTextColors.createDefaultStateList(VResUtils.getColor(editText.getContext(), this.hintState.baseMode)));
        }
    }

    /**
     * The flag methods only set pending and never touch the view. flagCursorDrawableDirty sets
     * this same cursor flag.
     */
    void flagCursorDirty() {
        this.cursorState.pending = true;
    }

    void flagStrokeDirty() {
        this.style.pending = true;
    }

    /**
     * Applies the text and hint colors first, then initialises the background before its corner
     * radius is applied.
     */
    void applyAll() {
        applyTextColor();
        applyHintColor();
        refreshStyle();
        applyStyle();
    }

    public void setStrokeEnabled(boolean enable) {
        this.style.setUsePaddingOverride(this.editText, enable);
    }

    public void setSolidEnabled(boolean enable) {
        this.style.setFollowSystemFillet(this.editText, enable);
    }

    void flagTextDirty() {
        this.textState.pending = true;
    }

    void setUnderlineId(@IdRes int underlineId) {
        this.underlineState.setOverrideMode(underlineId);
    }

    void flagHintDirty() {
        this.hintState.pending = true;
    }


    public void setStrokeWidth(@ColorInt int color) {
        this.style.setFillColor(color, false);
    }

    void flagHandleDirty() {
        this.handleState.pending = true;
    }

    void flagCursorDrawableDirty() {
        this.cursorState.pending = true;
    }

    /** The border width; the style keeps it in its strokeColor field (see getStrokeWidth there). */
    void setBackgroundStrokeWidth(int width) {
        this.style.setStrokeColor(width);
    }

    void setCornerRadius(int radius) {
        this.style.applyFillColor(radius);
    }

    public void setBorderWidth(@Px int width) {
        this.style.setCornerFlags(width);
    }

    public void setStyleAlpha(int radius) {
        this.style.setRadiusOnce(this.editText, radius);
    }

    /**
     * Keeps the style's current getStrokeWidth value and replaces only the color list.
     */
    void setSolidColorList(ColorStateList colorStateList) {
        this.style.applyStroke(this.style.getStrokeWidth(), colorStateList);
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void animateColors(final Integer[] strokeArray, final Integer[] solidArray, final Integer[] cursorArray, boolean immediate, final boolean useHighlight, final FadeAnimatorListener listener) {
        // Duration and interpolator are set only when the animator is first created. An immediate
        // value of true gives 250 ms and false gives 0 ms, and later calls keep the first
        // duration.
        if (animator == null) {
            this.animator = new ValueAnimator();
            this.animator.setDuration(immediate ? 250L : 0L);
            this.animator.setInterpolator(interpolator);
        }
        // Drops the listeners from the previous call so they stop applying the old color arrays.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // A missing value reads as 1, which keeps the start colors.
                float strokeEvent = VStringUtils.safeUnboxFloat(animation.getAnimatedValue("strokeColor"), 1);
                float solidEvent = VStringUtils.safeUnboxFloat(animation.getAnimatedValue("solidColor"), 1);
                applyColors(useHighlight, strokeEvent, solidEvent, strokeArray, solidArray, cursorArray);
            }
        });
        // Start shows the start colors in full, end shows the end colors in full (-1 gives alpha
        // factor 1), and cancel puts the start colors back.
        ValueAnimator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                applyColors(useHighlight, 1, 1, strokeArray, solidArray, cursorArray);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                applyColors(useHighlight, -1, -1, strokeArray, solidArray, cursorArray);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ValueAnimator animation = (ValueAnimator) animator;
                applyColors(useHighlight, 1, 1, strokeArray, solidArray, cursorArray);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
        this.animator.addListener(animatorListener);
        // Cancelled only after the new listener is attached, so the cancel callback applies the
        // new arrays' start colors before the restart.
        if (animator.isRunning()) {
            animator.cancel();
        }
        // Both channels run from the start color (1) through transparent (0) to the end color (-1).
        List<PropertyValuesHolder> propertyValuesHolders = new ArrayList<>();
        // Example: halfway through the first segment the value is 0.5, which shows the start color
        // at half alpha; at -0.5 the end color shows at half alpha.
        propertyValuesHolders.add(PropertyValuesHolder.ofFloat("strokeColor", 1F, 0F, -1F));
        propertyValuesHolders.add(PropertyValuesHolder.ofFloat("solidColor", 1F, 0F, -1F));
        animator.setValues(VCollectionUtils.toArray(propertyValuesHolders, new PropertyValuesHolder[0]));

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(" strokeColor = 【" + Integer.toHexString(VCollectionUtils.getItem(strokeArray, 0, 0)) + "，" + Integer.toHexString(VCollectionUtils.getItem(strokeArray, 1, 0)) + "】;");
        stringBuffer.append(" strokeColor = 【" + Integer.toHexString(VCollectionUtils.getItem(solidArray, 0, 0)) + "，" + Integer.toHexString(VCollectionUtils.getItem(solidArray, 1, 0)) + "】;");
        VLogUtils.d("VEditTextStyleHelper", "11112969:setVbackgroundStrokeSolidColor: ");
        animator.start();
    }

    public void setSolidAlpha(int alpha) {
        this.style.setStrokeColor(alpha);
    }

    public void applyFocusStyle() {
        this.style.updateInsets(this.editText);
    }

    boolean hasTextState() {
        return textState.isApplicable();
    }

    boolean hasCursorState() {
        return cursorState.isApplicable();
    }

    boolean hasHintState() {
        return hintState.isApplicable();
    }
}
