/*
 * Maps animation time fractions to progress along either a spring curve or a fixed decay curve,
 * chosen by mode; SPLINE is the default because mode starts at 0. Constructors and setDistance
 * feed distance, velocity, tension and friction into initSpring. initSpring restarts the solver
 * and stores its duration plus 20 ms. getSpringInterpolation scales each fraction by that time and
 * divides the solver position by the travelled distance, and an optional ScrollEndListener is told
 * when the curve finishes.
 */
package app.interpolator;

import android.view.animation.Interpolator;

import spring.SpringConfig;

import sybenix.util.SpringLog;

import spline.SplineSolver;

public class SpringInterpolator implements Interpolator {
  public static final int DECAY = 1;
  public static final int SPLINE = 0;
  /**
   * These fields are static and non-final, so the defaults are shared by every instance that uses
   * setDistance or the shorter constructors.
   */
  private static float defaultDamping = 10;
  private static float defaultMass = 1;
  private static final float normalizeOffset;
  private static final float normalizeScale;
  private float lastValue;
  private int mode;
  private final SplineSolver springModel = new SplineSolver(null);
  private float startOffset;
  private final SpringConfig springConfig = new SpringConfig(90.0, 20.0);
  protected float finalPosition;
  private ScrollEndListener scrollEndListener;

  static {
    // settleCurve(1) is about 0.99942 (0.36788 + (1 - e^-7) * 0.63212), so the scale is about
    // 1.00058 and the offset comes out near 0, making getDecayInterpolation(1) about 1.
    normalizeScale = 1.0f / settleCurve(1);
    normalizeOffset = 1 - normalizeScale * settleCurve(1);
  }

  public interface ScrollEndListener {
      void endScroll();
  }

  public SpringInterpolator() {
    // Default chain: distance 1000, start velocity 0, tension 90, friction 20, mass 1, damping 10.
    this(1000);
  }

  public SpringInterpolator(float distance) {
    this(distance, 0, 90, 20);
  }

  private static float settleCurve(float t) {
    // Stretching the input by 8 moves the branch point to t = 0.125, where the two branches meet
    // at 1/e.
    t *= 8;
    if (t < 1) {
      return t - (1.0f - (float) Math.exp(-t));
    }

    final float start = 0.36787944117f;   // 1/e == exp(-1)
    t = 1 - t;
    return start + (1.0f - (float) Math.exp(t)) * (1.0f - start);
  }

  public float getDecayInterpolation(float t) {
    if (Float.compare(t, 1) == 0 && scrollEndListener != null) {
      scrollEndListener.endScroll();
    }

    t = settleCurve(t) * normalizeScale;
    // Skipping the offset at 0 keeps the curve starting exactly at 0.
    if (t > 0) t += normalizeOffset;
    return t;
  }

  public float getFinalPosition() {
    return finalPosition;
  }

  public float getSpringInterpolation(float t) {
    if (Float.compare(t, 1) == 0) {
      if (scrollEndListener != null) {
        scrollEndListener.endScroll();
      }
      return 1;
    }
    // Converts the fraction to seconds of spring time: with a 480 ms solver duration,
    // finalPosition is 500, so t = 0.5 gives 0.25 s.
    float interpTime = finalPosition * t / 1000;
    float interpvalue = springModel.getPosition(interpTime);
    // This can hold on many frames, so the listener may be told once per frame after rest as well
    // as at t == 1.
    if (springModel.isAtRest(interpTime)) {
      SpringLog.logVerbose("VPInterpolator2", "equilibrium at" + interpTime);
      if (scrollEndListener != null) {
        scrollEndListener.endScroll();
      }
    }
    // 拉动距离为 springModel.getFinalPosition() - springModel.getStartPosition()
    float v = Math.abs(springModel.getStartVelocity())
          + (springModel.getFinalPosition() - springModel.getStartPosition());
    // When start and end coincide, progress is measured against the start velocity instead; if
    // that is also about 0, 1 is returned so no division by zero occurs.
    if(Math.abs(springModel.getFinalPosition() - springModel.getStartPosition()) < 0.00001f){
      // 距离几乎为0时，不再按距离归一化
      if (Math.abs(v) < 0.00001f) {
        return 1;
      }
      return (interpvalue + v)/v;
    }
    lastValue = interpvalue / (springModel.getFinalPosition() - springModel.getStartPosition());

    SpringLog.logVerbose("VPInterpolator2", "getInterpolation mValue=" + lastValue);

    return lastValue;
  }

  public float getVelocity() {
    if (mode == SPLINE) return springModel.getVelocity(-1);
    return 0;
  }

  public SpringInterpolator(float distance, int velocity, double tension, double friction) {
    this(distance, velocity, tension, friction, defaultMass, defaultDamping);
  }

  public SpringInterpolator(float distance, int startVelocity, double tension, double friction,
      float mass, float customDlampingRatio) {
    initSpring(distance, startVelocity, tension, friction, mass, customDlampingRatio);
  }

  @Override
  public float getInterpolation(float t) {
    if (mode == SPLINE) return getSpringInterpolation(t);
    if (mode == DECAY) return getDecayInterpolation(t);
    return t;
  }

  public void setScrollEndListener(ScrollEndListener listener) {
    this.scrollEndListener = listener;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setSpringConfig(SpringConfig config) {
    springConfig.tension = config.tension;
    springConfig.friction = config.friction;
  }

  public void configureSpring(float distance, int velocity, double tension, double friction) {
    initSpring(distance, velocity, tension, friction, defaultMass, defaultDamping);
  }

  public void setDistance(float distance, int velocity) {
    SpringLog.logVerbose("VPInterpolator2",
            "setValue distance=" + distance + " , tension=" + springConfig.tension + ", friction=" + springConfig.friction);
    configureSpring(distance, velocity, springConfig.tension, springConfig.friction);
  }

  public void initSpring(float distance, int startVelocity, double tension, double friction,
      float mass, float customDlampingRatio) {
    springConfig.tension = tension;
    springConfig.friction = friction;

    SpringLog.logVerbose("VPInterpolator2", "tension=" + tension +" , friction=" + friction);

    springModel.start(0, distance, startVelocity, springConfig, mass, customDlampingRatio);
    final float endOffest = springModel.getDurationMs();
    finalPosition = endOffest + 20.0f;//在endOffset的基础上加20
  }
}
