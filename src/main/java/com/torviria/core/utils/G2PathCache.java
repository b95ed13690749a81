package com.torviria.core.utils;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.Arrays;

/**
 * Keeps the last corner path a drawable or outline asked for and builds it again only when the
 * radius, bounds or rounded corners change. With G2 off the path is a plain rounded rectangle.
 */
public class G2PathCache {

    private final Path path = new Path();
    private float[] lastKey;
    private boolean g2RoundRect = true;

    public void setG2RoundRect(boolean g2RoundRect) {
        if (this.g2RoundRect != g2RoundRect) {
            this.g2RoundRect = g2RoundRect;
            // Clearing the key forces a rebuild, since the cached path was drawn in the other
            // style.
            lastKey = null;
        }
    }

    public Path getG2RoundConerPath(float radius, float left, float top, float right, float bottom,
                                    boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomRight, boolean cornerBottomLeft) {
        // Corner flags are stored as 1 or 0, so the whole input fits one float array that
        // Arrays.equals can compare.
        float[] key = {radius, left, top, right, bottom, cornerTopLeft ? 1 : 0, cornerTopRight ? 1 : 0, cornerBottomRight ? 1 : 0, cornerBottomLeft ? 1 : 0};
        // lastKey is null at first, so the first call always builds.
        if (Arrays.equals(key, lastKey)) {
            // The same Path object is always returned. A caller that edits it changes the cached
            // path.
            return path;
        }
        lastKey = key;
        if (g2RoundRect) {
            return G2CornerUtil.getG2RoundConerPath(path, left, top, right, bottom, radius, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        }
        path.reset();
        float tl = cornerTopLeft ? radius : 0;
        float tr = cornerTopRight ? radius : 0;
        float br = cornerBottomRight ? radius : 0;
        float bl = cornerBottomLeft ? radius : 0;
        // Two radii per corner, x then y, in the order top-left, top-right, bottom-right,
        // bottom-left. A corner that is off gets 0.
        path.addRoundRect(new RectF(left, top, right, bottom), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return path;
    }
}
