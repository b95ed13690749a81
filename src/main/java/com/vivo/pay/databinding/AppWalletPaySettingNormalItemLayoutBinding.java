/*
 * Maps the views of one pay setting item row onto typed fields. inflate and inflateAttach inflate
 * LayoutRes2.app_wallet_pay_setting_normal_item_layout and pass the root to bind. bind looks up
 * fifteen child IDs in order and casts the root to ExposableLinearLayout only after all of them
 * are found. The first missing ID stops binding with a NullPointerException that names it. A built
 * instance just holds the views.
 */
package com.vivo.pay.databinding;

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

import com.torviria.widget.components.divider.VDivider;
import com.vivo.expose.view.ExposableLinearLayout;
import com.vivo.pay.IdRes2;
import com.vivo.pay.LayoutRes2;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;

/**
 * bind is the only way to reach the private constructor, so every field is non-null once an
 * instance exists. outerLayout and getRoot() refer to the same ExposableLinearLayout.
 */
public final class AppWalletPaySettingNormalItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ExposableLinearLayout rootView;
    @NonNull
    public final WalletMoveBoolButton toggleButton;
    @NonNull
    public final TextView titleText;
    /**
     * Filled from IdRes2.separatorView as a plain View. Three divider-like fields have different
     * types: separatorView is a View, divider is a VDivider and itemDivider is a WalletDivider, so
     * each needs its own handling.
     */
    @NonNull
    public final View separatorView;
    /**
     * Filled from IdRes2.divider.
     */
    @NonNull
    public final VDivider divider;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final LinearLayout iconLayout;
    @NonNull
    public final TextView detailText;
    /**
     * Filled from IdRes2.itemDivider.
     */
    @NonNull
    public final WalletDivider itemDivider;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    /**
     * Filled from IdRes2.rightText, but it reaches the constructor under the parameter name
     * labelText1.
     */
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView labelText2;
    /**
     * Not looked up by ID. It is the root view that bind was given, so it is the same object as
     * rootView.
     */
    @NonNull
    public final ExposableLinearLayout outerLayout;

    /**
     * Assigns arguments to fields by position. Several names differ: divider becomes
     * separatorView, vDivider becomes divider, walletDivider becomes itemDivider and labelText1
     * becomes rightText. Many arguments share the TextView or LinearLayout type, so a swapped
     * argument still compiles but binds the wrong view.
     */
    private AppWalletPaySettingNormalItemLayoutBinding(
            @NonNull ExposableLinearLayout rootView,
            @NonNull WalletMoveBoolButton toggleButton,
            @NonNull TextView titleText,
            @NonNull View divider,
            @NonNull VDivider vDivider,
            @NonNull TextView subtitleText,
            @NonNull RelativeLayout contentLayout,
            @NonNull TextView valueText,
            @NonNull LinearLayout iconLayout,
            @NonNull TextView detailText,
            @NonNull WalletDivider walletDivider,
            @NonNull ImageView arrowImage,
            @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout,
            @NonNull TextView labelText1,
            @NonNull TextView labelText2,
            @NonNull ExposableLinearLayout outerLayout) {
        this.rootView = rootView;
        this.toggleButton = toggleButton;
        this.titleText = titleText;
        separatorView = divider;
        this.divider = vDivider;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.iconLayout = iconLayout;
        this.detailText = detailText;
        itemDivider = walletDivider;
        this.arrowImage = arrowImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        rightText = labelText1;
        this.labelText2 = labelText2;
        this.outerLayout = outerLayout;
    }

    /**
     * Each step sets id before its lookup, so when a lookup returns null, id still names that view
     * at the throw. Example: if toggleButton is found but titleText is not, the message names
     * IdRes2.titleText, and the thirteen later lookups never run. Only descendants of view are
     * searched.
     */
    @NonNull
    public static AppWalletPaySettingNormalItemLayoutBinding bind(@NonNull View view) {
        int id = IdRes2.toggleButton;
        WalletMoveBoolButton toggleButton = ViewBindings.findChildViewById(view, id);
        if (toggleButton != null) {
            id = IdRes2.titleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = IdRes2.separatorView;
                View separator = ViewBindings.findChildViewById(view, id);
                if (separator != null) {
                    id = IdRes2.divider;
                    VDivider divider = ViewBindings.findChildViewById(view, id);
                    if (divider != null) {
                        id = IdRes2.subtitleText;
                        TextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = IdRes2.contentLayout;
                            RelativeLayout contentLayout = ViewBindings.findChildViewById(view, id);
                            if (contentLayout != null) {
                                id = IdRes2.valueText;
                                TextView valueText = ViewBindings.findChildViewById(view, id);
                                if (valueText != null) {
                                    id = IdRes2.iconLayout;
                                    LinearLayout iconLayout = ViewBindings.findChildViewById(view, id);
                                    if (iconLayout != null) {
                                        id = IdRes2.detailText;
                                        TextView detailText = ViewBindings.findChildViewById(view, id);
                                        if (detailText != null) {
                                            id = IdRes2.itemDivider;
                                            WalletDivider itemDivider = ViewBindings.findChildViewById(view, id);
                                            if (itemDivider != null) {
                                                id = IdRes2.arrowImage;
                                                ImageView arrowImage = ViewBindings.findChildViewById(view, id);
                                                if (arrowImage != null) {
                                                    id = IdRes2.leftLayout;
                                                    LinearLayout leftLayout = ViewBindings.findChildViewById(view, id);
                                                    if (leftLayout != null) {
                                                        id = IdRes2.rightLayout;
                                                        LinearLayout rightLayout = ViewBindings.findChildViewById(view, id);
                                                        if (rightLayout != null) {
                                                            id = IdRes2.rightText;
                                                            TextView labelText1 = ViewBindings.findChildViewById(view, id);
                                                            if (labelText1 != null) {
                                                                id = IdRes2.labelText2;
                                                                TextView labelText2 = ViewBindings.findChildViewById(view, id);
                                                                if (labelText2 != null) {
                                                                    // The cast comes after every lookup, so a missing ID
                                                                    // is always reported before a root of the wrong type
                                                                    // causes a ClassCastException. The cast result is
                                                                    // passed twice, as rootView and as outerLayout.
                                                                    ExposableLinearLayout outerLayout = (ExposableLinearLayout) view;
                                                                    return new AppWalletPaySettingNormalItemLayoutBinding(
                                                                            outerLayout,
                                                                            toggleButton,
                                                                            titleText,
                                                                            separator,
                                                                            divider,
                                                                            subtitleText,
                                                                            contentLayout,
                                                                            valueText,
                                                                            iconLayout,
                                                                            detailText,
                                                                            itemDivider,
                                                                            arrowImage,
                                                                            leftLayout,
                                                                            rightLayout,
                                                                            labelText1,
                                                                            labelText2,
                                                                            outerLayout);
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
        // Reached only after a lookup returned null. getResourceName gives the readable resource
        // name of the last ID tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates unattached and then calls addView, so bind always gets the item's own root. parent
     * is used for layout params during inflation and is dereferenced only when attachToParent is
     * true.
     */
    @NonNull
    public static AppWalletPaySettingNormalItemLayoutBinding inflateAttach(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutRes2.app_wallet_pay_setting_normal_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so a missing ID throws with the row already added to
        // parent.
        return bind(root);
    }

    /**
     * No parent means no parent layout params. The caller must add the returned root itself.
     */
    @NonNull
    public static AppWalletPaySettingNormalItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    /**
     * Same object as outerLayout.
     */
    @Override
    @NonNull
    public ExposableLinearLayout getRoot() {
        return rootView;
    }
}
