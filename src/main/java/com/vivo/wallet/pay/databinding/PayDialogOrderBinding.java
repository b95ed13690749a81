/*
 * Binds the views of an order dialog whose LinearLayout root holds a PwdEditText, title and
 * subtitle texts, an icon, two PayDialogItemView rows, a bottom area with an arrow, and footer
 * texts. inflate delegates to inflateWithRoot, which inflates PayLayoutIds.payDialogOrder and
 * passes it to bind; bind looks up thirteen children in a fixed chain and throws naming the first
 * one missing. The root also serves as footerLayout, so both fields hold the same object. Every
 * public method first offers the call to PatchProxy and returns its result when it reports
 * support.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.vivo.wallet.pay.component.PayDialogItemView;
import com.vivo.wallet.resources.component.PwdEditText;

public final class PayDialogOrderBinding implements ViewBinding {
    /**
     * Passed to each PatchProxy.proxy call in this class; public and static so it can be assigned
     * from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final LinearLayout amountLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView footerSubtitleText;
    @NonNull
    public final TextView footerTitleText;
    @NonNull
    public final PayDialogItemView firstItemView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout methodLayout;
    @NonNull
    public final PwdEditText passwordEditText;
    /**
     * Private root exposed through getRootLayout and getRoot; bind stores this same object in
     * footerLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final PayDialogItemView secondItemView;
    /**
     * Held as a plain View because bind does not cast it, so any view type with separatorViewId is
     * accepted.
     */
    @NonNull
    public final View separatorView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Arguments follow bind's lookup order; bind passes the root as both the first and the twelfth
     * argument, which fills rootLayout and footerLayout.
     */
    private PayDialogOrderBinding(@NonNull LinearLayout linearLayout, @NonNull PwdEditText pwdEditText, @NonNull View view, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout3, @NonNull PayDialogItemView payDialogItemView, @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout4, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull PayDialogItemView payDialogItemView2) {
        this.rootLayout = linearLayout;
        this.passwordEditText = pwdEditText;
        this.separatorView = view;
        this.amountLayout = linearLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.iconImage = imageView;
        this.methodLayout = linearLayout3;
        this.firstItemView = payDialogItemView;
        this.bottomLayout = relativeLayout;
        this.arrowImage = imageView2;
        this.footerLayout = linearLayout4;
        this.footerTitleText = textView3;
        this.footerSubtitleText = textView4;
        this.secondItemView = payDialogItemView2;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    public static PayDialogOrderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7332, new Class[]{LayoutInflater.class}, PayDialogOrderBinding.class);
        if (proxy.isSupported) {
            return (PayDialogOrderBinding) proxy.result;
        }
        // No parent and no attaching: the root comes back detached with unresolved layout_
        // attributes.
        return inflateWithRoot(layoutInflater, null, false);
    }

    @NonNull
    public static PayDialogOrderBinding inflateWithRoot(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7333, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayDialogOrderBinding.class);
        if (proxy.isSupported) {
            return (PayDialogOrderBinding) proxy.result;
        }
        // attachToRoot is false, so viewGroup only shapes layout parameters; attaching happens in
        // addView below.
        View inflate = layoutInflater.inflate(PayLayoutIds.payDialogOrder, viewGroup, false);
        // When z is true, viewGroup must be non-null, or addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayDialogOrderBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7334, new Class[]{View.class}, PayDialogOrderBinding.class);
        if (proxy.isSupported) {
            return (PayDialogOrderBinding) proxy.result;
        }
        // Each step sets i before looking up, so the chain's first null leaves i on that id; for
        // example, a missing bottomLayoutId skips the arrow, footer and second-item lookups, and
        // the exception names PayResourceIds.bottomLayoutId.
        int i = PayResourceIds.passwordEditTextId;
        PwdEditText pwdEditText = (PwdEditText) ViewBindings.findChildViewById(view, i);
        if (pwdEditText != null) {
            i = PayResourceIds.separatorViewId;
            // Kept uncast, so the lookup only needs some view with this id to exist.
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                i = PayResourceIds.amountLayoutId;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = PayResourceIds.orderTitleTextId;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = PayResourceIds.orderSubtitleTextId;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = PayResourceIds.iconImageId;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = PayResourceIds.methodLayoutId;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout2 != null) {
                                    i = PayResourceIds.firstItemViewId;
                                    PayDialogItemView payDialogItemView = (PayDialogItemView) ViewBindings.findChildViewById(view, i);
                                    if (payDialogItemView != null) {
                                        i = PayResourceIds.bottomLayoutId;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                        if (relativeLayout != null) {
                                            i = PayResourceIds.arrowImageId;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView2 != null) {
                                                // The root is cast after ten successful lookups; a
                                                // root that is not a LinearLayout throws a
                                                // ClassCastException here.
                                                LinearLayout linearLayout3 = (LinearLayout) view;
                                                // footerTitleText is found by
                                                // PayResourceIds.messageTextId, the same constant
                                                // the fingerprint binding uses; the lookup is
                                                // limited to this view's descendants.
                                                i = PayResourceIds.messageTextId;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView3 != null) {
                                                    i = PayResourceIds.footerSubtitleTextId;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView4 != null) {
                                                        i = PayResourceIds.secondItemViewId;
                                                        PayDialogItemView payDialogItemView2 = (PayDialogItemView) ViewBindings.findChildViewById(view, i);
                                                        if (payDialogItemView2 != null) {
                                                            // linearLayout3, the root, is passed twice, becoming
                                                            // rootLayout and footerLayout; textView3 and
                                                            // textView4 become footerTitleText and
                                                            // footerSubtitleText.
                                                            return new PayDialogOrderBinding(linearLayout3, pwdEditText, findChildViewById, linearLayout, textView, textView2, imageView, linearLayout2, payDialogItemView, relativeLayout, imageView2, linearLayout3, textView3, textView4, payDialogItemView2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id held in i into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7335, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Returns the same object as getRootLayout unless the proxy reports support and supplies
        // the result.
        return getRootLayout();
    }
}
