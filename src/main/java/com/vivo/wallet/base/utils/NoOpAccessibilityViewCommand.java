/*
 * An AccessibilityViewCommand whose perform always returns false, reporting the action as not
 * handled. The package-private constructor limits creation to this package.
 */
package com.vivo.wallet.base.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.vivo.robust.ChangeQuickRedirect;

public class NoOpAccessibilityViewCommand implements AccessibilityViewCommand {
    public static ChangeQuickRedirect changeQuickRedirect;

    NoOpAccessibilityViewCommand() {
    }

    @Override
    public boolean perform(@NonNull View view, @Nullable AccessibilityViewCommand.CommandArguments commandArguments) {
        return false;
    }
}
