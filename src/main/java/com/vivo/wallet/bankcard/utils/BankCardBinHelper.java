/*
 * Loads a per-channel table of card BIN records and answers lookups by card number. initCardBin
 * stores the download URL and a "cardBin_" plus channel file name, then starts prepareCardBinSync
 * on a background thread. That method parses the cached file in the app's external Downloads
 * directory if it exists. Otherwise it downloads the file through a ".temp" copy and makes one
 * more pass to parse it. queryCardBinInfo and getCardType2 look up "prefix:length" keys in the
 * parsed map, and before the first parse they find nothing.
 */
package com.vivo.wallet.bankcard.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import http.HttpManager;

import thread2.ThreadUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class BankCardBinHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays set for the whole of a prepareCardBinSync run, so a call arriving meanwhile returns at
     * once instead of downloading or parsing a second time.
     */
    private volatile boolean syncing = false;
    /**
     * Keys have the form "prefix:length". The map starts empty and parseCardBinFile replaces it as
     * a whole rather than editing it in place.
     */
    private HashMap<String, CardBinInfo> cardBinMap = new HashMap<>();
    /**
     * Set only by initCardBin, as "cardBin_" plus the channel name, so each channel keeps its own
     * cache file.
     */
    private String cacheFileName;
    /**
     * downloadCardBinFile returns without a request while this is null or empty.
     */
    private String downloadUrl;
    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialisation
     * creates the single instance once without explicit locking.
     */
    public static class InstanceHolder {
        private final static BankCardBinHelper instance = new BankCardBinHelper();

        static BankCardBinHelper getInstance() {
            return instance;
        }
    }
    /**
     * Gson fills these fields from the JSON keys in the SerializedName annotations, including the
     * spelling cardNumberLenth, so renaming the Java fields leaves the file format unchanged.
     */
    public static class CardBinInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("bankCode")
        private String mBankCode; //银行代码

        @SerializedName("cardBin")
        private String mCardBin; // 卡bin

        @SerializedName("cardNumberLenth")
        private int mCardNumberLenth; // 卡号长度

        /**
         * isCreditCard treats type 2 as a credit card.
         */
        @SerializedName("cardType")
        private int mCardType; // 卡类型

        public String getBankCode() {
            return mBankCode;
        }

        public String getCardBin() {
            return mCardBin;
        }

        public int getCardNumberLenth() {
            return mCardNumberLenth;
        }

        public int getCardType() {
            return mCardType;
        }

        public void setBankCode(String bankCode) {
            mBankCode = bankCode;
        }

        public void setCardBin(String cardBin) {
            mCardBin = cardBin;
        }

        public void setCardNumberLenth(int cardNumberLenth) {
            mCardNumberLenth = cardNumberLenth;
        }

        public void setCardType(int cardType) {
            mCardType = cardType;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 783,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "CardBinInfo{" +
                    "mBankCode='" + mBankCode + '\'' +
                    ", mCardBin='" + mCardBin + '\'' +
                    ", mCardNumberLenth=" + mCardNumberLenth +
                    ", mCardType=" + mCardType +
                    '}';
        }
    }

    private void prepareCardBinSync(boolean isNeedDownload) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedDownload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 774, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (syncing) {
            return;
        }

        syncing = true;
        try {
            // getExternalFilesDir returns null when shared storage is unavailable. In that case
            // nothing is loaded, and the finally block still clears the flag.
            File file1 = BaseLib.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (file1 == null) {
                return;
            }
            String cacheFilePath = file1.getAbsolutePath() + File.separator + cacheFileName;
            File file = new File(cacheFilePath);
            // An existing cache file is parsed without any download, so the table only changes
            // when the file has been removed.
            if (!file.exists()) {
                if (isNeedDownload) {
                    downloadCardBinFile(file);
                    // allow the second pass to parse the downloaded file
                    syncing = false;
                    // Passing false allows only one extra pass. If the download produced no file,
                    // that pass finds it still missing and stops without another request.
                    prepareCardBinSync(false);
                }
            } else {
                parseCardBinFile(cacheFilePath);
            }
        } catch (Exception e) {
            LogUtils2.exception("BankCardBinHelper", "prepareCardBinSync error : ", e);
        } finally {
            syncing = false;
        }
    }

    private void downloadCardBinFile(File cacheFile) {
        if (PatchProxy.proxy(new Object[]{cacheFile}, this, changeQuickRedirect, false, 775, new Class[]{File.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // The body goes to a ".temp" sibling and is renamed only after the whole copy. A download
        // that fails partway therefore leaves no partial file under the cache name.
        File tmpCache = new File(cacheFile.getAbsolutePath() + ".temp");
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            Response response = HttpManager.get().setUrl(downloadUrl).prepare().execute();
            if (response == null || !response.isSuccessful()) {
                return;
            }
            ResponseBody responseBody = response.body();
            // A length of 0 stops here, but an unknown length, reported as -1, still goes on to
            // the copy.
            if (responseBody == null || responseBody.contentLength() == 0) {
                return;
            }

            byte[] fileContent = new byte[2048];
            inputStream = responseBody.byteStream();
            fileOutputStream = new FileOutputStream(tmpCache);
            // Copies in 2048-byte chunks; a 5000-byte body is written as 2048, 2048 and 904 bytes.
            for (int length = 0; (length = inputStream.read(fileContent)) != -1; ) {
                fileOutputStream.write(fileContent, 0, length);
            }
            fileOutputStream.flush();

            tmpCache.renameTo(cacheFile);
            LogUtils2.info("BankCardBinHelper", "json file download success");
        } catch (IOException e) {
            LogUtils2.error("BankCardBinHelper", "json file download fail");
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                LogUtils2.debug("BankCardBinHelper", e.getMessage());
            }
        }
    }

    private void parseCardBinFile(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 776, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            Type type = new TypeToken<HashMap<String, CardBinInfo>>() {
            }.getType();
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            // Expected JSON is an object keyed by "bin:length" strings, matching findCardBin. Gson
            // returns null for an empty file, in which case the current map is kept.
            HashMap<String, CardBinInfo> parsed = gson.fromJson(br, type);
            if (parsed == null) {
                return;
            }
            // The new map is fully built before it replaces the old one, and a parse exception
            // leaves the previous map in place.
            cardBinMap = parsed;
            LogUtils2.info("BankCardBinHelper", "parseCardBin success: mCardBinMap size=" + cardBinMap.keySet().size());
        } catch (Exception e) {
            LogUtils2.error("BankCardBinHelper", "parseCardBin error:" + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtils2.debug("BankCardBinHelper", e.getMessage());
                }
            }
        }
    }

    private CardBinInfo findCardBin(String bin6, int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bin6, new Integer(length)}, this, changeQuickRedirect,
                false, 780, new Class[]{String.class, int.class}, CardBinInfo.class);
        if (result.isSupported) {
            return (CardBinInfo) result.result;
        }
        // For prefix "123456" and a 16-digit card the key is "123456:16"; the same prefix with
        // another card length does not match.
        String cardKey = bin6 + ":" + length;
        return cardBinMap.get(cardKey);
    }

    public static BankCardBinHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Private, so InstanceHolder holds the only instance.
     */
    private BankCardBinHelper() {
    }

    public void initCardBin(String channelName, String downloadUrl) {
        if (PatchProxy.proxy(new Object[]{channelName, downloadUrl}, this, changeQuickRedirect, false, 773,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // With an empty channel or URL the call returns before storing anything, and this call
        // loads nothing.
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        this.downloadUrl = downloadUrl;
        this.cacheFileName = "cardBin_" + channelName;
        // The sync does file and network work off the calling thread. Each call starts one, and it
        // returns at once if another is still running.
        ThreadUtils.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 782, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                prepareCardBinSync(true);
            }
        });
    }

    @SuppressLint("SecDev_Quality_DR_17")
    public CardBinInfo queryCardBinInfo(String cardNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNumber}, this, changeQuickRedirect, false, 781,
                new Class[]{String.class}, CardBinInfo.class);
        if (result.isSupported) {
            return (CardBinInfo) result.result;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            return null;
        }

        int length = cardNumber.length();
        // Numbers under 14 characters return null. From 14 characters on, every prefix up to 10
        // exists, so the substrings below cannot throw.
        if (cardNumber.length() < 14) {
            return null;
        }

        CardBinInfo binInfo;
        binInfo = findCardBin(cardNumber.substring(0, 6), length);
        if (binInfo != null) {
            return binInfo;
        }
        // After the 6-character prefix, prefixes of 2 to 5 and then 7 to 10 characters are tried
        // in ascending order, so among these the shortest match wins. A 16-digit number tries
        // "xx:16" through "xxxxxxxxxx:16".
        for (int len = 2; len <= 10; len++) {
            if (len == 6) {
                continue;
            }
            binInfo = findCardBin(cardNumber.substring(0, len), length);
            if (binInfo != null) {
                return binInfo;
            }
        }
        return null;
    }

    @SuppressLint("SecDev_Quality_DR_17")
    public int getCardType2(String cardNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNumber}, this, changeQuickRedirect, false, 779,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            return 0;
        }

        int length = cardNumber.length();
        if (length < 14) {
            return 0;
        }
        CardBinInfo binInfo;
        // This is the same search as queryCardBinInfo. The 0 returned for empty, short or
        // unmatched input cannot be told apart from a record whose type is 0.
        binInfo = findCardBin(cardNumber.substring(0, 6), length);
        if (binInfo != null) {
            return binInfo.getCardType();
        }
        for (int len = 2; len <= 10; len++) {
            if (len == 6) {
                continue;
            }
            binInfo = findCardBin(cardNumber.substring(0, len), length);
            if (binInfo != null) {
                return binInfo.getCardType();
            }
        }
        return 0;
    }

    public boolean isCreditCard(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 777,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false for null, short or unmatched numbers, since getCardType2 gives 0 for them.
        return getCardType2(str) == 2;
    }
}
