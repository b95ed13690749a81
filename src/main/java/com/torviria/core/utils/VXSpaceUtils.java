package com.torviria.core.utils;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

/**
 * The private second space: a run under another user than the main one reads the main user's
 * system settings (VGlobalThemeUtils reads the theme style that way).
 */
public class VXSpaceUtils {
    /** The device's main user. */
    public static final int MAIN_USER_ID = 0;

    /** True when this process runs in a user other than the main one, the private space. */
    public static boolean isPrivacyFileManager(Context context) {
        // Any user other than 0 returns true. A null context returns false whatever the user.
        return context != null && UserHandle.getUserId(Process.myUid()) != MAIN_USER_ID;
    }
}
