/*
 * Exposes a root view through the ViewBinding interface; getRoot returns the stored rootView field
 * directly, with no PatchProxy check.
 */
package com.vivo.wallet.nfc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;

public final class MelmeRaOtherLayoutBinding implements ViewBinding {
    @NonNull
    private View rootView;
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
