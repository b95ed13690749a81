/*
 * Binds the views of the fast-pay "more info" layout: two headings, two buttons, three list
 * content rows, a divider, a tool bar, a nested scroll layout wrapping a NestedScrollView, and an
 * included item layout wrapped in its own BankCardItemLayoutBinding. inflate calls
 * inflateWithParent with no parent, which inflates the layout and passes its root to bind. bind
 * finds each required child in a fixed order and builds the binding only when all twelve are
 * found. Otherwise it throws a NullPointerException naming the first missing id. Each public
 * method first asks PatchProxy and uses its result when the proxy reports the call as supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardActivityFastPayMoreInfoBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final WalletListHeading heading, secondHeading;

    @NonNull
    public final WalletButton button, secondButton;

    /**
     * A nested binding for the included item layout rather than a single view, so its own child
     * views are reached through it.
     */
    @NonNull
    public final BankCardItemLayoutBinding itemLayout;

    @NonNull
    public final WalletListContent content;

    @NonNull
    public final NestedScrollLayout nestedScrollLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final WalletDivider divider;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final WalletToolBar toolBar;

    @NonNull
    public final WalletListContent firstContent, secondContent;

    /**
     * The parameters follow bind's lookup order, not the field declaration order, and each is
     * stored in the field of matching role.
     */
    private BankCardActivityFastPayMoreInfoBinding(@NonNull LinearLayout linearLayout, @NonNull WalletListHeading walletListHeading, @NonNull WalletButton walletButton, @NonNull WalletButton walletButton2, @NonNull BankCardItemLayoutBinding bankCardItemLayoutBinding, @NonNull WalletListContent walletListContent, @NonNull NestedScrollLayout nestedScrollLayout, @NonNull NestedScrollView nestedScrollView, @NonNull WalletToolBar walletToolBar, @NonNull WalletDivider walletDivider, @NonNull WalletListContent walletListContent2, @NonNull WalletListContent walletListContent3, @NonNull WalletListHeading walletListHeading2) {
        this.rootLayout = linearLayout;
        this.heading = walletListHeading;
        this.button = walletButton;
        this.secondButton = walletButton2;
        this.itemLayout = bankCardItemLayoutBinding;
        this.content = walletListContent;
        this.nestedScrollLayout = nestedScrollLayout;
        this.nestedScrollView = nestedScrollView;
        this.toolBar = walletToolBar;
        this.divider = walletDivider;
        this.firstContent = walletListContent2;
        this.secondContent = walletListContent3;
        this.secondHeading = walletListHeading2;
    }

    @NonNull
    public static BankCardActivityFastPayMoreInfoBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 163, new Class[]{View.class}, BankCardActivityFastPayMoreInfoBinding.class);
        if (proxy.isSupported) {
            return (BankCardActivityFastPayMoreInfoBinding) proxy.result;
        }
        // i always holds the id being looked up, so the final throw names the first view not
        // found.
        int i = ViewResourceIds.headingId;
        WalletListHeading walletListHeading = (WalletListHeading) ViewBindings.findChildViewById(view, i);
        if (walletListHeading != null) {
            int i10 = ViewResourceIds.buttonId;
            WalletButton walletButton = (WalletButton) ViewBindings.findChildViewById(view, i10);
            if (walletButton != null) {
                int i11 = ViewResourceIds.secondButtonId;
                WalletButton walletButton2 = (WalletButton) ViewBindings.findChildViewById(view, i11);
                if (walletButton2 != null) {
                    int i12 = ViewResourceIds.itemLayoutId;
                    // The included item layout is fetched as a plain View because it is handed
                    // straight to BankCardItemLayoutBinding.bind below.
                    View findChildViewById = ViewBindings.findChildViewById(view, i12);
                    if (findChildViewById != null) {
                        // Any failure inside the nested bind comes from that method and propagates
                        // before the remaining lookups run.
                        BankCardItemLayoutBinding bind = BankCardItemLayoutBinding.bind(findChildViewById);
                        // The content row is checked only after the item layout has been bound;
                        // lookups run strictly in sequence.
                        int i13 = ViewResourceIds.contentId;
                        WalletListContent walletListContent = (WalletListContent) ViewBindings.findChildViewById(view, i13);
                        if (walletListContent != null) {
                            int i14 = ViewResourceIds.nestedScrollLayoutId;
                            NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) ViewBindings.findChildViewById(view, i14);
                            if (nestedScrollLayout != null) {
                                int i15 = ViewResourceIds.nestedScrollViewId;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i15);
                                if (nestedScrollView != null) {
                                    int i16 = ViewResourceIds.toolBarId;
                                    WalletToolBar walletToolBar = (WalletToolBar) ViewBindings.findChildViewById(view, i16);
                                    if (walletToolBar != null) {
                                        int i17 = ViewResourceIds.dividerId;
                                        WalletDivider walletDivider = (WalletDivider) ViewBindings.findChildViewById(view, i17);
                                        if (walletDivider != null) {
                                            int i18 = ViewResourceIds.firstContentId;
                                            WalletListContent walletListContent2 = (WalletListContent) ViewBindings.findChildViewById(view, i18);
                                            if (walletListContent2 != null) {
                                                int i19 = ViewResourceIds.secondContentId;
                                                WalletListContent walletListContent3 = (WalletListContent) ViewBindings.findChildViewById(view, i19);
                                                if (walletListContent3 != null) {
                                                    int i20 = ViewResourceIds.secondHeadingId;
                                                    WalletListHeading walletListHeading2 = (WalletListHeading) ViewBindings.findChildViewById(view, i20);
                                                    if (walletListHeading2 != null) {
                                                        // Every required child has been found here; the root
                                                        // is cast to LinearLayout, so bind throws
                                                        // ClassCastException for any other root type.
                                                        return new BankCardActivityFastPayMoreInfoBinding((LinearLayout) view, walletListHeading, walletButton, walletButton2, bind, walletListContent, nestedScrollLayout, nestedScrollView, walletToolBar, walletDivider, walletListContent2, walletListContent3, walletListHeading2);
                                                    }
                                                    // Only the second heading was missing, so its id
                                                    // goes into the exception message.
                                                    i = i20;
                                                } else {
                                                    i = i19;
                                                }
                                            } else {
                                                i = i18;
                                            }
                                        } else {
                                            // For example, with everything up to the tool bar
                                            // present but no divider, i becomes dividerId and the
                                            // exception names the divider's resource.
                                            i = i17;
                                        }
                                    } else {
                                        i = i16;
                                    }
                                } else {
                                    i = i15;
                                }
                            } else {
                                // Missing nested scroll layout: the later lookups, including the
                                // NestedScrollView inside it, are never attempted.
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
                // With only the heading found, the missing first button's id is reported.
                i = i10;
            }
        }
        // getResourceName converts the id to its package:type/entry name for the message and
        // throws Resources.NotFoundException for an unknown id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BankCardActivityFastPayMoreInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 161, new Class[]{LayoutInflater.class}, BankCardActivityFastPayMoreInfoBinding.class);
        // Inflates without a parent and without attaching, so the root gets no container layout
        // params.
        return proxy.isSupported ? (BankCardActivityFastPayMoreInfoBinding) proxy.result : inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static BankCardActivityFastPayMoreInfoBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 162, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardActivityFastPayMoreInfoBinding.class);
        if (proxy.isSupported) {
            return (BankCardActivityFastPayMoreInfoBinding) proxy.result;
        }
        // The parent is passed only so the inflater can create fitting layout params; attachToRoot
        // stays false so the attach step is handled by z below.
        View inflate = layoutInflater.inflate(ResourceIds.fastPayMoreInfoLayout, viewGroup, false);
        // A true z needs a non-null viewGroup, since addView is called on it without a check.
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 164, new Class[0], View.class);
        // Returns the root LinearLayout unless PatchProxy supplies a View.
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
