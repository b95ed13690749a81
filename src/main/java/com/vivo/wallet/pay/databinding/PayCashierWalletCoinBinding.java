/*
 * Binds the cashier wallet-coin layout to typed view references. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, and hands the root to bind. bind
 * looks up each required child by ID, in a fixed order, and builds the immutable holder. getRoot,
 * both inflate overloads and bind each call PatchProxy.proxy first; when that result is marked
 * supported, they return it and skip their normal body. The root NestedScrollView is stored twice,
 * as rootView and as scrollView, and a missing child makes bind throw NullPointerException naming
 * that resource.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * 收银台钱包币布局
 */
public final class PayCashierWalletCoinBinding implements ViewBinding {
    /**
     * Shared static passed to every PatchProxy.proxy call in this class, so all four proxied
     * methods consult the same object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the inflated tree; bind passes the same NestedScrollView here and as scrollView, so
     * both fields refer to one view.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final WalletRadioButton firstRadioButton;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final WalletRadioButton secondRadioButton;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView thirdText;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found. The parameter order differs from the field declaration order, so any added view must
     * go in the matching position of the bind call.
     */
    private PayCashierWalletCoinBinding(@NonNull NestedScrollView rootView,
            @NonNull NestedScrollView scrollView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull RelativeLayout firstLayout, @NonNull WalletRadioButton firstRadioButton,
            @NonNull TextView fourthText, @NonNull RelativeLayout secondLayout,
            @NonNull WalletRadioButton secondRadioButton) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstLayout = firstLayout;
        this.firstRadioButton = firstRadioButton;
        this.fourthText = fourthText;
        this.secondLayout = secondLayout;
        this.secondRadioButton = secondRadioButton;
    }

    /**
     * Returns the root with its concrete NestedScrollView type; getRoot widens it to View for the
     * ViewBinding interface.
     */
    @NonNull
    public NestedScrollView getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If the proxy reports a supported result, that View is returned instead of the stored
        // root.
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7307,
                new Class[0], View.class);
        return obj.isSupported ? (View) obj.result : getRootView();
    }

    @NonNull
    public static PayCashierWalletCoinBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the tree is inflated detached; the caller
        // must add getRoot() to a container itself.
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7304,
                new Class[]{LayoutInflater.class}, PayCashierWalletCoinBinding.class);
        return obj.isSupported ? (PayCashierWalletCoinBinding) obj.result : inflate(inflater, null,
                false);
    }

    @NonNull
    public static PayCashierWalletCoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte holding 1 or 0 for the proxy's argument array, while the
        // declared parameter type stays boolean.class.
        PatchProxyResult obj = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7305,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayCashierWalletCoinBinding.class);
        if (obj.isSupported) {
            return (PayCashierWalletCoinBinding) obj.result;
        } else {
            // Inflating with attach set to false still lets a non-null parent supply layout
            // parameters. It also makes inflate return the layout root rather than the parent,
            // which bind needs.
            View root = inflater.inflate(PayResourceIds2.payCashierWalletCoin, parent,
                    false);
            // Precondition: when attachToParent is true, parent must be non-null or addView throws
            // here.
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static PayCashierWalletCoinBinding bind(@NonNull View rootView) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7306,
                new Class[]{View.class}, PayCashierWalletCoinBinding.class);
        if (obj.isSupported) {
            return (PayCashierWalletCoinBinding) obj.result;
        } else {
            // The cast assumes the layout root is a NestedScrollView; any other root throws
            // ClassCastException before any lookup runs.
            NestedScrollView nestedScrollView = (NestedScrollView) rootView;
            // id is reassigned before each lookup, so after a failed lookup it still holds the ID
            // of the view that was missing, for the error message.
            int id = PayResourceIds.firstTextId;
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
            // The lookups nest in a fixed order and the first null ends the chain. If both
            // secondText and fourthText are absent, only secondText is reported.
            if (firstText != null) {
                id = PayResourceIds.secondTextId;
                TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    id = PayResourceIds.thirdTextId;
                    TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (thirdText != null) {
                        id = PayResourceIds.firstLayoutId;
                        RelativeLayout firstLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (firstLayout != null) {
                            id = PayResourceIds.firstRadioButtonId;
                            WalletRadioButton firstRadioButton =
                                    (WalletRadioButton) ViewBindings.findChildViewById(rootView, id);
                            if (firstRadioButton != null) {
                                id = PayResourceIds.fourthTextId;
                                TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (fourthText != null) {
                                    id = PayResourceIds.secondLayoutId;
                                    RelativeLayout secondLayout =
                                            (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (secondLayout != null) {
                                        id = PayResourceIds.secondRadioButtonId;
                                        WalletRadioButton secondRadioButton =
                                                (WalletRadioButton) ViewBindings.findChildViewById(rootView, id);
                                        if (secondRadioButton != null) {
                                            // Reached only when all eight children were found; the
                                            // root is passed twice, filling both rootView and
                                            // scrollView.
                                            return new PayCashierWalletCoinBinding(
                                                    nestedScrollView, nestedScrollView,
                                                    firstText,
                                                    secondText,
                                                    thirdText,
                                                    firstLayout,
                                                    firstRadioButton,
                                                    fourthText,
                                                    secondLayout,
                                                    secondRadioButton
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the numeric ID left in id into its resource name for the
            // message. For example, a missing firstLayout reports the name behind
            // PayResourceIds.firstLayoutId.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
