/*
 * Turns camera frames into rotated bitmaps and computes a power-of-two downsampling factor for
 * BitmapFactory. frameToBitmap passes a frame's raw bytes through an in-memory JPEG so
 * BitmapFactory can decode them, then applies the frame's rotation. Every method is static and
 * keeps no state.
 */
package app.locale;

import camera.CameraFrame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {

    /**
     * Doubles the factor while the half-size image, divided by it, still covers the request in
     * both dimensions. Example: 4000x3000 with 1000x1000 requested gives halves of 2000x1500;
     * factor 1 passes, factor 2 gives 1000x750 and fails on height, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap frameToBitmap(CameraFrame cameraFrame) {
        if (cameraFrame == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            // Reads the buffer's backing array as YUV format 17 at the frame's size and compresses
            // the whole frame at quality 100; any throw here ends in the null result below.
            new YuvImage(cameraFrame.getBuffer().array(), 17, cameraFrame.getWidth(), cameraFrame.getHeight(), null).compressToJpeg(new Rect(0, 0, cameraFrame.getWidth(), cameraFrame.getHeight()), 100, byteArrayOutputStream);
            byte[] jpegBytes = byteArrayOutputStream.toByteArray();
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
            if (decodeByteArray != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(cameraFrame.getRotation());
                Bitmap createBitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
                // createBitmap can hand back the source itself when no transform is needed, so the
                // decoded bitmap is recycled only when a separate rotated copy exists.
                if (decodeByteArray != createBitmap && !decodeByteArray.isRecycled()) {
                    decodeByteArray.recycle();
                }
                bitmap = createBitmap;
            }
        } catch (Throwable ignored) {
            bitmap = null;
        }
        IoUtils.closeQuietly(byteArrayOutputStream);
        return bitmap;
    }

    public static ArrayList<ByteBuffer> extractBuffers(List<CameraFrame> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        ArrayList<ByteBuffer> arrayList = new ArrayList<>();
        // A frame whose getBuffer throws, including a null element, is skipped instead of failing
        // the whole list.
        for (CameraFrame cameraFrame : list) {
            try {
                arrayList.add(cameraFrame.getBuffer());
            } catch (Throwable ignored) {
            }
        }
        return arrayList;
    }
}
