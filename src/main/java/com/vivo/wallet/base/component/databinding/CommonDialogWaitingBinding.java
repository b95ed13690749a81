/*
 * Wraps the waiting-dialog layout and holds direct references to its two image views and its text
 * view, so callers reach them without doing their own lookups. inflate calls inflateWithParent
 * with no parent, and inflateWithParent inflates the layout and passes the root to bind. bind
 * finds each child by ID and either builds the instance or throws. Each public method except
 * getRootLayout first offers its call to PatchProxy and returns the proxied result instead when
 * isSupported is set.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class CommonDialogWaitingBinding implements ViewBinding {
    // Hot-patch hook; when a patch is loaded, PatchProxy may redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated layout; bind casts the passed view to LinearLayout, so the layout's
     * root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView textView;

    /**
     * Private, so instances come only from bind, after every child has been found non-null.
     */
    private CommonDialogWaitingBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Returns the patched result if the proxy handles the call, otherwise the same LinearLayout
     * that getRootLayout returns.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2501, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonDialogWaitingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 2498,
                new Class[]{LayoutInflater.class}, CommonDialogWaitingBinding.class);
        if (result.isSupported) {
            return (CommonDialogWaitingBinding) result.result;
        }
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static CommonDialogWaitingBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 2499,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonDialogWaitingBinding.class);
        if (result.isSupported) {
            return (CommonDialogWaitingBinding) result.result;
        }
        // attachToRoot is false, so the parent only supplies layout parameters here; attaching
        // happens below only when z is true, and then viewGroup must be non-null.
        View viewInflate = layoutInflater.inflate(LayoutRes2.common_dialog_waiting, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CommonDialogWaitingBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2500,
                new Class[]{View.class}, CommonDialogWaitingBinding.class);
        if (result.isSupported) {
            return (CommonDialogWaitingBinding) result.result;
        }
        // i always holds the ID of the lookup in progress, so when a lookup returns null the
        // exception below names that view; for example, if image1 is found but image2 is not, i is
        // dialog_waiting_image2 at the throw.
        int i = IdRes2.dialog_waiting_image1;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = IdRes2.dialog_waiting_image2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = IdRes2.dialog_waiting_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    // The cast assumes view is the layout root; a view of another type fails with
                    // ClassCastException.
                    return new CommonDialogWaitingBinding((LinearLayout) view, imageView, imageView2, textView);
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
