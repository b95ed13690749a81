/*
 * Binds the row layout Layouts.card_bag_item_has_card_layout to nine typed child views plus its
 * LinearLayout root. inflate always inflates detached, optionally attaches to the parent, then
 * calls bind. bind resolves each child by ID in a fixed order and builds the binding only when all
 * nine are present. Each public entry first consults PatchProxy through the static
 * changeQuickRedirect and returns the proxy's result when isSupported is true.
 */
package com.vivo.wallet.nfc.databinding;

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
import com.vivo.wallet.nfc.view.OsDivider;
import com.vivo.wallet.resources.component.RoundImageView;

import wallet.face.res.Layouts;
import wallet.face.res.ViewIds;

public final class MelmeRaItemHasCardLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Shared across instances; every PatchProxy call in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final OsDivider divider;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final RoundImageView roundImageView;

    @NonNull
    public final RelativeLayout cardLayout;

    private MelmeRaItemHasCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView roundImageView, @NonNull OsDivider divider, @NonNull RelativeLayout cardLayout, @NonNull ImageView iconView, @NonNull ImageView logoView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull LinearLayout contentLayout, @NonNull RelativeLayout footerLayout) {
        this.rootView = rootView;
        this.roundImageView = roundImageView;
        this.divider = divider;
        this.cardLayout = cardLayout;
        this.iconView = iconView;
        this.logoView = logoView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6038, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Returns the same object as getRootLayout, widened to View for the ViewBinding interface.
        return getRootLayout();
    }

    @NonNull
    public static MelmeRaItemHasCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6035, new Class[]{LayoutInflater.class}, MelmeRaItemHasCardLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaItemHasCardLayoutBinding) proxy.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MelmeRaItemHasCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6036, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MelmeRaItemHasCardLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaItemHasCardLayoutBinding) proxy.result;
        }
        // Inflated with attach false and added by hand, so bind receives the row's own root rather
        // than the parent. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(Layouts.card_bag_item_has_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MelmeRaItemHasCardLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6037, new Class[]{View.class}, MelmeRaItemHasCardLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaItemHasCardLayoutBinding) proxy.result;
        }
        // id is reassigned before each lookup and the chain stops at the first null. A failed
        // lookup therefore leaves id on the first absent view: if iv_icon is missing, the later
        // views are never searched and the message names iv_icon.
        int id = ViewIds.iv_nfc_logo;
        // The cast assumes the view with this ID is a RoundImageView. A view of another class here
        // throws ClassCastException instead of the missing-view error.
        RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
        if (roundImageView != null) {
            id = ViewIds.item_divider;
            OsDivider osDivider = (OsDivider) ViewBindings.findChildViewById(rootView, id);
            if (osDivider != null) {
                id = ViewIds.rl_nfc_card;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (relativeLayout != null) {
                    id = ViewIds.iv_icon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = ViewIds.iv_logo;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageView2 != null) {
                            id = ViewIds.tv_item_title;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView != null) {
                                id = ViewIds.tv_item_subtitle;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView2 != null) {
                                    id = ViewIds.ll_content_layout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (linearLayout != null) {
                                        id = ViewIds.rl_footer_layout;
                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (relativeLayout2 != null) {
                                            // The root is cast to LinearLayout, so this binding
                                            // fits only a layout whose top element is a
                                            // LinearLayout.
                                            return new MelmeRaItemHasCardLayoutBinding((LinearLayout) rootView, roundImageView, osDivider, relativeLayout, imageView, imageView2, textView, textView2, linearLayout, relativeLayout2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id back into
        // its resource name for the message, and it throws itself if the id is not a known
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        // Typed accessor for the root, which spares callers the cast they would need on getRoot.
        return rootView;
    }
}
