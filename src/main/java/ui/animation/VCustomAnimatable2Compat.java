/*
 * Uses the AnimatedVectorDrawableCompat library class instead of the platform drawable, keeping
 * the base class's load, restart-loop and stop flow. CustomAnimatable2Compat.create builds this
 * subclass when reading a field of the compat class succeeds. It adds real stop and color-setting
 * behavior, which are no-ops in the base class.
 */
package ui.animation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.annotation.ColorInt;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat;

public class VCustomAnimatable2Compat extends CustomAnimatable2Compat{
  public VCustomAnimatable2Compat(Context context, int themeResId, int drawableResId) {
    super(context, themeResId, drawableResId);
  }

  @Override
  public void stop(Drawable drawable){
    // Only compat drawables are handled, so passing a platform drawable does nothing.
    if (drawable instanceof AnimatedVectorDrawableCompat) {
      AnimatedVectorDrawableCompat animatedVectorDrawableCompat = (AnimatedVectorDrawableCompat) drawable;
      animatedVectorDrawableCompat.stop();

      // Clearing callbacks after stopping removes the restart callback registered by
      // startAnimation, so nothing starts the drawable again.
      animatedVectorDrawableCompat.clearAnimationCallbacks();
    }
  }

  @Override
  protected Drawable loadDrawable(Context context, int themeResId, int drawableResId) {
    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
    // The themed wrapper context is passed directly, so the theme applies when the drawable is
    // inflated. The cast throws if the result is not the compat type.
    return (AnimatedVectorDrawableCompat) AnimatedVectorDrawableCompat.OooO00o(contextThemeWrapper, drawableResId).mutate();
  }

  @Override
  public Drawable getDrawable2(){
    return (AnimatedVectorDrawableCompat) drawable.mutate();
  }

  @Override
  public void setAnimatedColor(String str, @ColorInt int color){
    Drawable drawable = this.drawable;
    // With a null or non-compat drawable, the color call is skipped and nothing is reported.
    if (drawable != null && (drawable instanceof AnimatedVectorDrawableCompat)) {
      ((AnimatedVectorDrawableCompat) drawable).OooO0o(str, color);
    }
  }

  @Override
  public void startAnimation(Drawable drawable){
    VLogUtils.d("VCustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable);
    if (drawable instanceof AnimatedVectorDrawableCompat) {
      // The callback's override restarts the drawable it receives and logs. This mirrors the base
      // class's looping callback for the compat type.
      com.torviria.widget.drawable.animated.OooO00o_2 animationCallback = new com.torviria.widget.drawable.animated.OooO00o_2() {
        @Override
        public void OooO0O0(Drawable drawable) {
          super.OooO0O0(drawable);
          ((AnimatedVectorDrawableCompat) drawable).start();
          VLogUtils.d("VCustomAnimatedVectorDrawableCompat", "onAnimationEnd drawable=" + drawable);
        }
      };
      AnimatedVectorDrawableCompat animatedVectorDrawableCompat = (AnimatedVectorDrawableCompat) drawable;
      // Same order as the base class: start, then clear old callbacks, then register one restart
      // callback, so repeated calls do not stack restarts.
      animatedVectorDrawableCompat.start();
      animatedVectorDrawableCompat.clearAnimationCallbacks();
      if (animatedVectorDrawableCompat != null) {
        animatedVectorDrawableCompat.OooO0OO(animationCallback);
      }
    }
  }

}
