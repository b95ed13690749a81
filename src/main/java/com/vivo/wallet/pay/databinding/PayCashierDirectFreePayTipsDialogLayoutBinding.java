/*
 * Gives typed access to a dialog layout whose root is a LinearLayout, exposing that same root both
 * as rootLayout and as contentLayout. inflate inflates the layout and passes the result to bind,
 * which only checks for null and casts. No child lookups happen, so binding cannot fail because of
 * a missing id.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.wallet.pay.PayResourceIds2;

/**
 * 支付控件ViewBinding.
 **/
public final class PayCashierDirectFreePayTipsDialogLayoutBinding implements ViewBinding {
    /**
     * Static hook passed to each patch proxy call; when the proxy reports support, its result is
     * returned instead of running the method body.
     */
    public static com.vivo.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same object as the root, because bind assigns the root view here rather than looking up a
     * child.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    private final LinearLayout rootLayout;

    private PayCashierDirectFreePayTipsDialogLayoutBinding(@NonNull LinearLayout rootViewParam,
                                                           @NonNull LinearLayout contentLayoutParam) {
        this.rootLayout = rootViewParam;
        this.contentLayout = contentLayoutParam;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7263, new Class[]{}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    /**
     * Shorthand for inflating without a parent and without attaching.
     */
    @NonNull
    public static PayCashierDirectFreePayTipsDialogLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7260, new Class[]{LayoutInflater.class}, PayCashierDirectFreePayTipsDialogLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayCashierDirectFreePayTipsDialogLayoutBinding) proxy.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayCashierDirectFreePayTipsDialogLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7261, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayCashierDirectFreePayTipsDialogLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayCashierDirectFreePayTipsDialogLayoutBinding) proxy.result;
        }
        // Inflated detached, so the parent, when given, only supplies layout params; it must be
        // non-null when attachToRoot is true because addView is called on it.
        View root = inflater.inflate(PayResourceIds2.pay_cashier_direct_free_pay_tips_dialog_layout, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayCashierDirectFreePayTipsDialogLayoutBinding bind(@NonNull View rootView) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7262, new Class[]{View.class}, PayCashierDirectFreePayTipsDialogLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayCashierDirectFreePayTipsDialogLayoutBinding) proxy.result;
        }
        // Explicit guard, because casting null would succeed and yield a binding with null fields;
        // this fails with a NullPointerException naming the parameter instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        LinearLayout contentLayout = (LinearLayout) rootView;

        return new PayCashierDirectFreePayTipsDialogLayoutBinding((LinearLayout) rootView, contentLayout);
    }

}
