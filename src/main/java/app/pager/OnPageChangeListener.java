package app.pager;

import androidx.annotation.Px;

/**
 * Callbacks for page scroll progress as a fraction and in pixels, page selection, and scroll-state
 * changes.
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
