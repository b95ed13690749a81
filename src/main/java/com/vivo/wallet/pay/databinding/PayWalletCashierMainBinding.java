/*
 * Binds the main cashier screen layout, giving typed access to its header, list, amount, pay
 * button, coupon and progress views. inflate builds the view from
 * PayResourceIds2.payWalletCashierMain and passes it to bind, which finds twenty required children
 * in two chained checks and calls the private constructor. getRoot, both inflate overloads and
 * bind first call PatchProxy.proxy and, when its result reports isSupported, return that result
 * instead. When any required child is missing, bind throws NullPointerException with that child's
 * resource name.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.resources.component.CusTypefaceTextView;

public final class PayWalletCashierMainBinding implements ViewBinding {
    /**
     * Static handle given to every PatchProxy.proxy call here; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CusTypefaceTextView titleText;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final WalletButton payButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final RelativeLayout balanceLayout;

    @NonNull
    public final RelativeLayout couponLayout;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final WalletDivider divider;

    @NonNull
    public final TextView descText;

    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView tipImage;

    @NonNull
    public final RelativeLayout progressLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CusTypefaceTextView footerText;

    @NonNull
    public final View separatorView;

    private PayWalletCashierMainBinding(@NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout headerLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull CusTypefaceTextView titleText,
            @NonNull RelativeLayout bottomLayout,
            @NonNull ImageView closeImage,
            @NonNull WalletButton payButton,
            @NonNull ImageView logoImage,
            @NonNull ImageView arrowImage,
            @NonNull RelativeLayout balanceLayout,
            @NonNull RelativeLayout couponLayout,
            @NonNull TextView amountText,
            @NonNull ScrollView scrollView,
            @NonNull WalletDivider divider,
            @NonNull TextView descText,
            @NonNull ImageView checkImage,
            @NonNull TextView hintText,
            @NonNull ImageView tipImage,
            @NonNull RelativeLayout progressLayout,
            @NonNull ProgressBar progressBar,
            @NonNull CusTypefaceTextView footerText,
            @NonNull View separatorView) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.closeImage = closeImage;
        this.payButton = payButton;
        this.logoImage = logoImage;
        this.arrowImage = arrowImage;
        this.balanceLayout = balanceLayout;
        this.couponLayout = couponLayout;
        this.amountText = amountText;
        this.scrollView = scrollView;
        this.divider = divider;
        this.descText = descText;
        this.checkImage = checkImage;
        this.hintText = hintText;
        this.tipImage = tipImage;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.footerText = footerText;
        this.separatorView = separatorView;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // No arguments, so empty object and type arrays are passed; a supported result is returned
        // in place of the root.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7499, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Reached when the patch check is not supported; returns the root RelativeLayout that bind
        // received.
        return getRootLayout();
    }

    @NonNull
    public static PayWalletCashierMainBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7496,
                new Class[]{LayoutInflater.class}, PayWalletCashierMainBinding.class);
        if (result.isSupported) {
            return (PayWalletCashierMainBinding) result.result;
        }
        // Delegates with a null parent and attachToParent false, so the view is neither given
        // parent layout parameters nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayWalletCashierMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is boxed as a Byte of 1 or 0, while the declared parameter type is
        // boolean.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 7497,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayWalletCashierMainBinding.class);
        if (result.isSupported) {
            return (PayWalletCashierMainBinding) result.result;
        }
        // attachToRoot is false so LayoutInflater returns the screen's own root instead of the
        // parent; the parent still shapes layout parameters.
        View root = inflater.inflate(PayResourceIds2.payWalletCashierMain, parent, false);
        // If attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root goes to bind, which runs its own patch check before looking up
        // children.
        return bind(root);
    }

    @NonNull
    public static PayWalletCashierMainBinding bind(@NonNull View rootView) {
        RelativeLayout headerLayout;
        RecyclerView recyclerView;
        CusTypefaceTextView titleText;
        RelativeLayout bottomLayout;
        ImageView closeImage;
        WalletButton payButton;
        ImageView logoImage;
        ImageView arrowImage;
        RelativeLayout couponLayout;
        TextView amountText;
        ScrollView scrollView;
        WalletDivider divider;
        TextView descText;
        ImageView checkImage;
        TextView hintText;
        ImageView tipImage;
        RelativeLayout progressLayout;
        ProgressBar progressBar;
        CusTypefaceTextView footerText;
        View separatorView;
        String missingId;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7498,
                new Class[]{View.class}, PayWalletCashierMainBinding.class);
        if (result.isSupported) {
            return (PayWalletCashierMainBinding) result.result;
        }
        // id follows each lookup because every condition assigns it just before calling
        // findChildViewById, so after a failed chain it holds the ID that came back null.
        int id = PayResourceIds.headerLayout;
        // The first chain covers eight views, stopping at the first null; payButton is found
        // through the actionButton ID.
        if ((headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id)) != null && (recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.recyclerView)) != null && (titleText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.titleText)) != null && (bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id = PayResourceIds.bottomLayout)) != null && (closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.closeImage)) != null && (payButton = (WalletButton) ViewBindings.findChildViewById(rootView, id = PayResourceIds.actionButton)) != null && (logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.logoImage)) != null && (arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.arrowImage)) != null) {
            // Cast only after the first eight lookups succeed; a root that is not a RelativeLayout
            // throws ClassCastException here.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            // The second chain covers twelve views; divider uses the contentDivider ID, amountText
            // summaryText and footerText typefaceText, and any null skips the rest.
            if ((couponLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id = PayResourceIds.couponLayout)) != null && (amountText = (TextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.summaryText)) != null && (scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.scrollView)) != null && (divider = (WalletDivider) ViewBindings.findChildViewById(rootView, id = PayResourceIds.contentDivider)) != null && (descText = (TextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.descText)) != null && (checkImage = (ImageView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.checkImage)) != null && (hintText = (TextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.hintText)) != null && (tipImage = (ImageView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.tipImage)) != null && (progressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id = PayResourceIds.progressLayout)) != null && (progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id = PayResourceIds.progressBar)) != null && (footerText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.typefaceText)) != null && (separatorView = ViewBindings.findChildViewById(rootView, id = PayResourceIds.separatorView)) != null) {
                // rootLayout appears twice: as the binding's root and in the balanceLayout
                // position, ten arguments in.
                return new PayWalletCashierMainBinding(rootLayout, headerLayout, recyclerView, titleText, bottomLayout, closeImage, payButton, logoImage, arrowImage, rootLayout, couponLayout, amountText, scrollView, divider, descText, checkImage, hintText, tipImage, progressLayout, progressBar, footerText, separatorView);
            }
        }
        // Example: if the first chain succeeds and couponLayout is missing, id is
        // PayResourceIds.couponLayout, and that resource name ends the message.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
