/*
 * Reads a whole InputStream into memory, copying 1024 bytes at a time until read returns -1, and
 * then closes the stream it was given.
 */
package util.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) > -1) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        is.close();
        return baos.toByteArray();
    }
}
