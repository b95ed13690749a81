package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen privacy compliance page that a layout places: VBasePrivacyComplianceView as it
 * stands.
 */
public class VPrivacyComplianceView extends VBasePrivacyComplianceView {

    /**
     * All three constructors pass through, so the view can be inflated from XML with or without a
     * default style.
     */
    public VPrivacyComplianceView(Context context) {
        super(context);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
