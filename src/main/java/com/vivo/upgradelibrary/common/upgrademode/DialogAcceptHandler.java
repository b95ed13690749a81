package com.vivo.upgradelibrary.common.upgrademode;

import android.view.View;

import com.vivo.upgradelibrary.appstore.AppStoreGuide;
import com.vivo.upgradelibrary.appstore.AppStoreGuideOpenCommand;

/** The app store guide's "open" button: closes the guide and asks the store to open WLAN update. */
public final class DialogAcceptHandler implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public DialogAcceptHandler(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss is static, so it acts on UpgradeDialog's shared state rather than on the dialog
        // field.
        UpgradeDialog.dismiss();
        new AppStoreGuideOpenCommand(new AppStoreGuide(dialog.context, dialog.controller, dialog)).start();
    }
}
