/*
 * Binds the common_base_web_title_bar layout, holding its root RelativeLayout together with the
 * divider, the centre, left and right layouts, the title, subtitle and right text views, and the
 * left and right icons. inflate calls inflateWithGroup with no parent, which inflates the layout,
 * adds it to the group only when asked, and calls bind. bind looks up ten child views by id in a
 * fixed order, throws on the first one missing, and otherwise passes all of them with the root to
 * the private constructor. getRoot, inflate, inflateWithGroup and bind each first query PatchProxy
 * with the shared changeQuickRedirect and return its result when it is supported.
 */
package com.vivo.wallet.service.h5.databinding;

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

import app.res4.IdRes2;
import app.res4.LayoutRes2;

/**
 * 视图绑定类
 */
public final class CommonBaseWebTitleBarBinding implements ViewBinding {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Typed as a plain View, so any view carrying the divider_view id satisfies the lookup.
     */
    @NonNull
    public final View dividerView;

    /**
     * The same RelativeLayout instance as rootLayout, because bind passes the root view for both.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Found by the center_layout id.
     */
    @NonNull
    public final RelativeLayout centerLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Found by the left_button_layout id; it is separate from leftIcon, which is looked up by its
     * own id.
     */
    @NonNull
    public final RelativeLayout leftButtonLayout;

    @NonNull
    public final TextView rightTextView;

    @NonNull
    public final RelativeLayout rightButtonLayout;

    @NonNull
    public final ImageView leftIcon;

    /**
     * Found by the right_layout id; it is separate from rightButtonLayout and rightIcon, which
     * have their own ids.
     */
    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final ImageView rightIcon;

    /**
     * Parameters map by position: layout2 becomes contentLayout (the root again), layout3 becomes
     * centerLayout, layout4 becomes leftButtonLayout, layout5 becomes rightButtonLayout and
     * layout6 becomes rightLayout, so reordering the call in bind would swap these fields without
     * a compile error.
     */
    private CommonBaseWebTitleBarBinding(@NonNull RelativeLayout layout, @NonNull View dividerView, @NonNull RelativeLayout layout2, @NonNull RelativeLayout layout3, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull RelativeLayout layout4, @NonNull TextView rightTextView, @NonNull RelativeLayout layout5, @NonNull ImageView leftIcon, @NonNull RelativeLayout layout6, @NonNull ImageView rightIcon) {
        rootLayout = layout;
        this.dividerView = dividerView;
        contentLayout = layout2;
        centerLayout = layout3;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        leftButtonLayout = layout4;
        this.rightTextView = rightTextView;
        rightButtonLayout = layout5;
        this.leftIcon = leftIcon;
        rightLayout = layout6;
        this.rightIcon = rightIcon;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the proxy result is supported, its value replaces the root returned by
        // getRootLayout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13068, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonBaseWebTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13065,
                new Class[]{LayoutInflater.class}, CommonBaseWebTitleBarBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebTitleBarBinding) result.result;
        }
        // A null group with attachToParent false leaves the root without parent layout params and
        // unattached.
        return inflateWithGroup(inflater, null, false);
    }

    @NonNull
    public static CommonBaseWebTitleBarBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, group, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 13066,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonBaseWebTitleBarBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebTitleBarBinding) result.result;
        }
        // The group supplies layout params while attachToRoot stays false, so attaching happens
        // only through the addView below.
        View view = inflater.inflate(LayoutRes2.common_base_web_title_bar, group, false);
        // A true attachToParent needs a non-null group, because addView is called on it directly.
        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }


    @NonNull
    public static CommonBaseWebTitleBarBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13067,
                new Class[]{View.class}, CommonBaseWebTitleBarBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebTitleBarBinding) result.result;
        }
        // The ten lookups run top to bottom and stop at the first missing id: if title_view and
        // right_icon were both absent, the exception would name title_view.
        int id = IdRes2.divider_view;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) {
            // getResourceName turns the numeric id into its resource name, so the message says
            // which view is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.center_layout;
        // findChildViewById is generic, so the declared variable type fixes the expected class; a
        // view with this id but another class would fail here with ClassCastException rather than
        // reach the null check.
        RelativeLayout layout2 = ViewBindings.findChildViewById(view, id);
        if (layout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.title_view;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.subtitle_view;
        TextView subtitleView = ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.left_button_layout;
        RelativeLayout layout4 = ViewBindings.findChildViewById(view, id);
        if (layout4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.right_text_view;
        TextView rightTextView = ViewBindings.findChildViewById(view, id);
        if (rightTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.right_button_layout;
        RelativeLayout layout5 = ViewBindings.findChildViewById(view, id);
        if (layout5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.left_icon;
        ImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.right_layout;
        RelativeLayout layout6 = ViewBindings.findChildViewById(view, id);
        if (layout6 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.right_icon;
        ImageView rightIcon = ViewBindings.findChildViewById(view, id);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root view is cast to RelativeLayout and passed twice, once as rootLayout and once as
        // contentLayout; the other arguments must stay in the constructor's parameter order.
        return new CommonBaseWebTitleBarBinding((RelativeLayout) view, dividerView, (RelativeLayout) view, layout2, titleView, subtitleView, layout4, rightTextView, layout5, leftIcon, layout6, rightIcon);
    }
}
