/*
 * Holds the data for one drop-down menu entry: title, id, tag, enabled and selected flags, icons,
 * and dot and divider flags. It also keeps references to the row views that package code binds
 * through initViews. Every public setter returns the same instance, so calls can be chained.
 * Equality and hashing use only the tag, title, both drawables and the id, so display state such
 * as selection or position never changes how an item compares.
 */
package com.torviria.widget.popup;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;
import java.util.UUID;

public class DropDownListItem {
    private String title;
    private int itemId;
    private Object itemTag;
    private boolean itemEnable;
    private boolean itemSelected;
    private int itemPos;
    private boolean showDivider;
    private boolean showDot;
    private Drawable leftIcon;
    private Drawable rightIcon;
    private ImageView menuLeftIcon;
    private ImageView menuRightIcon;
    private TextView titleView;
    private View dotView;
    private View dividerView;

    public DropDownListItem() {
        // A fresh id is the hash of the current time joined to a random UUID, so two default-built
        // items almost never share an id. Being a 32-bit hash it can still collide, and setItemId
        // replaces it.
        itemId = (System.currentTimeMillis() + "-" + UUID.randomUUID()).hashCode();
        itemEnable = true;
        itemSelected = false;
        // -1 means no position has been assigned yet; only package code sets one, through
        // setItemPos.
        itemPos = -1;
    }

    public String getTitle() {
        return title;
    }

    public int getItemId() {
        return itemId;
    }


    public Object getItemTag() {
        return itemTag;

    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public ImageView getMenuLeftIcon() {
        return menuLeftIcon;
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    public ImageView getMenuRightIcon() {
        return menuRightIcon;
    }

    /**
     * 是否显示分隔线，同isShowDivider()
     * @return true显示
     */
    public boolean isDividerShown() {
        return isShowDivider();
    }

    public boolean isShowDot() {
        return showDot;
    }

    /**
     * Package code passes in the row's views here; until this runs, getMenuLeftIcon and
     * getMenuRightIcon return null.
     */
    void initViews(ImageView leftIcon, ImageView rightIcon,
                   TextView title, View dotView, View divider) {
        this.menuLeftIcon = leftIcon;
        this.menuRightIcon = rightIcon;
        this.titleView = title;
        this.dividerView = divider;
        this.dotView = dotView;
    }

    public boolean isItemEnable() {
        return itemEnable;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public DropDownListItem setItemEnable(boolean itemEnable) {
                    this.itemEnable = itemEnable;
        return this;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public DropDownListItem setItemId(int itemId) {
                    this.itemId = itemId;
        return this;
    }

    public DropDownListItem setItemTag(Object itemTag) {
        this.itemTag = itemTag;
        return this;
    }

    /**
     * 用于标识item位置
     * @param index 位置
     * @return 对象
     */
    DropDownListItem setItemPos(int index) {
        this.itemPos = index;
        return this;
    }

    public DropDownListItem setLeftIcon(Drawable leftIcon) {
                    this.leftIcon = leftIcon;
        return this;
    }

    public DropDownListItem setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
        return this;
    }

    public DropDownListItem setItemSelected(boolean itemSelected) {
                    this.itemSelected = itemSelected;
        return this;
    }

    /**
     * The Boolean argument is unboxed, so passing null throws a NullPointerException; setShowDot
     * behaves the same way.
     */
    public DropDownListItem setShowDivider(Boolean showDivider) {
                    this.showDivider = showDivider;
        return this;
    }

    public DropDownListItem setTitle(String itemTitle) {
                    this.title = itemTitle;
        return this;
    }

    public DropDownListItem setShowDot(Boolean showDot) {
              this.showDot = showDot;
        return this;
    }

    /**
     * Two items are equal when their tag, title and left and right drawables match by
     * Objects.equals and their ids are identical. The enabled, selected, position, dot and divider
     * state and the bound views are ignored.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DropDownListItem)) {
            return false;
        }

        DropDownListItem dropDownListItem = (DropDownListItem) obj;
        return Objects.equals(getItemTag(), dropDownListItem.getItemTag()) &&
                Objects.equals(getTitle(), dropDownListItem.getTitle()) &&
                Objects.equals(getLeftIcon(), dropDownListItem.getLeftIcon()) &&
                Objects.equals(getRightIcon(), dropDownListItem.getRightIcon()) &&
                getItemId() == dropDownListItem.getItemId();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal items always share a hash code.
        return Objects.hash(getItemTag(), getTitle(), getLeftIcon()
                , getRightIcon(), getItemId());
    }

    @Override
    public String toString() {
        // The tag and the icons are reported only as null or not, never by their content.
        return "VDropDownListItem{" +
                "itemTag.isNull = " + (itemTag == null) + ";" +
                "title = " + title + ";" +
                "itemId = " + itemId + ";" +
                "itemPos = " + itemPos + ";" +
                "leftIcon.isNull = " + (leftIcon == null) + ";" +
                "showDot = " + showDot + ";" +
                "showDivider = " + showDivider + ";" +
                "itemEnable = " + itemEnable + ";" +
                "itemSelected = " + itemSelected + ";" +
                "menuLefticon.isNull = " + (menuLeftIcon == null) + ";" +
                "'}'";
    }
}
