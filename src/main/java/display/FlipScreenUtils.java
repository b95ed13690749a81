/*
 * Reports whether the context's display has id 1 on a device that VDeviceUtils.isFlip reports as a
 * flip device, and returns false whenever no display can be obtained.
 */
package display;

import android.content.Context;
import android.os.Build;
import android.view.Display;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VDeviceUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FlipScreenUtils {

    public static boolean isFlipScreenDisplay(Context context) {
        Display display;
        try {
            // Context.getDisplay exists only from API 30, so older releases get null and return
            // false; an exception thrown by the call also yields false.
            display = Build.VERSION.SDK_INT >= 30 ? context.getDisplay() : null;
        } catch (Exception e) {
            return false;
        }
        if (display == null) {
            return false;
        }
        return VDeviceUtils.isFlip() && display.getDisplayId() == 1;
    }

}
