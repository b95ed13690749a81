/*
 * Button whose suggested minimum width leaves room for its background drawable plus horizontal
 * padding. getSuggestedMinimumWidth returns the larger of the superclass value and start padding +
 * drawable minimum width + end padding. When the text is empty, both paddings are replaced by the
 * icon_size_58 dimension.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.ids2.DimenIds;

public class IncludePaddingButton extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IncludePaddingButton(Context context) {
        super(context);
    }

    public IncludePaddingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncludePaddingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSuggestedMinimumWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10448, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int minWidth = super.getSuggestedMinimumWidth();
        Drawable drawable = getBackground();
        int padding = getPaddingStart();
        int padding_end = getPaddingEnd();
        // Example: empty text, with that dimension at 20 px and a drawable minimum of 40 px, gives
        // a width of at least 80 px. With no background, only the superclass value counts.
        if (getText().toString().length() == 0) {
            padding = padding_end = getResources().getDimensionPixelSize(DimenIds.icon_size_58);
        }
        if (drawable != null) {
            minWidth = Math.max(minWidth, padding + drawable.getMinimumWidth() + padding_end);
        }
        return minWidth;
    }
}
