/*
 * A scroll number picker that forwards each selection change to an optional listener after
 * speaking the new value for accessibility. setDisplayItems shows the first entries of a longer
 * array, which lets callers drop unused slots.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;

public class VLunarScrollNumberPicker extends VScrollNumberPicker {

    private OnSelectChangedListener onSelectChangedListener = null;


    public VLunarScrollNumberPicker(Context context) {
        super(context);
    }

    public VLunarScrollNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLunarScrollNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onSelectChanged(int currentid, String newValue, String oldValue) {

        // The ideographic zero is replaced with the digit 0, and the unit text is appended before
        // the value is announced.
        String s = newValue.replace("〇", "0") + unitText;
        announceForAccessibility(s);
        if (onSelectChangedListener != null) {
            onSelectChangedListener.onSelectChanged(currentid, newValue, oldValue);
        }
    }

    /**
     * Copies the first length entries, so a 13-slot array shown with length 12 drops its last
     * slot. A null array or a length of zero or less is ignored, and a length past the array's end
     * throws.
     */
    public void setDisplayItems(String[] items, int itemNumber, int length) {

        if (null == items || length <= 0) {
            return;
        }

        String[] item = new String[length];
        for (int i = 0; i < length; i++) {
            item[i] = items[i];
        }
        setRangeValues(item, itemNumber);
    }


    /**
     * 回调接口
     */
    public interface OnSelectChangedListener {
        public void onSelectChanged(int currentid, String newValue,
                                    String oldValue);
    }

    /**
     * 设置把回调接口对象
     *
     * @param onSelectChangedListener
     */
    public void setOnSelectChangedListener(
            OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }


}
