package com.vivo.upgradelibrary.common.upgrademode;

import android.view.View;

/** The app store guide's cancel button: closes the guide. */
public final class DialogCancelHandler implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public DialogCancelHandler(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Static dismiss; the dialog field is kept here but not used.
        UpgradeDialog.dismiss();
    }
}
