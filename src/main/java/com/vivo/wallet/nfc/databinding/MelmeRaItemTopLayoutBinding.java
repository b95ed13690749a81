/*
 * Binds the top-section layout Layouts.card_bag_item_top_layout, with its progress bar, content
 * area and title. It can be inflated on its own. FragmentInstallNfcCardListBinding.bind also calls
 * bind directly on the view it finds under contain_card_top, so that view must itself be a
 * LinearLayout holding these three IDs. Every public method goes through PatchProxy first, using
 * the shared changeQuickRedirect.
 */
package com.vivo.wallet.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;

import wallet.face.res.Layouts;
import wallet.face.res.ViewIds;

public final class MelmeRaItemTopLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final WalletProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    /**
     * Only bind calls this, after confirming that all three child views exist.
     */
    private MelmeRaItemTopLayoutBinding(@NonNull LinearLayout rootView, @NonNull WalletProgressBar progressBar, @NonNull RelativeLayout contentLayout, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6042, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static MelmeRaItemTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6039, new Class[]{LayoutInflater.class}, MelmeRaItemTopLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaItemTopLayoutBinding) proxy.result;
        }
        // Same as calling the three-argument form with no parent; the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MelmeRaItemTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6040, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MelmeRaItemTopLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaItemTopLayoutBinding) proxy.result;
        }
        // Attaching is done separately after inflation, so root stays the inflated LinearLayout
        // rather than the parent. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(Layouts.card_bag_item_top_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MelmeRaItemTopLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6041, new Class[]{View.class}, MelmeRaItemTopLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaItemTopLayoutBinding) proxy.result;
        }
        // Lookups run in the order progress_bar, rl_content, tv_title and stop at the first miss,
        // where id still holds that ID. For example, if rl_content is absent, tv_title is never
        // searched and the message names rl_content.
        int id = ViewIds.progress_bar;
        WalletProgressBar walletProgressBar = (WalletProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (walletProgressBar != null) {
            id = ViewIds.rl_content;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout != null) {
                id = ViewIds.tv_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    // Casting rootView to LinearLayout means the view passed in, including the one
                    // from the list screen, must be a LinearLayout.
                    return new MelmeRaItemTopLayoutBinding((LinearLayout) rootView, walletProgressBar, relativeLayout, textView);
                }
            }
        }
        // The exception type is NullPointerException, so callers that handle missing-view errors
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }
}
