/*
 * Stores string content in app-private files and reads it back. On save it appends a fixed end
 * marker, and a loaded file is accepted only if that marker is present. saveCache writes through
 * Context.openFileOutput, loadCache reads the same name from the app's files directory, and
 * loadCacheFromPath reads any path. All three methods share one static monitor around the actual
 * write or read call, and each logs and swallows exceptions, so callers see only null or an empty
 * string on failure.
 */
package wallet.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.IoUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CacheUtils {
    /**
     * Handed to every PatchProxy.proxy call in the class; when that call reports isSupported, its
     * result replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero-length array used only as a monitor, shared by the write in saveCache and the reads in
     * both loaders.
     */
    private static final byte[] fileLock = new byte[0];

    public static void saveCache(Context context, String fileName, String content) {

        if (PatchProxy.proxy(new Object[]{context, fileName, content}, null, changeQuickRedirect, true, 10032, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty content writes nothing, so an earlier file of the same name stays as it
        // was.
        if (TextUtils.isEmpty(content)) {
            LogUtils2.info("CacheUtils", "cacheData is null");
            return;
        }
        // the trailing marker lets the loaders detect a completely written cache
        String temp = content + "@ANDROID@_@VIVO@_@WALLET@";
        FileOutputStream stream = null;
        try {
            // MODE_PRIVATE replaces any existing file rather than appending, so each save leaves
            // exactly one marker at the end.
            stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            synchronized (fileLock) {
                stream.write(temp.getBytes());
            }
        } catch (Exception e) {
            LogUtils2.error("CacheUtils", "CacheUtils.saveCache() has exception");
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public static String loadCache(Context context, String fileName) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 10033, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FileInputStream fileInputStream = null;
        String result = null;
        File file = new File(context.getFilesDir(), fileName);
        try {
            fileInputStream = context.openFileInput(fileName);
            // The buffer is sized from the file length, so 2 characters of content saved with the
            // 25-character marker give a 27-byte buffer; a missing file makes openFileInput throw,
            // and the method returns null.
            byte[] buffer = new byte[(int) file.length()];
            synchronized (fileLock) {
                fileInputStream.read(buffer);
            }
            String content = new String(buffer);
            if (content.contains("@ANDROID@_@VIVO@_@WALLET@")) {
                // replaceAll removes every occurrence of the marker, not only the trailing one;
                // the marker holds no regex metacharacters, so it matches literally.
                result = content.replaceAll("@ANDROID@_@VIVO@_@WALLET@", "");
            } else {
                LogUtils2.info("CacheUtils", "loadCache: cache is not complete");
            }
        } catch (Exception e) {
            LogUtils2.error("CacheUtils", "CacheUtils.loadCache() has exception");
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        return result;
    }

    public static String loadCacheFromPath(String filePath) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 10036, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils2.error("CacheUtils", "file not exists");
            // A missing file returns an empty string, while an incomplete file or a read error
            // returns null, so callers must handle both.
            return "";
        }
        String result = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            byte[] b = new byte[(int) file.length()];
            synchronized (fileLock) {
                fileInputStream.read(b);
            }
            String content = new String(b);
            if (content.contains("@ANDROID@_@VIVO@_@WALLET@")) {
                result = content.replaceAll("@ANDROID@_@VIVO@_@WALLET@", "");
            } else {
                LogUtils2.info("CacheUtils", "loadCacheEx: cache is not complete");
            }
        } catch (Exception e) {
            LogUtils2.error("CacheUtils", "CacheUtils.loadCacheEx() has exception");
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
        return result;
    }
}
