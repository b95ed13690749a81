/*
 * A TextView that gets the same font handling as StylizedFontEditText. Its constructors read a
 * font name from XML through initFont, and applyTypeface sets the Typeface that FontCache returns
 * for that name. When FontCache returns null, the current typeface stays. Each method returns
 * early when PatchProxy.proxy reports isSupported.
 */
package com.vivo.wallet.base.component.view.stylizedfontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import app.res3.StyleableIds;

import app.font.FontCache;

/**
 * @description:变形字体样式的textview
 **/
public class StylizedFontTextView extends TextView {
    // Robust 热修复补丁重定向入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty for the code-only constructor. Null when the XML omits the attribute, because
     * TypedArray.getString returns null for a missing attribute.
     */
    private String fontName = "";
    public StylizedFontTextView(Context context) {
        super(context);
        initFont(null);
    }

    public StylizedFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs);
    }

    public StylizedFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(attrs);
    }

    private void applyTypeface(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4055, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        Typeface customFont = FontCache.loadTypeface(context, fontName);
        // A null from FontCache leaves the existing typeface in place.
        if (customFont == null) {
            return;
        }
        setTypeface(customFont);
    }

    private void initFont(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 4054, new Class[]{AttributeSet.class},
                void.class).isSupported) {
            return;
        }
        if(attrs != null) {
            TypedArray customFontArray = getContext().obtainStyledAttributes(attrs, StyleableIds.fontAttrs);
            String customFontName = customFontArray.getString(StyleableIds.fontNameAttr);
            fontName = customFontName;
            // Recycled right after the name is read, so the TypedArray is not held past initFont.
            customFontArray.recycle();
        }

        applyTypeface(getContext());
    }
}
