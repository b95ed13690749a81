package model;

import android.graphics.drawable.Drawable;

/**
 * One step of a timeline (TimeLineAdapter): its text, its date, whether it is reached, its marker
 * and the line drawn above and below the marker with their colours.
 */
public class WaveFloat2Setter {
    /**
     * All fields are final, so a step's look only changes by building a new one.
     */
    private final String content;
    private final String date;
    private final boolean highlight;
    /**
     * Held by reference: a Drawable shared by several steps shares its state, bounds included.
     */
    private final Drawable markerDrawable;
    private final boolean beginLine;
    /**
     * Colour ints, not resource ids. Each one goes with its line flag (beginLine, endLine).
     */
    private final int beginLineColor;
    private final boolean endLine;
    private final int endLineColor;

    public WaveFloat2Setter(String content, String date, boolean highlight, Drawable markerDrawable,
                            boolean beginLine, int beginLineColor, boolean endLine, int endLineColor) {
        this.content = content;
        this.date = date;
        this.highlight = highlight;
        this.markerDrawable = markerDrawable;
        this.beginLine = beginLine;
        this.beginLineColor = beginLineColor;
        this.endLine = endLine;
        this.endLineColor = endLineColor;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public Drawable getMarkerDrawable() {
        return markerDrawable;
    }

    public boolean hasBeginLine() {
        return beginLine;
    }

    public int getBeginLineColor() {
        return beginLineColor;
    }

    public boolean hasEndLine() {
        return endLine;
    }

    public int getEndLineColor() {
        return endLineColor;
    }
}
