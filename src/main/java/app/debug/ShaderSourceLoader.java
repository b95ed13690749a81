/*
 * Reads whole asset or raw-resource files into memory: assets as bytes, and raw resources decoded
 * as UTF-8 text. Both size the buffer from available() and fill it with one read.
 */
package app.debug;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ShaderSourceLoader {

  public static byte[] readAssetBytes(AssetRequest request) {
    byte[] data = null;
    // try-with-resources closes both streams, the wrapper first.
    try (
        InputStream inputStream = request.getContext().getAssets().open(request.getName());
        DataInputStream dataInputStream = new DataInputStream(inputStream)) {
      data = new byte[inputStream.available()];
      dataInputStream.read(data);
    } catch (IOException e) {
      Logger.error("FileUtils", e.getMessage());
    }
    // Null when opening or reading failed.
    return data;
  }

  public static String readRawResource(Context context, int resId) {
    try {
      InputStream is = context.getResources().openRawResource(resId);
      int size = is.available();

      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();

      return new String(buffer, StandardCharsets.UTF_8);
    } catch (Exception e) {
      Logger.error("FileUtils", e.toString());
      // An empty string signals any failure, unlike the null returned by readAssetBytes.
      return "";
    }

  }
}
