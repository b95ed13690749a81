package com.torviria.widget.dialog;

import android.content.Context;

import com.torviria.widget.button.VButton;

/**
 * The dialog that TorviRiaDialogBuilder makes: a VAlertDialog whose buttons can take the theme's colour again.
 */
public class TorviRiaDialog extends VAlertDialog {

    public TorviRiaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** With true the buttons take the theme's main colour again (VButton.setFollowColor); false keeps theirs. */
    public void setFollowSystemColor(boolean follow) {
        for (int which : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            VButton button = getButton(which);
            if (button != null) {
                button.setFollowColor(follow);
            }
        }
    }
}
