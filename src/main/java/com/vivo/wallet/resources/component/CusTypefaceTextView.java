/*
 * Text view that picks its typeface once, at construction, from four styleable attributes: a mode,
 * a weight, a style and a pixel text size. The constructor reads them into final fields and then
 * calls applyTypeface. That method either chooses a platform typeface by weight and style, or
 * loads the bundled din_med font resource, falling back on the default weight when that font comes
 * back null. Each private method first offers the call to PatchProxy and returns early when it
 * reports the call as supported.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import app.ids2.ResourceIds;
import app.ids2.IdIds;

public class CusTypefaceTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the only weights applyTypeface passes through in mode 0; any other weight keeps
     * the default typeface.
     */
    private static final int weight70 = 70;
    private static final int weight75 = 75;
    private static final int weight80 = 80;

    /**
     * 字体类型，0为原生字体，1为定制字体
     */
    private final int typefaceMode;

    /**
     * 字重
     */
    private final int fontWeight;

    /**
     * 字形
     */
    private final int fontStyle;

    /**
     * 字号
     */
    private final int textSize;

    public CusTypefaceTextView(@NonNull Context context) {
        this(context, null);
    }

    public CusTypefaceTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusTypefaceTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, ResourceIds.CusTypefaceTextView, defStyleAttr, 0);

        // Defaults to -1 when the attribute is absent, which matches neither mode branch, so the
        // first branch then sets no typeface.
        typefaceMode = typeArray.getInt(ResourceIds.CusTypefaceTextView_mode, -1);
        fontWeight = typeArray.getInt(ResourceIds.CusTypefaceTextView_weight, 0);
        fontStyle = typeArray.getInt(ResourceIds.CusTypefaceTextView_style, 0);
        // Defaults to 0 when the attribute is absent; a size of 0 or less sends applyTypeface into
        // the mode-based branch.
        textSize = typeArray.getDimensionPixelSize(ResourceIds.CusTypefaceTextView_cus_textSize, 0);

        typeArray.recycle();

        applyTypeface();
    }

    private void applyTypeface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10425, new Class[0], void.class).isSupported) {
            return;
        }
        // On that ROM, or with no custom size, the mode decides. Otherwise the size is applied in
        // pixels and the bundled font is used whatever the mode. Example: mode 0, weight 75, style
        // 6 on another ROM with size 0 gives weight 75 with the default style, because 6 lies
        // outside 0..4.
        if (RomUtils.isFuntouchOs14() || textSize <= 0) {
            if (typefaceMode == 0) {
                Typeface typeface = FontUtils.getVivoTypefaceByWeight(FontUtils.DEFAULT_WEIGHT, FontUtils.DEFAULT_STYLE);
                if (fontWeight == weight70 || fontWeight == weight75 || fontWeight == weight80) {
                    if (fontStyle >= 0 && fontStyle <= 4) {
                        typeface = FontUtils.getVivoTypefaceByWeight(fontWeight, fontStyle);
                    } else {
                        typeface = FontUtils.getVivoTypefaceByWeight(fontWeight, FontUtils.DEFAULT_STYLE);
                    }
                }
                setTypeface(typeface);
            } else if (typefaceMode == 1 && !RomUtils.isFuntouchOs14()) {
                setCustomTypeface();
            }
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setCustomTypeface();
        }
    }

    private void setCustomTypeface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10426, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // The font is loaded through BaseLib's context. Any exception is logged and leaves the
            // typeface set by the superclass.
            Typeface typeface = ResourcesCompat.getFont(BaseLib.getContext(), IdIds.din_med);
            if (typeface != null) {
                setTypeface(typeface);
            } else {
                setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.DEFAULT_WEIGHT, FontUtils.DEFAULT_STYLE));
            }
        } catch (Exception e) {
            LogUtils2.logException("CusTypefaceTextView", "setCustomTypeface din error ", e);
        }
    }
}
