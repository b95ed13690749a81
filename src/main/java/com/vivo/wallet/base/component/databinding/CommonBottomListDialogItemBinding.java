/*
 * View binding for the plain list item layout. It holds two text views under a RelativeLayout
 * root. bind looks both views up by id and throws with the resource name of the first one that is
 * missing. inflate goes through inflateWithAttach with no parent, which inflates the layout,
 * optionally attaches it and then binds it. getRoot returns the stored root.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonBottomListDialogItemBinding implements ViewBinding {
    // Consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private CommonBottomListDialogItemBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static CommonBottomListDialogItemBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2476, new Class[]{View.class}, CommonBottomListDialogItemBinding.class);
        if (proxy.isSupported) {
            return (CommonBottomListDialogItemBinding) proxy.result;
        }
        // Look up each required child; the first missing one is reported by its id.
        int id;
        // A break exits with id set to the view that could not be found, and the message after the
        // block uses it. Falling through to the return means both views exist.
        missingId: {
            // The title field is filled from the view with labelId and subtitle from the view with
            // titleId. Because labelId is checked first, a missing label is reported even when the
            // title view is also absent.
            id = IdRes2.labelId;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IdRes2.titleId;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast with ClassCastException rather
            // than the missing-view message.
            return new CommonBottomListDialogItemBinding((RelativeLayout) rootView, title, subtitle);
        }
        // The numeric id is turned into its package:type/entry resource name so the error names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonBottomListDialogItemBinding inflateWithAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2475, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonBottomListDialogItemBinding.class);
        if (proxy.isSupported) {
            return (CommonBottomListDialogItemBinding) proxy.result;
        }
        // attachToRoot false makes inflate return the item's own root, using the parent only for
        // layout params. Attaching happens separately below.
        View root = inflater.inflate(LayoutRes2.itemLayoutId, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent throws NullPointerException at this
            // call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonBottomListDialogItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2474, new Class[]{LayoutInflater.class}, CommonBottomListDialogItemBinding.class);
        if (proxy.isSupported) {
            return (CommonBottomListDialogItemBinding) proxy.result;
        }
        // Without a parent, the inflated root has no container layout params and is not attached
        // anywhere.
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2477, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
