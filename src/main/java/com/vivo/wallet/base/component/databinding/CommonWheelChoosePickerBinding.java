/*
 * Binds the views of a layout holding three WheelPicker views to typed fields, so callers reach
 * the pickers without their own lookups. inflate hands off to inflateInto with no parent.
 * inflateInto inflates the layout, attaches it on request and passes its root to bind. bind finds
 * each picker by id and builds the instance, or throws naming the id it could not find. Every
 * public static method and getRoot first ask PatchProxy for a result and run their own body only
 * when that result is not supported.
 */
package com.vivo.wallet.base.component.databinding;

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

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonWheelChoosePickerBinding implements ViewBinding {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; whether a method's own body
     * runs depends on the isSupported flag that call returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final WheelPicker firstPicker;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final WheelPicker secondPicker;
    @NonNull
    public final WheelPicker thirdPicker;
    @NonNull
    private final LinearLayout rootLayout;

    private CommonWheelChoosePickerBinding(@NonNull LinearLayout rootLayout,
            @NonNull WheelPicker firstPicker, @NonNull LinearLayout containerLayout,
            @NonNull WheelPicker secondPicker, @NonNull WheelPicker thirdPicker) {
        this.rootLayout = rootLayout;
        this.firstPicker = firstPicker;
        this.containerLayout = containerLayout;
        this.secondPicker = secondPicker;
        this.thirdPicker = thirdPicker;
    }

    @NonNull
    public static CommonWheelChoosePickerBinding bind(@NonNull View rootView) {
        // A hot-fix patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[] {rootView}, (Object) null, changeQuickRedirect, true, 2588, new Class[] {View.class}, CommonWheelChoosePickerBinding.class);
        if (result.isSupported) {
            return (CommonWheelChoosePickerBinding) result.result;
        }
        // id is reassigned before each lookup so the exception at the end names the view that was
        // missing: with the first picker present and the second absent, id still holds
        // second_wheel_picker when control falls through.
        int id = IdRes2.first_wheel_picker;
        WheelPicker firstPicker = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
        if (firstPicker != null) {
            // The root is cast only after the first picker is found, so a root that is not a
            // LinearLayout throws ClassCastException here rather than the missing-view exception.
            LinearLayout layout = (LinearLayout) rootView;
            id = IdRes2.second_wheel_picker;
            WheelPicker secondPicker = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
            if (secondPicker != null) {
                id = IdRes2.third_wheel_picker;
                WheelPicker thirdPicker = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
                if (thirdPicker != null) {
                    return new CommonWheelChoosePickerBinding(layout, firstPicker, layout, secondPicker, thirdPicker);
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the int id into a
        // readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CommonWheelChoosePickerBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater}, (Object) null, changeQuickRedirect, true, 2586, new Class[] {LayoutInflater.class}, CommonWheelChoosePickerBinding.class);
        if (result.isSupported) {
            return (CommonWheelChoosePickerBinding) result.result;
        } else {
            // With a null parent the inflated view stays detached and its root gets no layout
            // parameters from a parent.
            return inflateInto(inflater, (ViewGroup) null, false);
        }
    }

    @NonNull
    public static CommonWheelChoosePickerBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean travels in the argument array as a Byte of 1 or 0, while the type array
        // still records it as a primitive boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 2587, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonWheelChoosePickerBinding.class);
        if (result.isSupported) {
            return (CommonWheelChoosePickerBinding) result.result;
        } else {
            int layoutId = LayoutRes2.common_wheel_choose_picker;
            // Passing parent with false lets the inflater build layout parameters from parent
            // while leaving the view detached, so attaching stays under this method's control.
            View root = inflater.inflate(layoutId, parent, false);
            // parent must be non-null whenever attachToParent is true, otherwise addView throws
            // NullPointerException.
            if (attachToParent) {
                parent.addView(root);
            }

            // bind checks the freshly inflated tree, so a layout lacking any of the three picker
            // ids fails here.
            return bind(root);
        }
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2589, new Class[0], View.class);
        // Unless a patch answers, this returns the LinearLayout captured by bind.
        return result.isSupported ? (View) result.result : this.getRootLayout();
    }
}
