/*
 * Keeps one BindCardExtraInfo per bind card source in a process-wide singleton, so the entry that
 * starts a bind card flow can leave parameters that later steps look up by the same source number.
 * parseBindCardIntent reads the source and the parameters from an Intent and stores them through
 * putBindCardExtraInfo; getBindCardExtraInfo, shouldNotifyH5 and getBusiScene read them back. An
 * Intent without a usable source stores a fixed default under source 404. Each public method
 * except getInstance first lets PatchProxy handle the call and skips its body when isSupported is
 * true.
 */
package com.vivo.wallet.resources.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;

/**
 * @Description : 记录各个入口绑卡额外透传参数 - 针对H5
 */
public class BindCardExtraInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by bind card source; each source holds at most one info, and a later put replaces it.
     */
    private SparseArray<BindCardExtraInfo> bindCardInfos = new SparseArray<>();
    private Gson gson = new Gson();
    /**
     * Set by parseBindCardIntent: the intent's has_bind_bank_card string for source 1, empty for
     * any other nonzero source, and left as it was when the source is 0.
     */
    private String hasBindBankCard;

    private BindCardExtraInfoManager() {
    }

    /**
     * The instance is built when this holder class is first initialized, that is on the first
     * getInstance call, and JVM class initialization runs that only once.
     */
    public static class BindCardExtraInfoManagerHolder {
        private static final BindCardExtraInfoManager instance = new BindCardExtraInfoManager();

        static BindCardExtraInfoManager getInstance() {
            return instance;
        }
    }

    public static BindCardExtraInfoManager getInstance() {
        return BindCardExtraInfoManagerHolder.getInstance();
    }

    public void putBindCardExtraInfo(int bindCardSource, BindCardExtraInfo info) {
        if (PatchProxy.proxy(new Object[]{new Integer(bindCardSource), info}, this, changeQuickRedirect, false, 11768, new Class[]{Integer.TYPE, BindCardExtraInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A negative source is only logged. A null info removes the source's entry, so passing
        // null is how an entry is cleared.
        if (bindCardSource < 0) {
            LogUtils2.info("BindCardExtraInfoManager", "bindCardSource is " + bindCardSource + " or info is null");
        } else if (info == null) {
            this.bindCardInfos.remove(bindCardSource);
        } else {
            LogUtils2.info("BindCardExtraInfoManager", "addBindCardExtraInfo add bindCardSource:" + bindCardSource + " BindCardExtraInfo:" + info);
            this.bindCardInfos.put(bindCardSource, info);
            LogUtils2.info("BindCardExtraInfoManager", "start check bindCardSource:" + bindCardSource + " info");
            info.printDataCheckInfo();
        }
    }

    public BindCardExtraInfo getBindCardExtraInfo(int bindCardSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bindCardSource)}, this, changeQuickRedirect, false, 11769, new Class[]{Integer.TYPE}, BindCardExtraInfo.class);
        if (result.isSupported) {
            return (BindCardExtraInfo) result.result;
        }
        return this.bindCardInfos.get(bindCardSource);
    }

    public boolean shouldNotifyH5(int bindCardSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bindCardSource)}, this, changeQuickRedirect, false, 11770, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BindCardExtraInfo info = this.bindCardInfos.get(bindCardSource);
        // Defaults to true: H5 is notified unless a stored info exists whose notifyH5 is something
        // other than "1".
        if (info == null || "1".equals(info.getNotifyH5())) {
            return true;
        }
        return false;
    }

    public String getBusiScene(int bindCardSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bindCardSource)}, this, changeQuickRedirect, false, 11771, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BindCardExtraInfo info = this.bindCardInfos.get(bindCardSource);
        // Empty string, not null, when the source has no entry.
        return info != null ? info.getBusiScene() : "";
    }

    public void parseBindCardIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11772, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            LogUtils2.warn("BindCardExtraInfoManager", "intent is null");
            return;
        }
        // The source may arrive as a string or an int extra. The string wins when it is non-empty,
        // and a string that fails to parse leaves source at 0, which falls through to the default
        // entry.
        String sourceStr = intent.getStringExtra("BindCardSourceKey");
        boolean readBindState = true;
        int source = 0;
        if (TextUtils.isEmpty(sourceStr)) {
            source = intent.getIntExtra("BindCardSourceKey", 0);
        }else {
            try {
                source = Integer.parseInt(sourceStr);
            } catch (Exception e) {
                LogUtils2.warn("BindCardExtraInfoManager", "mBindCardSource parseInt error:" + e);
            }
        }
        if (source != 0) {
            String extraJson = intent.getStringExtra("BindCardExtraKey");
            // JSON parameters take precedence. Otherwise the serializable extra is used, and when
            // it is absent the resulting null removes any earlier entry for this source.
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    BindCardExtraInfo bindCardExtraInfo = this.gson.fromJson(extraJson, BindCardExtraInfo.class);
                    putBindCardExtraInfo(source, bindCardExtraInfo);
                } catch (Exception e2) {
                    LogUtils2.error("BindCardExtraInfoManager", "parseBindCardIntent e:", e2);
                }
            } else {
                putBindCardExtraInfo(source, (BindCardExtraInfo) intent.getSerializableExtra("com.vivo.wallet.ikey.BANK_CARD_EXTRA_PARAMS_OBJECT"));
            }
            if (source != 1) {
                readBindState = false;
            }
            // Only source 1 copies has_bind_bank_card; other nonzero sources reset it to empty.
            this.hasBindBankCard = readBindState ? intent.getStringExtra("has_bind_bank_card") : "";
            return;
        }
        // Without a source, the default info is filed under 404, not under 0.
        putBindCardExtraInfo(404, createDefaultBindCardExtraInfo());
    }

    /**
     * Builds a new info with the same fixed values on each call: busiScene "1001", subScene "1",
     * busiType "5", an empty pdtType, and fixed merchant and app ids.
     */
    public static BindCardExtraInfo createDefaultBindCardExtraInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11773, new Class[0], BindCardExtraInfo.class);
        if (result.isSupported) {
            return (BindCardExtraInfo) result.result;
        }
        BindCardExtraInfo defaultBindCardExtraInfo = new BindCardExtraInfo();
        defaultBindCardExtraInfo.setBusiScene(String.valueOf(1001));
        defaultBindCardExtraInfo.setSubScene("1");
        defaultBindCardExtraInfo.setBusiType("5");
        defaultBindCardExtraInfo.setPdtType("");
        defaultBindCardExtraInfo.setMerchantNo("MERCHANT_NO_PLACEHOLDER");
        defaultBindCardExtraInfo.setAppId("APP_ID_PLACEHOLDER");
        return defaultBindCardExtraInfo;
    }
}
