/*
 * Switch widget built on VLoadingMoveBoolButton that picks its colour set from an alternativeColor
 * attribute and offers a typed checked-change callback. Construction runs the superclass, then
 * initColors, then refreshAccessibility. setOnBBKCheckedChangeListener wraps the listener in the
 * superclass's compat checked-change listener. The static notifyCheckedChanged forwards an event
 * only when the reporting button is a WalletMoveBoolButton. setCheckedAndRemoveAnimation pairs
 * skipNextAnimation with setChecked for state changes that should not animate.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.content.res.AppCompatResources;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.AppVariant;

import app.res3.ColorRes2;
import app.res3.StyleableIds;

public class WalletMoveBoolButton extends VLoadingMoveBoolButton implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback that receives this button type and the new checked state.
     */
    public interface OnBBKCheckedChangeListener {
        void onCheckedChanged(WalletMoveBoolButton walletMoveBoolButton, boolean z);
    }

    public interface OnSetCheckedListener {
    }

    public WalletMoveBoolButton(Context context) {
        // The one- and two-argument constructors chain down to the three-argument one, so
        // initColors and refreshAccessibility run on every construction path.
        this(context, null);
    }

    public WalletMoveBoolButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WalletMoveBoolButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initColors(context, attributeSet);
        refreshAccessibility();
    }

    private static void notifyCheckedChanged(OnBBKCheckedChangeListener onBBKCheckedChangeListener, VLoadingMoveBoolButton vLoadingMoveBoolButton, boolean z) {
        if (PatchProxy.proxy(new Object[]{onBBKCheckedChangeListener, vLoadingMoveBoolButton, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4092, new Class[]{OnBBKCheckedChangeListener.class, VLoadingMoveBoolButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener or a button of another type is ignored, which also guarantees the cast
        // below succeeds.
        if (onBBKCheckedChangeListener != null && vLoadingMoveBoolButton instanceof WalletMoveBoolButton) {
            onBBKCheckedChangeListener.onCheckedChanged((WalletMoveBoolButton) vLoadingMoveBoolButton, z);
        }
    }

    private void initColors(Context context, AttributeSet attributeSet) {
        ColorStateList colorStateList;
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 4088, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean z = false;
        // Without attributes, as for buttons created in code, alternativeColor stays false and the
        // default colours apply.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.WalletMoveBoolButton);
            z = obtainStyledAttributes.getBoolean(StyleableIds.WalletMoveBoolButton_alternativeColor, false);
            obtainStyledAttributes.recycle();
        }
        // The attribute is read and recycled first, but the pay-app variant keeps the superclass's
        // own colours.
        if (AppVariant.isVivoPayApp()) {
            return;
        }
        ColorStateList colorStateList2 = AppCompatResources.getColorStateList(context, ColorRes2.switch_background_color);
        // Only the checked track and checked thumb colours differ between the alternative and
        // default sets; the other four are shared.
        if (z) {
            colorStateList = AppCompatResources.getColorStateList(context, ColorRes2.switch_checked_background_color_alt);
        } else {
            colorStateList = AppCompatResources.getColorStateList(context, ColorRes2.switch_checked_background_color);
        }
        ColorStateList colorStateList3 = AppCompatResources.getColorStateList(context, ColorRes2.switch_thumb_color);
        ColorStateList colorStateList4 = AppCompatResources.getColorStateList(context, z ? ColorRes2.switch_checked_thumb_color_alt : ColorRes2.switch_checked_thumb_color);
        ColorStateList colorStateList5 = AppCompatResources.getColorStateList(context, ColorRes2.switch_loading_color);
        setSwitchColorStates(colorStateList2, colorStateList, colorStateList3, colorStateList4, colorStateList5, AppCompatResources.getColorStateList(context, ColorRes2.switch_disabled_color));
    }

    private void refreshAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the current value back through the setter, so any work the setter does runs once
        // colours are in place at the end of construction.
        setImportantForAccessibility(getImportantForAccessibility());
    }

    @Override
    public void setChecked(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4090, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The override adds only the hook check in front of the superclass call.
        super.setChecked(z);
    }

    public void setCheckedAndRemoveAnimation(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4089, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // skipNextAnimation runs before setChecked, so the new state is applied after it rather than
        // animated by the later call.
        skipNextAnimation();
        setChecked(z);
    }

    public void setOnBBKCheckedChangeListener(final OnBBKCheckedChangeListener onBBKCheckedChangeListener) {
        if (PatchProxy.proxy(new Object[]{onBBKCheckedChangeListener}, this, changeQuickRedirect, false, 4091, new Class[]{OnBBKCheckedChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null installs a wrapper that forwards nothing, because notifyCheckedChanged
        // skips a null listener.
        setCompatCheckedChangedListener((vLoadingMoveBoolButton, z) -> notifyCheckedChanged(onBBKCheckedChangeListener, vLoadingMoveBoolButton, z));
    }

    public void setOnSetCheckedListener(OnSetCheckedListener onSetCheckedListener) {
    }
}
