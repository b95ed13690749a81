/*
 * Adds a checkbox menu item to a VToolbar under the fixed item id 65519 and looks it up there.
 * When the toolbar has no view for that id, addMenuItemVCheckBox builds a FrameLayout holding a
 * centred VToolbarCheckBox that later calls find by its resource id. A click on the checkbox is
 * forwarded to the toolbar's menu item click listener with the menu item for 65519, and a click on
 * the container is forwarded to the checkbox, so both reach the same listener. Each getter and
 * setter looks the checkbox up again; when it is missing they do nothing, or return null or -1.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VActionMenuViewInternal;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

/**
 * VToolbarCheckbox 工具类
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarVCheckBoxUtils {
    private static final String TAG = "VToolBarVCheckBoxUtils";

    /**
     * 添加Checkbox
     * @return 菜单项 id
     */
    public static int addMenuItemVCheckBox(VToolbar toolbar) {
        VToolbarCheckBox vCheckBox = null;
        FrameLayout frameLayout = null;
        // A view already registered for this id means the item was added before, so the existing
        // one is reused.
        View container = toolbar.getMenuItemView(65519);
        if (container == null) {
            Context context = toolbar.getContext();
            frameLayout = new FrameLayout(context);

            // Must run before the constructor, because init reads the static tint id this call
            // sets.
            VToolbarCheckBox.preLoadCheckFrameColor(toolbar);
            vCheckBox = new VToolbarCheckBox(context, toolbar);
            vCheckBox.setId(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
            vCheckBox.setMaxLines(1);
            final VToolbarCheckBox finalVCheckBox1 = vCheckBox;
            vCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the toolbar or its listener is missing, the click is ignored.
                    if (finalVCheckBox1.getVToolbar() == null) {
                        return;
                    }
                    VActionMenuViewInternal.OnMenuItemClickListener onMenuItemClickListener = finalVCheckBox1.getVToolbar().getOnMenuItemClickListener();
                    if (onMenuItemClickListener == null) {
                        return;
                    }
                    onMenuItemClickListener.onMenuItemClick(finalVCheckBox1.getVToolbar().getMenuItemImpl(65519));
                }
            });

            FrameLayout.LayoutParams  vCheckBoxLayoutParams = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vCheckBoxLayoutParams.gravity = Gravity.CENTER;

            frameLayout.addView(vCheckBox, vCheckBoxLayoutParams);
            // Registered under the same id so later lookups find this container.
            toolbar.addMenuView(frameLayout, 65519);
            container = frameLayout;
        } else {
            // On reuse, the checkbox is found by resource id; a container without one makes the
            // method return the id without wiring any click.
            View otherVCheckbox = container.findViewById(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
            if (otherVCheckbox instanceof VToolbarCheckBox) {
                vCheckBox = (VToolbarCheckBox) otherVCheckbox;
            }
        }
        if (vCheckBox == null) {
            return 65519;
        }

        // The same value is used for width and height, giving a square item.
        int itemWidthHeight = VResUtils.getDimensionPixelSize(toolbar.getContext(), R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        // 强制限定大小，确保 自己的VCheckbox 大小不会超出 限制宽度
        VViewUtils.setWidthHeight(frameLayout, itemWidthHeight, itemWidthHeight);

        final View finalContainer = container;
        final VToolbarCheckBox finalVCheckBox = vCheckBox;
        // Set on every call, so this replaces any earlier container listener.
        finalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalVCheckBox.performClick();
            }
        });

        // Every path returns the same id, whether the item was created or reused.
        return 65519;
    }

    /**
     * 获得VToolbar 的 MenuItemVCheckBox
     */
    public static VToolbarCheckBox getMenuItemVCheckBox(VToolbar toolbar) {
        View container = toolbar.getMenuItemView(65519);
        if (container == null) {
            return null;
        }
        View otherVCheckbox = container.findViewById(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
        // Returns null when the id is taken by a view that does not contain this checkbox.
        if (!(otherVCheckbox instanceof VToolbarCheckBox)) {
            return null;
        }
        return (VToolbarCheckBox) otherVCheckbox;
    }

    /**
     * 获得VToolbar 的 MenuItemVCheckBox selectType
     */
    public static int getMenuItemVCheckBoxType(VToolbar toolbar) {
        VToolbarCheckBox vCheckBox = getMenuItemVCheckBox(toolbar);
        if (vCheckBox == null) {
            // -1 means no checkbox was found.
            return -1;
        }
        return vCheckBox.getVCheckBoxSelectType();
    }

    /**
     * 设置VToolbar 的 MenuItemVCheckBox selectType
     * @param selectType 选中样式
     * @param listener selectType 发生变化时的监听器
     */
    public static void setMenuItemVCheckBoxSelectType(VToolbar toolbar, @VCheckboxSelectType int selectType, VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        VToolbarCheckBox vCheckBox = getMenuItemVCheckBox(toolbar);
        if (vCheckBox == null) {
            return;
        }
        // If selectType equals the current type, the checkbox returns early and the listener is
        // not stored.
        vCheckBox.setVCheckBoxSelectType(selectType, listener);
    }

    /**
     * 状态发生变化时的监听
     * @param listener selectType 发生变化时的监听器
     */
    public static void setMenuItemVCheckBoxStatusChanged(VToolbar toolbar, VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        VToolbarCheckBox vCheckBox = getMenuItemVCheckBox(toolbar);
        if (vCheckBox == null) {
            return;
        }
        vCheckBox.setCheckTypeChangedListener(listener);
    }
}
