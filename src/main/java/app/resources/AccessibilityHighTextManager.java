/*
 * Caches whether the secure setting high_text_contrast_enabled equals 1. The first
 * isAccessHighTextEnabled call with a usable context stores its application context, reads the
 * setting and registers a ContentObserver whose onChange reads it again. Later calls return the
 * cached field and only null-check their context.
 */
package app.resources;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.torviria.core.utils.VLogUtils;

public final class AccessibilityHighTextManager {

    private Context appContext;
    private ContentObserver settingObserver;
    private boolean accessHighTextEnabled;
    private boolean initialized = false;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AccessibilityHighTextManager instance;

    private AccessibilityHighTextManager() {}

    public static AccessibilityHighTextManager getInstance() {
        if (instance == null) {
            synchronized (AccessibilityHighTextManager.class) {
                if (instance == null) {
                    instance = new AccessibilityHighTextManager();
                }
            }
        }
        return instance;
    }

    public boolean isAccessHighTextEnabled(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            VLogUtils.d("VAccessHighTextManager", "context is null");
            // This return leaves initialized false, so a later call with a valid context still
            // does the setup.
            return false;
        }
        if (!initialized) {
            initialized = true;
            appContext = context.getApplicationContext();
            // The first value comes from the high-contrast text setting, and onChange later updates
            // it from the same call.
            accessHighTextEnabled = readHighTextSetting();
            VLogUtils.d("VAccessHighTextManager", "isAccessOpen isAccessHighTextOpen:" + accessHighTextEnabled);
            // new Handler() binds to the calling thread's Looper, so the first setup call must
            // come from a thread that has one, and onChange runs on that thread.
            settingObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    boolean isOpen = readHighTextSetting();
                    VLogUtils.d("VAccessHighTextManager", "isAccessOpen:" + isOpen);
                    if(accessHighTextEnabled != isOpen) {
                        accessHighTextEnabled = isOpen;
                    }
                }
            };
            appContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("high_text_contrast_enabled"), false, settingObserver);
        }
        return accessHighTextEnabled;
    }

    private boolean readHighTextSetting() {
        // A missing setting falls back to 0, so only an explicit 1 counts as enabled.
        return Settings.Secure.getInt(appContext.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }

}
