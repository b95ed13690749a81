/*
 * Static wave helpers whose amplitude result is also recorded in the shared lastResult field.
 */
package app.math;

public class WaveMath {
    public static double lastResult = 0.0;
    public static double computeAmplitude(double v, double s) {
        double amplitude = s * Math.sqrt(v) / 2.2;
        lastResult = amplitude;
        return amplitude;
    }

    public static double computeDecay(double v, double c) {
        double c2 = c * c;
        if (v > c2) {
            // This runs only when v exceeds c squared; for example, v=10 and c=1 give
            // sqrt(9)/(2π)/2.5 ≈ 0.191.
            return Math.sqrt(v - c2) / (2.0 * Math.PI) / 2.5;
        }
        return 0.0;
    }
}
