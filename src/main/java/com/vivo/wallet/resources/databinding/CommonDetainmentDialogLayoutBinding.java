/*
 * Binds the detainment dialog layout, a RelativeLayout root with a title, an icon, a description
 * and an action TextView. inflate delegates to inflateInto with no parent. inflateInto inflates
 * the layout resource and passes the result to bind. bind checks the four children in order and
 * builds the binding only when all are present, otherwise it throws, naming the first missing one.
 * bind, inflate, inflateInto and getRoot each first ask PatchProxy and return its result when that
 * result is supported.
 */
package com.vivo.wallet.resources.databinding;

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

import app.ids2.MenuIds;
import app.ids2.ViewIds;

/**
 * 统一挽留弹窗 binding。
 */
public final class CommonDetainmentDialogLayoutBinding implements ViewBinding {
    /**
     * Handed to the PatchProxy call in each method but getRootLayout; a supported result is
     * returned in place of the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view bind received, kept as its concrete RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView actionText;

    /**
     * Only bind calls this, after every lookup has returned a view, so all fields are non-null.
     */
    private CommonDetainmentDialogLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView titleText,
            @NonNull ImageView iconView,
            @NonNull TextView descriptionText,
            @NonNull TextView actionText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
    }

    @NonNull
    public static CommonDetainmentDialogLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11023, new Class[]{View.class}, CommonDetainmentDialogLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonDetainmentDialogLayoutBinding) proxy.result;
        }
        // id is moved forward to each ID as it is tried. If the description is missing, id is set
        // to id3 and the exception names the detainmentDescription resource; if the title itself
        // is missing, id keeps its first value.
        int id = ViewIds.detainmentTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            int id2 = ViewIds.detainmentIcon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (iconView != null) {
                int id3 = ViewIds.detainmentDescription;
                TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (descriptionText != null) {
                    int id4 = ViewIds.detainmentAction;
                    TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (actionText != null) {
                        // The RelativeLayout cast happens only once all four children are found; a
                        // root of another type then throws ClassCastException.
                        return new CommonDetainmentDialogLayoutBinding((RelativeLayout) rootView, titleText, iconView, descriptionText, actionText);
                    }
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reached only through a null lookup; the chain stops at the first gap, so only one
        // missing view is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonDetainmentDialogLayoutBinding inflateInto(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, container, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11022, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonDetainmentDialogLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonDetainmentDialogLayoutBinding) proxy.result;
        }
        // container is used only to build layout params; attachToRoot false makes inflate return
        // the layout root that bind expects.
        View view = layoutInflater.inflate(MenuIds.commonDetainmentDialogLayout, container, false);
        // container must not be null when attachToParent is true, as addView is called on it.
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommonDetainmentDialogLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 11021, new Class[]{LayoutInflater.class}, CommonDetainmentDialogLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonDetainmentDialogLayoutBinding) proxy.result;
        }
        // Without a parent, the root's layout attributes are not applied until the view is added
        // somewhere.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the RelativeLayout root as a View, the same object getRootLayout gives.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11024, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
