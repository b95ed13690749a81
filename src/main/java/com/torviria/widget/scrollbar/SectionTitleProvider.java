package com.torviria.widget.scrollbar;

/**
 * Section indicator provider for adapter-based scrolling.
 */
public interface SectionTitleProvider {

	/**
	 * Returns the section label for the given adapter position.
	 *
	 * @param position zero-based item position
	 * @return section text to show
	 */
	CharSequence getSectionText(int position);
}
