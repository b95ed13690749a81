package com.torviria.widget.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VSearchView2Test {
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list. Every
     * recorder made in a test appends to this same list.
     */
    private final List<String> events = new ArrayList<>();

    private VSearchView2 showSearchView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VSearchView2 searchView = new VSearchView2(activity);
        activity.setContentView(searchView);
        return searchView;
    }

    /**
     * takeBack is what onSearchBackPressed returns. True means the listener keeps the back press
     * for itself.
     */
    private SearchViewCallbacks.SearchListener recorder(final boolean takeBack) {
        return new SearchViewCallbacks.SearchListener() {
            @Override
            public void onSearchStart() {
                events.add("start");
            }

            @Override
            public void onSearchEnd() {
                events.add("end");
            }

            @Override
            public void onSearchTextChanged(String newText) {
                events.add("text:" + newText);
            }

            @Override
            public boolean onSearchBackPressed() {
                events.add("back");
                return takeBack;
            }

            @Override
            public void onClick() {
            }
        };
    }

    /**
     * Focusing the field starts a search, each edit reports the text, the clear icon empties the
     * field, and the search button ends the search.
     */
    @Test
    public void searchReportsStartTextAndEnd() {
        VSearchView2 searchView = showSearchView();
        // The listener is set before the field takes focus, so the "start" event is recorded.
        searchView.setSearchListener(recorder(false));
        // This shows the search button whose click ends the search at the end of the test.
        searchView.setSearchButtonVisibility(true);

        EditText edit = searchView.getSearchEdit();
        // Focus is what starts the search, which is the first "start" event.
        edit.requestFocus();
        edit.setText("ICBC");
        View clear = searchView.findViewById(SearchLayoutIds.searchClear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals("ICBC", searchView.getSearchText());

        // Clearing reports the empty text, so the third event reads "text:" with nothing after it.
        clear.performClick();
        assertEquals("", searchView.getSearchText());
        assertEquals(View.GONE, clear.getVisibility());

        searchView.getSearchButton().performClick();
        assertEquals("[start, text:ICBC, text:, end]", events.toString());
    }

    /** Back during a search ends it unless the listener takes it; outside a search it passes on. */
    @Test
    public void backEndsTheSearchUnlessTheListenerTakesIt() {
        VSearchView2 searchView = showSearchView();
        searchView.setSearchListener(recorder(true));
        // No search is running yet, so back is not consumed and the listener records nothing.
        assertFalse(searchView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        searchView.getSearchEdit().requestFocus();
        // During the search the listener returns true. The back press is reported as handled and
        // the search keeps running, with no "end".
        assertTrue(searchView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        searchView.setSearchListener(recorder(false));
        // The new recorder returns false, so back ends the search ("end"). The view still reports
        // the key as handled.
        assertTrue(searchView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("[start, back, back, end]", events.toString());
    }
}
