/*
 * Wraps the inflated bank card bind result layout so callers reach its seven child views and the
 * root through typed fields instead of repeated lookups. Callers either pass an existing view to
 * bind or use one of the two inflate methods, which inflate the layout and then call bind. bind
 * looks the children up by id in a fixed order and throws on the first one it cannot find, and the
 * private constructor is called only after every lookup succeeded, so the fields of a returned
 * instance are non-null. Each public method except getRootLayout first offers its call to
 * PatchProxy and returns the proxied result when it reports isSupported, running its own body only
 * otherwise.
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

import com.tmall.ultraviewpager.UltraViewPager;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardBindResultActivityBinding implements ViewBinding {
    /**
     * Static hook handed to every PatchProxy.proxy call below; getRoot passes this and false with
     * it, while the static factories pass null and true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final UltraViewPager viewPager;

    @NonNull
    public final WalletButton confirmButton;

    @NonNull
    public final WalletToolBar toolBar;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final TextView resultTitle;

    @NonNull
    public final TextView resultMessage;

    private BankCardBindResultActivityBinding(@NonNull RelativeLayout rootLayout,
                                              @NonNull UltraViewPager viewPager,
                                              @NonNull TextView titleText,
                                              @NonNull WalletButton confirmButton,
                                              @NonNull WalletToolBar toolBar,
                                              @NonNull ImageView resultIcon,
                                              @NonNull TextView resultTitle,
                                              @NonNull TextView resultMessage) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.toolBar = toolBar;
        this.resultIcon = resultIcon;
        this.resultTitle = resultTitle;
        this.resultMessage = resultMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A proxied result replaces this method's answer; otherwise the stored root from
        // getRootLayout is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static BankCardBindResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 197,
                new Class[]{LayoutInflater.class}, BankCardBindResultActivityBinding.class);
        if (result.isSupported) {
            return (BankCardBindResultActivityBinding) result.result;
        }
        // Delegates with a null parent and no attach, so the returned root is detached and the
        // caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankCardBindResultActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 198, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                BankCardBindResultActivityBinding.class);
        if (result.isSupported) {
            return (BankCardBindResultActivityBinding) result.result;
        }
        // Passing false keeps the inflater from attaching the root, while a non-null parent still
        // lets it build the root's layout params; attaching is left to the step below.
        View root = inflater.inflate(ResourceIds.bank_card_bind_result_activity,
                parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException; since attaching happens before bind, a missing view is reported
        // after the root is already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankCardBindResultActivityBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 199,
                new Class[]{View.class}, BankCardBindResultActivityBinding.class);
        if (result.isSupported) {
            return (BankCardBindResultActivityBinding) result.result;
        }
        // Set before each lookup, so after a break it still holds the id of the first view that
        // was not found.
        int id;
        // Each null lookup breaks out of this labeled block to the exception below; a view that
        // exists but has another type fails earlier, with ClassCastException at its cast.
        missingId: {
            id = ViewResourceIds.bind_result_view_pager;
            UltraViewPager viewPager = (UltraViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;

            id = ViewResourceIds.bind_result_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewResourceIds.bind_result_confirm_button;
            WalletButton confirmButton = (WalletButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;

            id = ViewResourceIds.bind_result_tool_bar;
            WalletToolBar toolBar = (WalletToolBar) ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) break missingId;

            id = ViewResourceIds.bind_result_icon;
            ImageView resultIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (resultIcon == null) break missingId;

            id = ViewResourceIds.bind_result_title;
            TextView resultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resultTitle == null) break missingId;

            id = ViewResourceIds.bind_result_message;
            TextView resultMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resultMessage == null) break missingId;

            // rootView must itself be a RelativeLayout, otherwise this cast throws
            // ClassCastException even though all seven children were found.
            return new BankCardBindResultActivityBinding((RelativeLayout) rootView,
                viewPager, titleText, confirmButton, toolBar, resultIcon, resultTitle, resultMessage);
        }
        // Only reached through a break: if the pager, title text and button are found but the
        // toolbar is not, id is bind_result_tool_bar and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }
}
