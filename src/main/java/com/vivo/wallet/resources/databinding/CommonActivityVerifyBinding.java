/*
 * Binds the verify activity layout, a LinearLayout root with one FrameLayout container. The first
 * inflate delegates to the second, which inflates the layout, attaches it when asked, and hands
 * the root to bind. bind requires the container and otherwise throws, so a returned binding never
 * holds a null container.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

public final class CommonActivityVerifyBinding implements ViewBinding {
    //声明一个名字为 changeQuickRedirect 的成员变量，其类型为 ChangeQuickRedirect，用于改变类的行为。
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * Only bind calls this, once the container lookup has succeeded.
     */
    private CommonActivityVerifyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        //表示方法有行为修改的属性
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11008, new Class[0], View.class);
        // If the proxy handles the call, its View is returned in place of rootView.
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    @NonNull
    public static CommonActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11005, new Class[]{LayoutInflater.class}, CommonActivityVerifyBinding.class);
        if (result.isSupported) {
            return (CommonActivityVerifyBinding) result.result;
        }
        // The single-argument form has no parent, so attaching is impossible, and the root gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonActivityVerifyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11006, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonActivityVerifyBinding.class);
        if (result.isSupported) {
            return (CommonActivityVerifyBinding) result.result;
        }
        // Inflating with false keeps the returned view as the layout root, which bind needs; a
        // true flag would return the parent instead.
        View root = inflater.inflate(MenuIds.menuId03, parent, false);
        if (attachToParent) {
            // parent is @Nullable, yet a true attachToParent with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonActivityVerifyBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11007, new Class[]{View.class}, CommonActivityVerifyBinding.class);
        if (result.isSupported) {
            return (CommonActivityVerifyBinding) result.result;
        }
        int id;
        // Breaking out of this labelled block skips the return and reaches the throw, with id
        // naming the lookup that failed.
        missingId: {
            id = ViewIds.viewId63;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view with another root type throws
            // ClassCastException.
            return new CommonActivityVerifyBinding((LinearLayout) rootView, container);
        }
        // The resource name of the failed id is put into the message in place of its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
