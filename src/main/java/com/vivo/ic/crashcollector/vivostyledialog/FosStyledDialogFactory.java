package com.vivo.ic.crashcollector.vivostyledialog;

/**
 * The crash-recover dialogs as the Fos adapter of CrashFactory builds them.
 */
public class FosStyledDialogFactory extends StyledDialogFactory {
}
