package com.torviria.widget.smartrefresh;

import com.vivo.pay.R;

/**
 * Dimension resources of the classics header and footer.
 */
public final class ApiConfig {
    /**
     * A dimension id; resolve it to a pixel margin before use.
     */
    public static final int progressMarginEnd = R.dimen.torviria_vsmartrefresh_progress_margin_end;

    private ApiConfig() {
    }
}
