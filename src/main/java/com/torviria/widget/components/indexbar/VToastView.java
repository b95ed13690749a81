/*
 * Toast content that stacks a text view and an image view, both filling the frame, and shows one
 * at a time: setText2 and showBitmap pass content to the matching child and hide the other. Tint
 * goes to both children; corner radius and background colour reach only a VRoundedCornerDrawable
 * background.
 */
package com.torviria.widget.components.indexbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;

public class VToastView extends FrameLayout implements ToastContent {
    private final VToastTextView textView;
    private final VToastImageView imageView;

    public VToastView(Context context) {
        super(context, null, ToastStyleAttr.toastDefaultStyleAttr);
        textView = new VToastTextView(context);
        addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView = new VToastImageView(context);
        // The image view is added second, so it draws above the text view; both start visible
        // until the first content call.
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        VReflectionUtils.setNightMode(this, 0);
    }

    private void switchContent(boolean showText) {
        if (textView != null) {
            textView.setVisibility(showText ? View.VISIBLE : View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(showText ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setTint(int colorValue) {
        // The image view keeps the colour for its next bitmap, while the text view recolours at
        // once.
        if (textView != null) {
            textView.setTint(colorValue);
        }
        if (imageView != null) {
            imageView.setTint(colorValue);
        }
    }

    @Override
    public void showBitmap(Bitmap bitmap, boolean isAnimEnabled, int i) {
        if (imageView != null) {
            imageView.showBitmap(bitmap, isAnimEnabled, i);
        }
        // The switch happens whatever the bitmap; a null or recycled one leaves the image view's
        // earlier drawable on screen.
        switchContent(false);
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        // Any other background, including none, ignores the radius; setToastBackgroundColor
        // follows the same rule.
        if (getBackground() instanceof VRoundedCornerDrawable) {
            ((VRoundedCornerDrawable) getBackground()).setRadius(cornerRadius);
        }
    }

    @Override
    public void setToastBackgroundColor(int color) {
        if (getBackground() instanceof VRoundedCornerDrawable) {
            ((VRoundedCornerDrawable) getBackground()).setColor(color);
        }
    }

    @Override
    public void setText2(CharSequence charSequence, int i) {
        if (textView != null) {
            textView.setText2(charSequence, i);
        }

        switchContent(true);
    }

    @Override
    public ImageView getIconView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

}
