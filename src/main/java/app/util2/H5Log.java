/*
 * Prefixes every tag with H5TURBO_ and forwards messages to VLog2. The one exception is logInfo,
 * which can fall back to android.util.Log.
 */
package app.util2;

import android.util.Log;

import app.renrenia.RenreNiaConfiguration;

public class H5Log {
	public static void logInfo(String tag, String s) {
		// When preloadEnabled is set, logInfo goes through VLog2 at debug level; otherwise it goes
		// to Log.d.
		if (RenreNiaConfiguration.getInstance().preloadEnabled) {
			VLog2.debug("H5TURBO_" + tag, s);
		} else {
			Log.d("H5TURBO_" + tag, s);
		}
	}

	public static void logDebug(String tag, String s) {
		// Writes at VLog2's error level.
		VLog2.error("H5TURBO_" + tag, s);
	}

	public static void logError(String tag, Throwable throwable) {
		VLog2.error("H5TURBO_" + tag, "", throwable);
	}

	public static void logWarn(String tag,String s){
		VLog2.warn("H5TURBO_" + tag, s);
	}

	public static void logErrorWithCause(String tag, String message, Throwable throwable) {
		// Writes at warn level with the throwable attached.
		VLog2.warn("H5TURBO_" + tag, message, throwable);
	}
}
