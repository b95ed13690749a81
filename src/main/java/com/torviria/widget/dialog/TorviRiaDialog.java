package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.torviria.widget.button.VButton;

/**
 * The dialog that TorviRiaDialogBuilder makes: OooO0o_2 under the names its callers use.
 */
public class TorviRiaDialog extends OooO0o_2 {

    public TorviRiaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        putButton(whichButton, text, listener);
    }

    /**
     * whichButton is one of BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    public VButton getButton(int whichButton) {
        return OooOO0O(whichButton);
    }

    /** With true the buttons take the theme's main colour again (VButton.setFollowColor); false keeps theirs. */
    public void setFollowSystemColor(boolean follow) {
        // A null button is skipped, so only buttons that exist when this runs are changed.
        for (int which : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            VButton button = getButton(which);
            if (button != null) {
                button.setFollowColor(follow);
            }
        }
    }

    public View getDialogRootView() {
        return OooOO0o();
    }
}
