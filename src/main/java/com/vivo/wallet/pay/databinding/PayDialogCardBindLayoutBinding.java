/*
 * Binds the views of a dialog card whose LinearLayout root holds a header with an icon, title and
 * subtitle, plus an action area with its own text. inflate calls inflateWithRoot with no parent;
 * inflateWithRoot inflates PayLayoutIds.payDialogCardBindLayout and passes the result to bind,
 * which looks up six children by id before building the instance. A missing child makes bind
 * throw, and every public method first lets PatchProxy supply the result when it reports the call
 * as supported.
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

public final class PayDialogCardBindLayoutBinding implements ViewBinding {
    /**
     * Passed to each PatchProxy.proxy call below; public and static so it can be assigned from
     * outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Private, so instances come only from bind, after every child lookup has returned non-null.
     */
    private PayDialogCardBindLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView3) {
        this.rootLayout = linearLayout;
        this.headerLayout = relativeLayout;
        this.icon = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.actionLayout = relativeLayout2;
        this.actionText = textView3;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    public static PayDialogCardBindLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7324, new Class[]{LayoutInflater.class}, PayDialogCardBindLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayDialogCardBindLayoutBinding) proxy.result;
        }
        // Inflates with no parent and without attaching, so the returned root is detached.
        return inflateWithRoot(layoutInflater, null, false);
    }

    @NonNull
    public static PayDialogCardBindLayoutBinding inflateWithRoot(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7325, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayDialogCardBindLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayDialogCardBindLayoutBinding) proxy.result;
        }
        // attachToRoot stays false; the parent only shapes the root's layout parameters, and
        // attaching happens through addView when z is true.
        View inflate = layoutInflater.inflate(PayLayoutIds.payDialogCardBindLayout, viewGroup, false);
        // A true z with a null viewGroup throws a NullPointerException from addView.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayDialogCardBindLayoutBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7326, new Class[]{View.class}, PayDialogCardBindLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayDialogCardBindLayoutBinding) proxy.result;
        }
        // Lookups run header, icon, title, subtitle, action layout, action text; the first null
        // stops the chain, and i then names that id in the exception.
        int i = PayResourceIds.headerLayoutId;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (relativeLayout != null) {
            i = PayResourceIds.iconId;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = PayResourceIds.titleTextId;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    // The subtitle uses PayResourceIds.cardSubtitleTextId, a different constant
                    // from the subtitleTextId used by the common-way item binding.
                    i = PayResourceIds.cardSubtitleTextId;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = PayResourceIds.actionLayoutId;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout2 != null) {
                            i = PayResourceIds.actionTextId;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                // The root is cast to LinearLayout only after all six children are
                                // found; a root of another type throws a ClassCastException here.
                                return new PayDialogCardBindLayoutBinding((LinearLayout) view, relativeLayout, imageView, textView, textView2, relativeLayout2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the missing id in i into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7327, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Returns the private root through getRootLayout unless PatchProxy supplies the result.
        return getRootLayout();
    }
}
