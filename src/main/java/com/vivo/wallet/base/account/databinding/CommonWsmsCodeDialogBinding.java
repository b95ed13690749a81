/*
 * Binds the views of an SMS-code dialog layout to typed, non-null fields so callers can reach them
 * without doing their own lookups. Callers enter through either inflate overload, which inflates
 * AccountLayoutIds.commonWsmsCodeDialog and hands the result to bind. bind can also be called
 * directly on a view inflated elsewhere. bind looks up sixteen child views by ID in a fixed order
 * and builds the object only when all of them are found; otherwise it throws a
 * NullPointerException naming the first missing ID. inflate, bind and getRoot first consult
 * PatchProxy, and when the returned result is marked supported they return that result instead of
 * running their own body.
 */
package com.vivo.wallet.base.account.databinding;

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
import com.vivo.wallet.base.account.AccountLayoutIds;
import com.vivo.wallet.base.account.ViewIds;
import com.vivo.wallet.base.account.component.SmsCodeEditText;
import com.vivo.wallet.base.component.view.MaxHeightScrollView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;

/**
 * Holds one reference per bound child plus the root. An instance only exists after bind has found
 * every child, which is what makes the NonNull annotations on these fields hold.
 */
public final class CommonWsmsCodeDialogBinding implements ViewBinding {
    /**
     * Passed to every PatchProxy.proxy call in this class. It is public and static so it can be
     * assigned from outside, and nothing in this class sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SmsCodeEditText codeInput;
    @NonNull
    public final LinearLayout codeLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final MaxHeightScrollView scrollView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final RelativeLayout phoneLayout;
    @NonNull
    public final SmsCodeEditText phoneCodeInput;
    @NonNull
    public final LinearLayout inputLayout;
    @NonNull
    public final View separator;
    @NonNull
    public final WalletButton submitButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countdownText;
    /**
     * Root of the inflated layout. bind casts the view it was given to RelativeLayout, so the
     * layout's root element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so that bind is the only way to build an instance. It only stores views that bind
     * has already found and does no lookups of its own.
     */
    private CommonWsmsCodeDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerLayout,
            @NonNull ImageView closeIcon, @NonNull TextView titleText, @NonNull SmsCodeEditText codeInput,
            @NonNull LinearLayout codeLayout, @NonNull View divider, @NonNull MaxHeightScrollView scrollView,
            @NonNull TextView messageText, @NonNull RelativeLayout phoneLayout, @NonNull SmsCodeEditText phoneCodeInput,
            @NonNull LinearLayout inputLayout, @NonNull View separator, @NonNull WalletButton submitButton,
            @NonNull TextView hintText, @NonNull TextView subtitleText, @NonNull TextView countdownText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.divider = divider;
        this.scrollView = scrollView;
        this.messageText = messageText;
        this.phoneLayout = phoneLayout;
        this.phoneCodeInput = phoneCodeInput;
        this.inputLayout = inputLayout;
        this.separator = separator;
        this.submitButton = submitButton;
        this.hintText = hintText;
        this.subtitleText = subtitleText;
        this.countdownText = countdownText;
    }

    @NonNull
    public static CommonWsmsCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // When PatchProxy reports the call as supported, its result replaces this method's body;
        // otherwise the normal path below runs. The same pattern opens bind and getRoot.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2206, new Class[]{LayoutInflater.class}, CommonWsmsCodeDialogBinding.class);
        if (proxyResult.isSupported) {
            return (CommonWsmsCodeDialogBinding) proxyResult.result;
        }
        // Delegates with no parent and no attachment, so the returned root is detached. Any
        // layout_ attributes on the layout's root element are not turned into LayoutParams,
        // because that needs a parent.
        return inflate(inflater, null, false);
    }

    /**
     * The boolean z decides whether the new root is added to viewGroup. When z is true, viewGroup
     * must be non-null, or the addView call below throws.
     */
    @NonNull
    public static CommonWsmsCodeDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2207, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonWsmsCodeDialogBinding.class);
        if (proxyResult.isSupported) {
            return (CommonWsmsCodeDialogBinding) proxyResult.result;
        }
        // Inflating with attachToRoot false even when z is true keeps the return value as the
        // layout's own root rather than the parent, which bind needs. A non-null viewGroup still
        // supplies LayoutParams, and attaching is done by hand below.
        View inflate = layoutInflater.inflate(AccountLayoutIds.commonWsmsCodeDialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CommonWsmsCodeDialogBinding bind(@NonNull View view) {
        int i;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2208, new Class[]{View.class}, CommonWsmsCodeDialogBinding.class);
        if (proxyResult.isSupported) {
            return (CommonWsmsCodeDialogBinding) proxyResult.result;
        }
        // Lookups run in field order and stop at the first missing view.
        // ViewBindings.findChildViewById searches the descendants of view, and each result is cast
        // to the type its field expects.
        int i2 = ViewIds.headerLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i2);
        if (linearLayout != null) {
            int i3 = ViewIds.closeIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i3);
            if (imageView != null) {
                int i4 = ViewIds.titleText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i4);
                if (textView != null) {
                    int i5 = ViewIds.codeInput;
                    SmsCodeEditText smsCodeEditText = (SmsCodeEditText) ViewBindings.findChildViewById(view, i5);
                    if (smsCodeEditText != null) {
                        int i6 = ViewIds.codeLayout;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i6);
                        if (linearLayout2 != null) {
                            int i7 = ViewIds.divider;
                            // divider and separator are kept as plain Views, so no cast is applied
                            // to them.
                            View findChildViewById = ViewBindings.findChildViewById(view, i7);
                            if (findChildViewById != null) {
                                int i8 = ViewIds.scrollView;
                                MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) ViewBindings.findChildViewById(view, i8);
                                if (maxHeightScrollView != null) {
                                    int i9 = ViewIds.messageText;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i9);
                                    if (textView2 != null) {
                                        int i10 = ViewIds.phoneLayout;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i10);
                                        if (relativeLayout != null) {
                                            int i11 = ViewIds.phoneCodeInput;
                                            SmsCodeEditText smsCodeEditText2 = (SmsCodeEditText) ViewBindings.findChildViewById(view, i11);
                                            if (smsCodeEditText2 != null) {
                                                int i12 = ViewIds.inputLayout;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i12);
                                                if (linearLayout3 != null) {
                                                    int i13 = ViewIds.separator;
                                                    View findChildViewById2 = ViewBindings.findChildViewById(view, i13);
                                                    if (findChildViewById2 != null) {
                                                        int i14 = ViewIds.submitButton;
                                                        WalletButton walletButton = (WalletButton) ViewBindings.findChildViewById(view, i14);
                                                        if (walletButton != null) {
                                                            int i15 = ViewIds.hintText;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i15);
                                                            if (textView3 != null) {
                                                                int i16 = ViewIds.subtitleText;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i16);
                                                                if (textView4 != null) {
                                                                    int i17 = ViewIds.countdownText;
                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i17);
                                                                    if (textView5 != null) {
                                                                        // Reached only when all sixteen lookups succeeded.
                                                                        // The root cast throws ClassCastException if the
                                                                        // view passed in is not a RelativeLayout.
                                                                        return new CommonWsmsCodeDialogBinding((RelativeLayout) view, linearLayout, imageView, textView, smsCodeEditText, linearLayout2, findChildViewById, maxHeightScrollView, textView2, relativeLayout, smsCodeEditText2, linearLayout3, findChildViewById2, walletButton, textView3, textView4, textView5);
                                                                    }
                                                                    // Each else branch copies the ID of the lookup that
                                                                    // returned null into i, so once the nest unwinds, i
                                                                    // holds exactly the first missing ID. For example, a
                                                                    // layout without submitButton leaves i equal to
                                                                    // ViewIds.submitButton.
                                                                    i = i17;
                                                                } else {
                                                                    i = i16;
                                                                }
                                                            } else {
                                                                i = i15;
                                                            }
                                                        } else {
                                                            i = i14;
                                                        }
                                                    } else {
                                                        i = i13;
                                                    }
                                                } else {
                                                    i = i12;
                                                }
                                            } else {
                                                i = i11;
                                            }
                                        } else {
                                            i = i10;
                                        }
                                    } else {
                                        i = i9;
                                    }
                                } else {
                                    i = i8;
                                }
                            } else {
                                i = i7;
                            }
                        } else {
                            i = i6;
                        }
                    } else {
                        i = i5;
                    }
                } else {
                    i = i4;
                }
            } else {
                i = i3;
            }
        } else {
            i = i2;
        }
        // getResourceName turns the ID into its full package:type/entry name, so the error names
        // the missing view rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the root already typed as RelativeLayout; unlike getRoot, it does not go through
     * PatchProxy.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Implements ViewBinding.getRoot by delegating to getRootView, so both return the same
        // view unless PatchProxy supplies a result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2209, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootView();
    }
}
