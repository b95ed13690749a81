/*
 * Binds the message dialog body layout, a RelativeLayout root with a single message TextView.
 * inflate passes no parent to inflateInto, which inflates the layout and hands the view to bind.
 * bind finds the message view and fails, naming its resource, when it is absent. bind, inflate,
 * inflateInto and getRoot each first consult PatchProxy and return its result when supported.
 */
package com.vivo.wallet.resources.databinding;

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

import app.ids2.MenuIds;
import app.ids2.ViewIds;

/**
 * 统一消息 Dialog 正文 binding。
 */
public final class CommonDialogMessageLayoutBinding implements ViewBinding {
    /**
     * Used by the PatchProxy call in each method except getRootLayout; a supported result skips
     * the method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The root passed to bind, kept with its RelativeLayout type for getRootLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView messageText;

    private CommonDialogMessageLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView messageText) {
        this.rootLayout = rootView;
        this.messageText = messageText;
    }

    @NonNull
    public static CommonDialogMessageLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11027, new Class[]{View.class}, CommonDialogMessageLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonDialogMessageLayoutBinding) proxy.result;
        }
        // With a single lookup, id is never reassigned, so any failure names the dialogMessage
        // resource.
        int id = ViewIds.dialogMessage;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText != null) {
            // The cast throws ClassCastException if the root is not a RelativeLayout, even though
            // the message view was found.
            return new CommonDialogMessageLayoutBinding((RelativeLayout) rootView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonDialogMessageLayoutBinding inflateInto(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, container, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11026, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonDialogMessageLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonDialogMessageLayoutBinding) proxy.result;
        }
        // attachToRoot false keeps the returned view as the layout root for bind, while container
        // still shapes its layout params.
        View view = layoutInflater.inflate(MenuIds.commonDialogMessageLayout, container, false);
        // A true attachToParent with a null container fails in addView, so callers must pass a
        // container then.
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommonDialogMessageLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 11025, new Class[]{LayoutInflater.class}, CommonDialogMessageLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonDialogMessageLayoutBinding) proxy.result;
        }
        // No parent is given, so the root's layout attributes are not turned into params here.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Gives the same RelativeLayout as getRootLayout, typed as View.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11028, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
