/*
 * Singleton that decides whether a LoanStayDialog may be shown for a vendor and scene, shows it,
 * and counts the shows per day in SharedPreferences. showDialogWithCallback calls isShowDialog,
 * which needs both the vendor-wide limit (isTotalShow) and the scene limit (isSceneShow) to pass.
 * Each limit sums the stored daily counts over its configured number of days and compares the sum
 * with mostTime. Counts are stored under keys of the form date + "&" + vendor + "_" + scene, built
 * from getDateBefore and getSceneKey. isSceneShow also stores the matched config in
 * mCurrentPopUpConfig, and getTitle, getJumpUrl, getDesc and getIcon read it afterwards.
 */
package com.vivo.wallet.resources.loanstay;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 捞金挽留弹窗的帮助类
 */
public class LoanStayHelper {
    /**
     * Volatile so that the unlocked null check in getInstance sees an instance that was fully
     * built under the lock.
     */
    private static volatile LoanStayHelper instance;
    /**
     * Passed to the PatchProxy.proxy call at the start of most methods; when that call reports
     * isSupported, its result is returned and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Editor that saveOpenTime writes the counters through; when it is null, shows are not
     * recorded.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Source of the per-day counts; when it is null every count reads as 0, so each limit compares
     * 0 with mostTime.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Per-scene limits keyed by getSceneKey(vendor, scene); a key with no entry makes isSceneShow
     * return false.
     */
    private HashMap<String, LoanStayResponse.LoanStayData.StayDetailBean> mPopUpConfig = new HashMap<>();
    /**
     * Vendor-wide limits keyed by getSceneKey(vendor, null), which is vendor + "_scene"; a key
     * with no entry makes isTotalShow return false.
     */
    private HashMap<String, LoanStayResponse.LoanStayData.StayDetailBean> mPopupConstraintList = new HashMap<>();
    /**
     * A zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Config matched by the latest isSceneShow call and read by the four getters; each isSceneShow
     * call first resets it to null.
     */
    private LoanStayResponse.LoanStayData.StayDetailBean mCurrentPopUpConfig;

    private LoanStayHelper() {

    }

    /**
     * 获取单例对象
     */
    public static LoanStayHelper getInstance() {
        //判断是否存在Patch
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11531, new Class[0], LoanStayHelper.class);
        if (proxyResult.isSupported) {
            return (LoanStayHelper) proxyResult.result;
        }
        if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two threads that both saw null on the fast
        // path from creating two instances.
        synchronized (lock) {
            if (instance == null) {
                instance = new LoanStayHelper();
            }
        }
        return instance;
    }

    /**
     * Returns 0 for empty input, for the literal text "null", and for anything Integer.parseInt
     * rejects, such as "12a" or a number beyond int range, so callers never get an exception.
     */
    public int parseInt(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 11535, new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        try {
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                return Integer.parseInt(value);
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Maps a numeric string to a group code through parseInt and getTypeName; for example "24"
     * becomes 24 and then "2", while "abc" becomes 0 and then "".
     */
    public String getTypeFromString(String typeString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{typeString}, this, changeQuickRedirect, false, 11534, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getTypeName(parseInt(typeString));
    }

    /**
     * Codes 10 to 12 give "1" and codes 23 to 25 give "2"; every other value gives an empty
     * string, including the 0 that parseInt returns for bad input.
     */
    public String getTypeName(int type) {
        switch (type) {
            case 10:
                return "1";
            case 11:
                return "1";
            case 12:
                return "1";
            case 23:
                return "2";
            case 24:
                return "2";
            case 25:
                return "2";
            default:
                return "";
        }
    }

    /**
     * 获取date天前的时间
     *
     * @param date
     * @return
     */
    private String getDateBefore(int date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 11544, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Subtracts whole days from the current time, so 0 is today and 1 is yesterday; this
        // WalletUtils date string is the date part of every stored key.
        Calendar daysAgo = Calendar.getInstance();
        daysAgo.add(Calendar.DATE, -date);
        return WalletUtils.formatDateCompact(daysAgo.getTime());
    }

    /**
     * 获取某个场景下某天前的展示次数
     *
     * @param sceneKey 查询的场景key
     * @param date     查询的天数
     */
    private int getShowTimeForDateFromScene(String sceneKey, int date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sceneKey, date}, this, changeQuickRedirect, false, 11543, new Class[]{String.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // With no preferences or no key there is nothing to sum, so the count is 0 and any
        // positive mostTime lets the dialog through.
        if (mSharedPreferences == null || TextUtils.isEmpty(sceneKey)) {
            return 0;
        }
        int result = 0;
        // Sums today plus the previous date-1 days; for example date 3 adds the counts for today,
        // yesterday and two days ago, and a date of 0 or less adds nothing and returns 0.
        for (int i = 0; i < date; i++) {
            // key格式为 "日期&场景key"
            String key = getDateBefore(i) + "&" + sceneKey;
            int showTimeForDate = mSharedPreferences.getInt(key, 0);
            result = result + showTimeForDate;
        }
        return result;
    }

    /**
     * 获取某个商户下某天前的展示次数
     *
     * @param vendername 当前商户名
     * @param date     查询的天数
     */
    private int getTotalShowTimeForDateFromScene(String vendername, int date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendername, date}, this, changeQuickRedirect, false, 11545, new Class[]{String.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (mSharedPreferences == null) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < date; i++) {
            String date1 = getDateBefore(i);
            // Uses the same window as getShowTimeForDateFromScene, but the scene part of the key
            // is the "scene" fallback, so it reads the vendor-wide counter that saveOpenTime
            // increments on every show.
            String key = date1 + "&" + getSceneKey(vendername, null);
            int showTimeForDate = mSharedPreferences.getInt(key, 0);
            result = result + showTimeForDate;
        }
        return result;
    }

    /**
     * @return 是否展示挽留弹窗 true 展示 false 不展示
     */
    private boolean isShowDialog(String scene, String vendorName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scene, vendorName}, this, changeQuickRedirect, false, 11538, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(scene)) {
            LogUtils2.info("LoanStayHelper", "isShow: scene is null");
            return false;
        }
        if (TextUtils.isEmpty(vendorName)) {
            LogUtils2.info("LoanStayHelper", "isShow: vendorName is null");
            return false;
        }
        // The vendor check runs first and && short-circuits, so when it fails isSceneShow is not
        // called and mCurrentPopUpConfig keeps the value left by the previous call.
        boolean result = isTotalShow(vendorName) && isSceneShow(vendorName, scene);
        LogUtils2.info("LoanStayHelper", "isShow: isShowDialog=" + result);
        return result;
    }

    /**
     * @return 场景是否展示挽留弹窗 true 展示 false 不展示
     */
    private boolean isSceneShow(String vendorName, String sceneKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendorName, sceneKey}, this, changeQuickRedirect, false, 11539, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Cleared first so that a failed lookup makes the getters return empty strings rather than
        // the config from an earlier scene.
        mCurrentPopUpConfig = null;
        String key = getSceneKey(vendorName, sceneKey);
        if (mPopUpConfig == null || mPopUpConfig.isEmpty() || mPopUpConfig.get(key) == null) {
            LogUtils2.info("LoanStayHelper", "isSceneShow: mPopUpConfig is null");
            return false;
        }
        mCurrentPopUpConfig = mPopUpConfig.get(key);
        int day = mCurrentPopUpConfig.getDays();
        int mostTime = mCurrentPopUpConfig.getMostTime();
        // Example: with days 3 and mostTime 2, stored counts of 1, 0 and 1 sum to 2, and 2 < 2 is
        // false, so no dialog is shown; a mostTime of 0 never allows a dialog.
        int showTimeForDate = getShowTimeForDateFromScene(key, day);
        LogUtils2.info("LoanStayHelper", "isSceneShow: day=" + day + ",mostTime=" + mostTime + ",showTime=" + showTimeForDate);
        // 如果是超过最大展示次数，就不需要弹窗了
        return showTimeForDate < mostTime;
    }

    /**
     * @return 商户是否展示挽留弹窗 true 展示 false 不展示
     */
    private boolean isTotalShow(String vendor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendor}, this, changeQuickRedirect, false, 11540, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String key = getSceneKey(vendor, null);
        // A missing vendor entry blocks the dialog, so a vendor that has scene limits but no
        // vendor-wide limit is never shown one.
        if (mPopupConstraintList == null || mPopupConstraintList.isEmpty() || mPopupConstraintList.get(key) == null) {
            LogUtils2.info("LoanStayHelper", "isTotalShow: mPopupConstraintList is null");
            return false;
        }
        LoanStayResponse.LoanStayData.StayDetailBean stayDetailBean = mPopupConstraintList.get(key);
        if (stayDetailBean == null) {
            LogUtils2.info("LoanStayHelper", "isTotalShow: stayDetailBean is null");
            return false;
        }
        int day = stayDetailBean.getDays();
        int mostTime = stayDetailBean.getMostTime();
        // Sums the vendor-wide counter, which counts the shows from all of this vendor's scenes
        // together.
        int showTimeForDate = getTotalShowTimeForDateFromScene(vendor, day);
        LogUtils2.info("LoanStayHelper", "isTotalShow: day=" + day + ",mostTime=" + mostTime + ",showTime=" + showTimeForDate);
        // 如果是超过最大展示次数，就不需要弹窗了
        return showTimeForDate < mostTime;
    }

    /**
     * 保存打开时间
     *
     * @param source 触发捞金挽留弹窗的入口scene
     */
    private void saveOpenTime(String source, String vendorName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, vendorName}, this, changeQuickRedirect, false, 11541, new Class[]{String.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (mEditor == null) {
            LogUtils2.info("LoanStayHelper", "saveOpenTime: mEditor is null");
            return;
        }
        if (TextUtils.isEmpty(source)) {
            LogUtils2.info("LoanStayHelper", "saveOpenTime: scene is null");
            return;
        }
        Date today = Calendar.getInstance().getTime();
        String todayFormat = WalletUtils.formatDateCompact(today);
        String key = getSceneKey(vendorName, source);
        // A window of 1 reads only today's count, so each show adds one to today's entry and
        // leaves earlier days unchanged.
        int currentOpenTime = getShowTimeForDateFromScene(key, 1);
        String saveKey = todayFormat + "&" + key;
        // If source is literally "scene", this key equals the vendor-wide key below, so the second
        // put overwrites this one with the same value and the show is counted once.
        mEditor.putInt(saveKey, currentOpenTime + 1);
        LogUtils2.info("LoanStayHelper", "saveOpenTime: key=" + saveKey + " ，scene= " + source + ",sceneShowTime=" + (currentOpenTime + 1));
        // The read goes through mSharedPreferences before apply runs, so it does not see the put
        // made just above; the two keys differ unless the scene is literally "scene".
        currentOpenTime = getTotalShowTimeForDateFromScene(vendorName, 1);
        saveKey = todayFormat + "&" + getSceneKey(vendorName, null);
        mEditor.putInt(saveKey, currentOpenTime + 1);
        // A single apply writes both counters together.
        mEditor.apply();
        LogUtils2.info("LoanStayHelper", "saveOpenTime: key=" + saveKey + ",vendorName=" + vendorName + ",totalShowTime=" + (currentOpenTime + 1));
    }

    /**
     * 展示弹窗
     *
     * @return 是否展示
     */
    public boolean showDialog(FragmentManager fragmentManager, String scene, String vendorName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragmentManager, scene, vendorName}, this, changeQuickRedirect, false, 11532, new Class[]{FragmentManager.class, String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Same as showDialogWithCallback but with no click listener.
        return showDialogWithCallback(fragmentManager, scene, vendorName, null);
    }

    /**
     * 展示弹窗（带点击事件回调）
     *
     * @return 是否展示
     */
    public boolean showDialogWithCallback(FragmentManager fragmentManager, String scene, String vendorName, LoanStayDialog.PopupClickListener clickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragmentManager, scene, vendorName, clickListener}, this, changeQuickRedirect, false, 11533, new Class[]{FragmentManager.class, String.class, String.class, LoanStayDialog.PopupClickListener.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The limit check also refreshes mCurrentPopUpConfig, so the getters reflect this scene
        // only after the check has passed.
        if (LoanStayHelper.getInstance().isShowDialog(scene, vendorName)) {
            LoanStayDialog loanStayDialog = new LoanStayDialog();
            if (clickListener != null) {
                loanStayDialog.setClickListener(clickListener);
            }
            loanStayDialog.showDialog(fragmentManager, scene, vendorName);
            // The show is recorded only after the dialog has been shown, so a check that returns
            // false leaves the counters unchanged.
            saveOpenTime(scene, vendorName);
            return true;
        }
        return false;
    }

    /**
     * 获取当前的按钮标题
     *
     * @return 按钮标题
     */
    public String getTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11547, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the quit-button value of the current config, or "" when the last isSceneShow
        // found no config or no check has run yet.
        return mCurrentPopUpConfig == null ? "" : mCurrentPopUpConfig.getQuitButton();
    }

    /**
     * 获取当前的按钮跳转地址
     *
     * @return 按钮跳转地址
     */
    public String getJumpUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11548, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the continue-button value of the current config, or "" when no config is
        // current.
        return mCurrentPopUpConfig == null ? "" : mCurrentPopUpConfig.getContinueButton();
    }

    /**
     * 获取当前的弹窗内容
     *
     * @return 弹窗内容
     */
    public String getDesc() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11550, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the popId of the current config, or "" when no config is current.
        return mCurrentPopUpConfig == null ? "" : mCurrentPopUpConfig.getPopId();
    }

    /**
     * 获取弹窗样式
     *
     * @return 弹窗样式
     */
    public String getIcon() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11546, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the recommend value of the current config, or "" when no config is current.
        return mCurrentPopUpConfig == null ? "" : mCurrentPopUpConfig.getRecommend();
    }

    /**
     * 生成用于存储的key值
     *
     * @param vendor 商户id
     * @param scene  场景id
     * @return key值
     */
    private String getSceneKey(String vendor, String scene) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendor, scene}, this, changeQuickRedirect, false, 11542, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Empty parts are replaced by fixed fallbacks: vendor "A" with scene null gives "A_scene",
        // and vendor "" with scene "pay" gives "vendorName_pay", so a scene named "scene" produces
        // the same key as the vendor-wide total.
        if(TextUtils.isEmpty(vendor)) {
            vendor = "vendorName";
        }
        if(TextUtils.isEmpty(scene)) {
            scene = "scene";
        }
        String key = vendor + "_" + scene;
        return key;
    }
}
