/*
 * Binds the red-packet balance item layout, whose root is a RelativeLayout, to typed references
 * for seven required descendant views. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or hand an existing view straight to bind. bind looks
 * each view up by its id from PayResourceIds and throws on the first one it cannot find. Every
 * public method first asks PatchProxy for a result using the shared changeQuickRedirect field, and
 * returns that result instead of running its own body when the proxy reports it as supported. The
 * home page binding in this package also calls bind for its included balance item.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.resources.component.CommonNoticeBoardView;
import com.vivo.wallet.resources.component.CusTypefaceTextView;

/**
 * 红包余额项，布局载入时采用 View Binding 技术
 */
public final class PayActivityRedPacketBalanceItemLayoutBinding implements ViewBinding {
    /**
     * Shared by every PatchProxy.proxy call in this class. The static methods pass null as the
     * target and getRoot passes this; because the field is public and non-final, code outside the
     * class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout amountPanel;

    @NonNull
    public final CommonNoticeBoardView noticeBoard;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final WalletButton actionButton;

    @NonNull
    public final RelativeLayout secondaryLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final CusTypefaceTextView balanceText;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of the stored
     * references can be null.
     */
    private PayActivityRedPacketBalanceItemLayoutBinding(
            @NonNull RelativeLayout rootLayoutRelativeLayout,
            @NonNull RelativeLayout containerLayoutRelativeLayout,
            @NonNull CommonNoticeBoardView noticeBoardCommonNoticeBoardView,
            @NonNull TextView amountTextTextView,
            @NonNull WalletButton actionButtonWalletButton,
            @NonNull RelativeLayout secondaryLayoutRelativeLayout,
            @NonNull TextView descriptionTextTextView,
            @NonNull CusTypefaceTextView balanceTextCusTypefaceTextView) {
        this.rootLayout = rootLayoutRelativeLayout;
        this.amountPanel = containerLayoutRelativeLayout;
        this.noticeBoard = noticeBoardCommonNoticeBoardView;
        this.amountText = amountTextTextView;
        this.actionButton = actionButtonWalletButton;
        this.secondaryLayout = secondaryLayoutRelativeLayout;
        this.descriptionText = descriptionTextTextView;
        this.balanceText = balanceTextCusTypefaceTextView;
    }

    @NonNull
    public static PayActivityRedPacketBalanceItemLayoutBinding bind(@NonNull View view) {
        // When PatchProxy reports the call as supported, its result replaces everything below,
        // including the lookups and their null checks.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7210, new Class[]{View.class}, PayActivityRedPacketBalanceItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketBalanceItemLayoutBinding) proxy.result;
        }
        int containerLayoutId = PayResourceIds.containerLayoutId;
        int noticeBoardId = PayResourceIds.noticeBoardId;
        int amountTextId = PayResourceIds.amountTextId;
        int actionButtonId = PayResourceIds.balanceActionButtonId;
        int secondaryLayoutId = PayResourceIds.secondaryLayoutId;
        int descriptionTextId = PayResourceIds.descriptionTextId;
        int balanceTextId = PayResourceIds.balanceTextId;

        // Lookups run in this fixed order and stop at the first missing view, so the exception
        // names only that id. For example, a layout missing both the notice board and the amount
        // text reports only the notice board id.
        RelativeLayout containerLayoutRelativeLayout = ViewBindings.findChildViewById(view, containerLayoutId);
        if (containerLayoutRelativeLayout == null) {
            return bindFail(view, containerLayoutId);
        }
        
        CommonNoticeBoardView noticeBoardCommonNoticeBoardView = ViewBindings.findChildViewById(view, noticeBoardId);
        if (noticeBoardCommonNoticeBoardView == null) {
            return bindFail(view, noticeBoardId);
        }
        
        TextView amountTextTextView = ViewBindings.findChildViewById(view, amountTextId);
        if (amountTextTextView == null) {
            return bindFail(view, amountTextId);
        }
        
        WalletButton actionButtonWalletButton = ViewBindings.findChildViewById(view, actionButtonId);
        if (actionButtonWalletButton == null) {
            return bindFail(view, actionButtonId);
        }
        
        RelativeLayout secondaryLayoutRelativeLayout = ViewBindings.findChildViewById(view, secondaryLayoutId);
        if (secondaryLayoutRelativeLayout == null) {
            return bindFail(view, secondaryLayoutId);
        }
        
        TextView descriptionTextTextView = ViewBindings.findChildViewById(view, descriptionTextId);
        if (descriptionTextTextView == null) {
            return bindFail(view, descriptionTextId);
        }
        
        CusTypefaceTextView balanceTextCusTypefaceTextView = ViewBindings.findChildViewById(view, balanceTextId);
        if (balanceTextCusTypefaceTextView == null) {
            return bindFail(view, balanceTextId);
        }

        // The root is not looked up but cast, so a root that is not a RelativeLayout fails here
        // with a ClassCastException rather than through bindFail.
        return new PayActivityRedPacketBalanceItemLayoutBinding(
                (RelativeLayout) view,
                containerLayoutRelativeLayout,
                noticeBoardCommonNoticeBoardView,
                amountTextTextView,
                actionButtonWalletButton,
                secondaryLayoutRelativeLayout,
                descriptionTextTextView,
                balanceTextCusTypefaceTextView
        );
    }

    /**
     * Never returns normally: it resolves the id to its resource name for the message and throws.
     * The return type exists only so that callers can write return bindFail(...).
     */
    private static PayActivityRedPacketBalanceItemLayoutBinding bindFail(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    @NonNull
    public static PayActivityRedPacketBalanceItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7208, new Class[]{LayoutInflater.class}, PayActivityRedPacketBalanceItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketBalanceItemLayoutBinding) proxy.result;
        }
        // Delegates with no parent and no attaching, so the inflated root is built without a
        // parent ViewGroup to generate its layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PayActivityRedPacketBalanceItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7209, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayActivityRedPacketBalanceItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketBalanceItemLayoutBinding) proxy.result;
        }
        int layoutId = PayLayoutIds.redPacketBalanceItemLayout;
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent, and bind needs that root to cast it. Attaching, when asked for, is done
        // by hand below.
        View root = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must not be null, because addView is called on
            // it directly.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Apart from the PatchProxy check, this returns the same object as getRootLayout, typed as
        // View as the ViewBinding interface requires.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7211, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
