/*
 * Shared toast view contract: tint, bitmap or text content, corner radius, background colour, and
 * the icon and text views, either possibly null.
 */
package com.torviria.widget.components.indexbar;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

public interface ToastContent {
    void setTint(int tintValue);

    void showBitmap(Bitmap bitmap, boolean isAnimated, int duration);

    void setCornerRadius(float cornerRadius);

    void setToastBackgroundColor(int color);

    void setText2(CharSequence text, int duration);

    ImageView getIconView();

    TextView getTextView();
}
