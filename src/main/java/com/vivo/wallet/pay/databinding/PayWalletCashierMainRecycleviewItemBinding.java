/*
 * Holds typed references to the views of one cashier list row, found once by ID so callers need
 * not look them up again. bind walks the row's children in a fixed order and stops at the first
 * required ID it cannot find. inflate and inflateWithParent build the row from its layout and then
 * pass it to bind. Each static method and getRoot first asks PatchProxy, and when the proxy
 * reports itself as supported, its result is returned in place of the method body.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class PayWalletCashierMainRecycleviewItemBinding implements ViewBinding {
    /**
     * Static, so one value applies to every instance; it is passed to each PatchProxy.proxy call
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar loadingBar;
    /**
     * bind casts the found view to this custom type, so the layout must declare a
     * WalletRadioButton under this ID or bind fails with ClassCastException.
     */
    @NonNull
    public final WalletRadioButton radioButton;
    @NonNull
    public final RelativeLayout layoutItem;
    @NonNull
    public final ImageView arrowView;
    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments;
     * this is the public handle to the root.
     */
    @NonNull
    public final RelativeLayout itemRoot;
    @NonNull
    public final TextView titleView;
    /**
     * Cast the same way as radioButton, so the layout must declare a WalletDivider under this ID.
     */
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final RelativeLayout layoutExtra;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final LinearLayout layoutHeader;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout layoutFooter;
    @NonNull
    public final TextView amountView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private PayWalletCashierMainRecycleviewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView, @NonNull LinearLayout container, @NonNull ProgressBar loadingBar, @NonNull WalletRadioButton radioButton, @NonNull RelativeLayout layoutItem, @NonNull ImageView arrowView, @NonNull RelativeLayout itemRoot, @NonNull TextView titleView, @NonNull WalletDivider divider, @NonNull TextView subtitleView, @NonNull TextView labelView, @NonNull RelativeLayout layoutExtra, @NonNull ImageView badgeView, @NonNull TextView hintView, @NonNull LinearLayout layoutHeader, @NonNull ProgressBar progressBar, @NonNull RelativeLayout layoutFooter, @NonNull TextView amountView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.container = container;
        this.loadingBar = loadingBar;
        this.radioButton = radioButton;
        this.layoutItem = layoutItem;
        this.arrowView = arrowView;
        this.itemRoot = itemRoot;
        this.titleView = titleView;
        this.divider = divider;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.layoutExtra = layoutExtra;
        this.badgeView = badgeView;
        this.hintView = hintView;
        this.layoutHeader = layoutHeader;
        this.progressBar = progressBar;
        this.layoutFooter = layoutFooter;
        this.amountView = amountView;
    }

    /**
     * Resolves each child view by ID under rootView, with each lookup nested inside the success of
     * the one before it. The first absent ID ends the search. For example, if titleView is
     * missing, the exception names the resource for PayResourceIds.titleView and no later ID is
     * checked.
     */
    @NonNull
    public static PayWalletCashierMainRecycleviewItemBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, (Object) null, changeQuickRedirect, true, 7502, new Class[]{View.class}, PayWalletCashierMainRecycleviewItemBinding.class);
        if (proxy.isSupported) {
            return (PayWalletCashierMainRecycleviewItemBinding) proxy.result;
        }
        // i is reused for every lookup and always holds the ID being looked up, so the throw at
        // the bottom can report the ID that failed.
        int i = PayResourceIds.iconView;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (iconView != null) {
            i = PayResourceIds.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (container != null) {
                i = PayResourceIds.loadingBar;
                ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                if (loadingBar != null) {
                    i = PayResourceIds.radioButton;
                    WalletRadioButton radioButton = (WalletRadioButton) ViewBindings.findChildViewById(rootView, i);
                    if (radioButton != null) {
                        i = PayResourceIds.layoutItem;
                        RelativeLayout layoutItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                        if (layoutItem != null) {
                            i = PayResourceIds.arrowView;
                            ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (arrowView != null) {
                                // The root is cast directly rather than searched for, so rootView
                                // must be a RelativeLayout; otherwise this throws
                                // ClassCastException before titleView is looked up.
                                RelativeLayout itemRoot = (RelativeLayout) rootView;
                                i = PayResourceIds.titleView;
                                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (titleView != null) {
                                    i = PayResourceIds.divider;
                                    WalletDivider divider = (WalletDivider) ViewBindings.findChildViewById(rootView, i);
                                    if (divider != null) {
                                        i = PayResourceIds.subtitleView;
                                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (subtitleView != null) {
                                            i = PayResourceIds.labelView;
                                            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (labelView != null) {
                                                i = PayResourceIds.layoutExtra;
                                                RelativeLayout layoutExtra = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                if (layoutExtra != null) {
                                                    i = PayResourceIds.badgeView;
                                                    ImageView badgeView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                    if (badgeView != null) {
                                                        i = PayResourceIds.hintView;
                                                        TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (hintView != null) {
                                                            i = PayResourceIds.layoutHeader;
                                                            LinearLayout layoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                            if (layoutHeader != null) {
                                                                i = PayResourceIds.progressBar;
                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                                                                if (progressBar != null) {
                                                                    i = PayResourceIds.layoutFooter;
                                                                    RelativeLayout layoutFooter = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                    if (layoutFooter != null) {
                                                                        i = PayResourceIds.amountView;
                                                                        TextView amountView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                        if (amountView != null) {
                                                                            // itemRoot is passed twice, filling both the private
                                                                            // rootView and the public itemRoot field.
                                                                            return new PayWalletCashierMainRecycleviewItemBinding(itemRoot, iconView, container, loadingBar, radioButton, layoutItem, arrowView, itemRoot, titleView, divider, subtitleView, labelView, layoutExtra, badgeView, hintView, layoutHeader, progressBar, layoutFooter, amountView);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the failing ID into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates the row layout without attaching it, adds it to parent only when attachToParent is
     * true, and then binds the new row.
     */
    @NonNull
    public static PayWalletCashierMainRecycleviewItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 7501, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayWalletCashierMainRecycleviewItemBinding.class);
        if (proxy.isSupported) {
            return (PayWalletCashierMainRecycleviewItemBinding) proxy.result;
        }
        // Passing parent with false lets the inflater build layout params for the row from parent,
        // while the actual add is left to the step below.
        View row = inflater.inflate(PayResourceIds2.payWalletCashierMainRecycleviewItem, parent, false);
        // parent must not be null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(row);
        }
        return bind(row);
    }

    /**
     * Equivalent to inflateWithParent with no parent and no attach, so the returned row has no
     * parent and default layout params until the caller adds it.
     */
    @NonNull
    public static PayWalletCashierMainRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, (Object) null, changeQuickRedirect, true, 7500, new Class[]{LayoutInflater.class}, PayWalletCashierMainRecycleviewItemBinding.class);
        return proxy.isSupported ? (PayWalletCashierMainRecycleviewItemBinding) proxy.result : inflateWithParent(inflater, (ViewGroup) null, false);
    }

    /**
     * Gives typed access to the root as a RelativeLayout, where getRoot returns a plain View.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Implements ViewBinding; unless PatchProxy supplies a result, it returns the same root as
     * getRootLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7503, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
