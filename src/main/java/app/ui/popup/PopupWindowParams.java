/*
 * Bundles a list popup window and its context with display settings: a background, a mode, x and y
 * offsets, three durations and a tint. The constructor fills every field. After construction, only
 * the mode can be changed, through setMode.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

import com.torviria.widget.popup.VListPopupWindow;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class PopupWindowParams {

    private VListPopupWindow popupWindow;
    private Context context;
    private Drawable background;

    private int mode;

    private int offsetX;
    private int offsetY;

    private long animationDuration;
    private long enterDuration;
    private long exitDuration;

    private ColorDrawable tintColor;

    /**
     * Offsets start at 0, the background and tint start as null, the total duration is 600 and the
     * enter and exit durations are 350 each. No argument is checked for null.
     */
    public PopupWindowParams(VListPopupWindow popupWindow, Context context, int mode) {
        this.offsetX = 0;
        this.offsetY = 0;
        this.popupWindow = popupWindow;
        this.background = null;
        this.context = context;
        this.animationDuration = 600;
        this.enterDuration = 350;
        this.exitDuration = 350;
        this.tintColor = null;
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
