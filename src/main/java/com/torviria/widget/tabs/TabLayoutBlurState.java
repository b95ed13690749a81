/*
 * An outer class with no members except an empty nested interface, TabSelectionListener.
 */
package com.torviria.widget.tabs;

public class TabLayoutBlurState {

    public interface TabSelectionListener {
    }
}
