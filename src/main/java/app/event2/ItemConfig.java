/*
 * Mutable settings for one item: several text fields written through setters, plus visibility and
 * checked flags.
 */
package app.event2;

public class ItemConfig {
    private String content;
    private String subtitle;
    /**
     * A new item starts unchecked and visible, and stays visible until setVisible(false) is
     * called; checked has no setter here, so it stays false.
     */
    private boolean checked = false;
    private boolean visible = true;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }
}
