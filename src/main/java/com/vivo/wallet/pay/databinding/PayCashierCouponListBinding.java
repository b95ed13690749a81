/*
 * Binds the pay_cashier_coupon_list layout, whose RelativeLayout root contains a LoadingView and a
 * RecyclerView, to typed fields. inflate builds the tree and calls bind, which finds the two
 * children by ID and throws naming the first one that is missing. The root view serves as both
 * rootLayout and contentLayout. As in PayCashResultSuccessBinding, every public static method and
 * getRoot first let PatchProxy, through the shared changeQuickRedirect field, return the result.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayCashierCouponListBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same object as rootLayout. bind passes the root view for both, so this is never looked
     * up by ID.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final RelativeLayout rootLayout;

    private PayCashierCouponListBinding(@NonNull RelativeLayout rootLayout,
                                        @NonNull LoadingView loadingView, @NonNull RelativeLayout contentLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PayCashierCouponListBinding bind(@NonNull View view) {
        // A Robust hotfix patch, when present, supplies the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, (Object) null, changeQuickRedirect, true, 7254, new Class[]{View.class}, PayCashierCouponListBinding.class);
        if (result.isSupported) {
            return (PayCashierCouponListBinding) result.result;
        }
        int i = PayResourceIds.coupon_list_loading_view;
        LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, i);
        if (loadingView != null) {
            // The cast happens only after the loading view is found. A root of another type
            // therefore surfaces as a ClassCastException, while an absent loading view surfaces as
            // the NullPointerException below.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = PayResourceIds.coupon_list_recycler_view;
            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView2 != null) {
                // relativeLayout is passed twice, filling both rootLayout and contentLayout.
                return new PayCashierCouponListBinding(relativeLayout, loadingView, relativeLayout, recyclerView2);
            }
        }
        // i holds the loading view ID if that lookup failed, otherwise the recycler view ID.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same attach rule as the other binding: when attachToRoot is true, parent must be non-null
     * for addView.
     */
    @NonNull
    public static PayCashierCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 7253, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayCashierCouponListBinding.class);
        if (result.isSupported) {
            return (PayCashierCouponListBinding) result.result;
        }
        View root = inflater.inflate(PayResourceIds2.pay_cashier_coupon_list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayCashierCouponListBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, (Object) null, changeQuickRedirect, true, 7252, new Class[]{LayoutInflater.class}, PayCashierCouponListBinding.class);
        return result.isSupported ? (PayCashierCouponListBinding) result.result : inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7255, new Class[0], View.class);
        return result.isSupported ? (View) result.result : getRootLayout();
    }
}
