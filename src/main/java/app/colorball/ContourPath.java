/*
 * Maps a fraction of the way round a rotated rounded rectangle to an (x, y) point. The constructor
 * caches eight segment lengths, their total and the four arc centres. pointAt wraps the fraction,
 * then walks those lengths forward or backward to find a segment. pointOnSegment places an
 * unrotated point on that segment, and rotatePoint turns it about (left, top). Only the
 * constructor fills the caches, so later changes to left, top, radius, width or height go unseen;
 * rotation, offset and direction are read on every call.
 */
package app.colorball;

/**
 * Outline of a rounded rectangle centred at (left, top), split into four corner arcs
 * (even segments) and four straight edges (odd segments), rotated about its centre.
 */
public class ContourPath {
    public float top;
    public float left;
    public float radius;
    public float width;
    public float height;
    public double rotation;
    public float offset;
    /**
     * Segment order is top-left arc, top edge, top-right arc, right edge, bottom-right arc, bottom
     * edge, bottom-left arc, left edge, which runs clockwise on a y-down screen.
     */
    public double[] segmentLengths = new double[8];
    public double totalLength;
    /**
     * Arc centres, each inset by radius from a rectangle corner: 0 top-left, 1 top-right, 2
     * bottom-right, 3 bottom-left, where top means the smaller y.
     */
    public float[][] corners = new float[4][2];
    /**
     * pointAt treats 1 as a forward walk and any other value as backward, while pointOnSegment
     * switches formulas only on exactly -1.
     */
    public float direction = 1;

    public ContourPath(float left, float top, float radius, float width, float height, double rotation, float offset, float direction) {
        this.left = left;
        this.top = top;
        this.radius = radius;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.offset = offset;
        this.direction = direction;
        computeCorners();
    }

    /**
     * Arcs are quarter circles of length πr/2, and edges are width − 2r (top, bottom) or height −
     * 2r (left, right). For width 100, height 60 and radius 10 this gives four arcs of about
     * 15.71, edges of 80 and 40, and a total of about 302.83.
     */
    private void computeCorners() {
        totalLength = 0.0;
        for (int i = 0; i < segmentLengths.length; i++) {
            if (i % 2 == 0) {
                this.segmentLengths[i] = Math.PI * this.radius / 2.0;
            } else {
                if (i == 1 || i == 5) {
                    this.segmentLengths[i] = width - radius * 2;
                } else {
                    this.segmentLengths[i] = height - radius * 2;
                }
            }
            totalLength += this.segmentLengths[i];
        }
        corners[0][0] = left - width / 2 + radius;
        corners[0][1] = top - height / 2 + radius;
        corners[1][0] = left + width / 2 - radius;
        corners[1][1] = top - height / 2 + radius;
        corners[2][0] = left + width / 2 - radius;
        corners[2][1] = top + height / 2 - radius;
        corners[3][0] = left - width / 2 + radius;
        corners[3][1] = top + height / 2 - radius;
    }

    /**
     * distanceAlongSegment is the distance left before the walk leaves the segment, so progress
     * runs from 1 where the walk enters down to 0 where it leaves. Going forward on segment 0,
     * progress 1 gives (cx − r, cy), the arc's left end, and progress 0 gives (cx, cy − r), its
     * top.
     */
    private float[] pointOnSegment(int index, double distanceAlongSegment) {
        float sin = 0, cos = 0;
        double progress = distanceAlongSegment / this.segmentLengths[index];
        double theta = Math.PI / 2.0 * progress;
        if (index % 2 == 0) {
            sin = (float) Math.sin(theta);
            cos = (float) Math.cos(theta);
        }

        // p is the fraction from the first lerp endpoint to the second. Forward uses 1 − progress;
        // backward uses progress, so the edge is walked from its second endpoint.
        float p = (float) (1.0 - progress);
        if (direction == -1) p = (float) progress;
        float[] point = new float[2];
        switch (index) {
            case 0:
                if (direction == 1) {
                    point[0] = corners[0][0] - radius * sin;
                    point[1] = corners[0][1] - cos * radius;
                } else {
                    point[0] = corners[0][0] - cos * radius;
                    point[1] = corners[0][1] - radius * sin;
                }
                break;
            case 1:
                lerpPoint(corners[0][0], corners[0][1] - radius, corners[1][0], corners[1][1] - radius, p, point);
                break;
            case 2:
                if (direction == 1) {
                    point[0] = corners[1][0] + cos * radius;
                    point[1] = corners[1][1] - radius * sin;
                } else {
                    point[0] = corners[1][0] + radius * sin;
                    point[1] = corners[1][1] - cos * radius;
                }
                break;
            case 3:
                lerpPoint(corners[1][0] + radius, corners[1][1], corners[2][0] + radius, corners[2][1], p, point);
                break;
            case 4:
                if (direction == 1) {
                    point[0] = corners[2][0] + radius * sin;
                    point[1] = corners[2][1] + radius * cos;
                } else {
                    point[0] = corners[2][0] + radius * cos;
                    point[1] = corners[2][1] + radius * sin;
                }
                break;
            case 5:
                lerpPoint(corners[2][0], corners[2][1] + radius, corners[3][0], corners[3][1] + radius, p, point);
                break;
            case 6:
                if (direction == 1) {
                    point[0] = corners[3][0] - cos * radius;
                    point[1] = corners[3][1] + radius * sin;
                } else {
                    point[0] = corners[3][0] - radius * sin;
                    point[1] = corners[3][1] + radius * cos;
                }
                break;
            case 7:
                lerpPoint(corners[3][0] - radius, corners[3][1], corners[0][0] - radius, corners[0][1], p, point);
                break;
        }
        return point;
    }

    private void lerpPoint(float x0, float y0, float x1, float y1, float t, float[] out) {
        out[0] = x0 * (1 - t) + x1 * t;
        out[1] = y0 * (1 - t) + y1 * t;
    }

    /**
     * Rotates by rotation radians about (left, top), the rectangle centre, and returns a new
     * array.
     */
    private float[] rotatePoint(float[] point) {
        float x = (float) ((point[0] - left) * Math.cos(rotation) - (point[1] - top) * Math.sin(rotation) + left);
        float y = (float) ((point[0] - left) * Math.sin(rotation) + (point[1] - top) * Math.cos(rotation) + top);
        return new float[]{x, y};
    }

    /**
     * With the sizes above and direction 1, factor 0.1 targets 30.28 along the path. Segment 0
     * ends at 15.71, which is short of that, and segment 1 ends at 95.71, so i = 1 with 65.43
     * left. That gives progress 0.818 and p 0.182, a point 14.6 along the top edge.
     */
    public float[] pointAt(float factor) {
        int i;
        // The offset shifts the start, and floor wraps any value, negatives included, into [0, 1):
        // 0.9 + 0.3 becomes 0.2 and −0.25 becomes 0.75.
        factor += offset;
        factor -= (float) Math.floor(factor);
        double cumulative;
        if (this.direction == 1) {
            cumulative = 0;
            i = 0;
            while (true) {
                if (i >= segmentLengths.length) {
                    // no segment reached the fraction: fall back to the start of the first segment
                    return this.rotatePoint(this.pointOnSegment(0, 0));
                }
                cumulative = cumulative + segmentLengths[i];
                if (cumulative / this.totalLength >= factor) {
                    break;
                }
                ++i;
            }
            // cumulative − factor·totalLength is how far the target lies before the end of segment
            // i, the measure pointOnSegment expects.
            return this.rotatePoint(this.pointOnSegment(i, cumulative - factor * totalLength));
        } else {
            // The backward walk sums lengths from segment 7 down. So factor 0 stops at segment 7
            // with its full length left and returns the same start point as the forward walk, then
            // moves down the left edge.
            cumulative = 0;
            i = this.segmentLengths.length - 1;
            while (true) {
                if (i < 0) {
                    // no segment reached the fraction: fall back to the start of the first segment
                    return this.rotatePoint(this.pointOnSegment(0, 0));
                }
                cumulative = cumulative + segmentLengths[i];
                if (cumulative / this.totalLength >= factor) {
                    break;
                }
                --i;
            }
            return this.rotatePoint(this.pointOnSegment(i, cumulative - factor * totalLength));
        }
    }
}
