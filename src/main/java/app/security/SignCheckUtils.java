/*
 * Checks whether an installed package is signed with an expected certificate. It hashes the
 * package's first signature with MD5 and compares the lowercase hex text to a given value,
 * ignoring case. checkSignMD5 calls getAppSignMD5, which reads the package's signatures from
 * PackageManager and passes the bytes to encryptMD5 to build the hex string. Each method returns
 * the patch proxy's result instead when that result reports isSupported.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用间签名校验
 */
public class SignCheckUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通过md5检查签名信息
     * @param context 上下文
     * @param packageName 被校检的包名
     * @param officialMD5 签名信息
     * @return true 为签名一致或官方签名为空，false为其他应用签名或无法获取应用签名
     */
    public static boolean checkSignMD5(Context context,String packageName,String officialMD5) {
        PatchProxyResult  ppr = PatchProxy.proxy(new Object[]{context,packageName,officialMD5}, (Object)null, changeQuickRedirect, true, 5130, new Class[]{Context.class,String.class,String.class}, Boolean.TYPE);
        if (ppr.isSupported) {
            return((Boolean)ppr.result).booleanValue();
        } else {
            String currentAppSignMD5 = getAppSignMD5(context,packageName);
            LogUtils2.d("SignCheckUtils","currentAppSignMD5:"+ currentAppSignMD5 +",officialMD5:" + officialMD5);
            // A null officialMD5 passes without reading the package. Otherwise a package whose
            // hash can't be read (null) fails, and a value such as "AB12..." matches "ab12..."
            // because the comparison is equalsIgnoreCase.
            return officialMD5 == null || (currentAppSignMD5 != null && currentAppSignMD5.equalsIgnoreCase(officialMD5));
        }
    }


    /**
     * 进行MD5加密
     * @param bs 需要被加密的字节数组
     * @return 返回MD5加密后的字符串
     */
    private static String encryptMD5(byte[] bs){
        PatchProxyResult  ppr = PatchProxy.proxy(new Object[]{bs}, (Object)null, changeQuickRedirect, true, 5132, new Class[]{byte[].class}, String.class);
        if (ppr.isSupported) {
            return (String)ppr.result;
        } else {
            // If the MD5 algorithm is unavailable, the exception is logged and the still-empty
            // buffer's text is returned.
            StringBuffer hexStr = new StringBuffer();
            try {
                //1-获取MessageDigest实例
                MessageDigest digest= MessageDigest.getInstance("MD5");
                digest.reset();
                //2-通过MessageDigest实例的update方法处理数据，更新摘要
                digest.update(bs);
                //3-计算摘要。一旦摘要被计算，Hash函数就会重置
                byte[] result= digest.digest();
                //4-将摘要转换为字符串形式
                for(int i = 0; i<result.length; i++) {
                    // Masking with 0xFF turns the signed byte into 0..255 before formatting, e.g.
                    // byte -1 becomes 255 and prints "ff" rather than "ffffffff".
                    String hex = Integer.toHexString(0xFF & result[i]);
                    // Single-digit values get a leading "0", e.g. 0x0A gives "0a", so every byte
                    // takes two characters and a 16-byte MD5 digest gives 32.
                    if (hex.length() == 1) {
                        hexStr.append("0");
                        hexStr.append(hex);
                    }else{
                        hexStr.append(hex);
                    }
                }
            } catch(NoSuchAlgorithmException e) {
                LogUtils2.e("SignCheckUtils", "encryptMD5 error:" + e.getMessage());
            }
            return hexStr.toString();
        }
    }

    /**
     * 获取包名对应应用签名的MD5值
     * @param context 上下文
     * @param pkgName 包名
     * @return MD5值
     */
    private static String getAppSignMD5(Context context,String pkgName){
        PatchProxyResult  ppr = PatchProxy.proxy(new Object[]{context,pkgName}, (Object)null, changeQuickRedirect, true, 5131, new Class[]{Context.class,String.class}, String.class);
        if (ppr.isSupported) {
            return (String)ppr.result;

        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName,PackageManager.GET_SIGNATURES);
                // Only the first signature is hashed. Any exception, such as a missing package or
                // an empty signatures array, is logged and the method returns null.
                Signature sign = packageInfo.signatures[0];
                return encryptMD5(sign.toByteArray());
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils2.e("SignCheckUtils", "getAppSignMD5 error:" + e.getMessage());
            } catch (Exception e) {
                LogUtils2.e("SignCheckUtils", "getAppSignMD5 error:" + e.getMessage());
            }
            return null;
        }
    }
}
