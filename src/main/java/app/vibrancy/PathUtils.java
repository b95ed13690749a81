/*
 * Builds rectangle outlines as android.graphics.Path objects and samples paths into flat lists of
 * coordinates. smoothRectPath draws each chosen corner as a cubic, a 40-degree circular arc and a
 * second cubic. When the radius is too large for the rectangle it hands off to roundRectPath,
 * which uses plain quarter arcs. Both reuse a passed Path after resetting it and trace the outline
 * clockwise from the left edge. getContourPoints and collectPathPoints walk a path with
 * PathMeasure every 10 units and keep mainly the points where the tangent changes, emitting
 * alternating x, y values.
 */
package app.vibrancy;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.ArrayList;

public class PathUtils {
    // 0.4363323129985824 rad = 25 degrees
    public static final double COS_25_DEG = Math.cos(0.4363323129985824);
    /**
     * Used with the cosine to place the arc ends 25 degrees from each edge, so a smooth corner's
     * arc spans 25 to 65 degrees and is centred on the 45-degree diagonal.
     */
    public static final double SIN_25_DEG = Math.sin(0.4363323129985824);

    /**
     * Traces the outline clockwise from (left, top + l1) and ends with close(). A corner whose
     * flag is false becomes a square corner drawn with two lines, so every corner still joins its
     * edges at distance l1 from the corner.
     */
    public static Path smoothRectPath(
            Path path,
            float left,
            float top,
            float right,
            float bottom,
            float radius,
            boolean topLeftSmooth,
            boolean topRightSmooth,
            boolean bottomRightSmooth,
            boolean bottomLeftSmooth) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        float width = right - left;
        float height = bottom - top;
        // A negative width or height returns the path empty, as left by the reset or construction
        // above.
        if (width < 0 || height < 0) {
            return path;
        }

        // Smooth corners need 2.2 radii of room on each side, otherwise circular corners are used
        // instead. Example: width 100 with radius 50 gives 110 > 100 and falls back, while radius
        // 40 gives 88 and continues.
        if (2.2f * radius > width || 2.2f * radius > height) {
            return roundRectPath(
                    path,
                    left,
                    top,
                    right,
                    bottom,
                    radius,
                    topLeftSmooth,
                    topRightSmooth,
                    bottomRightSmooth,
                    bottomLeftSmooth);
        }

        // offset of the outer control points along the edge
        float controlDy_1 = 0.4f * radius;

        // offsets of the arc end points from the corner
        float controlDx_1 = (float) (radius - radius * COS_25_DEG);
        // controlDx_1 and dy_1 are the short and long offsets from the corner of a point on the
        // corner circle 25 degrees from the edge. With radius 10 they are about 0.94 and 5.77, so
        // the top-left arc starts at (left + 0.94, top + 5.77).
        float dy_1 = (float) (radius - radius * SIN_25_DEG);

        // small correction of the control points next to the arcs
        float controlDx_1_2 = -0.008f * radius;

        // length of each edge taken by a corner curve
        float l1 = 1.1f * radius;

        // Roomier rectangles get longer, flatter transitions. Example with radius 10: a shorter
        // side of 30 exceeds 26, so l1 becomes 13 and the outer control point sits 6.1 from the
        // edge point; a shorter side of 24 keeps l1 at 11 and that offset at 4.
        if (Math.min(width, height) > 2.6f * radius) {
            controlDx_1_2 = radius * -0.013f;
            controlDy_1 = radius * 0.61f;
            l1 = radius * 1.3f;
        }

        // top left corner
        float x = left, y = top + l1;
        // Start on the left edge, l1 below the top. (x, y) is reused to return here at the end,
        // and y also marks the matching point on the right edge.
        path.moveTo(x, y);

        if (topLeftSmooth) {
            // Curves from the edge point to the arc start at 205 degrees; the first control point
            // stays on the left edge, so the curve leaves that edge along its direction.
            path.cubicTo(
                    left,
                    top + l1 - controlDy_1,
                    left + controlDx_1 - controlDx_1_2,
                    top + dy_1,
                    left + controlDx_1,
                    top + dy_1);

            // Sweeps 205 to 245 degrees on the circle inscribed in the radius-sized corner square.
            // The current point already equals the arc start, so the line arcTo adds to reach it
            // has zero length.
            path.arcTo(new RectF(left, top, left + radius * 2, radius * 2 + top), 205, 40);

            // Mirrors the first curve, running from the arc end (left + dy_1, top + controlDx_1)
            // out to the top edge at left + l1, with its last control point lying on that edge.
            path.cubicTo(
                    left + dy_1,
                    top + controlDx_1 - controlDx_1_2,
                    left + l1 - controlDy_1,
                    top,
                    left + l1,
                    top);
        } else {
            // Square corner: two lines through the corner leave the pen at the same point where
            // the smooth branch ends.
            path.lineTo(left, top);
            path.lineTo(left + l1, top);
        }

        // top right corner
        path.lineTo(right - l1, top);

        if (topRightSmooth) {
            path.cubicTo(
                    right - l1 + controlDy_1,
                    top,
                    right - dy_1,
                    top + controlDx_1 - controlDx_1_2,
                    right - dy_1,
                    top + controlDx_1);

            // Each later corner rotates the same construction by 90 degrees: 295 to 335 degrees
            // here, 25 to 65 at bottom right and 115 to 155 at bottom left.
            path.arcTo(new RectF(right - radius * 2, top, right, radius * 2 + top), 295, 40);

            path.cubicTo(
                    right - controlDx_1 + controlDx_1_2,
                    top + dy_1,
                    right,
                    y - controlDy_1,
                    right,
                    y);
        } else {
            path.lineTo(right, top);
            // Ends at (right, y), the same point the smooth curve reaches.
            path.lineTo(right, y);
        }

        // bottom right corner
        path.lineTo(right, bottom - l1);

        if (bottomRightSmooth) {
            path.cubicTo(
                    right,
                    bottom - l1 + controlDy_1,
                    right - controlDx_1 + controlDx_1_2,
                    bottom - dy_1,
                    right - controlDx_1,
                    bottom - dy_1
            );

            path.arcTo(new RectF(right - radius * 2, bottom - radius * 2, right, bottom), 25, 40);

            path.cubicTo(
                    right - dy_1,
                    bottom - controlDx_1 + controlDx_1_2,
                    right - l1 + controlDy_1,
                    bottom,
                    right - l1,
                    bottom
            );
        } else {
            path.lineTo(right, bottom);
            path.lineTo(right - l1, bottom);
        }

        // bottom left corner
        path.lineTo(left + l1, bottom);

        if (bottomLeftSmooth) {
            path.cubicTo(
                    left + l1 - controlDy_1,
                    bottom,
                    left + dy_1,
                    bottom - controlDx_1 + controlDx_1_2,
                    left + dy_1,
                    bottom - controlDx_1
            );

            path.arcTo(new RectF(left, bottom - radius * 2, radius * 2 + left, bottom), 115, 40);

            path.cubicTo(
                    left + controlDx_1 - controlDx_1_2,
                    bottom - dy_1,
                    left,
                    bottom - l1 + controlDy_1,
                    left,
                    bottom - l1
            );
        } else {
            path.lineTo(left, bottom);
            path.lineTo(left, bottom - l1);
        }

        // back to start point
        path.lineTo(x, y);
        // The explicit line to (x, y) already returns to the start; close() then marks the contour
        // as closed.
        path.close();
        return path;
    }

    /**
     * Traces the same clockwise outline as smoothRectPath but with 90-degree arcs of the given
     * radius. Unlike smoothRectPath, it returns null rather than the path when the width or height
     * is negative, after resetting any passed path.
     */
    public static Path roundRectPath(
            Path path,
            float left,
            float top,
            float right,
            float bottom,
            float radius,
            boolean topLeftRound,
            boolean topRightRound,
            boolean bottomRightRound,
            boolean bottomLeftRound) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        // Width and height are truncated to whole units before the checks. A width of 49.9 with
        // radius 25 therefore counts as 49, and 50 > 49 clamps the radius to 24.5.
        int width = (int) (right - left);
        int height = (int) (bottom - top);
        if (width < 0 || height < 0) {
            return null;
        }

        if (2 * radius > width || 2 * radius > height) {
            // Clamps so that opposite arcs at most meet. Width 50, height 30 and radius 20 give 40
            // > 30, so the radius becomes 15 and the left and right arcs each take half the
            // height.
            radius = Math.min(width, height) / 2f;
        }

        // top left corner
        float x = left, y = top + radius;
        path.moveTo(x, y);

        if (topLeftRound) {
            // Quarter arc from 180 to 270 degrees, starting exactly at the current point (left,
            // top + radius).
            path.arcTo(new RectF(left, top, left + radius * 2, radius * 2 + top), 180, 90);
        } else {
            path.lineTo(left, top);
            path.lineTo(left + radius, top);
        }

        // top right corner
        path.lineTo(right - radius, top);

        if (topRightRound) {
            path.arcTo(new RectF(right - radius * 2, top, right, radius * 2 + top), 270, 90);
        } else {
            path.lineTo(right, top);
            path.lineTo(right, y);
        }

        // bottom right corner
        path.lineTo(right, bottom - radius);

        if (bottomRightRound) {
            path.arcTo(new RectF(right - radius * 2, bottom - radius * 2, right, bottom), 0, 90);
        } else {
            path.lineTo(right, bottom);
            path.lineTo(right - radius, bottom);
        }

        // bottom left corner
        path.lineTo(left + radius, bottom);

        if (bottomLeftRound) {
            // This arc ends at (left, bottom - radius), from which the closing line rises back to
            // the start.
            path.arcTo(new RectF(left, bottom - radius * 2, radius * 2 + left, bottom), 90, 90);
        } else {
            path.lineTo(left, bottom);
            path.lineTo(left, bottom - radius);
        }

        // back to start point
        path.lineTo(x, y);
        path.close();
        return path;
    }

    /**
     * Returns one Float[] per contour of the path, each holding alternating x, y samples. The
     * first contour is handled before nextContour() is called, so the list always has at least one
     * array, possibly holding just the end point.
     */
    public static ArrayList<Float[]> getContourPoints(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        ArrayList<Float[]> result = new ArrayList<>();
        do {
            ArrayList<Float> pointsList = new ArrayList<>();
            // Length of the current contour only, not the whole path.
            float length = pathMeasure.getLength();

            float[] pos = new float[2];
            float[] tan = new float[2];
            float[] paddingPos = new float[2];
            float[] paddingTan = new float[2];
            float distance = 0;
            boolean isPaddingPosValid = false;
            // Samples every 10 units. A sample whose tangent differs from the last recorded
            // tangent is added. A sample with the same tangent is held in paddingPos, and the last
            // held one is flushed just before the next change, so a straight run contributes its
            // first and last samples. paddingTan starts at (0, 0), so the first sample with a
            // nonzero tangent is always added.
            for (; distance < length; distance += 10) {
                pathMeasure.getPosTan(distance, pos, tan);
                if (paddingTan[0] != tan[0] || paddingTan[1] != tan[1]) {
                    paddingTan[0] = tan[0];
                    paddingTan[1] = tan[1];
                    if (isPaddingPosValid) {
                        pointsList.add(paddingPos[0]);
                        pointsList.add(paddingPos[1]);
                        isPaddingPosValid = false;
                    }
                    pointsList.add(pos[0]);
                    pointsList.add(pos[1]);
                } else {
                    isPaddingPosValid = true;
                    paddingPos[0] = pos[0];
                    paddingPos[1] = pos[1];
                }
            }

            // add end point
            if (distance - 10 < length) {
                pathMeasure.getPosTan(length, pos, tan);
                pointsList.add(pos[0]);
                pointsList.add(pos[1]);
            }

            // Boxes the coordinates into Float[] in the order they were collected.
            result.add(pointsList.toArray(new Float[pointsList.size()]));
        } while (pathMeasure.nextContour());

        return result;
    }

    //只考虑直线、弧线、贝塞尔线，不考虑挖洞(比如心型)
    public static void collectPathPoints(Path path, ArrayList<Float> pointsList) {
        // Samples like getContourPoints but only the first contour, since nextContour() is never
        // called. It appends to pointsList without clearing it, so several paths can be gathered
        // into one list.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();

        float[] pos = new float[2];
        float[] tan = new float[2];
        float[] paddingPos = new float[2];
        float[] paddingTan = new float[2];
        float distance = 0;
        boolean isPaddingPosValid = false;
        for (; distance < length; distance += 10) {
            pathMeasure.getPosTan(distance, pos, tan);
            if (paddingTan[0] != tan[0] || paddingTan[1] != tan[1]) {
                paddingTan[0] = tan[0];
                paddingTan[1] = tan[1];
                if (isPaddingPosValid) {
                    pointsList.add(paddingPos[0]);
                    pointsList.add(paddingPos[1]);
                    isPaddingPosValid = false;
                }
                pointsList.add(pos[0]);
                pointsList.add(pos[1]);
            } else {
                isPaddingPosValid = true;
                paddingPos[0] = pos[0];
                paddingPos[1] = pos[1];
            }
        }

        // add end point
        if (distance - 10 < length) {
            pathMeasure.getPosTan(length, pos, tan);
            pointsList.add(pos[0]);
            pointsList.add(pos[1]);
        }
    }
}
