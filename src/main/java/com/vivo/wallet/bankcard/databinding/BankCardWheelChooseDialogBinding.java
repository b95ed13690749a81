/*
 * Gives typed references to the views of ResourceIds.bankCardWheelChooseDialog: a RelativeLayout
 * root, three TextViews, a WheelChoosePicker and a nested RelativeLayout. inflate calls
 * inflateInternal, which inflates the layout detached, attaches it to a parent if asked, and then
 * calls bind. Each public method first defers to PatchProxy.proxy when that reports isSupported.
 * bind throws NullPointerException naming the first of its five looked-up ids that cannot be
 * found.
 */
package com.vivo.wallet.bankcard.databinding;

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
import com.vivo.wallet.bankcard.widget.WheelChoosePicker;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

/**
 * com.vivo.wallet.bankcard.databinding.BankCardWheelChooseDialogBinding
 *
 * @description: Binding class for bank card wheel choose dialog view.
 */
public final class BankCardWheelChooseDialogBinding implements ViewBinding {
    /**
     * Shared static handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    /**
     * Not looked up by id: bind passes the root view itself here, so this field and rootLayout are
     * the same object.
     */
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final WheelChoosePicker picker;
    @NonNull
    public final RelativeLayout relativeLayout2;

    /**
     * Parameters follow field order. bind supplies the root for both the first and the fifth
     * parameter.
     */
    private BankCardWheelChooseDialogBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull RelativeLayout relativeLayout2, @NonNull WheelChoosePicker wheelChoosePicker, @NonNull RelativeLayout relativeLayout3) {
        this.rootLayout = relativeLayout;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.relativeLayout1 = relativeLayout2;
        this.picker = wheelChoosePicker;
        this.relativeLayout2 = relativeLayout3;
    }

    @NonNull
    public static BankCardWheelChooseDialogBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 333, new Class[]{View.class}, BankCardWheelChooseDialogBinding.class);
        if (proxy.isSupported) {
            return (BankCardWheelChooseDialogBinding) proxy.result;
        } else {
            // i is reassigned before each search, so on failure it holds the id that was not
            // found.
            int i = ViewResourceIds.wheelDialogTextView1;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewResourceIds.wheelDialogTextView2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = ViewResourceIds.wheelDialogTextView3;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        // The root is cast only after the three text views are found and before
                        // the picker lookup, so a non-RelativeLayout root fails with
                        // ClassCastException at this point.
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        i = ViewResourceIds.wheelDialogPicker;
                        WheelChoosePicker wheelChoosePicker = (WheelChoosePicker) ViewBindings.findChildViewById(view, i);
                        if (wheelChoosePicker != null) {
                            // Unlike relativeLayout1, this second RelativeLayout is a descendant
                            // found by id, separate from the root.
                            i = ViewResourceIds.wheelDialogLayout;
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (relativeLayout2 != null) {
                                return new BankCardWheelChooseDialogBinding(relativeLayout, textView, textView2, textView3, relativeLayout, wheelChoosePicker, relativeLayout2);
                            }
                        }
                    }
                }
            }
            // Example: if the three text views and the picker are found but
            // ViewResourceIds.wheelDialogLayout is not, i holds that id and the message ends with
            // its resource name.
            String str = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
    }

    /**
     * When z is true, viewGroup must be non-null because addView is called on it. Inflation stays
     * detached so that bind receives the layout's own root.
     */
    @NonNull
    public static BankCardWheelChooseDialogBinding inflateInternal(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 332, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardWheelChooseDialogBinding.class);
        if (proxy.isSupported) {
            return (BankCardWheelChooseDialogBinding) proxy.result;
        }
        View inflate = layoutInflater.inflate(ResourceIds.bankCardWheelChooseDialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * After the proxy check, delegates with a null parent and z false, so the returned root is
     * attached nowhere.
     */
    @NonNull
    public static BankCardWheelChooseDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 331, new Class[]{LayoutInflater.class}, BankCardWheelChooseDialogBinding.class);
        return proxy.isSupported ? (BankCardWheelChooseDialogBinding) proxy.result : inflateInternal(layoutInflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Unless the proxy supplies a result, returns the same RelativeLayout that bind received,
        // through getRootLayout.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 334, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
