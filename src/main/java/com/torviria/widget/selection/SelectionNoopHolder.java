/*
 * Final class with no members, holding no state or behavior.
 */
package com.torviria.widget.selection;

public final class SelectionNoopHolder {
}
