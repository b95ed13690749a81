/*
 * Binds the forget card number dialog layout, a LinearLayout root holding a close icon, title,
 * message, confirm text, logo and footer, to typed fields. Callers get an instance from bind,
 * either directly or through the inflate methods, which inflate the dialog layout and then call
 * bind. bind checks six children by id in a fixed order and throws on the first missing one, and
 * only after all six are found does it call the private constructor. Each public method except
 * getRootLayout first lets PatchProxy answer and runs its own body only when that result does not
 * report isSupported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardForgetCardNumberDialogBinding implements ViewBinding {
    /**
     * Static hook shared by all PatchProxy.proxy calls here; getRoot passes this and false, the
     * static factories null and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView footerText;

    private BankCardForgetCardNumberDialogBinding(@NonNull LinearLayout rootLayout,
                                                  @NonNull ImageView closeIcon,
                                                  @NonNull TextView titleText,
                                                  @NonNull TextView messageText,
                                                  @NonNull TextView confirmText,
                                                  @NonNull ImageView logoImage,
                                                  @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmText = confirmText;
        this.logoImage = logoImage;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A proxied result replaces the stored root; otherwise getRootLayout returns it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 208, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static BankCardForgetCardNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 205,
                new Class[]{LayoutInflater.class}, BankCardForgetCardNumberDialogBinding.class);
        if (result.isSupported) {
            return (BankCardForgetCardNumberDialogBinding) result.result;
        }
        // Delegates with a null parent and no attach, leaving the caller to place the detached
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankCardForgetCardNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 206, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                BankCardForgetCardNumberDialogBinding.class);
        if (result.isSupported) {
            return (BankCardForgetCardNumberDialogBinding) result.result;
        }
        // attachToRoot false keeps the root unattached here while a non-null parent can still
        // supply its layout params.
        View root = inflater.inflate(ResourceIds.bank_card_forget_card_number_dialog,
                parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException;
        // attaching precedes bind, so a missing view is reported with the root already added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankCardForgetCardNumberDialogBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 207,
                new Class[]{View.class}, BankCardForgetCardNumberDialogBinding.class);
        if (result.isSupported) {
            return (BankCardForgetCardNumberDialogBinding) result.result;
        }
        // Holds the last id tried, so after a break it identifies the first view not found.
        int id;
        // A null lookup breaks out of this labeled block to the exception below; a wrong view type
        // throws ClassCastException at its cast instead.
        missingId: {
            id = ViewResourceIds.forget_card_close_icon;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) break missingId;

            id = ViewResourceIds.forget_card_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewResourceIds.forget_card_message_text;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;

            id = ViewResourceIds.forget_card_confirm_text;
            TextView confirmText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) break missingId;

            id = ViewResourceIds.forget_card_logo_image;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) break missingId;

            id = ViewResourceIds.forget_card_footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;

            // rootView must be a LinearLayout, otherwise this cast throws ClassCastException even
            // after all six children were found.
            return new BankCardForgetCardNumberDialogBinding((LinearLayout) rootView,
                closeIcon, titleText, messageText, confirmText, logoImage, footerText);
        }
        // Only reached through a break: if the close icon and title are found but the message is
        // not, id is forget_card_message_text and the exception names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
