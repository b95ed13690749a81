/*
 * Binds the cashier sheet title layout, which has an icon, a left and a right WalletButton, a
 * title and a subtitle under a RelativeLayout root. inflate passes no parent to inflateInto.
 * inflateInto inflates the layout resource and hands the new view to bind. bind looks up every
 * child by ID and builds the immutable binding, so it is the one place that checks the view tree.
 * bind, inflate, inflateInto and getRoot each first call PatchProxy, and when its result is
 * supported they return that result instead of running their own body.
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
import com.vivo.wallet.base.component.view.vivo.WalletButton;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

/**
 * 收银台统一 sheet 标题栏 binding。
 */
public final class CommonCashierSheetTitleLayoutBinding implements ViewBinding {
    /**
     * Passed to the PatchProxy call in every method except getRootLayout; whether that call's
     * result is supported decides if the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the bound layout, the same view passed to bind; getRoot and getRootLayout both
     * return it.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final WalletButton leftButton;
    @NonNull
    public final WalletButton rightButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Only bind calls this, and only after all five child lookups succeed, so no field of a built
     * binding is null.
     */
    private CommonCashierSheetTitleLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView iconView,
            @NonNull WalletButton leftButton,
            @NonNull WalletButton rightButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootLayout = rootView;
        this.iconView = iconView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static CommonCashierSheetTitleLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11015, new Class[]{View.class}, CommonCashierSheetTitleLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonCashierSheetTitleLayoutBinding) proxy.result;
        }
        // id always holds the ID of the lookup being tried, so a failed lookup leaves it on that
        // view for the exception below. For example, if the title is missing, id becomes id4 and
        // the message names the cashierSheetTitle resource.
        int id = ViewIds.cashierSheetIcon;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            int id2 = ViewIds.cashierSheetLeftButton;
            WalletButton leftButton = (WalletButton) ViewBindings.findChildViewById(rootView, id2);
            if (leftButton != null) {
                int id3 = ViewIds.cashierSheetRightButton;
                WalletButton rightButton = (WalletButton) ViewBindings.findChildViewById(rootView, id3);
                if (rightButton != null) {
                    int id4 = ViewIds.cashierSheetTitle;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (titleText != null) {
                        int id5 = ViewIds.cashierSheetSubtitle;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id5);
                        if (subtitleText != null) {
                            // The cast assumes the root is a RelativeLayout; any other root type
                            // throws ClassCastException here, even though all five children were
                            // found.
                            return new CommonCashierSheetTitleLayoutBinding((RelativeLayout) rootView, iconView, leftButton, rightButton, titleText, subtitleText);
                        }
                        id = id5;
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reached only after a lookup returned null; the lookups stop at the first missing view,
        // so only that one is reported even if later ones are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonCashierSheetTitleLayoutBinding inflateInto(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, container, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11014, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonCashierSheetTitleLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonCashierSheetTitleLayoutBinding) proxy.result;
        }
        // Passing container with attachToRoot false lets the inflater build layout params from the
        // parent without attaching, and inflate then returns the layout's own root, which bind
        // needs.
        View view = layoutInflater.inflate(MenuIds.commonCashierSheetTitleLayout, container, false);
        // attachToParent true requires a non-null container, because addView is called on it
        // directly.
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommonCashierSheetTitleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 11013, new Class[]{LayoutInflater.class}, CommonCashierSheetTitleLayoutBinding.class);
        if (proxy.isSupported) {
            return (CommonCashierSheetTitleLayoutBinding) proxy.result;
        }
        // With no parent, the root's layout attributes are not turned into layout params, so
        // whoever adds this view later must supply them.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Meets the ViewBinding contract by returning the same RelativeLayout that getRootLayout
        // exposes with its concrete type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11016, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
