/*
 * Lays children out as a LinearLayout and, on request, paints the view with a theme background
 * color and clips it to a rounded outline. Every method except the constructors first passes its
 * arguments to PatchProxy with the shared static changeQuickRedirect. When the result reports
 * isSupported, the method returns that outcome instead of running its own body.
 */
package com.vivo.wallet.nfc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.LinearLayout;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import wallet.face.res.Colors;

import app.melmera.RoundCornerUtils;

public class G2CornerLinearLayout extends LinearLayout {
    /**
     * Shared static redirect handed to each PatchProxy.proxy call in the class; nothing here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructors chain down to the four-argument form, filling missing attributes with null
     * and style ids with 0, meaning no default style.
     */
    public G2CornerLinearLayout(Context context) {
        this(context, null);
    }


    public G2CornerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public G2CornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public G2CornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void applyCornerBackground(Context context, boolean applied) {
        // The boolean goes into the proxy argument array boxed as a Byte of 1 or 0, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, new Byte(applied ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6220, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null context, or applied set to false, leaves the view as it is; neither case removes
        // a background or outline set by an earlier call.
        if (context != null) {
            if (applied) {
                setBackgroundColor(context.getColor(Colors.backgroundColor));
                // The radius level from WalletUtils is taken as dp and converted to pixels for the
                // current display, then applied as this view's outline radius.
                RoundCornerUtils.setViewOutlineRadius(DisplayUtils.dpToPx(context, WalletUtils.getCornerRadiusLevel()), this);
            }
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6221, new Class[0], ViewGroup.LayoutParams.class);
        // The proxy result is cast to LinearLayout.LayoutParams, so any redirected result must be
        // of that type or this throws ClassCastException.
        return proxy.isSupported ? (LayoutParams) proxy.result : super.generateDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 6222, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        // Same cast rule as the default-params method, with LinearLayout building the params from
        // the given ones otherwise.
        return proxy.isSupported ? (LayoutParams) proxy.result : super.generateLayoutParams(layoutParams);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attributeSet}, this, changeQuickRedirect, false, 6223, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        // Same cast rule, with LinearLayout inflating the params from XML attributes otherwise.
        return proxy.isSupported ? (LayoutParams) proxy.result : super.generateLayoutParams(attributeSet);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0], ViewGroupOverlay.class);
        // Returns the redirected overlay if supported, else the platform's own.
        return proxy.isSupported ? (ViewGroupOverlay) proxy.result : super.getOverlay();
    }
}
