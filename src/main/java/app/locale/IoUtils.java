package app.locale;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.Map;

/**
 * 人脸采集用的读写小工具：关闭流、位图转字节、上传文件名、配置转文本
 */
public final class IoUtils {

    private static final int JPEG_QUALITY = 90;

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; runtime exceptions still propagate.
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // JPEG keeps no alpha channel; the quality is on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return out.toByteArray();
        } finally {
            closeQuietly(out);
        }
    }

    /** 上传文件名：前缀 + 名字 + "." + 扩展名 */
    public static String buildFileName(String prefix, String name, String extension) {
        // A null prefix becomes empty, while a null name or extension is written as "null":
        // ("face_", "1", "jpg") gives "face_1.jpg".
        return (prefix == null ? "" : prefix) + name + "." + extension;
    }

    public static String mapToString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Keys and values are not escaped, so a ',' or '=' inside them cannot be told apart
            // from the separators.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
