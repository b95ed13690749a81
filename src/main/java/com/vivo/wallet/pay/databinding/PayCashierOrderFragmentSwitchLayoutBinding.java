/*
 * Wraps a view that is already inflated and exposes the switch row inside it as typed fields. No
 * inflate methods exist here, so callers inflate the layout elsewhere and call bind on the
 * resulting view; bind resolves four children by ID and throws naming the first one missing. Only
 * bind is offered to PatchProxy first; getRoot returns the stored view directly.
 */
package com.vivo.wallet.pay.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayCashierOrderFragmentSwitchLayoutBinding implements ViewBinding {
    // Hot-patch hook; when a patch is installed, PatchProxy redirects the calls below.
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final WalletMoveBoolButton switchButton;
    @NonNull
    public final RelativeLayout switchLayout;
    /**
     * Kept as a plain View: bind never casts its argument, so any view whose descendants carry the
     * four IDs is accepted.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView titleText;

    private PayCashierOrderFragmentSwitchLayoutBinding(@NonNull View view, @NonNull WalletMoveBoolButton walletMoveBoolButton, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = view;
        this.switchButton = walletMoveBoolButton;
        this.switchLayout = relativeLayout;
        this.titleText = textView;
        this.descriptionText = textView2;
    }

    @NonNull
    public static PayCashierOrderFragmentSwitchLayoutBinding bind(@NonNull View view) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7279, new Class[]{View.class}, PayCashierOrderFragmentSwitchLayoutBinding.class);
        if (patchProxyResultProxy.isSupported) {
            return (PayCashierOrderFragmentSwitchLayoutBinding) patchProxyResultProxy.result;
        }
        // i holds the ID of the current lookup; if the button and layout resolve but the title
        // does not, the exception names orderSwitchTitleText.
        int i = PayResourceIds.orderSwitchButton;
        WalletMoveBoolButton walletMoveBoolButton = (WalletMoveBoolButton) ViewBindings.findChildViewById(view, i);
        if (walletMoveBoolButton != null) {
            i = PayResourceIds.orderSwitchLayout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
            if (relativeLayout != null) {
                i = PayResourceIds.orderSwitchTitleText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = PayResourceIds.orderSwitchDescriptionText;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        // The argument view is stored unchanged as the root.
                        return new PayCashierOrderFragmentSwitchLayoutBinding(view, walletMoveBoolButton, relativeLayout, textView, textView2);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the ID in i into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Not routed through PatchProxy, unlike bind.
        return this.rootView;
    }
}
