/*
 * Binds the row layout Layouts.card_bag_other_item_layout, whose root is an ExposableLinearLayout,
 * to eleven typed fields: a switch button, two dividers, title, detail and extra text areas, and
 * an arrow. bind checks ten child IDs in sequence and builds the binding only when all are found.
 * inflate produces a detached root, optionally attaches it, then hands it to bind. Each public
 * method first calls PatchProxy with the static changeQuickRedirect and returns the proxy's result
 * when isSupported is set.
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

import com.torviria.widget.components.divider.VDivider;
import com.vivo.expose.view.ExposableLinearLayout;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.nfc.view.OsDivider;

import wallet.face.res.Layouts;
import wallet.face.res.ViewIds;

public final class MelmeRaOtherItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ExposableLinearLayout rootView;
    /**
     * Static, so every instance and every static entry point here reads the same value when
     * calling PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RelativeLayout rowLayout;

    @NonNull
    public final OsDivider bottomDivider;

    /**
     * Not looked up by ID: bind passes the root itself here, so containerLayout and getRootLayout
     * return the same object.
     */
    @NonNull
    public final ExposableLinearLayout containerLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final WalletMoveBoolButton switchButton;

    /**
     * Held as LinearLayout, so the view under ll_content_layout must be one or the cast in bind
     * fails.
     */
    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final LinearLayout extraLayout;

    /**
     * topDivider and bottomDivider have different classes, VDivider and OsDivider. bind casts each
     * to its own type, so swapping them in the layout breaks binding.
     */
    @NonNull
    public final VDivider topDivider;

    @NonNull
    public final TextView extraView;

    /**
     * Private: only bind constructs it, once every child view is confirmed non-null. The last
     * argument repeats rootView as the container.
     */
    private MelmeRaOtherItemLayoutBinding(@NonNull ExposableLinearLayout rootView, @NonNull WalletMoveBoolButton switchButton, @NonNull VDivider topDivider, @NonNull OsDivider bottomDivider, @NonNull RelativeLayout rowLayout, @NonNull TextView titleView, @NonNull LinearLayout detailLayout, @NonNull TextView detailView, @NonNull ImageView arrowView, @NonNull LinearLayout extraLayout, @NonNull TextView extraView, @NonNull ExposableLinearLayout containerLayout) {
        this.rootView = rootView;
        this.switchButton = switchButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.rowLayout = rowLayout;
        this.titleView = titleView;
        this.detailLayout = detailLayout;
        this.detailView = detailView;
        this.arrowView = arrowView;
        this.extraLayout = extraLayout;
        this.extraView = extraView;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6046, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Returns the root widened to View; it is the same instance as containerLayout.
        return getRootLayout();
    }

    @NonNull
    public static MelmeRaOtherItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6043, new Class[]{LayoutInflater.class}, MelmeRaOtherItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaOtherItemLayoutBinding) proxy.result;
        }
        // Shortcut for a detached root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MelmeRaOtherItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6044, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MelmeRaOtherItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaOtherItemLayoutBinding) proxy.result;
        }
        // Inflated detached, then added to parent only on request, so bind always receives the
        // row's own root. Passing attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(Layouts.card_bag_other_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MelmeRaOtherItemLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6045, new Class[]{View.class}, MelmeRaOtherItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (MelmeRaOtherItemLayoutBinding) proxy.result;
        }
        // id is overwritten before each lookup, so on the first miss it names the absent view. For
        // example, if tv_item_detail is missing, iv_detail_arrow and the rest are skipped and the
        // message reports tv_item_detail.
        int id = ViewIds.card_switch_btn;
        WalletMoveBoolButton walletMoveBoolButton = (WalletMoveBoolButton) ViewBindings.findChildViewById(rootView, id);
        if (walletMoveBoolButton != null) {
            id = ViewIds.divider_top;
            VDivider vDivider = (VDivider) ViewBindings.findChildViewById(rootView, id);
            if (vDivider != null) {
                id = ViewIds.divider_bottom;
                OsDivider osDivider = (OsDivider) ViewBindings.findChildViewById(rootView, id);
                if (osDivider != null) {
                    id = ViewIds.item_layout;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (relativeLayout != null) {
                        id = ViewIds.tv_other_item_title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            // This ID is also used by MelmeRaItemHasCardLayoutBinding. Lookup
                            // searches only below this root, so the two layouts do not clash.
                            id = ViewIds.ll_content_layout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout != null) {
                                id = ViewIds.tv_item_detail;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView2 != null) {
                                    id = ViewIds.iv_detail_arrow;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView != null) {
                                        id = ViewIds.extra_layout;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (linearLayout2 != null) {
                                            id = ViewIds.tv_extra_detail;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textView3 != null) {
                                                // rootView is cast to ExposableLinearLayout and
                                                // passed twice, once as the root and once as
                                                // containerLayout. A root of another class throws
                                                // ClassCastException here rather than the
                                                // missing-view error.
                                                return new MelmeRaOtherItemLayoutBinding((ExposableLinearLayout) rootView, walletMoveBoolButton, vDivider, osDivider, relativeLayout, textView, linearLayout, textView2, imageView, linearLayout2, textView3, (ExposableLinearLayout) rootView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message names the resource for the id
        // left by the failed step.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ExposableLinearLayout getRootLayout() {
        // Typed form of the root, returned with no PatchProxy check.
        return rootView;
    }
}
