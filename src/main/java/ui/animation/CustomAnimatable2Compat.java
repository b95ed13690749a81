/*
 * Wraps a looping animated vector drawable that is loaded under a given theme. The static create
 * factory prefers the VCustomAnimatable2Compat subclass, which is backed by a compat library
 * class. If touching that class throws, it falls back to this base class on the platform
 * AnimatedVectorDrawable, and it returns null if both attempts fail. The constructor calls the
 * overridable loadDrawable, so the subclass's loader is used when the subclass is built.
 * startAnimation starts the drawable and registers a callback that restarts it at each end.
 */
package ui.animation;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat;

public class CustomAnimatable2Compat {

  public Drawable drawable;
  public Context context;

  /**
   * loadDrawable is called here, so an override runs before any subclass constructor body.
   * Overrides must not depend on subclass fields.
   */
  public CustomAnimatable2Compat(Context context, int themeResId, int drawableResId) {
      this.context = context;
      this.drawable = loadDrawable(context, themeResId, drawableResId);
  }

  public static CustomAnimatable2Compat create(Context context, int themeResId, int drawableResId) {
    CustomAnimatable2Compat customAnimatable2Compat = null;
    try {
      // touching the field fails when the compat class is unavailable
      int classCheck = AnimatedVectorDrawableCompat.OooOO0O;
      String name = AnimatedVectorDrawableCompat.class.getName();
      if (!TextUtils.isEmpty(name)) {
        customAnimatable2Compat = new VCustomAnimatable2Compat(context, themeResId, drawableResId);
      }
    } catch (Throwable e) {
      VLogUtils.e("VCustomAnimatedVectorDrawableCompat createCustomAnimatable2Compat error:" + e);
      try {
        String name = Class.forName("android.graphics.drawable.AnimatedVectorDrawable").getName();
        if (!TextUtils.isEmpty(name)) {
          customAnimatable2Compat = new CustomAnimatable2Compat(context, themeResId, drawableResId);
        }
      } catch (Exception e2) {
        VLogUtils.e("CustomAnimatable2Compat createCustomAnimatable2Compat error:" + e);
      }
    }
    return customAnimatable2Compat;
  }

  public void stop(Drawable drawable) {

  }

  protected Drawable loadDrawable(Context context, int themeResId, int drawableResId) {
    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
    // mutate gives this wrapper its own drawable state, so animating or recoloring it does not
    // affect other drawables loaded from the same resource. The cast throws ClassCastException if
    // the resource is not an AnimatedVectorDrawable.
    return (AnimatedVectorDrawable) ((AnimatedVectorDrawable) context.getResources().getDrawable(drawableResId, contextThemeWrapper.getTheme())).mutate();
  }

  public Drawable getDrawable2() {
    return (AnimatedVectorDrawable) drawable.mutate();
  }

  public void setAnimatedColor(String str, @ColorInt int color) {

  }

  public void startAnimation(Drawable drawable) {
    VLogUtils.d("CustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable);
    // Drawables of any other type are ignored without logging, apart from the debug line above.
    if (drawable instanceof AnimatedVectorDrawable) {
      Animatable2.AnimationCallback animationCallback =new Animatable2.AnimationCallback() {
        @Override
        public void onAnimationEnd(@NonNull Drawable drawable) {
          super.onAnimationEnd(drawable);
          ((AnimatedVectorDrawable) drawable).start();
        }
      };
      AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
      animatedVectorDrawable.start();
      // Clearing after start drops callbacks from earlier calls, so calling startAnimation
      // repeatedly keeps a single restart callback.
      animatedVectorDrawable.clearAnimationCallbacks();
      animatedVectorDrawable.registerAnimationCallback(animationCallback);
    }
  }
}
