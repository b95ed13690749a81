/*
 * Maps int pay error codes to their texts. Each code is a public static final int field annotated
 * with ErrorDeclare. getDeclare scans the class's public fields by reflection and returns the text
 * on the field equal to the code, or defaultMessage when none matches or reflection fails.
 * createException wraps a code and that text into a CommonException. Both methods run on the one
 * lazily built instance from getInstance and keep no state of their own.
 */
package com.vivo.wallet.pay;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.AppUtils;

import java.lang.reflect.Field;

public final class PayErrorCodes {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are compile-time constants, so reading one from another class is inlined and does not
     * initialize PayErrorCodes. The 32 values are pairwise distinct, so a code matches at most one
     * field.
     */
    @ErrorDeclare(declare = "金额为空")
    public static final int PAY_AMOUNT_NULL = -1005;

    @ErrorDeclare(declare = "APPID不能为空")
    public static final int PAY_APPID_NULL = -1003;

    @ErrorDeclare(declare = "该银行卡余额不足，请更换其它方式完成支付")
    public static final int PAY_BALANCE_NOT_ENOUGH = 1002;

    @ErrorDeclare(declare = "商户号为空")
    public static final int PAY_MCHID_NULL = -1004;

    @ErrorDeclare(declare = "外部订单号为空")
    public static final int PAY_OUTTRADENO_NULL = -1006;

    @ErrorDeclare(declare = "交易参数为空")
    public static final int PAY_PARAMS_NULL = -1002;

    @ErrorDeclare(declare = "支付密码错误，请重试")
    public static final int PAY_PASSWORD_ERROR = 1001;

    @ErrorDeclare(declare = "输入密码已错误5次")
    public static final int PAY_PASSWORD_ERROR_TOOMORE = -1010;

    @ErrorDeclare(declare = "签名为空")
    public static final int PAY_SIGN_NULL = -1007;

    @ErrorDeclare(declare = "VIVO PAY支付失败")
    public static final int PLUGIN_FAIL_VIVO_PAY = -1014;

    @ErrorDeclare(declare = "vivo Pay需设置指纹后才可继续支付")
    public static final int PLUGIN_NOT_SUPPORT_FINGERPRINT = -1015;

    @ErrorDeclare(declare = "不支持VIVO PAY")
    public static final int PLUGIN_NOT_SUPPORT_VIVO_PAY = -1013;

    @ErrorDeclare(declare = "用户未进行交易")
    public static final int PLUGIN_NOT_TRANS = -1008;

    @ErrorDeclare(declare = "第三方应用调用成功")
    public static final int PLUGIN_SUCCESS = 6000;

    @ErrorDeclare(declare = "“银联可信服务安全组件”被删除，无法支付，请重新绑卡或安装组件")
    public static final int PLUGIN_TSM_APK_NOT_INSTALL = -1016;

    /**
     * PLUGIN_UNKNOWN is 1000 and PREPAY_UNKNOWN below is -1000. They are separate codes with
     * separate texts.
     */
    @ErrorDeclare(declare = "交易结果未知")
    public static final int PLUGIN_UNKNOWN = 1000;

    @ErrorDeclare(declare = "用户放弃支付")
    public static final int PLUGIN_USER_GIVEUP = -1011;

    @ErrorDeclare(declare = "用户未登录")
    public static final int PLUGIN_USER_LOGOUT = -1009;

    @ErrorDeclare(declare = "vivo Pay添加银行卡被中断，需重新支付")
    public static final int PLUGIN_VIVOPAY_BIND_CARD_CANCEL = -1017;

    @ErrorDeclare(declare = "VIVO PAY未绑卡，跳转到绑卡页面")
    public static final int PLUGIN_VIVO_PAY_NO_CARDS = -1012;

    @ErrorDeclare(declare = "下单结果未知")
    public static final int PREPAY_UNKNOWN = -1000;

    @ErrorDeclare(declare = "支付成功")
    public static final int NFC_WECHAT_PAY_SUCCESS = 0;

    @ErrorDeclare(declare = "支付失败")
    public static final int NFC_WECHAT_PAY_FAILED = -1;

    @ErrorDeclare(declare = "支付取消")
    public static final int NFC_WECHAT_PAY_CANCEL = -2;

    @ErrorDeclare(declare = "支付结果未知")
    public static final int NFC_PAY_UNKNOWN = -3;

    @ErrorDeclare(declare = "NFC支付参数错误")
    public static final int NFC_PAY_PARAMS_ERROR = 40002;

    @ErrorDeclare(declare = "未知错误")
    public static final int UNKNOWN_ERROR = -9999;

    @ErrorDeclare(declare = "取消指纹")
    public static final int FIGERPRINT_CANCEL = 5;

    @ErrorDeclare(declare = "指纹次数错误过多")
    public static final int FIGERPRINT_USE_TIMES_ERROR = 7;

    @ErrorDeclare(declare = "指纹次数错误累计过多，已经停用")
    public static final int FIGERPRINT_STOP = 9;

    @ErrorDeclare(declare = "指纹未知错误")
    public static final int FIGERPRINT_UNKNOWN_ERROR = 100;

    @ErrorDeclare(declare = "网络出错")
    public static final int NETWORK_ERROR = -1001;

    private static volatile PayErrorCodes instance;
    /**
     * Loaded once during class initialization from application resources through AppUtils. If that
     * lookup throws, the class fails to initialize and getInstance cannot be reached.
     */
    public static final String defaultMessage = AppUtils.getInstance().getApplicationContext().getResources().getString(ResourceIds.defaultErrorMessage);

    private PayErrorCodes() {
    }

    public static PayErrorCodes getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6227, new Class[0], PayErrorCodes.class);
        if (proxy.isSupported) {
            return (PayErrorCodes) proxy.result;
        }
        // Every call takes the class lock, even once the instance exists. The null check inside
        // the lock ensures at most one PayErrorCodes is built.
        synchronized (PayErrorCodes.class) {
            if (instance == null) {
                instance = new PayErrorCodes();
            }
        }
        return instance;
    }

    public CommonException createException(int code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 6228, new Class[]{Integer.TYPE}, CommonException.class);
        if (proxy.isSupported) {
            return (CommonException) proxy.result;
        }
        // Example: createException(1001) yields a CommonException with code 1001 and the text
        // declared on PAY_PASSWORD_ERROR.
        return new CommonException(code, getDeclare(code));
    }

    public String getDeclare(int code) {
        ErrorDeclare errorDeclare;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 6230, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getFields returns only public fields. changeQuickRedirect and defaultMessage are
        // returned but fail the int type check, and the private instance field is never returned.
        Field[] fields = PayErrorCodes.class.getFields();
        try {
            int length = fields.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    errorDeclare = null;
                    break;
                }
                Field field = fields[index];
                // getInt ignores its object argument for static fields. Because no two int fields
                // share a value, the order getFields returns cannot change which field matches.
                if (field.getType() == Integer.TYPE && code == field.getInt(this)) {
                    errorDeclare = field.getAnnotation(ErrorDeclare.class);
                    break;
                }
                index++;
            }
            // A matching int field without ErrorDeclare leaves errorDeclare null and falls back to
            // defaultMessage. A code such as 42, which matches no field, gets the same result.
            if (errorDeclare != null) {
                return errorDeclare.declare();
            }
            return defaultMessage;
        } catch (Exception e) {
            // Reflection errors are logged under the tag ExceptionManager and become
            // defaultMessage instead of propagating to the caller.
            LogUtils2.e("ExceptionManager", "getDeclare error " + e.getMessage());
            return defaultMessage;
        }
    }
}
