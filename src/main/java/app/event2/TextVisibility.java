/*
 * Holds a text string and a visibility flag, both written only through setters.
 */
package app.event2;

public class TextVisibility {
    private boolean visible;
    private String text;

    public void setVisible(boolean z) {
        this.visible = z;
    }

    public void setText(String str) {
        this.text = str;
    }

}
