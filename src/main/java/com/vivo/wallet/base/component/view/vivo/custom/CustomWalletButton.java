/*
 * A button built on LinearLayout that keeps its text, icon, colors, shape and loading-animation
 * state in one ButtonHelper and forwards almost every public call to it. Most methods first pass
 * their arguments to PatchProxy.proxy together with the static changeQuickRedirect and a
 * per-method integer id. When the result reports isSupported, the method returns that result, or
 * simply returns, and skips its own body. Construction binds the helper to this view, reads the
 * XML attributes and then adjusts the helper's text view. After that, the draw, measure, touch,
 * visibility and configuration callbacks ask the helper for background painting, a width cap,
 * press animations and color refreshes.
 */
package com.vivo.wallet.base.component.view.vivo.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CustomWalletButton extends LinearLayout {
    /**
     * Static handle handed to the PatchProxy.proxy calls below. The proxy's result decides whether
     * each guarded method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owns the state that the getters and setters read and write. The field initializer runs only
     * after the LinearLayout constructor returns, so an override reached during that constructor
     * would see null. That is why setEnabled, onMeasure and a few setters check it before use.
     */
    private final ButtonHelper helper = new ButtonHelper();
    /**
     * Read only in onConfigurationChanged. When true, a configuration change reapplies the
     * helper's defaults and invalidates before the usual color refresh. It starts as false.
     */
    private boolean interceptStateColor = false;

    /**
     * Delegates with a null attribute set, so the helper's initFromAttributes also receives null.
     */
    public CustomWalletButton(Context context) {
        this(context, null);
    }

    public CustomWalletButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Delegates with a default style resource of 0.
     */
    public CustomWalletButton(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public CustomWalletButton(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        // The root view is bound first, so initFromAttributes and the later getButtonTextView call
        // run against a helper that already knows this layout.
        this.helper.setRootView(this);
        this.helper.initFromAttributes(context, attributeSet, i, i2);
        // Sets a night mode value of 0 on this view through the reflection utility, before the
        // text view is adjusted.
        VReflectionUtils.setNightMode(this, 0);
        // Runs last, because it reads the text view that the helper set up while initializing from
        // attributes.
        initTextView();
    }

    /**
     * Removes the font padding from the helper's text view, if one exists, and turns off following
     * the system fillet. A caller can turn that back on with setFollowFillet(true).
     */
    private void initTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getButtonTextView() != null) {
            getButtonTextView().setIncludeFontPadding(false);
        }
        // Goes through the public setter, so this call is also subject to its own redirect check.
        setFollowFillet(false);
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helper's endLoading shows the loading state (unless the loading type is 1).
        this.helper.endLoading();
    }

    /**
     * Reports the helper's isLoading flag, which startAnimation and restartAnimation change
     * through the helper.
     */
    public boolean isAnimating() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4215, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.helper.isLoading();
    }

    /**
     * The flag override is set before startLoadingIfNeeded, so that call runs with the override
     * already in place.
     */
    public void restartAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.helper.setFlagOverride(true);
        // The helper's startLoadingIfNeeded ends a running loading state.
        this.helper.startLoadingIfNeeded();
    }

    /**
     * Also reached from onConfigurationChanged. It asks the helper to recompute its colors through
     * updateColorRom13.
     */
    public void refreshButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.helper.updateColorRom13();
    }

    @Override // android.view.ViewGroup
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4239, new Class[0], ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (LinearLayout.LayoutParams) proxy.result : super.generateDefaultLayoutParams();
    }

    @Override // android.view.ViewGroup
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attributeSet}, this, changeQuickRedirect, false, 4241, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (LinearLayout.LayoutParams) proxy.result : super.generateLayoutParams(attributeSet);
    }

    /**
     * Exposes the helper's variant value, the same field that setAnimType writes.
     */
    public int getAnimType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4200, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.helper.getVariant();
    }

    public ImageView getButtonIconView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4211, new Class[0], ImageView.class);
        return proxy.isSupported ? (ImageView) proxy.result : this.helper.getIconView();
    }

    public TextView getButtonTextView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4210, new Class[0], TextView.class);
        return proxy.isSupported ? (TextView) proxy.result : this.helper.getTextView();
    }

    /**
     * Returns the helper's current text color as an int. getDefaultTextColor and
     * getDefaultTextColorList read separate helper values.
     */
    public int getCurrentTextColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4196, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.helper.getTextColor();
    }

    public int getDefaultTextColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4195, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.helper.getDefaultTextColor();
    }

    public ColorStateList getDefaultTextColorList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4197, new Class[0], ColorStateList.class);
        return proxy.isSupported ? (ColorStateList) proxy.result : this.helper.getTextColorStateList();
    }

    /**
     * Exposes the helper's size level. Note that setDrawType writes through setStyleVariant
     * instead.
     */
    public int getDrawType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4198, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.helper.getSizeLevel();
    }

    /**
     * Returns the helper's background color. setFillColor writes through styleMain.
     */
    public int getFillColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4194, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.helper.getBackgroundColor();
    }

    public boolean getFollowColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4226, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.helper.isFollowSystemColor();
    }

    /**
     * Returns the helper's layout mode, while setLoadingType stores its value through
     * setRootBackgroundColor.
     */
    public int getLoadingType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4236, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.helper.getLayoutMode();
    }

    @Override // android.view.View
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4242, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (ViewGroupOverlay) proxy.result : super.getOverlay();
    }

    public boolean getStateDefaultSelected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4228, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.helper.isStateDefaultSelected();
    }

    public int getStrokeColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4193, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.helper.getStrokeColor();
    }

    /**
     * Returns a float from the helper, although setStrokeWidth takes an int.
     */
    public float getStrokeWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4178, new Class[0], Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : this.helper.getStrokeWidth();
    }

    @Override // android.view.View
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 4209, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        if (this.interceptStateColor) {
            this.helper.applyDefaults();
            invalidate();
        }
        refreshButton();
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4204, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.drawBackground(canvas, getWidth(), getHeight(), isEnabled());
        super.onDraw(canvas);
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 4207, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with a limit of 300.0f, the parent's width spec is replaced by
        // makeMeasureSpec(300, AT_MOST), because Integer.MIN_VALUE is the AT_MOST mode bits. The
        // layout may then be up to 300 px wide whatever the parent allowed. A fractional limit
        // such as 300.7f is truncated to 300 by the int cast.
        ButtonHelper buttonHelper = this.helper;
        // A limit of -1 means no cap; otherwise the width is measured at most up to the limit.
        super.onMeasure((buttonHelper == null || buttonHelper.getLimitWidth() == -1.0f) ? i : View.MeasureSpec.makeMeasureSpec((int) this.helper.getLimitWidth(), Integer.MIN_VALUE), i2);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 4206, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int action = motionEvent.getAction();
        if (action != 0) {
            // A cancel or an outside touch takes the same path as a release. Without this, a
            // gesture that is interrupted would never run animateShow after animateHide.
            if ((action == 1 || action == 3 || action == 4) && isEnabled() && this.helper.isShadowEnabled() && isClickable()) {
                this.helper.animateShow();
            }
        } else if (isEnabled() && this.helper.isShadowEnabled() && isClickable()) {
            this.helper.animateHide();
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public void onVisibilityChanged(View view, int i) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 4208, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(view, i);
        if (i == 0) {
            this.helper.updateColorRom13();
        }
    }

    public void setAnimType(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4199, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setVariant(i);
    }

    /**
     * The callback is stored in the helper; this class never calls it directly.
     */
    public void setButtonAnimationListener(ButtonHelper.ButtonAnimationCallback buttonAnimationCallback) {
        if (PatchProxy.proxy(new Object[]{buttonAnimationCallback}, this, changeQuickRedirect, false, 4212, new Class[]{ButtonHelper.ButtonAnimationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setAnimationCallback(buttonAnimationCallback);
    }

    public void setButtonIconMargin(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4219, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setIconMargin(i);
    }

    /**
     * Sets the helper's alpha value through setEnabledAlphaValue, separate from setEnableColor,
     * which writes the helper's alpha factor.
     */
    public void setDefaultAlpha(float f) {
        if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 4232, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ButtonHelper buttonHelper = this.helper;
        if (buttonHelper != null) {
            buttonHelper.setEnabledAlphaValue(f);
        }
    }

    public void setDrawType(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4192, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setStyleVariant(i);
    }

    /**
     * Sets the helper's shadow flag, which onTouchEvent checks before running animateHide or
     * animateShow. Passing false disables both press animations.
     */
    public void setEnableAnim(boolean z) {
        // Booleans travel to the proxy boxed as a Byte of 1 or 0, while the declared parameter
        // class stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4201, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setShadowEnabled(z);
    }

    public void setEnableColor(float f) {
        if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 4229, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setAlphaFactor(f);
    }

    @Override // android.view.View
    public void setEnabled(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4231, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setEnabled(z);
        ButtonHelper buttonHelper = this.helper;
        if (buttonHelper != null) {
            buttonHelper.setEnabledAlpha(z);
        }
    }

    /**
     * Routes the color into the helper's styleMain, the setter paired with getFillColor.
     */
    public void setFillColor(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4190, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.styleMain(i);
    }

    /**
     * Takes an int radius for the helper's setCornerRadius.
     */
    public void setFillet(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4191, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setCornerRadius(i);
    }

    /**
     * Sets the helper's follow-system-color flag, read back by getFollowColor.
     */
    public void setFollowColor(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4202, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setFollowSystemColor(z);
    }

    public void setFollowFillet(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4203, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setFollowSystemFillet(z);
    }

    public void setFontWeight(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4188, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setTextWeight(i);
    }

    public void setIcon(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 4183, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setIconDrawable(drawable);
    }

    /**
     * Forwards the flag to the helper's setOriginalColorFlag. The interceptStateColor field
     * checked in onConfigurationChanged is not touched here.
     */
    public void setIsInterceptStateColorComp(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4234, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ButtonHelper buttonHelper = this.helper;
        if (buttonHelper != null) {
            buttonHelper.setOriginalColorFlag(z);
        }
    }

    /**
     * Passes the value on as the helper's font scale resource.
     */
    public void setLimitFontSize(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4230, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setFontScaleRes(i);
    }

    public void setLoadingType(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4235, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The type is stored first, so the helper already holds value 1 when startLoadingIfNeeded
        // runs below.
        this.helper.setRootBackgroundColor(i);
        // Loading type 1 shows no loading, and setting it ends a running loading state at once.
        // Other values only store the type and leave any running animation as it is.
        if (i == 1) {
            this.helper.startLoadingIfNeeded();
        }
    }

    /**
     * Unlike the guarded setters, this one and setMaxWidth call the helper directly without
     * consulting PatchProxy. Otherwise it has the same effect as setTextMaxHeight.
     */
    @Deprecated
    public void setMaxHeight(int i) {
        this.helper.setMaxHeightCompat(i);
    }

    @Deprecated
    public void setMaxWidth(int i) {
        this.helper.setMaxWidthCompat(i);
    }

    /**
     * Goes to View.setMinimumHeight, which the LinearLayout measure pass takes into account. The
     * helper is not involved.
     */
    public void setMinHeight(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4180, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setMinimumHeight(i);
    }

    /**
     * Goes to View.setMinimumWidth, which the LinearLayout measure pass takes into account. The
     * helper is not involved.
     */
    public void setMinWidth(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4179, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setMinimumWidth(i);
    }

    /**
     * Stores the default-selected state in the helper, read back by getStateDefaultSelected.
     */
    public void setStateDefaultSelected(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4227, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setDefaultSelected(z);
    }

    public void setStrokeColor(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4189, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setStrokeColor(i);
    }

    /**
     * The int width is forwarded to the helper's setCornerRadiusFloat.
     */
    public void setStrokeWidth(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4218, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setCornerRadiusFloat(i);
    }

    /**
     * Text is handed to the helper rather than to a TextView directly; getButtonTextView returns
     * the view it uses.
     */
    public void setText(CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4185, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setText(charSequence);
    }

    /**
     * Int overload. The ColorStateList overload below goes through setTextColorList instead.
     */
    public void setTextColor(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4186, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setTextColorInt(i);
    }

    /**
     * Same helper call as the deprecated setMaxHeight, but guarded by the proxy check.
     */
    public void setTextMaxHeight(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4182, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setMaxHeightCompat(i);
    }

    /**
     * Same helper call as the deprecated setMaxWidth, but guarded by the proxy check.
     */
    public void setTextMaxWidth(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4181, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setMaxWidthCompat(i);
    }

    @Override // android.view.ViewGroup
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 4240, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (LinearLayout.LayoutParams) proxy.result : super.generateLayoutParams(layoutParams);
    }

    /**
     * Resource-id overload; the Drawable overload goes through setIconDrawable.
     */
    public void setIcon(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4184, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setIconResId(i);
    }

    /**
     * Hands a full state list to the helper, which getDefaultTextColorList reads through
     * getTextColorStateList.
     */
    public void setTextColor(ColorStateList colorStateList) {
        if (PatchProxy.proxy(new Object[]{colorStateList}, this, changeQuickRedirect, false, 4187, new Class[]{ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.helper.setTextColorList(colorStateList);
    }
}
