/*
 * Holds typed references to the views of one RelativeLayout-rooted layout: several nested relative
 * layouts, title, subtitle, amount and error texts, a PwdEditText input, a WalletButton, a
 * progress bar, a rounded-rectangle layout, a scroll view and two spacer views. bind resolves
 * sixteen children by id in a fixed order and throws NullPointerException naming the first one it
 * cannot find. inflateAndAttach inflates the layout resource and routes the root through bind, and
 * inflate does the same without a parent. Each public method lets PatchProxy answer first and
 * returns that answer whenever isSupported is true.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.PwdEditText;

public final class PayCashierVerifyPasswordBinding implements ViewBinding {
    /**
     * Consulted by every public method through PatchProxy.proxy. The static methods pass null as
     * the receiver, while getRoot passes this instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RelativeLayout middleLayout;

    /**
     * Not a separate child: bind stores the cast root view both here and in rootLayout, so the two
     * fields point to the same object.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final CusTypefaceTextView amountText;

    @NonNull
    public final WalletButton confirmButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final WalletProgressBar progressBar;

    @NonNull
    public final VCustomRoundRectLayout roundRectLayout;

    @NonNull
    public final PwdEditText passwordInput;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View spacerBottom;

    @NonNull
    public final View spacerTop;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order follows the lookup order in bind, not field order. Many parameters share the
     * type RelativeLayout, TextView or View, so swapping two of the same type compiles but binds
     * the wrong view. rootLayout and rootContainer receive the same argument.
     */
    private PayCashierVerifyPasswordBinding(@NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout bottomLayout, @NonNull TextView errorText,
            @NonNull TextView subtitleText, @NonNull PwdEditText passwordInput,
            @NonNull WalletButton confirmButton, @NonNull View spacerBottom,
            @NonNull View spacerTop, @NonNull RelativeLayout contentLayout,
            @NonNull WalletProgressBar progressBar, @NonNull RelativeLayout footerLayout,
            @NonNull RelativeLayout headerLayout, @NonNull ScrollView scrollView,
            @NonNull CusTypefaceTextView amountText, @NonNull TextView titleText,
            @NonNull VCustomRoundRectLayout roundRectLayout, @NonNull RelativeLayout rootContainer,
            @NonNull RelativeLayout middleLayout) {
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.errorText = errorText;
        this.subtitleText = subtitleText;
        this.passwordInput = passwordInput;
        this.confirmButton = confirmButton;
        this.spacerBottom = spacerBottom;
        this.spacerTop = spacerTop;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.amountText = amountText;
        this.titleText = titleText;
        this.roundRectLayout = roundRectLayout;
        this.rootContainer = rootContainer;
        this.middleLayout = middleLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Checks sixteen children in a fixed order. The first null lookup breaks out of the block with
     * id still set to that view's resource id, and the instance is built only if all sixteen are
     * found.
     */
    @NonNull
    public static PayCashierVerifyPasswordBinding bind(@NonNull View rootView) {
        // A hotfix patch may take over this call and supply its own result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7302, new Class[]{View.class}, PayCashierVerifyPasswordBinding.class);
        if (result.isSupported) {
            return (PayCashierVerifyPasswordBinding) result.result;
        }
        // Each step assigns id before its lookup. If everything through scrollView exists but
        // amountText does not, id still holds amountText's id when the block is left, and the
        // message names that resource.
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            id = PayResourceIds.bottomLayoutId;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = PayResourceIds.errorTextId;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = PayResourceIds.subtitleTextId;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = PayResourceIds.passwordInputId;
            PwdEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = PayResourceIds.confirmButtonId;
            WalletButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = PayResourceIds.spacerBottomId;
            View spacerBottom = ViewBindings.findChildViewById(rootView, id);
            if (spacerBottom == null) {
                break missingId;
            }

            id = PayResourceIds.spacerTopId;
            View spacerTop = ViewBindings.findChildViewById(rootView, id);
            if (spacerTop == null) {
                break missingId;
            }

            id = PayResourceIds.contentLayoutId;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = PayResourceIds.progressBarId;
            WalletProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = PayResourceIds.footerLayoutId;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = PayResourceIds.headerLayoutId;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = PayResourceIds.scrollViewId;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = PayResourceIds.amountTextId;
            CusTypefaceTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = PayResourceIds.titleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = PayResourceIds.roundRectLayoutId;
            VCustomRoundRectLayout roundRectLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundRectLayout == null) {
                break missingId;
            }

            // The cast runs before the middleLayout lookup. A root that is not a RelativeLayout
            // therefore raises ClassCastException even when middleLayout is also absent, instead
            // of the missing-view error.
            RelativeLayout rootContainer = (RelativeLayout) rootView;
            id = PayResourceIds.middleLayoutId;
            RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }

            // rootContainer is passed twice, once as the root and once as the rootContainer field,
            // so both fields refer to the cast rootView.
            return new PayCashierVerifyPasswordBinding(rootContainer, bottomLayout,
                    errorText, subtitleText, passwordInput, confirmButton, spacerBottom,
                    spacerTop, contentLayout, progressBar, footerLayout, headerLayout,
                    scrollView, amountText, titleText, roundRectLayout, rootContainer,
                    middleLayout);
        }
        // getResourceName gives the full package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflating with attachToRoot false returns the layout root itself, which is the view bind
     * needs, while a non-null parent still supplies layout parameters. Asking to attach with a
     * null parent fails at addView.
     */
    @NonNull
    public static PayCashierVerifyPasswordBinding inflateAndAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The boolean is boxed in the argument array as a Byte holding 1 or 0, while the type list
        // declares it as boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7301, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayCashierVerifyPasswordBinding.class);
        if (result.isSupported) {
            return (PayCashierVerifyPasswordBinding) result.result;
        }
        View root = inflater.inflate(PayResourceIds2.payCashierVerifyPassword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same as inflateAndAttach with no parent and no attachment, so the root is left detached for
     * the caller to add.
     */
    @NonNull
    public static PayCashierVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7300, new Class[]{LayoutInflater.class}, PayCashierVerifyPasswordBinding.class);
        if (result.isSupported) {
            return (PayCashierVerifyPasswordBinding) result.result;
        }
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Returns the RelativeLayout root through getRootLayout unless a patch supplies another view.
     * The return type is View because that is what ViewBinding declares.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7303, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }
}
