/*
 * Binds common_home_guide_tip, whose root is a LinearLayout, to three required TextViews for the
 * action, content and title. inflate creates the tree and passes it to bind, which finds each
 * child by ID in a fixed order. A missing child ends bind with a NullPointerException naming its
 * resource. getRoot and getRootLayout return the same root. Each public method first gives
 * PatchProxy the call and returns its result when isSupported is true.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

/**
 * Bindings for common_home_guide_tip
 */
public final class CommonHomeGuideTipBinding implements ViewBinding {
    // Hook for Robust hot-fix patches
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    /**
     * Private; instances come only from bind, after all three lookups succeed.
     */
    private CommonHomeGuideTipBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText,
            @NonNull TextView contentText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @NonNull
    public static CommonHomeGuideTipBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11051,
                new Class[]{View.class}, CommonHomeGuideTipBinding.class);
        if (result.isSupported) {
            return (CommonHomeGuideTipBinding) result.result;
        }
        // id is set before each lookup, so a break leaves it holding the missing view's ID. For
        // example, a found action text with no content text leaves id equal to
        // ViewIds.guide_content_text.
        int id;
        missingId: {
            id = ViewIds.guide_action_text;
            // A null result from this search skips the remaining lookups and goes straight to the
            // error path.
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = ViewIds.guide_content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = ViewIds.guide_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new CommonHomeGuideTipBinding((LinearLayout) rootView, actionText, contentText, titleText);
        }
        // The resource name of the first missing TextView, in action, content, title order, goes
        // into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonHomeGuideTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11050,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonHomeGuideTipBinding.class);
        if (result.isSupported) {
            return (CommonHomeGuideTipBinding) result.result;
        }
        // Inflated unattached so the parent only provides layout params. The manual addView needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(MenuIds.common_home_guide_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonHomeGuideTipBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11049,
                new Class[]{LayoutInflater.class}, CommonHomeGuideTipBinding.class);
        if (result.isSupported) {
            return (CommonHomeGuideTipBinding) result.result;
        }
        // Same as calling the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11052, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Unpatched path: returns the LinearLayout root as a View.
        return getRootLayout();
    }
}
