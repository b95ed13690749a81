/*
 * Binds the views of a loading dialog layout to typed fields so callers can reach them without
 * repeated lookups. Callers get an instance from either inflate overload, which inflates the
 * layout and hands the result to bind, or from bind directly on a view that is already inflated.
 * bind looks up eight child views by ID and stops at the first one missing; getRoot then returns
 * the outer LinearLayout. Each of bind, both inflate overloads and getRoot first offers the call
 * to PatchProxy, and a supported patch result replaces the normal body.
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
import com.vivo.wallet.base.component.view.CommonLoadingView;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayCashierLoadingDialogLayoutBinding implements ViewBinding {
    // Hot-patch hook; when a patch is installed, PatchProxy redirects the calls below.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not looked up by ID: bind passes the root view for this field as well, so container and
     * rootLayout hold the same LinearLayout object.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final CommonLoadingView loadingView;
    @NonNull
    public final TextView messageText;
    /**
     * Private; reached through getRootLayout directly, or through getRoot when no patch intercepts
     * it.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind; the views are stored as given without checks,
     * relying on bind to have rejected any null lookup first.
     */
    private PayCashierLoadingDialogLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull CommonLoadingView commonLoadingView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout3, @NonNull ImageView imageView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootLayout = linearLayout;
        this.container = linearLayout2;
        this.titleText = textView;
        this.iconImage = imageView;
        this.loadingView = commonLoadingView;
        this.messageText = textView2;
        this.contentLayout = linearLayout3;
        this.closeImage = imageView2;
        this.hintText = textView3;
        this.footerText = textView4;
    }

    @NonNull
    public static PayCashierLoadingDialogLayoutBinding bind(@NonNull View view) {
        // Static method, so the proxy gets null as the receiver; when a patch supports this call
        // its result is returned and none of the lookups below run.
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7272, new Class[]{View.class}, PayCashierLoadingDialogLayoutBinding.class);
        if (patchProxyResultProxy.isSupported) {
            return (PayCashierLoadingDialogLayoutBinding) patchProxyResultProxy.result;
        }
        // The cast happens before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException rather than the missing-view error.
        LinearLayout linearLayout = (LinearLayout) view;
        // i is reassigned before each lookup, so it always holds the ID of the last view tried; if
        // the title and icon are found but the loading view is not, i equals
        // loadingDialogLoadingView when control falls through to the throw.
        int i = PayResourceIds.loadingDialogTitleText;
        // findChildViewById searches the descendants of view, not view itself, and yields null
        // when no descendant has the ID.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = PayResourceIds.loadingDialogIconImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = PayResourceIds.loadingDialogLoadingView;
                CommonLoadingView commonLoadingView = (CommonLoadingView) ViewBindings.findChildViewById(view, i);
                if (commonLoadingView != null) {
                    i = PayResourceIds.loadingDialogMessageText;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = PayResourceIds.loadingDialogContentLayout;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            i = PayResourceIds.loadingDialogCloseImage;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                i = PayResourceIds.loadingDialogHintText;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    i = PayResourceIds.loadingDialogFooterText;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView4 != null) {
                                        // The root appears twice in the arguments, first as
                                        // rootLayout and then as container.
                                        return new PayCashierLoadingDialogLayoutBinding(linearLayout, linearLayout, textView, imageView, commonLoadingView, textView2, linearLayout2, imageView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID held in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PayCashierLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the type array
        // records Boolean.TYPE to describe the signature.
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{inflater, viewGroup, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7271, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayCashierLoadingDialogLayoutBinding.class);
        if (patchProxyResultProxy.isSupported) {
            return (PayCashierLoadingDialogLayoutBinding) patchProxyResultProxy.result;
        }
        // Inflating with attach set to false but a parent given lets the parent supply layout
        // params while returning the inflated root itself, which is what bind needs; attaching
        // here would return the parent instead.
        View viewInflate = inflater.inflate(PayLayoutIds.payCashierLoadingDialogLayout, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static PayCashierLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7270, new Class[]{LayoutInflater.class}, PayCashierLoadingDialogLayoutBinding.class);
        // Without a patch, delegates with no parent and no attachment, so the inflated root gets
        // no layout params from a parent.
        return patchProxyResultProxy.isSupported ? (PayCashierLoadingDialogLayoutBinding) patchProxyResultProxy.result : inflate(inflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        // Unlike getRoot, this accessor does not go through PatchProxy.
        return this.rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7273, new Class[0], View.class);
        // Without a patch, falls back to getRootLayout, so both accessors return the same
        // LinearLayout.
        return patchProxyResultProxy.isSupported ? (View) patchProxyResultProxy.result : getRootLayout();
    }
}
