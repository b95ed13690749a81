/*
 * Binds a layout whose root is a RelativeLayout to its bottom sheet widget and a content view,
 * both found by id. bind looks up the sheet and then the content, and throws NullPointerException
 * naming the first id it cannot find. inflateAndAttach inflates the layout resource without
 * attaching it, optionally adds it to the parent, and then calls bind; inflate passes no parent.
 * Each method first gives PatchProxy the chance to return a result and skips its own body when
 * that result is supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.sheet.VBottomSheet;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayCashierSheetLayoutBinding implements ViewBinding {
    /**
     * Handed to each PatchProxy.proxy call here. The static methods pass null as the receiver,
     * while getRoot passes this instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final View content;

    @NonNull
    public final VBottomSheet sheet;

    /**
     * Refers to the same object as rootLayout, since bind stores the cast rootView in both.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    private PayCashierSheetLayoutBinding(@NonNull RelativeLayout rootLayout,
            @NonNull VBottomSheet sheet, @NonNull View content,
            @NonNull RelativeLayout rootContainer) {
        this.rootLayout = rootLayout;
        this.sheet = sheet;
        this.content = content;
        this.rootContainer = rootContainer;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Only two children are required. The root is not looked up by id but cast directly, so a root
     * that is not a RelativeLayout throws ClassCastException after both lookups pass.
     */
    @NonNull
    public static PayCashierSheetLayoutBinding bind(@NonNull View rootView) {
        // A hotfix patch may take over this call and supply its own result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7294, new Class[]{View.class}, PayCashierSheetLayoutBinding.class);
        if (result.isSupported) {
            return (PayCashierSheetLayoutBinding) result.result;
        }
        // Tracks the id of the current lookup so that the error after a break names it. If the
        // sheet is found but the content is not, the message names the content resource.
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            id = PayResourceIds.sheetId;
            VBottomSheet sheet = ViewBindings.findChildViewById(rootView, id);
            if (sheet == null) {
                break missingId;
            }

            id = PayResourceIds.contentId;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            RelativeLayout rootContainer = (RelativeLayout) rootView;
            return new PayCashierSheetLayoutBinding((RelativeLayout) rootView, sheet, content,
                    rootContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PayCashierSheetLayoutBinding inflateAndAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7293, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayCashierSheetLayoutBinding.class);
        if (result.isSupported) {
            return (PayCashierSheetLayoutBinding) result.result;
        }
        // attachToRoot is false so inflate returns the layout root itself. Attaching by hand
        // afterwards requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(PayResourceIds2.payCashierSheetLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayCashierSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7292, new Class[]{LayoutInflater.class}, PayCashierSheetLayoutBinding.class);
        if (result.isSupported) {
            return (PayCashierSheetLayoutBinding) result.result;
        }
        // Delegates with a null parent and no attachment, so the caller must add getRoot to a
        // container itself.
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7295, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }
}
