/*
 * Attaches a badge drawable to an anchor view and fades it in. readColorStateList resolves a
 * styled color attribute. attachBadge first sizes the badge to the anchor through
 * updateBadgeBounds. It then either sets the badge as a custom parent's foreground or adds it to
 * the anchor's overlay and runs a 250 ms animation. The running animator is stored as a tag on the
 * anchor, so a later attach on the same anchor can cancel it first.
 */
package app.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.core.content.ContextCompat;

import com.torviria.widget.navigation.NavViewIds;
import com.torviria.widget.vbadgedrawable.BadgeDescriptor;

public class BadgeUtils {
    /**
     * While false, a badge without a custom parent goes to the anchor's overlay and the throw
     * below is never reached.
     */
    public static final boolean REQUIRE_CUSTOM_PARENT = false;
    /**
     * Cubic Bezier easing used for the badge's appear animation.
     */
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    /**
     * Prefers a color state list loaded from the attribute's resource id through ContextCompat,
     * and falls back to TypedArray.getColorStateList when there is no id or it resolves to null.
     */
    public static ColorStateList readColorStateList(@NonNull Context context, @NonNull TypedArray array, @StyleableRes int resId) {
        if (array.hasValue(resId)) {
            int ret;
            ColorStateList colorStateList;
            if (((ret = array.getResourceId(resId, 0)) != 0) && ((colorStateList = ContextCompat.getColorStateList(context, ret)) != null)) {
                return colorStateList;
            }
        }
        return array.getColorStateList(resId);
    }

    public static void updateBadgeBounds(@NonNull final BadgeDescriptor badge, @NonNull View anchor, @Nullable FrameLayout customBadgeParent) {
        Rect rect = new Rect();
        // The drawing rect is in the anchor's own coordinates, including its scroll offset, so the
        // badge covers the visible area of the view.
        anchor.getDrawingRect(rect);
        badge.setBounds(rect);
        badge.attachTo(anchor, customBadgeParent);
    }

    public static void attachBadge(@NonNull final BadgeDescriptor badge, @NonNull final View anchor, @Nullable final FrameLayout customBadgeParent) {
        updateBadgeBounds(badge, anchor, customBadgeParent);
        // With a custom parent the badge is drawn as its foreground and no animation runs.
        if (badge.getCustomBadgeParent() != null)
            badge.getCustomBadgeParent().setForeground(badge);
        else {
            if (REQUIRE_CUSTOM_PARENT)
                throw new IllegalArgumentException("Trying to reference null customBadgeParent");
            badge.setAnimating(true);
            anchor.getOverlay().add(badge);
            Object obj;
            // Cancel an animation still stored on this anchor before starting a new one
            if ((obj = anchor.getTag(NavViewIds.navRootView)) instanceof ValueAnimator) {
                ((ValueAnimator) obj).cancel();
                // Cancelling runs the old animator's listeners, whose end callback clears the
                // animating flag, so the flag is set again for this badge.
                badge.setAnimating(true);
            }
            obj = ValueAnimator.ofFloat(0f, 1f);
            // Kept on the anchor so the next attach can find and cancel this animator.
            anchor.setTag(NavViewIds.navRootView, obj);
            ((ValueAnimator) obj).setInterpolator(INTERPOLATOR);
            ((ValueAnimator) obj).setDuration(250L);
            ((ValueAnimator) obj).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator anim) {
                    // The animated value goes from 0 to 1 over 250 ms; the anchor is invalidated
                    // so its overlay redraws each frame.
                    badge.setAnimationFraction((float) anim.getAnimatedValue());
                    anchor.invalidate();
                }
            });
            ((ValueAnimator) obj).addListener(new AnimatorListenerAdapter() {
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // A cancelled animation leaves the badge fully shown at fraction 1, not partly
                    // faded.
                    badge.setAnimationFraction(1f);
                    anchor.invalidate();
                }

                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Ends the animating state once the fade has finished or was cancelled.
                    badge.setAnimating(false);
                    anchor.invalidate();
                }
            });
            ((ValueAnimator) obj).start();
        }
    }
}
