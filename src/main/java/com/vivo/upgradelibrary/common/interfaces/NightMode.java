package com.vivo.upgradelibrary.common.interfaces;

/**
 * How the upgrade dialogs follow the night mode: not at all, fixed day or night, the system's
 * automatic colour reversal, or the library's own night colours.
 */
public enum NightMode {
    NOT_SUPPORT_NIGHT_MODE,
    DAY_MODE,
    NIGHT_MODE,
    /**
     * The system inverts the colours; the library supplies no night colours of its own.
     */
    SYSTEM_AUTO_REVERSE_NIGHT_MODE,
    CUSTOM_NIGHT_MODE
}
