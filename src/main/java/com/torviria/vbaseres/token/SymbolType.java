package com.torviria.vbaseres.token;

/**
 * The symbol icons of the widgets, each with the font weight and the size in sp that
 * DrawableTintHelper draws it at.
 */
public enum SymbolType {
    /**
     * wght is a full weight (400 is regular), not one given in tens. The size is in sp.
     */
    VLISTITEM_ARROW(400, 16f),
    VLISTHEADING_ARROW(400, 14f),
    VLISTHEADING_ICON(400, 16f),
    VTOOLBAR_ICON_SLIDE(400, 24f),
    VTOOLBAR_EMPHASIZE_ICON(500, 24f),
    VSEARCHVIEW_ICON(400, 18f),
    VBANNERTIP_CLOSE(400, 16f),
    VBANNERTIP_ARROW(400, 12f);

    private final int wght;
    private final float size;

    SymbolType(int wght, float size) {
        this.wght = wght;
        this.size = size;
    }

    public int getWght() {
        return wght;
    }

    public float getSize() {
        return size;
    }
}
