/*
 * Gives typed references to the views of the layout resource ResourceIds.bankCardWalletPayUnbind:
 * a RelativeLayout root plus 22 required descendants, each held in a public final field. The
 * static entry points chain as inflate, then inflateInternal, then bind, then the private
 * constructor, and bind can also be used alone on a view tree inflated elsewhere. Every public
 * static method and getRoot first passes its arguments to PatchProxy.proxy along with the shared
 * static changeQuickRedirect, and returns that result instead of running its own body whenever it
 * reports isSupported. bind resolves the ids in one fixed order and builds no partial binding: it
 * throws as soon as any id is absent.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

/**
 * com.vivo.wallet.bankcard.databinding.BankCardWalletPayUnbindBinding
 *
 * @description: Binding class for bank card wallet pay unbind view.
 */
public final class BankCardWalletPayUnbindBinding implements ViewBinding {
    /**
     * Shared by every PatchProxy.proxy call in this class, in static and instance methods alike;
     * the code here reads it but never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the exact view handed to bind and is exposed through getRootLayout and getRoot; it
     * must be a RelativeLayout because bind casts the view to that type before constructing.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Each public field from here on is a descendant of the root found by id in bind, and none is
     * null after construction because bind only constructs once every lookup has returned a view.
     */
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final WalletRadioButton radioButton1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final NestedScrollLayout scrollLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final WalletRadioButton radioButton2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final WalletToolBar toolBar;
    @NonNull
    public final WalletRadioButton radioButton3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final WalletRadioButton radioButton4;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final LinearLayout linearLayout5;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final WalletButton button1;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final WalletButton button2;

    /**
     * Only bind calls this, and the parameters come in the same order as the lookups in bind.
     * Adding a view therefore means adding a field, a parameter, an assignment and a lookup in
     * matching positions.
     */
    private BankCardWalletPayUnbindBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull WalletRadioButton walletRadioButton, @NonNull LinearLayout linearLayout12, @NonNull TextView textView, @NonNull WalletDivider walletDivider, @NonNull NestedScrollLayout nestedScrollLayout, @NonNull NestedScrollView nestedScrollView, @NonNull WalletRadioButton walletRadioButton2, @NonNull LinearLayout linearLayout3, @NonNull TextView textView2, @NonNull WalletToolBar walletToolBar, @NonNull WalletRadioButton walletRadioButton3, @NonNull LinearLayout linearLayout4, @NonNull TextView textView3, @NonNull WalletRadioButton walletRadioButton4, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout5, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull WalletButton walletButton, @NonNull TextView textView6, @NonNull WalletButton walletButton2) {
        this.rootLayout = relativeLayout;
        this.linearLayout1 = linearLayout;
        this.radioButton1 = walletRadioButton;
        this.linearLayout2 = linearLayout12;
        this.textView1 = textView;
        this.divider = walletDivider;
        this.scrollLayout = nestedScrollLayout;
        this.scrollView = nestedScrollView;
        this.radioButton2 = walletRadioButton2;
        this.linearLayout3 = linearLayout3;
        this.textView2 = textView2;
        this.toolBar = walletToolBar;
        this.radioButton3 = walletRadioButton3;
        this.linearLayout4 = linearLayout4;
        this.textView3 = textView3;
        this.radioButton4 = walletRadioButton4;
        this.constraintLayout = constraintLayout;
        this.linearLayout5 = linearLayout5;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.button1 = walletButton;
        this.textView6 = textView6;
        this.button2 = walletButton2;
    }

    /**
     * Turns an already inflated view tree into a binding without inflating anything;
     * inflateInternal uses it, and a caller that does its own inflation can call it directly.
     */
    @NonNull
    public static BankCardWalletPayUnbindBinding bind(@NonNull View view) {
        // When the proxy reports isSupported, its result is cast and returned, and none of the
        // lookups below run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 329, new Class[]{View.class}, BankCardWalletPayUnbindBinding.class);
        if (proxy.isSupported) {
            return (BankCardWalletPayUnbindBinding) proxy.result;
        } else {
            // i is set to each id just before that id is searched, so when a lookup fails and the
            // nested ifs fall through, i still holds the missing view's id.
            // ViewBindings.findChildViewById searches the given view's descendants and returns
            // null when nothing matches.
            int i = ViewResourceIds.unbindLinearLayout1;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            // Each lookup is nested inside the previous non-null check, so the first null ends the
            // chain and the remaining ids are never searched.
            if (linearLayout != null) {
                i = ViewResourceIds.unbindRadioButton1;
                WalletRadioButton walletRadioButton = (WalletRadioButton) ViewBindings.findChildViewById(view, i);
                if (walletRadioButton != null) {
                    i = ViewResourceIds.unbindLinearLayout2;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = ViewResourceIds.unbindTextView1;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = ViewResourceIds.unbindDivider;
                            WalletDivider walletDivider = (WalletDivider) ViewBindings.findChildViewById(view, i);
                            if (walletDivider != null) {
                                i = ViewResourceIds.unbindScrollLayout;
                                NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) ViewBindings.findChildViewById(view, i);
                                if (nestedScrollLayout != null) {
                                    i = ViewResourceIds.unbindScrollView;
                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                                    if (nestedScrollView != null) {
                                        i = ViewResourceIds.unbindRadioButton2;
                                        WalletRadioButton walletRadioButton2 = (WalletRadioButton) ViewBindings.findChildViewById(view, i);
                                        if (walletRadioButton2 != null) {
                                            i = ViewResourceIds.unbindLinearLayout3;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                            if (linearLayout3 != null) {
                                                i = ViewResourceIds.unbindTextView2;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView2 != null) {
                                                    i = ViewResourceIds.unbindToolBar;
                                                    WalletToolBar walletToolBar = (WalletToolBar) ViewBindings.findChildViewById(view, i);
                                                    if (walletToolBar != null) {
                                                        i = ViewResourceIds.unbindRadioButton3;
                                                        WalletRadioButton walletRadioButton3 = (WalletRadioButton) ViewBindings.findChildViewById(view, i);
                                                        if (walletRadioButton3 != null) {
                                                            i = ViewResourceIds.unbindLinearLayout4;
                                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (linearLayout4 != null) {
                                                                i = ViewResourceIds.unbindTextView3;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (textView3 != null) {
                                                                    i = ViewResourceIds.unbindRadioButton4;
                                                                    WalletRadioButton walletRadioButton4 = (WalletRadioButton) ViewBindings.findChildViewById(view, i);
                                                                    if (walletRadioButton4 != null) {
                                                                        i = ViewResourceIds.unbindConstraintLayout;
                                                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (constraintLayout != null) {
                                                                            i = ViewResourceIds.unbindLinearLayout5;
                                                                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (linearLayout5 != null) {
                                                                                i = ViewResourceIds.unbindTextView4;
                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (textView4 != null) {
                                                                                    i = ViewResourceIds.unbindTextView5;
                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (textView5 != null) {
                                                                                        i = ViewResourceIds.unbindButton1;
                                                                                        WalletButton walletButton = (WalletButton) ViewBindings.findChildViewById(view, i);
                                                                                        if (walletButton != null) {
                                                                                            i = ViewResourceIds.unbindTextView6;
                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (textView6 != null) {
                                                                                                i = ViewResourceIds.unbindButton2;
                                                                                                WalletButton walletButton2 = (WalletButton) ViewBindings.findChildViewById(view, i);
                                                                                                if (walletButton2 != null) {
                                                                                                    // Reached only when all 22 lookups succeeded. The
                                                                                                    // root is cast here, so a root that is not a
                                                                                                    // RelativeLayout fails with ClassCastException
                                                                                                    // rather than with the missing-view error.
                                                                                                    return new BankCardWalletPayUnbindBinding((RelativeLayout) view, linearLayout, walletRadioButton, linearLayout2, textView, walletDivider, nestedScrollLayout, nestedScrollView, walletRadioButton2, linearLayout3, textView2, walletToolBar, walletRadioButton3, linearLayout4, textView3, walletRadioButton4, constraintLayout, linearLayout5, textView4, textView5, walletButton, textView6, walletButton2);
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
            // Every failed lookup falls through to here. Example: if the first two views are found
            // but ViewResourceIds.unbindLinearLayout2 is not, i equals that id, getResourceName
            // turns it into its full resource name, and the message reads "Missing required view
            // with ID: " followed by that name.
            String str = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
    }

    /**
     * Inflates the layout and binds it, and z decides whether the new root is also added to
     * viewGroup. When z is true, viewGroup must be non-null because addView is called on it
     * directly.
     */
    @NonNull
    public static BankCardWalletPayUnbindBinding inflateInternal(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z is boxed as a Byte, 1 for true and 0 for false, to fit the Object[] argument array,
        // while the type array declares Boolean.TYPE for that slot.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 328, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardWalletPayUnbindBinding.class);
        if (proxy.isSupported) {
            return (BankCardWalletPayUnbindBinding) proxy.result;
        } else {
            // Inflating with attachToRoot false makes LayoutInflater return the layout's own root
            // rather than viewGroup, and bind needs that root to cast. A non-null viewGroup still
            // supplies the layout parameters.
            View inflate = layoutInflater.inflate(ResourceIds.bankCardWalletPayUnbind, viewGroup, false);
            // Attaching by hand after inflation keeps the returned view as the layout root even
            // when z is true.
            if (z) {
                viewGroup.addView(inflate);
            }
            // When z is true the view is already inside viewGroup at this point, so an exception
            // thrown by bind leaves it attached.
            return bind(inflate);
        }
    }

    /**
     * Entry point for a detached layout. After the proxy check it calls inflateInternal with no
     * parent and z false, so nothing is attached, and the caller must add getRoot to a parent
     * itself.
     */
    @NonNull
    public static BankCardWalletPayUnbindBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 327, new Class[]{LayoutInflater.class}, BankCardWalletPayUnbindBinding.class);
        return proxy.isSupported ? (BankCardWalletPayUnbindBinding) proxy.result : inflateInternal(layoutInflater, null, false);
    }

    /**
     * Returns the stored root with its concrete RelativeLayout type and skips the proxy check that
     * getRoot performs.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Implements ViewBinding. Its proxy call passes this and false, where the static methods pass
     * null and true.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 330, new Class[0], View.class);
        // Falls back to getRootLayout, so unless the proxy supplies a result, this returns the
        // same RelativeLayout that bind received.
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
