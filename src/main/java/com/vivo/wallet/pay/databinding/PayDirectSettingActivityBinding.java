/*
 * Binds the views of a screen layout: a RelativeLayout root holding a toolbar, a loading view, a
 * recycler view, two scroll containers and one nested item layout, which is itself bound by
 * PayDirectSettingRecycleviewItemBinding. inflate inflates the root and optionally attaches it,
 * then bind looks up the six required children in a fixed order and builds the binding. The first
 * missing child aborts with a NullPointerException naming its resource. Each public method first
 * offers the call to PatchProxy.proxy and returns that result instead when isSupported is true.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayDirectSettingActivityBinding implements ViewBinding {
    // Robust hot-patch redirect, checked at the start of each patchable method.
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Binding for the nested item layout, built by bind from the child with itemBindingId. Its own
     * root is that child view, not this screen's root.
     */
    @NonNull
    public final PayDirectSettingRecycleviewItemBinding itemBinding;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollLayout scrollLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final WalletToolBar toolBar;

    /**
     * Private; bind calls it only after all six lookups succeed.
     */
    private PayDirectSettingActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull PayDirectSettingRecycleviewItemBinding itemBinding,
            @NonNull LoadingView loadingView, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollLayout scrollLayout, @NonNull NestedScrollView scrollView,
            @NonNull WalletToolBar toolBar) {
        this.rootView = rootView;
        this.itemBinding = itemBinding;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.scrollLayout = scrollLayout;
        this.scrollView = scrollView;
        this.toolBar = toolBar;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7343,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Normal path when no proxy result applies; same RelativeLayout as getRootLayout.
        return getRootLayout();
    }

    @NonNull
    public static PayDirectSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7340,
                new Class[]{LayoutInflater.class}, PayDirectSettingActivityBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingActivityBinding) result.result;
        }
        // No parent and no attachment, so the layout is inflated detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayDirectSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 7341,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayDirectSettingActivityBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingActivityBinding) result.result;
        }
        // attachToRoot is false even when attaching, because the parent serves here only for
        // layout params and addView below performs the attach. A true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(PayLayoutIds.payDirectSettingActivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayDirectSettingActivityBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7342,
                new Class[]{View.class}, PayDirectSettingActivityBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingActivityBinding) result.result;
        }
        // id tracks the lookup in progress; after a break it names the missing view for the
        // message below. Lookups run recycler view, toolbar, loading view, scroll layout, scroll
        // view, item, so when several views are missing the earliest in that order is reported.
        int id;
        missingId: {
            id = PayResourceIds.recyclerViewId;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = PayResourceIds.toolBarId;
            WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = PayResourceIds.loadingViewId;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = PayResourceIds.scrollLayoutId;
            NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }

            id = PayResourceIds.scrollViewId;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = PayResourceIds.itemBindingId;
            // Fetched as a plain View because it is the root of the nested layout, whose typed
            // children are resolved by the nested bind.
            View itemBinding = ViewBindings.findChildViewById(rootView, id);
            if (itemBinding == null) {
                break missingId;
            }

            // Unlike the checks above, a missing view inside the nested layout is not caught here:
            // the nested bind throws its own NullPointerException, naming the nested ID.
            PayDirectSettingRecycleviewItemBinding itemBinding_ = PayDirectSettingRecycleviewItemBinding.bind(itemBinding);

            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException, but only after all lookups have passed.
            return new PayDirectSettingActivityBinding((RelativeLayout) rootView, itemBinding_,
                    loadingView, recyclerView, scrollLayout, scrollView, toolBar);
        }
        // getResourceName gives the package:type/entry form of the ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
