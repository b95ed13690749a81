/*
 * Prepares a TextView for number display during construction. It records the starting text size
 * and typeface, reads a customFont flag when attributes are given, and then applies a font or a
 * size change once. The one-argument constructor skips the attribute read, so customFont stays
 * false there.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.RomUtils;

import app.res3.StyleableIds;

public class NumberTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by BaseLib.getContext() when a constructor gets null; readAttributes reads this
     * field, so it must be assigned before that call.
     */
    private Context context;
    /**
     * Captured before applyFont runs, so it holds the size and typeface from before any scaling or
     * font change.
     */
    private float defaultTextSize;
    private Typeface defaultTypeface;
    private boolean customFont;

    public NumberTextView(Context context) {
        super(context);
        if (context == null) {
            context = BaseLib.getContext();
        }
        this.context = context;
        saveDefaults();
        applyFont(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context == null) {
            context = BaseLib.getContext();
        }
        this.context = context;
        saveDefaults();
        // customFont must be read before applyFont checks it.
        readAttributes(attrs);
        applyFont(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context == null) {
            context = BaseLib.getContext();
        }
        this.context = context;
        saveDefaults();
        readAttributes(attrs);
        applyFont(context);
    }

    // Custom font if requested; on ROM 10+ only the text size is scaled
    private void applyFont(Context context) {
        if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 3101, new Class[] { Context.class }, Void.TYPE).isSupported) {
            return;
        }
        if (customFont) {
            setTypeface(FontUtils.loadAssetTypeface(context, "HYQiHei-65.ttf"));
        } else {
            if (RomUtils.getRomVersion() >= 10f) {
                // Scales the current size once, e.g. 40px becomes 25.2px; applyFont is called only
                // from the constructors, so this class never applies the factor twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * 0.63f);
            } else {
                setTypeface(FontUtils.loadAssetTypeface(context, "medium_rom9.ttf"));
            }
        }
    }

    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[] { attrs }, this, changeQuickRedirect, false, 3104, new Class[] { AttributeSet.class }, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.numberTextStyleable);
        customFont = typedArray.getBoolean(StyleableIds.customFontAttr, false);
        typedArray.recycle();
    }

    private void saveDefaults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        defaultTextSize = getTextSize();
        defaultTypeface = getTypeface();
    }


}
