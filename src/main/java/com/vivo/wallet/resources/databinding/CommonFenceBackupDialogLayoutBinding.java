/*
 * Wraps an inflated common_fence_backup_dialog_layout whose root is a LinearLayout and holds no
 * child views, so the binding is only a typed handle on that root. Both inflate overloads end in
 * bind, and the one-argument form passes a null parent. getRoot hands back the same view as
 * getRootLayout. Every public method first asks PatchProxy whether a patch takes the call; when
 * result.isSupported is true, that result is returned and the rest of the body is skipped.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.ids2.MenuIds;

/**
 * Bindings for common_fence_backup_dialog_layout
 */
public final class CommonFenceBackupDialogLayoutBinding implements ViewBinding {
    // Hook for Robust hot-fix patches
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, after its null check and cast.
     */
    private CommonFenceBackupDialogLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static CommonFenceBackupDialogLayoutBinding bind(@NonNull View rootView) {
        // Static call, so the proxy gets null in place of an instance, along with the argument
        // array and the parameter types used to match a patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11035,
                new Class[]{View.class}, CommonFenceBackupDialogLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFenceBackupDialogLayoutBinding) result.result;
        }
        // The explicit check makes a null view fail with a NullPointerException naming rootView. A
        // non-null view that is not a LinearLayout instead throws ClassCastException at the cast
        // below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CommonFenceBackupDialogLayoutBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CommonFenceBackupDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean goes into the Object array boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11034,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                CommonFenceBackupDialogLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFenceBackupDialogLayoutBinding) result.result;
        }
        // Inflated without attaching, so the parent only supplies layout params. Attaching happens
        // by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(MenuIds.common_fence_backup_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonFenceBackupDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11033,
                new Class[]{LayoutInflater.class}, CommonFenceBackupDialogLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFenceBackupDialogLayoutBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11036, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Unpatched path: the same LinearLayout that getRootLayout returns, widened to View.
        return getRootLayout();
    }
}
