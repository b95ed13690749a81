/*
 * Checks whether the default SMS app is a system app and posts a pass or fail item to a handler.
 * It can also try to force the platform messaging package as the default through a hidden API. run
 * calls doScan, which stores computeResult into result, and reportResult then reads it via
 * getResult.
 */
package app.safecheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ReflectUtils;

import java.lang.reflect.Method;

import app.payment.result.PaymentResultBuilder;

/**
 * ClassName: MmsDefaultAppScanner
 * Description: 默认短信应用扫描类
 */
public class MmsDefaultAppScanner extends BaseScanner {

    private static final String TAG = "MmsDefaultAppScanner";

    public MmsDefaultAppScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private boolean isDefaultSmsAppSystem() {
        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        // getDefaultSmsPackage returns null when no default is set, and that case falls through to
        // the safe branch.
        if (defaultSmsPackage != null) {
            return isSystemApp(defaultSmsPackage);
        }
        // 没有默认短信应用时按安全处理
        return true;
    }

    /**
     * 用于判断传入包名的应用是否为系统应用
     *
     * @param pkgName 包名
     * @return true 系统应用；false 第三方应用
     */
    private boolean isSystemApp(String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        // Starts false, so a package that cannot be looked up counts as third-party, which leads
        // to result 0 and rank 2.
        boolean result = false;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_PERMISSIONS);
            int flags = applicationInfo.flags;
            // Both preinstalled system apps and updated system apps count as system.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "isSystemApp " + e);
        }
        return result;
    }

    /**
     * 通过反射将默认短信应用设为系统短信
     */
    public static void setSafeMessageEnabled2(Context context) {
        LogUtils2.d(TAG, "setSafeMessageEnabled()");
        try {
            // Loads a hidden internal telephony class and invokes its static
            // setDefaultApplication(String, Context) with a null receiver. Any failure, such as a
            // missing class or method or denied access, is only logged.
            Class clz = ReflectUtils.loadClass("com.android.internal.telephony.SmsApplication");
            String pkgName = "com.android.mms";
            Method m = ReflectUtils.getMethod(clz, "setDefaultApplication", String.class, Context.class);
            ReflectUtils.invokeMethod(null, m, pkgName, context);
        } catch (Exception e) {
            LogUtils2.e(TAG, "setSafeMessageEnabled() error:" + e);
        }
    }

    public boolean doScan() {
        try {
            // If the check throws, result keeps its previous value, which is 0 on a fresh
            // instance.
            result = computeResult();
        } catch (Exception e) {
            LogUtils2.d(TAG, "sleep interrupted when doing MmsDefaultAppScanner scan" + e);
        }
        return true;
    }

    public int computeResult() {
        return isDefaultSmsAppSystem() ? 6 : 0;
    }

    public int getResult() {
        return result;
    }

    public void reportResult() {
        Message msg = handler.obtainMessage();
        int code = getResult();
        // Result 0 maps to rank 2 and result 6 maps to rank 0. Detail ID 21 also serves as the
        // message what.
        int rank = code == 0 ? 2 : 0;
        PaymentResult paymentResult = new PaymentResultBuilder().setSort(3)
                .setDetailID(21)
                .setResult(code)
                .setRank(rank)
                .build();
        msg.what = 21;
        msg.obj = paymentResult;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        doScan();
        LogUtils2.d(TAG, "MmsDefaultAppScanner:" + Thread.currentThread().getName());
        reportResult();
    }
}
