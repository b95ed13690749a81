/*
 * Holds typed references to the views of one withdraw-way item layout: a RelativeLayout root plus
 * a divider, icon, title, text layout, radio button and subtitle. inflate inflates the item
 * resource, optionally adds it to a parent and hands the root to bind, which looks the six
 * children up by id and throws on the first one missing. Each method first asks PatchProxy.proxy
 * and returns its result instead of its own when the result is marked supported.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRedPacketWithdrawWayItemBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Not a separate child: bind passes the root view for this parameter too, so contentLayout and
     * rootLayout are the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout textLayout;
    /**
     * Typed as WalletRadioButton, so bind's cast fails with ClassCastException if the view under
     * withdrawWayRadioButton is of another class.
     */
    @NonNull
    public final WalletRadioButton radioButton;
    @NonNull
    public final TextView subtitleText;

    private PayRedPacketWithdrawWayItemBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout contentLayout, @NonNull WalletDivider divider, @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull LinearLayout textLayout, @NonNull WalletRadioButton radioButton, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.iconView = iconView;
        this.titleText = titleText;
        this.textLayout = textLayout;
        this.radioButton = radioButton;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static PayRedPacketWithdrawWayItemBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7410, new Class[]{View.class}, PayRedPacketWithdrawWayItemBinding.class);
        if (proxy.isSupported) {
            return (PayRedPacketWithdrawWayItemBinding) proxy.result;
        }
        // Unlike the lookups, this cast runs first, so a root that is not a RelativeLayout throws
        // ClassCastException before any child is checked.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // i is reassigned before each of the six lookups, so when one returns null it still holds
        // the id of the missing view for the exception below.
        int i = PayResourceIds.withdrawWayDivider;
        WalletDivider walletDivider = (WalletDivider) ViewBindings.findChildViewById(rootView, i);
        if (walletDivider != null) {
            i = PayResourceIds.withdrawWayIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (imageView != null) {
                i = PayResourceIds.withdrawWayTitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    i = PayResourceIds.withdrawWayTextLayout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                    if (linearLayout != null) {
                        i = PayResourceIds.withdrawWayRadioButton;
                        WalletRadioButton walletRadioButton = (WalletRadioButton) ViewBindings.findChildViewById(rootView, i);
                        if (walletRadioButton != null) {
                            i = PayResourceIds.withdrawWaySubtitle;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView2 != null) {
                                // The root is passed twice, filling both rootLayout and
                                // contentLayout.
                                return new PayRedPacketWithdrawWayItemBinding(relativeLayout, relativeLayout, walletDivider, imageView, textView, linearLayout, walletRadioButton, textView2);
                            }
                        }
                    }
                }
            }
        }
        // For example, if divider, icon, title and text layout exist but withdrawWayRadioButton
        // does not, i holds that id and the message names its resource; later missing views are
        // not reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static PayRedPacketWithdrawWayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7409, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRedPacketWithdrawWayItemBinding.class);
        if (proxy.isSupported) {
            return (PayRedPacketWithdrawWayItemBinding) proxy.result;
        }
        // With attachToRoot false the call returns the item's own root rather than parent, while a
        // non-null parent still supplies layout parameters for it.
        View inflate = inflater.inflate(PayResourceIds2.payRedPacketWithdrawWayItem, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayRedPacketWithdrawWayItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7408, new Class[]{LayoutInflater.class}, PayRedPacketWithdrawWayItemBinding.class);
        // Passes a null parent, so the item is left unattached and gets no layout parameters from
        // a container.
        return proxy.isSupported ? (PayRedPacketWithdrawWayItemBinding) proxy.result : inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Unless the hook supplies a view, this returns the same RelativeLayout as getRootLayout,
        // which is also contentLayout.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7411, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
