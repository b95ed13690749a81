/*
 * Binds the half-page cashier title layout, whose root is a CashierHalfPageTitleLayout holding two
 * icons, a title and a subtitle. inflate builds the tree, optionally attaches it, and calls bind.
 * bind looks up the four children in a fixed order and stops at the first one that is missing by
 * throwing an exception naming its id. The root also serves as titleLayout, so getRootView() and
 * titleLayout return the same object.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.component.CashierHalfPageTitleLayout;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

public final class CommonCashierHalfTitleLayoutBinding implements ViewBinding {
    //声明一个名字为 changeQuickRedirect 的成员变量，其类型为 ChangeQuickRedirect，用于改变类的行为。
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final CashierHalfPageTitleLayout rootView;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CashierHalfPageTitleLayout titleLayout;

    /**
     * Private; bind is the only caller, after all four child views have been found.
     */
    private CommonCashierHalfTitleLayoutBinding(
            @NonNull CashierHalfPageTitleLayout rootView,
            @NonNull ImageView iconLeft,
            @NonNull ImageView iconRight,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull CashierHalfPageTitleLayout titleLayout) {
        this.rootView = rootView;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public CashierHalfPageTitleLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        //表示方法有行为修改的属性
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11012, new Class[0], View.class);
        // A supported proxy result takes the place of the CashierHalfPageTitleLayout returned
        // below.
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    @NonNull
    public static CommonCashierHalfTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        //表示方法有行为修改的属性
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11009, new Class[]{LayoutInflater.class}, CommonCashierHalfTitleLayoutBinding.class);
        if (result.isSupported) {
            return (CommonCashierHalfTitleLayoutBinding) result.result;
        }
        // Uses no parent and no attaching, leaving the caller to place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonCashierHalfTitleLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        //表示方法有行为修改的属性
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11010, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonCashierHalfTitleLayoutBinding.class);
        if (result.isSupported) {
            return (CommonCashierHalfTitleLayoutBinding) result.result;
        }
        // The false flag makes inflate return the layout root itself, the view bind needs;
        // attaching, when requested, is done separately.
        View root = inflater.inflate(MenuIds.menuId04, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonCashierHalfTitleLayoutBinding bind(@NonNull View rootView) {
        //表示方法有行为修改的属性
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11011, new Class[]{View.class}, CommonCashierHalfTitleLayoutBinding.class);
        if (result.isSupported) {
            return (CommonCashierHalfTitleLayoutBinding) result.result;
        }
        int id;
        // Lookups run in the order left icon, right icon, title, subtitle; id is reassigned before
        // each, so when the right icon is missing the message names that id even though the left
        // icon was found.
        missingId: {
            id = ViewIds.viewId04;
            ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = ViewIds.viewId06;
            ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = ViewIds.viewId44;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.viewId95;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // titleLayout is not looked up by id; it is the root itself, so a root of another type
            // throws ClassCastException here.
            CashierHalfPageTitleLayout titleLayout = (CashierHalfPageTitleLayout) rootView;

            // rootView and titleLayout are the same object, stored in two fields.
            return new CommonCashierHalfTitleLayoutBinding((CashierHalfPageTitleLayout) rootView,
                    iconLeft, iconRight, titleText, subtitleText, titleLayout);
        }
        // The name of the first missing id, not its number, is placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
