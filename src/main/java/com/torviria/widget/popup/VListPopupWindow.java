package com.torviria.widget.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's list popup: a drop-down list anchored to a view, on appcompat's ListPopupWindow.
 * Only the members its callers use (WalletListPopupWindow, PopupWindowParams, the linear menu's
 * overflow list).
 */
public class VListPopupWindow extends ListPopupWindow {
    /**
     * isEnabled reads this list, and getItemInfoList hands it out as it is, so changes to it reach
     * the rows.
     */
    private final List<DropDownListItem> itemInfoList = new ArrayList<>();
    private final List<PopupCallback> itemListeners = new ArrayList<>();
    private int animationDirection;
    private int minWidth;
    private int maxWidth;
    private int choiceMode = ListView.CHOICE_MODE_NONE;
    private int horizontalOffset;
    private int horizontalOffsetAdjust;
    private int verticalOffset;
    private int verticalOffsetAdjust;
    private final Context context;

    public VListPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public VListPopupWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public VListPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    /** Told when the popup shows and when it is dismissed. */
    public interface PopupCallback {
        void onPopupShow(VListPopupWindow popupWindow);

        void onPopupDismiss(VListPopupWindow popupWindow);
    }

    public void addItemListener(PopupCallback callback) {
        // Null is ignored. A callback added twice is called twice, and none is ever removed.
        if (callback != null) {
            itemListeners.add(callback);
        }
    }

    /** The rows of the list, one per item, titled and enabled as the items say. */
    public void setItemInfo(List<DropDownListItem> items) {
        // The caller's list is copied, so later changes to that list do not reach the rows.
        itemInfoList.clear();
        if (items != null) {
            itemInfoList.addAll(items);
        }
        // Titles are read only here. A later change to an item alters its enabled state but not
        // its text.
        List<String> titles = new ArrayList<>();
        for (DropDownListItem item : itemInfoList) {
            titles.add(item.getTitle());
        }
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles) {
            @Override
            public boolean areAllItemsEnabled() {
                // False makes the list ask isEnabled for each row, so disabled rows do not respond
                // to clicks.
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                // A position past the items counts as disabled instead of throwing.
                return position < itemInfoList.size() && itemInfoList.get(position).isItemEnable();
            }
        });
    }

    public List<DropDownListItem> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemChecked(int position, boolean checked) {
        if (position >= 0 && position < itemInfoList.size()) {
            itemInfoList.get(position).setItemSelected(checked);
        }
        ListView listView = getListView();
        // Before show the list view is null and only the item is updated. With no choice mode the
        // list keeps no checked state.
        if (listView != null && choiceMode != ListView.CHOICE_MODE_NONE) {
            listView.setItemChecked(position, checked);
        }
    }

    public void setItemEnabled(int position, boolean enabled) {
        if (position >= 0 && position < itemInfoList.size()) {
            itemInfoList.get(position).setItemEnable(enabled);
        }
    }

    /** Dismisses after the current touch has been handled. */
    public void scheduleDismiss() {
        // The dismiss is posted to the main looper, so it runs after the current event finishes.
        new Handler(Looper.getMainLooper()).post(this::dismiss);
    }

    /** 1 opens downwards, 3 upwards. */
    public void setAnimationDirection(int direction) {
        animationDirection = direction;
    }

    public int getAnimationDirection() {
        return animationDirection;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /** 0 none, 1 single, 2 multiple, as ListView counts them. */
    public void setChoiceMode2(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    @Override
    public void setHorizontalOffset(int offset) {
        // The offset and the adjustment are kept apart, so either can change without losing the
        // other. An offset of 10 with an adjustment of -4 places the popup at 6.
        horizontalOffset = offset;
        super.setHorizontalOffset(offset + horizontalOffsetAdjust);
    }

    public void setHorizontalOffsetAdjust(int adjust) {
        horizontalOffsetAdjust = adjust;
        super.setHorizontalOffset(horizontalOffset + adjust);
    }

    @Override
    public void setVerticalOffset(int offset) {
        verticalOffset = offset;
        super.setVerticalOffset(offset + verticalOffsetAdjust);
    }

    public void setVerticalOffsetAdjust(int adjust) {
        verticalOffsetAdjust = adjust;
        super.setVerticalOffset(verticalOffset + adjust);
    }

    @Override
    public void show() {
        if (minWidth > 0) {
            // The width is min(minWidth, maxWidth). maxWidth counts only while minWidth is above
            // 0, and 0 leaves the content width as it was.
            setContentWidth(maxWidth > 0 ? Math.min(minWidth, maxWidth) : minWidth);
        }
        super.show();
        // The list view exists only after super.show(), so the choice mode is applied here on
        // every show.
        ListView listView = getListView();
        if (listView != null) {
            listView.setChoiceMode(choiceMode);
        }
        // Iterating over a copy lets a callback add listeners without a
        // ConcurrentModificationException.
        for (PopupCallback callback : new ArrayList<>(itemListeners)) {
            callback.onPopupShow(this);
        }
    }

    @Override
    public void dismiss() {
        // Listeners hear only a real dismissal, not a dismiss of a popup that is already hidden.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            for (PopupCallback callback : new ArrayList<>(itemListeners)) {
                callback.onPopupDismiss(this);
            }
        }
    }
}
