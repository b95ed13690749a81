/*
 * Text view that switches to the icon font bundled at assets/fonts/iconfont.ttf as it is built, so
 * its text is drawn with that font's glyphs. The one- and two-argument constructors chain to the
 * three-argument one, which loads the font once the superclass setup is done.
 */
package com.vivo.wallet.resources.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

public class VivoSpecialFontView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VivoSpecialFontView(Context context) {
        this(context, null);
    }

    public VivoSpecialFontView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VivoSpecialFontView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Running after super lets the asset typeface replace any typeface that XML attributes or
        // styles applied.
        loadIconFont(context);
    }

    private void loadIconFont(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12437, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
            if (createFromAsset != null) {
                setTypeface(createFromAsset);
            }
        } catch (Exception e) {
            LogUtils2.log("VivoSpecialFontView", "exception init: " + e.getMessage());
        }
    }
}
