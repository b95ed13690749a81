/*
 * Carries a menu entry's data (icon or icon resource, title, order, id, type and flags) and, after
 * bindViews, references to the views that show it. setEnabled and setSelected store the flag and
 * push it into whichever bound views are non-null, so they can run before binding, and
 * refreshState replays the stored flags once views exist. Each instance gets an id at
 * construction; equality and hashing use only order, id, icon, icon resource and title.
 */
package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.torviria.core.utils.VResUtils;

import java.util.Objects;
import java.util.UUID;

/**
 * Item for {@link VLinearMenuView}.
 */
public class VLinearMenuItem {
    private Drawable icon;
    private String title;
    private int itemId;
    private int order;
    private int menuType = 0;
    private boolean enabled = true;
    private boolean selected = false;
    private boolean visible = true;
    private float alpha = 1f;
    /**
     * Reset to 0 by setIcon; resolveIcon tries this id first and falls back to the icon drawable
     * only when that lookup yields null.
     */
    private @DrawableRes int iconRes;
    private int position;
    private int index = -1;
    /**
     * Set to true by bindViews and reported by toString.
     */
    private boolean inflated;
    /**
     * This and the four view fields below stay null until bindViews; every state setter checks
     * each one for null before touching it.
     */
    private View rootView;
    private View iconView;
    private View contentView;
    private ImageButton menuButton;
    private TextView titleView;
    private String tag;
    private boolean focusable = true;

    /**
     * generateId runs first, so the item has an id before any other field is set; setIcon leaves
     * iconRes at 0.
     */
    public VLinearMenuItem(Drawable icon, String title, int order) {
        generateId();
        setIcon(icon);
        setTitle(title);
        setOrder(order);
        menuType = 0;
    }

    /**
     * Returns the drawable loaded for the item's iconRes through VResUtils.getDrawable when that
     * is non-null, otherwise the stored icon, which may itself be null.
     */
    static Drawable resolveIcon(VLinearMenuItem item, Context context) {
        Drawable drawable = VResUtils.getDrawable(context, item.getIconRes());
        if (drawable != null) {
            return drawable;
        }
        return item.getIcon();
    }

    public MenuItemExtra getExtra() {
        return null;
    }

    public View getContentView() {
        return contentView;
    }

    public String getTag() {
        return tag;
    }

    public Drawable getIcon() {
        return icon;
    }

    public @DrawableRes int getIconRes() {
        return iconRes;
    }

    public int getIndex() {
        return index;
    }

    public ImageButton getMenuButton() {
        return menuButton;
    }

    public int getItemId() {
        return itemId;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getMenuType() {
        return menuType;
    }

    public int getOrder() {
        return order;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the views but does not apply the enabled or selected flags to them; call refreshState
     * afterwards so the new views match the stored state.
     */
    void bindViews(View root, View icon, View content, ImageButton menu, TextView titleView) {
        inflated = true;
        rootView = root;
        iconView = icon;
        contentView = content;
        menuButton = menu;
        this.titleView = titleView;
    }

    /**
     * Applies the stored enabled and selected flags to the views bindViews gave.
     */
    void refreshState() {
        setEnabled(enabled);
        applySelectedState(selected);
    }

    /**
     * Hashes the string of the current millisecond time, a dash and a random UUID into an int and
     * overwrites any earlier id; returns this for chaining.
     */
    public VLinearMenuItem generateId() {
        setItemId((System.currentTimeMillis() + "-" + UUID.randomUUID()).hashCode());
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Stores the flag first, then mirrors it onto the bound views through applySelectedState.
     */
    public VLinearMenuItem setSelected(boolean selected) {
        this.selected = selected;
        applySelectedState(selected);
        return this;
    }

    public VLinearMenuItem setEnabled(boolean enable) {
        this.enabled = enable;
        if (rootView != null) {
            rootView.setEnabled(enable);
        }
        if (iconView != null) {
            iconView.setEnabled(enable);
        }
        if (contentView != null) {
            contentView.setEnabled(enable);
        }
        if (menuButton != null) {
            menuButton.setEnabled(enable);
        }
        if (titleView != null) {
            titleView.setEnabled(enable);
        }
        return this;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public VLinearMenuItem setIcon(Drawable icon) {
        this.iconRes = 0;
        this.icon = icon;
        return this;
    }

    /**
     * itemId takes part in equals and hashCode, so changing it while the item sits in a hash-based
     * collection leaves it filed under its old hash.
     */
    public VLinearMenuItem setItemId(int itemId) {
        this.itemId = itemId;
        return this;
    }

    public VLinearMenuItem setOrder(int order) {
        this.order = order;
        return this;
    }

    VLinearMenuItem setMenuType(int menuType) {
        this.menuType = menuType;
        return this;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * Sets both activated and selected on each bound view so state lists keyed on either react;
     * the stored selected field is left as it is.
     */
    void applySelectedState(boolean selected) {
        if (rootView != null) {
            rootView.setActivated(selected);
            rootView.setSelected(selected);
        }
        if (iconView != null) {
            iconView.setActivated(selected);
            iconView.setSelected(selected);
        }
        if (contentView != null) {
            contentView.setActivated(selected);
            contentView.setSelected(selected);
        }
        if (menuButton != null) {
            menuButton.setActivated(selected);
            menuButton.setSelected(selected);
        }
        if (titleView != null) {
            titleView.setActivated(selected);
            titleView.setSelected(selected);
        }
    }

    public VLinearMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Items that differ only in enabled, selected, visible or menuType compare equal; the icon is
     * compared with Drawable's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VLinearMenuItem)) return false;
        VLinearMenuItem item = (VLinearMenuItem) o;
        return getOrder() == item.getOrder() &&
                getItemId() == item.getItemId() &&
                Objects.equals(getIcon(), item.getIcon()) &&
                Objects.equals(getIconRes(), item.getIconRes()) &&
                Objects.equals(getTitle(), item.getTitle());
    }

    @Override
    public int hashCode() {
        // Built from the same five values equals compares, so equal items produce equal hashes.
        return Objects.hash(getIcon(), getIconRes(), getTitle(), getOrder(), getItemId());
    }

    @Override
    public String toString() {
        // Prints only whether an icon is set, not the drawable itself.
        return "Menu{" +
                "icon.isNotNull=" + (icon != null) +
                ", title='" + title + '\'' +
                ", order=" + order +
                ", menuType=" + menuType +
                ", isEnable=" + enabled +
                ", isItemSelected=" + selected +
                ", isInflated=" + inflated +
                '}';
    }

    public interface MenuItemExtra {
    }
}
