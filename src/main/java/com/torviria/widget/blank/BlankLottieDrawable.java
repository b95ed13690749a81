/*
 * Lottie variant of the icon wrapper: the drawable is a LottieDrawable loaded from an asset, or
 * any drawable passed in, and recolouring goes through key paths instead of vector path names.
 * applySystemColor and setKeyPathColors both end in tintLottieColors, and an explicit key-path
 * colour map keeps system colours from being applied. Start and stop use the Lottie API when the
 * drawable is a LottieDrawable and fall back to the base animated-vector handling otherwise.
 */
package com.torviria.widget.blank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.model.KeyPath;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.lottie.VLottieColorUtils;

import java.util.HashMap;
import java.util.Set;

public class BlankLottieDrawable extends BlankIconDrawable {

    public BlankLottieDrawable(Context context, String lotAnimRes) {
        // The base constructor receives null, so context and drawable are assigned here
        // afterwards.
        super( null);
        this.context = context;
        drawable = createLottieDrawable(context, lotAnimRes);
    }

    private void tintLottieColors(HashMap<String[], Integer> keyPathColors) {
        if (drawable instanceof LottieDrawable) {
            if (keyPathColors != null) {
                Set<String[]> keyPathSet = keyPathColors.keySet();
                for (String[] keyPathElement : keyPathSet) {
                    KeyPath keyPath = new KeyPath(keyPathElement);
                    // String[] keys hash by identity, so this lookup works only because it uses
                    // the exact arrays taken from the key set.
                    int color = keyPathColors.get(keyPathElement);
                    VLottieColorUtils.tintLottieDrawable((LottieDrawable) drawable, keyPath, color);
                }
            }
        }
    }

    @Override
    protected void applySystemColor(int color) {
        if (!VRomVersionUtils.isDomesticStyle16(context)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (keyPathColors == null && !VCollectionUtils.isEmpty(keyPathList)) {
            // Every key path gets the same colour; the map is local, so keyPathColors stays null
            // and later colour changes still apply.
            HashMap<String[], Integer> keyPathColors = new HashMap<>();
            for (String[] keyPathElement : keyPathList) {
                keyPathColors.put(keyPathElement, color);
            }
            tintLottieColors(keyPathColors);
        }
    }

    @Override
    public void setKeyPathColors(HashMap<String[], Integer> keyPathColors) {
        super.setKeyPathColors(keyPathColors);
        tintLottieColors(keyPathColors);
    }

    @Override
    public void start2() {
        // The listener pins progress at 1 after the animation ends or is cancelled, so the final
        // frame stays shown.
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable) drawable).start();
            ((LottieDrawable) drawable).addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    ((LottieDrawable) drawable).setProgress(1);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((LottieDrawable) drawable).setProgress(1);
                }
            });
        } else {
            super.start2();
        }
    }

    @Override
    public void stop2() {
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable) drawable).stop();
        } else {
            super.stop2();
        }
    }

    public LottieDrawable createLottieDrawable(Context context, String lotAnimRes) {
        // Returns at once with an empty drawable; the composition is attached only when the asset
        // finishes loading.
        LottieDrawable lottieDrawable = new LottieDrawable();
        LottieCompositionFactory.fromAsset(context, lotAnimRes);
        LottieComposition.Factory.fromAssetFileName(context, lotAnimRes, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                lottieDrawable.setComposition(composition);
            }
        });
        return lottieDrawable;
    }

    /**
     * Wraps the given drawable as is; the Lottie-only branches act on it only if it is a
     * LottieDrawable.
     */
    public BlankLottieDrawable(Context context, Drawable lotAnimDrawable) {
        super( null);
        this.context = context;
        this.drawable = lotAnimDrawable;
    }
}
