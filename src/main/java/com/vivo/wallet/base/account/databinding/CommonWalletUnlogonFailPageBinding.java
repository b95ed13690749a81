/*
 * Binds a RelativeLayout-rooted page with a title TextView and an ImageView, through three entry
 * points that chain inflate to inflateView to bind. inflateView inflates
 * AccountLayoutIds.common_wallet_unlogon_fail_page and may add it to a parent. bind looks up both
 * children by id and throws a NullPointerException naming the first one missing. Each method
 * except the constructor and getRootLayout first passes its call to PatchProxy.proxy with the
 * shared changeQuickRedirect, and returns that result when it reports isSupported.
 */
package com.vivo.wallet.base.account.databinding;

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
import com.vivo.wallet.base.account.AccountLayoutIds;
import com.vivo.wallet.base.account.ViewIds;

/**
 * A view binding class representing `common_wallet_unlogon_fail_page.xml`.
 */
public final class CommonWalletUnlogonFailPageBinding implements ViewBinding {

    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The source view which the binding class is wrapping.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Only bind calls this, after both lookups have succeeded, so none of the arguments is null.
     */
    private CommonWalletUnlogonFailPageBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        // Returns the field directly, without the PatchProxy check made in getRoot.
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the proxy result reports isSupported, its result is returned instead of the root
        // layout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2205, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    @NonNull
    public static CommonWalletUnlogonFailPageBinding inflate(
            @NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2202, new Class[]{LayoutInflater.class}, CommonWalletUnlogonFailPageBinding.class);
        if (result.isSupported) {
            return (CommonWalletUnlogonFailPageBinding) result.result;
        } else {
            // Uses a null parent and no attach, so the inflated root gets no parent layout params.
            return inflateView(inflater, null, false);
        }
    }

    @NonNull
    public static CommonWalletUnlogonFailPageBinding inflateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2203, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonWalletUnlogonFailPageBinding.class);
        if (result.isSupported) {
            return (CommonWalletUnlogonFailPageBinding) result.result;
        } else {
            // The view is inflated with attach set to false and then added by hand, so the parent
            // still supplies layout params and bind receives the root itself. Passing
            // attachToParent true with a null parent throws a NullPointerException at addView.
            View root = inflater.inflate(AccountLayoutIds.common_wallet_unlogon_fail_page, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static CommonWalletUnlogonFailPageBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2204, new Class[]{View.class}, CommonWalletUnlogonFailPageBinding.class);
        if (result.isSupported) {
            return (CommonWalletUnlogonFailPageBinding) result.result;
        } else {
            int id;
            // A failed lookup breaks out of this labelled block with id still set to the missing
            // view's id, which the code after the block uses in its message.
            missingId: {
                id = ViewIds.title_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                // Checked after title_text, so if both views are missing only title_text is
                // reported.
                id = ViewIds.icon_image;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage == null) {
                    break missingId;
                }

                // The root is cast only here, after both lookups. A root that is not a
                // RelativeLayout therefore throws ClassCastException only once both children are
                // found.
                return new CommonWalletUnlogonFailPageBinding((RelativeLayout) rootView, titleText,
                        iconImage);
            }
            // getResourceName converts the failing id into its full resource name. For example, a
            // missing title_text yields a message that ends with that resource's name rather than
            // its integer value.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
