/*
 * Converts raw NV21 camera frames into rotated Bitmaps and packs them into a zip as frame_<i>.jpeg
 * entries. writeFramesToZip walks the frame list and passes each buffer to yuvToBitmap. It then
 * hands each Bitmap to writeBitmapEntry, which serializes it through IoUtils.bitmapToBytes and
 * then recycles it.
 */
package app.locale;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dtf.face.log.RecordService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class YuvFrameZipper {
    /**
     * Compresses the whole frame to JPEG at quality 60, reads only its bounds, and decodes with a
     * BitmapUtils sample size targeting half the width and height before rotating. Returns null
     * for a null buffer or undecodable data. It also returns null if anything throws, such as
     * array() on a buffer without an accessible backing array; that exception is recorded.
     */
    public static Bitmap yuvToBitmap(ByteBuffer image, int imageWidth, int imageHeight, int rotation) {
        if (image == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = image.array();
            // 17 is ImageFormat.NV21
            YuvImage yuvImage = new YuvImage(buffer, 17, imageWidth, imageHeight, null);
            yuvImage.compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), 60, baos);
            byte[] jpegData = baos.toByteArray();
            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels. The
            // second decode below needs those values to pick inSampleSize.
            bitmapFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, bitmapFactoryOptions);
            bitmapFactoryOptions.inSampleSize = BitmapUtils.calculateInSampleSize(bitmapFactoryOptions, bitmapFactoryOptions.outWidth / 2, bitmapFactoryOptions.outHeight / 2);
            bitmapFactoryOptions.inJustDecodeBounds = false;
            bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmapFactoryOptions.inPurgeable = true;
            bitmapFactoryOptions.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, bitmapFactoryOptions);
            if (bitmap == null)
                return null;
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            // With rotation 0, createBitmap can return the source instance itself. The original is
            // recycled only when a distinct rotated Bitmap was produced.
            if (bitmap != newBitmap && !bitmap.isRecycled())
                bitmap.recycle();
            return newBitmap;
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        } finally {
            IoUtils.closeQuietly(baos);
        }
        return null;
    }

    /**
     * An entry is written only when the encoded bytes are non-empty. The bitmap is recycled either
     * way, so callers must not use it afterwards.
     */
    private static void writeBitmapEntry(String name, Bitmap bitmap, ZipOutputStream zipOutputStream) throws IOException {
        byte[] data = IoUtils.bitmapToBytes(bitmap);
        if (null != data && data.length > 0) {
            zipOutputStream.putNextEntry(new ZipEntry(name));
            zipOutputStream.write(data, 0, data.length);
            zipOutputStream.flush();
            zipOutputStream.closeEntry();
        }
        if (null == bitmap || bitmap.isRecycled())
            return;
        try {
            bitmap.recycle();
        } catch (Throwable e) {
        }
    }

    /**
     * Entry names keep the list index, so skipped null or failed frames leave gaps: [f0, null, f2]
     * produces frame_0.jpeg and frame_2.jpeg. FileOutputStream truncates any existing targetFile.
     */
    public static void writeFramesToZip(ArrayList<ByteBuffer> frameList, File targetFile, int imageWidth, int imageHeight, int rotation) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetFile)));
        for (int i = 0; i < frameList.size(); ++i) {
            String frameFileName = "frame_" + i + ".jpeg";
            ByteBuffer image = frameList.get(i);
            if (image == null)
                continue;
            Bitmap bitmap = yuvToBitmap(image, imageWidth, imageHeight, rotation);
            if (bitmap != null) {
                if (bitmap.isRecycled())
                    continue;
                writeBitmapEntry(frameFileName, bitmap, zos);
            }
        }
        zos.close();
    }
}
