/*
 * Single callback reporting a compound button together with an integer status.
 */
package com.torviria.widget.selection;

import android.widget.CompoundButton;

public interface OnStatusChangedListener {
    void onStatusChanged(CompoundButton button, int status);
}
