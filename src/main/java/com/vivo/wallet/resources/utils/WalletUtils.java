/*
 * Static helpers for a wallet app: turning fen amounts into yuan strings, formatting dates,
 * measuring text, picking a camera preview size, reading and writing the NFC double-click setting,
 * building bank card labels, turning deep links into ARouter postcards, opening the home screen,
 * and storing a device id. Most methods first pass their arguments to PatchProxy.proxy and return
 * its result when isSupported is set, running their own body only otherwise. The amount formatters
 * chain: formatFenWithGrouping goes to formatFen, and formatYuanWithGrouping goes through
 * formatAmountFixed to formatAmount, and grouped output from either path goes through
 * addThousandSeparators. Failures are mostly logged and turned into an empty string, false, -1 or
 * a default value instead of being thrown.
 */
package com.vivo.wallet.resources.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.PayType;

import app.event2.CodeHolder;
import app.event2.FlagCarrier;
import app.ids2.AnimIds;
import ids2.StringIds;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import thread2.ThreadPool2;

import org.greenrobot.eventbus.EventBus;

public class WalletUtils {
    /**
     * Static slot that the methods of this class hand to PatchProxy.proxy; the comparator in
     * findBestPreviewSize declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One formatter instance is reused by every addThousandSeparators call. It groups by threes
     * and always prints two decimals, so 1234 becomes "1,234.00".
     */
    private static final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

    /**
     * 格式化分为单位的金额，返回字符串
     *
     * @param amount 分为单位的金额
     * @return 字符串
     */
    public static String formatFenWithGrouping(long amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(amount)}, null, changeQuickRedirect, true, 12324, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Always groups, so 123456 fen gives "1,234.56" and 5 fen gives "0.05".
        return formatFen(amount, true);
    }

    /**
     * 千分位格式化分为单位的金额字符串
     *
     * @param amountStr 分为单位的金额字符串
     * @return String类型
     */
    public static String formatYuanWithGrouping(String amountStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amountStr}, null, changeQuickRedirect, true, 12326, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The string is divided by 100 just like the long variant, so "123456" gives "1,234.56";
        // an unparsable string gives "".
        return formatAmountFixed(amountStr, true);
    }

    public static String formatFen(long amount, boolean useGrouping) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(amount), new Byte(useGrouping ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12325, new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP at scale 2, and a whole number of fen
            // divided by 100 never needs rounding. For example, -150 becomes -1.50.
            BigDecimal yuanAmount = new BigDecimal(amount).divide(new BigDecimal(100), 2, 4);
            // The grouped path turns the decimal back into a string and parses it again in
            // addThousandSeparators.
            return useGrouping ? addThousandSeparators(yuanAmount.toString()) : yuanAmount.toString();
        } catch (Exception e) {
            LogUtils2.error("Utils", e.getMessage());
            return "";
        }
    }

    public static String addThousandSeparators(String amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 12333, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // A dot selects Double and anything else selects Long, so "1234.5" gives "1,234.50"
            // and "1234" gives "1,234.00". Null or non-numeric text throws inside the try and ends
            // as "".
            Number numberAmount = amount.contains(".")
                    ? (Number) Double.valueOf(amount)
                    : (Number) Long.valueOf(amount);

            return amountFormat.format(numberAmount);
        } catch (Exception e) {
            LogUtils2.debug("Utils", e.getMessage());
            return "";
        }
    }

    public static int getTruncateIndex(@NonNull String deviceId, @NonNull TextView textView, float width) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deviceId, textView, new Float(width)}, null, changeQuickRedirect, true, 12335, new Class[]{String.class, TextView.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Empty or null text gives -1, so callers can tell it apart from a real index.
        if (TextUtils.isEmpty(deviceId)) {
            return -1;
        }

        float totalWidth = 0f;
        // Character widths are added up until the total reaches the limit. Example: three
        // characters of 10px each with a width of 25 give totals 10, 20 and 30, so index 2 is
        // returned, the first character that makes the text reach the width.
        for (int i = 0; i < deviceId.length(); i++) {
            char ch = deviceId.charAt(i);
            float charWidth = measureCharWidth(textView, ch);
            totalWidth += charWidth;
            if (totalWidth >= width) {
                return i;
            }
        }
        // When the whole string fits, the last valid index is returned, not the length.
        return deviceId.length() - 1;
    }

    public static float measureCharWidth(@NonNull TextView textView, char ch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textView, new Character(ch)}, null, changeQuickRedirect, true, 12337, new Class[]{TextView.class, Character.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // The passed TextView's text is overwritten on each call and ends up holding the last
        // measured character. measure(0, 0) passes UNSPECIFIED specs, so the view takes its
        // natural width.
        textView.setText(String.valueOf(ch));
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }

    public static void refreshWalletButton(Context context, View button) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, button}, null, changeQuickRedirect, true, 12384, new Class[]{Context.class, View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Views that are not WalletButton instances are silently ignored.
        if (button == null || context == null || !(button instanceof WalletButton)) {
            return;
        }
        WalletButton walletButton = (WalletButton) button;
        walletButton.applyResponsiveLayout(context, true);
    }

    /**
     * The corner radius comes from getCornerRadiusLevel in dp and is converted to pixels for the
     * current display before G2CornerUtil applies it.
     */
    @Deprecated
    public static void applyG2Corner(Context context, View button) {
        if (button == null || context == null) {
            return;
        }
        int radiusDp = WalletUtils.getCornerRadiusLevel();
        G2CornerUtil.setViewG2Corner(button, DisplayUtils.dp2px(context, radiusDp));
    }

    public static int dpToPx(Context context, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 12378, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Zero and negative dp both give 0, so this never returns a negative size.
        if (dp <= 0) {
            return 0;
        }

        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static float getRatio(int width, int currentWidth) {
        // The result is clamped to 0..1: a non-positive full width or a current width at or past
        // it gives 1. For example, 540 of 1080 gives 0.5.
        if (width <= 0 || currentWidth >= width) {
            return 1f;
        }
        if (currentWidth <= 0) {
            return 0f;
        }
        return (float) currentWidth / (float) width;
    }

    /**
     * 格式化分为单位的金额
     *
     * @param amount          金额（分）
     * @param roundingMode    舍入模式
     * @param scale           保留小数位数
     * @param useGroupingSize 是否使用千分位
     * @return 字符串
     */
    public static String formatAmount(String amount, int scale, int roundingMode, boolean useGroupingSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amount, new Integer(scale), new Integer(roundingMode), new Byte(useGroupingSize ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12328, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // scale and roundingMode go straight to BigDecimal.divide, so roundingMode takes the
            // int constants of BigDecimal. Null or unparsable amounts, and invalid modes, are
            // caught below and give "".
            BigDecimal yuanAmount = new BigDecimal(amount).divide(new BigDecimal(100), scale, roundingMode);
            // toPlainString keeps the digits free of exponent notation before they are printed or
            // grouped.
            return useGroupingSize ? addThousandSeparators(yuanAmount.toPlainString()) : yuanAmount.toPlainString();
        } catch (Exception e) {
            LogUtils2.error("Utils", e.getMessage());
            return "";
        }
    }

    /**
     * 格式化分为单位的金额
     *
     * @param amount          金额
     * @param useGroupingSize 是否使用千分位
     * @return 字符串
     */
    public static String formatAmountFixed(String amount, boolean useGroupingSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amount, new Byte(useGroupingSize ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12327, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fixed at two decimals with rounding mode 4, which is half-up.
        return formatAmount(amount, 2, 4, useGroupingSize);
    }

    /**
     * 全部为数字且不是递增、递减或相同数字时返回 true
     */
    public static boolean isSequentialDigits(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 12374, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Empty or null input is not counted as a digit string.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char[] pwdChar = str.toCharArray();
        // isNum is set from the first character only. The loop checks the rest and clears it at
        // the first non-digit.
        boolean isNum = '0' <= pwdChar[0] && '9' >= pwdChar[0];
        boolean isAsc = true;
        boolean isDesc = true;
        boolean isSame = true;
        for (int i = 1; i < pwdChar.length; i++) {
            if ('0' <= pwdChar[i] && '9' >= pwdChar[i]) {
                // Ascending allows a wrap from 9 to 0, so "7890" still counts as ascending.
                if (pwdChar[i] != (pwdChar[i - 1] + 1) && !('9' == pwdChar[i - 1] && '0' == pwdChar[i])) {
                    isAsc = false;
                }

                // Descending allows the wrap from 0 to 9, so "2109" still counts as descending.
                if (pwdChar[i] != (pwdChar[i - 1] - 1) && !('9' == pwdChar[i] && '0' == pwdChar[i - 1])) {
                    isDesc = false;
                }

                if (pwdChar[i] != pwdChar[i - 1]) {
                    isSame = false;
                }
            } else {
                isNum = false;
                break;
            }
        }

        // Example traces: "1357" gives true; "1234", "9876" and "1111" give false; a single digit
        // gives false because all three flags stay true; "12a4" gives false.
        return isNum && !isAsc && !isDesc && !isSame;
    }

    public static String formatTimestamp(String dateTimeMillis, String formatStyle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateTimeMillis, formatStyle}, null, changeQuickRedirect, true, 12357, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty timestamp gives "" before any parsing.
        if (TextUtils.isEmpty(dateTimeMillis)) {
            return "";
        }

        String style = formatStyle;
        if (TextUtils.isEmpty(style)) {
            // Pattern used when the caller passes no style.
            style = "yyyy-MM-dd HH:mm";
        }

        try {
            long longTimestamp = Long.parseLong(dateTimeMillis);
            // Parse failures from Long.parseLong and bad patterns both land in the catch and give
            // "".
            SimpleDateFormat format = new SimpleDateFormat(style, Locale.CHINA);
            Date date = new Date(longTimestamp);
            return format.format(date);
        } catch (Exception e) {
            LogUtils2.debug("Utils", e.getMessage());
            return "";
        }
    }

    /**
     * 比较两个时间戳是否相同的日期部分 yyyyMMdd
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timestamp1), new Long(timestamp2)}, null, changeQuickRedirect, true, 12355, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A new formatter on each call compares local calendar dates in the device's default time
        // zone. Two timestamps an hour apart on either side of local midnight give false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date1 = new Date(timestamp1);
        Date date2 = new Date(timestamp2);
        String dateStr1 = sdf.format(date1);
        String dateStr2 = sdf.format(date2);
        return dateStr1.equals(dateStr2);
    }

    /**
     * 格式化 date 成 String， 格式 yyyyMMdd
     */
    public static String formatDateCompact(Date date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 12353, new Class[]{Date.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Built on each call, so the result follows the device default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(date);
    }

    /**
     * 格式化 date 成 String
     */
    public static String formatDate(Date date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 12354, new Class[]{Date.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 选取与屏幕比例接近的相机预览分辨率，找不到时使用默认分辨率
     */
    @SuppressLint({"SecDev_Quality_DR_46", "SecDev_Quality_DR_48"})
    public static Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters, screenResolution}, null, changeQuickRedirect, true, 12377, new Class[]{Camera.Parameters.class, Point.class}, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        // The default size is read before the try so every fallback can use it. Null parameters
        // throw here, outside the catch, to the caller.
        Camera.Size defaultSize = parameters.getPreviewSize();
        try {
            LogUtils2.debug("Utils", "camera default resolution " + defaultSize.width + "x" + defaultSize.height);
            List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
            // A null size list skips the search and uses the camera's current preview size.
            if (supportedSizes == null) {
                LogUtils2.warn("Utils", "Device returned no supported preview sizes; using default");
                return new Point(defaultSize.width, defaultSize.height);
            }
            // Sorting and removing work on a copy; the 640x480 fallback further down scans the
            // untouched original list.
            List<Camera.Size> sortedSizes = new ArrayList<>(supportedSizes);
            // 按像素面积从大到小排序
            Collections.sort(sortedSizes, new Comparator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Returns -1 when the first size has the larger area, which is what puts bigger
                // sizes first.
                public int compareByArea(Camera.Size first, Camera.Size second) {
                    int firstArea = first.height * first.width;
                    int secondArea = second.height * second.width;
                    if (secondArea < firstArea) {
                        return -1;
                    }
                    if (secondArea > firstArea) {
                        return 1;
                    }
                    return 0;
                }

                @Override
                public int compare(Object first, Object second) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 12413, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    // The raw Comparator receives Objects, so they are cast to Camera.Size before
                    // comparing.
                    return compareByArea((Camera.Size) first, (Camera.Size) second);
                }
            });
            // Screen aspect ratio is x divided by y.
            double screenAspectRatio = (double) screenResolution.x / screenResolution.y;
            Iterator<Camera.Size> iterator = sortedSizes.iterator();
            while (iterator.hasNext()) {
                Camera.Size size = iterator.next();
                int width = size.width;
                int height = size.height;
                // Sizes below 153600 pixels are dropped, whatever their aspect ratio.
                if (width * height < 153600) {
                    iterator.remove();
                    continue;
                }
                // The camera's height/width is compared with the screen's x/y, and differences
                // over 0.15 are dropped. For a 1080x2340 screen (0.4615), 1920x1080 gives 0.5625,
                // a difference of about 0.10, so it is kept.
                if (Math.abs((double) height / width - screenAspectRatio) > 0.15) {
                    iterator.remove();
                    continue;
                }
                // An exact match needs the camera's width and height to swap the screen's: a
                // 1080x1920 screen matches a 1920x1080 preview, which is returned at once.
                if (height == screenResolution.x && width == screenResolution.y) {
                    Point exactPoint = new Point(width, height);
                    LogUtils2.debug("Utils", "found preview resolution exactly matching screen resolutions: " + exactPoint);
                    return exactPoint;
                }
            }
            // With no exact match, the first remaining entry is the largest suitable size.
            if (!sortedSizes.isEmpty()) {
                Camera.Size largestSize = sortedSizes.get(0);
                Point largestPoint = new Point(largestSize.width, largestSize.height);
                LogUtils2.debug("Utils", "using largest suitable preview resolution: " + largestPoint);
                return largestPoint;
            }
            // With every size filtered out, a 640x480 entry from the full list is tried before
            // falling back to the default.
            if (sortedSizes.isEmpty()) {
                for (Camera.Size size : supportedSizes) {
                    if (size.width == 640 && size.height == 480) {
                        return new Point(size.width, size.height);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the search is logged, and the method then falls through to the
            // default size.
            LogUtils2.error("Utils", "e" + e);
        }
        Point defaultPoint = new Point(defaultSize.width, defaultSize.height);
        LogUtils2.info("Utils", "No suitable preview resolutions, using default: " + defaultPoint);
        return defaultPoint;
    }

    /**
     * 判断当前系统是否支持模糊效果
     */
    public static boolean isBlurSupported(Context mApplicationContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mApplicationContext}, null, changeQuickRedirect, true, 12385, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The context is only null-checked; the answer otherwise comes from RomUtils and
        // VBlurUtils.
        if (mApplicationContext == null) {
            return false;
        }
        boolean isOs15 = RomUtils.isFuntouchOs15();
        // Both the OS version check and system blur support must hold.
        if (isOs15 && VBlurUtils.isSystemSupportBlur()) {
            return true;
        }
        return false;
    }

    /**
     * 根据品牌入口曝光配置判断是否展示入口
     */
    public static boolean isBrandEntranceVisible(boolean secondOption) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(secondOption ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12398, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Stored config value, which defaults to 0 when nothing is stored.
        int exposureConfig = WalletStore.getInt("app_common_config_brand_entrance_exposure_key", 0, true);
        // Outside the wallet app variant the entrance always shows. Inside it, 0 shows for both
        // options, 1 shows only when secondOption is false, 2 only when it is true, and any other
        // value hides it.
        return !AppVariant.isWalletApp() || exposureConfig == 0 || secondOption && 2 == exposureConfig || !secondOption && 1 == exposureConfig;
    }

    public static void refreshDeviceId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12401, new Class[]{Context.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The helper is built on each call, even when an id is already stored.
        FingerprintAuthHelper helper = new FingerprintAuthHelper(context);
        // Work happens only when no device id is stored yet.
        if (TextUtils.isEmpty(WalletStore.getString("com.vivo.wallet.ikey.device_id", "", true))) {
            // generateDeviceId runs on the shared pool while the calling thread waits up to 3
            // seconds for it.
            FutureTask<String> task = new FutureTask<>(() -> generateDeviceId(helper));
            ThreadPool2.THREAD_POOL_EXECUTOR.execute(task);
            try {
                // On timeout get() throws but does not cancel the task, and whatever it later
                // returns is never stored.
                String deviceId = task.get(3L, TimeUnit.SECONDS);
                // An empty id is not stored, so the next call tries again.
                if (!TextUtils.isEmpty(deviceId)) {
                    WalletStore.putString("com.vivo.wallet.ikey.device_id", deviceId, true);
                } else {
                    LogUtils2.error("Utils", "refreshDeviceId empty deviceId");
                }
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                LogUtils2.error("Utils", "refreshDeviceId Exception: " + e.getMessage());
            }
        }
    }

    @Deprecated
    public static int getCornerRadiusLevel() {
        // Maps the system fillet level 0..3 to a radius of 4, 12, 17 or 24 dp.
        int fr = VThemeIconUtils.getSystemFilletLevel();
        switch (fr) {
            case 0:
                return 4;
            case 1:
                return 12;
            case 2:
                return 17;
            case 3:
                return 24;
        }
        // Any other level uses the same radius as level 1.
        return 12;
    }

    public static String formatBankCardLabel(String displayName, String cardNo, String cardType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{displayName, cardNo, cardType}, null, changeQuickRedirect, true, 12338, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // No display name gives an empty label, even when a card number is present.
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        // Without a card number, the label is just the name, with no type or digits.
        if (TextUtils.isEmpty(cardNo)) {
            return displayName;
        }

        // Example: "Bank A", card "6222001234567890" and type "5" give "Bank A" plus the debit
        // card string plus "(7890)".
        return displayName + getCardTypeLabel(cardType) + "(" + getLastFourDigits(cardNo) + ")";
    }

    public static String getLastFourDigits(String cardNo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cardNo}, null, changeQuickRedirect, true, 12340, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        // Numbers shorter than four characters are returned whole.
        if (cardNo.length() < 4) {
            return cardNo;
        }
        return cardNo.substring(cardNo.length() - 4, cardNo.length());
    }

    public static String getCardTypeName(String cardType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cardType}, null, changeQuickRedirect, true, 12339, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // "5" and "10" are the only card type codes known here; anything else maps to "".
        if ("5".equals(cardType)) {
            return "DEBIT_CARD";
        }
        if ("10".equals(cardType)) {
            return "CREDIT_CARD";
        }
        return "";
    }

    public static String getCardTypeLabel(String cardType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cardType}, null, changeQuickRedirect, true, 12341, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns a localized resource string for the same two codes. Unknown codes give "", so
        // formatBankCardLabel simply leaves out the type.
        if (!TextUtils.isEmpty(cardType)) {
            if ("5".equals(cardType)) {
                return AppUtils.getInstance().getApplicationContext().getResources().getString(StringIds.debitCard);
            }
            if ("10".equals(cardType)) {
                return AppUtils.getInstance().getApplicationContext().getResources().getString(StringIds.creditCard);
            }
        }
        return "";
    }

    public static String generateRandomDigits(int length) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(length)}, null, changeQuickRedirect, true, 12367, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // SecureRandom draws each digit 0..9 independently. Leading zeros are kept because the
        // result is a string, and a length of zero or less gives "".
        Random random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static int getNfcDoubleClickSetting() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12371, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // -1 stands for a missing setting, which keeps it apart from a stored 0.
        int result = -1;
        try {
            result = Settings.System.getInt(BaseLib.getContext().getContentResolver(),
                    "com_vivo_wallet_nfc_support_double_click");
        } catch (Settings.SettingNotFoundException e) {
            result = -1;
            LogUtils2.error("Utils", "getNfcSettingOpen err: " + e.getMessage());
        }
        return result;
    }

    public static boolean isNfcDoubleClickEnabled() {
        boolean result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12370, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            int enabledSetting = Settings.System.getInt(BaseLib.getContext().getContentResolver(),
                    "com_vivo_wallet_nfc_support_double_click");
            // Any nonzero stored value counts as enabled, and a missing setting counts as
            // disabled.
            result = enabledSetting != 0;
        } catch (Settings.SettingNotFoundException e) {
            LogUtils2.error("Utils", "getNfcSettingOpen err: " + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * enable is a boxed Boolean that is unboxed both for the write and for the event.
     */
    @SuppressLint("SecDev_Storage_06")
    public static void setNfcDoubleClickEnabled(Boolean enable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{enable}, null, changeQuickRedirect, true, 12369, new Class[]{Boolean.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            Settings.System.putInt(
                    BaseLib.getContext().getContentResolver(),
                    "com_vivo_wallet_nfc_support_double_click",
                    enable ? 1 : 0);
            // After a successful write, listeners receive the new value in a FlagCarrier.
            EventBus.getDefault().post(new FlagCarrier(enable));
        } catch (Exception e) {
            LogUtils2.error("Utils", "setNfcSettingOpen err: " + e.getMessage());
            // If the write fails, the event carries the negation of the requested value.
            EventBus.getDefault().post(new FlagCarrier(!enable));
        }
    }

    public static String getPayTypeDisplayName(PayType item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 12334, new Class[]{PayType.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (item == null) {
            return "";
        }

        // Pay type "2" shows the bank name followed by the balance, formatted from fen through
        // formatYuanWithGrouping into the localized balance pattern.
        if ("2".equals(item.getPayType())) {
            return item.getBankName() + String.format(AppUtils.getInstance().getApplicationContext().getResources().getString(StringIds.balanceFormat), WalletUtils.formatYuanWithGrouping(item.getBalance()));
        } else {
            // Other pay types prefer the display bank name and fall back to the plain bank name.
            String bankName = !TextUtils.isEmpty(item.getDisplayBankName())
                    ? item.getDisplayBankName()
                    : item.getBankName();
            return WalletUtils.formatBankCardLabel(bankName, item.getCardNo(), item.getCardType());

        }
    }

    public static Postcard buildPostcard(String uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 12375, new Class[]{String.class}, Postcard.class);
        if (proxy.isSupported) {
            return (Postcard) proxy.result;
        }
        // Same as the deep-link builder, but without the green channel.
        return buildDeepLinkPostcard(uri, false);
    }

    public static Postcard buildDeepLinkPostcard(String deepLinkUrl, boolean needGreenChannel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deepLinkUrl, new Byte(needGreenChannel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12376, new Class[]{String.class, Boolean.TYPE}, Postcard.class);
        if (proxy.isSupported) {
            return (Postcard) proxy.result;
        }
        // Null is returned for an empty URL, so callers must check before navigating.
        if (TextUtils.isEmpty(deepLinkUrl)) {
            LogUtils2.error("Utils", "getPostcardWithDeepLinkParams error: url is null or empty");
            return null;
        }
        Postcard postcard = null;
        try {
            Uri uri = Uri.parse(deepLinkUrl);
            // Bill URIs are rewritten by JumpUtils before routing.
            if (JumpUtils.isBillActivityUri(uri)) {
                uri = JumpUtils.redirectBookkeepUri(uri);
            }
            postcard = ARouter.getInstance().build(uri);
            if (needGreenChannel) {
                // greenChannel makes ARouter skip its interceptors for this navigation.
                postcard.greenChannel();
            }
            // Each query parameter becomes a string extra under its own key. For a repeated key,
            // getQueryParameter returns the first value.
            Set<String> keys = uri.getQueryParameterNames();
            if (keys == null || keys.isEmpty()) {
                return postcard;
            }
            for (String key : keys) {
                String value = uri.getQueryParameter(key);
                postcard.withString(key, value);
            }
            return postcard;
        } catch (Exception e) {
            LogUtils2.error("Utils", "getPostcardWithDeepLinkParams error:" + e);
            // An exception before build() returns null; after it, the postcard is returned with
            // whatever extras it already has.
            return postcard;
        }
    }

    /**
     * The footer entry opens the wallet home (jumpToHomeActivity), which the pay app variant has
     * not: it is hidden there, and wherever the page asks for it to be hidden.
     */
    public static boolean isFooterHidden(boolean hideRequested) {
        return hideRequested || AppVariant.isVivoPayApp();
    }

    public static void jumpToHomeActivity(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12359, new Class[]{Activity.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Finishing or destroyed activities are skipped, so nothing starts from a dead window.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // The pay app variant has no home screen, so the call only logs.
        if (AppVariant.isVivoPayApp()) {
            LogUtils2.info("Utils", "jumpHomeActivityWithAnim in vivopay");
            return;
        }
        boolean isEdition = AppVariant.isFengRongPackage();
        // The intent action depends on the package variant.
        String mIntentFilter = isEdition
                ? "com.fengrongkeji.loan.home"
                : "com.vivo.wallet.home";

        Intent intent = new Intent(mIntentFilter);
        // setPackage keeps the implicit intent inside this app.
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        // Called right after startActivity so the custom enter and exit animations apply to this
        // transition.
        activity.overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
    }

    public static void toHomeActivity(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12358, new Class[]{Context.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        if (AppVariant.isVivoPayApp()) {
            LogUtils2.info("Utils", "toHomeActivity in vivopay");
            return;
        }
        boolean isEdition = AppVariant.isFengRongPackage();
        String mIntentFilter = isEdition
                ? "com.fengrongkeji.loan.home"
                : "com.vivo.wallet.home";

        Intent intent = new Intent(mIntentFilter);
        // A non-Activity context has no task of its own, so Android requires NEW_TASK to start an
        // activity from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public static void toHomeActivityFirstTab() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12360, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (AppVariant.isVivoPayApp()) {
            LogUtils2.info("Utils", "toHomeActivityFirstTab in pay apk");
            return;
        }
        // Posts a CodeHolder event on the default EventBus and leaves the tab switch to its
        // subscribers.
        EventBus.getDefault().post(new CodeHolder());
    }

    private static String generateDeviceId(FingerprintAuthHelper helper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{helper}, null, changeQuickRedirect, true, 12411, new Class[]{FingerprintAuthHelper.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Devices without fingerprint support get "", which refreshDeviceId then leaves
            // unstored.
            if (helper.isFingerprintSupported()) {
                Random random = new Random();
                // Each attempt seeds getDeviceId3 with a fresh random long.
                long seed = random.nextLong();
                return helper.getDeviceId3(seed);
            }
            return "";
        } catch (Exception e) {
            LogUtils2.errorWithCause("Utils", "refreshDeviceId error:", e);
            return "";
        }
    }
}
