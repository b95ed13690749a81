/*
 * Wraps Android resource lookups so a null Context falls back to a current context. Any failure is
 * logged to RecordService as a ResourceError and replaced by a neutral default: an empty array, 0,
 * a fresh Configuration, or an empty string. The fallback is the top activity from SessionState
 * while it is alive, otherwise the application context from VerifyState. The class also removes
 * temporary verification video files and holds a replaceable static name-to-int map.
 */
package app.locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;

import com.dtf.face.log.RecordService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.ui.permission.SessionState;
import app.garranor.VerifyState;

public class ResourceUtils {
    /**
     * Stage that lets deleteTempVideo delete the cached video even in offline mode.
     */
    public static int defaultStage = 1;
    /**
     * Replaced wholesale by setColorNames, which may store null. getMappedValue checks for that
     * null.
     */
    private static Map<String, Integer> colorNames = new HashMap<>();
    /**
     * Stage at which deleteTempVideo records the deletion outcome, provided the session is online
     * and initialized.
     */
    public static int retainStage = 0;

    /**
     * Returns an empty array, never null, when no context can be found or the lookup throws, for
     * example on an unknown id.
     */
    public static String[] getStringArray2(Context context, int id) {
        if (context == null)
            context = getCurrentContext();
        if (context != null) {
            try {
                return context.getResources().getStringArray(id);
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(e));
            }
        }
        return new String[0];
    }

    /**
     * The explicit cache delete runs only when not offline, or when stage equals defaultStage. For
     * example, offline with stage 0 and defaultStage 1 skips it. The directory cleanup and both
     * getFilesDir deletions run regardless of stage or mode.
     */
    public static void deleteTempVideo(int stage) {
        Context context = getCurrentContext();
        if (context == null)
            return;
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("toyger_verify_video.mp4");
        if (!VerifyState.getInstance().isOfflineMode() || defaultStage == stage) {
            File videoDir = new File(context.getCacheDir() + "/Phontinus", "toyger_verify_video.mp4");
            // state is notPresent, success or fail, depending on whether the file existed and
            // whether File.delete reported success.
            String state = videoDir.exists() ? (videoDir.delete() ? "success" : "fail") : "notPresent";
            if (retainStage == stage && !VerifyState.getInstance().isOfflineMode() && VerifyState.getInstance().isInitialized())
                RecordService.getInstance().recordEvent(2, "deleteVideoFile", "state", state);
        }
        FileUtils.deleteDir(new File(context.getCacheDir(), "Phontinus"), stringArrayList);
        FileUtils.deleteFile(context.getFilesDir().getAbsolutePath() + File.separator + "toyger_verify_video.zip");
        FileUtils.deleteFile(context.getFilesDir().getAbsolutePath() + File.separator + "toyger_verify_video.mp4");
    }

    /**
     * Returns 0 both on failure and when no context exists. A caller cannot tell these apart from
     * a real color resource whose value is 0, which is transparent.
     */
    public static int getColor3(Context context, int i) {
        if (context == null)
            context = getCurrentContext();
        if (context != null) {
            try {
                return context.getResources().getColor(i);
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(e));
                return 0;
            }
        }
        return 0;
    }

    /**
     * An activity that is finishing or destroyed is not used. The application context, which may
     * itself be null, is returned instead.
     */
    private static Context getCurrentContext() {
        Activity topActivity = SessionState.getInstance().getTopActivity();
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed())
            return VerifyState.getInstance().getAppContext();
        return topActivity;
    }

    /**
     * On failure this returns a new default Configuration rather than null, so callers can read
     * fields without a null check.
     */
    public static Configuration getConfiguration2(Context context) {
        if (context == null)
            context = getCurrentContext();
        if (context != null) {
            try {
                return context.getResources().getConfiguration();
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(e));
            }
        }
        return new Configuration();
    }

    /**
     * A non-empty string that Color.parseColor accepts wins; for example "#FF0000" yields
     * 0xFFFF0000. An empty or unparsable string falls back to resource id i via getColor3, with
     * the parse failure logged first.
     */
    public static int getColorOrDefault(Context context, String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Color.parseColor(str);
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(e));
            }
        }
        return getColor3(context, i);
    }

    public static float getDimension2(Context context, int i) {
        if (context == null)
            context = getCurrentContext();
        if (context != null) {
            try {
                return context.getResources().getDimension(i);
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(e));
            }
        }
        return 0;
    }

    /**
     * Yields -1 when the map is null or lacks the name. A stored value of -1 is therefore
     * indistinguishable from a missing one.
     */
    public static int getMappedValue(String name) {
        return (colorNames != null && colorNames.containsKey(name)) ? colorNames.get(name) : -1;
    }

    public static String getString2(Context context, int id) {
        if (context == null)
            context = getCurrentContext();
        if (context != null) {
            try {
                return context.getResources().getString(id);
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(e));
            }
        }
        return "";
    }

    /**
     * Accepts only "#" followed by exactly six hex digits. "#1A2b3C" matches, but "#FF1A2B3C" with
     * alpha does not, even though getColorOrDefault would parse it.
     */
    public static boolean isHexColor(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        return Pattern.compile("^#([A-Fa-f0-9]{6})$").matcher(str).matches();
    }

    public static void setColorNames(Map<String, Integer> map) {
        colorNames = map;
    }
}
