/*
 * Binds the views of the common_verify_non_immersive_pwd layout. Its RelativeLayout root holds a
 * header with a title, a scrolling description, a password field, a confirm button, two dividers,
 * a footer, a progress bar, a keyboard area, a rounded-corner container and a bottom area. inflate
 * goes through inflateWithParent, which inflates the layout and passes its root to bind. bind
 * looks up thirteen required children in a fixed order, casts them and hands them, plus the root,
 * to the private constructor; the first missing child stops it with a NullPointerException naming
 * its resource. getRoot, bind, inflate and inflateWithParent each consult PatchProxy with the
 * static changeQuickRedirect field first and return its result when it is marked as supported.
 */
package com.vivo.wallet.service.verifypwd.databinding;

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
import com.vivo.wallet.resources.component.PwdEditText;

import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResViewIds;

/**
 * 通用非沉浸式密码校验布局绑定对象
 */
public final class CommonVerifyNonImmersivePwdBinding implements ViewBinding {
    /**
     * Shared static value passed into each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The inflated root, which must be a RelativeLayout; bind also stores the same object as
     * loadingLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final TextView descText;

    @NonNull
    public final PwdEditText pwdInput;

    @NonNull
    public final WalletButton confirmButton;

    /**
     * Bound from the divider_view ID and kept as a plain View.
     */
    @NonNull
    public final View dividerView;

    /**
     * Bound from the divider_line ID and likewise left as a plain View.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final WalletProgressBar progressBar;

    /**
     * Not looked up by ID: bind sets it to the root view itself, so it and rootLayout are the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout loadingLayout;

    @NonNull
    public final RelativeLayout keyboardLayout;

    /**
     * Bound from round_rect_layout and cast to VCustomRoundRectLayout in bind.
     */
    @NonNull
    public final VCustomRoundRectLayout roundRectLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * Reached only from bind after all thirteen lookups succeed, so each field receives a view
     * that was checked for null.
     */
    private CommonVerifyNonImmersivePwdBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout headerLayout, @NonNull TextView titleText, @NonNull ScrollView contentScroll, @NonNull TextView descText, @NonNull PwdEditText pwdInput, @NonNull WalletButton confirmButton, @NonNull View dividerView, @NonNull View bottomDivider, @NonNull RelativeLayout footerLayout, @NonNull WalletProgressBar progressBar, @NonNull RelativeLayout loadingLayout, @NonNull RelativeLayout keyboardLayout, @NonNull VCustomRoundRectLayout roundRectLayout, @NonNull RelativeLayout bottomLayout) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.contentScroll = contentScroll;
        this.descText = descText;
        this.pwdInput = pwdInput;
        this.confirmButton = confirmButton;
        this.dividerView = dividerView;
        this.bottomDivider = bottomDivider;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.loadingLayout = loadingLayout;
        this.keyboardLayout = keyboardLayout;
        this.roundRectLayout = roundRectLayout;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Returns rootLayout typed as View for ViewBinding, unless the patch proxy returns first.
     */
    @Override
    @NonNull
    public View getRoot() {
        // Instance form of the proxy call: this is the target and false marks it non-static.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14373, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    /**
     * Lookups run in this order: header_layout, verify_title_text, content_scroll, desc_text,
     * verify_pwd_input, verify_confirm_button, divider_view, divider_line, footer_layout,
     * progress_bar, keyboard_layout, round_rect_layout, bottom_layout. Each found view is cast to
     * its field type, so a child of the wrong class throws ClassCastException rather than the
     * NullPointerException below.
     */
    @NonNull
    public static CommonVerifyNonImmersivePwdBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 14372, new Class[]{View.class}, CommonVerifyNonImmersivePwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyNonImmersivePwdBinding) proxy.result;
        }
        // i begins as the first ID, so a missing header_layout is already named by the final
        // throw.
        int i = ResViewIds.header_layout;
        View findChildViewById = ViewBindings.findChildViewById(rootView, i);
        if (findChildViewById != null) {
            RelativeLayout relativeLayout = (RelativeLayout) findChildViewById;
            // The title, and the password field and button below, come from the verify_ prefixed
            // IDs.
            int i2 = ResViewIds.verify_title_text;
            View findChildViewById2 = ViewBindings.findChildViewById(rootView, i2);
            if (findChildViewById2 != null) {
                TextView textView = (TextView) findChildViewById2;
                int i3 = ResViewIds.content_scroll;
                View findChildViewById3 = ViewBindings.findChildViewById(rootView, i3);
                if (findChildViewById3 != null) {
                    ScrollView scrollView = (ScrollView) findChildViewById3;
                    int i4 = ResViewIds.desc_text;
                    View findChildViewById4 = ViewBindings.findChildViewById(rootView, i4);
                    if (findChildViewById4 != null) {
                        TextView textView2 = (TextView) findChildViewById4;
                        int i5 = ResViewIds.verify_pwd_input;
                        View findChildViewById5 = ViewBindings.findChildViewById(rootView, i5);
                        if (findChildViewById5 != null) {
                            PwdEditText pwdEditText = (PwdEditText) findChildViewById5;
                            int i6 = ResViewIds.verify_confirm_button;
                            View findChildViewById6 = ViewBindings.findChildViewById(rootView, i6);
                            if (findChildViewById6 != null) {
                                WalletButton walletButton = (WalletButton) findChildViewById6;
                                // The two dividers are found here but never cast; divider_view
                                // becomes dividerView and divider_line becomes bottomDivider.
                                int i7 = ResViewIds.divider_view;
                                View findChildViewById7 = ViewBindings.findChildViewById(rootView, i7);
                                if (findChildViewById7 != null) {
                                    int i8 = ResViewIds.divider_line;
                                    View findChildViewById8 = ViewBindings.findChildViewById(rootView, i8);
                                    if (findChildViewById8 != null) {
                                        int i9 = ResViewIds.footer_layout;
                                        View findChildViewById9 = ViewBindings.findChildViewById(rootView, i9);
                                        if (findChildViewById9 != null) {
                                            RelativeLayout relativeLayout3 = (RelativeLayout) findChildViewById9;
                                            int i10 = ResViewIds.progress_bar;
                                            View findChildViewById10 = ViewBindings.findChildViewById(rootView, i10);
                                            if (findChildViewById10 != null) {
                                                WalletProgressBar walletProgressBar = (WalletProgressBar) findChildViewById10;
                                                // The root is cast to RelativeLayout here for
                                                // loadingLayout; if the root has another class, this
                                                // throws before keyboard_layout is looked up.
                                                RelativeLayout relativeLayout4 = (RelativeLayout) rootView;
                                                int i11 = ResViewIds.keyboard_layout;
                                                View findChildViewById11 = ViewBindings.findChildViewById(rootView, i11);
                                                if (findChildViewById11 != null) {
                                                    RelativeLayout relativeLayout5 = (RelativeLayout) findChildViewById11;
                                                    int i12 = ResViewIds.round_rect_layout;
                                                    View findChildViewById12 = ViewBindings.findChildViewById(rootView, i12);
                                                    if (findChildViewById12 != null) {
                                                        VCustomRoundRectLayout vCustomRoundRectLayout = (VCustomRoundRectLayout) findChildViewById12;
                                                        int i13 = ResViewIds.bottom_layout;
                                                        View findChildViewById13 = ViewBindings.findChildViewById(rootView, i13);
                                                        if (findChildViewById13 != null) {
                                                            // The root is cast a second time for rootLayout, and
                                                            // the last child, bottom_layout, is cast inline as
                                                            // bottomLayout.
                                                            return new CommonVerifyNonImmersivePwdBinding((RelativeLayout) rootView, relativeLayout, textView, scrollView, textView2, pwdEditText, walletButton, findChildViewById7, findChildViewById8, relativeLayout3, walletProgressBar, relativeLayout4, relativeLayout5, vCustomRoundRectLayout, (RelativeLayout) findChildViewById13);
                                                        }
                                                        // Each else branch stores the ID whose lookup
                                                        // failed; for instance, a missing progress_bar
                                                        // leaves i equal to i10, so the message names
                                                        // progress_bar.
                                                        i = i13;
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
        }
        // Reached only on a failed lookup; getResourceName turns the stored ID into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Delegates with a null parent and attachToParent false, so the returned root is not attached
     * anywhere.
     */
    @NonNull
    public static CommonVerifyNonImmersivePwdBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14370, new Class[]{LayoutInflater.class}, CommonVerifyNonImmersivePwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyNonImmersivePwdBinding) proxy.result;
        }
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates and binds the layout; when attachToParent is true, parent must not be null, since
     * the view is added to it.
     */
    @NonNull
    public static CommonVerifyNonImmersivePwdBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag travels as a byte of 1 or 0 in the argument array, while the declared
        // type is Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null, changeQuickRedirect, true, 14371, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonVerifyNonImmersivePwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyNonImmersivePwdBinding) proxy.result;
        }
        // attachToRoot is fixed at false, so inflate returns the layout root rather than the
        // parent, which is what bind has to receive.
        View inflate = inflater.inflate(ResLayoutIds.common_verify_non_immersive_pwd, parent, false);
        // Attaching by hand keeps the order inflate, then add, then bind, with the binding still
        // wrapping the inflated root.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
