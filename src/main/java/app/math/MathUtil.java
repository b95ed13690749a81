/*
 * scaleBySqrt returns v times twice the square root of m, so v=3 and m=4 give 12.
 */
package app.math;

public class MathUtil {
    public static double scaleBySqrt(double v, double m) {
        double s = Math.sqrt(m);
        return v * (s + s);
    }

    public static double identity(double v) {
        return v;
    }
}
