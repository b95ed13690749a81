/*
 * Turns a numeric result code and a string verify code into a user-facing Chinese message, or ""
 * when nothing matches. The numeric codes 2003 and 1003 are checked first and win whatever the
 * string holds. Otherwise an empty or null string yields "", and any other string is looked up in
 * a fixed table of Z-codes.
 */
package app.common;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class ErrorMessageMapper {
    /**
     * Consulted by PatchProxy on each call; when the proxy reports the call as supported, its
     * result is returned instead of the mapping below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getErrorMessage(int code, String verifyCodeNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), verifyCodeNum}, null, changeQuickRedirect, true, 13714, new Class[]{Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The numeric checks run before the string is looked at, so getErrorMessage(2003, "Z1000")
        // returns the device-time message, not the Z1000 one.
        if (2003 == code) {
            return "设备时间错误，请调整为当前日期和时间";
        }
        if (1003 == code) {
            return "验证中断，请重试";
        }
        // TextUtils.isEmpty is true for null as well as "", so this guard also keeps null out of
        // the string switch below, where it would throw a NullPointerException.
        if (TextUtils.isEmpty(verifyCodeNum)) {
            return "";
        }
        // Z1004 falls back to this message
        String message = "手机安卓系统版本过低，请升级后重试";
        // Only two cases leave the switch by break: Z1004 keeps the default message and Z1005
        // replaces it with the timeout text. Every other listed case returns directly, and unknown
        // codes such as "Z9999" fall to default and return "".
        switch (verifyCodeNum) {
            case "Z5115_2":
            case "Z5115_3":
            case "Z5115_4":
                return "系统加载失败，请清理APP数据或者卸载重装后重试";
            case "Z1000":
                return "系统异常，请更换设备或退出重试";
            case "Z1001":
                return "初始化失败，请确保网络连接正常后重试";
            case "Z1003":
                return "系统异常，请更换设备或退出重试";
            case "Z1004":
                break;
            case "Z1005":
                message = "刷脸超时，请退出重试";
                break;
            case "Z1006":
                return "多次刷脸超时，请退出重试";
            case "Z1011":
            case "Z1012":
                return "网络异常，请确保网络连接正常后重试";
            case "Z1013":
                return "活体检测不通过，请确保本人进行验证";
            case "Z1018":
                return "未检测到前置摄像头，请更换设备或退出重试";
            case "Z1019":
                return "未开启摄像头权限，请打开授权后重试";
            case "Z1020":
                return "打开摄像头失败，请更换设备或退出重试";
            case "Z1023":
                return "系统异常，请退出app后重试";
            case "Z1024":
                return "正在认证中，请勿重复操作";
            case "Z1025":
            case "Z1026":
            case "Z1027":
                return "网络异常，请确保网络连接正常后重试";
            case "Z1028":
                return "人脸识别验证次数已达上限，请明日再试";
            case "Z1029":
                // Z1029 returns the same text that Z1004 reaches through the default message, but
                // returns it directly.
                return "手机安卓系统版本过低，请升级后重试";
            case "Z1030":
                return "未开启麦克风权限，请打开授权后重试";
            case "Z1031":
                return "未开启存储权限，请打开授权后重试";
            case "Z1032":
                return "未开启麦克风权限，请打开授权后重试";
            case "Z1033":
                return "未开启存储权限，请打开授权后重试";
            case "Z1034":
                return "手机可用存储空间过小，请清理手机内存后重试";
            case "Z1035":
            case "Z1036":
            case "Z1037":
                return "初始化失败，请确保网络连接正常后重试";
            case "Z1039":
                return "系统异常，请退出APP后重试";
            case "Z1040":
                return "网络异常，请确保网络连接正常，或切换移动网络后重试";
            case "Z1043":
                return "系统加载失败，请清理APP数据或者卸载重装后重试";
            case "Z1044":
                return "认证过程中请保持折叠屏折叠或展开状态不变";
            case "Z1045":
                return "网络异常，请确保网络连接正常，或切换移动网络后重试";
            case "Z1047":
            case "Z1048":
                return "系统加载失败，请清理APP数据或者卸载重装后重试";
            case "Z3001":
                return "NFC重试次数超限，请明日再来";
            case "Z3002":
                return "请打开系统NFC功能后重试";
            case "Z3003":
                return "当前设备不支持NFC，请更换设备后重试";
            case "Z3004":
            case "Z3005":
                return "系统加载失败，请清理APP数据或者卸载重装后重试";
            case "Z5112":
            case "Z5113":
            case "Z5114":
            case "Z5116":
                return "系统异常，请更换设备或退出重试";
            case "Z6001":
                return "OCR识别次数超限，请明日再来";
            case "Z6002":
                return "OCR图片上传网络超时，请确保网络正常后重试";
            case "Z6003":
                return "系统异常，请更换设备或退出重试";
            case "Z6004":
                return "人脸照片处理失败，请退出重试";
            case "Z7001":
                return "初始化失败，请确保网络连接正常后重试";
            // Matching uses String equality, so a code differing only in letter case also lands
            // here and yields "".
            default:
                return "";
        }
        return message;
    }
}
