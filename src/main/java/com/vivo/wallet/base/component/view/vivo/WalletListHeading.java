/*
 * VListHeading subclass that marks its title as an accessibility heading unless the
 * accessibilityHeading attribute says false. Every constructor passes its attributes and style to
 * applyAccessibilityAttrs after the superclass call. The no-attribute constructor passes null, so
 * its title is marked. applyTitleStyle is a separate opt-in call that sets the title colour and a
 * 16 sp size.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.widget.listitem.VListHeading;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.AccessibilityUtils;

import app.res3.ColorRes2;
import app.res3.StyleableIds;

public class WalletListHeading extends VListHeading {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletListHeading(Context context) {
        super(context);
        applyAccessibilityAttrs(context, null, 0);
    }

    public WalletListHeading(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyAccessibilityAttrs(context, attributeSet, 0);
    }

    public WalletListHeading(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyAccessibilityAttrs(context, attributeSet, i);
    }

    private void applyAccessibilityAttrs(Context context, AttributeSet attributeSet, int i) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, 4085, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Default style resource 0 means only the XML attributes, the default style attribute i
        // and the theme feed the lookup.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.WalletListHeading, i, 0);
        // A missing attribute and an explicit true both mark the heading, so only an explicit
        // false leaves the title unmarked.
        if (obtainStyledAttributes.hasValue(StyleableIds.WalletListHeading_accessibilityHeading) ? obtainStyledAttributes.getBoolean(StyleableIds.WalletListHeading_accessibilityHeading, true) : true) {
            AccessibilityUtils.setHeading(getTitleView());
        }
        obtainStyledAttributes.recycle();
    }

    public void applyTitleStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView titleView = getTitleView();
        titleView.setTextColor(getResources().getColor(ColorRes2.list_heading_title_color));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size scales with the user's font-size
        // setting.
        titleView.setTextSize(2, 16.0f);
    }
}
