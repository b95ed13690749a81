/*
 * Subscribes one process-wide instance to the default EventBus and reacts to account, agreement,
 * card-bin, user-info and bank-card events. The holder class creates the instance lazily and its
 * constructor does the registration, so no handler runs until getInstance has been called once.
 * Sign-in and sign-out set or clear the cached open id. Agreement acceptance reruns app
 * initialization and refreshes the tracker config, and card-bin updates reload the bin table from
 * the stored version and URL. User-info events patch the cached AccountInfo or reload it, and card
 * bind or delete events ask the payment-info service to query again.
 */
package com.vivo.pay.util;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.bankcard.utils.BankCardBinHelper;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.route.PaymentInfoService;
import com.vivo.wallet.resources.utils.UserInfoManager;

import app.account.WalletAccountUtils;

import analytics.DataReporter;

import events.AccountSignInEvent;
import app.event2.BillDetailItem;
import events.CardBinUpdateEvent;
import events.DeleteBankCardEvent;

import login.AccountSignOutEvent;

import agreement.CommonSecurityAgreeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全局事件注册消息处理，如登录成功事件、签署协议成功事件等。
 **/
public class GlobalEventManager {
    private static final String TAG = "GlobalEventManager";
    /**
     * Must be set before a CommonSecurityAgreeEvent arrives, since that handler passes it to
     * AppInitializer.onAppCreate; until then it is null.
     */
    private Application application;

    /**
     * Holder idiom: the JVM creates the instance once, under its class-initialization lock, on
     * first access to this nested class.
     */
    public static class SingletonHolder {
        private static final GlobalEventManager instance = new GlobalEventManager();
        static GlobalEventManager getInstance(){
            return instance;
        }
    }

    public static GlobalEventManager getInstance(){
        return SingletonHolder.getInstance();
    }

    private GlobalEventManager(){
        // The check avoids a second register call, which EventBus rejects with an exception for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountSignIn(AccountSignInEvent event) {
        WalletAccountUtils.setOpenId(WalletAccountUtils.getOpenIdForContext(BaseLib.getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountSignOut(AccountSignOutEvent event) {
        WalletAccountUtils.clearOpenId();
    }

    /**
     * BACKGROUND mode delivers events posted from the main thread on a background thread, so the
     * initialization it triggers runs off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCommonSecurityAgreeEvent(CommonSecurityAgreeEvent event) {
        AppLog.info(TAG, "onCommonSecurityAgreeEvent");
        AppInitializer.onAppCreate(application, true);
        DataReporter.updateTrackerConfig();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateCardBinJsonFile(CardBinUpdateEvent event) {
        AppLog.info(TAG, "updateCardBinJsonFile");
        // Both keys default to the empty string when nothing has been stored, and initCardBin
        // receives those values as they are.
        String cardBinVersion = WalletStore.getString("com.vivo.wallet.spkey.CARDBIN_VERSION_KEY", "", false);
        String cardBinJsonUrl = WalletStore.getString("com.vivo.wallet.spkey.CARDBIN_JSON_URL_KEY", "", false);
        BankCardBinHelper.getInstance().initCardBin(cardBinVersion, cardBinJsonUrl);
    }

    /**
     * Holds the last AccountInfo read from UserInfoManager. Only the main-thread handler below
     * writes it; that handler edits this object and stores it back.
     */
    private AccountInfo userInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoTriggerEvent(UserInfoTriggerEvent event) {
        if (event == null) {
            return;
        }
        // Branches are checked in order, so a missing cached user always triggers a reload
        // whatever the event's source.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) { /* 没有缓存的用户信息时重新拉取 */
            UserInfoLoader.loadUserInfo();
        } else if (UserInfoTriggerEvent.Source.SET_PWD_SUCCESS == event.getSource()) { /* 设置密码成功后更新密码状态 */
            userInfo.setSetPassword(event.getIsSetPassword());
            UserInfoManager.getInstance().setUserInfo(userInfo);
        } else if (UserInfoTriggerEvent.Source.UPDATE_FINGER_PAY_STATUS == event.getSource()) { /* 指纹设置后更新指纹标识状态 */
            AppLog.info(TAG, "UPDATE_FINGER_PAY_STATUS:" + event.toString());
            userInfo.setSupportFingerprintPay(event.getIsSupportFingerprintPay());
            UserInfoManager.getInstance().setUserInfo(userInfo);
        } else if (UserInfoTriggerEvent.Source.UPDATE_RISK_GRADE == event.getSource()) { /* 风险评测更新风险等级 */
            userInfo.setRiskAppraisal(event.getRiskGrade());
            UserInfoManager.getInstance().setUserInfo(userInfo);
        } else if (UserInfoTriggerEvent.Source.OPEN_ACCOUNT == event.getSource() && !userInfo.isOpenAccount()) { /* 开户成功更新开户状态 */
            userInfo.setOpenAccount(event.getIsOpenAccount());
            userInfo.setAccountType("1");
            if (!TextUtils.isEmpty(event.getIsSetPassword())) {
                userInfo.setSetPassword(event.getIsSetPassword());
            }
            UserInfoManager.getInstance().setUserInfo(userInfo);
            UserInfoLoader.loadUserInfo();
        } else if (UserInfoTriggerEvent.Source.UPLOAD_ID_FILE_SUCCESS == event.getSource()) {   /* 上送身份证照片成功刷新用户资料 */
            userInfo.setIdImageStatus(event.getIDStatus());
            userInfo.setIdentification("2");
            UserInfoManager.getInstance().setUserInfo(userInfo);
            UserInfoLoader.loadUserInfo();
        } else {
            // Any other source, including a null one, only triggers a fresh load of the user info.
            UserInfoLoader.loadUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardEvent(BillDetailItem event) {
        notifyPaymentService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteBankCardEvent(DeleteBankCardEvent event) {
        notifyPaymentService();
    }

    /**
     * Looks up the payment service by its route path, and the null check skips the query when the
     * lookup yields nothing.
     */
    private void notifyPaymentService() {
        PaymentInfoService paymentInfoService = (PaymentInfoService) ARouter.getInstance().build("/bankcard/payment_service").navigation();
        if (paymentInfoService != null) {
            paymentInfoService.queryPaymentInfo("GlobalEventManager", null, false);
        }
    }
}
