/*
 * Binds the views of the recharge-result success layout so callers can reach them as typed fields
 * instead of looking each one up by ID. inflate builds the layout from
 * PayResourceIds2.payRaldadorRechargeResultSuccess and hands the new view to bind, which finds
 * every required child and builds the binding through the private constructor. getRoot, both
 * inflate overloads and bind first call PatchProxy.proxy with their arguments; when the result
 * reports isSupported, they return its result instead of running their own body. bind throws
 * NullPointerException naming the first required view it could not find.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.resources.component.CusTypefaceTextView;

public final class PayRaldadorRechargeResultSuccessBinding implements ViewBinding {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final WalletGridLinearLayout gridLayout;

    @NonNull
    public final WalletToolBar toolBar;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final CusTypefaceTextView titleText;

    @NonNull
    public final WalletButton confirmButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final CusTypefaceTextView amountText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final WalletDivider divider;

    private PayRaldadorRechargeResultSuccessBinding(@NonNull LinearLayout rootLayout,
            @NonNull WalletGridLinearLayout gridLayout,
            @NonNull WalletToolBar toolBar,
            @NonNull LinearLayout infoLayout,
            @NonNull CusTypefaceTextView titleText,
            @NonNull WalletButton confirmButton,
            @NonNull TextView subtitleText,
            @NonNull LinearLayout detailLayout,
            @NonNull CusTypefaceTextView amountText,
            @NonNull TextView labelText,
            @NonNull TextView valueText,
            @NonNull TextView noteText,
            @NonNull WalletDivider divider) {
        this.rootLayout = rootLayout;
        this.gridLayout = gridLayout;
        this.toolBar = toolBar;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.subtitleText = subtitleText;
        this.detailLayout = detailLayout;
        this.amountText = amountText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.divider = divider;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // getRoot takes no arguments, so it passes an empty argument array and an empty type
        // array; a supported result replaces the normal return value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7491, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Used when the patch check is not supported; it returns the same LinearLayout that bind
        // received.
        return getRootLayout();
    }

    @NonNull
    public static PayRaldadorRechargeResultSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7488,
                new Class[]{LayoutInflater.class}, PayRaldadorRechargeResultSuccessBinding.class);
        if (result.isSupported) {
            return (PayRaldadorRechargeResultSuccessBinding) result.result;
        }
        // Delegates with no parent and no attach, so the new view gets no parent layout parameters
        // and is not added to any view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayRaldadorRechargeResultSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is passed boxed as a Byte of 1 or 0, while the type array declares
        // boolean.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 7489,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayRaldadorRechargeResultSuccessBinding.class);
        if (result.isSupported) {
            return (PayRaldadorRechargeResultSuccessBinding) result.result;
        }
        // Inflating with attachToRoot false makes LayoutInflater return the layout's own root
        // rather than the parent, while a non-null parent still supplies layout parameters;
        // attaching is done by hand just below.
        View root = inflater.inflate(PayResourceIds2.payRaldadorRechargeResultSuccess, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is only reached after inflation; the patch check inside bind runs again at that
        // point.
        return bind(root);
    }

    @NonNull
    public static PayRaldadorRechargeResultSuccessBinding bind(@NonNull View rootView) {
        WalletGridLinearLayout gridLayout;
        WalletToolBar toolBar;
        LinearLayout infoLayout;
        CusTypefaceTextView titleText;
        WalletButton confirmButton;
        TextView subtitleText;
        LinearLayout detailLayout;
        CusTypefaceTextView amountText;
        TextView labelText;
        TextView valueText;
        TextView noteText;
        WalletDivider divider;
        String missingId;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7490,
                new Class[]{View.class}, PayRaldadorRechargeResultSuccessBinding.class);
        if (result.isSupported) {
            return (PayRaldadorRechargeResultSuccessBinding) result.result;
        }
        // id is reassigned inside each condition just before its lookup, so after the chain it
        // holds the ID of the last view looked up; that is the missing one when a lookup returns
        // null.
        int id = PayResourceIds.gridLayout;
        if ((gridLayout = (WalletGridLinearLayout) ViewBindings.findChildViewById(rootView, id)) != null && (toolBar = (WalletToolBar) ViewBindings.findChildViewById(rootView, id = PayResourceIds.toolBar)) != null) {
            // Reached only after gridLayout and toolBar are found; a root that is not a
            // LinearLayout throws ClassCastException here rather than NullPointerException.
            infoLayout = (LinearLayout) rootView;
            // The && chain stops at the first null, so the views after it are never looked up;
            // confirmButton uses the actionButton ID, subtitleText summaryText, amountText
            // typefaceText and divider resultDivider.
            if ((titleText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.titleText)) != null && (confirmButton = (WalletButton) ViewBindings.findChildViewById(rootView, id = PayResourceIds.actionButton)) != null && (subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.summaryText)) != null && (detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id = PayResourceIds.detailLayout)) != null && (amountText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.typefaceText)) != null && (labelText = (TextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.labelText)) != null && (valueText = (TextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.valueText)) != null && (noteText = (TextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.noteText)) != null && (divider = (WalletDivider) ViewBindings.findChildViewById(rootView, id = PayResourceIds.resultDivider)) != null) {
                // infoLayout is passed twice, once as the root and once as the infoLayout field.
                return new PayRaldadorRechargeResultSuccessBinding(infoLayout, gridLayout, toolBar, infoLayout, titleText, confirmButton, subtitleText, detailLayout, amountText, labelText, valueText, noteText, divider);
            }
        }
        // Example: gridLayout found but toolBar missing leaves id equal to PayResourceIds.toolBar,
        // so the message names the toolBar resource.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
