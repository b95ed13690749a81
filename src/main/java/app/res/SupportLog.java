/*
 * Thin wrappers over android.util.Log at error, info and warn level that prepend a fixed prefix to
 * each tag.
 */
package app.res;

import android.util.Log;

public  class SupportLog
{
	private static String tagPrefix = "SupportLib.";

	public static void logError(String tag, String message)
	{
		Log.e(tagPrefix + tag, message);
	}

	public static void logInfo(String tag, String message)
	{
		Log.i(tagPrefix + tag, message);
	}

	public static void logWarning(String tag, String message)
	{
		Log.w(tagPrefix + tag, message);
	}
}
