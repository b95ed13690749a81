/*
 * Binds the common_aliyun_loading_fragment layout to a typed holder for its root RelativeLayout
 * and its LoadingView. inflate calls inflateWithGroup with no parent, and inflateWithGroup
 * inflates the layout, adds it to the group only when asked, and passes the view to bind. bind
 * looks up the LoadingView by id and builds the binding only when it is found. getRoot, inflate,
 * inflateWithGroup and bind each first ask PatchProxy, through the shared changeQuickRedirect, for
 * a replacement result, and return that result instead of running their own body when it is
 * supported.
 */
package com.vivo.wallet.service.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;

import app.res4.IdRes2;
import app.res4.LayoutRes2;

/**
 * 视图绑定类
 */
public final class CommonAliyunLoadingFragmentBinding implements ViewBinding {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The inflated root view, which bind casts to RelativeLayout; getRoot hands it out through
     * getRootLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Private, so instances come only from bind, after it has checked that the LoadingView exists.
     */
    private CommonAliyunLoadingFragmentBinding(@NonNull RelativeLayout layout, @NonNull LoadingView view) {
        rootLayout = layout;
        loadingView = view;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the proxy result is supported, its value is returned and getRootLayout is not
        // consulted.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13056, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonAliyunLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13053,
                new Class[]{LayoutInflater.class}, CommonAliyunLoadingFragmentBinding.class);
        if (result.isSupported) {
            return (CommonAliyunLoadingFragmentBinding) result.result;
        }
        // With a null group and attachToParent false, the layout is inflated without layout params
        // from a parent and stays unattached.
        return inflateWithGroup(inflater, null, false);
    }

    @NonNull
    public static CommonAliyunLoadingFragmentBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, group, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 13054,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                CommonAliyunLoadingFragmentBinding.class);
        if (result.isSupported) {
            return (CommonAliyunLoadingFragmentBinding) result.result;
        }
        // The group is passed so the inflater can build layout params for it, but attachToRoot
        // stays false so the view is attached only by the explicit addView below.
        View view = inflater.inflate(LayoutRes2.common_aliyun_loading_fragment, group, false);
        // With attachToParent true the group must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }


    @NonNull
    public static CommonAliyunLoadingFragmentBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13055,
                new Class[]{View.class}, CommonAliyunLoadingFragmentBinding.class);
        if (result.isSupported) {
            return (CommonAliyunLoadingFragmentBinding) result.result;
        }
        int id = IdRes2.aliyun_loading_view;
        // findChildViewById searches the children of the given view for the id and returns null
        // when none matches, so a layout without this view fails here rather than later.
        LoadingView view2 = ViewBindings.findChildViewById(view, id);
        if (view2 == null) {
            // getResourceName turns the numeric id into its resource name, so the message says
            // which view is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast requires the passed view to be a RelativeLayout; a root of any other type
        // throws ClassCastException.
        return new CommonAliyunLoadingFragmentBinding((RelativeLayout) view, view2);
    }
}
