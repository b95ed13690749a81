/*
 * Concatenates the rows of a 2D float array, in row order, into one 1D array sized as row count
 * times the first row's length.
 */
package app.vibrancy;

public class ArrayUtils {
    public static float[] flatten(float[][] array2D) {
        float[] flattened = new float[array2D.length * array2D[0].length];
        int offset = 0;
        for (float[] ints : array2D) {
            System.arraycopy(ints, 0, flattened, offset, ints.length);
            offset += ints.length;
        }
        return flattened;
    }
}
