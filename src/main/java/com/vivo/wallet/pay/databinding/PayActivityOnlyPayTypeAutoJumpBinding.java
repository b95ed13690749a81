/*
 * Binds a layout whose LinearLayout root is also exposed as contentLayout and which must contain
 * an ImageView and a TextView. inflate calls inflateInto with no parent, and inflateInto inflates
 * the layout, attaches it on request and passes the root to bind. bind casts the root first, then
 * finds the icon and the text by id and throws naming the first one missing. Each public method
 * first offers its call to PatchProxy.proxy and returns the proxied result when isSupported is
 * true.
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

public final class PayActivityOnlyPayTypeAutoJumpBinding implements ViewBinding {
    /**
     * Redirect argument for every PatchProxy.proxy call in the class; the class does not assign
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull private final LinearLayout rootView;

    /**
     * Holds the same object as the private rootView, giving public field access to the root as a
     * LinearLayout.
     */
    @NonNull public final LinearLayout contentLayout;

    @NonNull public final ImageView iconView;

    @NonNull public final TextView textView;

    private PayActivityOnlyPayTypeAutoJumpBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull ImageView iconView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.textView = textView;
    }

    /**
     * Returns the root without the proxy check that getRoot performs.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance proxy call: this is the receiver, false the static flag, with no arguments and
        // View as result type.
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        7207,
                        new Class[0],
                        View.class);
        if (proxiedResult.isSupported) {
            return (View) proxiedResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PayActivityOnlyPayTypeAutoJumpBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {inflater},
                        null,
                        changeQuickRedirect,
                        true,
                        7204,
                        new Class[] {LayoutInflater.class},
                        PayActivityOnlyPayTypeAutoJumpBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityOnlyPayTypeAutoJumpBinding) proxiedResult.result;
        }
        // Delegates with a null parent and attachToParent false, so the returned root is left
        // detached.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static PayActivityOnlyPayTypeAutoJumpBinding inflateInto(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                        null,
                        changeQuickRedirect,
                        true,
                        7205,
                        new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class},
                        PayActivityOnlyPayTypeAutoJumpBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityOnlyPayTypeAutoJumpBinding) proxiedResult.result;
        }
        // Inflating with attach false means parent only shapes layout params; attaching happens in
        // the addView call below.
        View root =
                inflater.inflate(
                        PayLayoutIds.payActivityOnlyPayTypeAutoJump,
                        parent,
                        false);
        // A true attachToParent with a null parent makes parent.addView throw
        // NullPointerException, so pass a parent whenever attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return PayActivityOnlyPayTypeAutoJumpBinding.bind(root);
    }

    @NonNull
    public static PayActivityOnlyPayTypeAutoJumpBinding bind(@NonNull View rootView) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {rootView},
                        null,
                        changeQuickRedirect,
                        true,
                        7206,
                        new Class[] {View.class},
                        PayActivityOnlyPayTypeAutoJumpBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityOnlyPayTypeAutoJumpBinding) proxiedResult.result;
        }

        // The root view doubles as the content layout.
        LinearLayout contentLayout = (LinearLayout) rootView;

        // Because the root is cast before any lookup, a root that is not a LinearLayout throws
        // ClassCastException before any id is checked; after that, id holds the lookup in
        // progress.
        int id;
        missingId:
        {
            // The icon is checked first: if both icon and text are absent, the block breaks here
            // and the message names autoJumpIconId, never autoJumpTextId.
            id = PayResourceIds.autoJumpIconId;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = PayResourceIds.autoJumpTextId;
            // A null result means no view under rootView has the text id; a non-TextView under it
            // fails the assignment with ClassCastException.
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // This second cast of rootView targets the same object and type as the contentLayout
            // cast above, which has already passed.
            return new PayActivityOnlyPayTypeAutoJumpBinding(
                    (LinearLayout) rootView, contentLayout, iconView, textView);
        }
        // Converts the id left by the break to its resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
