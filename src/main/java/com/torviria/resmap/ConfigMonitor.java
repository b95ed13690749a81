package com.torviria.resmap;

import android.app.Dialog;
import android.view.View;

import com.torviria.resmap.attr.ParserUtil;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Follows configuration changes: refreshConfig sets again the resource-based paddings and margins
 * of the views and lays out the dialogs that are showing.
 */
public class ConfigMonitor {

    private static final ConfigMonitor INSTANCE = new ConfigMonitor();
    /**
     * Weak keys let a dismissed, unreferenced dialog drop out. There is no remove call.
     */
    private final Set<Dialog> dialogs = Collections.newSetFromMap(new WeakHashMap<Dialog, Boolean>());

    public static ConfigMonitor get() {
        return INSTANCE;
    }

    public synchronized void onDialogCreate(Dialog dialog) {
        if (dialog != null) {
            dialogs.add(dialog);
        }
    }

    public synchronized void refreshConfig() {
        // Paddings and margins are set before the dialogs are laid out again, so that layout uses
        // the new values.
        ParserUtil.refreshAll();
        for (Dialog dialog : dialogs) {
            // A dialog that is still referenced but hidden stays in the set and is skipped.
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View decor = dialog.getWindow().getDecorView();
                decor.requestLayout();
            }
        }
    }
}
