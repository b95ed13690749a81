/*
 * Gives typed references to the views of ResourceIds.bankCardWheelChoosePicker: a LinearLayout
 * root holding two WheelPicker descendants. inflate calls inflateInternal, which inflates the
 * layout detached, attaches it if asked, and calls bind. Every public method first defers to
 * PatchProxy.proxy when that reports isSupported. bind throws NullPointerException naming
 * whichever picker id is absent first.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.wheelpicker.WheelPicker;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

/**
 * com.vivo.wallet.bankcard.databinding.BankCardWheelChoosePickerBinding
 *
 * @description: Binding class for bank card wheel choose picker view.
 */
public final class BankCardWheelChoosePickerBinding implements ViewBinding {
    /**
     * Shared static handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final WheelPicker picker1;
    /**
     * Not looked up by id: bind passes the root itself, so this field and rootLayout refer to the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final WheelPicker picker2;

    private BankCardWheelChoosePickerBinding(@NonNull LinearLayout layout, @NonNull WheelPicker wheelPicker, @NonNull LinearLayout linearLayout, @NonNull WheelPicker wheelPicker2) {
        this.rootLayout = layout;
        this.picker1 = wheelPicker;
        this.linearLayout1 = linearLayout;
        this.picker2 = wheelPicker2;
    }

    @NonNull
    public static BankCardWheelChoosePickerBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 337, new Class[]{View.class}, BankCardWheelChoosePickerBinding.class);
        if (proxy.isSupported) {
            return (BankCardWheelChoosePickerBinding) proxy.result;
        }
        // i holds the id being searched. For example, if the first picker is missing, the failure
        // message names ViewResourceIds.wheelChoosePicker1, and the second id is never searched.
        int i = ViewResourceIds.wheelChoosePicker1;
        WheelPicker wheelPicker = (WheelPicker) ViewBindings.findChildViewById(view, i);
        if (wheelPicker != null) {
            // The root is cast after the first picker is found and before the second lookup, so a
            // root that is not a LinearLayout fails here with ClassCastException.
            LinearLayout layout = (LinearLayout) view;
            i = ViewResourceIds.wheelChoosePicker2;
            WheelPicker wheelPicker2 = (WheelPicker) ViewBindings.findChildViewById(view, i);
            if (wheelPicker2 != null) {
                // The root is passed twice, once as the root and once as linearLayout1.
                return new BankCardWheelChoosePickerBinding(layout, wheelPicker, layout, wheelPicker2);
            }
        }
        // Reached when either lookup returns null. The message is "Missing required view with ID:
        // " followed by the resource name of the id in i.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * When z is true, viewGroup must be non-null because addView is called on it. Inflating with
     * attachToRoot false makes inflate return the LinearLayout root that bind casts.
     */
    @NonNull
    public static BankCardWheelChoosePickerBinding inflateInternal(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 336, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardWheelChoosePickerBinding.class);
        if (proxy.isSupported) {
            return (BankCardWheelChoosePickerBinding) proxy.result;
        }
        View inflate = layoutInflater.inflate(ResourceIds.bankCardWheelChoosePicker, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * After the proxy check, delegates with a null parent and z false, so the caller must attach
     * the returned root itself.
     */
    @NonNull
    public static BankCardWheelChoosePickerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 335, new Class[]{LayoutInflater.class}, BankCardWheelChoosePickerBinding.class);
        if (proxy.isSupported) {
            return (BankCardWheelChoosePickerBinding) proxy.result;
        } else {
            return inflateInternal(layoutInflater, null, false);
        }
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Its proxy call passes this and false, where the static methods pass null and true.
        // Otherwise it returns the stored LinearLayout through getRootLayout.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 338, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
