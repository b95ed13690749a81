package com.torviria.widget.privacycompliance;

/**
 * What the privacy compliance view tells its host: a button was pressed, or a checkbox changed.
 */
public interface PrivacyComplianceListener {
    void onPositiveButtonClick();

    /**
     * This is called with a text and the checkbox's new checked state.
     */
    void onCheckBoxChanged(String text, boolean isChecked);

    void onNegativeButtonClick();
}
