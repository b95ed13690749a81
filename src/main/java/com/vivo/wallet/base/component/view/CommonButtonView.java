/*
 * Styles a text-view button from two boolean XML attributes: one picks the primary or secondary
 * background family and the other picks the bold variant of that background plus a bold or
 * weight-based typeface. All constructors chain to the three-argument one, which reads the
 * attributes and then applies the style once.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.FontUtils;

import app.res3.ImageRes;
import app.res3.StyleableIds;

public class CommonButtonView extends AppCompatTextView {public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private boolean isPrimary;
    private boolean isBold;

    public CommonButtonView(Context context) {
        this(context, null);
    }

    public CommonButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The field falls back to BaseLib.getContext() when null is passed; readAttributes
        // resolves attributes through this field.
        this.context = context == null ? BaseLib.getContext() : context;
        initFromAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2878, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.commonButtonView);

        isPrimary = a.getBoolean(StyleableIds.commonButtonViewPrimary, true);// 默认值为true
        isBold = a.getBoolean(StyleableIds.commonButtonViewBold, false);// 默认值为false
        a.recycle();

    }

    private void initFromAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2876, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // readAttributes must come first, because applyStyle only reads the flags it stores.
        readAttributes(attrs);
        applyStyle();
    }

    /**
     * 根据属性设置背景和字体样式
     */
    private void applyStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置背景
        if (isPrimary) {
            // Each of the four flag combinations maps to its own background, e.g. isPrimary false
            // with isBold true gives secondaryBoldBackground.
            setBackgroundResource(isBold ? ImageRes.primaryBoldBackground : ImageRes.primaryBackground);
        } else {
            setBackgroundResource(isBold ? ImageRes.secondaryBoldBackground : ImageRes.secondaryBackground);
        }

        // 设置字体样式
        setTypeface(isBold ? Typeface.DEFAULT_BOLD : FontUtils.getTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
    }
}
