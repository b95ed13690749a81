/*
 * Holds typed references to the views of the PayResourceIds2.pay_sign_dialog_cashier layout, so
 * callers can reach them without their own lookups. Callers either use an inflate overload, which
 * ends in bind, or pass an already inflated root straight to bind. bind looks up 26 child views by
 * id in a fixed order and builds the binding only when every one of them is found; otherwise it
 * throws a NullPointerException that names the first missing id. getRoot, both inflate overloads
 * and bind first hand their arguments to PatchProxy.proxy along with the shared static
 * changeQuickRedirect, and return its result whenever it reports isSupported. getRootLayout skips
 * that step.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Pay sign dialog cashier binding
 *
 */
public final class PaySignDialogCashierBinding implements ViewBinding {
    /**
     * Shared by every PatchProxy.proxy call in this class. It is public, static and not final, so
     * code outside the class can assign it, and that changes the outcome of the proxy checks in
     * getRoot, inflate and bind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The root view itself. It is not looked up by id: bind casts the view it is given to
     * RelativeLayout and stores it here, and getRootLayout and getRoot hand it back out.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /** Space top. */
    @NonNull
    public final View spaceTop;

    /** Space bottom. */
    @NonNull
    public final View spaceBottom;

    /** Scroll layout. */
    @NonNull
    public final NestedScrollLayout scrollLayout;

    /** Scroll view. */
    @NonNull
    public final NestedScrollView scrollView;

    /** Content layout. */
    @NonNull
    public final LinearLayout contentLayout;

    /** Footer layout. */
    @NonNull
    public final LinearLayout footerLayout;

    /** Close icon. */
    @NonNull
    public final ImageView closeIcon;

    /** Title text. */
    @NonNull
    public final TextView titleText;

    /** Title divider. */
    @NonNull
    public final WalletDivider titleDivider;

    /** Cashier icon. */
    @NonNull
    public final ImageView cashierIcon;

    /** Wallet icon. */
    @NonNull
    public final ImageView walletIcon;

    /** Bank icon. */
    @NonNull
    public final ImageView bankIcon;

    /** Confirm button. */
    @NonNull
    public final WalletButton confirmButton;

    /** Pay method list. */
    @NonNull
    public final RecyclerView payMethodList;

    /** Bottom divider. */
    @NonNull
    public final WalletDivider bottomDivider;

    /** Option layout. */
    @NonNull
    public final LinearLayout optionLayout;

    /** Description text. */
    @NonNull
    public final TextView descriptionText;

    /** Amount text. */
    @NonNull
    public final TextView amountText;

    /** Amount layout. */
    @NonNull
    public final LinearLayout amountLayout;

    /** Arrow icon. */
    @NonNull
    public final ImageView arrowIcon;

    /** Fee text. */
    @NonNull
    public final TextView feeText;

    /** Fee layout. */
    @NonNull
    public final LinearLayout feeLayout;

    /** Logo image. */
    @NonNull
    public final ImageView logoImage;

    /** Hint text. */
    @NonNull
    public final TextView hintText;

    /** Bottom layout. */
    @NonNull
    public final RelativeLayout bottomLayout;

    /** Space end. */
    @NonNull
    public final View spaceEnd;

    private PaySignDialogCashierBinding(@NonNull RelativeLayout rootLayout, @NonNull View spaceTop, @NonNull View spaceBottom, @NonNull NestedScrollLayout scrollLayout, @NonNull NestedScrollView scrollView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout, @NonNull ImageView closeIcon, @NonNull TextView titleText, @NonNull WalletDivider titleDivider, @NonNull ImageView cashierIcon, @NonNull ImageView walletIcon, @NonNull ImageView bankIcon, @NonNull WalletButton confirmButton, @NonNull RecyclerView payMethodList, @NonNull WalletDivider bottomDivider, @NonNull LinearLayout optionLayout, @NonNull TextView descriptionText, @NonNull TextView amountText, @NonNull LinearLayout amountLayout, @NonNull ImageView arrowIcon, @NonNull TextView feeText, @NonNull LinearLayout feeLayout, @NonNull ImageView logoImage, @NonNull TextView hintText, @NonNull RelativeLayout bottomLayout, @NonNull View spaceEnd) {
        this.rootLayout = rootLayout;
        this.spaceTop = spaceTop;
        this.spaceBottom = spaceBottom;
        this.scrollLayout = scrollLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.titleDivider = titleDivider;
        this.cashierIcon = cashierIcon;
        this.walletIcon = walletIcon;
        this.bankIcon = bankIcon;
        this.confirmButton = confirmButton;
        this.payMethodList = payMethodList;
        this.bottomDivider = bottomDivider;
        this.optionLayout = optionLayout;
        this.descriptionText = descriptionText;
        this.amountText = amountText;
        this.amountLayout = amountLayout;
        this.arrowIcon = arrowIcon;
        this.feeText = feeText;
        this.feeLayout = feeLayout;
        this.logoImage = logoImage;
        this.hintText = hintText;
        this.bottomLayout = bottomLayout;
        this.spaceEnd = spaceEnd;
    }

    /**
     * A RelativeLayout-typed accessor for callers that need more than View. Unlike getRoot, it
     * does not go through PatchProxy.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Implements ViewBinding.getRoot. When the proxy does not handle the call, it delegates to
     * getRootLayout, so both accessors return the same object.
     */
    @Override
    @NonNull
    public View getRoot() {
        // Passes an empty argument array, this as the receiver, false for the static flag, a
        // method-specific integer, an empty parameter-type array and View as the return type. The
        // static methods below pass null and true in the receiver and flag positions instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7435, new Class[0], View.class);
        if (proxy.isSupported) {
            // When the proxy reports isSupported, its result is cast and returned and the normal
            // body is skipped. The cast fails if that result is not a View.
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    /**
     * Inflate paysign dialog cashier
     *
     * @param inflater inflater
     */
    @NonNull
    public static PaySignDialogCashierBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the same proxy pattern as getRoot, but as a static call: the receiver is null, the
        // flag is true and the return type is this binding class.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7432, new Class[]{LayoutInflater.class}, PaySignDialogCashierBinding.class);
        if (proxy.isSupported) {
            return (PaySignDialogCashierBinding) proxy.result;
        }
        // Delegates with no parent and attachToParent false. The root view therefore comes back
        // detached, and it gets no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate paysign dialog cashier
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach to parent
     */
    @NonNull
    public static PaySignDialogCashierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte (1 for true, 0 for false) in the argument array, while
        // the type array declares Boolean.TYPE for that slot. Any code that reads these arguments
        // has to unpack that value as a byte.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7433, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PaySignDialogCashierBinding.class);
        if (proxy.isSupported) {
            return (PaySignDialogCashierBinding) proxy.result;
        }
        // Always passes false for attachToRoot, even when attachToParent is true. LayoutInflater
        // then uses parent only to generate LayoutParams for the root, and attaching happens
        // separately below. The root that is returned is the inflated layout itself, not the
        // parent.
        View root = inflater.inflate(PayResourceIds2.pay_sign_dialog_cashier, parent, false);
        if (attachToParent) {
            // Dereferences parent directly, so calling with attachToParent true requires a
            // non-null parent, or this line throws a NullPointerException.
            parent.addView(root);
        }
        // Binding always goes through bind. A layout that lacks one of the required ids therefore
        // fails here with bind's exception, after the view has already been added to parent when
        // attachToParent is true.
        return bind(root);
    }

    /**
     * Bind paysign dialog cashier
     *
     * @param rootView root view
     */
    @NonNull
    public static PaySignDialogCashierBinding bind(@NonNull View rootView) {
        // Holds the resource id of the first view that could not be found. It is read only on the
        // failure path, to build the exception message. Each branch of the nested ifs below
        // assigns it the idN of the lookup whose null check failed.
        int id;
        // The proxy check runs before any lookup. A supported proxy result therefore returns
        // without checking that rootView contains the required views.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7434, new Class[]{View.class}, PaySignDialogCashierBinding.class);
        if (proxy.isSupported) {
            return (PaySignDialogCashierBinding) proxy.result;
        }
        // The lookups begin here and run in a fixed order, from space_top through space_end.
        // ViewBindings.findChildViewById searches rootView's descendants and returns null when no
        // descendant carries the id. Each later lookup runs only if the previous one succeeded.
        int id2 = PayResourceIds.space_top;
        View spaceTop = ViewBindings.findChildViewById(rootView, id2);
        if (spaceTop != null) {
            int id3 = PayResourceIds.space_bottom;
            View spaceBottom = ViewBindings.findChildViewById(rootView, id3);
            if (spaceBottom != null) {
                int id4 = PayResourceIds.scroll_layout;
                // Each lookup casts its result to the field's type. A view with the right id but a
                // different class fails with a ClassCastException rather than the missing-view
                // exception.
                NestedScrollLayout scrollLayout = (NestedScrollLayout) ViewBindings.findChildViewById(rootView, id4);
                if (scrollLayout != null) {
                    int id5 = PayResourceIds.scroll_view;
                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id5);
                    if (scrollView != null) {
                        int id6 = PayResourceIds.content_layout;
                        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id6);
                        if (contentLayout != null) {
                            int id7 = PayResourceIds.footer_layout;
                            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id7);
                            if (footerLayout != null) {
                                int id8 = PayResourceIds.close_icon;
                                ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id8);
                                if (closeIcon != null) {
                                    int id9 = PayResourceIds.title_text;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id9);
                                    if (titleText != null) {
                                        int id10 = PayResourceIds.title_divider;
                                        WalletDivider titleDivider = (WalletDivider) ViewBindings.findChildViewById(rootView, id10);
                                        if (titleDivider != null) {
                                            int id11 = PayResourceIds.cashier_icon;
                                            ImageView cashierIcon = (ImageView) ViewBindings.findChildViewById(rootView, id11);
                                            if (cashierIcon != null) {
                                                int id12 = PayResourceIds.wallet_icon;
                                                ImageView walletIcon = (ImageView) ViewBindings.findChildViewById(rootView, id12);
                                                if (walletIcon != null) {
                                                    int id13 = PayResourceIds.bank_icon;
                                                    ImageView bankIcon = (ImageView) ViewBindings.findChildViewById(rootView, id13);
                                                    if (bankIcon != null) {
                                                        int id14 = PayResourceIds.confirm_button;
                                                        WalletButton confirmButton = (WalletButton) ViewBindings.findChildViewById(rootView, id14);
                                                        if (confirmButton != null) {
                                                            int id15 = PayResourceIds.pay_method_list;
                                                            RecyclerView payMethodList = (RecyclerView) ViewBindings.findChildViewById(rootView, id15);
                                                            if (payMethodList != null) {
                                                                int id16 = PayResourceIds.bottom_divider;
                                                                WalletDivider bottomDivider = (WalletDivider) ViewBindings.findChildViewById(rootView, id16);
                                                                if (bottomDivider != null) {
                                                                    int id17 = PayResourceIds.option_layout;
                                                                    LinearLayout optionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id17);
                                                                    if (optionLayout != null) {
                                                                        int id18 = PayResourceIds.description_text;
                                                                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id18);
                                                                        if (descriptionText != null) {
                                                                            int id19 = PayResourceIds.amount_text;
                                                                            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id19);
                                                                            if (amountText != null) {
                                                                                int id20 = PayResourceIds.amount_layout;
                                                                                LinearLayout amountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id20);
                                                                                if (amountLayout != null) {
                                                                                    int id21 = PayResourceIds.arrow_icon;
                                                                                    ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id21);
                                                                                    if (arrowIcon != null) {
                                                                                        int id22 = PayResourceIds.fee_text;
                                                                                        TextView feeText = (TextView) ViewBindings.findChildViewById(rootView, id22);
                                                                                        if (feeText != null) {
                                                                                            int id23 = PayResourceIds.fee_layout;
                                                                                            LinearLayout feeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id23);
                                                                                            if (feeLayout != null) {
                                                                                                int id24 = PayResourceIds.logo_image;
                                                                                                ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id24);
                                                                                                if (logoImage != null) {
                                                                                                    int id25 = PayResourceIds.hint_text;
                                                                                                    TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id25);
                                                                                                    if (hintText != null) {
                                                                                                        int id26 = PayResourceIds.bottom_layout;
                                                                                                        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id26);
                                                                                                        if (bottomLayout != null) {
                                                                                                            int id27 = PayResourceIds.space_end;
                                                                                                            View spaceEnd = ViewBindings.findChildViewById(rootView, id27);
                                                                                                            if (spaceEnd != null) {
                                                                                                                // Reached only when all 26 lookups are non-null.
                                                                                                                // rootView is cast to RelativeLayout only at this
                                                                                                                // point, so a root of another type still runs every
                                                                                                                // lookup first and then fails with a
                                                                                                                // ClassCastException. The arguments follow the
                                                                                                                // constructor's parameter order exactly.
                                                                                                                return new PaySignDialogCashierBinding((RelativeLayout) rootView, spaceTop, spaceBottom, scrollLayout, scrollView, contentLayout, footerLayout, closeIcon, titleText, titleDivider, cashierIcon, walletIcon, bankIcon, confirmButton, payMethodList, bottomDivider, optionLayout, descriptionText, amountText, amountLayout, arrowIcon, feeText, feeLayout, logoImage, hintText, bottomLayout, spaceEnd);
                                                                                                            }
                                                                                                            // Only space_end was missing. Every earlier view was
                                                                                                            // found, so the error names space_end.
                                                                                                            id = id27;
                                                                                                        } else {
                                                                                                            // From here outward, each else branch pairs with one
                                                                                                            // null check and records that lookup's id. For
                                                                                                            // example, if bottom_layout is not found, id becomes
                                                                                                            // id26, and the space_end lookup never runs.
                                                                                                            id = id26;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = id25;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = id24;
                                                                                                }
                                                                                            } else {
                                                                                                id = id23;
                                                                                            }
                                                                                        } else {
                                                                                            id = id22;
                                                                                        }
                                                                                    } else {
                                                                                        id = id21;
                                                                                    }
                                                                                } else {
                                                                                    id = id20;
                                                                                }
                                                                            } else {
                                                                                id = id19;
                                                                            }
                                                                        } else {
                                                                            id = id18;
                                                                        }
                                                                    } else {
                                                                        id = id17;
                                                                    }
                                                                } else {
                                                                    id = id16;
                                                                }
                                                            } else {
                                                                id = id15;
                                                            }
                                                        } else {
                                                            id = id14;
                                                        }
                                                    } else {
                                                        id = id13;
                                                    }
                                                } else {
                                                    id = id12;
                                                }
                                            } else {
                                                id = id11;
                                            }
                                        } else {
                                            id = id10;
                                        }
                                    } else {
                                        id = id9;
                                    }
                                } else {
                                    id = id8;
                                }
                            } else {
                                id = id7;
                            }
                        } else {
                            id = id6;
                        }
                    } else {
                        // Example: if space_top, space_bottom and scroll_layout are found but
                        // scroll_view is not, control reaches this branch. Here id becomes id5,
                        // which is PayResourceIds.scroll_view, and none of the 22 later lookups
                        // happen.
                        id = id5;
                    }
                } else {
                    id = id4;
                }
            } else {
                id = id3;
            }
        } else {
            // The first lookup failed, so the error reports space_top, regardless of whether any
            // other required view also exists.
            id = id2;
        }
        // getResourceName turns the numeric id into its full "package:type/entry" name, for
        // example ending in "id/scroll_view", so the message names the view rather than a number.
        // The name comes from rootView's own Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled by an exception, never by a null return. Callers of bind and
        // inflate therefore either receive a fully populated binding or this NullPointerException
        // with the missing id's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
