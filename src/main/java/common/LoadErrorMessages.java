package common;

/**
 * The message shown when a web page fails to load, by the reason code the web screens give.
 */
public class LoadErrorMessages {

    public static String get(String reason) {
        if ("0".equals(reason)) {
            return "页面加载超时，请稍后重试";
        }
        if ("4".equals(reason)) {
            return "网络不可用，请检查网络设置";
        }
        // Any other reason, null included, gets the general failure message.
        return "页面加载失败，请稍后重试";
    }
}
