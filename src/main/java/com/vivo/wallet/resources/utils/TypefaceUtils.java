/*
 * Returns one shared Typeface, chosen on the first call and reused by every later call.
 */
package com.vivo.wallet.resources.utils;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.RomUtils;

/**
 * 字体
 */
public class TypefaceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile Typeface typeface = null;

    public static Typeface loadTypeface(TextView textview) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textview}, null, changeQuickRedirect, true, 12306, new Class[]{TextView.class}, Typeface.class);
        if (result.isSupported) {
            return (Typeface) result.result;
        }
        // Double-checked locking on the volatile field, using Typeface.class as the lock: the
        // outer check skips locking once a value is set, and the inner check keeps two threads
        // that both saw null from choosing twice.
        if (typeface == null) {
            synchronized (Typeface.class) {
                if (typeface == null) {
                    // When RomUtils.isFuntouchOs14() is false, the asset font is loaded and only
                    // the TextView passed on this first call is set to 22sp. Otherwise, that first
                    // view's current typeface becomes the shared one.
                    if (!RomUtils.isFuntouchOs14()) {
                        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        typeface = Typeface.createFromAsset(BaseLib.getContext().getAssets(), "vivo_type_regular.ttf");
                    } else {
                        typeface = textview.getTypeface();
                    }
                }
            }
        }
        return typeface;
    }
}
