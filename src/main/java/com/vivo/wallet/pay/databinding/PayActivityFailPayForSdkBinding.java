/*
 * Binds a layout with a LinearLayout root and three required children: an ImageView and two
 * TextViews for title and message. inflate calls inflateInto with no parent, inflateInto inflates
 * the layout, attaches it if asked and hands the root to bind. bind looks up icon, title and
 * message in that order and throws naming the first id it cannot find, so a binding exists only
 * when all three are present. Each public method first passes its call to PatchProxy.proxy and
 * returns the proxied result when isSupported is true.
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

public final class PayActivityFailPayForSdkBinding implements ViewBinding {
    /**
     * Passed as the redirect argument to each PatchProxy.proxy call in the class; nothing here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private; callers reach the root through getRootLayout as a LinearLayout or getRoot as a
     * View.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView iconView;

    @NonNull public final TextView titleView;

    @NonNull public final TextView messageView;

    private PayActivityFailPayForSdkBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView iconView,
            @NonNull TextView titleView,
            @NonNull TextView messageView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    /**
     * Returns the root without going through the proxy, unlike getRoot.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Proxy call for an instance method: this is the receiver, false the static flag, and View
        // the result type.
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        7203,
                        new Class[0],
                        View.class);
        if (proxiedResult.isSupported) {
            return (View) proxiedResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PayActivityFailPayForSdkBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {inflater},
                        null,
                        changeQuickRedirect,
                        true,
                        7200,
                        new Class[] {LayoutInflater.class},
                        PayActivityFailPayForSdkBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityFailPayForSdkBinding) proxiedResult.result;
        }
        // A null parent with attachToParent false gives a detached root the caller must add to a
        // hierarchy.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static PayActivityFailPayForSdkBinding inflateInto(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                        null,
                        changeQuickRedirect,
                        true,
                        7201,
                        new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class},
                        PayActivityFailPayForSdkBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityFailPayForSdkBinding) proxiedResult.result;
        }
        // Inflates without attaching so parent only contributes layout params; the separate
        // addView call below does the attaching.
        View root =
                inflater.inflate(
                        PayLayoutIds.payActivityFailPayForSdk,
                        parent,
                        false);
        // attachToParent true requires a non-null parent, since addView is invoked on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return PayActivityFailPayForSdkBinding.bind(root);
    }

    @NonNull
    public static PayActivityFailPayForSdkBinding bind(@NonNull View rootView) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {rootView},
                        null,
                        changeQuickRedirect,
                        true,
                        7202,
                        new Class[] {View.class},
                        PayActivityFailPayForSdkBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityFailPayForSdkBinding) proxiedResult.result;
        }

        // The id of the first view not found is reported below.
        int id;
        // The check order fixes what is reported: if both title and message are absent, the block
        // breaks at titleViewId, messageViewId is never looked up, and the message names the
        // title's id.
        missingId:
        {
            id = PayResourceIds.iconViewId;
            // A null result means no view under rootView carries the id; a view of another type
            // under it fails the generic assignment with ClassCastException.
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = PayResourceIds.titleViewId;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = PayResourceIds.messageViewId;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // Runs only when all three lookups succeeded; rootView must be a LinearLayout for this
            // cast to pass.
            return new PayActivityFailPayForSdkBinding(
                    (LinearLayout) rootView, iconView, titleView, messageView);
        }
        // Maps the id left by the break to its resource name so the exception names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
