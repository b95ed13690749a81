package com.torviria.widget.toolbar;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

/**
 * A toolbar icon drawn from the symbol font: its code point, colour and symbol type, and the
 * drawable resource it stands for. Two infos are equal when they stand for the same resource, so
 * registering an icon again replaces the earlier entry.
 */
public class VToolbarSymbolIconInfo {
    private final int unicode;
    private final ColorType colorType;
    private final SymbolType type;
    private final int colorRes;
    private final boolean autoMirror;

    public VToolbarSymbolIconInfo(int unicode, ColorType colorType, SymbolType type, int colorRes) {
        // Without the flag, the symbol is not mirrored.
        this(unicode, colorType, type, colorRes, false);
    }

    public VToolbarSymbolIconInfo(int unicode, ColorType colorType, SymbolType type, int colorRes, boolean autoMirror) {
        this.unicode = unicode;
        this.colorType = colorType;
        this.type = type;
        this.colorRes = colorRes;
        this.autoMirror = autoMirror;
    }

    public int getUnicode() {
        return unicode;
    }

    public SymbolType getType() {
        return type;
    }

    /** The drawable resource that the symbol replaces. */
    public int getColorRes() {
        return colorRes;
    }

    public boolean isAutoMirror() {
        return autoMirror;
    }

    @Override
    public boolean equals(Object o) {
        // Only colorRes counts. Two infos with different code points, colours or types are equal
        // when they stand for the same resource. This is what lets a key holding just the resource
        // find an entry.
        return o instanceof VToolbarSymbolIconInfo && ((VToolbarSymbolIconInfo) o).colorRes == colorRes;
    }

    @Override
    public int hashCode() {
        // Matches equals, so hash-based maps and sets find an entry by its resource alone.
        return colorRes;
    }
}
