/*
 * Float equality with an absolute tolerance of 1e-5; two NaNs count as equal, and NaN never equals
 * a number.
 */
package app.floats;

public class FloatCompare {

    public static boolean nearlyEquals(float value1, float value2) {
        if (!Float.isNaN(value1) && !Float.isNaN(value2)) {
            return Math.abs(value2 - value1) < 1.0E-5F;
        } else {
            return Float.isNaN(value1) && Float.isNaN(value2);
        }
    }
}
