/*
 * Uses the 3.0-and-above resources unchanged, since those getters are final.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

public final class Rom251Theme extends Rom30AboveTheme {


    public Rom251Theme(Context appContext) {
        super(appContext);
    }

}
