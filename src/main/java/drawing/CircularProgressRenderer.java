package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.torviria.widget.smartrefresh.circularprogress.CircularProgressSpec;

/**
 * Draws the circular pull progress of a spec: a full ring in the secondary colour as the track and
 * an arc in the given colour from the start to the end fraction, clockwise from the top.
 */
public class CircularProgressRenderer {
    private final CircularProgressSpec spec;
    private final RectF arcBounds = new RectF();

    public CircularProgressRenderer(CircularProgressSpec spec) {
        this.spec = spec;
    }

    /**
     * Puts the origin at the centre of the canvas's clip and scales the drawing around it.
     */
    public void adjustCanvas(Canvas canvas, float scale) {
        Rect clip = canvas.getClipBounds();
        canvas.translate(clip.exactCenterX(), clip.exactCenterY());
        canvas.scale(scale, scale);
        // The rotation applies after the translate and scale, so the ring turns about its own
        // centre.
        canvas.rotate(spec.rotation);
        // Inset by half the stroke so the stroke stays inside size. For example, size 40, stroke 4
        // and padding 2 give radius 16.
        float radius = (spec.size - spec.strokeWidth) / 2f - spec.padding;
        arcBounds.set(-radius, -radius, radius, radius);
    }

    /**
     * adjustCanvas must run first. It sets the arc bounds that this method and drawIndicator draw
     * into.
     */
    public void drawTrack(Canvas canvas, Paint paint) {
        setStroke(paint, spec.secondaryColor);
        canvas.drawArc(arcBounds, 0f, 360f, false, paint);
    }

    public void drawIndicator(Canvas canvas, Paint paint, float startFraction, float endFraction, int color) {
        // An empty or reversed range draws nothing.
        if (endFraction <= startFraction) {
            return;
        }
        setStroke(paint, color);
        // The -90 puts fraction 0 at the top. For example, 0.25 to 0.5 starts at 0 degrees and
        // sweeps 90.
        canvas.drawArc(arcBounds, -90f + startFraction * 360f, (endFraction - startFraction) * 360f, false, paint);
    }

    public int getPreferredWidth() {
        return spec.size;
    }

    public int getPreferredHeight() {
        return spec.size;
    }

    private void setStroke(Paint paint, int color) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(spec.strokeWidth);
        paint.setColor(color);
    }
}
