/*
 * A Drawable adapter that hands drawing and size changes to an AmbientEffect; alpha and color
 * filters are ignored.
 */
package app.effect3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EffectBinder extends Drawable {

  private AmbientEffect effect;
  private int lastWidth;
  private int lastHeight;

  public void setEffect(AmbientEffect effect) {
    this.effect = effect;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Hardware-requiring effects draw only on accelerated canvases, others draw on any canvas, and
    // without an effect nothing is drawn.
    if (effect != null && (effect.isHardwareRequired() && canvas.isHardwareAccelerated() || !effect.isHardwareRequired())) {
      effect.draw(canvas);
    }
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return -1;
  }

  @Override
  protected void onBoundsChange(@NonNull Rect bounds) {
    if (effect != null) {
      // Passes the new size and then the previous one, recording the new size after; the first
      // call reports 0 by 0 as previous. E.g. going from 100x50 to 200x50 passes (200, 50, 100,
      // 50).
      effect.setBounds(bounds.width(), bounds.height(), lastWidth, lastHeight);
      lastWidth = bounds.width();
      lastHeight = bounds.height();
    }
  }
}
