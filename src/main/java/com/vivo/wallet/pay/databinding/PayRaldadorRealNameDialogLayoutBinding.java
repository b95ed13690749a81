/*
 * Wraps the LinearLayout root of PayResourceIds2.payRaldadorRealNameDialogLayout with no child
 * lookups, so the binding exposes that same root through both getRootLayout and the public
 * linearLayout field. inflate calls inflateInto with no parent, inflateInto inflates the layout
 * and optionally attaches it, and bind only checks for null and casts. As in the sibling bindings,
 * every entry point first consults PatchProxy through the static changeQuickRedirect and returns a
 * supplied result when isSupported is set.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRaldadorRealNameDialogLayoutBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * bind passes the same view for both parameters, so rootLayout and linearLayout always point
     * to the same object.
     */
    private PayRaldadorRealNameDialogLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2) {
        this.rootLayout = linearLayout;
        this.linearLayout = linearLayout2;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7479, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }

    @NonNull
    public static PayRaldadorRealNameDialogLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7476, new Class[]{LayoutInflater.class}, PayRaldadorRealNameDialogLayoutBinding.class);
        return proxy.isSupported ? (PayRaldadorRealNameDialogLayoutBinding) proxy.result : inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static PayRaldadorRealNameDialogLayoutBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7477, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRaldadorRealNameDialogLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorRealNameDialogLayoutBinding) proxy.result;
        }
        // attachToRoot is false so the layout root itself is returned; with z true, it is then
        // added to viewGroup, which must not be null.
        View inflate = layoutInflater.inflate(PayResourceIds2.payRaldadorRealNameDialogLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayRaldadorRealNameDialogLayoutBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7478, new Class[]{View.class}, PayRaldadorRealNameDialogLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorRealNameDialogLayoutBinding) proxy.result;
        }
        // Because no children are looked up, the only requirements are that the view is non-null
        // and is a LinearLayout; a view of another class throws ClassCastException on the cast
        // below.
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new PayRaldadorRealNameDialogLayoutBinding(linearLayout, linearLayout);
        }
        // A null view ends here with the message rootView, rather than the missing-ID message used
        // by the bindings that look up children.
        throw new NullPointerException("rootView");
    }
}
