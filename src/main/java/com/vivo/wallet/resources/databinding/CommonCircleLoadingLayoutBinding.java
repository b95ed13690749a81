/*
 * Binds the circle loading layout, a LinearLayout root holding a message TextView, a
 * CircleLoadingView and an ImageView. inflate and inflateInto both end in bind, which resolves the
 * three children in a fixed order and throws, naming the first one absent. The container field is
 * not looked up. It is the root itself, so rootLayout and container refer to the same
 * LinearLayout. bind, inflate, inflateInto and getRoot each first consult PatchProxy and return
 * its result when supported.
 */
package com.vivo.wallet.resources.databinding;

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
import com.vivo.wallet.base.component.view.CircleLoadingView;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

/**
 * 统一环形加载 View binding。
 */
public final class CommonCircleLoadingLayoutBinding implements ViewBinding {
    /**
     * Given to the PatchProxy call in each method except getRootLayout; a supported result
     * replaces that method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same object as container; it stays private and is reached through getRootLayout and getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Public handle on the root view, set from the same cast in bind as rootLayout.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final CircleLoadingView loadingView;
    @NonNull
    public final ImageView iconView;

    private CommonCircleLoadingLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextView messageText,
            @NonNull CircleLoadingView loadingView,
            @NonNull ImageView iconView) {
        this.rootLayout = rootView;
        this.container = container;
        this.messageText = messageText;
        this.loadingView = loadingView;
        this.iconView = iconView;
    }

    @NonNull
    public static CommonCircleLoadingLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11019, new Class[]{View.class}, CommonCircleLoadingLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonCircleLoadingLayoutBinding) proxy.result;
        }
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when all children exist.
        LinearLayout container = (LinearLayout) rootView;
        // id follows the ID currently being looked up; if loadingView is missing, id becomes id2
        // and the message names the circleLoadingView resource.
        int id = ViewIds.circleLoadingMessage;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText != null) {
            int id2 = ViewIds.circleLoadingView;
            CircleLoadingView loadingView = (CircleLoadingView) ViewBindings.findChildViewById(rootView, id2);
            if (loadingView != null) {
                int id3 = ViewIds.circleLoadingIcon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id3);
                if (iconView != null) {
                    // The root is passed twice, once as the private root and once as the public
                    // container.
                    return new CommonCircleLoadingLayoutBinding(container, container, messageText, loadingView, iconView);
                }
                id = id3;
            } else {
                id = id2;
            }
        }
        // Only reached after a null lookup, so the children after the missing one were never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonCircleLoadingLayoutBinding inflateInto(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, container, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11018, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonCircleLoadingLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonCircleLoadingLayoutBinding) proxy.result;
        }
        // container only supplies layout params here; attachToRoot stays false so inflate returns
        // the layout root that bind expects, and attaching is done by hand next.
        View view = layoutInflater.inflate(MenuIds.commonCircleLoadingLayout, container, false);
        if (attachToParent) {
            // attachToParent true needs a non-null container, since addView is called on it
            // directly.
            container.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommonCircleLoadingLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 11017, new Class[]{LayoutInflater.class}, CommonCircleLoadingLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonCircleLoadingLayoutBinding) proxy.result;
        }
        // No parent means the root's layout attributes are not turned into layout params.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout as getRootLayout and container, typed as View for
        // ViewBinding.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11020, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
