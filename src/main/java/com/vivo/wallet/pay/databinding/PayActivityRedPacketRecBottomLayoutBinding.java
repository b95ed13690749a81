/*
 * Binds a layout whose root is a LinearLayout to that root plus two required children, a
 * WalletButton and an ImageView. Callers can inflate it alone through the inflate overloads, or
 * call bind on an existing view, as the home page binding does for its included bottom layout.
 * bind checks the two children in order and throws a NullPointerException naming the first one
 * missing, building the message inline instead of through a helper. Every public method first asks
 * PatchProxy for a result and returns it instead of its own body when the proxy reports it as
 * supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

/**
 * 红包底部布局，布局载入时采用 View Binding 技术
 */
public final class PayActivityRedPacketRecBottomLayoutBinding implements ViewBinding {

    /**
     * Shared by every PatchProxy.proxy call in this class; static methods pass null as the target
     * and getRoot passes this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final WalletButton actionButton;

    @NonNull
    public final ImageView iconImage;

    private PayActivityRedPacketRecBottomLayoutBinding(
            @NonNull LinearLayout rootLayoutLinearLayout,
            @NonNull LinearLayout contentLayoutLinearLayout,
            @NonNull WalletButton actionButtonWalletButton,
            @NonNull ImageView iconImageImageView) {
        this.rootLayout = rootLayoutLinearLayout;
        this.contentLayout = contentLayoutLinearLayout;
        this.actionButton = actionButtonWalletButton;
        this.iconImage = iconImageImageView;
    }

    @NonNull
    public static PayActivityRedPacketRecBottomLayoutBinding bind(@NonNull View view) {
        // When PatchProxy reports the call as supported, its result replaces the cast and both
        // lookups below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7218, new Class[]{View.class}, PayActivityRedPacketRecBottomLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketRecBottomLayoutBinding) proxy.result;
        }
        // The cast comes before either lookup, so a root that is not a LinearLayout throws a
        // ClassCastException before any missing child is reported.
        LinearLayout contentLayoutLinearLayout = (LinearLayout) view;
        int actionButtonId = PayResourceIds.recActionButtonId;
        int iconImageId = PayResourceIds.iconImageId;

        // The button is checked before the icon, so when both are missing the exception names only
        // the button id.
        WalletButton actionButtonWalletButton = ViewBindings.findChildViewById(view, actionButtonId);
        if (actionButtonWalletButton == null) {
            // Resolves the id to its resource name for the message, for example package:id/name,
            // and throws at once, so no binding is built.
            String name = view.getResources().getResourceName(actionButtonId);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        ImageView iconImageImageView = ViewBindings.findChildViewById(view, iconImageId);
        if (iconImageImageView == null) {
            String name = view.getResources().getResourceName(iconImageId);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        // The root appears twice because the constructor stores it both as rootLayout and as
        // contentLayout.
        return new PayActivityRedPacketRecBottomLayoutBinding(
                contentLayoutLinearLayout,
                contentLayoutLinearLayout,
                actionButtonWalletButton,
                iconImageImageView);
    }

    @NonNull
    public static PayActivityRedPacketRecBottomLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7216, new Class[]{LayoutInflater.class}, PayActivityRedPacketRecBottomLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketRecBottomLayoutBinding) proxy.result;
        }
        // Delegates with no parent and no attaching, so the inflated root is built without a
        // parent ViewGroup to generate its layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PayActivityRedPacketRecBottomLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7217, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayActivityRedPacketRecBottomLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketRecBottomLayoutBinding) proxy.result;
        }
        int layoutId = PayLayoutIds.redPacketRecBottomLayout;
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent, which bind then casts to LinearLayout.
        View root = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must not be null, because addView is called on
            // it directly.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Apart from the PatchProxy check, this returns the same object as getRootLayout, typed as
        // View as the ViewBinding interface requires.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7219, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
