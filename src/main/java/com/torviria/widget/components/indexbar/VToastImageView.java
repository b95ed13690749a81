/*
 * Image-only toast content: setTint stores a colour, and showBitmap wraps the bitmap in a drawable
 * tinted with it and sized to a square fitting the padded view. Text, corner radius and background
 * calls are ignored.
 */
package com.torviria.widget.components.indexbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;

public class VToastImageView extends ImageView implements ToastContent {
    /**
     * TRANSPARENT doubles as no tint, so setTint(Color.TRANSPARENT) turns tinting off; the colour
     * applies only from the next showBitmap call.
     */
    private int tintColor = Color.TRANSPARENT;

    @Override
    public void setTint(int colorValue) {
        tintColor = colorValue;
    }

    public VToastImageView(Context context) {
        super(context, null, ToastStyleAttr.toastDefaultStyleAttr);
        VReflectionUtils.setNightMode(this, 0);
    }

    @Override
    public void showBitmap(Bitmap bitmap, boolean isAnimEnabled, int i) {
        // A null or recycled bitmap leaves the current drawable in place.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Measures only when both sizes are 0, so the bounds below use measured sizes; one zero
        // dimension alone does not trigger it.
        if (getMeasuredWidth() == 0 && getMeasuredHeight() == 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        if (tintColor != Color.TRANSPARENT) {
            drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.0.1.3_VToastImageView", "showBitmapContent " + "MeasuredWidth=" + getMeasuredWidth() + ",MeasuredHeight=" + getMeasuredHeight());
        }
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The side is the smaller padded dimension: 120x100 measured with 10 px padding on every
        // side gives 100x80, so an 80x80 square.
        int size = Math.min(availableWidth, availableHeight);
        drawable.setBounds(0, 0, size, size);
        setImageDrawable(drawable);
    }

    @Override
    public void setCornerRadius(float cornerRadius) {

    }

    @Override
    public void setToastBackgroundColor(int color) {

    }

    @Override
    public void setText2(CharSequence charSequence, int i) {

    }

    @Override
    public ImageView getIconView() {
        return this;
    }

    @Override
    public TextView getTextView() {
        return null;
    }

}
