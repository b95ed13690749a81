/*
 * Samples a growing path into timed points and draws them as tapered circles into a blurred
 * region. addPath samples only the length beyond drawnLength, appends to pointHistory, and then
 * syncRenderPoints drops expired points and copies the rest into renderPoints. Drawing methods
 * read that snapshot under the renderPoints lock, and colors come from SmearColorMapper. setBounds
 * should run before drawing, because bounding boxes are clamped to the canvas size. updateParams
 * rebuilds cached values after params change.
 */
package smear;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.RenderNode;

import com.vivo.systemlighteffect.smear.SmearView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import app.render.BlurRenderer;

public class SmearRenderer {
    private final RectF dirtyRect = new RectF();
    /**
     * Snapshot read by the drawing methods; all access goes through its own monitor, which the
     * recording lambdas also capture.
     */
    private final ArrayList<TimedPoint> renderPoints = new ArrayList<>();
    private final LinkedList<TimedPoint> trailPoints = new LinkedList<>();
    private final Object pathLock = new Object();
    private final RectF clipRect = new RectF();
    private final Path smearPath = new Path();
    /**
     * Progress of the oldest point that has not expired, used as the start of the trail fade.
     */
    private float headProgress;

    private float fadeLength;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Path length already sampled; the next addPath starts sampling here.
     */
    private float drawnLength = 0f;
    private SmearView smearView;
    private SmearColorMapper colorMapper;
    private float density;
    private float haloRadius;
    /**
     * Multiplies every circle radius, and expired points are pruned only while it is exactly 1.
     */
    private float alpha = 1.0f;
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Ordered by increasing distance and time because addPath only appends, which lets pruning
     * stop at the first live point.
     */
    private LinkedList<TimedPoint> pointHistory;

    public SmearRenderer(SmearView smearView) {
        this.smearView = smearView;
        this.density = smearView.getContext().getResources().getDisplayMetrics().density;
        this.haloRadius = smearView.getSmearParams().haloSize * this.density;
        this.pointHistory = new LinkedList<>();
        colorMapper = new SmearColorMapper(smearView.getSmearParams(), density);
        fadeLength = smearView.getSmearParams().headFadeLength * density;
    }

    private void drawSmearPoints(float scale, ArrayList<TimedPoint> renderPoints, float drawnLength, Paint paint,
            Canvas c, Paint blurRecordPaint) {
        // Undoes the scale applied in drawSmear so circles use the point coordinates as stored.
        float inverseScale = 1.0f / scale;
        c.scale(inverseScale, inverseScale);

        for (int i = 0; i < renderPoints.size(); i++) {
            TimedPoint timedPoint = renderPoints.get(i);
            float distanceFromHead = drawnLength - timedPoint.progress;

            if (distanceFromHead > fadeLength) {
                continue;
            }

            PointF point = timedPoint.position;
            // Every sixth point is drawn; t runs from 0 at the oldest point toward 1 at the
            // newest.
            if (i % 6 == 0) {
                float t = (float) i / renderPoints.size();
                float startRadius = smearView.getSmearParams().headStrokeWidth / 2 * density;
                float radiusScale = interpolateRadius(t, startRadius);
                radiusScale = radiusScale * alpha;
                int px = (int) point.x;
                int py = (int) point.y;
                int color = colorMapper.getHeadColor(timedPoint.progress, fadeLength, drawnLength);
                // SRC replaces destination pixels, alpha included, so an overlapping circle takes
                // the newer color instead of blending.
                paint.setXfermode(
                        new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setColor(color);
                c.drawCircle(px, py, radiusScale, paint);
                paint.setXfermode(null);
            }
        }
    }

    private void syncRenderPoints() {

        long currentTime = System.currentTimeMillis();
        if (!pointHistory.isEmpty()) {
            Iterator<TimedPoint> iterator = pointHistory.iterator();
            // When alpha is not 1 nothing is pruned, so the trail stays whole.
            if (alpha == 1.0f)
                while (iterator.hasNext()) {
                    TimedPoint polledElement = iterator.next();
                    if (currentTime - polledElement.timestamp < smearView.getSmearParams().pointLifetime) {
                        headProgress = polledElement.progress;
                        break;
                    } else {
                        iterator.remove();
                    }
                }
        }

        // The copy is made under the lock so a drawing method never sees a half-built list.
        synchronized (renderPoints) {
            renderPoints.clear();
            renderPoints.addAll(pointHistory);
        }
    }

    /**
     * Linear from radiusTaperRatio * startRadius at t = 0 to startRadius at t = 1; e.g. ratio 0.5
     * and radius 10 give 7.5 at t = 0.5.
     */
    float interpolateRadius(float t, float startRadius) {
        float scaledRadius = smearView.getSmearParams().radiusTaperRatio * startRadius;

        return scaledRadius * (1.0f - t) + startRadius * t;
    }

    public void drawSmear(Canvas canvas, Paint randerPaint, float scale, BlurRenderer blurRenderer) {
        synchronized (renderPoints) {
            ArrayList renderPoints = this.renderPoints;
            float drawnLength = this.drawnLength;

            if (renderPoints.isEmpty()) {
                return;
            }

            // The box starts inverted and shrinks outward from every 15th point within fadeLength,
            // with each point clamped to the canvas.
            int left = canvasWidth;
            int top = canvasHeight;
            int right = 0;
            int bottom = 0;

            for (int i = 0; i < renderPoints.size(); i++) {
                TimedPoint timedPoint = (TimedPoint) renderPoints.get(i);
                float distanceFromHead = drawnLength - timedPoint.progress;

                if (distanceFromHead > fadeLength) {
                    continue;
                }

                PointF point = timedPoint.position;
                if (i % 15 == 0) {
                    float t = (float) i / renderPoints.size();

                    float startRadius = smearView.getSmearParams().headStrokeWidth / 2 * density;
                    float radiusScale = interpolateRadius(t, startRadius);
                    radiusScale = radiusScale * alpha;
                    int px = (int) point.x;
                    int py = (int) point.y;

                    int pointLeft = Math.max(0, (int) (px - radiusScale));
                    int pointRight = Math.min(canvasWidth - 1, (int) (px + radiusScale));
                    int pointTop = Math.max(0, (int) (py - radiusScale));
                    int pointBottom = Math.min(canvasHeight - 1, (int) (py + radiusScale));

                    if (pointLeft < left)
                        left = pointLeft;
                    if (pointTop < top)
                        top = pointTop;
                    if (pointRight > right)
                        right = pointRight;
                    if (pointBottom > bottom)
                        bottom = pointBottom;
                }
            }

            clipRect.set(left, top, right, bottom);
            // Negative inset grows the box by haloRadius on every side.
            clipRect.inset(-haloRadius, -haloRadius);
            canvas.save();
            canvas.scale(scale, scale);
            // Locals are passed so the recorded drawing uses the values read under the lock.
            RenderNode region = blurRenderer.recordBlurRegion(clipRect,
                    (c, recordPaint) -> drawSmearPoints(scale, renderPoints, drawnLength, randerPaint, c, recordPaint));
            canvas.drawRenderNode(region);
            canvas.restore();
        }
    }

    /**
     * Unlike drawSmear, this uses trailStrokeWidth and includes every 15th point regardless of
     * fadeLength.
     */
    public void drawSmearWithHead(Canvas canvas, Paint randerPaint, float scale, BlurRenderer blurRenderer,
            Paint halationPaint) {
        synchronized (renderPoints) {
            ArrayList renderPoints = this.renderPoints;
            if (renderPoints.isEmpty()) {
                return;
            }

            float headProgress = this.headProgress;
            float drawnLength = this.drawnLength;
            int left = canvasWidth;
            int top = canvasHeight;
            int right = 0;
            int bottom = 0;

            for (int i = 0; i < renderPoints.size(); i++) {
                TimedPoint timedPoint = (TimedPoint) renderPoints.get(i);
                PointF point = timedPoint.position;
                if (i % 15 == 0) {
                    // 计算当前半径
                    float t = (float) i / renderPoints.size();
                    float startRadius = smearView.getSmearParams().trailStrokeWidth / 2 * density;
                    float radiusScale = interpolateRadius(t, startRadius);
                    radiusScale = radiusScale * alpha;
                    int px = (int) point.x;
                    int py = (int) point.y;

                    int pointLeft = Math.max(0, (int) (px - radiusScale));
                    int pointRight = Math.min(canvasWidth - 1, (int) (px + radiusScale));
                    int pointTop = Math.max(0, (int) (py - radiusScale));
                    int pointBottom = Math.min(canvasHeight - 1, (int) (py + radiusScale));

                    if (pointLeft < left)
                        left = pointLeft;
                    if (pointTop < top)
                        top = pointTop;
                    if (pointRight > right)
                        right = pointRight;
                    if (pointBottom > bottom)
                        bottom = pointBottom;
                }
            }
            dirtyRect.set(left, top, right, bottom);
            dirtyRect.inset(-haloRadius, -haloRadius);
            canvas.save();
            canvas.scale(scale, scale);
            RenderNode region = blurRenderer.recordBlurRegion(dirtyRect,
                    (c, recordPaint) -> drawFadingPoints(scale, renderPoints, headProgress, drawnLength, randerPaint, c,
                            recordPaint));
            canvas.drawRenderNode(region);
            canvas.restore();

            // The last element is the newest point, so the halo sits at the tip, drawn after
            // restore without the scale.
            PointF lastPoint = ((TimedPoint) renderPoints.get(renderPoints.size() - 1)).position;
            if (lastPoint != null) {
                canvas.drawCircle(lastPoint.x, lastPoint.y, haloRadius / 2, halationPaint);
            }
        }
    }

    private void drawFadingPoints(float scale, ArrayList<TimedPoint> renderPoints, float headProgress,
            float drawnLength, Paint paint, Canvas c, Paint blurRecordPaint) {
        float inverseScale = 1.0f / scale;
        c.scale(inverseScale, inverseScale);

        for (int i = 0; i < renderPoints.size(); i++) {
            TimedPoint timedPoint = renderPoints.get(i);

            PointF point = timedPoint.position;

            // Every fourth point is drawn, colored by getTrailColor with the head and drawn length
            // captured under the lock.
            if (i % 4 != 0) {
                continue;
            }

            float t = (float) i / renderPoints.size();
            float startRadius = smearView.getSmearParams().trailStrokeWidth / 2 * density;
            float radiusScale = interpolateRadius(t, startRadius);
            radiusScale = radiusScale * alpha;

            int px = (int) point.x;
            int py = (int) point.y;

            int color = colorMapper.getTrailColor(timedPoint.progress, headProgress, drawnLength);

            paint.setXfermode(
                    new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setColor(color);
            c.drawCircle(px, py, radiusScale, paint);
            paint.setXfermode(null);
        }
    }

    /**
     * Returns the smearPath instance itself, which addPath overwrites under pathLock.
     */
    public Path getSmearPath() {
        synchronized (pathLock) {
            return smearPath;
        }
    }

    public void reset() {
        drawnLength = 0f;
        headProgress = 0f;
        alpha = 1f;
        smearPath.reset();
        pointHistory.clear();
        synchronized (renderPoints) {
            renderPoints.clear();
        }
    }

    public void updateParams() {
        haloRadius = smearView.getSmearParams().haloSize * this.density;
        // The mapper caches params at construction, so it is rebuilt here.
        colorMapper = new SmearColorMapper(smearView.getSmearParams(), density);
        fadeLength = smearView.getSmearParams().headFadeLength * density;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void addPath(Path path, float stepSize) {
        // The path is locked while it is measured so another thread holding the same lock cannot
        // change it mid-measure.
        synchronized (path) {
            if (path.isEmpty()) {
                return;
            }
            pathMeasure.setPath(path, false);
        }
        float totalLength = pathMeasure.getLength();

        // When the path has not grown, expired points are still pruned and the snapshot refreshed.
        if (totalLength <= drawnLength) {
            syncRenderPoints();
            return;
        }

        float[] pos = new float[2];
        trailPoints.clear();
        // E.g. drawnLength 100, total 130 and step 10 give samples at 100, 110, 120 and 130;
        // coordinates are truncated to whole pixels.
        for (float distance = drawnLength; distance <= totalLength; distance += stepSize) {
            pathMeasure.getPosTan(distance, pos, null);
            int x = (int) pos[0];
            int y = (int) pos[1];
            PointF point = new PointF(x, y);
            trailPoints.add(new TimedPoint(point, System.currentTimeMillis(), distance));
            pointHistory.add(new TimedPoint(point, System.currentTimeMillis(), distance));
        }
        this.drawnLength = totalLength;

        synchronized (pathLock) {
            smearPath.set(path);
            syncRenderPoints();
        }
    }

    /**
     * Sizes used to clamp the bounding boxes in the drawing methods.
     */
    public void setBounds(int width, int height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
    }
}
