/*
 * Gives typed access to the pay_item_raldador_list layout: its root RelativeLayout, a divider, a
 * container, an icon, a title, a subtitle and an arrow. The inflate overloads inflate the layout
 * and pass its root to bind. bind finds six children by id in order and builds the binding, or
 * throws naming the first id not found. The root is held twice, as the private rootLayout and the
 * public itemLayout. Each static method and getRoot first lets PatchProxy.proxy supply the result
 * when it reports isSupported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Holds the views of the pay_item_raldador_list layout; all children use the raldador_ prefixed ids.
 */
public final class PayItemRaldadorListBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final ImageView iconView;
    /**
     * Same object as rootLayout, so outside code can reach the root as a RelativeLayout through
     * this public field as well as through getRootLayout.
     */
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * Stores references only. The item layout arrives both as rootLayout2 and itemLayout2, and
     * bind calls this positionally, so the two ImageView and two TextView parameters must stay in
     * the order bind passes them.
     */
    private PayItemRaldadorListBinding(@NonNull RelativeLayout rootLayout2, @NonNull WalletDivider divider2, @NonNull LinearLayout containerLayout2, @NonNull ImageView iconView2, @NonNull TextView titleView2, @NonNull TextView subtitleView2, @NonNull RelativeLayout itemLayout2, @NonNull ImageView arrowView2) {
        this.rootLayout = rootLayout2;
        this.divider = divider2;
        this.containerLayout = containerLayout2;
        this.iconView = iconView2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
        this.itemLayout = itemLayout2;
        this.arrowView = arrowView2;
    }

    @NonNull
    public static PayItemRaldadorListBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7378, new Class[]{View.class}, PayItemRaldadorListBinding.class);
        if (proxy.isSupported) {
            return (PayItemRaldadorListBinding) proxy.result;
        }
        // Lookups start with the divider and end with the arrow; id is set before each one so the
        // throw below reports the lookup that returned null.
        int id = PayResourceIds.raldador_divider;
        WalletDivider divider2 = (WalletDivider) ViewBindings.findChildViewById(rootView, id);
        if (divider2 != null) {
            id = PayResourceIds.raldador_container_layout;
            LinearLayout containerLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout2 != null) {
                id = PayResourceIds.raldador_icon_view;
                ImageView iconView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconView2 != null) {
                    id = PayResourceIds.raldador_title_view;
                    TextView titleView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleView2 != null) {
                        id = PayResourceIds.raldador_subtitle_view;
                        TextView subtitleView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleView2 != null) {
                            // Not a lookup: the root itself is cast, so this step never returns
                            // null and leaves id unchanged. A root that is not a RelativeLayout
                            // fails here with ClassCastException before the arrow is searched.
                            RelativeLayout itemLayout2 = (RelativeLayout) rootView;
                            id = PayResourceIds.raldador_arrow_view;
                            ImageView arrowView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (arrowView2 != null) {
                                // itemLayout2 goes in twice, which makes rootLayout and itemLayout
                                // the same view.
                                return new PayItemRaldadorListBinding(itemLayout2, divider2, containerLayout2, iconView2, titleView2, subtitleView2, itemLayout2, arrowView2);
                            }
                        }
                    }
                }
            }
        }
        // For example, with the divider and container present but raldador_icon_view absent, id
        // was last set to that id and the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent may be null only while attachToParent is false, as attaching calls parent.addView
     * after inflation.
     */
    @NonNull
    public static PayItemRaldadorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        Object[] objArr = {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 7377, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayItemRaldadorListBinding.class);
        if (proxy.isSupported) {
            return (PayItemRaldadorListBinding) proxy.result;
        }
        View root = inflater.inflate(PayResourceIds2.pay_item_raldador_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a view already attached above stays in parent.
        return bind(root);
    }

    @NonNull
    public static PayItemRaldadorListBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7376, new Class[]{LayoutInflater.class}, PayItemRaldadorListBinding.class);
        // Falls back to the three-argument inflate with no parent and no attaching, whose own
        // proxy check then runs too.
        return proxy.isSupported ? (PayItemRaldadorListBinding) proxy.result : inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        // Returns the stored root without consulting PatchProxy; getRoot reaches it through this
        // method.
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7379, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
