/*
 * Binds a layout whose LinearLayout root holds a TextView, an ImageView and an inner LinearLayout,
 * each exposed as a typed field. inflate hands off to inflateInto with no parent. inflateInto
 * inflates the layout, adds it to a parent on request and passes the root to bind. bind finds the
 * three children by id, or throws naming the first one it could not find. Each public static
 * method and getRoot consult PatchProxy first and fall back to their own body only when the
 * returned result is not supported.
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

public final class FloatingBackButtonLayoutBinding implements ViewBinding {
    /**
     * Static hook shared by every PatchProxy.proxy call below; its supported flag decides whether
     * a method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageView imageView;
    /**
     * A child found by id, distinct from rootLayout, which is the root view itself.
     */
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    private final LinearLayout rootLayout;

    private FloatingBackButtonLayoutBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView textView, @NonNull ImageView imageView,
            @NonNull LinearLayout buttonLayout) {
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.imageView = imageView;
        this.buttonLayout = buttonLayout;
    }

    @NonNull
    public static FloatingBackButtonLayoutBinding bind(@NonNull View rootView) {
        // A hot-fix patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[] {rootView}, (Object) null, changeQuickRedirect, true, 2592, new Class[] {View.class}, FloatingBackButtonLayoutBinding.class);
        if (result.isSupported) {
            return (FloatingBackButtonLayoutBinding) result.result;
        }
        // id tracks the lookup in progress so the failure message is precise: if the text and
        // image are found but the inner layout is not, id holds floating_back_layout when the
        // throw is reached.
        int id = IdRes2.floating_back_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = IdRes2.floating_back_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = IdRes2.floating_back_layout;
                LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (buttonLayout != null) {
                    // The root view is cast to LinearLayout only after all three children are
                    // found.
                    return new FloatingBackButtonLayoutBinding((LinearLayout) rootView, textView, imageView, buttonLayout);
                }
            }
        }

        // Only a failed lookup gets here; the numeric id is converted to its resource name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FloatingBackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater}, (Object) null, changeQuickRedirect, true, 2590, new Class[] {LayoutInflater.class}, FloatingBackButtonLayoutBinding.class);
        if (result.isSupported) {
            return (FloatingBackButtonLayoutBinding) result.result;
        } else {
            // No parent and no attaching, so the caller gets a detached view without
            // parent-derived layout parameters.
            return inflateInto(inflater, (ViewGroup) null, false);
        }
    }

    @NonNull
    public static FloatingBackButtonLayoutBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is packed as a Byte of 1 or 0 in the argument array, while Boolean.TYPE
        // describes it in the type array.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 2591, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FloatingBackButtonLayoutBinding.class);
        if (result.isSupported) {
            return (FloatingBackButtonLayoutBinding) result.result;
        } else {
            int layoutId = LayoutRes2.floating_back_button_layout;
            // The parent, if given, only supplies layout parameters here; the view is attached in
            // the next step when requested.
            View root = inflater.inflate(layoutId, parent, false);
            // A null parent with attachToParent set to true makes addView throw
            // NullPointerException.
            if (attachToParent) {
                parent.addView(root);
            }

            // bind validates the inflated tree, so a layout lacking any of the three ids fails at
            // this point.
            return bind(root);
        }
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2593, new Class[0], View.class);
        // Returns the patched result if one is supported, otherwise the root LinearLayout stored
        // by bind.
        return result.isSupported ? (View) result.result : this.getRootLayout();
    }
}
