/*
 * Draws a stroke mesh shaded by an ArcShader and sets the shader's start offset from the drawn
 * shape. setPathMeasure copies the mesh and keeps the builder that updateOffset needs; without it,
 * the offset stays 0. Mode 1 takes the offset from the angle of the first vertex around the node
 * center. Other modes divide a partial path length by the mesh's total length. The other setters
 * pass their values to the shader.
 */
package com.vivo.systemlighteffect.meshgradient.v2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.debug.Logger;

import app.vibrancy.PathUtils;

import shader.ArcShader;

import app.render.PolylineMeshBuilder;
import app.render.RenderTree.VertexNode;

public class InnerStrokeNode extends VertexNode {
    private static final String TAG = "InnerStrokeNode";

    private PolylineMeshBuilder pathMeasure;
    private final ArcShader gradientShader;
    InnerStrokeNode(Context context, float[] radii){
        super(new  Paint());
        gradientShader = new ArcShader(context);
        gradientShader.setAlpha(1.f);
        gradientShader.setColor(radii);
        gradientShader.setVerticalIndentControlPoints(new float[]{1,1,1,1});
        gradientShader.setVerticalControlPoints(new float[]{1,0,1,1});
        gradientShader.setHorizontalControlPoints(new float[]{0.4f,0,0.8f,1});
        getPaint().setShader(gradientShader);
    }

    @Nullable
    private PointF getFirstPoint(){
        // Returns the first x,y pair of the mesh vertices, or null when no vertices have been set.
        if(pathMeasure == null || pathMeasure.getVertices() == null) return null;
        float startX = pathMeasure.getVertices()[0];
        float startY = pathMeasure.getVertices()[1];
        return new PointF(startX, startY);
    }

    private float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so -90 stays -90 and is then shifted to 270;
        // results lie in [0, 360).
        float normAngle = angle % 360;
        if (normAngle < 0) {
            normAngle += 360;
        }
        return normAngle;
    }

    private PointF getCenterPoint(){
        float centerX = getX() + getWidth() / 2.0f;
        float centerY = getY() + getHeight() / 2.0f;
        Logger.debug(TAG, "centerX:" + centerX + ", centerY:" + centerY);
        return new PointF(centerX, centerY);
    }

    // Length of the first contour up to its topmost point, plus half of its top edge.
    public float measurePathLength(Path path) {
        ArrayList<Float[]> pathDatas = PathUtils.getContourPoints(path);
        if (pathDatas.isEmpty()) return 0.0f;

        Float[] pathData = pathDatas.get(0);
        if (pathData == null || pathData.length < 4) return 0.0f;

        int n = pathData.length;

        // Find minimum y
        int minIndex = -1;
        float minY = Float.MAX_VALUE;
        // Scans the x,y pairs for the smallest y. The first of several equal minima wins.
        for (int i = 0; i < n; i += 2) {
            float y = pathData[i + 1];
            if (y < minY) {
                minY = y;
                minIndex = i;
            }
        }

        // Look for horizontal close points
        int nextPointIndex = minIndex + 2;
        // Skips consecutive points on the same y and stops at the first point off that line. If
        // the run reaches the end, minIndex is reused and the horizontal part is 0.
        while (nextPointIndex < n && Math.abs(pathData[nextPointIndex + 1] - minY) < 0.001f) {
            nextPointIndex += 2;
        }
        if (nextPointIndex >= n) nextPointIndex = minIndex;

        // For points (0,10), (5,0), (15,0), (20,10), minIndex is 2 and nextPointIndex is 6, giving
        // (20 - 5) / 2 = 7.5.
        float horizontalLength = (pathData[nextPointIndex] - pathData[minIndex]) / 2.0f;

        int pointCount = n / 2;
        int segmentCount = pointCount - 1;

        float[] segmentLengths = new float[segmentCount];
        float totalPathLength = 0.0f;

        int i;
        // Sums the segments from the first point to the topmost one, and skips this when minIndex
        // is 0. In the example, (0,10)-(5,0) adds about 11.18, for a total near 18.68.
        for (i = 0; i < segmentCount && minIndex > 0; i++) {
            int idx1 = i * 2;
            int idx2 = (i + 1) * 2;
            float dx = pathData[idx1] - pathData[idx2];
            float dy = pathData[idx1 + 1] - pathData[idx2 + 1];
            segmentLengths[i] = (float) Math.sqrt(dx * dx + dy * dy);
            totalPathLength += segmentLengths[i];
            if (idx2 == minIndex) break;
        }
        return totalPathLength + horizontalLength;
    }

    public void updateOffset(Path path, int drawingMode) {
        if(gradientShader == null)return;
        float offsetPos = 0;
        // mode 1: offset from the angle of the first point around the center
        if(drawingMode == 1){
            PointF firstPos = getFirstPoint();
            PointF centerPos = getCenterPoint();
            if (firstPos != null) {
                float relativeX = firstPos.x - centerPos.x;
                float relativeY = firstPos.y - centerPos.y;
                // atan2(x, -y) measures clockwise from straight up in y-down coordinates. A point
                // directly right of the center gives 90 degrees and an offset of 0.25.
                float angle = (float) Math.toDegrees(Math.atan2(relativeX, -relativeY));
                angle = normalizeAngle(angle);
                offsetPos = angle / 360.0f;
            }
        }else{
            if(pathMeasure != null && pathMeasure.getVertices() != null){
                float maxPathLength = pathMeasure.getTotalLength();
                float curPathLength = measurePathLength(path);
                offsetPos = curPathLength / maxPathLength;
            }
        }
        gradientShader.setOffset(offsetPos);
        Logger.debug(TAG,"offsetPos：" + offsetPos);
    }

    public void setStrokeColors(float[] colors) {
        // Index 3 also sets the alpha. A null or shorter array is ignored.
        if (colors != null && colors.length >= 4) {
            gradientShader.setAlpha(colors[3]);
            gradientShader.setColor(colors);
        }
    }

    public void setStrokeWidth(float pixels) {
        gradientShader.setAlpha(pixels);
    }

    public void setBlurRadius(float pixels) {
        gradientShader.setLightAlpha(pixels);
    }

    public void setPosition2(float radius,float density) {
        gradientShader.setPos(radius,density);
    }

    public void setGradientPositions(float[] positions) {
        // A null array or one with fewer than three positions is ignored.
        if (positions != null && positions.length >= 3) {
            gradientShader.setLightColor(positions);
        }
    }

    public void setPathMeasure(PolylineMeshBuilder pathMeasure) {
        // A null builder or one without vertices is ignored, which keeps the previous mesh and
        // builder.
        if (pathMeasure != null && pathMeasure.getVertices() != null) {
            this.pathMeasure = pathMeasure;
            setVertices(pathMeasure.getVertices());
            setTexCoords(pathMeasure.getTexCoords());
            setIndices(pathMeasure.getIndices());
        }
    }



    public void setOffset(float w,float h) {
        gradientShader.setLength(w,h);
    }

    public void setScale(float w,float h) {
        gradientShader.setLightLength(w,h);
    }


}
