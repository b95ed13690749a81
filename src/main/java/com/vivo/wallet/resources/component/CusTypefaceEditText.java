/*
 * An EditText that chooses its font and, optionally, a text size in pixels from four styled
 * attributes read once in the constructor. applyTypeface chooses between FontUtils typefaces and
 * the FontIds.din font loaded by applyCustomFont, and some branches depend on
 * RomUtils.isFuntouchOs14(). getText returns the PatchProxy result when supported and otherwise
 * the normal Editable.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import app.ids2.ResourceIds;
import ids.FontIds;

public class CusTypefaceEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 字体模式
     */
    private final int typefaceMode;

    /**
     * 字重
     */
    private final int typefaceStyle;

    /**
     * 字体索引
     */
    private final int fontWeight;

    /**
     * 字体大小
     */
    private final int textSizePx;

    public CusTypefaceEditText(@NonNull Context context) {
        this(context, null, android.R.attr.editTextStyle);
    }

    public CusTypefaceEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CusTypefaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The lookup uses the caller's attrs and the default style attribute, which is
        // android.R.attr.editTextStyle from the shorter constructors. typefaceStyle is read from
        // the typefaceWeight attribute, and fontWeight from typefaceIndex.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.cusTypefaceEditText, defStyleAttr, 0);
        this.typefaceMode = typedArray.getInt(ResourceIds.typefaceMode, -1);
        this.typefaceStyle = typedArray.getInt(ResourceIds.typefaceWeight, 0);
        this.fontWeight = typedArray.getInt(ResourceIds.typefaceIndex, 0);
        this.textSizePx = typedArray.getDimensionPixelSize(ResourceIds.typefaceTextSize, 0);
        typedArray.recycle();
        // All final fields are set before applyTypeface reads them.
        applyTypeface();
    }

    /**
     * Checks run in order. If the text size is positive and isFuntouchOs14 is false, the size is
     * set in pixels, the custom font is loaded, and the method ends. Otherwise, mode 1 loads the
     * custom font only when isFuntouchOs14 is false. Any other non-zero mode, including the
     * default -1, keeps the inherited typeface. Mode 0 picks a FontUtils typeface.
     */
    private void applyTypeface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int i = this.textSizePx;
        if (!RomUtils.isFuntouchOs14() && i > 0) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from getDimensionPixelSize is
            // used unchanged.
            setTextSize(0, this.textSizePx);
            applyCustomFont();
            return;
        }
        int i2 = this.typefaceMode;
        if (i2 != 0) {
            if (i2 == 1 && !RomUtils.isFuntouchOs14()) {
                applyCustomFont();
                return;
            }
            return;
        }
        // Mode 0 starts from weight 70 at index 0. Only a typefaceStyle of 70, 75 or 80 replaces
        // it. fontWeight is used as the index when it lies in 0..4, and index 0 is used otherwise.
        // Example: style 75 with index 6 gives weight 75 at index 0, while style 60 keeps weight
        // 70 at index 0.
        Typeface typeface = FontUtils.getVivoTypefaceByWeight(FontUtils.weight70, FontUtils.index0);
        if (this.typefaceStyle == 70 || this.typefaceStyle == 75 || this.typefaceStyle == 80) {
            if (this.fontWeight < 0 || this.fontWeight > 4) {
                typeface = FontUtils.getVivoTypefaceByWeight(this.typefaceStyle, FontUtils.index0);
            } else {
                typeface = FontUtils.getVivoTypefaceByWeight(this.typefaceStyle, this.fontWeight);
            }
        }
        setTypeface(typeface);
    }

    private void applyCustomFont() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null font falls back to weight 70 at index 0. An exception while loading is logged and
        // leaves the current typeface.
        try {
            Typeface typeface = ResourcesCompat.getFont(BaseLib.getContext(), FontIds.din);
            if (typeface != null) {
                setTypeface(typeface);
            } else {
                setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight70, FontUtils.index0));
            }
        } catch (Exception e) {
            LogUtils2.error("CusTypefaceEditText", "setCustomTypeface din error ", e);
        }
    }

    @Override
    public android.text.Editable getText() {
        // Supplies the PatchProxy result when supported. Otherwise it returns the normal Editable
        // from EditText.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10424, new Class[0], CharSequence.class);
        if (proxyResult.isSupported) {
            return (android.text.Editable) proxyResult.result;
        }
        return super.getText();
    }
}
