/*
 * Binds a RelativeLayout-rooted page that holds a title TextView and an ImageView, through three
 * entry points that chain inflate to inflateView to bind. inflateView inflates
 * AccountLayoutIds.common_pay_apk_unlogon_fail_page and may add it to a parent. bind then looks up
 * each required child by id and throws a NullPointerException naming the first id it cannot find.
 * Each method except the constructor and getRootLayout first passes its call to PatchProxy.proxy
 * with the shared static changeQuickRedirect. When the returned result reports isSupported, that
 * result is returned and the method's own body is skipped.
 */
package com.vivo.wallet.base.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.AccountLayoutIds;
import com.vivo.wallet.base.account.ViewIds;

/**
 * A view binding class representing `common_pay_apk_unlogon_fail_page.xml`.
 */
public final class CommonPayApkUnlogonFailPageBinding implements ViewBinding {

    /**
     * Passed to every PatchProxy.proxy call in this class, both the static factories and getRoot;
     * nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The source view which the binding class is wrapping.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Not a separate child view: bind fills it with the same root view it uses for rootLayout, so
     * both fields refer to one object.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument reaching it
     * is null.
     */
    private CommonPayApkUnlogonFailPageBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull RelativeLayout contentLayout,
            @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        // Returns the field directly, without the PatchProxy check that getRoot performs.
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If the proxy result reports isSupported, its result replaces this method's value;
        // otherwise the root comes from getRootLayout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2197, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    @NonNull
    public static CommonPayApkUnlogonFailPageBinding inflate(
            @NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2194, new Class[]{LayoutInflater.class}, CommonPayApkUnlogonFailPageBinding.class);
        if (result.isSupported) {
            return (CommonPayApkUnlogonFailPageBinding) result.result;
        } else {
            // A null parent with attachToParent false inflates the root without parent layout
            // params and leaves it detached.
            return inflateView(inflater, null, false);
        }
    }

    @NonNull
    public static CommonPayApkUnlogonFailPageBinding inflateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2195, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonPayApkUnlogonFailPageBinding.class);
        if (result.isSupported) {
            return (CommonPayApkUnlogonFailPageBinding) result.result;
        } else {
            // The view is inflated with attach set to false and added afterwards, so parent can
            // still supply layout params while bind receives the inflated root itself. Passing
            // attachToParent true with a null parent throws a NullPointerException at addView.
            View root = inflater.inflate(AccountLayoutIds.common_pay_apk_unlogon_fail_page, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static CommonPayApkUnlogonFailPageBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2196, new Class[]{View.class}, CommonPayApkUnlogonFailPageBinding.class);
        if (result.isSupported) {
            return (CommonPayApkUnlogonFailPageBinding) result.result;
        } else {
            int id;
            // Each failed lookup breaks out of this labelled block with id still holding the view
            // that was missing, so the code after the block can name it. Reaching the return means
            // every view was found.
            missingId: {
                id = ViewIds.title_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                // The root is cast before the icon lookup. A root that is not a RelativeLayout
                // therefore throws ClassCastException here, even if the icon is also missing, but
                // a missing title is still reported first.
                RelativeLayout contentLayout = (RelativeLayout) rootView;

                id = ViewIds.icon_image;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage == null) {
                    break missingId;
                }

                return new CommonPayApkUnlogonFailPageBinding((RelativeLayout) rootView, titleText,
                        contentLayout, iconImage);
            }
            // Resources.getResourceName turns the failing integer id into its full resource name.
            // For example, a missing icon_image produces a message ending in the resource name of
            // ViewIds.icon_image rather than its number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
