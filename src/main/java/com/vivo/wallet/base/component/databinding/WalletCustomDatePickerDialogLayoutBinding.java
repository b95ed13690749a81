/*
 * Binds a layout whose FrameLayout root holds one WalletCustomDatePicker, exposing that picker as
 * a field and the root through getRoot. inflate hands off to inflateInto with no parent.
 * inflateInto inflates the layout, attaches it on request and passes the root to bind, which
 * resolves the picker by id or throws. Each public static method and getRoot first offer the call
 * to PatchProxy and run their own body only when the result is unsupported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.timepicker.WalletCustomDatePicker;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class WalletCustomDatePickerDialogLayoutBinding implements ViewBinding {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; its supported flag decides
     * whether a method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final WalletCustomDatePicker datePicker;
    @NonNull
    private final FrameLayout rootLayout;

    private WalletCustomDatePickerDialogLayoutBinding(@NonNull FrameLayout rootLayout,
            @NonNull WalletCustomDatePicker datePicker) {
        this.rootLayout = rootLayout;
        this.datePicker = datePicker;
    }

    @NonNull
    public static WalletCustomDatePickerDialogLayoutBinding bind(@NonNull View rootView) {
        // A hot-fix patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[] {rootView}, (Object) null, changeQuickRedirect, true, 2600, new Class[] {View.class}, WalletCustomDatePickerDialogLayoutBinding.class);
        if (result.isSupported) {
            return (WalletCustomDatePickerDialogLayoutBinding) result.result;
        } else {
            // With a single required view there is no chain of lookups, so a null result throws at
            // once with this id.
            int id = IdRes2.date_picker;
            WalletCustomDatePicker datePicker = (WalletCustomDatePicker) ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                // getResourceName turns the numeric id into a readable name for the exception
                // message.
                String resourceName = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The root is cast to FrameLayout only after the picker is found; a root of another
            // type throws ClassCastException here.
            return new WalletCustomDatePickerDialogLayoutBinding((FrameLayout) rootView, datePicker);
        }
    }

    @NonNull
    public static WalletCustomDatePickerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater}, (Object) null, changeQuickRedirect, true, 2598, new Class[] {LayoutInflater.class}, WalletCustomDatePickerDialogLayoutBinding.class);
        if (result.isSupported) {
            return (WalletCustomDatePickerDialogLayoutBinding) result.result;
        } else {
            // No parent and no attaching, so the caller receives a detached view without
            // parent-based layout parameters.
            return inflateInto(inflater, (ViewGroup) null, false);
        }
    }

    @NonNull
    public static WalletCustomDatePickerDialogLayoutBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is boxed as a Byte of 1 or 0 in the argument array, described by
        // Boolean.TYPE in the type array.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 2599, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, WalletCustomDatePickerDialogLayoutBinding.class);
        if (result.isSupported) {
            return (WalletCustomDatePickerDialogLayoutBinding) result.result;
        } else {
            int layoutId = LayoutRes2.wallet_custom_date_picker_dialog_layout;
            // The parent only supplies layout parameters during inflation; attaching is left to
            // the step below.
            View root = inflater.inflate(layoutId, parent, false);
            // attachToParent true with a null parent makes addView throw NullPointerException, so
            // the two arguments must agree.
            if (attachToParent) {
                parent.addView(root);
            }

            // bind checks the inflated tree, so a layout without the picker id fails here.
            return bind(root);
        }
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2601, new Class[0], View.class);
        // Without a supported patch result, returns the FrameLayout stored by bind.
        return result.isSupported ? (View) result.result : this.getRootLayout();
    }
}
