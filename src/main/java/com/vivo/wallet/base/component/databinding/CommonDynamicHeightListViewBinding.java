/*
 * Binds the dynamic-height list layout, exposing its root LinearLayout and the single
 * DynamicHeightListView inside it. Callers start from inflate, from inflateWithParent with a
 * parent, or from bind with a view that is already inflated. The first two end in bind, which
 * looks up the list by ID and throws if it is absent. Every public method except getRootLayout
 * first routes through PatchProxy and returns the proxied value when isSupported is true.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.DynamicHeightListView;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonDynamicHeightListViewBinding implements ViewBinding {
    // Hot-patch hook; when a patch is loaded, PatchProxy may redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by bind under dynamic_height_list_view; never null once an instance exists.
     */
    @NonNull
    public final DynamicHeightListView listView;

    private CommonDynamicHeightListViewBinding(@NonNull LinearLayout linearLayout, @NonNull DynamicHeightListView dynamicHeightListView) {
        this.rootView = linearLayout;
        this.listView = dynamicHeightListView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2505, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout parameters from
     * a parent until it is added somewhere.
     */
    @NonNull
    public static CommonDynamicHeightListViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 2502,
                new Class[]{LayoutInflater.class}, CommonDynamicHeightListViewBinding.class);
        if (result.isSupported) {
            return (CommonDynamicHeightListViewBinding) result.result;
        }
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static CommonDynamicHeightListViewBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 2503,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                CommonDynamicHeightListViewBinding.class);
        if (result.isSupported) {
            return (CommonDynamicHeightListViewBinding) result.result;
        }
        // With attachToRoot false, viewGroup only shapes layout parameters; the view is added to
        // it only when z is true, in which case viewGroup must not be null.
        View viewInflate = layoutInflater.inflate(LayoutRes2.common_dynamic_height_list_view, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CommonDynamicHeightListViewBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2504,
                new Class[]{View.class}, CommonDynamicHeightListViewBinding.class);
        if (result.isSupported) {
            return (CommonDynamicHeightListViewBinding) result.result;
        }
        // Only one child is required, so i never changes and the exception names
        // dynamic_height_list_view whenever the lookup fails.
        int i = IdRes2.dynamic_height_list_view;
        DynamicHeightListView dynamicHeightListView = (DynamicHeightListView) ViewBindings.findChildViewById(view, i);
        if (dynamicHeightListView != null) {
            // view itself becomes the root, so it must be a LinearLayout or the cast throws
            // ClassCastException.
            return new CommonDynamicHeightListViewBinding((LinearLayout) view, dynamicHeightListView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
