/*
 * Binds the views of the common_pwd_input_activity layout into one object that holds typed
 * references to its buttons, tool bar, dividers, password field and texts. inflate and
 * inflateWithParent build the view tree and pass its root to bind. bind looks up each required
 * child by ID, casts it and passes them all to the private constructor; a missing child ends the
 * lookup with a NullPointerException. getRoot, bind, inflate and inflateWithParent each first
 * offer the call to PatchProxy with the shared static changeQuickRedirect field. When that result
 * is marked as supported, they return it instead of running their own body.
 */
package com.vivo.wallet.service.verifypwd.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.PwdEditText;

import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResViewIds;

/**
 * 通用密码输入布局绑定对象
 */
public final class CommonPwdInputActivityBinding implements ViewBinding {
    /**
     * Shared by every instance and passed into each PatchProxy.proxy call in this class; the
     * static methods pass it with a null target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The inflated root itself, which bind requires to be a RelativeLayout; getRootLayout and
     * getRoot both hand back this object.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final WalletButton confirmButton;

    @NonNull
    public final WalletButton cancelButton;

    @NonNull
    public final WalletToolBar toolBar;

    /**
     * Bound from the divider_line ID and kept as a plain View, since bind never casts it.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final PwdEditText pwdInput;

    @NonNull
    public final CusTypefaceTextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CusTypefaceTextView forgetPwdText;

    /**
     * Bound from the bottom_divider ID and also left as a plain View.
     */
    @NonNull
    public final View bottomDivider;

    /**
     * Only bind calls this, after every child has been found and cast, so each field receives a
     * view that bind checked for null.
     */
    private CommonPwdInputActivityBinding(@NonNull RelativeLayout rootLayout, @NonNull WalletButton confirmButton, @NonNull WalletButton cancelButton, @NonNull WalletToolBar toolBar, @NonNull View dividerView, @NonNull PwdEditText pwdInput, @NonNull CusTypefaceTextView titleText, @NonNull TextView subtitleText, @NonNull CusTypefaceTextView forgetPwdText, @NonNull View bottomDivider) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.toolBar = toolBar;
        this.dividerView = dividerView;
        this.pwdInput = pwdInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.forgetPwdText = forgetPwdText;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Satisfies ViewBinding by returning the RelativeLayout root typed as View, unless the patch
     * proxy supplies the result first.
     */
    @Override
    @NonNull
    public View getRoot() {
        // Instance form of the proxy call: this is the target and false marks it non-static; the
        // empty arrays mean no arguments, and View.class is the expected return type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14365, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    /**
     * Looks up children in a fixed order: confirm_button, cancel_button, tool_bar, divider_line,
     * pwd_input, title_text, subtitle_text, forget_pwd_text, bottom_divider. The first lookup that
     * returns null stops the search. A child of the wrong class fails its cast with
     * ClassCastException, and a root that is not a RelativeLayout fails at the final cast in the
     * return.
     */
    @NonNull
    public static CommonPwdInputActivityBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 14364, new Class[]{View.class}, CommonPwdInputActivityBinding.class);
        if (proxy.isSupported) {
            return (CommonPwdInputActivityBinding) proxy.result;
        }
        // i starts as the first ID so that, if this very first lookup fails, the exception below
        // already names confirm_button without any else branch.
        int i = ResViewIds.confirm_button;
        View findChildViewById = ViewBindings.findChildViewById(rootView, i);
        if (findChildViewById != null) {
            WalletButton walletButton = (WalletButton) findChildViewById;
            int i2 = ResViewIds.cancel_button;
            View findChildViewById2 = ViewBindings.findChildViewById(rootView, i2);
            if (findChildViewById2 != null) {
                WalletButton walletButton2 = (WalletButton) findChildViewById2;
                int i3 = ResViewIds.tool_bar;
                View findChildViewById3 = ViewBindings.findChildViewById(rootView, i3);
                if (findChildViewById3 != null) {
                    WalletToolBar walletToolBar = (WalletToolBar) findChildViewById3;
                    int i4 = ResViewIds.divider_line;
                    View findChildViewById4 = ViewBindings.findChildViewById(rootView, i4);
                    if (findChildViewById4 != null) {
                        int i5 = ResViewIds.pwd_input;
                        View findChildViewById5 = ViewBindings.findChildViewById(rootView, i5);
                        if (findChildViewById5 != null) {
                            PwdEditText pwdEditText = (PwdEditText) findChildViewById5;
                            int i6 = ResViewIds.title_text;
                            View findChildViewById6 = ViewBindings.findChildViewById(rootView, i6);
                            if (findChildViewById6 != null) {
                                CusTypefaceTextView cusTypefaceTextView = (CusTypefaceTextView) findChildViewById6;
                                int i7 = ResViewIds.subtitle_text;
                                View findChildViewById7 = ViewBindings.findChildViewById(rootView, i7);
                                if (findChildViewById7 != null) {
                                    TextView textView = (TextView) findChildViewById7;
                                    int i8 = ResViewIds.forget_pwd_text;
                                    View findChildViewById8 = ViewBindings.findChildViewById(rootView, i8);
                                    if (findChildViewById8 != null) {
                                        CusTypefaceTextView cusTypefaceTextView2 = (CusTypefaceTextView) findChildViewById8;
                                        int i9 = ResViewIds.bottom_divider;
                                        View findChildViewById9 = ViewBindings.findChildViewById(rootView, i9);
                                        if (findChildViewById9 != null) {
                                            // All nine children exist, so the root is cast to
                                            // RelativeLayout and the views are passed in field
                                            // order.
                                            return new CommonPwdInputActivityBinding((RelativeLayout) rootView, walletButton, walletButton2, walletToolBar, findChildViewById4, pwdEditText, cusTypefaceTextView, textView, cusTypefaceTextView2, findChildViewById9);
                                        }
                                        // Each else branch copies the ID of the lookup that failed
                                        // into i; for example, if subtitle_text is absent, i
                                        // becomes i7 and the message names that resource.
                                        i = i9;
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
        // Reached only when a lookup returned null; getResourceName turns the integer ID in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Shortcut for inflateWithParent with no parent and no attaching, so the root's layout
     * attributes are not turned into LayoutParams from a parent.
     */
    @NonNull
    public static CommonPwdInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14362, new Class[]{LayoutInflater.class}, CommonPwdInputActivityBinding.class);
        if (proxy.isSupported) {
            return (CommonPwdInputActivityBinding) proxy.result;
        }
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates common_pwd_input_activity and binds it; parent must be non-null when attachToParent
     * is true, because the view is then added to it directly.
     */
    @NonNull
    public static CommonPwdInputActivityBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean argument is packed as a byte of 1 or 0 in the argument array, while the
        // declared parameter type stays Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null, changeQuickRedirect, true, 14363, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonPwdInputActivityBinding.class);
        if (proxy.isSupported) {
            return (CommonPwdInputActivityBinding) proxy.result;
        }
        // attachToRoot is always false here, so the inflater returns the layout root itself rather
        // than the parent; parent, when given, still supplies the LayoutParams.
        View inflate = inflater.inflate(ResLayoutIds.common_pwd_input_activity, parent, false);
        // Attaching by hand after inflation keeps the returned view the layout root, which bind
        // needs in order to find the children under it.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
