package com.vivo.upgradelibrary;

/**
 * How an upgrade check runs: its flag bits (the level of the check and what it may do) and
 * whether the helper's default flags are added to them.
 */
public class UpgradeConfigure {
    private final int flags;
    /**
     * True unless turned off, so by default the helper's flags are added to these.
     */
    private boolean useDefultFlags = true;

    private UpgradeConfigure(int flags) {
        this.flags = flags;
    }

    /**
     * Every call makes a new configure; the flags are fixed and only the default-flag switch can
     * change.
     */
    public static UpgradeConfigure getConfigure(int flags) {
        return new UpgradeConfigure(flags);
    }

    public int getFlags() {
        return flags;
    }

    public boolean isUseDefultFlags() {
        return useDefultFlags;
    }

    public void setUseDefultFlags(boolean useDefultFlags) {
        this.useDefultFlags = useDefultFlags;
    }
}
