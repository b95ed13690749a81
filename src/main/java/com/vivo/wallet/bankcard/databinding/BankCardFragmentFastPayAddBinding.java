/*
 * Binds the fast pay add fragment layout to typed fields: an icon, title, subtitle, two card rows,
 * and a nested binding for an included security scan layout, all under a WalletGridRelativeLayout
 * root. Callers get an instance from bind, directly or through the inflate methods, which inflate
 * the layout and then call bind. bind checks six children by id in a fixed order, throws on the
 * first missing one, and hands the last found view to BankCardSecurityScanLayoutBinding.bind
 * before building the instance. Each public method except getRootLayout first lets PatchProxy
 * answer and runs its own body only when that result does not report isSupported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridRelativeLayout;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardFragmentFastPayAddBinding implements ViewBinding {
    /**
     * Static hook passed to every PatchProxy.proxy call here; getRoot passes this and false, the
     * static factories null and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final WalletGridRelativeLayout rootLayout;

    /**
     * Holds a binding object rather than a view: bind builds it from the view found under
     * fast_pay_add_security_scan_layout.
     */
    @NonNull
    public final BankCardSecurityScanLayoutBinding securityScanLayout;

    @NonNull
    public final RelativeLayout secondCard;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RelativeLayout firstCard;

    /**
     * Parameter order differs from field declaration order, so a new view must be added at
     * matching positions here and in the call at the end of bind.
     */
    private BankCardFragmentFastPayAddBinding(@NonNull WalletGridRelativeLayout rootLayout,
                                              @NonNull ImageView iconImage,
                                              @NonNull TextView titleText,
                                              @NonNull TextView subtitleText,
                                              @NonNull RelativeLayout firstCard,
                                              @NonNull RelativeLayout secondCard,
                                              @NonNull BankCardSecurityScanLayoutBinding securityScanLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.securityScanLayout = securityScanLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A proxied result replaces the stored root; otherwise getRootLayout returns it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static BankCardFragmentFastPayAddBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 209,
                new Class[]{LayoutInflater.class}, BankCardFragmentFastPayAddBinding.class);
        if (result.isSupported) {
            return (BankCardFragmentFastPayAddBinding) result.result;
        }
        // Delegates with a null parent and no attach, so the caller must place the detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankCardFragmentFastPayAddBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 210, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                BankCardFragmentFastPayAddBinding.class);
        if (result.isSupported) {
            return (BankCardFragmentFastPayAddBinding) result.result;
        }
        // With attachToRoot false the root is not attached here, while a non-null parent can still
        // provide its layout params.
        View root = inflater.inflate(ResourceIds.bank_card_fragment_fast_pay_add,
                parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException;
        // attaching comes before bind, so a missing-view failure leaves the root already in
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankCardFragmentFastPayAddBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 211,
                new Class[]{View.class}, BankCardFragmentFastPayAddBinding.class);
        if (result.isSupported) {
            return (BankCardFragmentFastPayAddBinding) result.result;
        }
        // Set before each lookup, so after a break it names the first view not found.
        int id;
        // A null lookup breaks out of this labeled block to the exception below; a view of the
        // wrong type throws ClassCastException at its cast instead.
        missingId: {
            id = ViewResourceIds.fast_pay_add_icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = ViewResourceIds.fast_pay_add_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewResourceIds.fast_pay_add_subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;

            id = ViewResourceIds.fast_pay_add_first_card;
            RelativeLayout firstCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) break missingId;

            id = ViewResourceIds.fast_pay_add_second_card;
            RelativeLayout secondCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) break missingId;

            id = ViewResourceIds.fast_pay_add_security_scan_layout;
            // Kept as a plain View with no cast, since only the nested binding below needs the
            // included layout's structure.
            View securityScanLayout = ViewBindings.findChildViewById(rootView, id);
            if (securityScanLayout == null) break missingId;

            // Any exception this nested bind throws leaves the method directly and bypasses the
            // missing-id message below.
            BankCardSecurityScanLayoutBinding binding = BankCardSecurityScanLayoutBinding.bind(securityScanLayout);

            // rootView must be a WalletGridRelativeLayout, otherwise this cast throws
            // ClassCastException after every child lookup succeeded.
            return new BankCardFragmentFastPayAddBinding((WalletGridRelativeLayout) rootView,
                iconImage, titleText, subtitleText, firstCard, secondCard, binding);
        }
        // Only reached through a break: if the two card rows are found but the scan layout is not,
        // id is fast_pay_add_security_scan_layout and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public WalletGridRelativeLayout getRootLayout() {
        return rootLayout;
    }
}
