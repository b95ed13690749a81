package com.vivo.upgradelibrary.common.upgrademode;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;

/** The app store guide's "don't remind" box: a checked box keeps the guide from showing again. */
public final class DialogRemindHandler implements CompoundButton.OnCheckedChangeListener {
    public final UpgradeDialog dialog;

    public DialogRemindHandler(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When the preferences are not loaded yet, the choice is dropped and not saved.
        SharedPreferences prefs = SharedPreferenceHolder.manager.prefs;
        if (prefs != null) {
            // Unchecking writes false, so the guide can show again; apply saves off the calling
            // thread.
            prefs.edit().putBoolean("vivo_upgrade_pref_normal_mode_no_remind", isChecked).apply();
        }
    }
}
