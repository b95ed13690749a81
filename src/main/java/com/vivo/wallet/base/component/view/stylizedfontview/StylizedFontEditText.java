/*
 * An EditText that reads a font name from its XML attributes and, when FontCache returns a
 * Typeface for that name, uses it instead of the current one. Each constructor calls initFont
 * after super. initFont fills fontName from the attributes, or leaves it empty for the code-only
 * constructor, and then calls applyTypeface. Every method first calls PatchProxy.proxy and returns
 * early when it reports isSupported.
 */
package com.vivo.wallet.base.component.view.stylizedfontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.StyleableIds;

import app.font.FontCache;

/**
 * @description:变形字体样式的EditText
 **/
public class StylizedFontEditText extends EditText{
    // Robust 热修复补丁重定向入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays empty when the view is built without attributes. It becomes null when the XML omits
     * the font attribute, because TypedArray.getString returns null then, and that null is passed
     * to FontCache as is.
     */
    private String fontName = "";

    public StylizedFontEditText(Context context) {
        super(context);
        // With no AttributeSet, initFont skips reading attributes and asks FontCache for the empty
        // name.
        initFont(null);
    }

    public StylizedFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs);
    }

    public StylizedFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(attrs);
    }

    private void applyTypeface(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4052, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        Typeface customFont = FontCache.loadTypeface(context, fontName);
        // With no Typeface for the name, the view keeps the typeface it already has.
        if (customFont == null) {
            return;
        }
        setTypeface(customFont);
    }

    private void initFont(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 4051, new Class[]{AttributeSet.class},
                void.class).isSupported) {
            return;
        }
        if(attrs != null) {
            // Only the attributes listed in StyleableIds.fontAttrs are read. The array is recycled
            // as soon as the name has been copied out.
            TypedArray customFontArray = getContext().obtainStyledAttributes(attrs, StyleableIds.fontAttrs);
            String customFontName = customFontArray.getString(StyleableIds.fontNameAttr);
            fontName = customFontName;
            customFontArray.recycle();
        }

        applyTypeface(getContext());
    }

    @Override
    public Editable getText() {
        // Adds only the patch hook. Without a patch it returns the same Editable that EditText
        // would.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4053, new Class[0],
                Editable.class);
        if (result.isSupported) {
            return (Editable) result.result;
        }
        return super.getText();
    }
}
