package app.util3;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.vmix.bean.VmixPageInfo;

import org.json.JSONObject;

/**
 * 页面信息解析类，支持 URL 与 JSON 两种格式。
 */
public class PageInfoParser {
    public static VmixPageInfo parse(String path) {
        // With "wUrl" as the key, the last fallback lookup repeats the first, so only wUrl and
        // w2Url take effect.
        return parseWithKey(path, "wUrl");
    }

    public static VmixPageInfo parseWithKey(String path, String key) {
        // Null or empty input returns null before any parsing.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            if (isHttpUrl(path)) {
                return parseUrlQuery(path, key);
            } else {
                // JSON解析
                return parseJson(path);
            }
        } catch (Exception e) {
            WeexLog.error("VmixInfoParseHelper", "Parse " + path, e);
        }
        return null;
    }

    private static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://");
    }

    /**
     * Every key is optional, because optString returns "" for a missing key and the emptiness
     * checks skip it. For {"url":"a.js","mode":"1","minVer":"12"} the result has url "a.js", KK
     * mode on and minimum version 12. Malformed JSON prints the error and returns null.
     */
    private static VmixPageInfo parseJson(String json) {
        VmixPageInfo info = new VmixPageInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String mode = jsonObject.optString("mode");
            if (!TextUtils.isEmpty(mode) && "1".equalsIgnoreCase(mode)) {
                info.setKKMode(true);
            }
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                info.setUrl(url);
            }
            String name = jsonObject.optString("name");
            if (!TextUtils.isEmpty(name)) {
                info.setName(name);
            }
            String jsonInitData = jsonObject.optString("jsonInitData");
            if (!TextUtils.isEmpty(jsonInitData)) {
                info.setJsonInitData(jsonInitData);
            }
            String deviceType = jsonObject.optString("deviceType");
            if (!TextUtils.isEmpty(deviceType)) {
                info.setDeviceType(deviceType);
            }
            String maxFontScaleRatio = jsonObject.optString("maxFontScaleRatio");
            if (!TextUtils.isEmpty(maxFontScaleRatio)) {
                try {
                    // An unparseable ratio is dropped silently, while a bad minVer below is
                    // printed; either way parsing continues.
                    info.setMaxFontScale(Float.parseFloat(maxFontScaleRatio));
                } catch (Exception ex) {

                }
            }
            String minVer = jsonObject.optString("minVer");
            if (!TextUtils.isEmpty(minVer)) {
                try {
                    info.setMinVersion(Integer.parseInt(minVer));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    private static VmixPageInfo parseUrlQuery(String path, String key) {
        VmixPageInfo info = new VmixPageInfo();
        Uri uri = Uri.parse(path);
        // The whole incoming URL is kept as the H5 URL, whatever inner address is found.
        info.setH5Url(path);
        // Inner address lookup order: wUrl first, then w2Url, which also turns KK mode on, then
        // the caller's key if it is non-empty.
        String url = uri.getQueryParameter("wUrl");
        if (TextUtils.isEmpty(url)) {
            url = uri.getQueryParameter("w2Url");
            if (!TextUtils.isEmpty(url)) {
                info.setKKMode(true);
            } else if (!TextUtils.isEmpty(key)) {
                url = uri.getQueryParameter(key);
            }
        }
        // Set even when null or empty; in that case the option lookups below are skipped, and only
        // the H5 URL and URL are filled.
        info.setUrl(url);
        if (!TextUtils.isEmpty(url)) {
            Uri innerUri = Uri.parse(url);
            String name = innerUri.getQueryParameter("name");
            // Each option is read from the inner URL first and falls back to the outer query. For
            // an outer "...?wUrl=https%3A%2F%2Fh%2Fa.js%3Fname%3Dhome&minVer=3", name is "home"
            // from the inner URL and minimum version is 3 from the outer one, because
            // getQueryParameter decodes the wUrl value before it is parsed.
            name = TextUtils.isEmpty(name) ? uri.getQueryParameter("name") : name;
            info.setName(name);
            {
                String jsonInitData = innerUri.getQueryParameter("jsonInitData");
                jsonInitData = TextUtils.isEmpty(jsonInitData) ? uri.getQueryParameter("jsonInitData") : jsonInitData;
                info.setJsonInitData(jsonInitData);
            }
            {
                String deviceType = innerUri.getQueryParameter("deviceType");
                deviceType = TextUtils.isEmpty(deviceType) ? uri.getQueryParameter("deviceType") : deviceType;
                info.setDeviceType(deviceType);
            }
            {
                String maxFontScaleRatio = innerUri.getQueryParameter("maxFontScaleRatio");
                maxFontScaleRatio = TextUtils.isEmpty(maxFontScaleRatio) ? uri.getQueryParameter("maxFontScaleRatio") : maxFontScaleRatio;
                if (!TextUtils.isEmpty(maxFontScaleRatio)) {
                    try {
                        info.setMaxFontScale(Float.parseFloat(maxFontScaleRatio));
                    } catch (Exception ex) {

                    }
                }
            }
            {
                String minVer = innerUri.getQueryParameter("minVer");
                minVer = TextUtils.isEmpty(minVer) ? uri.getQueryParameter("minVer") : minVer;
                if (!TextUtils.isEmpty(minVer)) {
                    try {
                        info.setMinVersion(Integer.parseInt(minVer));
                    } catch (Exception ex) {

                    }
                }
            }
        }
        return info;
    }
}
