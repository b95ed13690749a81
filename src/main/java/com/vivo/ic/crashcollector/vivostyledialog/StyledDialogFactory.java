package com.vivo.ic.crashcollector.vivostyledialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.vivo.ic.crashcollector.model.RecoverActions;
import com.vivo.ic.crashcollector.vivostyledialog.widget.StyledDialogHolder;
import com.vivo.ic.crashsdk.R;

/**
 * Builds the dialogs of the crash-recover screen in the style of the system it runs on: the main
 * dialog around the given view, and the confirmation of clearing the app's data.
 */
public abstract class StyledDialogFactory {
    /**
     * Only the given view is set, with no title or buttons, so the view must carry its own
     * controls.
     */
    public Dialog createDialog(Activity activity, View view) {
        StyledDialogHolder holder = new StyledDialogHolder(activity);
        holder.builder.setView(view);
        holder.dialog = holder.builder.create();
        return holder.dialog;
    }

    public Dialog createConfirmDialog(Activity activity, View view, final RecoverActions actions) {
        StyledDialogHolder holder = new StyledDialogHolder(activity);
        holder.builder.setView(view);
        // The dialog builder closes the dialog after either button. actions must not be null by
        // the time a button is pressed, since both lambdas call it.
        holder.builder.setPositiveButton(R.string.vivo_crash_clear, (dialog, which) -> actions.clearCrashData());
        holder.builder.setNegativeButton(R.string.vivo_crash_cancel, (dialog, which) -> actions.dismiss());
        holder.dialog = holder.builder.create();
        return holder.dialog;
    }
}
