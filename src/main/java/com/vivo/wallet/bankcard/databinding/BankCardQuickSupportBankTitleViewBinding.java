/*
 * Binds the quick-support bank title layout to typed references: a text field, two images, a title
 * text, two dividers and the RelativeLayout root. Callers either inflate through inflate or
 * inflateWithParent, which both end in bind, or call bind directly on a view that is already
 * inflated. bind looks up each child by id in a fixed order and throws as soon as one is missing,
 * so a returned instance never holds a null view. Every static and instance method first asks
 * PatchProxy, using the shared changeQuickRedirect field, and returns that result whenever
 * isSupported is set, skipping the body below.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

public final class BankCardQuickSupportBankTitleViewBinding implements ViewBinding {

    /**
     * Shared by all methods of this class as the redirect passed to PatchProxy.proxy; each method
     * body runs only when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    /**
     * bind sets this to the same object as rootLayout; it is not looked up separately.
     */
    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    private BankCardQuickSupportBankTitleViewBinding(@NonNull RelativeLayout rootLayout,
            @NonNull EditText editText, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull RelativeLayout containerLayout,
            @NonNull TextView titleText, @NonNull View firstDivider, @NonNull View secondDivider) {
        this.rootLayout = rootLayout;
        this.editText = editText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static BankCardQuickSupportBankTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 277, new Class[]{LayoutInflater.class}, BankCardQuickSupportBankTitleViewBinding.class);
        // With no parent the view is inflated detached, so the caller must attach getRoot()
        // itself.
        return proxy.isSupported ? (BankCardQuickSupportBankTitleViewBinding) proxy.result : inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BankCardQuickSupportBankTitleViewBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 278, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardQuickSupportBankTitleViewBinding.class);
        if (proxy.isSupported) {
            return (BankCardQuickSupportBankTitleViewBinding) proxy.result;
        }
        // Inflates with attachToRoot false even when attaching, so a non-null parent still
        // supplies layout params while the add is done explicitly below; attachToParent true with
        // a null parent makes addView throw.
        View view = inflater.inflate(ResourceIds.bankCardQuickSupportBankTitleView, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BankCardQuickSupportBankTitleViewBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 279, new Class[]{View.class}, BankCardQuickSupportBankTitleViewBinding.class);
        if (proxy.isSupported) {
            return (BankCardQuickSupportBankTitleViewBinding) proxy.result;
        }
        // id2 always holds the id of the latest lookup, so a failure reports that view; e.g. if
        // editText and firstImage are found but secondImage is not, the message names
        // quickSupportSecondImage.
        int id2 = ViewResourceIds.quickSupportEditText;
        EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id2);
        if (editText != null) {
            id2 = ViewResourceIds.quickSupportFirstImage;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (firstImage != null) {
                id2 = ViewResourceIds.quickSupportSecondImage;
                ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id2);
                if (secondImage != null) {
                    // The root layout also serves as the container layout
                    RelativeLayout rootLayout = (RelativeLayout) rootView;
                    id2 = ViewResourceIds.quickSupportTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id2);
                    if (titleText != null) {
                        id2 = ViewResourceIds.quickSupportFirstDivider;
                        View firstDivider = ViewBindings.findChildViewById(rootView, id2);
                        if (firstDivider != null) {
                            id2 = ViewResourceIds.quickSupportSecondDivider;
                            View secondDivider = ViewBindings.findChildViewById(rootView, id2);
                            if (secondDivider != null) {
                                // rootLayout is passed twice, filling both the root slot and the
                                // containerLayout slot.
                                return new BankCardQuickSupportBankTitleViewBinding(rootLayout, editText, firstImage, secondImage, rootLayout, titleText, firstDivider, secondDivider);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 280, new Class[0], View.class);
        // Returns the RelativeLayout root widened to View, as the ViewBinding interface requires.
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
