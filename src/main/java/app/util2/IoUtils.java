package app.util2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;

/** Utility methods for I/O. */
public final class IoUtils {

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * read the file bytes
   * @param file the target file
   * @return byte array if succeed, null otherwise
   */
  public static byte[] readFileBytes(File file){
    // Returns null on any failure. The stream is not closed when reading throws partway through.
    byte[] result = null;
    try {
      FileInputStream fis = new FileInputStream(file);
      ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
      byte[] b = new byte[1024];
      int n;
      while ((n = fis.read(b)) != -1)
      {
        bos.write(b, 0, n);
      }
      fis.close();
      result = bos.toByteArray();
      bos.close();
    } catch (Exception e) {
      H5Log.logError("IoUtils", e);
    }
    return result;
  }
}
