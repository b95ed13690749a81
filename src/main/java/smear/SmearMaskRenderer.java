/*
 * Rasterizes a path into an 8-bit alpha mask at maskScale resolution by stamping filled discs at
 * fixed steps along it. setSize must run before renderMask, since it allocates the bitmap and
 * pixel array and sets the disc radius. Each render clears and refills the same pixel array and
 * returns the same Bitmap.
 */
package smear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.nio.ByteBuffer;
import java.util.Arrays;

import effect.SmearColors;

public class SmearMaskRenderer {
    private Bitmap mask;
    private int maskWidth;
    private int maskHeight;
    private ByteBuffer maskBuffer;
    private byte[] maskPixels;
    private float density;
    /**
     * Disc radius in mask pixels, already multiplied by maskScale and density.
     */
    private float radius;
    private final PathMeasure pathMeasure = new PathMeasure();

    public SmearMaskRenderer(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    private void clearMask() {
        // Zeroing first keeps stamps from the previous path out of this mask.
        Arrays.fill(maskPixels, (byte) 0);
    }

    public Bitmap renderMask(Path path, float step) {
        clearMask();

        pathMeasure.setPath(path, false);
        float totalLength = pathMeasure.getLength();

        // Stamp a disc at each sample along the path; its alpha grows with the distance travelled
        float[] pos = new float[2];
        // step must be positive for the loop to advance.
        for (float distance = 0; distance <= totalLength; distance += step) {
            float lengthRatio = Math.min(1.0f, distance / totalLength);
            // The 0.01 floor gives the first stamp alpha 2 instead of 0.
            float opacityFactor = Math.max(0.01f, lengthRatio);
            // Values above 127 wrap to negative bytes but read back as unsigned alpha, e.g. 0.6
            // gives 153, stored as -103.
            byte alpha = (byte) (opacityFactor * 255);
            // Positions are scaled to mask coordinates for both the bounding box and the distance
            // test.
            if (pathMeasure.getPosTan(distance, pos, null)) {
                int x = (int) (pos[0] * SmearColors.maskScale);
                int y = (int) (pos[1] * SmearColors.maskScale);
                int minX = Math.max(0, (int) (x - radius));
                int maxX = Math.min(maskWidth - 1, (int) (x + radius));
                int minY = Math.max(0, (int) (y - radius));
                int maxY = Math.min(maskHeight - 1, (int) (y + radius));

                for (int cy = minY; cy <= maxY; cy++) {
                    for (int cx = minX; cx <= maxX; cx++) {
                        float dx = cx - x;
                        float dy = cy - y;
                        // Later samples overwrite earlier ones, and since alpha grows with
                        // distance the newer, higher value wins.
                        if (dx * dx + dy * dy <= radius * radius) {
                            int index = cy * maskWidth + cx;
                            maskPixels[index] = alpha;
                        }
                    }
                }
            }
        }
        mask.copyPixelsFromBuffer(ByteBuffer.wrap(maskPixels));
        return mask;
    }

    public void setSize(int width, int height) {
        maskWidth = (int) (width * SmearColors.maskScale);
        maskHeight = (int) (height * SmearColors.maskScale);
        mask = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ALPHA_8);
        maskBuffer = ByteBuffer.allocate(maskWidth * maskHeight);
        maskPixels = maskBuffer.array();
        // E.g. maskScale 0.25, strokeWidth 40 and density 3 give a radius of 15 mask pixels.
        radius = SmearColors.maskScale * SmearColors.strokeWidth / 2.0f * density;
    }
}
