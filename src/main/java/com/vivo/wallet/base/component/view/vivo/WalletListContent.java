/*
 * VListContent subclass that recolours the row's switch in every variant except the pay app. Each
 * constructor calls initSwitchColors after the superclass has built the row. That method reaches
 * the switch through getSwitchButton, which casts the superclass's switch view to
 * VLoadingMoveBoolButton. getSwitchView is overridden to return the same cast view, so callers of
 * either method get one object.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.listitem.VListContent;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;

import app.res3.ColorRes2;

public class WalletListContent extends VListContent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletListContent(Context context) {
        super(context);
        initSwitchColors(context);
    }

    public WalletListContent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSwitchColors(context);
    }

    public WalletListContent(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initSwitchColors(context);
    }

    public void initSwitchColors(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4083, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follow-fillet is turned off even for the pay-app variant or a row without a switch,
        // because the early return comes after it.
        setFollowFillet(false);
        // A row without a switch gets no colours. The method is public, so calling it again once a
        // switch exists applies them.
        if (AppVariant.isVivoPayApp() || getSwitchButton() == null) {
            return;
        }
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, ColorRes2.switch_background_color);
        ColorStateList colorStateList2 = AppCompatResources.getColorStateList(context, ColorRes2.switch_checked_background_color);
        ColorStateList colorStateList3 = AppCompatResources.getColorStateList(context, ColorRes2.switch_thumb_color);
        ColorStateList colorStateList4 = AppCompatResources.getColorStateList(context, ColorRes2.switch_checked_thumb_color);
        ColorStateList colorStateList5 = AppCompatResources.getColorStateList(context, ColorRes2.switch_loading_color);
        ColorStateList colorStateList6 = AppCompatResources.getColorStateList(context, ColorRes2.switch_disabled_color);
        // These are the same six resources WalletMoveBoolButton uses for its default,
        // non-alternative colours, so a row switch matches a standalone switch.
        getSwitchButton().setSwitchColorStates(colorStateList, colorStateList2, colorStateList3, colorStateList4, colorStateList5, colorStateList6);
    }

    @Override
    public View getSwitchView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4084, new Class[0], View.class);
        // Routes through getSwitchButton, so a hook result given there also applies here.
        return proxy.isSupported ? (View) proxy.result : getSwitchButton();
    }

    public VLoadingMoveBoolButton getSwitchButton() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4082, new Class[0], VLoadingMoveBoolButton.class);
        if (proxy.isSupported) {
            return (VLoadingMoveBoolButton) proxy.result;
        }
        // The cast throws ClassCastException if the superclass's switch view is some other type; a
        // null view passes through as null.
        return (VLoadingMoveBoolButton) super.getSwitchView();
    }
}
