/*
 * Draws a bordered rounded rectangle by painting three shapes over its bounds. A filled background
 * shape goes down first, then a full stroke-colored shape on top of it, and last a
 * background-colored shape inset by strokeWidth, which leaves only a ring of stroke color showing.
 * Both paints keep the default fill style, so the border comes only from this overdraw. Colors and
 * corner radius can be changed after construction and trigger a redraw.
 */
package widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

public class DoubleRoundRectDrawable extends Drawable {

    /**
     * Defaults to 1 dp converted to pixels; this value is both the inset of the inner shape and
     * the width of the visible ring.
     */
    private int strokeWidth = VResUtils.dp2Px(1);
    private int strokeColor;

    private int backgroundColor;
    private float cornerRadius;

    private Paint strokePaint;
    private Paint backgroundPaint;//底色画笔
    /**
     * Anti-aliasing is turned on for both paints so that the curved corners are smoothed.
     */
    public DoubleRoundRectDrawable(int backgroundColor, int strokeColor) {

        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(this.backgroundColor);
        strokePaint = new Paint();
        strokePaint.setColor(this.strokeColor);

        backgroundPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
    }
    //自定义方法，用于改变颜色
    public void setColors(int backgroundColor, int strokeColor) {
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        backgroundPaint.setColor(backgroundColor);
        strokePaint.setColor(strokeColor);
        invalidateSelf();
    }

    /**
     * Unlike setColors and setCornerRadius, this does not call invalidateSelf, so the new width
     * shows on the next draw that something else triggers.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidateSelf();
    }

    /**
     * Alpha and color filter requests are ignored, so the paints keep only the colors set by the
     * constructor or setColors.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Night mode 0 is set on the canvas through VReflectionUtils before any painting, so all
        // three shapes are drawn under that mode.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        Rect bounds = getBounds();

        G2CornerUtil.canvasDrawG2RoundRect(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom, cornerRadius, cornerRadius, backgroundPaint);
        G2CornerUtil.canvasDrawG2RoundRect(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom, cornerRadius, cornerRadius, strokePaint);
        //在描中描
        int m_stroke = strokeWidth;
        // Example: bounds 0,0,100,40 with strokeWidth 3 draw this inner shape at 3,3,97,37, which
        // leaves a 3-pixel stroke-colored ring; the same cornerRadius is reused for it.
        G2CornerUtil.canvasDrawG2RoundRect(canvas, bounds.left + m_stroke, bounds.top + m_stroke, bounds.right - m_stroke, bounds.bottom - m_stroke, cornerRadius, cornerRadius, backgroundPaint);
    }
}
