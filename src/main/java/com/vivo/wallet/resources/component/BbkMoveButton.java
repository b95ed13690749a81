/*
 * Builds a deprecated toggle button whose three constructors all end by loading six color state
 * lists from ColorIds and handing them to the BbkMoveBoolButton parent. The colors come in on/off
 * pairs for the text, the point and the background, and applyColorStates passes them to
 * setColorStateLists in that order.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.vivowidget.BbkMoveBoolButton;

import app.ids2.ColorIds;

@Deprecated
public class BbkMoveButton extends BbkMoveBoolButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BbkMoveButton(Context context) {
        super(context);
        applyColorStates(context);
    }

    public BbkMoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorStates(context);
    }

    public BbkMoveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColorStates(context);
    }

    /**
     * Runs once super(...) has returned, so the parent exists before its colors are set. The whole
     * body is skipped when PatchProxy.proxy reports the call as supported.
     */
    private void applyColorStates(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10378, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ColorStateList checkedTextOn = AppCompatResources.getColorStateList(context, ColorIds.checkedTextOn);
        ColorStateList checkedTextOff = AppCompatResources.getColorStateList(context, ColorIds.checkedTextOff);
        ColorStateList checkedPointOn = AppCompatResources.getColorStateList(context, ColorIds.checkedPointOn);
        ColorStateList checkedPointOff = AppCompatResources.getColorStateList(context, ColorIds.checkedPointOff);
        ColorStateList checkedBgOn = AppCompatResources.getColorStateList(context, ColorIds.checkedBgOn);
        ColorStateList checkedBgOff = AppCompatResources.getColorStateList(context, ColorIds.checkedBgOff);
        // Argument order matters: each on list comes before its off list, and the text, point and
        // background pairs follow one another.
        setColorStateLists(checkedTextOn, checkedTextOff, checkedPointOn, checkedPointOff, checkedBgOn, checkedBgOff);
    }
}
