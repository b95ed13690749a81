package com.vivo.frameworksupport.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import system.FastScroll;

import theme.ThemeUtil;

/**
 * Message text for dialogs, styled from ThemeUtil and centred by default.
 */
public class DialogMessageTextView extends TextView {
    public DialogMessageTextView(Context context) {
        super(context);
        context.getResources();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeUtil.getInstance(context).getMessageTextSize());
        setTextColor(ThemeUtil.getInstance(context).getMessageTextColor());
        setPadding(ThemeUtil.getInstance(context).getDialogPaddingLeft(),
                ThemeUtil.getInstance(context).getMessagePaddingTop(),
                ThemeUtil.getInstance(context).getDialogPaddingRight(),
                ThemeUtil.getInstance(context).getDialogPaddingBottom());
        // Keeps a short message at least 50dp tall.
        setMinHeight(FastScroll.dpToPxInt(context, 50.0f));
        setGravity(17);
    }

    @SuppressLint("RtlHardcoded")
    public void setTextGravity(int messageGravity) {
        // Absolute LEFT (3) and RIGHT (5) become START and END so the text mirrors under
        // right-to-left layouts; only CENTER, START and END pass through, and any other value
        // leaves gravity unchanged.
        if (messageGravity == 3) {
            setGravity(8388611);
        } else if (messageGravity != 5) {
            if (messageGravity == 17 || messageGravity == 8388611
                    || messageGravity == 8388613) {
                setGravity(messageGravity);
            }
        } else {
            setGravity(8388613);
        }
    }
}
