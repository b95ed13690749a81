/*
 * Value object for a menu entry holding an icon, a title and an order, with equality on all three
 * fields.
 */
package app.menu;

import android.graphics.drawable.Drawable;

/**
 * simple menu item
 */
public class MenuItem2 {

    /**
     * icon
     */
    private Drawable icon;
    /**
     * title
     */
    private String title;
    /**
     * order
     */
    private int order;

    public MenuItem2(Drawable icon, String title, int order) {
        this.icon = icon;
        this.title = title;
        this.order = order;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MenuItem2 menuItem2 = (MenuItem2) o;
        // Two items are equal only when order matches and icon and title are equal by their own
        // equals.
        return order == menuItem2.order && icon.equals(menuItem2.icon) && title.equals(menuItem2.title);
    }

    @Override
    public String toString() {
        // The "MenuView" prefix is the text shown, regardless of the class name.
        return "MenuView{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", order=" + order +
                '}';
    }
}
