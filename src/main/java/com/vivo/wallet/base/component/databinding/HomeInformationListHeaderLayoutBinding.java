/*
 * Binds a layout whose RelativeLayout root holds a LottieAnimationView and a TextView, exposing
 * both as fields. inflate hands off to inflateInto with no parent. inflateInto inflates the
 * layout, attaches it when asked and passes the root to bind. bind resolves the two children by id
 * into a new instance, or throws naming the first id it could not find. PatchProxy is asked first
 * in each public static method and in getRoot, and the normal body runs only when the proxy result
 * is not supported.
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

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class HomeInformationListHeaderLayoutBinding implements ViewBinding {
    /**
     * Static hook handed to every PatchProxy.proxy call here; the returned isSupported flag
     * decides between the patched result and the normal path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView textView;
    @NonNull
    private final RelativeLayout rootLayout;

    private HomeInformationListHeaderLayoutBinding(@NonNull RelativeLayout rootLayout,
            @NonNull LottieAnimationView animationView, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.animationView = animationView;
        this.textView = textView;
    }

    @NonNull
    public static HomeInformationListHeaderLayoutBinding bind(@NonNull View rootView) {
        // A hot-fix patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[] {rootView}, (Object) null, changeQuickRedirect, true, 2596, new Class[] {View.class}, HomeInformationListHeaderLayoutBinding.class);
        if (result.isSupported) {
            return (HomeInformationListHeaderLayoutBinding) result.result;
        }
        // id is updated before each lookup so the failure message names the right view: if the
        // animation view exists but the text view does not, id holds header_text_view at the
        // throw.
        int id = IdRes2.header_animation_view;
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = IdRes2.header_text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root is cast to RelativeLayout only once both children are found, so a root
                // of another type throws ClassCastException here.
                return new HomeInformationListHeaderLayoutBinding((RelativeLayout) rootView, animationView, textView);
            }
        }

        // Reached only after a null lookup; the id is turned into its resource name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HomeInformationListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater}, (Object) null, changeQuickRedirect, true, 2594, new Class[] {LayoutInflater.class}, HomeInformationListHeaderLayoutBinding.class);
        if (result.isSupported) {
            return (HomeInformationListHeaderLayoutBinding) result.result;
        } else {
            // A null parent with no attaching yields a detached view whose root has no
            // parent-derived layout parameters.
            return inflateInto(inflater, (ViewGroup) null, false);
        }
    }

    @NonNull
    public static HomeInformationListHeaderLayoutBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean argument is carried as a Byte of 1 or 0, while the type array keeps the
        // primitive boolean type.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 2595, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, HomeInformationListHeaderLayoutBinding.class);
        if (result.isSupported) {
            return (HomeInformationListHeaderLayoutBinding) result.result;
        } else {
            int layoutId = LayoutRes2.home_information_list_header_layout;
            // Giving the inflater the parent but false builds layout parameters from it without
            // attaching, so attaching happens only below.
            View root = inflater.inflate(layoutId, parent, false);
            // Callers must pass a non-null parent when asking to attach, or addView throws
            // NullPointerException.
            if (attachToParent) {
                parent.addView(root);
            }

            // bind checks the new tree, so a layout lacking either id fails here.
            return bind(root);
        }
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2597, new Class[0], View.class);
        // Falls back to the RelativeLayout captured by bind when no patch handles the call.
        return result.isSupported ? (View) result.result : this.getRootLayout();
    }
}
