/*
 * Callback that receives an activity, a path string and an integer action code.
 */
package app.event;

import android.app.Activity;

public interface ActivityActionListener {

    void onAction(Activity activity, String path, int action);
}
