/*
 * Fills a parameter map with device, app, locale and network fields for server requests. The
 * caller's map is filled in place and returned, and the fixed keys overwrite any existing entries
 * with the same name. A null map is replaced by a new one. Values are read from the shared
 * configuration and device helpers at call time, so the timestamp differs on every call.
 */
package app.network;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

import app.renrenia.RenreNiaConfiguration;

import com.vivo.httpdns.k.AppInfo;
import app.util2.DeviceMemory;
import app.util2.DeviceName;
import app.util2.LocaleInfo;
import app.util2.NetworkUtils2;

import app.raldador.constants.RaldaDorConstants;

/**
 * 网络请求参数构建器
 * <p>
 * 功能：构建网络请求所需的通用参数，包括设备信息、应用信息等。
 * </p>
 */
public class RequestParamsBuilder {

    /**
     * 构建通用请求参数
     *
     * @param params 基础参数Map，若为null则创建新Map
     * @return 包含通用参数的Map
     */
    public static HashMap<String, String> buildCommonParams(HashMap<String, String> params) {
        if (params == null)
            params = new HashMap<>();

        // Any getter here that returns null stores a null value; buildFormBody later drops such
        // entries if this map becomes a form body.
        Application application = RenreNiaConfiguration.getInstance().application;
        String channel = RenreNiaConfiguration.getInstance().channelId;
        // channel feeds the androidVerion key when non-empty, otherwise the SDK level number, such
        // as 33, is sent. versionName feeds appPkgName when non-empty, otherwise the package name
        // is sent.
        String versionName = RenreNiaConfiguration.getInstance().versionTag;
        //设备型号
        params.put("model", DeviceName.getInstance().getName());
        //Android版本，未配置时取系统SDK版本
        params.put("androidVerion", TextUtils.isEmpty(channel) ? String.valueOf(Build.VERSION.SDK_INT) : channel);
        //versionCode
        params.put("appVersion", String.valueOf(AppInfo.getVersionCode(application)));
        //应用包名
        params.put("appPkgName", TextUtils.isEmpty(versionName) ? AppInfo.getPackageName(application) : versionName);
        //SDK版本
        params.put("sdkVersion", String.valueOf(RaldaDorConstants.REQUEST_CODE));
        //时间戳
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        //地区码
        params.put("stateCode", LocaleInfo.getInstance().getCustomizedRegion());
        //国家码
        params.put("countryCode", LocaleInfo.getInstance().getCountryCode());
        //系统语言
        params.put("languageCode", LocaleInfo.getInstance().getLocaleString());
        //cyCode
        try {
            // Wrapped so that a missing supplier, or one that throws, only leaves cyCode out of
            // the map instead of failing the whole build; idfi below is handled the same way.
            params.put("cyCode", RenreNiaConfiguration.getInstance().tagSupplier.getTag());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        //网络类型
        params.put("nt", String.valueOf(NetworkUtils2.getNetworkType(application)));
        //MEM
        params.put("mem", String.valueOf(DeviceMemory.getInstance().getTotalMemoryGb()));
        try {
            params.put("idfi", RenreNiaConfiguration.getInstance().versionSupplier.getVersion());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        //返回参数
        return params;
    }


}
