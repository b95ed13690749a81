/*
 * Binds one protocol dialog item layout: a LinearLayout root holding a single required TextView.
 * inflate calls inflateWithParent with no parent; that method inflates the view detached, adds it
 * to the parent if asked and then calls bind. bind returns a new instance only when the text view
 * is found and otherwise throws, naming the missing id. Each method first checks PatchProxy with
 * changeQuickRedirect and returns its result when supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

public final class BankCardUerProtocolDialogItemBinding implements ViewBinding {

    /**
     * Redirect consulted by every method through PatchProxy.proxy before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Found by protocolItemText in bind; never null once bind has returned.
     */
    @NonNull
    public final TextView textView;

    private BankCardUerProtocolDialogItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static BankCardUerProtocolDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 289, new Class[]{LayoutInflater.class}, BankCardUerProtocolDialogItemBinding.class);
        return proxy.isSupported ? (BankCardUerProtocolDialogItemBinding) proxy.result : inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BankCardUerProtocolDialogItemBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 290, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardUerProtocolDialogItemBinding.class);
        if (proxy.isSupported) {
            return (BankCardUerProtocolDialogItemBinding) proxy.result;
        }
        // Inflates without attaching, so a parent only supplies layout params; with attachToParent
        // true, parent must be non-null for addView.
        View view = inflater.inflate(ResourceIds.bankCardUerProtocolDialogItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BankCardUerProtocolDialogItemBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 291, new Class[]{View.class}, BankCardUerProtocolDialogItemBinding.class);
        if (proxy.isSupported) {
            return (BankCardUerProtocolDialogItemBinding) proxy.result;
        }
        int id2 = ViewResourceIds.protocolItemText;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id2);
        if (textView != null) {
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new BankCardUerProtocolDialogItemBinding((LinearLayout) rootView, textView);
        }
        // Reached only when the text view is absent; the message carries the resource name of
        // protocolItemText.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 292, new Class[0], View.class);
        // Returns the LinearLayout root widened to View unless the patch proxy supplies a result.
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
