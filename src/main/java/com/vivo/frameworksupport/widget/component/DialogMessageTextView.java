/*
 * Builds a themed dialog message: text size, colour and all four paddings come from VivoThemeUtil,
 * the view is at least 50dp tall, and setTextGravity maps raw gravity codes onto it.
 */
package com.vivo.frameworksupport.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.wallet.base.utils.DisplayUtils;

import app.theme.VivoThemeUtil;

/**
 * Message text for dialogs, styled from VivoThemeUtil and centred by default.
 */
public class DialogMessageTextView extends TextView {
    public DialogMessageTextView(Context context) {
        super(context);
        context.getResources();
        // The theme's size is applied as a pixel value rather than the default sp unit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, VivoThemeUtil.getInstance(context).getMessageTextSize());
        setTextColor(VivoThemeUtil.getInstance(context).getMessageTextColor());
        setPadding(VivoThemeUtil.getInstance(context).getContentPaddingStart(),
                VivoThemeUtil.getInstance(context).getContentPaddingTop(),
                VivoThemeUtil.getInstance(context).getContentPaddingEnd(),
                VivoThemeUtil.getInstance(context).getContentPaddingBottom());
        setMinHeight(DisplayUtils.dpToPx(context, 50.0f));
        setGravity(Gravity.CENTER);
    }

    /**
     * LEFT (3) and RIGHT (5) become START and END so right-to-left layouts mirror. CENTER (17),
     * START (8388611) and END (8388613) pass through unchanged. Any other value, e.g. TOP (48),
     * leaves the current gravity as it is.
     */
    @SuppressLint("RtlHardcoded")
    public void setTextGravity(int messageGravity) {
        if (messageGravity == 3) {
            setGravity(Gravity.START);
        } else if (messageGravity != 5) {
            if (messageGravity == 17 || messageGravity == 8388611
                    || messageGravity == 8388613) {
                setGravity(messageGravity);
            }
        } else {
            setGravity(Gravity.END);
        }
    }
}
