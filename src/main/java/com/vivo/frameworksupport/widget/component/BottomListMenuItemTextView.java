/*
 * A single-line, centred text view for bottom list menu items whose text size comes from a
 * platform dimension when the resources define one, otherwise from an 18dp fallback; long text is
 * cut with an ellipsis at the end.
 */
package com.vivo.frameworksupport.widget.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.wallet.base.utils.DisplayUtils;

public class BottomListMenuItemTextView extends TextView {

    public BottomListMenuItemTextView(Context context) {
        super(context);
        int sizeResId = context.getResources().getIdentifier(
                "vivo:dimen/vivo_context_list_item_text_size", null, null);
        // getIdentifier returns 0 when the named dimension is absent, which selects the dpToPx
        // fallback; either way the value is in pixels, so it is applied with COMPLEX_UNIT_PX.
        float textSize = sizeResId != 0 ? context.getResources().getDimension(sizeResId)
                : DisplayUtils.dpToPx(context, 18.0f);
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
