package com.torviria.widget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The domestic-style search bar behind VSearchView: the same field, clear icon and right button
 * as VSearchView2's. The clear icon shows only while there is text, and empties the field.
 */
public class VSearchViewInternal implements SearchCallback {
    private final EditText searchEdit;
    private final ImageView searchClear;
    private final Button rightButton;

    public VSearchViewInternal(Context context, AttributeSet attrs, ViewGroup host) {
        // This inflates the same layout as VSearchView2Internal, so both bars share their view
        // ids.
        LayoutInflater.from(context).inflate(SearchLayoutIds.searchView2, host, true);
        searchEdit = host.findViewById(SearchLayoutIds.searchEdit);
        searchClear = host.findViewById(SearchLayoutIds.searchClear);
        rightButton = host.findViewById(SearchLayoutIds.searchButton);
        // No listener hears text changes here. Callers read getSearchText or watch the field from
        // getSearchEdit.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // GONE rather than INVISIBLE, so the icon takes no space while the field is empty.
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs afterTextChanged, so the icon hides itself.
                searchEdit.setText("");
            }
        });
    }

    @Override
    public Button getRightButton() {
        return rightButton;
    }

    @Override
    public ImageView getSearchClear() {
        return searchClear;
    }

    @Override
    public EditText getSearchEdit() {
        return searchEdit;
    }

    @Override
    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        searchClear.setImageDrawable(drawable);
    }
}
