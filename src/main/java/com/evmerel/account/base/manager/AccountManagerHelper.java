/*
 * Gathers static helpers for the account SDK: lazily created shared managers chosen by the
 * overseas flag in AccountConfig, masking of emails and phone numbers, opening the account app,
 * file-based-encryption lock checks, and utilities for bitmaps, RSA encryption, per-account long
 * preferences, GZIP-aware text reading and cursor closing. Each manager getter fills its manager
 * class's static instance field, so the branch taken on the first call decides which
 * implementation all later calls receive. shouldBlockForFbe combines isFbeDevice with
 * isUserUnlocked. The preference helpers key their values by the current openid from
 * AccountInfoProxy.
 */
package com.evmerel.account.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Base64;

import com.evmerel.account.base.abspresenter.AbsOpenTokenPresenter;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.constant.AccountConstants;
import com.evmerel.account.base.data.AccountDataConfig;
import com.evmerel.account.base.manageroversea.OverseaAccountChangeManager;
import com.evmerel.account.base.manageroversea.OverseaAccountInfoManager;
import com.evmerel.account.base.manageroversea.VerifyPwdAidlManager;
import com.evmerel.account.base.passport.PassportChangePresenter;
import com.evmerel.account.base.presenter.OpenTokenPresenter;
import com.evmerel.account.base.presenteroversea.OverseaOpenTokenPresenter;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountConfig;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AccountManagerHelper {

    /**
     * Double-checked lazy creation of the one shared CustomVerifyAidlManager; its constructor also
     * registers the new object with AccountSessionManager, so that registration happens only once.
     */
    public static CustomVerifyAidlManager getCustomVerifyManager() {
        if (CustomVerifyAidlManager.instance == null) {
            synchronized (CustomVerifyAidlManager.class) {
                if (CustomVerifyAidlManager.instance == null) {
                    CustomVerifyAidlManager.instance = new CustomVerifyAidlManager();
                }
            }
        }
        return CustomVerifyAidlManager.instance;
    }

    /**
     * Both branches fill the same VerifyPasswordManager.instance field, so the first call fixes
     * the implementation: an overseas config creates a VerifyPwdAidlManager, otherwise a plain
     * VerifyPasswordManager, and later calls return that object even if the flag has since
     * changed.
     */
    public static VerifyPasswordManager getVerifyPwdManager() {
        AccountLog.debug("AidlManagerFactory", "getVerifyPwdAidlManager");
        if (AccountConfig.getInstance().oversea) {
            if (VerifyPasswordManager.instance == null) {
                synchronized (VerifyPwdAidlManager.class) {
                    if (VerifyPasswordManager.instance == null) {
                        VerifyPasswordManager.instance = new VerifyPwdAidlManager();
                    }
                }
            }
            return VerifyPasswordManager.instance;
        } else {
            if (VerifyPasswordManager.instance == null) {
                synchronized (VerifyPasswordManager.class) {
                    if (VerifyPasswordManager.instance == null) {
                        VerifyPasswordManager.instance = new VerifyPasswordManager();
                    }
                }
            }
            return VerifyPasswordManager.instance;
        }
    }

    /**
     * Same pattern as getVerifyPwdManager: AccountInfoAidlManager.instance holds either an
     * OverseaAccountInfoManager or an AccountInfoAidlManager, whichever the first call created.
     */
    public static AccountInfoAidlManager getAccountInfoManager() {
        AccountLog.debug("AidlManagerFactory", "getAccountInfoAidlManager");
        if (AccountConfig.getInstance().oversea) {
            if (AccountInfoAidlManager.instance == null) {
                synchronized (OverseaAccountInfoManager.class) {
                    if (AccountInfoAidlManager.instance == null) {
                        AccountInfoAidlManager.instance = new OverseaAccountInfoManager();
                    }
                }
            }
            return AccountInfoAidlManager.instance;
        } else {
            if (AccountInfoAidlManager.instance == null) {
                synchronized (AccountInfoAidlManager.class) {
                    if (AccountInfoAidlManager.instance == null) {
                        AccountInfoAidlManager.instance = new AccountInfoAidlManager();
                    }
                }
            }
            return AccountInfoAidlManager.instance;
        }
    }

    public static String maskEmail(String x) {
        if (TextUtils.isEmpty(x) || !x.contains("@")) {
            return x;
        }

        try {
            String[] split = x.split("@");
            int count = split[0].length();
            //超过3位进行打码
            if (count > 3) {
                int head = Math.min(count - 3, 4);
                // If nothing follows the @, split drops the empty trailing part and split[1]
                // throws; the catch then lets the original input fall through unchanged.
                return split[0].substring(0, head) + "**" + split[0].substring(split[0].length() - 1) + "@" + split[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x;
    }

    /**
     * Hides half the length rounded down, but at most four characters, as a centred run of
     * asterisks. For 13812345678 the length is 11, length2 is 4 and spare is (11-4)/2 = 3, giving
     * 138****5678; for abc, length2 and spare are both 1, giving a*c. Strings containing @ are
     * treated as emails and returned as is.
     */
    public static String maskPhone(String x) {
        if (TextUtils.isEmpty(x) || x.contains("@")) {
            return x;
        }
        try {
            int length = x.length();
            int length2 = length / 2 > 4 ? 4 : length / 2;
            if (length >= length2 + 1) {
                int spare = (length - length2) / 2;
                StringBuilder sb = new StringBuilder();
                sb.append(x.substring(0, spare));
                for (int i = 0; i < length2; i++) {
                    sb.append("*");
                }
                sb.append(x.substring(spare + length2));
                x = sb.toString();
            } else {
                x = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x;
    }

    /**
     * Opens the account app for the given activity and returns true once a launch or login has
     * been requested; it returns false for a null activity or when starting the activity throws.
     */
    public static boolean toVivoAccount2(Activity activity) {
        if (activity == null) {
            AccountLog.info("ToVivoAccountPresenter", "toVivoAccount(), activity is null !!!");
            return false;
        }
        AccountLog.info("ToVivoAccountPresenter", "toVivoAccount activity Name : " + activity.getClass().getName());
        // If any account-change listeners are registered, the session service is bound before the
        // account app is opened.
        int size = AccountChangeAidlManager.getInstance().listeners.size();
        if (size > 0) {
            AccountLog.debug("ToVivoAccountPresenter", "account change listener size > 0");
            AccountSessionManager.getInstance().bindService2();
        }

        // When the account app supports the launcher action, it is started explicitly in its own
        // package, with extras naming the caller's package, activity class and instance string;
        // startActivityAndCancelBreakIfNeed performs the start.
        if (AccountUtils.isAccountAppSupportLauncher()) {
            try {
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", activity.getPackageName());
                intent.putExtra("fromDetail", activity.getClass().getName());
                intent.putExtra("fromcontext", activity.toString());
                AccountUtils.startActivityAndCancelBreakIfNeed(activity, intent);
                return true;
            } catch (Exception e) {
                AccountLog.debug("ToVivoAccountPresenter", "", e);
            }
        } else {
            // Without launcher support, a signed-out user is sent into the login flow instead of
            // the main screen, and the method reports success right away.
            if (!AccountInfoProxy.getInstance().isLogin()) {
                AccountInfoProxy.getInstance().infoInterface.login(activity.getPackageName(), null, null, activity);
                return true;
            }

            try {
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN");
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                AccountLog.debug("ToVivoAccountPresenter", "", e);
            }
        }
        return false;
    }

    /**
     * A device counts as file-based encrypted only when the ro.crypto.type system property reads
     * file; a missing property falls back to unknown and yields false.
     */
    public static boolean isFbeDevice() {
        String fbeValue = AccountConfig.getSystemProperty("ro.crypto.type", "unknown");
        boolean isFbe = "file".equals(fbeValue);
        AccountLog.debug("AccountFBEUtils", "isFBE=" + isFbe + ",prop=" + fbeValue);
        return isFbe;
    }

    /**
     * A null context or an unavailable UserManager is treated as unlocked, so false comes back
     * only when the system itself reports the user as locked.
     */
    public static boolean isUserUnlocked(Context context) {
        AccountLog.debug("AccountFBEUtils", "isFbeUserUnLocked()");
        if (context == null) {
            return true;
        }
        UserManager um = context.getSystemService(UserManager.class);
        //判断unlock状态
        if (um != null) {
            boolean isUserUnLock = um.isUserUnlocked();
            AccountLog.debug("AccountFBEUtils", "isUserUnlock=" + isUserUnLock);
            return isUserUnLock;
        }
        return true;
    }

    /**
     * Blocks only when all three conditions hold: the caller's package is in
     * AccountConstants.allowedPackages, the device uses file-based encryption, and the user is
     * still locked; a null context never blocks.
     */
    public static boolean shouldBlockForFbe(Context context) {
        if (context == null) {
            return false;
        }
        String pkg = context.getPackageName();
        if (!AccountConstants.allowedPackages.contains(pkg)) {
            return false;
        }
        if (!isFbeDevice()) {
            return false;
        }
        return !isUserUnlocked(context);
    }

    /**
     * On the first device branch, overseas configs share a lazily created
     * OverseaAccountChangeManager in AccountChangeAidlManager.instance, and the domestic case
     * returns AccountChangeAidlManager.getInstance(). All other devices get the Passport presenter
     * when it is enabled, or else a new DefaultAccountChangeManager on every call.
     */
    public static AccountChangeInterface getAccountChangeManager() {
        AccountLog.debug("AidlManagerFactory", "getAccountChangeAidlManager");
        if (AccountUtils.isVivoPhone()) {
            if (AccountConfig.getInstance().oversea) {
                if (AccountChangeAidlManager.instance == null) {
                    synchronized (OverseaAccountChangeManager.class) {
                        if (AccountChangeAidlManager.instance == null) {
                            AccountChangeAidlManager.instance = new OverseaAccountChangeManager();
                        }
                    }
                }
                return AccountChangeAidlManager.instance;
            } else {
                AccountChangeAidlManager manager;
                manager = AccountChangeAidlManager.getInstance();
                return manager;
            }
        } else {//普通机型
            /** 接入Passport 登录状态变更监听*/
            if (AccountDataConfig.getInstance().isPassportEnabled()) {
                // Throwable is caught so that errors as well as exceptions from
                // PassportChangePresenter.getInstance fall back to the default manager.
                try {
                    return  PassportChangePresenter.getInstance();
                } catch (Throwable throwable) {
                    AccountLog.debug("AidlManagerFactory", "", throwable );
                }
            }
            return new DefaultAccountChangeManager();
        }
    }

    /**
     * Builds a new presenter on every call, chosen by the overseas flag at that moment, unlike the
     * cached managers above.
     */
    public static AbsOpenTokenPresenter getOpenTokenPresenter() {
        if (AccountConfig.getInstance().oversea) {
            AccountLog.debug("PresenterFactory", "AbsSysAppOpenTokenPresenter oversea");
            return new OverseaOpenTokenPresenter();
        } else {
            AccountLog.debug("PresenterFactory", "AbsSysAppOpenTokenPresenter not oversea...");
            return new OpenTokenPresenter();
        }
    }

    /**
     * 解析文件描述符中的图片
     */
    public static Bitmap readBitmap(ParcelFileDescriptor pfd) {
        // Copies the whole descriptor into memory in 1 KB reads and then decodes it. The result is
        // null for a null descriptor, a read error, or bytes BitmapFactory cannot decode. The
        // descriptor is closed in the finally block, so the caller must not use it afterwards.
        AccountLog.debug("AvatarContentResolverImpl", "getBitmap");
        if (null == pfd) {
            return null;
        }
        FileInputStream fs = null;
        ByteArrayOutputStream outStream = null;
        Bitmap bitmap = null;
        try {
            fs = new FileInputStream(pfd.getFileDescriptor());

            // 将fs以byte[] 类型输出
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while (-1 != (len = fs.read(buffer))) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            AccountLog.debug("AvatarContentResolverImpl", "getBitmap", e);
        } finally {
            // Each close has its own try block, so one failing close does not skip the others.
            try {
                if (pfd != null) {
                    pfd.close();
                }
            } catch (IOException e) {
                AccountLog.debug("AvatarContentResolverImpl", "pfd.close()", e);
            }
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                AccountLog.debug("AvatarContentResolverImpl", "outStream.close", e);
            }
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                AccountLog.debug("AvatarContentResolverImpl", "fs.close()", e);
            }
        }
        return bitmap;
    }

    /**
     * Encrypts the platform-default bytes of data with an embedded X.509-encoded RSA public key
     * using PKCS#1 padding and returns the ciphertext as unwrapped Base64. On any caught crypto or
     * IO failure, encryptedData stays zero-length and an empty Base64 string comes back. Null data
     * raises a NullPointerException, which none of the catch clauses handle.
     */
    public static String encryptByPublicKey(String data) {
        byte[] encryptedData = new byte[0];
        try {
            byte[] dataByte = data.getBytes();
            byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVixUYt/+rDuy6Sa9d9Z+ESzwuui/duq+6KGE+XLBa8T5GJFX/LxTCLXhDqh0067yv+t+OESZshVQktbKXz6UfvJsP1Cbobiyy5iykZEnMyyUIVHYnojJFN1qiJM7ZewhJ/xwSgPrqLgMQOhd0W3rZY6wcu8Npy6XbhU842oEYhwIDAQAB", Base64.DEFAULT);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int inputLen = dataByte.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > 117) {
                    cache = cipher.doFinal(dataByte, offSet, 117);
                } else {
                    cache = cipher.doFinal(dataByte, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // offSet is recomputed from the block count i rather than added to, which yields
                // the same 0, 117, 234 sequence.
                offSet = i * 117;
            }
            encryptedData = out.toByteArray();
            out.close();
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException
                | InvalidKeySpecException e) {
            AccountLog.error("RSAUtil", "encryptByPublicKey  encrypt: " + e);
        } catch (IOException e) {
            AccountLog.error("RSAUtil", "encryptByPublicKey io: " + e);
        }
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * Reports of the SDK go to the account app as commands, so they need its command service.
     */
    public static boolean isReportEnabled() {
        return AccountUtils.isAccountAppCommandAIDL();
    }

    public static boolean isReportAvailable(Context context) {
        return context != null;
    }

    //长整型
    public static void putLongPref(String key, long value) {
        try {
            // The key is suffixed with the current openid, so each signed-in account keeps its own
            // value in accountSdk_shared_info; a null openid appends the literal text null. apply
            // writes asynchronously, and every exception is swallowed.
            String openID = AccountInfoProxy.getInstance().getOpenid();
            Context context = AccountBaseLib.getContext();
            SharedPreferences preferences = context.getSharedPreferences("accountSdk_shared_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key + openID, value);
            editor.apply();
        } catch (Exception e) {
            //nothing
        }
    }

    public static long getLongPref(final String key) {
        long value = 0L;
        try {
            // Reads the openid-suffixed key written by putLongPref and returns 0 when the key is
            // absent or any step throws.
            String openID = AccountInfoProxy.getInstance().getOpenid();
            Context context = AccountBaseLib.getContext();
            SharedPreferences preferences = context.getSharedPreferences("accountSdk_shared_info", Context.MODE_PRIVATE);
            value = preferences.getLong(key + openID, 0);
        } catch (Exception e) {
            //nothing
        }
        return value;
    }


    /**
     * Decodes the stream as GZIP when its first two bytes form the GZIP magic number, and
     * otherwise reads it as plain UTF-8 text. The whole content is returned, or null if anything
     * throws.
     */
    public static String readGzipString(InputStream input) {
        String str = null;
        try {
            BufferedInputStream bufIn = new BufferedInputStream(input);
            // mark(2) followed by reset lets the header be inspected without consuming it, so the
            // decoder still sees the full stream. An empty stream reads -1, takes the plain path
            // and returns an empty string.
            bufIn.mark(2);
            byte[] header = new byte[2];
            int result = bufIn.read(header);
            bufIn.reset();
            // header[1] is masked to an unsigned value before it is OR-ed into the low byte.
            int headerData = (header[0] << 8 | header[1] & 0xFF);
            // 8075 即 0x1f8b, GZIP文件头
            InputStream in = (result != -1 && headerData == 8075) ? new GZIPInputStream(bufIn) : bufIn;
            InputStreamReader reader = new InputStreamReader(in, "utf-8");
            char[] buf = new char[100];
            StringBuffer sb = new StringBuffer();
            int n = 0;
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            str = sb.toString();
            bufIn.close();
            reader.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Closes a possibly null cursor, logging instead of throwing if close fails.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            AccountLog.debug("AvatarContentResolverImpl", "cursor.close()", e);
        }
    }
}
