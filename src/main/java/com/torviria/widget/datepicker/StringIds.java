package com.torviria.widget.datepicker;

/** Texts the number picker gives accessibility services. */
final class StringIds {
    private StringIds() {
    }

    /**
     * A string resource id; callers must resolve it to text themselves.
     */
    static final int roleDescription = R.string.torviria_vnumberpicker_role_description;
}
