/*
 * Opens the file at the given path, lets MediaExtendInfoParser read its metadata, and closes the
 * reader whether or not parsing succeeds.
 */
package media.extend;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MediaExtendInfoUtil {
    public static Map<String, Object> getExtendInfos(String filePath) {
        Log.d("_V_MediaExtendInfoUtil", "getExtendInfos filePath=" + filePath);
        Map<String, Object> extendInfos = new HashMap<String, Object>();
        MediaReader reader = null;
        try {
            reader = new RandomAccessMediaReader(filePath, "r");
            // On any exception the initial empty map is returned, discarding values the trailer
            // may already have yielded.
            extendInfos = MediaExtendInfoParser.readExtendInfos(reader);
        } catch (Exception e) {
            Log.e("_V_MediaExtendInfoUtil", "getExtendInfos Error=" + e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Log.e("_V_MediaExtendInfoUtil", "getExtendInfos Error2=" + e);
            }
        }
        return extendInfos;
    }
}
