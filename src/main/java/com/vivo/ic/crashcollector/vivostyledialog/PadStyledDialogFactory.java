package com.vivo.ic.crashcollector.vivostyledialog;

/**
 * The crash-recover dialogs as the Pad adapter of CrashFactory builds them.
 */
public class PadStyledDialogFactory extends StyledDialogFactory {
}
