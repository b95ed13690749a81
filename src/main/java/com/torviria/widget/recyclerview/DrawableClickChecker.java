/*
 * A one-method contract that answers isBeldeDex for a given Drawable.
 */
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

public interface DrawableClickChecker {
    boolean isBeldeDex(Drawable drawable);
}
