package com.torviria.widget.components.indexbar;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the index bar: its text, whether it must stay visible when the bar is shortened
 * (special), and, for a "." placeholder row, the entries that the row stands for.
 */
public class VIndexBarContent {
    private final String content;
    private boolean special;
    private boolean placeHolder;
    /**
     * The list is never replaced, and getPlacedContent hands out this same list, so changes made
     * through it show here.
     */
    private final List<VIndexBarContent> placedContent = new ArrayList<>();

    public VIndexBarContent(String content, boolean special) {
        this.content = content;
        this.special = special;
    }

    public String getContent() {
        return content;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setPlaceHolder(boolean placeHolder) {
        this.placeHolder = placeHolder;
    }

    public List<VIndexBarContent> getPlacedContent() {
        return placedContent;
    }

    /**
     * Copies the entries, since the caller goes on reusing its list; replace drops the ones held
     * before.
     */
    public void addPlacedContent(List<VIndexBarContent> contents, boolean replace) {
        if (replace) {
            placedContent.clear();
        }
        // With replace false the entries pile up, and an entry added twice is held twice. A null
        // list throws a NullPointerException.
        placedContent.addAll(contents);
    }
}
