/*
 * Binds the views of PayLayoutIds.payRaldadorRechargeResultFailLayout, a LinearLayout-rooted
 * screen with six required children, to typed final fields. Both inflate overloads end in bind,
 * which looks up each id in turn and builds the binding only when all six exist; otherwise it
 * throws with the first missing id's resource name. bind, both inflate overloads and getRoot first
 * consult PatchProxy with the shared changeQuickRedirect and return its result when it reports
 * isSupported.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayRaldadorRechargeResultFailBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final WalletGridLinearLayout gridLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ImageView resultImage;
    @NonNull
    public final WalletButton submitButton;
    @NonNull
    public final WalletToolBar toolBar;
    @NonNull
    public final TextView titleText;
    /**
     * This is rootView itself, cast to LinearLayout in bind rather than found by id, and exposed
     * through getRootLayout and getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Called only from bind once all six lookups succeed, so no field is ever null.
     */
    private PayRaldadorRechargeResultFailBinding(@NonNull LinearLayout rootLayout,
            @NonNull WalletGridLinearLayout gridLayout,
            @NonNull WalletToolBar toolBar,
            @NonNull WalletButton submitButton,
            @NonNull ImageView resultImage,
            @NonNull TextView titleText,
            @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.gridLayout = gridLayout;
        this.toolBar = toolBar;
        this.submitButton = submitButton;
        this.resultImage = resultImage;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    /**
     * Returns a binding for an inflated tree whose root is a LinearLayout, or throws a
     * NullPointerException naming the first absent id.
     */
    @NonNull
    public static PayRaldadorRechargeResultFailBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7486, new Class[]{View.class}, PayRaldadorRechargeResultFailBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorRechargeResultFailBinding) proxy.result;
        }
        // id is reassigned just before each lookup, so when a lookup returns null the nested ifs
        // fall through to the throw with id still naming that view.
        int id = PayResourceIds.failGridLayout;
        WalletGridLinearLayout gridLayout = (WalletGridLinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (gridLayout != null) {
            id = PayResourceIds.toolBar;
            WalletToolBar toolBar = (WalletToolBar) ViewBindings.findChildViewById(rootView, id);
            if (toolBar != null) {
                // Several field names differ from their ids: failButton fills submitButton,
                // failImage fills resultImage, failTitleText fills titleText, and failGridLayout
                // fills gridLayout.
                id = PayResourceIds.failButton;
                WalletButton submitButton = (WalletButton) ViewBindings.findChildViewById(rootView, id);
                if (submitButton != null) {
                    id = PayResourceIds.failImage;
                    ImageView resultImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (resultImage != null) {
                        id = PayResourceIds.failTitleText;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = PayResourceIds.messageText;
                            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (messageText != null) {
                                // Reached only when all six views exist. The cast requires the
                                // layout root to be a LinearLayout.
                                return new PayRaldadorRechargeResultFailBinding((LinearLayout) rootView, gridLayout, toolBar, submitButton, resultImage, titleText, messageText);
                            }
                        }
                    }
                }
            }
        }
        // Example: if toolBar is absent, id was set to PayResourceIds.toolBar just before that
        // lookup, so the message names it and the last four ids are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PayRaldadorRechargeResultFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7485, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRaldadorRechargeResultFailBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorRechargeResultFailBinding) proxy.result;
        }
        // Inflated unattached so the returned view is the layout root. It is then added to parent
        // only when attachToParent is true, and before bind runs.
        View root = inflater.inflate(PayLayoutIds.payRaldadorRechargeResultFailLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayRaldadorRechargeResultFailBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7484, new Class[]{LayoutInflater.class}, PayRaldadorRechargeResultFailBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorRechargeResultFailBinding) proxy.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7487, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
