/*
 * View binding for the choice-item layout. bind finds five required children under the root,
 * namely an icon, a check box, a divider, a title and a radio button, and keeps them with the
 * RelativeLayout root; a missing child raises an error that names its id. inflate calls
 * inflateWithAttach with no parent, and inflateWithAttach inflates the layout, attaches it to the
 * parent if asked, and then passes it to bind. getRoot returns the stored root layout.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonBottomListDialogChoiceItemBinding implements ViewBinding {
    // Consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final WalletCheckBox checkBox;

    @NonNull
    public final WalletDivider divider;

    @NonNull
    public final TextView title;

    @NonNull
    public final WalletRadioButton radioButton;

    private CommonBottomListDialogChoiceItemBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView icon, @NonNull WalletCheckBox checkBox, @NonNull WalletDivider divider, @NonNull TextView title, @NonNull WalletRadioButton radioButton) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.checkBox = checkBox;
        this.divider = divider;
        this.title = title;
        this.radioButton = radioButton;
    }

    @NonNull
    public static CommonBottomListDialogChoiceItemBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2472, new Class[]{View.class}, CommonBottomListDialogChoiceItemBinding.class);
        if (proxy.isSupported) {
            return (CommonBottomListDialogChoiceItemBinding) proxy.result;
        }
        // Look up each required child; the first missing one is reported by its id.
        int id;
        // Each break leaves this block with id still holding the child that was not found, so the
        // lines after the block name exactly that view. Reaching the return inside means all five
        // lookups succeeded.
        missingId: {
            id = IdRes2.iconId;
            // findChildViewById searches the children of rootView, not rootView itself.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = IdRes2.checkBoxId;
            WalletCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = IdRes2.dividerId;
            WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdRes2.titleId;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IdRes2.radioButtonId;
            WalletRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new CommonBottomListDialogChoiceItemBinding((RelativeLayout) rootView, icon, checkBox,
                    divider, title, radioButton);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonBottomListDialogChoiceItemBinding inflateWithAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is passed to the proxy boxed as a Byte of 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2471, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonBottomListDialogChoiceItemBinding.class);
        if (proxy.isSupported) {
            return (CommonBottomListDialogChoiceItemBinding) proxy.result;
        }
        // Inflating with attachToRoot false returns the item root itself, while a non-null parent
        // still supplies its layout params. Attaching is then done by hand below.
        View root = inflater.inflate(LayoutRes2.choiceItemLayoutId, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonBottomListDialogChoiceItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2470, new Class[]{LayoutInflater.class}, CommonBottomListDialogChoiceItemBinding.class);
        if (proxy.isSupported) {
            return (CommonBottomListDialogChoiceItemBinding) proxy.result;
        }
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it.
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2473, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
