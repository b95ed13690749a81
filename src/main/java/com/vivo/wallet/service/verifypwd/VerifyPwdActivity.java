/*
 * Runs a payment-password check as one screen, starting on the fingerprint page when both user and
 * business support fingerprint and otherwise on the numeric or non-immersive password page. Which
 * of those two password pages is used is fixed by an intent flag read once in readIntentParams.
 * The fragments call back into this activity, which acts as their action listener and presenter.
 * Passwords go to a VerifyPresenter, whose results return through the FingerprintRegisterView and
 * PwdVerifyView callbacks. Each outcome ends in returnVerifyResult, which posts a SwingPwdEvent,
 * reports analytics, sets an RESULT_OK intent and finishes. Fragment transactions are skipped once
 * the activity is finishing or its state is saved.
 */
package com.vivo.wallet.service.verifypwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.bean.RegisterFpResponse;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.DialogUtil;
import com.vivo.wallet.resources.utils.FingerGotPosHelper;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.service.verifypwd.fragment.BaseVerifyFragment;
import com.vivo.wallet.service.verifypwd.fragment.FingerprintPwdFragment;
import com.vivo.wallet.service.verifypwd.fragment.NonImmersivePwdFragment;
import com.vivo.wallet.service.verifypwd.fragment.NumericPwdFragment;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.Map;

import app.analytics.AnalyticsReporter;
import app.event2.SwingPwdEvent;
import res.ResAnimIds;
import app.ocr.res.ResColorIds;
import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResStringIds;
import app.ocr.res.ResViewIds;
import app.pwd.presenter.VerifyPresenter;
import app.pwd.view.FingerprintRegisterView;
import app.pwd.view.PwdVerifyView;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both view interfaces so one VerifyPresenter can drive fingerprint registration and
 * password verification through the same object.
 */
public class VerifyPwdActivity extends BaseActivity implements FingerprintRegisterView, PwdVerifyView {

    private static final String TAG = "VerifyPwdActivity";
    /**
     * Read once from the launching intent; when null the activity finishes. Otherwise it is copied
     * into each fragment's arguments and passed to every presenter call and analytics parameter
     * build.
     */
    private VerifyParams verifyParams;
    /**
     * Set by initFragment and toFingerprintPwdPage. onBackPressed and clearPasswordInput use it to
     * pick the back behaviour and the fv_mode reported on cancel.
     */
    private Fragment currentFragment = null;
    private FingerprintPwdFragment fingerprintPwdFragment;
    /**
     * onCreate creates only one of these two, chosen by selectNonImmersive, so the other stays
     * null for the whole session.
     */
    private NumericPwdFragment numericPwdFragment;
    private NonImmersivePwdFragment nonImmersivePwdFragment;
    private VerifyPresenter verifyRequester;
    /**
     * Comes from the params, or from the session id when the params carry none, and is returned in
     * every result intent.
     */
    private String reqSerialNum;
    /**
     * startVerify sets it to 1 and showTip sets it to 2. It decides the fv_mode in showVerifyError
     * and showRegisterError and whether returnVerifyResult shows a toast.
     */
    private int verifyType;
    /**
     * 2 when the params carry a non-empty business map, otherwise 1; it is returned to the caller
     * unchanged.
     */
    private int verifySource;
    /**
     * Only showTip sets it, and showVerifyError returns it as the pin.
     */
    private String pendingPwd;
    /**
     * Set by startCountdown and used as the base of every duration. If startCountdown never ran it
     * stays 0, so a duration equals the current epoch millis.
     */
    private long pageStartTime;
    private boolean exitAnim;
    private boolean selectNonImmersive;
    /**
     * Set by startVerify and returned under the pwd_input_page_result_pwd extra.
     */
    private String resultPwd;

    /**
     * Taken from the intent, defaulting to 0, and only carried into the SwingPwdEvent.
     */
    private int pwdInputPageType = 0;
    private static final String KEY_FRAGMENTS = "android:fragments";

    /*
      init fragment

     */
    private void initFragment(BaseVerifyFragment fragment , boolean canBackFp){
        // A null fragment leaves currentFragment and every argument untouched.
        if(fragment == null){
            return;
        }
        // -1 is treated as unset and defaults to type 1.
        if(fragment.verifyType == -1){
            fragment.verifyType = 1;
        }
        fragment.setActionListener(this);
        fragment.setPresenter(this);
        currentFragment = fragment;
        // A fresh bundle replaces any earlier arguments, so the can-back-to-fingerprint flag
        // always reflects the latest call.
        Bundle fragmentParam = new Bundle();
        fragmentParam.putParcelable("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY" ,verifyParams);
        fragmentParam.putBoolean("extra_can_back_fp_key" ,canBackFp);
        fragment.setArguments(fragmentParam);
    }

    /*
      navigate to Fingerprint VerifyFragment

     */
    private void toFingerprintPwdPage(){
        // Shown only while the activity is live, its state is not saved and the fragment exists.
        // Otherwise the activity finishes without going through returnVerifyResult.
        if (!isFinishing() && !mIsSavedState && fingerprintPwdFragment != null){
            fingerprintPwdFragment.setActionListener(this);
            fingerprintPwdFragment.setPresenter(this);
            currentFragment = fingerprintPwdFragment;
            Bundle fragmentParam = new Bundle();
            fragmentParam.putParcelable("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY" ,verifyParams);
            fingerprintPwdFragment.setArguments(fragmentParam);
            // The from-fragment is whichever password page the mode selected. On the first call
            // from onCreate it is not yet added, so switchFragment takes its unanimated add path.
            switchFragment("FingerprintPwdFragment" ,fingerprintPwdFragment ,
                    selectNonImmersive ? nonImmersivePwdFragment : numericPwdFragment);
            return;
        }
        finish();
        LogUtils2.logError(TAG, "toFingerprintPwdPage failed : activity is onStopped or isFinishing");
    }

    private void readIntentParams(){
        Intent intent = getIntent();
        if(intent != null){
            // Any failure while reading extras is only logged, and the fields keep their defaults.
            try{
                verifyParams = intent.getParcelableExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY");
                pwdInputPageType = intent.getIntExtra("com.vivo.wallet.password.pwd_input_page_type" , 0);
                exitAnim = intent.getBooleanExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_EXIT_ANIM_KEY", false);
                selectNonImmersive = intent.getBooleanExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_SELECT_NON_IMMERSIVE" ,false);
            }catch (Exception e){
                LogUtils2.logInfo(TAG ,"getExtras error:" + e);
            }
        }
        // finish() does not stop onCreate, which keeps running after this returns.
        if(verifyParams == null){
            LogUtils2.logInfo(TAG ,"cashier params is null");
            finish();
        }else{//parse params
            // For example, a business map with one entry gives 2, and a null or empty map gives 1.
            verifySource = verifyParams.getBusinessParams() != null &&
                    verifyParams.getBusinessParams().size() > 0 ? 2 : 1;

            // A null or empty serial number falls back to the session id.
            reqSerialNum = TextUtils.isEmpty(verifyParams.getReqSerialNum()) ? RequestParamsUtil.getSessionId() : verifyParams.getReqSerialNum();
        }
    }
    @Override
    public void showLoading() {
        showLoadingDialog();
        // Only the numeric page's input is toggled here; the non-immersive page is not touched.
        if(numericPwdFragment != null){
            numericPwdFragment.setInputEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
        if(numericPwdFragment != null){
            numericPwdFragment.setInputEnabled(true);
        }
    }

    @Override
    public void setFingerprintSwitch(boolean isOpen) {
        // The flag becomes the password page's can-back-to-fingerprint setting rather than a
        // switch state; setVerifyButtonEnabled routes through here too.
        showPasswordFragment(isOpen);
    }

    @Override
    public void setVerifyButtonEnabled(boolean enable) {
        setFingerprintSwitch(enable);
    }

    @Override
    public void onRegisterSuccess(RegisterFpResponse response, boolean isSetUpFp) {
        LogUtils2.logInfo(TAG ,"register fp success");
        hideLoading();
        // The registration data is stored in the params and in the fingerprint page before it is
        // shown. isSetUpFp picks the unconditional display over the support-checked one.
        verifyParams.setRegisterFpData(response.getData());
        fingerprintPwdFragment.setRegisterData(response.getData());
        if(isSetUpFp){
            fingerprintPwdFragment.showFingerprintView();
        }else{
            fingerprintPwdFragment.showFingerprintIfSupported();
        }
    }

    @Override
    public void onRegisterResponse(RegisterFpResponse response) {
        // A null response adds a network toast, but every response ends on the password page with
        // no way back to fingerprint.
        if(null == response){
            ToastUtils.showToast(ResStringIds.network_error_text);
        }
        LogUtils2.logInfo(TAG ,"register fp failed");
        hideLoading();
        showPasswordFragment(false);
    }
    public void showPasswordFragment(boolean canBackFingerprint) {
        if (isFinishing() && mIsSavedState){
            if ((selectNonImmersive && nonImmersivePwdFragment == null)
                    ||(!selectNonImmersive && numericPwdFragment == null)){
                finish();
                LogUtils2.logError(TAG, "toPasswordFragment failed : activity is onStopped or isFinishing");
            }
        }
        // initFragment rebinds the arguments with the flag, setCanBackFp sets it on the fragment
        // directly, and the fingerprint page is the one hidden.
        if (!selectNonImmersive) {
            initFragment(numericPwdFragment, canBackFingerprint);
            numericPwdFragment.setCanBackFp(canBackFingerprint);
            switchFragment("NumericPwdFragment", numericPwdFragment, fingerprintPwdFragment);
        } else {
            initFragment(nonImmersivePwdFragment, canBackFingerprint);
            nonImmersivePwdFragment.setCanBackFp(canBackFingerprint);
            switchFragment("NonImmersivePwdFragment", nonImmersivePwdFragment, fingerprintPwdFragment);
        }
    }

    public void switchFragment(final String realTag, Fragment toFragment, Fragment fromFragment) {
        try {
            // FragmentManager throws when committing after the state is saved, so here the
            // activity finishes instead.
            if (isFinishing() || mIsSavedState) {
                finish();
                LogUtils2.logError(TAG, "VerifyPwd is stopped or finished, can't show fragment");
                return;
            }
            boolean visible;
            FragmentTransaction transaction;
            // stays true unless the fragment is newly added in this call
            boolean toFpFragment = true;
            // With a visible source, the transition uses slide animations in enter, exit,
            // pop-enter and pop-exit order and hides the source. Either branch records the step on
            // the back stack under realTag.
            if (fromFragment.isVisible()) {
                transaction = getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(ResAnimIds.wallet_activity_slide_right_in, ResAnimIds.wallet_activity_slide_left_out,
                                ResAnimIds.wallet_activity_slide_left_in, ResAnimIds.wallet_activity_slide_right_out)
                        .addToBackStack(realTag);
                // If the target is already visible, nothing is committed and the transaction is
                // dropped.
                if (toFragment.isAdded()) {
                    visible = toFragment.isVisible();
                    if (!visible) {
                        transaction.show(toFragment).hide(fromFragment).commit();
                    }
                } else {
                    transaction.add(ResViewIds.container, toFragment).hide(fromFragment).commit();
                    toFpFragment = false;
                }
            } else {
                transaction = getSupportFragmentManager().beginTransaction().addToBackStack(realTag);
                if (toFragment.isAdded()) {
                    visible = toFragment.isVisible();
                    if (!visible) {
                        transaction.show(toFragment).commit();
                    }
                } else {
                    transaction.add(ResViewIds.container, toFragment).commit();
                    toFpFragment = false;
                }
            }
            // Only a fingerprint page that already existed is prompted again here; a newly added
            // one is skipped.
            if (toFragment instanceof FingerprintPwdFragment && toFpFragment){
                ((FingerprintPwdFragment)toFragment).showFingerprintIfSupported();
            }
        }catch (Exception e) {
            finish();
            LogUtils2.logError(TAG ,e.getMessage());
        }
    }
    @Override
    public void updateFingerprintState(boolean isOpen, String requestToken, String originPwd, String errorCode, String errorMsg) {
        // Open with both a token and a password is treated as success. Not open is a register
        // error. Open with a missing token or password does nothing.
        if(isOpen && !TextUtils.isEmpty(requestToken) && !TextUtils.isEmpty(originPwd)) {
            showVerifyError(requestToken, originPwd);
        }else if(!isOpen){
            showRegisterError(errorCode, errorMsg);
        }
    }

    @Override
    public void onVerifyCancel() {
        // The stored password is cleared on the numeric page when it exists, and otherwise on the
        // non-immersive page.
        if (numericPwdFragment != null) {
            numericPwdFragment.encryptedPassword = "";
        } else if (nonImmersivePwdFragment != null) {
            nonImmersivePwdFragment.inputPassword = "";
        }
    }
    @Override
    public void startVerify(final String pwd, BaseVerifyFragment.VerifyCallback callback) {
        resultPwd = pwd;
        verifyType = 1;
        // This is the only verify call that passes the fragment's callback, so the page can react
        // to the outcome.
        verifyRequester.verifyPassword(getRequestTag(), verifyType, pwd, reqSerialNum, verifyParams, callback);
    }

    @Override
    public void showSetupSuccess() {
        //do nothing
    }

    @Override
    public void showRegisterError(final String code, final String url) {
        // Reports a failure (result 1) with fv_mode 2 after a password attempt and 1 otherwise;
        // the url argument travels as the error message.
        returnVerifyResult(null, null, 1,
                verifyType == 1 ? 2 : 1, code, url, "");

    }
    @Override
    public void showErrorDialog(final String code, final String msg) {
        showMessageDialog(msg, getString(ResStringIds.confrim), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog ends the flow as a failure with the dialog's message.
                showRegisterError(code,msg);
            }
        });
    }

    @Override
    public void setInputEnabled(boolean isEnable) {
        // Ignores its argument and asks the presenter to register fingerprint under this
        // activity's request tag.
        verifyRequester.registerFingerprint(getRequestTag(), true);
    }

    @Override
    public void showVerifyLoading() {
        // Reached from the presenter to move back to the fingerprint page.
        toFingerprintPwdPage();
    }
    @Override
    public void onFingerprintEnabled() {
        if (numericPwdFragment != null) {
            numericPwdFragment.clearInput();
        } else if (nonImmersivePwdFragment != null) {
            nonImmersivePwdFragment.clearInput();
        }
    }

    @Override
    public void onVerifyPasswordError() {
        if(isFinishing() || mIsSavedState){
            return;
        }
        try {
            String tag = "FingerprintPwdFragment";
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(tag);
            if (fingerprintPwdFragment.isAdded()){
                transaction = transaction.remove(fingerprintPwdFragment);
                transaction.commit();
            }
        } catch (Exception e) {
            finish();
            LogUtils2.logError(TAG ,e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // With fingerprint payment available, the password page handles back itself. Otherwise
        // back cancels the whole flow. super is never called, so the system back stack is not
        // popped here.
        if(currentFragment instanceof NumericPwdFragment && fingerprintPwdFragment.isFingerprintPayAvailable()){
            ((NumericPwdFragment) currentFragment).navigateBack();
        }else if(currentFragment instanceof NonImmersivePwdFragment && fingerprintPwdFragment.isFingerprintPayAvailable()){
            ((NonImmersivePwdFragment) currentFragment).navigateBack();
        }else{
            clearPasswordInput();
        }
    }

    @Override
    public void clearPasswordInput() {
        // Stays -1 when no fragment is current, and returnVerifyResult then reports a duration of
        // 0.
        int fvMode = -1;
        Map<String, String> errorParams = AnalyticsReporter.getInstance().buildBusinessParams(verifyParams);
        errorParams.put("page_close_time", TimeUtils.getCurrentTimeMillisText());
        if (currentFragment instanceof FingerprintPwdFragment) {
            fvMode = 1;
            long duration = System.currentTimeMillis() - pageStartTime;
            errorParams.put("duration", String.valueOf(duration));
            // Fingerprint and password closes report different events. Only the password one adds
            // checkpasw_type, taken from that fragment's verifyType.
            AnalyticsReporter.getInstance().reportEvent26200130(errorParams);
        } else if (currentFragment instanceof NumericPwdFragment || currentFragment instanceof NonImmersivePwdFragment) {
            fvMode = 2;
            long duration = System.currentTimeMillis() - pageStartTime;
            errorParams.put("duration", String.valueOf(duration));
            errorParams.put("checkpasw_type", String.valueOf(currentFragment instanceof NumericPwdFragment ?
                    ((NumericPwdFragment) currentFragment).verifyType : ((NonImmersivePwdFragment) currentFragment).verifyType));
            AnalyticsReporter.getInstance().reportEvent26300130(errorParams);
        }
        // 用户主动关闭，返回取消结果
        returnVerifyResult(null, null, 2, fvMode, "", "", "");
    }

    @Override
    public void onFingerprintDisabled() {
        // The array holds the tip, confirm and cancel strings in that order. Confirm opens the
        // bank-card verification route with the external-pay scene flag "1"; both buttons dismiss
        // the dialog.
        int[] idRes = {ResStringIds.to_unbind_tip, ResStringIds.go_unbind_sure, ResStringIds.go_unbind_cancel};
        final DialogUtil dialog = new DialogUtil();
        dialog.showIdsDialogAlt(this, idRes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/bankcard/card_info_verify_activity")
                                .withString("scene_external_use_pay_sdk", "1")
                                .navigation();
                        dialog.cancelDialogs();
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancelDialogs();
                    }
                }
        );
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public void startCountdown(long startTime) {
        // The fragments supply the start time, so durations measure from when the page said it
        // started.
        pageStartTime = startTime;
    }

    @Override
    public void showTip(String s) {
        // Unlike startVerify, no callback is passed, and the password is kept as pendingPwd for
        // the success result.
        verifyType = 2;
        pendingPwd = s;
        verifyRequester.verifyPassword(getRequestTag(), verifyType, s, reqSerialNum, verifyParams, null);
    }

    @Override
    public void showVerifyError(String s, String s1) {
        // For example, after startVerify verifyType is 1, so fv_mode is 2; after showTip it is 1.
        // The result is 0 (success), with s as the token and s1 as the second pin.
        int fv_mode = verifyType == 1 ? 2 : 1;
        returnVerifyResult(pendingPwd, s, 0,
                fv_mode,
                 "", "", s1);
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        return new CardStyle.Builder().setClickable(false).setVisible(false).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Background colouring is turned off and the status bar made full-screen before
        // super.onCreate builds the window.
        setIsSetBgColor(false);
        StatusBarUtils.setStatusBarFullScreen(this);
        super.onCreate(savedInstanceState);
        if(getWindow() == null){
            finish();
            return;
        }
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while a
        // password is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(ResLayoutIds.wallet_activity_main_layout);
        readIntentParams();
        setTitle(ResStringIds.confirm_password_new);
        navigationBarConfig(findViewById(ResViewIds.container) , false ,
                ResColorIds.identity_half_transparent ,ResColorIds.identity_half_transparent);
        //some init
        fingerprintPwdFragment = new FingerprintPwdFragment();
        if (selectNonImmersive) {
            nonImmersivePwdFragment = new NonImmersivePwdFragment();
        } else {
            numericPwdFragment = new NumericPwdFragment();
        }
        // The presenter holds this activity as its view until onDestroy detaches it.
        verifyRequester = new VerifyPresenter(VerifyPwdActivity.this);
        //overall page flow
        if(verifyParams != null && verifyParams.isUserSupportFp() && verifyParams.isBusinessSupportFp()){
            //if support fingerprint->FingerprintPwdPage->PasswordPage
            toFingerprintPwdPage();
        }else{
            //PasswordPage
            showPasswordFragment(false);
        }
        // Fingerprint sensor position is set up after the first page has been requested.
        FingerGotPosHelper.initFingerprintPos(this);
    }
    @Override
    public String getRequestTag() {
        // Every presenter request is tagged with this value.
        return TAG;
    }


    /**
     * @param result 0 for success 1 for failed 2 for user cancell
     * @param type  1  for fingerprint ,2 for numeric password
     * @param error_code err_code
     * @param error_msg err_msg
     */
        public void returnVerifyResult(String pin , String token,
                                    int result ,int type ,String error_code
                                    ,String error_msg,String pin_des2){

        // The toast is skipped only when all three hold: verifyType is 1, the code equals this
        // string, and the non-immersive page is in use. An empty message still reaches the toast
        // call.
        if(verifyType != 1 || !"20008".equals(error_code) || !selectNonImmersive) {
            ToastUtils.showToastText(error_msg);
        }
        hideLoading();
        Map<String, String> jsonParams = AnalyticsReporter.getInstance().buildBusinessParams(verifyParams);
        LogUtils2.logInfo(TAG,"returnVerifyResult result:"+result);
        // Maps result 0 to 1, 1 to 2, and anything else to 3; for example a cancel (2) reports 3.
        int checkpasw_result = result == 0 ? 1 : (result == 1 ? 2 : 3);
        //swing event
        SwingPwdEvent event = new SwingPwdEvent(pwdInputPageType , result, token);
        EventBus.getDefault().post(event);
        long durationTime = 0;
        // Only fv_mode 1 or 2 gets a duration; -1 from clearPasswordInput leaves it at 0.
        if(type == 2){
            durationTime = System.currentTimeMillis() - pageStartTime;
        }

        if(type == 1){
            durationTime = System.currentTimeMillis() - pageStartTime;
        }
        jsonParams.put("return_time",TimeUtils.getCurrentTimeMillisText());
        jsonParams.put("checkpasw_result",String.valueOf(checkpasw_result));
        jsonParams.put("fv_mode",String.valueOf(type));
        jsonParams.put("duration_time",String.valueOf(durationTime));
        jsonParams.put("error_code",error_code);
        jsonParams.put("error_msg",error_msg);
        AnalyticsReporter.getInstance().reportLevelOne(jsonParams);
        // Every outcome, including cancel and failure, returns RESULT_OK. Callers must read
        // VERIFY_RESULT_KEY to tell them apart.
        Intent intent = new Intent();
        intent.putExtra("com.vivo.wallet.ikey.VERIFY_FP_RESPONSE_KEY" , pin);
        intent.putExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY" , token);
        intent.putExtra("com.vivo.wallet.ikey.VERIFY_REQSERIALNUM_KEY" , reqSerialNum);
        intent.putExtra("com.vivo.wallet.ikey.VERIFY_ORIGIN_PWD_KEY" ,pin_des2);
        // Reads the fingerprint page, so this method relies on onDestroy not having run yet.
        intent.putExtra("com.vivo.wallet.ikey.IS_OPEN_FP_KEY" , fingerprintPwdFragment.isFingerprintPayAvailable());
        intent.putExtra("verifySource" , verifySource);
        intent.putExtra("verifyType" , verifyType);
        intent.putExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", result);
        intent.putExtra("com.vivo.wallet.password.pwd_input_page_result_pwd", resultPwd);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // super writes first, and these keys are then overwritten with null, so a recreated
        // activity gets no saved fragment or registry state under them.
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_FRAGMENTS, null);
        outState.putParcelable("android:support:fragments", null);
        outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key",null);
    }


    @Override
    public void onError() {
        hideLoading();
        ToastUtils.showToast(ResStringIds.network_error_text);
    }


    @Override
    public void finish() {
        super.finish();
        // The cashier exit animation replaces the default transition only when the launching
        // intent asked for it.
        if (exitAnim) {
            overridePendingTransition(ResAnimIds.wallet_activity_slide_cashier_out, ResAnimIds.wallet_activity_slide_cashier_hold);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached so it stops calling back, and each fragment reference is
        // dropped.
        super.onDestroy();
        currentFragment = null;
        fingerprintPwdFragment = null;
        nonImmersivePwdFragment = null;
        numericPwdFragment = null;
        verifyRequester.detachView();
        verifyRequester = null;
    }
}
