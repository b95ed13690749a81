/*
 * Holds typed references to a cashier screen layout whose RelativeLayout root contains a required
 * FrameLayout. inflate builds the tree from PayLayoutIds.payTransActivityCashier and passes it to
 * bind, which looks up the frame and throws a NullPointerException naming its id if it is absent.
 * getRoot and the static factories first call PatchProxy.proxy and return its result whenever that
 * result reports isSupported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayTransActivityCashierBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * The same view object as rootLayout, because bind passes the cast root view for both.
     */
    @NonNull
    public final RelativeLayout overlayLayout;

    /**
     * Handed to every PatchProxy.proxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PayTransActivityCashierBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout contentFrame, @NonNull RelativeLayout overlayLayout) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.overlayLayout = overlayLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // A supported proxy result replaces the root; otherwise the stored RelativeLayout is
        // returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7463, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PayTransActivityCashierBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7460, new Class[]{LayoutInflater.class}, PayTransActivityCashierBinding.class);
        if (proxy.isSupported) {
            return (PayTransActivityCashierBinding) proxy.result;
        }
        // Delegates with a null parent and no attach, so the root gets no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayTransActivityCashierBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7461, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayTransActivityCashierBinding.class);
        if (proxy.isSupported) {
            return (PayTransActivityCashierBinding) proxy.result;
        }
        // The parent is used only to build layout params; attaching is left to the flag below so
        // the view is not added twice.
        View root = inflater.inflate(PayLayoutIds.payTransActivityCashier, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayTransActivityCashierBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7462, new Class[]{View.class}, PayTransActivityCashierBinding.class);
        if (proxy.isSupported) {
            return (PayTransActivityCashierBinding) proxy.result;
        }
        // id holds the id of the missing view
        int id;
        // The only child lookup is contentFrame; a null result breaks to the exception below.
        missingId: {
            // findChildViewById returns null when no view with this id is found, which the check
            // below relies on.
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, PayResourceIds.contentFrame);
            if (contentFrame == null) {
                id = PayResourceIds.contentFrame;
                break missingId;
            }

            // The cast happens only after the frame is found, so a root that is not a
            // RelativeLayout throws ClassCastException here rather than the missing-view
            // exception.
            RelativeLayout overlayLayout = (RelativeLayout) rootView;

            // The root view fills both the private root and overlayLayout.
            return new PayTransActivityCashierBinding((RelativeLayout) rootView, contentFrame, overlayLayout);
        }
        // For example, a missing frame gives id PayResourceIds.contentFrame, and its
        // package:type/entry resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
