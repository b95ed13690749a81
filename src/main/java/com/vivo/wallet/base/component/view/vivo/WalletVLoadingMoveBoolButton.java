/*
 * Switch button subclass that, at construction, reads an optional isIncome flag from XML and
 * installs a colour set whose background and ring end colours change when that flag is on. The
 * colours are skipped entirely in one app variant. It also adds setCheckedAndRemoveAnimation,
 * which calls skipNextAnimation before setting the state, plus an empty listener interface with a
 * setter.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.AppVariant;

import app.res3.ColorRes2;
import app.res3.StyleableIds;

public class WalletVLoadingMoveBoolButton extends VLoadingMoveBoolButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletVLoadingMoveBoolButton(Context context) {
        // Chains to the two-argument form, and from there to the three-argument form with defStyle
        // 0, so initColors runs exactly once whichever constructor is used.
        this(context, null);
    }

    public WalletVLoadingMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletVLoadingMoveBoolButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors(context, attrs);
    }

    /**
     * Applies the wallet colour set, except in the vivo pay app.
     */
    private void initColors(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4107, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to false, so a button built in code with no attributes uses the regular end
        // colours.
        boolean isIncome = false;
        if (attrs != null) {
            // The TypedArray is recycled right after the flag is read, as the framework requires,
            // so no styled-attribute buffer is held after construction.
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.walletMoveBoolButtonAttrs);
            isIncome = attributes.getBoolean(StyleableIds.walletMoveBoolButtonIsIncome, false);
            attributes.recycle();
        }
        if (!AppVariant.isVivoPayApp()) {
            // Example: with isIncome true, the background and ring end colours come from the
            // Income resources; the begin colours and both thumb colours are the same either way.
            setSwitchColorStates(
                    AppCompatResources.getColorStateList(context, ColorRes2.switchBackgroundBegin),
                    AppCompatResources.getColorStateList(context, isIncome ? ColorRes2.switchBackgroundEndIncome : ColorRes2.switchBackgroundEnd),
                    AppCompatResources.getColorStateList(context, ColorRes2.switchRingBegin),
                    AppCompatResources.getColorStateList(context, isIncome ? ColorRes2.switchRingEndIncome : ColorRes2.switchRingEnd),
                    AppCompatResources.getColorStateList(context, ColorRes2.switchThumbBegin),
                    AppCompatResources.getColorStateList(context, ColorRes2.switchThumbEnd)
            );
        }
    }


    // The listener is not used.
    public void setOnSetCheckedListener(WalletVLoadingMoveBoolButton.OnSetCheckedListener listener) {
    }

    public void setCheckedAndRemoveAnimation(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4108, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called before setChecked so that whatever skipNextAnimation arranges is already in place
        // when the state changes.
        skipNextAnimation();
        setChecked(checked);
    }


    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4109, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The override only adds the PatchProxy guard; otherwise the parent's setChecked runs
        // unchanged, including when reached from setCheckedAndRemoveAnimation.
        super.setChecked(checked);
    }

    public interface OnSetCheckedListener {
    }
}
