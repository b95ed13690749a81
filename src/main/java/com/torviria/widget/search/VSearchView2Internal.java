package com.torviria.widget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The domestic-style search bar behind VSearchView2: a search field with its clear icon, and a
 * search button. Focusing the field starts a search, typing reports the text, and
 * the button (or back while searching) ends it.
 */
public class VSearchView2Internal implements SearchViewCallbacks {
    private final Context context;
    private final VSearchEditText searchEdit;
    private final ImageView clearIcon;
    private final Button searchButton;
    private SearchListener listener;
    /**
     * True from startSearch until endSearch. It stops repeated start reports and limits back
     * handling to an active search.
     */
    private boolean searchMode;

    public VSearchView2Internal(Context context, AttributeSet attrs, int defStyleAttr, ViewGroup host) {
        this.context = context;
        // The layout is attached to host, so the ids are looked up on host. An id missing from the
        // layout leaves its field null.
        LayoutInflater.from(context).inflate(SearchLayoutIds.searchView2, host, true);
        searchEdit = host.findViewById(SearchLayoutIds.searchEdit);
        clearIcon = host.findViewById(SearchLayoutIds.searchClear);
        searchButton = host.findViewById(SearchLayoutIds.searchButton);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This follows every text change, including setText from code and from the clear
                // icon.
                clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    listener.onSearchTextChanged(s.toString());
                }
            }
        });
        // The field keeps its own focus listener, so its gaining focus is watched on the tree.
        searchEdit.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (newFocus == searchEdit) {
                    startSearch();
                }
            }
        });
        // Tapping a field that already has focus changes no focus, so a click also starts the
        // search. startSearch ignores the repeat.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
                startSearch();
            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field goes through afterTextChanged, which hides the icon and
                // reports the empty text.
                searchEdit.setText("");
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchCancelled();
                }
                // The listener hears onSearchCancelled before the state change and onSearchEnd.
                endSearch();
            }
        });
    }

    /**
     * Entering search mode is reported once, however often the field is focused or tapped.
     */
    private void startSearch() {
        if (searchMode) {
            return;
        }
        searchMode = true;
        if (listener != null) {
            listener.onSearchStart();
            listener.onSearchStateChanged(true);
        }
    }

    private void endSearch() {
        // Cleared while still in search mode: outside touch mode the field may take focus back.
        searchEdit.clearFocus();
        searchMode = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        if (listener != null) {
            // The state change comes before onSearchEnd, the reverse of the order in startSearch.
            listener.onSearchStateChanged(false);
            listener.onSearchEnd();
        }
    }

    /**
     * Back while searching goes to the listener first; if it does not take it, the search ends.
     */
    @Override
    public boolean onSearchKeyEvent(KeyEvent keyEvent) {
        if (!searchMode || keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both the down and the up of back are consumed, so the host sees neither. Only the up
        // ends the search, and only if the listener does not return true.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP
                && (listener == null || !listener.onSearchBackPressed())) {
            endSearch();
        }
        return true;
    }

    @Override
    public void setSearchListener(SearchListener listener) {
        // This may be null; every callback site checks for it.
        this.listener = listener;
    }

    @Override
    public EditText getSearchEdit() {
        return searchEdit;
    }

    @Override
    public Button getSearchButton() {
        return searchButton;
    }

    @Override
    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    @Override
    public void setSearchButtonVisibility(boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden button takes no space.
        searchButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        clearIcon.setImageDrawable(drawable);
    }

}
