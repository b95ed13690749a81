/*
 * Holds typed references to a small layout whose LinearLayout root holds one required TextView.
 * inflate builds it from PayLayoutIds.payTextSwitchItemLayout and hands the tree to bind, which
 * fails with a NullPointerException if the text view is absent. getRoot and the static factories
 * first ask PatchProxy.proxy and return its result whenever that result reports isSupported.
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

public final class PayTextSwitchItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView labelText;

    /**
     * Handed to every PatchProxy.proxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PayTextSwitchItemLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // A supported proxy result replaces the root; otherwise the stored LinearLayout is
        // returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7459, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PayTextSwitchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7456, new Class[]{LayoutInflater.class}, PayTextSwitchItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayTextSwitchItemLayoutBinding) proxy.result;
        }
        // Uses a null parent and no attach, so the root has no container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayTextSwitchItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7457, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayTextSwitchItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayTextSwitchItemLayoutBinding) proxy.result;
        }
        // The parent supplies layout params only; attaching happens separately under the flag
        // below.
        View root = inflater.inflate(PayLayoutIds.payTextSwitchItemLayout, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes addView throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayTextSwitchItemLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7458, new Class[]{View.class}, PayTextSwitchItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayTextSwitchItemLayoutBinding) proxy.result;
        }
        // id holds the id of the missing view
        int id;
        // The single lookup either fills labelText or breaks here to the exception below.
        missingId: {
            // The id searched is PayResourceIds.switchItemText, even though the field it fills is
            // named labelText.
            TextView labelText = ViewBindings.findChildViewById(rootView, PayResourceIds.switchItemText);
            if (labelText == null) {
                id = PayResourceIds.switchItemText;
                break missingId;
            }

            // The root cast runs only after the lookup succeeds, so a non-LinearLayout root throws
            // ClassCastException at this point.
            return new PayTextSwitchItemLayoutBinding((LinearLayout) rootView, labelText);
        }
        // The missing id is turned into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
