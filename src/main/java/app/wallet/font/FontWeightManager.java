/*
 * Keeps a process-wide cached flag for the system secure setting font_weight_adjustment and keeps
 * it current through a ContentObserver. getInstance creates the single instance lazily, using
 * double-checked locking on the volatile field. isBoldFontWeightOpen returns false unless
 * VReflectionUtils.isOverSeas() is true. On its first call with a usable context it reads the
 * setting, stores the application context and registers the observer; after that it returns the
 * cached flag, which the observer rewrites when the setting changes. readBoldFontWeight is the
 * shared read used by both paths.
 */
package app.wallet.font;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;

public class FontWeightManager {

    private volatile static FontWeightManager instance;

    /**
     * Holds the application context rather than the caller's context, so the long-lived singleton
     * and its observer don't keep the passed-in context alive.
     */
    private Context appContext;

    private boolean boldFontEnabled;

    private ContentObserver fontWeightObserver;

    /**
     * This flag is never reset. Once it is true, every later call skips setup and returns the
     * cached flag.
     */
    private boolean initialized = false;

    private FontWeightManager() {

    }

    public static FontWeightManager getInstance() {
        if (instance == null) {
            synchronized (FontWeightManager.class) {
                if (instance == null) {
                    instance = new FontWeightManager();
                }
            }
        }
        return instance;
    }

    /**
     * 读取系统字体加粗开关
     */
    public static boolean readBoldFontWeight(Context context) {
        boolean isOpen = false;
        try {
            // A missing setting defaults to 0, which means off, and any nonzero value such as 1 or
            // 2 counts as on. An exception during the read is logged and yields false.
            int value = Settings.Secure.getInt(context.getContentResolver(), "font_weight_adjustment", 0);
            if (value != 0) {
                isOpen = true;
            }
        } catch (Exception e) {
            VLogUtils.e("VFontWeightManger", "isBoldFontWeightOpen error" + e.getMessage());
        }
        return isOpen;
    }

    public boolean isBoldFontWeightOpen(Context context) {
        if (!VReflectionUtils.isOverSeas()) {
            return false;
        }
        if (initialized) {
            return boldFontEnabled;
        }
        // A null context or a null application context leaves initialized false, so a later call
        // with a valid context can still run setup.
        if (context != null && context.getApplicationContext() != null) {
            if (!initialized) {
                initialized = true;
                this.appContext = context.getApplicationContext();

                this.boldFontEnabled = readBoldFontWeight(appContext);
                VLogUtils.d("VFontWeightManger", "isBoldFontWeightOpen init:" + boldFontEnabled);

                // new Handler() binds to the calling thread's Looper, so onChange callbacks are
                // delivered on the thread that made the first successful call.
                fontWeightObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        boolean isOepn = readBoldFontWeight(FontWeightManager.this.appContext);
                        VLogUtils.d("VFontWeightManger", "isBoldFontWeightOpen:" + isOepn);
                        if (FontWeightManager.this.boldFontEnabled != isOepn) {
                            FontWeightManager.this.boldFontEnabled = isOepn;
                        }
                    }
                };
                // notifyForDescendants is false, so only this exact setting URI triggers onChange.
                appContext.getContentResolver().registerContentObserver(
                        Settings.Secure.getUriFor("font_weight_adjustment"),
                        false, fontWeightObserver);
            }

            return boldFontEnabled;
        } else {
            VLogUtils.d("VFontWeightManger", "context is null");
            return false;
        }
    }
}
