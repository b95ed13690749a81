/*
 * Holds typed references to the views of one inflated red-packet reminder layout, created either
 * by inflate, which inflates the layout resource and hands its root to bind, or by calling bind on
 * an existing view. bind looks up five child views by resource id in a fixed order and gives up at
 * the first one that is absent, so a binding only exists when all of them were found. Every method
 * first asks PatchProxy.proxy with the static changeQuickRedirect field and, when the result is
 * marked supported, returns that result instead of running its own body.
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
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRedPacketReminderBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView reminderIcon;
    @NonNull
    public final WalletButton reminderSubscribeButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView messageText;
    /**
     * Not a separate child: bind passes the root view for this parameter as well, so this field
     * and rootLayout refer to the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout redPacketReminderLayout;
    @NonNull
    public final ImageView reminderCloseButton;

    /**
     * Parameters imageView, actionButton and footerLayout land in reminderIcon,
     * reminderSubscribeButton and redPacketReminderLayout, so callers must pass views in exactly
     * the order bind finds them.
     */
    private PayRedPacketReminderBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imageView, @NonNull WalletButton actionButton, @NonNull LinearLayout contentLayout, @NonNull TextView messageText, @NonNull RelativeLayout footerLayout, @NonNull ImageView reminderCloseButton) {
        this.rootLayout = rootLayout;
        this.reminderIcon = imageView;
        this.reminderSubscribeButton = actionButton;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.redPacketReminderLayout = footerLayout;
        this.reminderCloseButton = reminderCloseButton;
    }

    @NonNull
    public static PayRedPacketReminderBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7402, new Class[]{View.class}, PayRedPacketReminderBinding.class);
        if (proxy.isSupported) {
            return (PayRedPacketReminderBinding) proxy.result;
        }
        // i is reassigned before every lookup, so when a lookup returns null it still holds the id
        // of the view that was missing and the exception below can name it.
        int i = PayResourceIds.reminderImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = PayResourceIds.reminderActionButton;
            WalletButton walletButton = (WalletButton) ViewBindings.findChildViewById(rootView, i);
            if (walletButton != null) {
                i = PayResourceIds.reminderContentLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (linearLayout != null) {
                    i = PayResourceIds.reminderMessageText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView != null) {
                        i = PayResourceIds.reminderCloseButton;
                        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (closeButton != null) {
                            // The root is cast to RelativeLayout only after all five children were
                            // found, so a root of another type fails here with ClassCastException
                            // rather than with the missing-view message.
                            return new PayRedPacketReminderBinding((RelativeLayout) rootView, imageView, walletButton, linearLayout, textView, (RelativeLayout) rootView, closeButton);
                        }
                    }
                }
            }
        }
        // For example, if the icon, button and content layout exist but the message text does not,
        // i holds reminderMessageText and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static PayRedPacketReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7401, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRedPacketReminderBinding.class);
        if (proxy.isSupported) {
            return (PayRedPacketReminderBinding) proxy.result;
        }
        // With attachToRoot false the call returns the layout's own root instead of parent, while
        // a non-null parent still supplies layout parameters; attaching is then done by hand
        // below.
        View inflate = inflater.inflate(PayResourceIds2.payRedPacketReminder, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayRedPacketReminderBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7400, new Class[]{LayoutInflater.class}, PayRedPacketReminderBinding.class);
        return proxy.isSupported ? (PayRedPacketReminderBinding) proxy.result : inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7403, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
