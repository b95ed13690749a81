package com.vivo.wallet.base.component.view.floatingwindow.core;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

/**
 * The floating window's permission request: a fragment bound here opens the system page that lets
 * this app draw over other apps, through the fragment's launcher, which hands the page's result
 * back to the fragment.
 */
public final class ApiConfig {
    private ApiConfig() {
    }

    public static void bind(Fragment fragment, ActivityResultLauncher<Intent> launcher) {
        // The "package:" URI opens the settings page on this app's own entry. requireContext()
        // throws when the fragment is not attached.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + fragment.requireContext().getPackageName()));
        // The page's result reaches the fragment through the launcher's callback.
        launcher.launch(intent);
    }
}
