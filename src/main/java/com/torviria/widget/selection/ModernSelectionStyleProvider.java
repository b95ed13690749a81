package com.torviria.widget.selection;

/**
 * The check box tables for ROM 14 and COMPAT_LATEST (SelectionUtils.createStyleProvider). The
 * program holds one table of the seven check box types, so the newer look reads the same rows as
 * DefaultSelectionStyleProvider.
 */
public class ModernSelectionStyleProvider extends DefaultSelectionStyleProvider {
}
