/*
 * Reports eSE support by reading two system properties through reflection on
 * SystemProperties.get(key, default); the second property is read only when the first is not true.
 * Boolean.parseBoolean treats anything but a case-insensitive "true", including the "false"
 * default for an unset property, as false. Reflection failures are logged and false is returned.
 */
package wallet.settings.util;

import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Method;

/*
 * @Description: 通过系统属性查询是否支持 eSE
 */

public class PropertyUtil {
    public static boolean isEseSupported() {
        try{
            Class<?>  SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getDeclaredMethod("get",String.class,String.class);
            boolean isSupportESE = Boolean.parseBoolean(
                    (String)method.invoke(null, "persist.vivo.support.ese", "false"));
            LogUtils2.debug("PropertyUtil", "checkESESystemProperties: isSupportESE " + isSupportESE);
            if(isSupportESE)
                return true;
            // get is static, so the class object passed as receiver is ignored, as with null
            // above.
            boolean isSupport = Boolean.parseBoolean(
                    (String)method.invoke(SystemProperties,"persist.vendor.vivo.support.ese", "false"));
            LogUtils2.debug("PropertyUtil", "checkESESystemProperties: isSupport " + isSupport);
            return isSupport;
        }catch (Exception e){
            LogUtils2.error("PropertyUtil", "error reflect to get system property " + e);
        }
        return false;
    }
}
