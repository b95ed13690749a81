/*
 * Binds the keyboard layout, keeping its RelativeLayout root, a divider view and a
 * CusKeyboardView. inflate and inflateWithParent inflate the layout and pass its root to bind.
 * bind requires both children by ID and otherwise throws, naming the missing one. Each public
 * method except getRootLayout asks PatchProxy first and, when isSupported is set, returns that
 * result unchanged.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.CusKeyboardView;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonKeyboardViewBinding implements ViewBinding {
    // Hot-patch hook; when a patch is loaded, PatchProxy may redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Held as a plain View, so bind needs no cast for it and accepts any view type under
     * keyboard_divider.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final CusKeyboardView keyboardView;

    private CommonKeyboardViewBinding(@NonNull RelativeLayout relativeLayout, @NonNull View view, @NonNull CusKeyboardView cusKeyboardView) {
        this.rootView = relativeLayout;
        this.dividerView = view;
        this.keyboardView = cusKeyboardView;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Delegates to getRootLayout unless the proxy reports that it handled the call.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2509, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonKeyboardViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 2506,
                new Class[]{LayoutInflater.class}, CommonKeyboardViewBinding.class);
        if (result.isSupported) {
            return (CommonKeyboardViewBinding) result.result;
        }
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static CommonKeyboardViewBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 2507,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonKeyboardViewBinding.class);
        if (result.isSupported) {
            return (CommonKeyboardViewBinding) result.result;
        }
        // The parent is used only for layout parameters here; attaching is left to the explicit
        // addView, which runs only when z is true and then needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(LayoutRes2.common_keyboard_view, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CommonKeyboardViewBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2508,
                new Class[]{View.class}, CommonKeyboardViewBinding.class);
        if (result.isSupported) {
            return (CommonKeyboardViewBinding) result.result;
        }
        // The divider is looked up first; if it is missing, i still holds keyboard_divider and the
        // keyboard view is never searched.
        int i = IdRes2.keyboard_divider;
        View viewFindChildViewById = ViewBindings.findChildViewById(view, i);
        if (viewFindChildViewById != null) {
            int i2 = IdRes2.keyboard_view;
            CusKeyboardView cusKeyboardView = (CusKeyboardView) ViewBindings.findChildViewById(view, i2);
            if (cusKeyboardView != null) {
                // The root is cast only after both children are found, so a missing child reports
                // its ID before a wrong root type can fail the cast.
                return new CommonKeyboardViewBinding((RelativeLayout) view, viewFindChildViewById, cusKeyboardView);
            }
            // Switches the ID reported below to keyboard_view, because the divider was found and
            // the keyboard view was the lookup that failed.
            i = i2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
