/*
 * Binds the bottom-sheet layout, a RelativeLayout root containing a VBottomSheet. inflate builds
 * the tree without attaching it, attaches it when asked, and passes the root to bind. bind
 * requires the sheet and otherwise throws NullPointerException naming its ID. The root fills both
 * rootView and contentLayout. getRoot, both inflate overloads and bind consult PatchProxy.proxy
 * first and return its result in place of the normal body when that result is marked supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.sheet.VBottomSheet;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * 底部弹出框布局
 */
public final class PayCommonSheetLayoutBinding implements ViewBinding {
    /**
     * Shared static passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same object as contentLayout, since bind passes the cast root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final VBottomSheet bottomSheet;

    /**
     * Not a looked-up child but the root itself, so changes made through it apply to the whole
     * inflated layout.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Private, so instances come only from bind, which supplies the root as both the first and
     * last argument.
     */
    private PayCommonSheetLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull VBottomSheet bottomSheet, @NonNull RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7319,
                new Class[0], View.class);
        return obj.isSupported ? (View) obj.result : getRootView();
    }

    @NonNull
    public static PayCommonSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the tree stays detached and the caller must add getRoot() to a
        // container.
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7316,
                new Class[]{LayoutInflater.class}, PayCommonSheetLayoutBinding.class);
        return obj.isSupported ? (PayCommonSheetLayoutBinding) obj.result :
                inflate(inflater, null, false);
    }

    @NonNull
    public static PayCommonSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent reaches the proxy boxed as a Byte of 1 or 0, while the declared type
        // remains boolean.class.
        PatchProxyResult obj = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7317,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayCommonSheetLayoutBinding.class);
        if (obj.isSupported) {
            return (PayCommonSheetLayoutBinding) obj.result;
        } else {
            // attach stays false so that inflate returns the layout root that bind casts; a
            // non-null parent still supplies layout parameters.
            View root = inflater.inflate(PayResourceIds2.payCommonSheetLayout, parent,
                    false);
            // Precondition: attaching with a null parent throws at addView.
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static PayCommonSheetLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7318,
                new Class[]{View.class}, PayCommonSheetLayoutBinding.class);
        if (obj.isSupported) {
            return (PayCommonSheetLayoutBinding) obj.result;
        } else {
            int id = PayResourceIds.bottomSheetId;
            VBottomSheet bottomSheet = (VBottomSheet) ViewBindings.findChildViewById(rootView, id);
            // The sheet is the only required child; its absence produces the resource name of
            // bottomSheetId in the message.
            if (bottomSheet == null) {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                // The root is cast only once the sheet has been found, so a root that is not a
                // RelativeLayout throws ClassCastException here rather than a missing-view error.
                RelativeLayout contentLayout = (RelativeLayout) rootView;
                return new PayCommonSheetLayoutBinding(
                        contentLayout, bottomSheet,
                        contentLayout
                );
            }
        }
    }
}
