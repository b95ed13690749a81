/*
 * Contract for checking whether an activity holds a permission and whether its rationale should be
 * shown.
 */
package app.permissions;

import android.app.Activity;

public interface PermissionHandler {

    boolean hasPermission(Activity activity, String permission);

    boolean shouldShowRationale(Activity activity, String permission);

}
