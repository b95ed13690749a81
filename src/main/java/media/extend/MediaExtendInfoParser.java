/*
 * Reads the metadata a camera appends to the end of a media file into a key-to-value map.
 * readExtendInfos first lets parseTrailer inspect the last 47 bytes. parseTrailer may store a few
 * values itself and reports how many tail bytes to skip. readExtendInfos then reads a 15-byte
 * header just before those bytes, holding a big-endian length and an identifier, and parses the
 * JSON block of that length that precedes the header. Every read seeks to an absolute offset
 * first, and the debug flag, set once at class load, lifts the size cap.
 */
package media.extend;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaExtendInfoParser {
    /**
     * True only when the property equals "yes"; if the reflective lookup fails, getStaticValue
     * returns null and the flag stays false, keeping the 10240-byte cap.
     */
    protected static boolean extendInfoDebug = "yes".equals((String) getStaticValue(
            "android.os.SystemProperties", "get", "debug.camera.extendinfo", "no"));

    /**
     * Returns how many tail bytes readExtendInfos skips before its header: 0 when no known tag is
     * found, 31 or 47 for two layouts, and -1 when the file ends in the end-of-image marker or the
     * refocus layout is found, which stops further reading.
     */
    protected static int parseTrailer(MediaReader reader, Map<String, Object> extendInfos)
            throws IOException {
        int tagLen = 47;
        reader.seek(reader.length() - tagLen);
        byte[] tagBytes = reader
                .read(tagLen);
        byte[] magicTagBytes = {
                0x1b, 0x2a, 0x39, 0x48, 0x57, 0x66, 0x75, (byte) 0x84,
                (byte) 0x93, (byte) 0xa2, (byte) 0xb1,
        };
        byte[] EOIMarkerBytes = {
                (byte) 0xFF, (byte) 0xD9
        };
        // Checked first: if bytes 45 and 46 are 0xFF 0xD9, nothing is appended after the image
        // data.
        if (((tagBytes[tagLen - 2] & 0xff) == (EOIMarkerBytes[0] & 0xff))
                && ((tagBytes[tagLen - 1] & 0xff) == (EOIMarkerBytes[1]& 0xff))) {
            return -1;
        }
        // Bytes 36 to 45 must match the first ten tag bytes; byte 46 then selects the layout.
        if (((tagBytes[tagLen - 11] & 0xff) == (magicTagBytes[0] & 0xff))
                && ((tagBytes[tagLen - 10] & 0xff) == (magicTagBytes[1] & 0xff))
                && ((tagBytes[tagLen - 9] & 0xff) == (magicTagBytes[2] & 0xff))
                && ((tagBytes[tagLen - 8] & 0xff) == (magicTagBytes[3] & 0xff))
                && ((tagBytes[tagLen - 7] & 0xff) == (magicTagBytes[4] & 0xff))
                && ((tagBytes[tagLen - 6] & 0xff) == (magicTagBytes[5] & 0xff))
                && ((tagBytes[tagLen - 5] & 0xff) == (magicTagBytes[6] & 0xff))
                && ((tagBytes[tagLen - 4] & 0xff) == (magicTagBytes[7] & 0xff))
                && ((tagBytes[tagLen - 3] & 0xff) == (magicTagBytes[8] & 0xff))
                && ((tagBytes[tagLen - 2] & 0xff) == (magicTagBytes[9] & 0xff))) {
            if ((tagBytes[tagLen - 1] & 0xff) == (magicTagBytes[10] & 0xff)) {
                // Bytes 28 to 31 are combined big-endian, and the masks clear sign-extended bits,
                // so 00 00 01 2C gives 300.
                int conShootCount = (tagBytes[28] << 24)
                        + (tagBytes[29] << 16 & 0x00ffffff)
                        + (tagBytes[30] << 8 & 0x0000ffff)
                        + (tagBytes[31] & 0x000000ff);
                int motionCaptureRequest = tagBytes[19] & 0xff;
                int fullViewRequest = tagBytes[27] & 0xff;
                extendInfos.put("com.android.camera.joint.conshoot", conShootCount);
                extendInfos.put("com.android.camera.joint.fullview", fullViewRequest);
                extendInfos.put("com.android.camera.joint.motioncapture", motionCaptureRequest);
                // 47 - 16 = 31, so only the last 31 bytes are skipped and the header is expected
                // right before them.
                return tagLen - 16;
            } else if ((tagBytes[tagLen - 1] & 0xff) == 0xb3) {
                byte[] livePhoto = new byte[28];
                for (int i = 0; i < livePhoto.length; ++i) {
                    livePhoto[i] = tagBytes[i + 4];
                }
                // Bytes 4 to 31 are decoded with the platform default charset, and the whole
                // 47-byte block counts as trailer.
                String livePhotoStr = new String(livePhoto);
                extendInfos.put("com.android.camera.livephoto", livePhotoStr);
                return tagLen;
            } else if ((tagBytes[tagLen - 1] & 0xff) == 0xb2) {
                int refocusRequest = (tagBytes[28] << 24)
                        + (tagBytes[29] << 16 & 0x00ffffff)
                        + (tagBytes[30] << 8 & 0x0000ffff)
                        + (tagBytes[31] & 0x000000ff);
                extendInfos.put("com.android.camera.joint.refocus", refocusRequest);
                // Returning -1 after storing the value makes readExtendInfos return at once with
                // only this entry.
                return -1;
            }
        }
        return 0;
    }

    protected static Map<String, Object> readExtendInfos(MediaReader reader)
            throws IOException, JSONException {
        Map<String, Object> extendInfos = new HashMap<String, Object>();
        int trailerLen = MediaExtendInfoParser.parseTrailer(reader, extendInfos);
        Log.d("_V_MediaExtendInfo", "compatible infos = " + extendInfos);
        if (trailerLen == -1) {
            Log.w("_V_MediaExtendInfo", "getExtendInfos no extend infos");
            return extendInfos;
        }
        long fileLen = reader.length();
        int identifierSize = 15;
        // Example: a 10000-byte file with a 31-byte trailer puts the 15-byte header at 9954..9968.
        long offset = fileLen - trailerLen - identifierSize;
        reader.seek(offset);
        byte[] bytes = reader.read(identifierSize);
        // Header bytes 0 to 3 give the JSON length, big-endian; bytes 4 to 14 hold the identifier
        // checked below.
        int infoLen = (((bytes[0] << 24) & 0xff000000) |
                ((bytes[1] << 16) & 0x00ff0000) |
                ((bytes[2] << 8) & 0x0000ff00) |
                ((bytes[3]) & 0x000000ff));
        int maxInfoLen = 10240;
        // Lengths above 10240 are refused unless the debug property is set; the range check below
        // still applies.
        if (infoLen > maxInfoLen && !extendInfoDebug) {
            Log.w("_V_MediaExtendInfo", "size " + infoLen + " over " + maxInfoLen
                    + " is not allowed to read!");
            return extendInfos;
        }
        // A negative length (top bit set) or one longer than the bytes before the header cannot
        // fit in the file.
        if (infoLen < 0 || infoLen > offset) {
            Log.w("_V_MediaExtendInfo", "size " + infoLen + " out of file range " + offset);
            return extendInfos;
        }
        if (bytes[4] != 'c' || bytes[5] != 'a' || bytes[6] != 'm' || bytes[7] != 'e' || bytes[8] != 'r'
                || bytes[9] != 'a' || bytes[10] != 'l' || bytes[11] != 'b' || bytes[12] != 'u' || bytes[13] != 'm'
                || bytes[14] != '!') {
            return extendInfos;
        }
        // Continuing the example, an infoLen of 200 reads the JSON from 9754 up to the header at
        // 9954.
        offset = fileLen - trailerLen - identifierSize - infoLen;
        reader.seek(offset);
        byte[] infoBytes = reader.read(infoLen);
        String infoBytesStr = new String(infoBytes);
        Log.i("_V_MediaExtendInfo", "getExtendInfos infoLen = " + infoLen + ", infos="
                + infoBytesStr);
        // Malformed JSON throws JSONException to the caller, and a JSON key equal to a trailer key
        // overwrites that value.
        JSONObject jsonObject = new JSONObject(infoBytesStr);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            extendInfos.put(key, value);
        }
        return extendInfos;
    }

    /**
     * Wraps invokeStatic, logging any reflection or invocation failure and returning null instead
     * of throwing.
     */
    private static Object getStaticValue(String className, String methodName, Object... args) {
        try {
            return MediaExtendInfoParser.invokeStatic(className, methodName, args);
        } catch (Exception e) {
            Log.e("_V_MediaExtendInfo", "getStaticValue: className= " + className + ", methodName= " + methodName + ", e= " + e);
        }
        return null;
    }

    private static Object invokeStatic(String className, String methodName, Object... args)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        // Integer and Long arguments are matched as int and long parameters, and any other
        // argument as its exact runtime class, so getMethod finds only a public method declared
        // with those exact types.
        Class<?>[] parameterTypes = new Class<?>[args.length];
        for (int i = 0, size = args.length; i < size; i++) {
            Object arg = args[i];
            if (arg instanceof Integer) {
                parameterTypes[i] = Integer.TYPE;
            } else if (arg instanceof Long) {
                parameterTypes[i] = Long.TYPE;
            } else {
                parameterTypes[i] = arg.getClass();
            }
        }
        Method method = clazz.getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
