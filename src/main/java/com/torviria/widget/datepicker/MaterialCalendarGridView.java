package com.torviria.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/** The day grid of one month page: its adapter is always a MonthAdapter. */
public class MaterialCalendarGridView extends GridView {

    public MaterialCalendarGridView(Context context) {
        this(context, null);
    }

    public MaterialCalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MonthAdapter getAdapter() {
        // The cast holds because setAdapter lets in only a MonthAdapter or null.
        return (MonthAdapter) super.getAdapter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null passes and clears the adapter; any other adapter throws before the grid takes it.
        if (adapter != null && !(adapter instanceof MonthAdapter)) {
            throw new IllegalArgumentException("MaterialCalendarGridView takes only a MonthAdapter");
        }
        super.setAdapter(adapter);
    }
}
