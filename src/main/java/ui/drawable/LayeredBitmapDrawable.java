/*
 * Draws up to four bitmaps at fixed x positions and y positions driven by a progress value.
 * Construction turns each drawable into a bitmap and scales the built-in dp coordinates to pixels.
 * setProgress then interpolates each slot's y between its start and middle rows or, with direct
 * set, between its middle and end rows, clamps it and invalidates. draw then repaints the bitmaps
 * in slot order.
 */
package ui.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.File;

public class LayeredBitmapDrawable extends Drawable
{
    /**
     * Fixed at four; draw walks all four slots, so fewer than four drawables leaves null bitmaps
     * that draw skips.
     */
    private Bitmap[] bitmaps = new Bitmap[4];
    private int startIndex = 0;
    private int alpha = 255;

    // 基准尺寸，初始化时由dp换算为px
    private int baseSize = 222;

    // 各图片的x坐标
    private int[] posX = new int[]{109, 30, 48, 233};

    // 各图片当前的y坐标
    private int[] posY = new int[]{17, 28, -19, -59};

    // y坐标的起点、中点和终点
    private int[] yStart = new int[]{17, 28, -19, -59};

    private int[] yMid = new int[]{57, 138, 111, 121};

    private int[] yEnd = new int[]{67, 168, 151, 181};

    private Paint paint = new Paint();

    private boolean hasThemeFile = fileExists("data/bbkcore/theme/vivo");

    private int pendingLevel = -1;
    /**
     * Last progress applied; -1 lets the first setProgress call through for any non-negative
     * progress.
     */
    private int currentLevel = -1;

    /**
     * drawables must hold at most four entries, because initBitmaps writes into the fixed
     * four-slot arrays by the same index.
     */
    public LayeredBitmapDrawable(Drawable[] drawables)
    {
        initBitmaps(drawables);
    }

    private int scaleDp(int value)
    {
        // Rounds to nearest by adding 0.5 before truncation, e.g. 17 dp at density 2.75 is 46.75,
        // giving 47.
        return (int) ((float) value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private Bitmap toBitmap(Drawable drawable)
    {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable)
        {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        else if (drawable instanceof NinePatchDrawable)
        {
            // Renders the nine-patch at its intrinsic size into a new bitmap, ARGB_8888 unless the
            // drawable reports OPAQUE, in which case RGB_565 is used.
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Changes the drawable's own bounds as a side effect.
            drawable.setBounds(
                    0,
                    0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        // Any other drawable type gives null, so that slot is never drawn.
        return bitmap;
    }

    private float interpolateHigh(int index, int level, int maxLevel)
    {
        // With a zero max this returns 0, which setProgress clamps up to yMid since every yMid is
        // positive.
        if (maxLevel == 0)
        {
            return 0F;
        }
        float deltaY = yEnd[index] - yMid[index];
        // Linear step from yMid, e.g. slot 1 at density 1, level 50 of 100: 138 + 50 * (30 / 100)
        // = 153.
        return yMid[index] + (level * (deltaY / maxLevel));
    }

    private float interpolateLow(int index, int level, int maxLevel)
    {
        // A zero max returns 0 and leaves the clamp to decide: slot 0 ends at yStart, while slot
        // 2, whose range spans 0, stays at 0.
        if (maxLevel == 0)
        {
            return 0F;
        }
        float deltaY = yMid[index] - yStart[index];
        // E.g. slot 1 at density 1, level 50 of 100: 28 + 50 * (110 / 100) = 83.
        return yStart[index] + (level * (deltaY / maxLevel));
    }

    private void initBitmaps(Drawable[] drawables)
    {
        // Runs only from the constructor; the arrays hold dp values until here and pixels
        // afterwards.
        baseSize = scaleDp(baseSize);
        for (int i = 0; i < drawables.length; i++)
        {
            bitmaps[i] = toBitmap(drawables[i]);
            // Only the first drawables.length slots are scaled; the rest keep dp values but have
            // null bitmaps, so draw skips them.
            posX[i] = scaleDp(posX[i]);
            posY[i] = scaleDp(posY[i]);
            yStart[i] = scaleDp(yStart[i]);
            yMid[i] = scaleDp(yMid[i]);
            yEnd[i] = scaleDp(yEnd[i]);
        }
    }

    public boolean fileExists(String path)
    {
        try
        {
            File file = new File(path);
            return file.exists();
        }
        catch (Exception e)
        {
            // A check that throws, e.g. with a SecurityException, counts as absent.
            return false;
        }
    }

    public void setProgress(int progress, int max, boolean direct)
    {
        // An unchanged progress returns early even if max or direct differ, so switching phase at
        // the same progress moves nothing.
        if (currentLevel != progress)
        {
            currentLevel = progress;
            for (int i = 0; i < posY.length; i++)
            {
                int targetY;
                // The interpolated value is truncated to int before clamping.
                if (!direct)
                {
                    targetY = (int) interpolateLow(i, progress, max);
                    posY[i] = targetY;

                    // Clamping holds progress outside 0..max within the phase's range, e.g.
                    // progress 150 of 100 stops at yMid.
                    if (posY[i] > yMid[i])
                    {
                        posY[i] = yMid[i];
                    }
                    if (posY[i] < yStart[i])
                    {
                        posY[i] = yStart[i];
                    }
                }
                else
                {
                    targetY = (int) interpolateHigh(i, progress, max);
                    posY[i] = targetY;

                    if (posY[i] > yEnd[i])
                    {
                        posY[i] = yEnd[i];
                    }
                    if (posY[i] < yMid[i])
                    {
                        posY[i] = yMid[i];
                    }
                }
            }
            // Requests a redraw only when the progress changed.
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int i)
    {
    }

    @Override
    public void setColorFilter(ColorFilter arg0)
    {
    }

    @Override
    public int getOpacity()
    {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Slots are drawn in index order, so a later bitmap paints over an earlier one where they
        // overlap.
        for (int i = 0; i < bitmaps.length; i++)
        {
            if (bitmaps[i] != null)
            {
                canvas.drawBitmap(bitmaps[i], posX[i], posY[i], paint);
            }
        }
    }
}
