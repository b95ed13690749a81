/*
 * A smaller tip line for dialogs: 12sp text in the theme's message colour, with side and bottom
 * padding from the theme but no top padding. It stays centred until setTextGravity changes it,
 * using the same mapping as the message view.
 */
package com.vivo.frameworksupport.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.theme.VivoThemeUtil;

public class DialogTipTextView extends TextView {
    public DialogTipTextView(Context context) {
        super(context);
        context.getResources();
        // Without a unit this size is in scaled pixels (sp), unlike the message view's pixel size.
        setTextSize(12.0f);
        setTextColor(VivoThemeUtil.getInstance(context).getMessageTextColor());
        setPadding(VivoThemeUtil.getInstance(context).getContentPaddingStart(), 0,
                VivoThemeUtil.getInstance(context).getContentPaddingEnd(),
                VivoThemeUtil.getInstance(context).getContentPaddingBottom());
        setGravity(Gravity.CENTER);
    }

    /**
     * LEFT and RIGHT map to START and END, CENTER, START and END pass through, and any other value
     * is ignored.
     */
    @SuppressLint("RtlHardcoded")
    public void setTextGravity(int tipGravity) {
        if (tipGravity == 3) {
            setGravity(Gravity.START);
        } else if (tipGravity != 5) {
            if (tipGravity == 17 || tipGravity == 8388611
                    || tipGravity == 8388613) {
                setGravity(tipGravity);
            }
        } else {
            setGravity(Gravity.END);
        }
    }
}
