/*
 * Wraps an effect in an EffectBinder drawable, installs it in one of four view slots chosen by
 * position, and wires the effect's callbacks to invalidate the view. Slots 1 and 3 are reached
 * through reflection, so on views without those methods the call does nothing and reports no
 * error.
 */
package app.effect3;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.debug.ReflectUtils;
import app.debug.Trace2;

public class EffectAttacher {

  public static <T extends AmbientEffect> T attach(@NonNull View v, @NonNull T effect, int position) {
    EffectBinder binder = new EffectBinder();
    binder.setEffect(effect);
    effect.setPosition(position);
    // 0 is the background, 1 after-background, 2 foreground and 3 after-foreground; any other
    // value attaches nothing but still wires the listeners.
    if (position == 0) {
      v.setBackground(binder);
    } else if (position == 1) {
      ReflectUtils.invokeMethod(v, "setAfterBackground", new Class[]{Drawable.class}, new Object[]{binder});
    } else if (position == 2) {
      v.setForeground(binder);
    } else if (position == 3) {
      ReflectUtils.invokeMethod(v, "setAfterForeground", new Class[]{Drawable.class}, new Object[]{binder});
    }
    // The weak reference lets the callbacks skip invalidation once the view has been collected.
    WeakReference<View> weakReference = new WeakReference<>(v);
    effect.setChangeListener(() ->
            invalidateOnRedraw(weakReference));
    effect.setListener((f) ->
            invalidateOnFrame(weakReference, v, f));
    return effect;
  }

  public static <T extends AmbientEffect> T attachClipped(@NonNull View v, @NonNull T effect, int position, boolean clipped) {
    attach(v, effect, position);
    // Clipping is also set through reflection and, like slots 1 and 3, has no effect when the view
    // lacks the method.
    ReflectUtils.invokeMethod(v, "setClipToBounds", new Class[]{boolean.class}, new Object[]{clipped});
    return effect;
  }

  private static void invalidateOnFrame(WeakReference<View> weakReference, View v, long f) {
    View view1 = weakReference.get();
    if (view1 != null) {
      Trace2.traceBegin("[LightEffect]FrameUpdate#postInvalidate");
      v.postInvalidate();
      Trace2.traceEnd();
    }
  }

  private static void invalidateOnRedraw(WeakReference<View> weakReference) {
    View view1 = weakReference.get();
    if (view1 != null) {
      Trace2.traceBegin("[LightEffect]Redraw#postInvalidate");
      view1.postInvalidate();
      Trace2.traceEnd();
    }
  }
}
