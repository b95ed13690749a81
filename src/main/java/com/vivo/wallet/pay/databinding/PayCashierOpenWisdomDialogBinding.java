/*
 * Gives typed access to the views of a dialog layout whose root is a LinearLayout. Both inflate
 * overloads inflate that layout and pass the result to bind, which looks up the icon, title and
 * content views by ID and throws naming the first one missing; getRoot returns the root. Each of
 * bind, both inflate overloads and getRoot first offers the call to PatchProxy and returns its
 * result in place of the normal body when a patch supports it.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayCashierOpenWisdomDialogBinding implements ViewBinding {
    // Hot-patch hook; when a patch is installed, PatchProxy redirects the calls below.
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Not looked up by ID: bind passes the root view here, so footerLayout and rootLayout hold the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from field order: root, icon, title, content, then footer.
     */
    private PayCashierOpenWisdomDialogBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3) {
        this.rootLayout = linearLayout;
        this.iconImage = imageView;
        this.titleText = textView;
        this.contentLayout = linearLayout2;
        this.footerLayout = linearLayout3;
    }

    @NonNull
    public static PayCashierOpenWisdomDialogBinding bind(@NonNull View view) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7276, new Class[]{View.class}, PayCashierOpenWisdomDialogBinding.class);
        if (patchProxyResultProxy.isSupported) {
            return (PayCashierOpenWisdomDialogBinding) patchProxyResultProxy.result;
        }
        // i tracks the ID of the current lookup; if the icon and title resolve but the content
        // layout does not, the exception names openWisdomContentLayout.
        int i = PayResourceIds.openWisdomIconImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = PayResourceIds.openWisdomTitleText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = PayResourceIds.openWisdomContentLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    // The cast comes only after all three lookups succeed, so a missing child is
                    // reported before a root of the wrong type would throw ClassCastException.
                    LinearLayout linearLayout2 = (LinearLayout) view;
                    return new PayCashierOpenWisdomDialogBinding(linearLayout2, imageView, textView, linearLayout, linearLayout2);
                }
            }
        }
        // Reached only when a lookup returned null, with i still holding that lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PayCashierOpenWisdomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{inflater, viewGroup, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7275, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayCashierOpenWisdomDialogBinding.class);
        if (patchProxyResultProxy.isSupported) {
            return (PayCashierOpenWisdomDialogBinding) patchProxyResultProxy.result;
        }
        // The parent supplies layout params without attachment, so the inflated root itself, not
        // the parent, is returned and passed to bind.
        View viewInflate = inflater.inflate(PayLayoutIds.payCashierOpenWisdomDialog, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static PayCashierOpenWisdomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7274, new Class[]{LayoutInflater.class}, PayCashierOpenWisdomDialogBinding.class);
        // Without a patch, inflates with no parent and no attachment.
        return patchProxyResultProxy.isSupported ? (PayCashierOpenWisdomDialogBinding) patchProxyResultProxy.result : inflate(inflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7277, new Class[0], View.class);
        // Without a patch, returns the same LinearLayout as getRootLayout.
        return patchProxyResultProxy.isSupported ? (View) patchProxyResultProxy.result : getRootLayout();
    }
}
