/*
 * Binds the views of the fast-pay card list layout: a root LinearLayout holding a frame layout, a
 * relative layout, a tool bar and one plain view. inflate hands off to inflateWithParent with no
 * parent, and inflateWithParent inflates the layout and passes the result to bind. bind looks up
 * each required child by id in a fixed order and builds the binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing id. Each public method first
 * asks PatchProxy and returns its result instead when the proxy reports the call as supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardActivityFastPayCardListBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final WalletToolBar toolBar;

    @NonNull
    public final View view;

    private BankCardActivityFastPayCardListBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout2, @NonNull WalletToolBar walletToolBar, @NonNull RelativeLayout relativeLayout, @NonNull View view2) {
        this.rootLayout = linearLayout;
        this.frameLayout = frameLayout;
        // contentLayout and rootLayout are the same object, because bind passes the root
        // LinearLayout for both parameters.
        this.contentLayout = linearLayout2;
        this.toolBar = walletToolBar;
        this.relativeLayout = relativeLayout;
        this.view = view2;
    }

    @NonNull
    public static BankCardActivityFastPayCardListBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 159, new Class[]{View.class}, BankCardActivityFastPayCardListBinding.class);
        if (proxy.isSupported) {
            return (BankCardActivityFastPayCardListBinding) proxy.result;
        }
        // i holds the id currently being looked up, so the throw at the end names the view that
        // was missing.
        int i = ViewResourceIds.frameLayoutId;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            // The root passed to bind must itself be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout linearLayout = (LinearLayout) view;
            int i10 = ViewResourceIds.toolBarId;
            WalletToolBar walletToolBar = (WalletToolBar) ViewBindings.findChildViewById(view, i10);
            if (walletToolBar != null) {
                int i11 = ViewResourceIds.relativeLayoutId;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i11);
                if (relativeLayout != null) {
                    int i12 = ViewResourceIds.viewId;
                    View findChildViewById = ViewBindings.findChildViewById(view, i12);
                    if (findChildViewById != null) {
                        return new BankCardActivityFastPayCardListBinding(linearLayout, frameLayout, linearLayout, walletToolBar, relativeLayout, findChildViewById);
                    }
                    // Reached when every view but the plain view is found: i becomes viewId, so
                    // the message names that id.
                    i = i12;
                } else {
                    // For example, with the frame layout and tool bar present but no relative
                    // layout, i is relativeLayoutId when the exception is built.
                    i = i11;
                }
            } else {
                i = i10;
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException if the id is unknown to the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BankCardActivityFastPayCardListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 157, new Class[]{LayoutInflater.class}, BankCardActivityFastPayCardListBinding.class);
        // Inflates with no parent and no attach, so the returned root has no layout params from a
        // container.
        return proxy.isSupported ? (BankCardActivityFastPayCardListBinding) proxy.result : inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static BankCardActivityFastPayCardListBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 158, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardActivityFastPayCardListBinding.class);
        if (proxy.isSupported) {
            return (BankCardActivityFastPayCardListBinding) proxy.result;
        }
        // Passing the parent lets the inflater build layout params for it, while attachToRoot
        // stays false so attaching is decided below.
        View inflate = layoutInflater.inflate(ResourceIds.fastPayCardListLayout, viewGroup, false);
        // When z is true, viewGroup must be non-null, since addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 160, new Class[0], View.class);
        // Returns the root LinearLayout unless PatchProxy supplies a View.
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
