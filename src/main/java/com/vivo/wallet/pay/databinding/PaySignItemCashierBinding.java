/*
 * Holds typed references to the views of the PayResourceIds2.pay_sign_item_cashier layout. Callers
 * obtain an instance through an inflate overload, which ends in bind, or by passing an inflated
 * root straight to bind. bind looks up 13 child views by id in a fixed order and reuses the root
 * itself as contentLayout. It builds the binding only when all lookups succeed, and otherwise
 * throws a NullPointerException naming the first missing id. getRoot, both inflate overloads and
 * bind first give PatchProxy.proxy the chance to return a result in place of the normal body.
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
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Pay sign item cashier binding
 *
 */
public final class PaySignItemCashierBinding implements ViewBinding {
    /**
     * Shared by every PatchProxy.proxy call in this class. Code outside the class can assign it,
     * because it is public, static and not final.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The root view, obtained in bind by casting the view it is given to RelativeLayout. It is the
     * same object that bind also stores in contentLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /** Primary text. */
    @NonNull
    public final TextView primaryText;

    /** Secondary text. */
    @NonNull
    public final TextView secondaryText;

    /** Info layout. */
    @NonNull
    public final LinearLayout infoLayout;

    /** Tag text. */
    @NonNull
    public final TextView tagText;

    /** Icon layout. */
    @NonNull
    public final RelativeLayout iconLayout;

    /** Item divider. */
    @NonNull
    public final WalletDivider itemDivider;

    /** Method icon. */
    @NonNull
    public final ImageView methodIcon;

    /** Subtitle text. */
    @NonNull
    public final TextView subtitleText;

    /** Radio button. */
    @NonNull
    public final WalletRadioButton radioButton;

    /** Radio layout. */
    @NonNull
    public final LinearLayout radioLayout;

    /** Content layout. */
    @NonNull
    public final RelativeLayout contentLayout;

    /** Card icon. */
    @NonNull
    public final ImageView cardIcon;

    /** Card text. */
    @NonNull
    public final TextView cardText;

    /** Card layout. */
    @NonNull
    public final LinearLayout cardLayout;

    /**
     * Private, so only bind creates instances, and only after every lookup succeeds. The
     * rootLayout and contentLayout parameters receive the same object there. Parameter order must
     * match bind's argument list, since neighbouring parameters often share a type.
     */
    private PaySignItemCashierBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull LinearLayout infoLayout, @NonNull TextView tagText, @NonNull RelativeLayout iconLayout, @NonNull WalletDivider itemDivider, @NonNull ImageView methodIcon, @NonNull TextView subtitleText, @NonNull WalletRadioButton radioButton, @NonNull LinearLayout radioLayout, @NonNull RelativeLayout contentLayout, @NonNull ImageView cardIcon, @NonNull TextView cardText, @NonNull LinearLayout cardLayout) {
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.infoLayout = infoLayout;
        this.tagText = tagText;
        this.iconLayout = iconLayout;
        this.itemDivider = itemDivider;
        this.methodIcon = methodIcon;
        this.subtitleText = subtitleText;
        this.radioButton = radioButton;
        this.radioLayout = radioLayout;
        this.contentLayout = contentLayout;
        this.cardIcon = cardIcon;
        this.cardText = cardText;
        this.cardLayout = cardLayout;
    }

    /**
     * A RelativeLayout-typed accessor that is not routed through PatchProxy, unlike getRoot.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If the proxy reports isSupported, its result is cast to View and returned. Otherwise
        // getRoot returns the same object as getRootLayout.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7439, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    /**
     * Inflate paysign item cashier
     *
     * @param inflater inflater
     */
    @NonNull
    public static PaySignItemCashierBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7436, new Class[]{LayoutInflater.class}, PaySignItemCashierBinding.class);
        if (proxy.isSupported) {
            return (PaySignItemCashierBinding) proxy.result;
        }
        // Delegates with a null parent and attachToParent false, so the returned root is detached
        // and has no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate paysign item cashier
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach to parent
     */
    @NonNull
    public static PaySignItemCashierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte (1 for true, 0 for false), while the declared parameter
        // type is Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7437, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PaySignItemCashierBinding.class);
        if (proxy.isSupported) {
            return (PaySignItemCashierBinding) proxy.result;
        }
        // attachToRoot is always false here. parent only supplies LayoutParams, and the root is
        // attached explicitly below when requested, so the inflated item view itself is what gets
        // bound.
        View root = inflater.inflate(PayResourceIds2.pay_sign_item_cashier, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, because parent is
            // dereferenced without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind paysign item cashier
     *
     * @param rootView root view
     */
    @NonNull
    public static PaySignItemCashierBinding bind(@NonNull View rootView) {
        int id;
        // A supported proxy result returns before any lookup, so it skips the required-view checks
        // entirely.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7438, new Class[]{View.class}, PaySignItemCashierBinding.class);
        if (proxy.isSupported) {
            return (PaySignItemCashierBinding) proxy.result;
        }
        // The lookups start here and run in a fixed order: primary_text through radio_layout, then
        // card_icon, card_text and card_layout. A null at any step ends the chain and records that
        // step's id.
        int id2 = PayResourceIds.primary_text;
        TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id2);
        if (primaryText != null) {
            int id3 = PayResourceIds.secondary_text;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id3);
            if (secondaryText != null) {
                int id4 = PayResourceIds.info_layout;
                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id4);
                if (infoLayout != null) {
                    int id5 = PayResourceIds.tag_text;
                    TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, id5);
                    if (tagText != null) {
                        int id6 = PayResourceIds.icon_layout;
                        RelativeLayout iconLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id6);
                        if (iconLayout != null) {
                            int id7 = PayResourceIds.item_divider;
                            WalletDivider itemDivider = (WalletDivider) ViewBindings.findChildViewById(rootView, id7);
                            if (itemDivider != null) {
                                int id8 = PayResourceIds.method_icon;
                                ImageView methodIcon = (ImageView) ViewBindings.findChildViewById(rootView, id8);
                                if (methodIcon != null) {
                                    int id9 = PayResourceIds.subtitle_text;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id9);
                                    if (subtitleText != null) {
                                        int id10 = PayResourceIds.radio_button;
                                        WalletRadioButton radioButton = (WalletRadioButton) ViewBindings.findChildViewById(rootView, id10);
                                        if (radioButton != null) {
                                            int id11 = PayResourceIds.radio_layout;
                                            LinearLayout radioLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id11);
                                            if (radioLayout != null) {
                                                // contentLayout is not looked up by id: it is the
                                                // root view cast to RelativeLayout. The cast runs
                                                // only after the first 10 lookups succeed, and a
                                                // root of another type fails here with a
                                                // ClassCastException.
                                                RelativeLayout contentLayout = (RelativeLayout) rootView;
                                                int id12 = PayResourceIds.card_icon;
                                                ImageView cardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id12);
                                                if (cardIcon != null) {
                                                    // id12 is reused for card_text and then card_layout
                                                    // instead of taking new variables. At each null
                                                    // check it therefore holds the id that was just
                                                    // looked up. For example, if card_icon and card_text
                                                    // are found but card_layout is not, id12 equals
                                                    // PayResourceIds.card_layout when control reaches
                                                    // the failure branch.
                                                    id12 = PayResourceIds.card_text;
                                                    TextView cardText = (TextView) ViewBindings.findChildViewById(rootView, id12);
                                                    if (cardText != null) {
                                                        id12 = PayResourceIds.card_layout;
                                                        LinearLayout cardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id12);
                                                        if (cardLayout != null) {
                                                            // contentLayout is passed twice, as both the root
                                                            // and the contentLayout field, so the two fields
                                                            // refer to the same view.
                                                            return new PaySignItemCashierBinding(contentLayout, primaryText, secondaryText, infoLayout, tagText, iconLayout, itemDivider, methodIcon, subtitleText, radioButton, radioLayout, contentLayout, cardIcon, cardText, cardLayout);
                                                        }
                                                        // This branch and the next two all read id12, which
                                                        // already holds the id of whichever card lookup
                                                        // failed: card_layout here, card_text and card_icon
                                                        // in the next two.
                                                        id = id12;
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    id = id12;
                                                }
                                            } else {
                                                // Matching the first file's pattern, each remaining
                                                // else branch stores the id of the one lookup whose
                                                // null check it pairs with.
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
                        id = id5;
                    }
                } else {
                    id = id4;
                }
            } else {
                id = id3;
            }
        } else {
            // Only the first lookup was attempted, so primary_text is reported even if other views
            // are also absent.
            id = id2;
        }
        // Converts the numeric id into its "package:type/entry" name using rootView's Resources,
        // so the message can name the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers never receive a partially filled binding: bind either returns one with all 14
        // fields set or throws this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
