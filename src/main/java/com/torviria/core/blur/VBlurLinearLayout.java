/*
 * Builds a LinearLayout whose background is a blurred material requested through VBlurUtils, and
 * which draws an optional thin divider along its top or bottom edge. The constructor reads blur
 * support, uiMode, styled attributes and divider resources. Each attach to a window calls
 * refreshBlur, which takes either the standard or the customized blur path. Both paths end in
 * applyBlurResult, which records the outcome, clears its own background on success, tags
 * descendants as deep as their LayoutParams allow, and notifies the single callback and the
 * registered list. Blur alpha and divider alpha are fields pushed into the material, child tags
 * and divider paint, and a uiMode change reloads the divider color and redoes the blur.
 */
package com.torviria.core.blur;

import app.resources.DimenIds;
import app.resources.ColorIds;
import app.resources.StyleableAttrs;
import app.resources.ViewIds;

import app.blur.BlurPlaceholder;
import app.blur.BlurResultListener;
import app.blur.BlurEffectParams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VBlurLinearLayout extends LinearLayout {
    /**
     * Passed to setBlurEffect on the standard path only; changing it through setMaterial takes
     * effect at the next refreshBlur.
     */
    private int material = 2;
    private int materialNightMode = 0;

    /**
     * Starts true only when the platform supports blur and the global view-blur switch is on;
     * setBlurEnabled overrides it and re-blurs at once.
     */
    private boolean blurEnabled;
    private boolean applyGlobalTheme;
    /**
     * Snapshot of each direct child's background taken in onAttachedToWindow, cleared again on
     * attach and on detach.
     */
    private Map<View, Drawable> originalBackgrounds = new HashMap<>();
    /**
     * uiMode seen at construction or at the last handled configuration change, compared in
     * onConfigurationChanged to detect a mode switch.
     */
    private int lastUiMode = -1;
    private int systemBlurSwitch = 0;
    /**
     * When true, isWithinBlurDepth returns true for every view, so child walks descend into all
     * nested ViewGroups whatever their blurDepth.
     */
    private boolean needClearAllChildBackground = false;
    private int blurSource;
    /**
     * Last result passed to applyBlurResult; false until the first blur result arrives.
     */
    private boolean blurApplied;
    /**
     * The single callback is notified before each entry of blurResultCallbacks; the two are
     * independent, so one object set in both is called twice.
     */
    private BlurResultCallback blurResultCallback;
    private List<BlurResultCallback> blurResultCallbacks = new ArrayList<>();
    private boolean dividerAtBottom = true;
    /**
     * Kept in the range 0 to 1 by setDividerAlpha; starting at 0 together with a paint alpha of 0
     * keeps the divider invisible until an alpha is set.
     */
    private float dividerAlpha = 0f;
    private float blurAlpha;
    private int dividerColor;
    private int colorResId;
    /**
     * Height in pixels of the divider rectangle drawn by dispatchDraw.
     */
    private int dividerHeight;
    private int dividerHeightResId;
    private Paint dividerPaint;
    private boolean showDivider;
    private int dividerLeft;
    private int dividerTop;
    private int dividerRight;
    private int dividerBottomY;
    private Context context;
    private BlurEffectParams blurParams;
    /**
     * Chooses blurBackgroundCustomized over blurBackground in refreshBlur.
     */
    private boolean needCustomMaterial = false;
    private boolean useGradientBlur = false;
    /**
     * -1 means no group; setMaterialGroupId then stores the value without pushing it to
     * VBlurUtils.
     */
    private int materialGroupId = -1;
    /**
     * 0 means no custom color, so alpha computations fall back to dividerColor from resources.
     */
    private int customDividerColor;

    /**
     * When true, every configuration change reloads the divider color and re-blurs, even if uiMode
     * is unchanged.
     */
    private boolean judgeNightModeBySettings = false;

    /**
     * Needs context and applyGlobalTheme already set, which is why the constructor calls it last.
     * The resource ids depend on isDomesticStyle15, and colorResId is kept so
     * onConfigurationChanged can reload the color for a new night mode.
     */
    private void initDivider() {
        colorResId = ColorIds.firstId;
        dividerHeightResId = DimenIds.firstId;
        if (VRomVersionUtils.isDomesticStyle15(context)) {
            colorResId = ColorIds.secondId;
            dividerHeightResId = DimenIds.secondId;
        }
        colorResId = VGlobalThemeUtils.getGlobalIdentifier(context, colorResId, applyGlobalTheme, "vigour_tmbsel_text_color_light", "color", "vivo");
        dividerColor = VResUtils.getColor(context, colorResId);
        dividerHeight = VResUtils.getDimensionPixelSize(context, dividerHeightResId);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerHeight);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
        // Applied after setColor because setColor also replaces the alpha; 0 matches the starting
        // dividerAlpha.
        dividerPaint.setAlpha(0);
    }

    /**
     * Called with this layout, so direct children are always visited. For each child not excluded,
     * it sets the idThirteen tag to isApply, clears the child's material on apply, sets a
     * transparent tint on apply or removes it on failure, and stores blurAlpha in idTwelve.
     * Descent into a nested group is decided apart from exclusion: an excluded group's children
     * are still visited when isWithinBlurDepth allows.
     */
    private void applyChildBlur(View child, boolean isApply) {
        if (!(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) child;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (!isBlurExcluded(childAt)) {
                if (isApply) {
                    VViewUtils.setTag(childAt, ViewIds.idThirteen, true);
                    VBlurUtils.clearMaterial(childAt);
                } else {
                    VViewUtils.setTag(childAt, ViewIds.idThirteen, false);
                }
                VViewUtils.setBackgroundTintList(childAt, isApply ? ColorStateList.valueOf(Color.TRANSPARENT) : null);
                VViewUtils.setTag(childAt, ViewIds.idTwelve, blurAlpha);
            }
            if (childAt instanceof ViewGroup && isWithinBlurDepth(childAt)) {
                applyChildBlur(childAt, isApply);
            }
        }
    }

    /**
     * Single sink for both blur paths. On success the material gets the current blurAlpha and the
     * layout's own background becomes transparent; on failure only the child walk and the state
     * callback run, with isApply false.
     */
    private void applyBlurResult(boolean blurSuccess) {
        boolean isApply = blurSuccess;
        blurApplied = isApply;
        if (isApply) {
            VBlurUtils.setMaterialAlpha(this, blurAlpha);
            notifyBlurAlphaChanged(blurAlpha);
            setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        applyChildBlur(this, isApply);
        notifyBlurStateChanged(isApply);
    }

    /**
     * The four notify methods share one pattern: the single callback first, then each non-null
     * list entry in index order.
     */
    private void notifyBackgroundChanged(Drawable background) {
        if (this.blurResultCallback != null) {
            this.blurResultCallback.onBackgroundChanged(background);
        }
        for (int i = 0; i < VCollectionUtils.size(this.blurResultCallbacks); i++) {
            if (VCollectionUtils.getItem(this.blurResultCallbacks, i) != null) {
                this.blurResultCallbacks.get(i).onBackgroundChanged(background);
            }
        }
    }

    private void notifyBlurAlphaChanged(float blurAlpha) {
        if (this.blurResultCallback != null) {
            this.blurResultCallback.onBlurAlphaChanged(blurAlpha);
        }
        for (int i = 0; i < VCollectionUtils.size(this.blurResultCallbacks); i++) {
            if (VCollectionUtils.getItem(this.blurResultCallbacks, i) != null) {
                this.blurResultCallbacks.get(i).onBlurAlphaChanged(blurAlpha);
            }
        }
    }

    private void notifyBlurStateChanged(boolean isBlurApplied) {
        if (this.blurResultCallback != null) {
            this.blurResultCallback.onBlurStateChanged(isBlurApplied);
        }
        for (int i = 0; i < VCollectionUtils.size(this.blurResultCallbacks); i++) {
            if (VCollectionUtils.getItem(this.blurResultCallbacks, i) != null) {
                this.blurResultCallbacks.get(i).onBlurStateChanged(isBlurApplied);
            }
        }
    }

    private void notifyDividerAlphaChanged(float dividerAlpha) {
        if (this.blurResultCallback != null) {
            this.blurResultCallback.onDividerAlphaChanged(dividerAlpha);
        }
        for (int i = 0; i < VCollectionUtils.size(this.blurResultCallbacks); i++) {
            if (VCollectionUtils.getItem(this.blurResultCallbacks, i) != null) {
                this.blurResultCallbacks.get(i).onDividerAlphaChanged(dividerAlpha);
            }
        }
    }

    // Walks up at most five levels to the nearest blur LayoutParams and compares the level with its blur depth.
    private boolean isWithinBlurDepth(View child) {
        if (needClearAllChildBackground) {
            return true;
        }
        // Depth 1 is the view itself. For a direct child inflated from XML, its own params already
        // match, so the level is 1.
        int depth = 1;
        View currentView = child;
        while (true) {
            if (depth <= 5) {
                ViewGroup.LayoutParams params = currentView.getLayoutParams();
                if (params instanceof LayoutParams) {
                    break;
                }
                ViewParent parent = currentView.getParent();
                if (!(parent instanceof View)) {
                    // Reaching a parent that is not a View before finding matching params means no
                    // blur depth applies.
                    depth = -1;
                    break;
                }
                currentView = (View) parent;
                depth++;
            } else {
                depth = -1;
                break;
            }
        }
        if (depth < 0) {
            return false;
        }
        ViewGroup.LayoutParams params2 = currentView.getLayoutParams();
        if (!(params2 instanceof LayoutParams)) {
            return false;
        }
        int blurDepth = ((LayoutParams) params2).blurDepth;
        // Worked case: a direct child ViewGroup with blurDepth 1 is at level 1, so 1 <= 1 and its
        // children are visited, while a grandchild group at level 2 is refused. The attribute
        // default 0 stops descent below direct children, and a negative value allows any depth.
        if (blurDepth == 0) {
            return false;
        }
        if (blurDepth < 0) {
            return true;
        }
        return depth <= blurDepth;
    }

    /**
     * Only this class's LayoutParams carry the flag; children with any other params are never
     * excluded.
     */
    private boolean isBlurExcluded(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams) {
            return ((LayoutParams) params).excludeFromBlur;
        }
        return false;
    }

    /**
     * Marks the descendants of the given view, not the view itself, with idThirteen true. Unlike
     * applyChildBlur, it does not descend into excluded groups.
     */
    private void markChildrenForClear(View container) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) container;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (!isBlurExcluded(childAt)) {
                VViewUtils.setTag(childAt, ViewIds.idThirteen, true);
                if (childAt instanceof ViewGroup && isWithinBlurDepth(childAt)) {
                    markChildrenForClear(viewGroup.getChildAt(i));
                }
            }
        }
    }

    public VBlurLinearLayout(Context context) {
        this(context, null);
    }

    public VBlurLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context and applyGlobalTheme are assigned before initDivider, which reads both.
     */
    public VBlurLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        blurEnabled = VBlurUtils.isTorviRiaSupportBlur(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        lastUiMode = context.getResources().getConfiguration().uiMode;
        systemBlurSwitch = VBlurUtils.getSystemBlurSwitchByConfig(this.context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // materialGroupId defaults to -1, meaning none, and blurSource defaults to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrArrayA);
        materialGroupId = a.getResourceId(StyleableAttrs.attrArrayASecond, -1);
        blurSource = a.getInt(StyleableAttrs.attrArrayAFirst, 0);
        a.recycle();
        // An empty listener makes the layout consume clicks.
        VViewUtils.setOnClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
        blurParams = new BlurEffectParams();
        initDivider();
    }

    /**
     * A callback already in the list is ignored. A null entry can be added once and is skipped
     * when notifying. With isCallback true, a new callback receives the current divider alpha,
     * blur alpha, blur state and background, in that order.
     */
    public void registerBlurCallback(boolean isCallback, BlurResultCallback callback) {
        if (this.blurResultCallbacks.contains(callback)) {
            return;
        }
        this.blurResultCallbacks.add(callback);
        if (callback != null && isCallback) {
            callback.onDividerAlphaChanged(this.dividerAlpha);
            callback.onBlurAlphaChanged(this.blurAlpha);
            callback.onBlurStateChanged(isBlurApplied());
            callback.onBackgroundChanged(getBackground());
        }
    }

    /**
     * useGradientBlur is copied into blurParams on every call, and the global-theme flag is
     * queried again rather than read from applyGlobalTheme. The result reaches applyBlurResult
     * through the listener.
     */
    public void blurBackground() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurLinearLayout", "BlurLinearLayout-blurBackground-blurEnabled:" + blurEnabled + ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled() + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
        }
        blurParams.setUseGradientBlur(useGradientBlur);
        VBlurUtils.setBlurEffect(this, material, blurParams, false, blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, materialNightMode, blurSource, new BlurResultListener() {
            @Override
            public void isBlurSuccess(boolean blurSuccess) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VBlurLinearLayout", "blurBackground-result:" + blurSuccess + ",blurAlpha:" + blurAlpha);
                }
                applyBlurResult(blurSuccess);
            }
        });
    }

    /**
     * Uses blurParams as the caller configured it through getBlurParams; material and
     * materialNightMode are not passed on this path.
     */
    public void blurBackgroundCustomized() {
        VBlurUtils.setBlurEffectCustomized(this, getBlurParams(), blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, blurSource, new BlurResultListener() {
            @Override
            public void isBlurSuccess(boolean blurSuccess) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VBlurLinearLayout", "blurBackgroundCustomized-result:" + blurSuccess + ",blurAlpha:" + blurAlpha);
                }
                applyBlurResult(blurSuccess);
            }
        });
    }

    /**
     * Makes children inflated from XML carry excludeFromBlur and blurDepth, which the child walks
     * read.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public boolean isBlurApplied() {
        return blurApplied;
    }

    public void setBlurAlphaWithDivider(float alpha, boolean needAnim) {
        applyBlurAlpha(alpha, false, needAnim);
    }

    /**
     * The divider is updated before the equality check, so needAnim moves the divider even when
     * blur alpha is unchanged. force re-pushes an equal value. Unlike setBlurAlpha, this
     * re-applies materialGroupId, and it tags only direct children.
     */
    public void applyBlurAlpha(float alpha, boolean force, boolean needAnim) {
        if (needAnim) {
            setDividerAlpha(alpha);
        }
        if (!force && blurAlpha == alpha) {
            return;
        }
        blurAlpha = alpha;
        VBlurUtils.setMaterialAlpha(this, blurAlpha);
        notifyBlurAlphaChanged(blurAlpha);
        setMaterialGroupId(materialGroupId);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, ViewIds.idTwelve, blurAlpha);
        }
    }

    /**
     * Clears the idFourteen tag on direct children. A shown divider is still invisible while
     * dividerAlpha is 0.
     */
    public void setDividerVisible(boolean show) {
        this.showDivider = show;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, ViewIds.idFourteen, false);
        }
        invalidate();
    }

    public void refreshBlur() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurLinearLayout", "setBlurEffect-mNeedCustomMaterial:" + needCustomMaterial);
        }
        if (needCustomMaterial) {
            blurBackgroundCustomized();
        } else {
            blurBackground();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        markChildrenForClear(child);
        super.addView(child, index, params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Night mode is set on the canvas after the children are drawn, so only the divider is
        // drawn under it.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        // Drawn after the children so it sits on top. Example: measured height 120 and
        // dividerHeight 2 give a bottom divider from y 118 to 120, or from 0 to 2 at the top.
        if (showDivider) {
            dividerLeft = 0;
            dividerRight = getMeasuredWidth();
            if (dividerAtBottom) {
                dividerTop = getMeasuredHeight() - dividerHeight;
                dividerBottomY = getMeasuredHeight();
            } else {
                dividerTop = 0;
                dividerBottomY = dividerHeight;
            }
            canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottomY, dividerPaint);
        }
    }

    public float getBlurAlpha() {
        return blurAlpha;
    }

    /**
     * Returns the live object, so changes made by the caller are used at the next customized blur.
     */
    public BlurEffectParams getBlurParams() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurLinearLayout", "getBlurParams");
        }
        return blurParams;
    }

    public float getDividerAlpha() {
        return dividerAlpha;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getMaterialGroupId() {
        return materialGroupId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A blur is requested on every attach, not only the first.
        originalBackgrounds.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            originalBackgrounds.put(view, view.getBackground());
        }
        refreshBlur();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurLinearLayout", "BlurLinearLayout-blurBackground-blurEnabled:" + blurEnabled + ",global blur enabled:" + VBlurUtils.isTorviRiaSupportBlur(getContext()) + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
        }
        int newUiMode = newConfig.uiMode;
        // Example: dividerAlpha 0.5 with a color alpha of 255 gives a paint alpha of 127. The
        // material is cleared before refreshBlur so the new mode's material is built from scratch.
        if (newUiMode != lastUiMode || judgeNightModeBySettings) {
            lastUiMode = newUiMode;
            dividerColor = VResUtils.getColor(context, colorResId);
            int alpha = Color.alpha(customDividerColor != 0 ? customDividerColor : dividerColor);
            dividerPaint.setColor(customDividerColor != 0 ? customDividerColor : dividerColor);
            dividerPaint.setAlpha((int) (dividerAlpha * alpha));
            VBlurUtils.clearMaterial(this);
            refreshBlur();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        originalBackgrounds.clear();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        notifyBackgroundChanged(getBackground());
    }

    /**
     * View.setBackground delegates here, so the transparent background set in applyBlurResult also
     * reaches the callbacks.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        notifyBackgroundChanged(background);
    }

    /**
     * Returns early on an equal value. Otherwise it also sets the divider to the same alpha,
     * clamped to 0 to 1, and tags only direct children; the material group id is not re-applied.
     */
    public void setBlurAlpha(float alpha) {
        if (blurAlpha == alpha) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurLinearLayout", "setBlurAlpha:" + alpha);
        }
        blurAlpha = alpha;
        VBlurUtils.setMaterialAlpha(this, blurAlpha);
        notifyBlurAlphaChanged(blurAlpha);
        setDividerAlpha(alpha);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, ViewIds.idTwelve, blurAlpha);
        }
    }

    /**
     * Routes through applyBlurAlpha with needAnim true and force false, so the divider follows
     * even when blur alpha is unchanged.
     */
    public void setBlurAlphaAndMaterialAlpha(float alpha) {
        setBlurAlphaWithDivider(alpha, true);
    }

    public void setBlurEnabled(boolean enabled) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurLinearLayout", "setBlurEnabled:" + enabled);
        }
        blurEnabled = enabled;
        refreshBlur();
    }

    public void setBlurResultCallback(BlurResultCallback callback) {
        this.blurResultCallback = callback;
    }

    /**
     * Stored only; used by the next refreshBlur.
     */
    public void setBlurSource(int blurSource) {
        this.blurSource = blurSource;
    }

    /**
     * Example: color 0x80FFFFFF has alpha 128, and with dividerAlpha 0.5 the paint alpha becomes
     * 64. Passing 0 makes later alpha updates use dividerColor again.
     */
    public void setCustomDividerColor(int color) {
        customDividerColor = color;
        dividerPaint.setColor(color);
        dividerPaint.setAlpha((int) (Color.alpha(customDividerColor) * dividerAlpha));
        invalidate();
    }

    public void setDividerAlpha(float alpha) {
        // Clamped first, so 1.4 becomes 1.0 and -0.2 becomes 0; a clamped value equal to the
        // current one neither redraws nor notifies.
        float newAlpha = Math.min(1.0f, Math.max(alpha, 0.0f));
        if (newAlpha == dividerAlpha) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurLinearLayout", "setDividerAlpha-alpha: " + newAlpha + ",mDividerAlpha:" + dividerAlpha);
        }
        dividerAlpha = newAlpha;
        int colorAlpha = Color.alpha(customDividerColor != 0 ? customDividerColor : dividerColor);
        dividerPaint.setAlpha((int) (colorAlpha * dividerAlpha));
        invalidate();
        notifyDividerAlphaChanged(dividerAlpha);
    }

    public void setDividerBottom(boolean placeAtBottom) {
        this.dividerAtBottom = placeAtBottom;
        invalidate();
    }

    /**
     * Only the drawn rectangle's height changes; the paint uses FILL, so its stroke width does not
     * affect drawRect.
     */
    public void setDividerHeight(int height) {
        dividerHeight = height;
        requestLayout();
        invalidate();
    }

    public void setGradientBlurParams(BlurPlaceholder params) {
    }

    /**
     * Read in onConfigurationChanged.
     */
    public void setJudgeNightModeBySettings(boolean judgeNightModeBySettings) {
        this.judgeNightModeBySettings = judgeNightModeBySettings;
    }

    public void setMaterial(int material) {
        this.material = material;
    }

    /**
     * The id is stored even when it is -1, which applyBlurAlpha then passes back here.
     */
    public void setMaterialGroupId(int materialGroupId) {
        this.materialGroupId = materialGroupId;
        if (materialGroupId == -1) {
            return;
        }
        VBlurUtils.setMaterialGroupId(this, materialGroupId);
        VBlurUtils.setMaterialForceUpdateBg(this, false);
    }

    public void setMaterialNightMode(int materialNightMode) {
        this.materialNightMode = materialNightMode;
    }

    /**
     * Read by isWithinBlurDepth during later child walks, not applied to existing children at
     * once.
     */
    public void setNeedClearAllChildBackground(boolean needClearAllChildBackground) {
        this.needClearAllChildBackground = needClearAllChildBackground;
    }

    public void setNeedCustomMaterial(boolean needCustomMaterial) {
        this.needCustomMaterial = needCustomMaterial;
    }

    public void setUseGradientBlur(boolean useGradientBlur) {
        this.useGradientBlur = useGradientBlur;
    }
    /**
     * Only onBlurStateChanged must be implemented; the other three default to doing nothing.
     */
    public interface BlurResultCallback {
        default void onBackgroundChanged(Drawable background) {
        }

        default void onDividerAlphaChanged(float alpha) {
        }

        default void onBlurAlphaChanged(float alpha) {
        }

        void onBlurStateChanged(boolean isBlurApplied);
    }

    /**
     * Carries per-child blur settings read by isBlurExcluded and isWithinBlurDepth.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        boolean excludeFromBlur;
        int blurDepth;

        @SuppressLint("CustomViewStyleable")
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, StyleableAttrs.attrArrayB);
            excludeFromBlur = a.getBoolean(StyleableAttrs.attrArrayBSecond, false);
            blurDepth = a.getInt(StyleableAttrs.attrArrayBFirst, 0);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }
}
