/*
 * Final step of the resource chain. It reads the item's file from its work directory plus its
 * relative path, and returns the bytes only when their MD5 hex matches the item's tag. It never
 * calls chain.proceed, so no step after it runs.
 */
package app.resource2;

import com.vivo.app.component.preload.entity.PackageResItem;
import com.vivo.app.component.utils.Md5Util;

import java.io.File;
import java.io.InputStream;

import app.preload2.PreloadFileUtils;
import util.log.CacheLog;
import util.log.StreamUtils;

public class FileInterceptor implements Interceptor2 {

    @Override
    public byte[] intercept(InterceptorChain chain, PackageResItem item) {
        // 读取数据缓存
        final String inputStreamPath = item.getWorkDir() + File.separator + item.getPath();
        InputStream inputStream = null;
        try {
            inputStream = PreloadFileUtils.openInputStream(inputStreamPath);
            if (inputStream == null) return null;

            byte[] bytes = StreamUtils.readAllBytes(inputStream);
            if (bytes == null) return null;

            String bytesTag = Md5Util.md5HexBytes(bytes, false);
            // The comparison ignores case; a mismatch, a missing stream, a null read or an
            // exception all end at the null return below.
            if (item.getTag().equalsIgnoreCase(bytesTag)){
                return bytes;
            }
        } catch (Exception e) {
            CacheLog.error(e.toString());
        } finally {
            // The stream is closed in finally, so it is released on every return path, including
            // the early returns above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    CacheLog.error(e.toString());
                }
            }
        }
        return null;
    }
}
