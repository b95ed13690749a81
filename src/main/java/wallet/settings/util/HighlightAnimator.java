/*
 * Flashes a view's background to mark it. addHighlight tags the view, fades from transparent to a
 * 20 percent alpha accent over 350 ms, and posts a removal 350 ms later. The removal runs only
 * while the tag is still true; it clears the tag, fades back over 400 ms, then restores the
 * theme's selectableItemBackground drawable. Colors and the drawable id are resolved once in the
 * constructor, so a dark mode change after construction is not picked up by this instance.
 */
package wallet.settings.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.DarkModeUtils;

import wallet.resources.ids.ColorIds;
import wallet.resources.ids.HighlightTagIds;

/*
 * @Description: 列表项背景高亮动画
 */
public class HighlightAnimator {
    /**
     * Both colors are set in the constructor and shared by every highlight this instance runs.
     */
    private int highlightColor = 0;
    private int transparentColor = 0;

    /**
     * Restored when the fade-out ends, replacing the solid color left by the animation.
     */
    private int defaultBackgroundResId = 0;

    /**
     * Cubic Bezier control points for a quick-start, slow-end fade-in; the fade-out curve below is
     * symmetric ease-in-out.
     */
    private final Interpolator fadeInInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);

    private final Interpolator fadeOutInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);

    public HighlightAnimator() {
        Context context = BaseLib.getContext();
        TypedValue defaultSelectorDrawable = new TypedValue();
        // With resolveRefs true, resourceId holds the drawable the attribute points to, ready for
        // setBackgroundResource.
        context.getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground,
                defaultSelectorDrawable, true);
        defaultBackgroundResId = defaultSelectorDrawable.resourceId;

        // Alpha 0.2 gives 0.2 * 255 = 51, so the accent keeps its RGB and gets alpha 0x33.
        highlightColor = withAlpha(0.2f, context.getColor(
                DarkModeUtils.isSystemDarkMode(BaseLib.getContext()) ?
                ColorIds.colorDark : ColorIds.colorLight));
        // Same RGB at alpha 0, so animating between the two changes only opacity, with no shift in
        // hue.
        transparentColor = withAlpha(0.0f, highlightColor);
    }

    @SuppressLint("TypeCastCheck")
    public void addHighlight(View view) {
        // The tag is set before anything else so the delayed removal sees true.
        view.setTag(HighlightTagIds.highlightTagKey, true);
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(transparentColor, highlightColor);
        colorAnimator.setDuration(350);
        colorAnimator.setInterpolator(fadeInInterpolator);

        colorAnimator.addUpdateListener(animator -> applyAnimatedColor(view, animator));

        colorAnimator.setRepeatCount(0);
        colorAnimator.start();
        LogUtils2.debug("TAG", "AddHighlight: starting fade in animation");

        // The removal delay equals the fade-in duration, so the fade-out is posted as the fade-in
        // finishes.
        scheduleRemoval(view);
    }

    private void scheduleRemoval(View view) {
        view.postDelayed(() -> removeHighlightDelayed(view), 350);
    }

    private void removeHighlightDelayed(View view) {
        removeHighlight(view);
    }

    @SuppressLint("TypeCastCheck")
    private void removeHighlight(View view) {
        // Example: two addHighlight calls within 350 ms post two removals; the first clears the
        // tag and fades out, and the second finds false and returns here.
        if (!Boolean.TRUE.equals(view.getTag(HighlightTagIds.highlightTagKey))) {
            LogUtils2.debug("TAG", "RemoveHighlight: Not highlighted - skipping");
            return;
        }

        // Cleared before animating, so any later removal for this view skips.
        view.setTag(HighlightTagIds.highlightTagKey, false);
        // ArgbEvaluator blends each channel separately, matching the ofArgb fade-in.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                highlightColor,
                transparentColor
        );
        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.setInterpolator(fadeOutInterpolator);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int color = (Integer) animation.getAnimatedValue();
                view.setBackgroundColor(color);
            }
        });

        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                // Swaps the solid end color for the theme selector so touch feedback works again.
                view.setBackgroundResource(defaultBackgroundResId);
            }
        });
        fadeOutAnimator.start();
        LogUtils2.debug("TAG", "Starting fade out animation");
    }

    /**
     * Logs every frame at info level while applying the color.
     */
    private static void applyAnimatedColor(View view, ValueAnimator colorAnimator) {
        int interpolation = (Integer) colorAnimator.getAnimatedValue();
        LogUtils2.info("TAG", "addHighlightBackground: interpolation = " + interpolation);
        view.setBackgroundColor(interpolation);
    }

    /**
     * Clamps alpha * 255 into 0..255 and replaces the top 8 bits of color with it. For example,
     * 1.5 gives 382, clamped to 255, and -0.1 gives 0. Adding works like OR because the alpha and
     * RGB bits never overlap.
     */
    public static int withAlpha(float alpha, int color) {
        int alphaValue = Math.min(255, Math.max(0, (int)(alpha * 255)));
        int rgbWithoutAlpha = color & 0x00FFFFFF; // Clear high 8 bits
        return (alphaValue << 24) + rgbWithoutAlpha; // Set new alpha
    }

}
