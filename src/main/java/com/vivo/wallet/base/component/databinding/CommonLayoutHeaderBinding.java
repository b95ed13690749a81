/*
 * Binds the header layout, a LinearLayout root holding one LottieAnimationView. inflate passes no
 * parent to inflateWithParent, which inflates the layout, optionally adds it to the given parent,
 * and hands it to bind. bind finds the animation view by ID and builds the binding or throws. Each
 * public method except getRootLayout first offers its call to PatchProxy and returns that result
 * when isSupported is set.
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

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonLayoutHeaderBinding implements ViewBinding {
    // Hot-patch hook; when a patch is loaded, PatchProxy may redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up under header_animation; bind throws rather than build a binding without it.
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * The inflated root; getRoot returns it through getRootLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    private CommonLayoutHeaderBinding(@NonNull LinearLayout linearLayout, @NonNull LottieAnimationView lottieAnimationView) {
        this.rootView = linearLayout;
        this.animationView = lottieAnimationView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2513, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonLayoutHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 2510,
                new Class[]{LayoutInflater.class}, CommonLayoutHeaderBinding.class);
        if (result.isSupported) {
            return (CommonLayoutHeaderBinding) result.result;
        }
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static CommonLayoutHeaderBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 2511,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonLayoutHeaderBinding.class);
        if (result.isSupported) {
            return (CommonLayoutHeaderBinding) result.result;
        }
        // Inflating with attachToRoot false and then calling addView when z is true attaches the
        // view just as direct attaching would, but returns the inflated view rather than the
        // parent. With z true, viewGroup must be non-null.
        View viewInflate = layoutInflater.inflate(LayoutRes2.common_layout_header, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CommonLayoutHeaderBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2512,
                new Class[]{View.class}, CommonLayoutHeaderBinding.class);
        if (result.isSupported) {
            return (CommonLayoutHeaderBinding) result.result;
        }
        int i = IdRes2.header_animation;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
        if (lottieAnimationView != null) {
            // Casting to LinearLayout assumes view is the header layout's root; another root type
            // throws ClassCastException.
            return new CommonLayoutHeaderBinding((LinearLayout) view, lottieAnimationView);
        }
        // Reached when header_animation is absent; the message names it via getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
