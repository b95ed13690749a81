package com.torviria.widget.dialog;

/**
 * A dialog that DialogController tells whether its title area and its button area scroll.
 */
public interface ScrollAwareDialog {

    /**
     * A flag is true when that area's content currently scrolls.
     */
    void onScrollStateChanged(boolean topScrollable, boolean bottomScrollable);
}
