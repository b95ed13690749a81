/*
 * Shows a menu label that shrinks its text to fit a navigation item's width. Each non-empty
 * setText posts a task that works out a default size once, builds an auto-size rule capped at the
 * width from setNavMenuItemWidth, and runs VTextUtils' multi-line adjustment. A configuration
 * change reruns the adjustment with the last rule built. The width must be set before the posted
 * task runs, because the rule reads it only then.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextUtils;

public class VMenuTextView extends TextView {
    private VTextUtils.AutoTextChangeRule textSizeRule;
    private int navMenuItemWidth;
    private float defaultTextSize;

    public VMenuTextView(Context context) {
        super(context);
    }

    public VMenuTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VMenuTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private void adjustTextSize(){
        // This reuses the rule from the last non-empty setText, and that rule stays null until
        // such a task has run.
        VTextUtils.adjustMultiLineTextSize(this, textSizeRule);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        VMenuTextView.this.post(() -> {
            VMenuTextView.this.adjustTextSize();
        });
    }

    public void setNavMenuItemWidth(int navMenuItemWidth) {
        this.navMenuItemWidth = navMenuItemWidth;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Null or empty text skips the resize, so the previous rule and text size stay in place.
        if (text == null || text.length() == 0) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Zero means not yet computed, so the default is resolved once per view and kept
                // for later texts.
                if (defaultTextSize == 0 ) {
                    defaultTextSize = VReflectionUtils.isOverSeas() ?
                        VPixelUtils.px2sp(mContext, mContext.getResources().getDimensionPixelSize(NavDimenIds.navBarHeightLarge)) :
                        VResUtils.getDimensionNoMetrics(mContext, NavDimenIds.navTextSizeSmall);
                }

                // A fresh rule is built for each text so that the current navMenuItemWidth is
                // picked up.
                textSizeRule = new VTextUtils.AutoTextChangeRule(1f, defaultTextSize, 1f, true);
                textSizeRule.setMaxWidth(navMenuItemWidth);

                if (!VReflectionUtils.isOverSeas()) {
                    textSizeRule.setFontLimit(4);
                } else {
                    // 海外版本按 density 与 scaledDensity 的比例换算步长
                    float sysDensity = Resources.getSystem().getDisplayMetrics().density;
                    float scaleDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
                    // For example, density 3.0 with scaledDensity 3.6 (font scale 1.2) turns a
                    // step of 1 into about 0.83.
                    textSizeRule.setStep(sysDensity * textSizeRule.getStep() / scaleDensity);
                }

                VTextUtils.adjustMultiLineTextSize(VMenuTextView.this, textSizeRule);

            }
        });
    }

}
