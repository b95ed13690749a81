/*
 * Static permission UI settings; toastDelayMs is how long the permission banner stays visible, in
 * milliseconds.
 */
package app.ui.permission;

public class PermissionConfig {

    public static String pendingTitle = "";

    public static long toastDelayMs = 2000;

    public static String appLabel;

    // 开启权限提醒
    public static boolean permissionEnabled;

    public static String sdkName;

    public static boolean logEnabled;

    public static boolean debugEnabled;
}
