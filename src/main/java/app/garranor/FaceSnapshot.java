/*
 * Holds one face-capture result in a shared instance: the raw NV21 frame with its size and
 * rotation, face attributes and template bytes, and a bitmap decoded from the frame on demand.
 * toJpegBytes goes through decodeBitmap, which caches its first successful result. reset or
 * release must run before a new frame can produce a different bitmap.
 */
package app.garranor;

import app.locale.BitmapUtils;
import app.locale.IoUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dtf.toyger.base.face.ToygerFaceAttr;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 抓拍数据
 *
 */
public class FaceSnapshot {
    /**
     * The field is public and non-final, so the shared instance can be replaced; getInstance
     * returns whatever it holds at the moment of the call.
     */
    public static FaceSnapshot INSTANCE = new FaceSnapshot();
    public static FaceSnapshot getInstance(){
        return INSTANCE;
    }

    /**
     * toJpegBytes reads these frame fields: NV21 bytes, width, height and rotation in degrees.
     */
    public byte[] yuvData;
    public int width;
    public int height;
    public int rotation;
    /**
     * Caches the first successful decode. reset() and release() clear it; until then later
     * decodes return this same bitmap.
     */
    public Bitmap bitmap = null;

    public byte[] templateData;
    public ToygerFaceAttr bestFaceAttr;
    /**
     * Stays null until reset first runs, which installs an empty list.
     */
    public ArrayList<ToygerFaceAttr> faceAttrs;

    public final synchronized Bitmap decodeBitmap(byte[] nv21, int width, int height, int degree, boolean mirror){
        if (bitmap != null){
            return bitmap;
        }
        // Missing data or a zero dimension returns null and leaves the cache untouched.
        if (nv21 == null || width == 0 || height == 0){
            return null;
        }
        try {
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encodes the whole frame at quality 100, so the decode below starts from the full
            // image.
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
            byte[] jpegBytes = stream.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the JPEG's dimensions. For a 640x480 frame, the sample
            // size is then requested for 320x240.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, options.outWidth/2, options.outHeight/2);

            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bmp = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
            if (bmp != null){
                Matrix matrix = new Matrix();
                matrix.setRotate(degree);
                // Rotates by degree. createBitmap can return its source when nothing changes, so b
                // may be bmp itself.
                Bitmap b = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                if (mirror){
                    Matrix mirrorM = new Matrix();
                    // This matrix negates x, flipping the image left to right.
                    mirrorM.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
                    Bitmap mirrorImage = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mirrorM, true);
                    // b is recycled only when a new bitmap was made. Recycling the bitmap that was
                    // returned would leave a recycled bitmap in the cache.
                    if (b != mirrorImage) {
                        b.recycle();
                    }
                    b = mirrorImage;
                }
                // With degree 0, b may be bmp. If the mirror step already recycled it, the
                // isRecycled check stops a second recycle.
                if (bmp != b && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                this.bitmap = b;
            }
        }catch (Exception e){
            // decoding failed; fall back to whatever is cached
        }
        return this.bitmap;
    }

    public byte[] toJpegBytes(){
        // Uses the stored frame and always mirrors. After the first success the cached bitmap is
        // reused, even if yuvData has changed since.
        Bitmap bmp = decodeBitmap(yuvData, width, height, rotation, true);
        if (bmp != null){
            return IoUtils.bitmapToBytes(bmp);
        }
        return null;
    }

    /**
     * Clears the attributes, template and cached bitmap. yuvData and the frame size stay.
     */
    public void reset() {
        if (faceAttrs != null){
            // Clearing first also empties the list for any caller still holding the old reference.
            faceAttrs.clear();
        }
        faceAttrs = new ArrayList<>();
        templateData = null;
        bestFaceAttr = null;
        bitmap = null;
    }

    /**
     * Joins the entries with commas inside brackets; a null or empty list gives "[]".
     */
    public String faceAttrsToString() {
        StringBuilder value = new StringBuilder();
        value.append("[");
        if (faceAttrs != null) {
            for (int i=0; i<faceAttrs.size(); i++) {
                ToygerFaceAttr attr = faceAttrs.get(i);
                if (i != 0) {
                    value.append(",");
                }
                value.append(attr.toString());
            }
        }
        value.append("]");
        return value.toString();
    }

    /**
     * Has the same effect as reset.
     */
    public void release() {
        reset();
    }
}
