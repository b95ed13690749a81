package com.torviria.widget.toolbar;

/** One entry of the built-in icon table: the icon type, the ROM version and its drawable. */
public class VToolbarDefaultIconInfo {
    /**
     * Every field is final, so an entry does not change after it is put in the table.
     */
    private final int iconType;
    private final float romversion;
    private final int iconResId;

    public VToolbarDefaultIconInfo(int iconType, float romversion, int iconResId) {
        this.iconType = iconType;
        this.romversion = romversion;
        this.iconResId = iconResId;
    }

    public int getIconType() {
        return iconType;
    }

    public float getRomversion() {
        return romversion;
    }

    public int getIconResId() {
        return iconResId;
    }
}
