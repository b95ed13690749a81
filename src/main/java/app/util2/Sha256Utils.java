/*
 * Computes SHA-256 digests of byte arrays or files and returns them as 64-character lowercase hex,
 * or "" when the input is null or hashing fails.
 */
package app.util2;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Utils {

  public static String hashBytes(byte[] data) {
    if (data == null) {
      return "";
    }

    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance("SHA-256");
      digest.reset();
      digest.update(data);
    } catch (NoSuchAlgorithmException e) {
      return "";
    }

    byte[] fd = digest.digest();
    StringBuilder buffer = new StringBuilder();

    for (byte fdByte : fd) {
      int intValue = fdByte & 0xFF;
      // Pads single-digit bytes, so 0x0a prints as "0a" rather than "a", keeping two characters
      // per byte.
      if (Integer.toHexString(intValue).length() == 1) {
        buffer.append("0").append(Integer.toHexString(intValue));
      } else {
        buffer.append(Integer.toHexString(intValue));
      }
    }

    return buffer.toString();
  }

  private static String toHexString(byte[] b) {
    String ret = "";
    for (int i = 0; i < b.length; i++) {
      // Adding 0x100 forces three hex digits before the first is dropped: 0x0a becomes "10a", then
      // "0a".
      ret += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
    }
    return ret.toLowerCase();
  }

  public static String hashFile(String filePath) {
    InputStream fileInputStream = null;

    try {
      fileInputStream = new FileInputStream(filePath);
      byte[] buffer = new byte[1024];
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      int numRead = 0;
      // Reads 1024-byte chunks until read returns -1; an empty file hashes to the digest of no
      // bytes.
      while (numRead != -1) {
        numRead = fileInputStream.read(buffer);
        if (numRead > 0) {
          digest.update(buffer, 0, numRead);
        }
      }
      return toHexString(digest.digest());
    } catch (Exception ex) {
      // A missing or unreadable file gives "", while a failed close is only logged.
      return "";
    } finally {
      try {
        if (fileInputStream != null) {
          fileInputStream.close();
        }
      } catch (Exception e) {
        H5Log.logError("SHA256Utils", e);
      }
    }
  }
}
