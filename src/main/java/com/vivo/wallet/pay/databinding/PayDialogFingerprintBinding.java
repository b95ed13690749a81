/*
 * Binds a small dialog layout with a LinearLayout root holding a title and a message TextView,
 * inflated from PayLayoutIds.payDialogFingerprint. As in the other bindings here, inflate
 * delegates to inflateWithRoot, which delegates to bind, and bind throws if either text view is
 * missing. Each public method lets PatchProxy answer first whenever it reports the call as
 * supported.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayDialogFingerprintBinding implements ViewBinding {
    /**
     * Passed to each PatchProxy.proxy call in this class; public and static so it can be set from
     * outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    /**
     * The first TextView becomes titleText and the second messageText, matching bind's lookup
     * order.
     */
    private PayDialogFingerprintBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = linearLayout;
        this.titleText = textView;
        this.messageText = textView2;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    public static PayDialogFingerprintBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7328, new Class[]{LayoutInflater.class}, PayDialogFingerprintBinding.class);
        if (proxy.isSupported) {
            return (PayDialogFingerprintBinding) proxy.result;
        }
        // A null parent and false mean the root is returned detached and its layout_ attributes
        // are not resolved against a parent.
        return inflateWithRoot(layoutInflater, null, false);
    }

    @NonNull
    public static PayDialogFingerprintBinding inflateWithRoot(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7329, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayDialogFingerprintBinding.class);
        if (proxy.isSupported) {
            return (PayDialogFingerprintBinding) proxy.result;
        }
        // attachToRoot is false so attaching is done only by addView; when z is true viewGroup
        // must be non-null.
        View inflate = layoutInflater.inflate(PayLayoutIds.payDialogFingerprint, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayDialogFingerprintBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7330, new Class[]{View.class}, PayDialogFingerprintBinding.class);
        if (proxy.isSupported) {
            return (PayDialogFingerprintBinding) proxy.result;
        }
        // The title is looked up first via fingerprintTitleTextId; if it is missing, the message
        // lookup never runs and i still names the title id in the exception.
        int i = PayResourceIds.fingerprintTitleTextId;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = PayResourceIds.messageTextId;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                // The root is cast to LinearLayout here, so a root of another type fails with a
                // ClassCastException.
                return new PayDialogFingerprintBinding((LinearLayout) view, textView, textView2);
            }
        }
        // Reached only when a lookup returned null; i holds that missing view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7331, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Returns the stored root unless the proxy reports support and supplies the result.
        return getRootLayout();
    }
}
