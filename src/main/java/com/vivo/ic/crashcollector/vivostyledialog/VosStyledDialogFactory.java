package com.vivo.ic.crashcollector.vivostyledialog;

/**
 * The crash-recover dialogs as the Vos adapter of CrashFactory builds them.
 */
public class VosStyledDialogFactory extends StyledDialogFactory {
}
