/*
 * An image view that applies the tint list set through setImageTintListTorviRia only to
 * VectorDrawable images and clears the tint for any other drawable. It re-checks whenever the
 * image or the tint changes.
 */
package com.torviria.widget.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RestrictTo;

/**
 * 内部使用
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VListPopupWindowImageView extends ImageView {

    public VListPopupWindowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList tintList;

    private void applyTint(Drawable drawable) {
        // With no tint list set, the image's existing tint is left as it is.
        if (tintList == null) {
            return;
        }
        if (!(drawable instanceof VectorDrawable)) {
            //仅对VectorDrawable着色
            setImageTintList(null);
            return;
        }
        setImageTintList(tintList);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The tint is chosen from the incoming drawable before that drawable is installed.
        applyTint(drawable);
        super.setImageDrawable(drawable);
    }

    public void setImageTintListTorviRia(ColorStateList tint) {
        this.tintList = tint;
        applyTint(getDrawable());
    }
}
