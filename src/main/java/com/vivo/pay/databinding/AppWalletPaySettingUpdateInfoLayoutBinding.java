/*
 * Maps the views of the pay setting update info row onto typed fields. bind looks up five child
 * IDs and casts the root to LinearLayout, which serves as both rootView and updateInfoLayout. The
 * inflate methods inflate LayoutRes2.app_wallet_pay_setting_update_info_layout before calling
 * bind.
 */
package com.vivo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.pay.IdRes2;
import com.vivo.pay.LayoutRes2;

public final class AppWalletPaySettingUpdateInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView rightText;
    /**
     * Not looked up by ID. It is the root LinearLayout itself, the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout updateInfoLayout;
    @NonNull
    public final ImageView iconImage;

    private AppWalletPaySettingUpdateInfoLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull LinearLayout rightLayout,
            @NonNull TextView rightText,
            @NonNull LinearLayout linearLayout,
            @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rightLayout = rightLayout;
        this.rightText = rightText;
        updateInfoLayout = linearLayout;
        this.iconImage = iconImage;
    }

    /**
     * As in the other bindings, id always holds the ID of the lookup in progress, so a null result
     * leaves the missing view's ID for the throw. Example: if rightLayout is absent, the message
     * names IdRes2.rightLayout.
     */
    @NonNull
    public static AppWalletPaySettingUpdateInfoLayoutBinding bind(@NonNull View view) {
        int id = IdRes2.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = IdRes2.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = IdRes2.rightLayout;
                LinearLayout rightLayout = ViewBindings.findChildViewById(view, id);
                if (rightLayout != null) {
                    id = IdRes2.rightText;
                    TextView rightText = ViewBindings.findChildViewById(view, id);
                    if (rightText != null) {
                        // The root is cast between the rightText and iconImage lookups. A root
                        // that is not a LinearLayout throws ClassCastException once the first four
                        // IDs are found, even when iconImage is also missing.
                        LinearLayout rootLayout = (LinearLayout) view;
                        id = IdRes2.iconImage;
                        ImageView iconImage = ViewBindings.findChildViewById(view, id);
                        if (iconImage != null) {
                            return new AppWalletPaySettingUpdateInfoLayoutBinding(
                                    rootLayout,
                                    titleText,
                                    subtitleText,
                                    rightLayout,
                                    rightText,
                                    rootLayout,
                                    iconImage);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. The message carries the resource name of that
        // ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates unattached and then adds the root to parent when attachToParent is true. bind runs
     * afterwards, so a missing ID throws after the view is attached.
     */
    @NonNull
    public static AppWalletPaySettingUpdateInfoLayoutBinding inflateAttach(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutRes2.app_wallet_pay_setting_update_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWalletPaySettingUpdateInfoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
