/*
 * Loads Lottie animations from assets as menu item icons and scales them down to fit the item's
 * icon size. setLottieDrawable returns an empty LottieDrawable at once and fills it when the
 * composition finishes loading. If the item already shows a LottieDrawable of the same file, the
 * new drawable takes over its progress and running state. updateLottieDrawableLandstyle rescales
 * an existing drawable for the given style without reloading it, and falls back to a fresh load
 * when the icon is not a LottieDrawable.
 */
package com.torviria.widget.toolbar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VMenuItemView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.torviria.core.utils.VStringUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarLottieDrawableUtils {

    public static LottieDrawable setLottieDrawable(final VMenuItemView viewItem, final String fileName, final int repeatCount, final boolean isUseLandStyle) {
        // Returns null, and starts no load, for a null item or an empty file name.
        if (viewItem == null || VStringUtils.isEmpty(fileName)) {
            return null;
        }

        float finalToDrawableProgress = 0;
        boolean finalToDrawableRuning = false;

        Drawable currentDrawable = viewItem.getIcon();
        // Progress and running state carry over only for the same file name; any other file starts
        // at progress 0 and stopped.
        if (currentDrawable instanceof LottieDrawable && !VStringUtils.isEmpty(viewItem.getItemData().getLottieDrawableFileName()) && TextUtils.equals(fileName, viewItem.getItemData().getLottieDrawableFileName())) {
            finalToDrawableProgress = ((LottieDrawable) currentDrawable).getProgress();
            finalToDrawableRuning = ((LottieDrawable) currentDrawable).isRunning();
        }

        final LottieDrawable lottieDrawable = new LottieDrawable();
        final float finalToDrawableProgress2 = finalToDrawableProgress;
        final boolean finalToDrawableRuning2 = finalToDrawableRuning;
        // The load is asynchronous, so the returned drawable has no composition until onResult
        // runs.
        LottieCompositionFactory.fromAsset(viewItem.getContext(), fileName).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                int width = result.getBounds().width();
                int height = result.getBounds().height();
                // Scale is chosen from the composition bounds before setComposition is called.
                setScaleLottieDrawable(viewItem.getRealIconSizeLimited(isUseLandStyle), width, height, lottieDrawable);
                lottieDrawable.setComposition(result);
                // A repeatCount of 0 or less leaves the drawable's default repeat count.
                if (repeatCount > 0) {
                    lottieDrawable.setRepeatCount(repeatCount);
                }

                lottieDrawable.setProgress(finalToDrawableProgress2);

                // 如果当前动画已经进入播放状态,直接播放动画
                viewItem.getItemData().setIcon(lottieDrawable, isUseLandStyle);
                // Starts again only if the previous icon was running; the isRunning check prevents
                // a second start.
                if (finalToDrawableRuning2 && !lottieDrawable.isRunning()) {
                    lottieDrawable.start();
                }
            }
        });
        return lottieDrawable;
    }

    /**
     * Only scales down, never up. Uses the smaller ratio. For example, with iconSize 24 and a 48x32
     * composition, the ratios are 0.5 and 0.75, so the scale is 0.5.
     */
    public static void setScaleLottieDrawable(int iconSize, int width, int height, LottieDrawable lottieDrawable) {
        // When both sides already fit, setScale is not called, so any earlier scale on the
        // drawable stays in place.
        if ((width > iconSize || height > iconSize) && lottieDrawable != null) {
            lottieDrawable.setScale(Math.min(iconSize * 1.0f / width, iconSize * 1.0f / height));
        }
    }

    public static void updateLottieDrawableLandstyle(final VMenuItemView viewItem, final String fileName, final boolean isUseLandStyle) {
        if (!(viewItem.getIcon() instanceof LottieDrawable)) {
            // A non-Lottie icon triggers a full load, with repeatCount 0 meaning the default.
            setLottieDrawable(viewItem, fileName, 0, isUseLandStyle);
            return;
        }
        LottieDrawable drawable = (LottieDrawable) viewItem.getIcon();
        LottieComposition composition = drawable.getComposition();
        // Uses the composition bounds once loaded, and falls back to the drawable's own bounds
        // before that.
        int width = composition != null ? composition.getBounds().width() : drawable.getBounds().width();
        int height = composition != null ? composition.getBounds().height() : drawable.getBounds().height();
        setScaleLottieDrawable(viewItem.getRealIconSizeLimited(isUseLandStyle), width, height, drawable);
        // Setting the icon again with the style flag applies the new size to the item.
        viewItem.getItemData().setIcon(drawable, isUseLandStyle);
    }

}
