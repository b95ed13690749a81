/*
 * Gives typed access to the views of a finger setting item layout: title, summary, status text,
 * arrow icon, divider, a text next to a switch, and their containers. Callers obtain an instance
 * from bind, either directly or through the inflate methods, which inflate the item layout and
 * then call bind. bind looks up ten children by id in a fixed order and throws on the first
 * missing one, and it uses the root view itself for both rootLayout and fingerRow, so those two
 * fields refer to the same object. Each public method except getRootLayout may be answered by
 * PatchProxy instead of running its own body.
 */
package com.vivo.wallet.bankcard.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardFingerSettingItemBinding implements ViewBinding {
    /**
     * Static hook passed to every PatchProxy.proxy call; getRoot passes this and false with it,
     * the static factories null and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same object as fingerRow; bind casts rootView once and passes that reference for both.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final WalletDivider divider;

    @NonNull
    public final LinearLayout summaryContainer;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView arrowIcon;

    /**
     * Not a child lookup: bind stores the root view here, so anything set through fingerRow
     * applies to the whole item.
     */
    @NonNull
    public final RelativeLayout fingerRow;

    @NonNull
    public final TextView fingerText;

    @NonNull
    public final WalletMoveBoolButton switchButton;

    @NonNull
    public final LinearLayout switchContainer;

    private BankCardFingerSettingItemBinding(@NonNull RelativeLayout rootLayout,
                                             @NonNull TextView titleText,
                                             @NonNull LinearLayout titleContainer,
                                             @NonNull TextView summaryText,
                                             @NonNull WalletDivider divider,
                                             @NonNull LinearLayout summaryContainer,
                                             @NonNull TextView statusText,
                                             @NonNull ImageView arrowIcon,
                                             @NonNull RelativeLayout fingerRow,
                                             @NonNull TextView fingerText,
                                             @NonNull WalletMoveBoolButton switchButton,
                                             @NonNull LinearLayout switchContainer) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.titleContainer = titleContainer;
        this.summaryText = summaryText;
        this.divider = divider;
        this.summaryContainer = summaryContainer;
        this.statusText = statusText;
        this.arrowIcon = arrowIcon;
        this.fingerRow = fingerRow;
        this.fingerText = fingerText;
        this.switchButton = switchButton;
        this.switchContainer = switchContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A proxied result replaces the stored root; otherwise getRootLayout supplies it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 204, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static BankCardFingerSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 201,
                new Class[]{LayoutInflater.class}, BankCardFingerSettingItemBinding.class);
        if (result.isSupported) {
            return (BankCardFingerSettingItemBinding) result.result;
        }
        // Delegates with a null parent and no attach, so the root comes back detached and the
        // caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankCardFingerSettingItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // The boolean travels to the proxy boxed as a Byte, 1 for true and 0 for false, while the
        // Class array still names boolean.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 202, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                BankCardFingerSettingItemBinding.class);
        if (result.isSupported) {
            return (BankCardFingerSettingItemBinding) result.result;
        }
        // With attachToRoot false the inflater can still take layout params from a non-null
        // parent, but attaching is decided separately below.
        View root = inflater.inflate(ResourceIds.bank_card_finger_setting_item,
                parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException; attach comes before bind, so a later missing-view exception leaves
        // the root already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankCardFingerSettingItemBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 203,
                new Class[]{View.class}, BankCardFingerSettingItemBinding.class);
        if (result.isSupported) {
            return (BankCardFingerSettingItemBinding) result.result;
        }
        // Updated before each lookup, so after a break it names the first view that was not found.
        int id;
        // Every null lookup breaks out of this labeled block to the exception below; a view found
        // with the wrong type throws ClassCastException at its cast instead.
        missingId: {
            id = ViewResourceIds.finger_setting_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewResourceIds.finger_setting_title_container;
            LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) break missingId;

            id = ViewResourceIds.finger_setting_summary_text;
            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) break missingId;

            id = ViewResourceIds.finger_setting_divider;
            WalletDivider divider = (WalletDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;

            id = ViewResourceIds.finger_setting_summary_container;
            LinearLayout summaryContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (summaryContainer == null) break missingId;

            id = ViewResourceIds.finger_setting_status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;

            id = ViewResourceIds.finger_setting_arrow_icon;
            ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) break missingId;

            // The root view itself is the finger row
            RelativeLayout fingerRow = (RelativeLayout) rootView;
            // fingerRow is taken from the root above without a lookup or null check; if rootView
            // is not a RelativeLayout, that cast throws ClassCastException after the first seven
            // lookups succeeded and before this one runs.
            id = ViewResourceIds.finger_setting_finger_text;
            TextView fingerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fingerText == null) break missingId;

            id = ViewResourceIds.finger_setting_switch_button;
            WalletMoveBoolButton switchButton = (WalletMoveBoolButton) ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) break missingId;

            id = ViewResourceIds.finger_setting_switch_container;
            LinearLayout switchContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (switchContainer == null) break missingId;

            // fingerRow fills both the root parameter and the fingerRow parameter, which is how
            // the two fields end up identical.
            return new BankCardFingerSettingItemBinding(fingerRow, titleText,
                titleContainer, summaryText, divider, summaryContainer, statusText, arrowIcon,
                fingerRow, fingerText, switchButton, switchContainer);
        }
        // Only reached through a break: if the first seven views are found but fingerText is not,
        // the message names finger_setting_finger_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Typed access to the root without the proxy check that getRoot performs.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }
}
