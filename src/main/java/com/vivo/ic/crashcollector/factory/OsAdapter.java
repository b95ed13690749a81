/*
 * Device-dependent facts and UI styling that callers such as HttpReporter read without checking
 * the manufacturer; CrashFactory supplies the implementation.
 */
package com.vivo.ic.crashcollector.factory;

import android.app.Activity;

import com.vivo.ic.crashcollector.vivostyledialog.StyledDialogFactory;

/**
 * 操作系统适配层
 */
public interface OsAdapter {

    boolean isVivoOs();

    boolean isOversea();

    String getModel();

    PhoneType getPhoneType();

    String getCountryCode();

    boolean isPad();

    StyledDialogFactory createStyledDialogFactory();

    void applyTheme(Activity activity);
}
