/*
 * Reads a stream fully into a UTF-8 string, unzipping it first when it begins with the GZIP
 * header. A buffered wrapper peeks at two bytes with mark and reset. Then either a GZIP stream or
 * the buffered stream itself feeds a character reader read in 100-char chunks. All wrappers are
 * closed in finally; because closing a BufferedInputStream closes what it wraps, the caller's
 * stream is closed too.
 */
package galvezo.util;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class StreamUtils {

    public static String readStreamAsString(InputStream responseIn){

        BufferedInputStream responseInStream = null;
        InputStreamReader inReader = null;

        InputStream zip = null;
        String out = null;
        try{
            responseInStream = new BufferedInputStream(responseIn);

            // GZIP 校验代码
            responseInStream.mark(2);
            // 限取高两位的字节码
            byte[] _2BytePackage = new byte[2];
            // 读取高两位的字节码
            int intererZipValue = responseInStream
                    .read(_2BytePackage);
            // 重置原结果流
            responseInStream.reset();
            // 若高两位的字节码为 GZIP 头 (0x1f 0x8b)
            if (intererZipValue != -1
                    && StreamUtils.readUnsignedShort(_2BytePackage) == 8075) {
                // 0x1f shifted left by 8 is 7936, and OR-ing 0x8b (139) gives 8075. The reset
                // above lets the GZIP stream re-read those header bytes. A stream holding a single
                // byte leaves the second slot 0 and never matches.
                zip = new GZIPInputStream(responseInStream);
            } else {
                zip = responseInStream;
            }

            inReader = new InputStreamReader(zip, "utf-8");
            char[] buffer = new char[100];
            StringBuffer sb = new StringBuffer();
            int size = 0;
            while ((size = inReader.read(buffer)) > 0) {
                sb.append(buffer, 0, size);
            }
            out = sb.toString();

            return out;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (responseInStream != null) {
                try {
                    responseInStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (inReader != null) {
                try {
                    inReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after a caught exception, so the caller gets null.
        return out;
    }

    private static int readUnsignedShort(byte[] b) {
        // The first byte is not masked, so one of 0x80 or above makes the result negative; such a
        // value can never equal 8075.
        return (b[0] << 8) | ((int)b[1] & 0xff);
    }
}
