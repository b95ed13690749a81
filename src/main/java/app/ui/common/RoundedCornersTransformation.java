/*
 * Supplies a Glide bitmap transformation that redraws each source bitmap into an ARGB_8888 bitmap
 * of the same size, with corners rounded by a pixel radius derived from dp. Glide calls transform,
 * which delegates to roundBitmap. updateDiskCacheKey mixes the class name and the radius into the
 * cache key.
 */
package app.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torviria.core.utils.G2CornerUtil;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels: the constructor's dp value times the system display density.
     */
    private static float radius;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For example, dp 8 on a screen with density 2.75 gives a radius of 22.0 pixels. The Context
     * argument is not read.
     */
    public RoundedCornersTransformation(Context context, int dp) {
        radius = dp * Resources.getSystem().getDisplayMetrics().density;

    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 3020, new Class[]{BitmapPool.class, Bitmap.class, int.class, int.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(RoundedCornersTransformation.class.getName().getBytes(Key.CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }


    /**
     * Returns null for a null source. Otherwise it takes a same-size bitmap from the pool and
     * creates a new one only if the pool returns null.
     */
    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pool, source}, null, changeQuickRedirect, true, 3021, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (source == null) {
            return null;
        }
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP in both directions. Because the target rectangle matches the source size, every
        // pixel is drawn from the source at the same coordinates.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // The full-size rectangle, the radius used for both corner radii, and the anti-aliased
        // shader paint are handed to G2CornerUtil, which draws onto the target through the canvas.
        G2CornerUtil.canvasDrawG2RoundRectF(canvas, rectF, radius, radius, paint);
        return bitmap;
    }
}
