package com.torviria.widget.smartrefresh;

import com.vivo.pay.R;

/**
 * Layouts of the classics header and footer.
 */
public final class LayoutRes {
    /**
     * The header and footer inflate the same layout resource.
     */
    public static final int classicsFooter = R.layout.torviria_vsmartrefresh_classics;
    public static final int classicsHeader = R.layout.torviria_vsmartrefresh_classics;

    private LayoutRes() {
    }
}
