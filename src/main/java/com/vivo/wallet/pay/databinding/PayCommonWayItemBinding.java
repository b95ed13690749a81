/*
 * Holds typed references to the views of one inflated list-item layout whose root is a
 * RelativeLayout with text fields, two icons, a divider and a WalletRadioButton. Callers normally
 * use inflate, which delegates to inflateWithRoot, which inflates PayLayoutIds.payCommonWayItem
 * and hands the view to bind; bind can also be called directly on a view that is already inflated.
 * bind resolves every child by id and throws if any is absent, so a constructed instance has every
 * field set. Each public entry point first offers the call to PatchProxy and returns the proxy's
 * result instead whenever it reports the call as supported.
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
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayCommonWayItemBinding implements ViewBinding {
    /**
     * Passed to every PatchProxy.proxy call in this class; being public and static, it can be
     * assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final LinearLayout iconLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final WalletRadioButton radioButton;
    @NonNull
    public final RelativeLayout selectorLayout;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;

    /**
     * Parameters come in bind's lookup order, not field order, and bind passes the root view as
     * both the first and the eleventh argument.
     */
    private PayCommonWayItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull LinearLayout linearLayout, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull TextView textView3, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView2, @NonNull TextView textView4, @NonNull WalletDivider walletDivider, @NonNull RelativeLayout relativeLayout2, @NonNull WalletRadioButton walletRadioButton, @NonNull RelativeLayout relativeLayout3) {
        this.rootLayout = relativeLayout;
        this.nameText = textView;
        this.iconLayout = linearLayout;
        this.valueText = textView2;
        this.leadingIcon = imageView;
        this.subtitleText = textView3;
        this.tagLayout = linearLayout2;
        this.trailingIcon = imageView2;
        this.badgeText = textView4;
        this.divider = walletDivider;
        this.contentLayout = relativeLayout2;
        this.radioButton = walletRadioButton;
        this.selectorLayout = relativeLayout3;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    public static PayCommonWayItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // When the proxy reports support, its result replaces the whole body; otherwise the layout
        // is inflated without a parent.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7320, new Class[]{LayoutInflater.class}, PayCommonWayItemBinding.class);
        if (proxy.isSupported) {
            return (PayCommonWayItemBinding) proxy.result;
        }
        // With a null parent the inflater has nothing to resolve the root element's layout_
        // attributes against, so callers who need them should use inflateWithRoot with a real
        // parent.
        return inflateWithRoot(layoutInflater, null, false);
    }

    @NonNull
    public static PayCommonWayItemBinding inflateWithRoot(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7321, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayCommonWayItemBinding.class);
        if (proxy.isSupported) {
            return (PayCommonWayItemBinding) proxy.result;
        }
        // attachToRoot is always false, so viewGroup only supplies layout parameters for the new
        // root; attaching is left to the explicit addView below.
        View inflate = layoutInflater.inflate(PayLayoutIds.payCommonWayItem, viewGroup, false);
        // When z is true, viewGroup must be non-null, or addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayCommonWayItemBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7322, new Class[]{View.class}, PayCommonWayItemBinding.class);
        if (proxy.isSupported) {
            return (PayCommonWayItemBinding) proxy.result;
        }
        // i always holds the id of the lookup in progress, so a null result falls through to the
        // throw with i naming that view; for example, if trailingIconId is missing, the later
        // lookups never run and the message names PayResourceIds.trailingIconId.
        int i = PayResourceIds.nameTextId;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = PayResourceIds.iconLayoutId;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = PayResourceIds.valueTextId;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = PayResourceIds.leadingIconId;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        i = PayResourceIds.subtitleTextId;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = PayResourceIds.tagLayoutId;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout2 != null) {
                                i = PayResourceIds.trailingIconId;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView2 != null) {
                                    i = PayResourceIds.badgeTextId;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView4 != null) {
                                        i = PayResourceIds.dividerId;
                                        WalletDivider walletDivider = (WalletDivider) ViewBindings.findChildViewById(view, i);
                                        if (walletDivider != null) {
                                            // The root is cast rather than looked up, so a root
                                            // that is not a RelativeLayout fails here with a
                                            // ClassCastException after the first nine lookups
                                            // succeeded.
                                            RelativeLayout relativeLayout = (RelativeLayout) view;
                                            i = PayResourceIds.radioButtonId;
                                            WalletRadioButton walletRadioButton = (WalletRadioButton) ViewBindings.findChildViewById(view, i);
                                            if (walletRadioButton != null) {
                                                i = PayResourceIds.selectorLayoutId;
                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                if (relativeLayout2 != null) {
                                                    // relativeLayout appears twice, making the root both
                                                    // rootLayout and contentLayout; relativeLayout2 from
                                                    // selectorLayoutId becomes selectorLayout.
                                                    return new PayCommonWayItemBinding(relativeLayout, textView, linearLayout, textView2, imageView, textView3, linearLayout2, imageView2, textView4, walletDivider, relativeLayout, walletRadioButton, relativeLayout2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns i into the resource's
        // full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7323, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Meets the ViewBinding contract by returning the same object as getRootLayout, unless the
        // proxy intercepts the call.
        return getRootLayout();
    }
}
