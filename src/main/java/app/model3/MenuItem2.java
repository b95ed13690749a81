/*
 * Holder for one menu entry: title, subtitle, icon, int badge, order, and checkable, visible and
 * checked flags. Every value is set once by the constructor, and there are no setters.
 */
package app.model3;

import android.graphics.drawable.Drawable;

import com.vivo.robust.ChangeQuickRedirect;

/*
 * 自定义 MenuItem
 */
public class MenuItem2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int order;
    private Drawable icon;
    private int badge;
    private String title;
    private boolean checkable;
    private String subtitle;
    private boolean visible;
    private boolean checked;


    /**
     * Argument order differs from field order: title, subtitle, checkable, icon, visible, order,
     * checked, badge. Neighbouring booleans and ints can be swapped at call sites without a
     * compile error.
     */
    public MenuItem2(String title, String subtitle, boolean checkable, Drawable icon, boolean visible, int order, boolean checked, int badge) {
        this.title = title;
        this.subtitle = subtitle;
        this.checkable = checkable;
        this.icon = icon;
        this.visible = visible;
        this.checked = checked;
        this.order = order;
        this.badge = badge;
    }

    public int getOrder() {
        return order;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getBadge() {
        return badge;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isChecked() {
        return checked;
    }

}
