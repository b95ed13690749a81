package com.torviria.widget.lottie;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Recolours parts of a Lottie animation.
 */
public final class VLottieColorUtils {
    private VLottieColorUtils() {
    }

    /** Every layer that keyPath matches is drawn in color. */
    public static void tintLottieDrawable(LottieDrawable drawable, KeyPath keyPath, int color) {
        // The colour filter holds one fixed value. A keyPath of "**" matches every layer.
        drawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new SimpleColorFilter(color)));
    }
}
