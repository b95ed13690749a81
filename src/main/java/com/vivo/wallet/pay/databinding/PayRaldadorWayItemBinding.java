/*
 * Binds the views of the payment-method list item layout so callers get typed fields for the radio
 * button, icon and label. inflate builds the layout from PayResourceIds2.payRaldadorWayItem and
 * passes the new view to bind, which looks up the required children and calls the private
 * constructor. getRoot, both inflate overloads and bind first consult PatchProxy.proxy and return
 * its result when it reports isSupported. A missing required child makes bind throw
 * NullPointerException naming that child's resource.
 */
package com.vivo.wallet.pay.databinding;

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

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRaldadorWayItemBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final WalletRadioButton radioButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView labelText;

    /**
     * Only bind constructs this, once radioButton, iconImage and labelText have all been found.
     */
    private PayRaldadorWayItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull WalletRadioButton radioButton,
            @NonNull ImageView iconImage,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.radioButton = radioButton;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7495, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Runs when no patch result is supported and returns the root LinearLayout.
        return getRootLayout();
    }

    @NonNull
    public static PayRaldadorWayItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7492,
                new Class[]{LayoutInflater.class}, PayRaldadorWayItemBinding.class);
        if (result.isSupported) {
            return (PayRaldadorWayItemBinding) result.result;
        }
        // Same as calling the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayRaldadorWayItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 7493,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayRaldadorWayItemBinding.class);
        if (result.isSupported) {
            return (PayRaldadorWayItemBinding) result.result;
        }
        // attachToRoot is false so the returned view is the item's own root; attaching to the
        // parent, if asked for, happens next.
        View root = inflater.inflate(PayResourceIds2.payRaldadorWayItem, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayRaldadorWayItemBinding bind(@NonNull View rootView) {
        WalletRadioButton radioButton;
        ImageView iconImage;
        int id;
        String missingId;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7494,
                new Class[]{View.class}, PayRaldadorWayItemBinding.class);
        if (result.isSupported) {
            return (PayRaldadorWayItemBinding) result.result;
        }
        // id is updated before each lookup, so when the method throws it names the view whose
        // lookup returned null.
        id = PayResourceIds.radioButton;
        if ((radioButton = (WalletRadioButton) ViewBindings.findChildViewById(rootView, id)) != null && (iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.iconImage)) != null) {
            // The root is cast only after radioButton and iconImage are found; a root of another
            // type throws ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView;
            // The label is found through the wayNameText ID; the assignment to id comes before the
            // lookup so a failure here reports wayNameText.
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id = PayResourceIds.wayNameText);
            if (labelText != null) {
                return new PayRaldadorWayItemBinding(contentLayout, radioButton, iconImage, contentLayout, labelText);
            }
        }
        // Example: radioButton and iconImage found but wayNameText absent leaves id at
        // PayResourceIds.wayNameText, giving a message with that resource name.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
