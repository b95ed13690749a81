/*
 * Tracks a base mode and an override mode for a view. setOverrideMode stores the override and
 * marks it pending. getMode returns the override while pending and the base mode otherwise.
 * clearPendingAll drops pending so the base mode applies again.
 */
package com.torviria.widget.edittext;

import android.content.Context;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ViewStateHelper {
    public int overrideMode;
    public int baseMode;
    public boolean pending;
    public Context context;


    /**
     * A null or empty argument does nothing.
     */
    public static void clearPendingAll(ViewStateHelper... roughController) {
        if (roughController == null || roughController.length == 0) {
            return;
        }
        for (ViewStateHelper next : roughController) {
            next.pending = false;
        }
    }

    public ViewStateHelper(Context ctx) {
        this.context = ctx;
        this.overrideMode = -1;
        // -1 means "unset", so a fresh helper is not applicable until baseMode is assigned.
        this.baseMode = -1;
    }

    public int getMode() {
        if (this.pending) {
            return this.overrideMode;
        }
        return this.baseMode;
    }

    public boolean isPending() {
        return this.pending;
    }

    public void setOverrideMode(int mode) {
        this.overrideMode = mode;
        this.pending = true;
    }

    public boolean isApplicable() {
        return (isPending() || this.baseMode == -1) ? false : true;
    }
}
