/*
 * Turns polylines given as flat x,y float arrays into indexed triangle meshes for stroking. Each
 * build method computes unit segment normals and sums neighbouring normals into per-point miter
 * directions. It then lays out three rows of vertices per polyline, with matching texture
 * coordinates and twelve indices per segment. The results live in shared fields that a successful
 * build replaces and the getters return as they are, so a caller reads them after a build and
 * before the next one.
 */
package app.render;

import java.util.ArrayList;

public class PolylineMeshBuilder {
    /**
     * Holds three vertices per point, two floats each, in three rows of POINT_COUNT: the offset
     * side, the centre, then the -width side.
     */
    private float[] vertices;
    private float[] texCoords;
    private int[] auxIndices;
    /**
     * Vertex numbers are stored as shorts, so an index above 32767 wraps; a mesh stays valid only
     * up to 10922 points in all.
     */
    private short[] indices;
    /**
     * Set from the last polyline built by buildStroke or buildSingleStroke; buildSmoothStroke
     * leaves it unchanged.
     */
    private float totalLength=0;

    /**
     * Sign of the cross product of the two edges meeting at p1. For (0,0),(1,0),(1,1) it is 1*1 -
     * 0*0 = 1, so true; collinear points give 0 and false.
     */
    private boolean isCcw(float x0, float y0, float x1, float y1, float x2, float y2){
        return (x1 - x0) * (y2 - y1) - (y1 - y0) * (x2 - x1) > 0;
    }

    // Each polyline is given as x,y pairs; every point yields three vertices (outer offset, centre, inner offset).
    public void buildStroke(ArrayList<Float[]> polylines, float width, float texOffset, boolean adjust){
        // Counts points only over polylines with at least two points; halving the length drops an
        // odd trailing float.
        int totalPoints = 0;
        for (Float[] polyline : polylines) {
            if(polyline.length>=4){
                totalPoints += polyline.length / 2;
            }
        }
        // With no usable polyline, the arrays keep whatever a previous build left. The index array
        // gets (totalPoints - 1) * 12 slots, twelve per segment.
        if(totalPoints>0){
            vertices = new float[totalPoints * 6];
            texCoords = new float[totalPoints * 6];
            indices = new short[(totalPoints - 1) * 6 * 2];
        }

        // vertexOffset and texCoordOffset count floats and indexOffset counts indices. They
        // advance per polyline, so each polyline's rows sit after the previous one's.
        int vertexOffset = 0;
        int texCoordOffset = 0;
        int indexOffset = 0;
        for (Float[] polyline : polylines) {
            // Without adjust, or with fewer than three points, the normal is (dy, -dx). With
            // adjust, the turn of the first three points picks the side, and the texture u runs
            // backwards when it is false.
            boolean POLYLINE_ORIENTATION = true;
            if (adjust && polyline.length >= 6) {
                POLYLINE_ORIENTATION = isCcw(
                    polyline[0], polyline[1],
                    polyline[2], polyline[3],
                    polyline[4], polyline[5]
                );
            }

            if(polyline.length>=4){
                final int POINT_COUNT = polyline.length / 2;

                // Segment lengths feed both the running u coordinate and the total. Duplicate
                // consecutive points give length 0, and a zero total makes every u NaN.
                float[] polylineDistances = new float[POINT_COUNT - 1];
                float strokeTotalLength = 0, length;
                for(int i = 0; i < POINT_COUNT - 1; i++) {
                    float dx = polyline[i * 2] - polyline[(i + 1) * 2];
                    float dy = polyline[i * 2 + 1] - polyline[(i + 1) * 2 + 1];
                    length = (float) Math.sqrt(dx * dx + dy * dy);
                    polylineDistances[i] = length;
                    strokeTotalLength += length;
                }
                // Overwritten for each polyline, so after several it holds only the last one's
                // length.
                totalLength=strokeTotalLength;

                // Unit normal per segment: (0,0) to (3,4) has length 5 and gives (0.8, -0.6) when
                // the orientation is true. A zero-length segment divides 0 by 0 and yields NaN.
                float[] normals = new float[(POINT_COUNT - 1) * 2];
                for(int i = 0; i < POINT_COUNT - 1; i++) {
                    float dx = polyline[(i + 1) * 2] - polyline[i * 2];
                    float dy = polyline[(i + 1) * 2 + 1] - polyline[i * 2 + 1];
                    length = (float) Math.sqrt(dy * dy + dx * dx);
                    if (POLYLINE_ORIENTATION) {
                        normals[i * 2] =  dy / length;
                        normals[i * 2 + 1] =  -dx / length;
                    } else {
                        normals[i * 2] =  -dy / length;
                        normals[i * 2 + 1] =  dx / length;
                    }
                }

                // Each point's direction is the normalised sum of the normals of the segments
                // before and after it. The first point uses the last segment as its "before" and
                // the last point uses the first as its "after", so a closed loop gets matching
                // ends. With two points, both ends get the single normal. Opposite normals sum to
                // zero and give NaN.
                float[] miter = new float[POINT_COUNT * 2];
                for(int i = 0; i < POINT_COUNT; i++) {
                    miter[i * 2] = normals[(i - 1 < 0 ? (POINT_COUNT - 2) * 2 : (i - 1) * 2)] + normals[i >= POINT_COUNT - 1 ? 0 : i * 2];
                    miter[i * 2 + 1] = normals[(i - 1 < 0 ? (POINT_COUNT - 2) * 2 + 1 : (i - 1) * 2 + 1)] + normals[i >= POINT_COUNT - 1 ? 1 : i * 2 + 1];
                    length = (float) Math.sqrt(miter[i * 2] * miter[i * 2] + miter[i * 2 + 1] * miter[i * 2 + 1]);
                    miter[i * 2] /= length;
                    miter[i * 2 + 1] /= length;
                }

                // u is the distance so far over the total: segments of 3 and 1 give 0, 0.75 and 1,
                // reversed to 1, 0.25 and 0 when the orientation is false. v is 1 on the centre
                // row and 0 on both edges.
                float currentLength = 0;
                for(int i = 0; i < POINT_COUNT; i++) {
                    currentLength += i == 0 ? 0 : polylineDistances[i - 1];
                    // The miter has unit length, so edge points sit exactly texOffset out along
                    // it, and the third row sits width along the opposite direction.
                    vertices[vertexOffset + i * 2] = polyline[i * 2] + miter[i * 2] * texOffset;
                    vertices[vertexOffset + i * 2 + 1] = polyline[i * 2 + 1] + miter[i * 2 + 1] * texOffset;

                    texCoords[texCoordOffset + i * 2] = POLYLINE_ORIENTATION ? currentLength / strokeTotalLength : 1 - currentLength / strokeTotalLength;
                    texCoords[texCoordOffset + i * 2 + 1] = 0;

                    vertices[vertexOffset + (POINT_COUNT + i) * 2] = polyline[i * 2];
                    vertices[vertexOffset + (POINT_COUNT + i) * 2 + 1] = polyline[i * 2 + 1];

                    texCoords[texCoordOffset + (POINT_COUNT + i) * 2] = texCoords[texCoordOffset + i * 2];
                    texCoords[texCoordOffset + (POINT_COUNT + i) * 2 + 1] = 1;

                    vertices[vertexOffset + (POINT_COUNT * 2 + i) * 2] = polyline[i * 2] + miter[i * 2] * -width;
                    vertices[vertexOffset + (POINT_COUNT * 2 + i) * 2 + 1] = polyline[i * 2 + 1] + miter[i * 2 + 1] * -width;

                    texCoords[texCoordOffset + (POINT_COUNT * 2 + i) * 2] = texCoords[texCoordOffset + i * 2];
                    texCoords[texCoordOffset + (POINT_COUNT * 2 + i) * 2 + 1] = 0;
                }

                // Vertex number of this polyline's first vertex. Per segment, two triangles join
                // the offset row to the centre and two join the centre to the -width row.
                int polylineVertexOffset = vertexOffset / 2;
                for(int i = 0; i < POINT_COUNT - 1; i++) {
                    // For POINT_COUNT 3 and no earlier polylines, segment 0 emits the triangles
                    // (0,3,1), (1,3,4), (3,6,4) and (4,6,7).
                    indices[indexOffset + i * 6 * 2] = (short)(polylineVertexOffset + i);
                    indices[indexOffset + i * 6 * 2 + 1] = (short)(polylineVertexOffset + POINT_COUNT + i);
                    indices[indexOffset + i * 6 * 2 + 2] = (short)(polylineVertexOffset + i + 1);
                    indices[indexOffset + i * 6 * 2 + 3] = (short)(polylineVertexOffset + i + 1);
                    indices[indexOffset + i * 6 * 2 + 4] = (short)(polylineVertexOffset + POINT_COUNT + i);
                    indices[indexOffset + i * 6 * 2 + 5] = (short)(polylineVertexOffset + POINT_COUNT + i + 1);

                    indices[indexOffset + i * 6 * 2 + 6] = (short)(polylineVertexOffset + POINT_COUNT + i);
                    indices[indexOffset + i * 6 * 2 + 7] = (short)(polylineVertexOffset + POINT_COUNT * 2 + i);
                    indices[indexOffset + i * 6 * 2 + 8] = (short)(polylineVertexOffset + POINT_COUNT + i + 1);
                    indices[indexOffset + i * 6 * 2 + 9] = (short)(polylineVertexOffset + POINT_COUNT + i + 1);
                    indices[indexOffset + i * 6 * 2 + 10] = (short)(polylineVertexOffset + POINT_COUNT * 2 + i);
                    indices[indexOffset + i * 6 * 2 + 11] = (short)(polylineVertexOffset + POINT_COUNT * 2 + i + 1);
                }

                // Six floats per point and twelve indices per segment, matching the allocation.
                vertexOffset += POINT_COUNT * 6;
                texCoordOffset += POINT_COUNT * 6;
                indexOffset += 6 * 2 * (POINT_COUNT - 1);
            }

        }
    }

    /**
     * Single-polyline form of buildStroke with the same layout and rules, always allocating fresh
     * arrays. With fewer than two points it returns and leaves every field as it was.
     */
    public void buildSingleStroke(Float[] polyline, float width, float offset, boolean adjust){
        boolean POLYLINE_ORIENTATION = true;
        if (adjust && polyline.length >= 6) {
            POLYLINE_ORIENTATION = isCcw(
                polyline[0], polyline[1],
                polyline[2], polyline[3],
                polyline[4], polyline[5]
            );
        }
        if(polyline.length>=4){
            final int POINT_COUNT = polyline.length / 2;
            vertices = new float[POINT_COUNT * 6];
            texCoords = new float[POINT_COUNT * 6];
            indices = new short[(POINT_COUNT - 1) * 6 * 2];

            float[] polylineDistances = new float[POINT_COUNT - 1];
            float strokeTotalLength = 0, length;
            for(int i = 0; i < POINT_COUNT - 1; i++) {
                float dx = polyline[i * 2] - polyline[(i + 1) * 2];
                float dy = polyline[i * 2 + 1] - polyline[(i + 1) * 2 + 1];
                length = (float) Math.sqrt(dx * dx + dy * dy);
                polylineDistances[i] = length;
                strokeTotalLength += length;
            }
            totalLength=strokeTotalLength;

            float[] normals = new float[(POINT_COUNT - 1) * 2];
            for(int i = 0; i < POINT_COUNT - 1; i++) {
                float dx = polyline[(i + 1) * 2] - polyline[i * 2];
                float dy = polyline[(i + 1) * 2 + 1] - polyline[i * 2 + 1];
                length = (float) Math.sqrt(dy * dy + dx * dx);
                if (POLYLINE_ORIENTATION) {
                    normals[i * 2] =  dy / length;
                    normals[i * 2 + 1] =  -dx / length;
                } else {
                    normals[i * 2] =  -dy / length;
                    normals[i * 2 + 1] =  dx / length;
                }
            }

            float[] miter = new float[POINT_COUNT * 2];
            for(int i = 0; i < POINT_COUNT; i++) {
                miter[i * 2] = normals[(i - 1 < 0 ? (POINT_COUNT - 2) * 2 : (i - 1) * 2)] + normals[i >= POINT_COUNT - 1 ? 0 : i * 2];
                miter[i * 2 + 1] = normals[(i - 1 < 0 ? (POINT_COUNT - 2) * 2 + 1 : (i - 1) * 2 + 1)] + normals[i >= POINT_COUNT - 1 ? 1 : i * 2 + 1];
                length = (float) Math.sqrt(miter[i * 2] * miter[i * 2] + miter[i * 2 + 1] * miter[i * 2 + 1]);
                miter[i * 2] /= length;
                miter[i * 2 + 1] /= length;
            }

            float currentLength = 0;
            for(int i = 0; i < POINT_COUNT; i++) {
                currentLength += i == 0 ? 0 : polylineDistances[i - 1];
                vertices[i * 2] = polyline[i * 2] + miter[i * 2] * offset;
                vertices[i * 2 + 1] = polyline[i * 2 + 1] + miter[i * 2 + 1] * offset;

                texCoords[i * 2] = POLYLINE_ORIENTATION ? currentLength / strokeTotalLength : 1 - currentLength / strokeTotalLength;
                texCoords[i * 2 + 1] = 0;

                vertices[(POINT_COUNT + i) * 2] = polyline[i * 2];
                vertices[(POINT_COUNT + i) * 2 + 1] = polyline[i * 2 + 1];

                texCoords[(POINT_COUNT + i) * 2] = texCoords[i * 2];
                texCoords[(POINT_COUNT + i) * 2 + 1] = 1;

                vertices[(POINT_COUNT * 2 + i) * 2] = polyline[i * 2] + miter[i * 2] * -width;
                vertices[(POINT_COUNT * 2 + i) * 2 + 1] = polyline[i * 2 + 1] + miter[i * 2 + 1] * -width;

                texCoords[(POINT_COUNT * 2 + i) * 2] = texCoords[i * 2];
                texCoords[(POINT_COUNT * 2 + i) * 2 + 1] = 0;
            }

            // Indices start at vertex 0 because this mesh holds a single polyline.
            for(int i = 0; i < POINT_COUNT - 1; i++) {
                indices[i * 6 * 2] = (short)(i);
                indices[i * 6 * 2 + 1] = (short)(POINT_COUNT + i);
                indices[i * 6 * 2 + 2] = (short)(i + 1);
                indices[i * 6 * 2 + 3] = (short)(i + 1);
                indices[i * 6 * 2 + 4] = (short)(POINT_COUNT + i);
                indices[i * 6 * 2 + 5] = (short)(POINT_COUNT + i + 1);

                indices[i * 6 * 2 + 6] = (short)(POINT_COUNT + i);
                indices[i * 6 * 2 + 7] = (short)(POINT_COUNT * 2 + i);
                indices[i * 6 * 2 + 8] = (short)(POINT_COUNT + i + 1);
                indices[i * 6 * 2 + 9] = (short)(POINT_COUNT + i + 1);
                indices[i * 6 * 2 + 10] = (short)(POINT_COUNT * 2 + i);
                indices[i * 6 * 2 + 11] = (short)(POINT_COUNT * 2 + i + 1);
            }

        }
    }

    // Texture coordinates here repeat the vertex positions.
    public void buildSmoothStroke(Float[] polyline, float width, float offset){
        // Same geometry as buildSingleStroke, but the normal is always (dy, -dx) and no lengths or
        // u values are computed. With fewer than two points nothing changes.
        if(polyline.length>=4){
            final int POINT_COUNT = polyline.length / 2;
            vertices = new float[POINT_COUNT * 6];
            texCoords = new float[POINT_COUNT * 6];

            auxIndices= new int[POINT_COUNT * 3];

            indices = new short[(POINT_COUNT - 1) * 6 * 2];

            float[] normals = new float[(POINT_COUNT - 1) * 2];
            float length;
            for(int i = 0; i < POINT_COUNT - 1; i++) {
                float dx = polyline[(i + 1) * 2] - polyline[i * 2];
                float dy = polyline[(i + 1) * 2 + 1] - polyline[i * 2 + 1];
                length = (float) Math.sqrt(dy * dy + dx * dx);
                normals[i * 2] =  dy / length;
                normals[i * 2 + 1] =  -dx / length;
            }

            // The ends wrap to the opposite end's segment here too, as in buildStroke.
            float[] miter = new float[POINT_COUNT * 2];
            for(int i = 0; i < POINT_COUNT; i++) {
                miter[i * 2] = normals[(i - 1 < 0 ? (POINT_COUNT - 2) * 2 : (i - 1) * 2)] + normals[i >= POINT_COUNT - 1 ? 0 : i * 2];
                miter[i * 2 + 1] = normals[(i - 1 < 0 ? (POINT_COUNT - 2) * 2 + 1 : (i - 1) * 2 + 1)] + normals[i >= POINT_COUNT - 1 ? 1 : i * 2 + 1];
                length = (float) Math.sqrt(miter[i * 2] * miter[i * 2] + miter[i * 2 + 1] * miter[i * 2 + 1]);
                miter[i * 2] /= length;
                miter[i * 2 + 1] /= length;
            }

            for(int i = 0; i < POINT_COUNT; i++) {
                vertices[i * 2] = polyline[i * 2] + miter[i * 2] * offset;
                vertices[i * 2 + 1] = polyline[i * 2 + 1] + miter[i * 2 + 1] * offset;
                texCoords[i * 2] = vertices[i * 2];
                texCoords[i * 2 + 1] = vertices[i * 2 + 1];

                vertices[(POINT_COUNT + i) * 2] = polyline[i * 2];
                vertices[(POINT_COUNT + i) * 2 + 1] = polyline[i * 2 + 1];
                texCoords[(POINT_COUNT + i) * 2] = vertices[(POINT_COUNT + i) * 2];
                texCoords[(POINT_COUNT + i) * 2 + 1] = vertices[(POINT_COUNT + i) * 2 + 1];

                vertices[(POINT_COUNT * 2 + i) * 2] = polyline[i * 2] + miter[i * 2] * -width;
                vertices[(POINT_COUNT * 2 + i) * 2 + 1] = polyline[i * 2 + 1] + miter[i * 2 + 1] * -width;
                texCoords[(POINT_COUNT * 2 + i) * 2] = vertices[(POINT_COUNT * 2 + i) * 2];
                texCoords[(POINT_COUNT * 2 + i) * 2 + 1] = vertices[(POINT_COUNT * 2 + i) * 2 + 1];
            }

            // Same twelve-per-segment triangle pattern as the other builders, starting at vertex
            // 0.
            for(int i = 0; i < POINT_COUNT - 1; i++) {
                indices[i * 6 * 2] = (short)(i);
                indices[i * 6 * 2 + 1] = (short)(POINT_COUNT + i);
                indices[i * 6 * 2 + 2] = (short)(i + 1);
                indices[i * 6 * 2 + 3] = (short)(i + 1);
                indices[i * 6 * 2 + 4] = (short)(POINT_COUNT + i);
                indices[i * 6 * 2 + 5] = (short)(POINT_COUNT + i + 1);

                indices[i * 6 * 2 + 6] = (short)(POINT_COUNT + i);
                indices[i * 6 * 2 + 7] = (short)(POINT_COUNT * 2 + i);
                indices[i * 6 * 2 + 8] = (short)(POINT_COUNT + i + 1);
                indices[i * 6 * 2 + 9] = (short)(POINT_COUNT + i + 1);
                indices[i * 6 * 2 + 10] = (short)(POINT_COUNT * 2 + i);
                indices[i * 6 * 2 + 11] = (short)(POINT_COUNT * 2 + i + 1);
            }

        }
    }

    /**
     * Returns the field itself. A later successful build assigns new arrays, so an earlier
     * reference keeps the old mesh.
     */
    public short[] getIndices() {
        return indices;
    }

    public float[] getTexCoords() {
        return texCoords;
    }

    public float getTotalLength(){return totalLength;}

    public float[] getVertices() {
        return vertices;
    }
}
