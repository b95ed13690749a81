package com.vivo.ic.crashcollector.vivostyledialog;

/**
 * The crash-recover dialogs as the Default adapter of CrashFactory builds them.
 */
public class DefaultStyledDialogFactory extends StyledDialogFactory {
}
