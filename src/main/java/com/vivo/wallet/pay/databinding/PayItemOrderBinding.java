/*
 * Gives typed access to the root and five required children of the pay_item_order layout. The
 * inflate overloads inflate that layout and pass its root to bind, which finds each child by id in
 * order and builds the binding, or throws naming the first missing id. Several fields take their
 * views from ids with other names, so the id, not the field name, decides which view a field
 * holds. Each static method and getRoot first lets PatchProxy.proxy supply the result when it
 * reports isSupported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayItemOrderBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView iconView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    /**
     * Stores references only; bind calls it positionally, so its parameter order must stay in step
     * with that call.
     */
    private PayItemOrderBinding(@NonNull RelativeLayout rootLayout2, @NonNull ImageView iconView2, @NonNull TextView titleView2, @NonNull TextView subtitleView2, @NonNull LinearLayout containerLayout2, @NonNull ProgressBar progressBar2) {
        this.rootLayout = rootLayout2;
        this.iconView = iconView2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
        this.containerLayout = containerLayout2;
        this.progressBar = progressBar2;
    }

    @NonNull
    public static PayItemOrderBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7374, new Class[]{View.class}, PayItemOrderBinding.class);
        if (proxy.isSupported) {
            return (PayItemOrderBinding) proxy.result;
        }
        int id = PayResourceIds.icon_view;
        ImageView iconView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView2 != null) {
            // titleView and subtitleView are read from order_title_view and order_subtitle_view,
            // not from title_view and subtitle_view.
            id = PayResourceIds.order_title_view;
            TextView titleView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView2 != null) {
                id = PayResourceIds.order_subtitle_view;
                TextView subtitleView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleView2 != null) {
                    // containerLayout is filled from extra_layout and, two steps later,
                    // progressBar from loading_bar, so renaming either id in the layout means
                    // changing these lines.
                    id = PayResourceIds.extra_layout;
                    LinearLayout containerLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (containerLayout2 != null) {
                        id = PayResourceIds.loading_bar;
                        ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar2 != null) {
                            // The root is cast to RelativeLayout only here, after all lookups
                            // succeed, so a root of another type fails with ClassCastException
                            // rather than with the message below.
                            return new PayItemOrderBinding((RelativeLayout) rootView, iconView2, titleView2, subtitleView2, containerLayout2, progressBar2);
                        }
                    }
                }
            }
        }
        // id holds the last id tried. For example, if order_subtitle_view is absent, the message
        // names that resource, and extra_layout and loading_bar are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    @NonNull
    public static PayItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        Object[] objArr = {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 7373, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayItemOrderBinding.class);
        if (proxy.isSupported) {
            return (PayItemOrderBinding) proxy.result;
        }
        // Inflating with false returns the new root, which bind casts, while a non-null parent
        // still shapes its layout parameters.
        View root = inflater.inflate(PayResourceIds2.pay_item_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7372, new Class[]{LayoutInflater.class}, PayItemOrderBinding.class);
        // Falls back to the three-argument inflate with no parent, whose own proxy check then runs
        // too.
        return proxy.isSupported ? (PayItemOrderBinding) proxy.result : inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7375, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
