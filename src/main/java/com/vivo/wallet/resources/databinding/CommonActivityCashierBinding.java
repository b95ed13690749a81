/*
 * Binds the cashier activity layout, whose root is a RelativeLayout holding one FrameLayout
 * container. inflate builds the view tree, optionally adds it to a parent, and passes the root to
 * bind. bind looks up the container by id and throws if it is absent, so every binding holds a
 * non-null container.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

public final class CommonActivityCashierBinding implements ViewBinding {
    //声明一个名字为 changeQuickRedirect 的成员变量，其类型为 ChangeQuickRedirect，用于改变类的行为。
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * Private, so instances come only from bind, after the container has been found.
     */
    private CommonActivityCashierBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        //表示方法有行为修改的属性
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11004, new Class[0], View.class);
        // A supported proxy result replaces the root returned below.
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    @NonNull
    public static CommonActivityCashierBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11001, new Class[]{LayoutInflater.class}, CommonActivityCashierBinding.class);
        if (result.isSupported) {
            return (CommonActivityCashierBinding) result.result;
        }
        // Passes a null parent and false, so the view is inflated without layout params from a
        // parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonActivityCashierBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11002, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonActivityCashierBinding.class);
        if (result.isSupported) {
            return (CommonActivityCashierBinding) result.result;
        }
        // Inflation always uses false, so inflate returns the layout's own root rather than the
        // parent, and bind receives the right view; attaching is done by hand below.
        View root = inflater.inflate(MenuIds.menuId02, parent, false);
        if(attachToParent) {
            // With attachToParent true and parent null, this call throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonActivityCashierBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11003, new Class[]{View.class}, CommonActivityCashierBinding.class);
        if (result.isSupported) {
            return (CommonActivityCashierBinding) result.result;
        }
        int id;
        // Each failed lookup breaks out of this block to the exception below, with id still
        // holding the id that was not found.
        missingId: {
            id = ViewIds.viewId33;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type makes this cast throw
            // ClassCastException.
            return new CommonActivityCashierBinding((RelativeLayout) rootView, container);
        }
        // getResourceName turns the numeric id into its resource name so that the message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
