package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Starts activities for the page modules without letting a missing target crash the page.
 */
public class ActivityUtil {

    /** Returns false when no activity takes the intent or the start is refused. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Required when starting from a non-Activity context; the caller's intent is changed
            // in place.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            WeexLog.error("ActivityUtil", "startActivity failed", e);
            return false;
        }
    }

    /** The activity that the context stands for or wraps, or null. */
    public static Activity findActivity(Context context) {
        // An Application is a ContextWrapper but no Activity; its unwrapping ends the loop and
        // gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
