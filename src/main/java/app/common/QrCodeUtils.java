/*
 * Renders text as a QR code bitmap with ZXing and can draw a logo over its centre. createQrCode
 * encodes the text into a square BitMatrix, crops the area that holds modules and stretches that
 * crop to the requested width and height. When a logo is given, it then passes the result to
 * addLogo. Both methods log exceptions and return null instead of throwing, and createQrCode also
 * returns null for empty text.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;

import java.util.HashMap;

public class QrCodeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when the code bitmap is null or has a zero width or height. Returns the code
     * unchanged when the logo is null or has a zero size. Otherwise it returns a new ARGB_8888
     * bitmap with the logo drawn on top, and both inputs are left as they were.
     */
    private static Bitmap addLogo(Bitmap bitmap, Bitmap bitmap2) {
        float f;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, bitmap2}, null, changeQuickRedirect, true, 13816, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (bitmap == null) {
            return null;
        }
        if (bitmap2 == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        if (width2 == 0 || height2 == 0) {
            return bitmap;
        }
        // Logo is scaled to a fifth of the code's width
        f = ((((float) width) * 1.0f) / 5.0f) / ((float) width2);
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
            // Scaling about the canvas centre, then drawing the logo centred at its own size,
            // makes the scaled logo land in the centre. Example: a 500x500 code and a
            // 200-pixel-wide logo give f = 100/200 = 0.5; the logo is drawn at offset 150 and ends
            // up 100 pixels wide around (250, 250). The height uses the same factor, so the logo's
            // aspect ratio is kept.
            canvas.scale(f, f, (float) (width / 2), (float) (height / 2));
            canvas.drawBitmap(bitmap2, (float) ((width - width2) / 2), (float) ((height - height2) / 2), (Paint) null);
            return createBitmap;
        } catch (Exception e) {
            AppLog.error("ZxingUtils", "addLogo Exception:" + e);
            return null;
        }
    }

    public static Bitmap createQrCode(String str, int i, int i2, Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2), bitmap}, null, changeQuickRedirect, true, 13815, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Bitmap.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            HashMap hashMap = new HashMap();
            // UTF-8 allows non-Latin text. Level L is the lowest error correction, so it gives the
            // fewest modules. Margin 0 asks for no quiet zone.
            hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hashMap.put(EncodeHintType.MARGIN, 0);
            // Both sides use the larger requested dimension, so the matrix is square. The writer
            // can still pad around the code to fill that size, and the enclosing rectangle below
            // cuts that padding away.
            BitMatrix encode = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, Math.max(i, i2), Math.max(i, i2), hashMap);
            // The rectangle is {left, top, width, height} around the set modules; if it is missing
            // or has a zero side, the method returns null.
            int[] enclosingRectangle = encode.getEnclosingRectangle();
            if (enclosingRectangle == null || enclosingRectangle[2] < 1 || enclosingRectangle[3] < 1) {
                return null;
            }
            // Separate x and y factors stretch the crop to exactly i by i2. Example: a 290-pixel
            // crop asked for 300x150 gives f = 300/290 and f2 = 150/290, so the output rounds to
            // 300x150.
            float f = ((float) i) / ((float) enclosingRectangle[2]);
            float f2 = ((float) i2) / ((float) enclosingRectangle[3]);
            new Matrix().postScale(f, f2);
            // Each matrix cell becomes one pixel in row-major order, with one ARGB value for set
            // modules and another for unset ones.
            int[] iArr = new int[(encode.getWidth() * encode.getHeight())];
            for (int i3 = 0; i3 < encode.getHeight(); i3++) {
                for (int i4 = 0; i4 < encode.getWidth(); i4++) {
                    iArr[(encode.getWidth() * i3) + i4] = encode.get(i4, i3) ? -16777216 : -1;
                }
            }
            Bitmap createBitmap = Bitmap.createBitmap(encode.getWidth(), encode.getHeight(), Bitmap.Config.ARGB_8888);
            createBitmap.setPixels(iArr, 0, encode.getWidth(), 0, 0, encode.getWidth(), encode.getHeight());
            Paint paint = new Paint();
            // Filtering is off, so the stretched modules keep hard edges and do not blend at their
            // borders.
            paint.setFilterBitmap(false);
            Bitmap createBitmap2 = Bitmap.createBitmap(Math.round(((float) enclosingRectangle[2]) * f), Math.round(((float) enclosingRectangle[3]) * f2), Bitmap.Config.ARGB_8888);
            // Only the enclosing rectangle of the full bitmap is copied, so any padding the writer
            // added is dropped.
            new Canvas(createBitmap2).drawBitmap(createBitmap, new Rect(enclosingRectangle[0], enclosingRectangle[1], enclosingRectangle[0] + enclosingRectangle[2], enclosingRectangle[1] + enclosingRectangle[3]), new Rect(0, 0, createBitmap2.getWidth(), createBitmap2.getHeight()), paint);
            if (bitmap != null) {
                return addLogo(createBitmap2, bitmap);
            }
            return createBitmap2;
        } catch (Exception e) {
            AppLog.error("ZxingUtils", "createQrCode Exception:" + e);
            return null;
        }
    }
}
