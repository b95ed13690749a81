/*
 * An Interpolator that maps every input fraction to 0.
 */
package app.interpolator;

import android.view.animation.Interpolator;

public class SimpleInterpolator implements Interpolator {
  public SimpleInterpolator() {}

  @Override
  public float getInterpolation(float t) {
    return 0;
  }
}
