/*
 * Base activity that logs the user into the wallet on top of the system account and turns server
 * result codes into dialogs: multi-device SMS verification, not logged in, frozen wallet, logout
 * in progress, account mismatch and bind phone. walletLogin posts the login request, stores the
 * returned member number and token, and passes the code to a WalletLoginCallback. Final outcomes
 * reach listeners in a static copy-on-write list through doCpLogin, doLoginFailed and
 * doWalletLogin, while EventBus events tell other screens about logon, logout and interruption.
 * onCreate registers a password-verify listener, and checks account info when a subclass opts in;
 * onDestroy unregisters both. The static IS_SEND_LOGON_EVENT flag lets only the first successful
 * login post a logon event until one of the reset paths clears it.
 */
package com.vivo.wallet.base.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.account.bean.AppLoginResult;
import com.vivo.wallet.base.account.bean.VerifyUserSmsCodeResult;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.base.component.activity.BasicActivity;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletPreferences;
import com.vivo.wallet.base.utils.WalletStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import login.AccountVerifiedEvent;
import login.FinishHomeEvent;
import login.SmsLogonSuccessEvent;
import app.login.StringHolder;
import app.ids2.AnimIds;
import app.login.Stub;
import app.login.Shell;
import login.WalletLogonErrorEvent;
import app.login.Token;
import login.WalletLogoutEvent;

import app.account.SessionCache;
import app.account.SessionFlags;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import animation5.WidgetStyleUtils;

import network.callback.JsonCallback;

import http.HttpManager;

import request.PostRequest;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Each instance builds its dialogs lazily and reuses them, so text chosen at first build stays
 * fixed. The static fields are shared by every subclass instance.
 */
public abstract class AccountActivity extends BasicActivity {
	/**
	 * Created in checkAccountInfo only, and unregistered in onDestroy when set.
	 */
	private WalletPasswordVerifyListener mWalletOnPasswordInfoVerifyListener;
	/**
	 * Created in every onCreate and unregistered and nulled in onDestroy.
	 */
	private OnPasswordInfoVerifyListener mOnPasswordInfoVerifyListener;
	
	/**
	 * onLoginResult gets the server code and message for any non-null response, including
	 * failures. onLoginError is used only when the request itself fails.
	 */
	public interface WalletLoginCallback {
		void onLoginResult(String resultCode, String msg);
		void onLoginError();
	}
	
	private static final String TAG = "AccountActivity";
	
	/**
	 * One-shot: sendDeepLinkFinishHomeEvent posts FinishHomeEvent while this is true and then
	 * clears it.
	 */
	public static boolean IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE = false;
	
	/**
	 * One-shot: read and cleared by the cancel button of the unlogon dialog.
	 */
	public static boolean IS_FINISH_MAIN_ACTIVITY_WHEN_LOGOUT_ERROR_CANCEL = false;
	
	public static final String VALUE_FALSE = "0";
	
	public static final String VALUE_TRUE = "1";
	
	public static final String PARAM_FINISH_WHEN_LOGON_ER_BACK = "lec";
	
	/**
	 * Guards the system password verification so accountAuthFail starts it at most once. The
	 * password listener from onCreate clears it when any result arrives.
	 */
	public static boolean mIsBbkAccountVerifyDialogShow;

	/**
	 * stat values from the account info query that make checkAccountInfo call accountAuthFail.
	 */
	private static final int BBKACCOUNT_CHECK_AUTH_RESULT_ERROR_CODE = 441;
	
	private static final int BBKACCOUNT_CHECK_AUTH_RESULT_NEW_ERROR_CODE = 20002;

	/**
	 * True while the multi-devices dialog is shown. Its dismiss listener uses a still-true value
	 * to tell a user dismissal from the verify button, which clears it first.
	 */
	public static boolean mIsMultiDevicesDialogShow;

	private VAlertDialog mBindPhoneDialog;

	private VAlertDialog mLogoutProcessingDialog;

	private VAlertDialog mAccountNotMatchDialog;

	private VAlertDialog mMultiDevicesDialog;

	private VAlertDialog mWalletFresonDialog;

	private VAlertDialog mUnlogonDialog;

	private WSmsCodeDialog mLogonVerifyDialog;
	
	/**
	 * Set once an SMS login succeeds and the SMS dialog was dismissed for it; read through
	 * isSmsCodeDialogDismissFlag.
	 */
	private boolean mSmsCodeDialogDismissFlag = false;

	public static final String PARAM_FINISH_BACK_THIRD_APP = "bf";

	/**
	 * Handle from getAccountInfo; onDestroy unregisters through it.
	 */
	private UnRegisterble mCheckAccountRegister;

	/**
	 * Compared with "fromWalletLogoTransfer" and "wallet_pay_setting_page"; the empty default
	 * matches neither.
	 */
	protected String mJumpSourceFrom = "";

	public static final String JUMP_SOURCE_FROM = "jumpSourceFrom";
	
	/**
	 * Copy-on-write list, so a callback may register or unregister while the do* methods iterate
	 * without a ConcurrentModificationException. Being static, entries stay until
	 * unRegisterLoginResultListener removes them.
	 */
	private static final List<LoginCallback> sLoginResultListenerList = new CopyOnWriteArrayList<>();

	/**
	 * Volatile so a change made on one thread is visible to a reader on another.
	 */
	private static volatile boolean IS_SEND_LOGON_EVENT;

	/**
	 * Holds the activity through a WeakReference, so being registered does not keep the activity
	 * reachable. A stat of -1 counts as verified.
	 */
	public static class WalletPasswordVerifyListener implements OnPasswordInfoVerifyListener{
		private WeakReference<AccountActivity> activityRef;

		private WalletPasswordVerifyListener(AccountActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
		@Override
		public void onPasswordInfoVerifyResult(String result) {
			try {
				JSONObject e = new JSONObject(result);
				// Example: {"stat":-1} shows the toast, calls logonTnterrupt and then
				// doWalletLogin. {"stat":0}, a missing stat or unparseable text all end in
				// doLoginFailed.
				if (e.has("stat") && e.getInt("stat") == -1) {
					AccountActivity activity = activityRef.get();
					if (activity != null) {
						activity.showToast(AccountStringIds.accountVerified);
						activity.logonTnterrupt();
					}
					// Runs even when the activity has already been collected, because the result
					// listeners are static.
					doWalletLogin();
				}else {
					doLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
				}
			} catch (Exception e) {
				LogUtils2.warn(TAG, "onPasswordInfoVerifyResult error:" + e.getMessage());
				doLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
			}
		}
	}

	/**
	 * A system sign-out resets the flag so the next successful login posts its logon event again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void systemAccountSignOut(Stub event) {
		resetSendLogonEvent();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void walletLogonError(WalletLogonErrorEvent event) {
		resetSendLogonEvent();
		// Subclasses can return false from isNeedFinishByLogonError to stay open.
		if (isNeedFinishByLogonError()) {
			finish();
			overridePendingTransition(android.R.anim.fade_in, AnimIds.exitAnim);
		}
	}

	/**
	 * Builds the SMS dialog once and needs a cached phone number. Without one, the bind-phone
	 * dialog is shown instead and the failure is reported with an empty message.
	 */
	private void multiDevicesSmsDialog() {
		if (mLogonVerifyDialog == null) {
			if (TextUtils.isEmpty(WalletAccountUtils.getCachedPhoneNumber(this))) {
				showBindPhoneDialog(getString(AccountStringIds.bindPhone), getString(AccountStringIds.bindPhoneMessage), getString(AccountStringIds.bindPhone));
				doLoginFailed("");
				return;
			}
			mLogonVerifyDialog = new WSmsCodeDialog();
			mLogonVerifyDialog.setPhoneNoText(WalletAccountUtils.getCachedPhoneNumber(this));
			mLogonVerifyDialog.setUseFaqDialog(true);
			mLogonVerifyDialog.setTitle(getString(AccountStringIds.smsVerifyTitle));
			mLogonVerifyDialog.setVerifyCallback(new WSmsCodeDialog.VerifyCallback() {
				
				@Override
				public void onVerifyCode(String smsCode, String extra) {
					// Passes lockSmsDialog as false, so walletLogin may toggle the dialog's code
					// input lock during the request.
					walletLogin(smsCode, new WalletLoginCallback() {
						@Override
						public void onLoginResult(String resultCode, String msg) {
							// Outcomes: "0" closes the dialog and reports onCpLogin. "20003" keeps
							// the dialog open with a wrong-code tip. "20002" starts account
							// verification. Any other code shows the server message.
							if("0".equals(resultCode)){
								if (mLogonVerifyDialog != null) {
									mLogonVerifyDialog.dismiss();
									mSmsCodeDialogDismissFlag = true;
								}
								DataReporter.trackTraceEvent("060|000|27|033", 1);
								// The SMS success event is skipped when the screen was opened from
								// "fromWalletLogoTransfer".
								if (!"fromWalletLogoTransfer".equals(mJumpSourceFrom)) {
									EventBus.getDefault().post(new SmsLogonSuccessEvent());
								}
								doCpLogin();
							}else if("20003".equals(resultCode)){
								if (mLogonVerifyDialog != null) {
									mLogonVerifyDialog.showErrorTip(getString(AccountStringIds.smsCodeError));
								}
							}else if("20002".equals(resultCode)){
								accountAuthFail();
							}else {
								if (mLogonVerifyDialog != null) {
									mLogonVerifyDialog.showErrorTip(msg);
								}
							}
						}

						@Override
						public void onLoginError() {
							if (mLogonVerifyDialog != null) {
								mLogonVerifyDialog.showErrorTip(getString(AccountStringIds.networkError));
							}
							doLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
						}
					}, false);
				}
				
				@Override
				public void onResendRequested() {
					verifyUserSendSms();
				}
			});
		}
		// Shown on every call, including when the dialog already existed.
		mLogonVerifyDialog.showWithCountdown(getSupportFragmentManager(), TAG, true);
		// The cancel callback is set again on every call. Closing the dialog interrupts the login
		// and reports "close dialog" as the failure.
		mLogonVerifyDialog.setDismissCallback(new WSmsCodeDialog.DismissCallback() {
			@Override
			public void onCancel() {
			    logonTnterrupt();
				doLoginFailed("close dialog");
			}
		});
	}

	/**
	 * Empty hook for subclasses. It runs at the end of most dialog paths, including the success
	 * path of the account-mismatch dialog and every accountAuthFail call.
	 */
	public void logonTnterrupt(){
	}

	/**
	 * Asks the server for a new SMS code for the "unit_check_sms" scene. The request carries
	 * getRequestTag, like the login request.
	 */
	private void verifyUserSendSms() {
			HttpManager.post()
					.setUrl(AccountApiUrls.sendCodeUrl)
					.setTag(getRequestTag())
					.addParam("sceneType", "unit_check_sms")
					.prepare().enqueue(new JsonCallback<VerifyUserSmsCodeResult>() {
				@Override
				public void onStart(int id) {
					super.onStart(id);
				}
				
				@Override
				public void onRequest(Request request, int id) {
					super.onRequest(request, id);
				}
				
				@Override
				public void onFailure(Call call, Exception e, int id) {
					// A transport failure stops the countdown and shows a network error in the
					// dialog.
					if (mLogonVerifyDialog != null) {
						mLogonVerifyDialog.cancelCountdown();
						mLogonVerifyDialog.showErrorTip(getString(AccountStringIds.networkError));
					}
				}
				
				@Override
				public void onSuccess(VerifyUserSmsCodeResult response, int id) {
					// A null response is ignored. Code "0" toasts and clears the error tip,
					// "20002" goes to accountAuthFail, and other codes show the server message, or
					// report a failure if the dialog is gone.
					if (response != null) {
						if ("0".equals(response.getCode())) {
							ToastUtils.showToast(AccountStringIds.smsCodeSent);	
							if (mLogonVerifyDialog != null) {
								mLogonVerifyDialog.showErrorTip(null);
							}
						} else if("20002".equals(response.getCode())) {
							accountAuthFail();
						} else {
							if (mLogonVerifyDialog != null) {
								mLogonVerifyDialog.cancelCountdown();
								mLogonVerifyDialog.showErrorTip(response.getMessage());
							}else {
								doLoginFailed("");
							}
						}
					}
				}
			});
	}



	/**
	 * Does nothing once the activity is finishing. Otherwise it starts the system password
	 * verification unless one is already pending, and always calls logonTnterrupt.
	 */
	public void accountAuthFail() {
		if(isFinishing()) {
			LogUtils2.warn(TAG, "give up accountAuthFail, acitivty is null");
			return;
		}
		LogUtils2.debug(TAG, "accountAuthFail mIsBbkAccountVerifyDialogShow:" + mIsBbkAccountVerifyDialogShow);
		if(!mIsBbkAccountVerifyDialogShow) {
			mIsBbkAccountVerifyDialogShow = true;
			WalletAccountUtils.verifyPassword(this, 1, getPackageName(), "");
		}
		logonTnterrupt();
	}

	/**
	 * Registers the weak password listener first so a verification started from this check has a
	 * receiver, then queries the account info for "openid".
	 */
	public void checkAccountInfo() {
		mWalletOnPasswordInfoVerifyListener = new WalletPasswordVerifyListener(this);
		WalletAccountUtils.registerPasswordVerifyListener(this,mWalletOnPasswordInfoVerifyListener);
		mCheckAccountRegister = WalletAccountUtils.getAccountInfo(false, this, new OnAccountInfoResultListener() {

			@Override
			public void onAccountInfoResult(String result) {
				try {
					final JSONObject e = new JSONObject(result);
					// Example: {"stat":441} or {"stat":20002} leads to accountAuthFail. Any other
					// stat is ignored, and a parse error is only logged.
					if(e.has("stat") && (e.getInt("stat") == BBKACCOUNT_CHECK_AUTH_RESULT_ERROR_CODE || e.getInt("stat") == BBKACCOUNT_CHECK_AUTH_RESULT_NEW_ERROR_CODE)) {
						LogUtils2.info(TAG, "onAccountInfoResult = " + result);
						// Hands accountAuthFail to postOnUiHandler rather than calling it from the
						// result listener.
						postOnUiHandler(new Runnable() {
							@Override
							public void run() {
								accountAuthFail();
							}
						});
					}
				} catch (Exception e) {
					LogUtils2.error(TAG, "checkAccountInfo exception:" , e);
				}
			}
		}, "openid");
	}

	public void showUnLogonDialog() {
		if (mUnlogonDialog == null) {
			// Message priority: the pay-setting text when opened from that page, then the variant
			// text, then the default.
			mUnlogonDialog = new VAlertDialogBuilder(this, -2)
					.setMessage(isFromWalletPaySettingPage() ? AccountStringIds.unlogonPaySettingMessage : (AppVariant.isFengRongPackage() ? AccountStringIds.unlogonVariantMessage : AccountStringIds.unlogonMessage))
					.setNegativeButton(AccountStringIds.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mUnlogonDialog.dismiss();
							logonTnterrupt();
							EventBus.getDefault().post(new WalletLogonErrorEvent());
							// When the one-shot flag is set, the home screen is also asked to
							// finish, and the flag is cleared so this happens only once.
							if (IS_FINISH_MAIN_ACTIVITY_WHEN_LOGOUT_ERROR_CANCEL) {
								LogUtils2.debug(TAG, "send FinishHomeEvent");
								EventBus.getDefault().post(new FinishHomeEvent());
								IS_FINISH_MAIN_ACTIVITY_WHEN_LOGOUT_ERROR_CANCEL = false;
							}
							doLoginFailed("");
						}
					})
					.setPositiveButton(AccountStringIds.relogin, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							WidgetStyleUtils.setDialogShowing(dialog, false);
							walletLogin(null, new WalletLoginCallback() {
								@Override
								public void onLoginResult(String resultCode, String msg) {
									if("0".equals(resultCode)){
										mUnlogonDialog.dismiss();
										doCpLogin();
									}else if("20004".equals(resultCode)){
										mUnlogonDialog.dismiss();
										multiDevicesLogon(msg);
									}else if("20002".equals(resultCode)){
										accountAuthFail();
									}else if("20014".equals(resultCode)){
										mUnlogonDialog.dismiss();
										walletFrezen(msg);
									}else if("21002".equals(resultCode)){
										mUnlogonDialog.dismiss();
										SessionFlags.setOffline(true);
										showLogoutProcessingDialog(msg);
										doLoginFailed(msg);
									}else{
										ToastUtils.showToast(msg);
										doLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
									}
								}
							
								@Override
								public void onLoginError() {
									ToastUtils.showToast(AccountStringIds.networkError);
									doLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
								}
							}, false);
						}
					}).create();
			// Not cancelable and not closable by touching outside, so only the two buttons close
			// it.
			mUnlogonDialog.setCancelable(false);
			mUnlogonDialog.setCanceledOnTouchOutside(false);
		}
		// Shown only while the activity is alive and not already showing, so repeated calls do not
		// stack the dialog.
		if (ActivityUtils.isActivityAlive(this) && !mUnlogonDialog.isShowing()) {
			mUnlogonDialog.show();
			refreshDialogBtn(mUnlogonDialog);
		}
	}


	public void sendDeepLinkFinishHomeEvent(){
		if (IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE) {
			LogUtils2.debug(TAG, "sendDeepLinkFinishHomeEvent");
			EventBus.getDefault().post(new FinishHomeEvent());
			IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE = false;
		}
	}

	// Keeps the guide, security and pie switch flags across the cache reset.
	public void clearAccountDirtyCache(){
		boolean hasShowGuide = WalletPreferences.getInstance().readBoolean("com.vivo.wallet.spkey.HOME_GUIDE_SHOWED_KEY" , false , true );
		boolean openSecurity = WalletPreferences.getInstance().readBoolean("vivo_wallet_start_security", false, true);
		boolean switchAttachPie = WalletStore.getBoolean("key_switch_attach_pie",false,true);
		// Both preference stores are cleared, so the three values above must be read before this
		// line and written back after the session fields are blanked.
		WalletStore.clearPreferences(false);
		WalletStore.clearPreferences(true);
		SessionCache.saveUserInfo("");
		SessionCache.saveMemberNo("");
		SessionCache.saveWalletToken("");
		WalletPreferences.getInstance().writeBoolean("com.vivo.wallet.spkey.HOME_GUIDE_SHOWED_KEY", hasShowGuide, true);
		WalletPreferences.getInstance().writeBoolean("vivo_wallet_start_security", openSecurity, true);
		WalletStore.putBoolean("key_switch_attach_pie",switchAttachPie,true);
	}
	
	/**
	 * Notifies every registered callback that the account passed password verification. It is used
	 * by both password listeners when stat is -1.
	 */
	private static void doWalletLogin() {
		LogUtils2.info(TAG, "doWalletLogin");
		if (sLoginResultListenerList.isEmpty()) {
			return;
		}
		for (LoginCallback callback: sLoginResultListenerList) {
			if (callback != null) {
				callback.onWalletLogin();
			}
		}
	}
	
	/**
	 * Tells every registered callback the login failed. An empty message is used when the user
	 * closed a dialog.
	 */
	private static void doLoginFailed(String errMsg) {
		LogUtils2.info(TAG, "doLoginFailed errMsg=" + errMsg);
		if (sLoginResultListenerList.isEmpty()) {
			return;
		}
		for (LoginCallback callback: sLoginResultListenerList) {
			if (callback != null) {
				callback.onLoginFailed(errMsg);
			}
		}
	}
	
	/**
	 * Tells every registered callback that wallet login succeeded.
	 */
	private static void doCpLogin() {
		LogUtils2.info(TAG, "doCpLogin");
		if (sLoginResultListenerList.isEmpty()) {
			return;
		}
		for (LoginCallback callback: sLoginResultListenerList) {
			if (callback != null) {
				callback.onCpLogin();
			}
		}
	}
	
	/**
	 * Ignores null and callbacks already in the list, as judged by contains, so a callback is
	 * notified once per event.
	 */
	public static void registerLoginResultListener (LoginCallback loginCallback) {
		LogUtils2.info(TAG, "registerLoginResultListener");
		if (loginCallback != null && !sLoginResultListenerList.contains(loginCallback)) {
			sLoginResultListenerList.add(loginCallback);
		}
	}
	
	public static void unRegisterLoginResultListener (LoginCallback loginCallback) {
		LogUtils2.info(TAG, "unRegisterLoginResultListener");
		if (loginCallback != null) {
			sLoginResultListenerList.remove(loginCallback);
		}
	}
	
	public boolean isWalletLogon(){
		// Logged in means a non-empty cached member number; clearAccountDirtyCache blanks it.
		return !TextUtils.isEmpty(SessionCache.getMemberNo());
	}

	public WSmsCodeDialog getLogonVerifyDialog() {
		return mLogonVerifyDialog;
	}
	
	public boolean isSmsCodeDialogDismissFlag(){
		return mSmsCodeDialogDismissFlag;
	}

	public Dialog getMultiDevicesDialog() {
		return mMultiDevicesDialog;
	}

	private boolean isFromWalletPaySettingPage() {
		// True only in the pay app when the jump source is the pay-setting page. It then picks the
		// alternate dialog texts and button style.
		return AppVariant.isVivoPayApp() && "wallet_pay_setting_page".equals(mJumpSourceFrom);
	}

	private void refreshDialogBtn(VAlertDialog dialog) {
		if (isFromWalletPaySettingPage()) {
			WidgetStyleUtils.applyPositiveButtonAltStyle(dialog);
		} else {
			WidgetStyleUtils.applyPositiveButtonStyle(dialog);
		}
	}

	/**
	 * The message is fixed when the dialog is first built, so msg passed on later calls is
	 * ignored. The flag keeps a second call from showing the dialog again while it is up.
	 */
	public void multiDevicesLogon(final String msg){
		if (mMultiDevicesDialog == null) {
			mMultiDevicesDialog = new VAlertDialogBuilder(this, -2)
					.setTitle(AccountStringIds.multiDevicesTitle)
					.setMessage(isFromWalletPaySettingPage() ? getString(AccountStringIds.multiDevicesPaySettingMessage) : msg)
					.setNegativeButton(AccountStringIds.multiDevicesCancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mMultiDevicesDialog.dismiss();
						}
					})
					.setPositiveButton(AccountStringIds.multiDevicesVerify, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Clears the flag before dismissing so the dismiss listener does not
							// report this as an interruption.
							mIsMultiDevicesDialogShow = false;
							mMultiDevicesDialog.dismiss();
							DataReporter.trackTraceEvent("060|001|01|033", 2);
							multiDevicesSmsDialog();
						}
					})
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// A dismissal by the cancel button or back, with the flag still set,
							// interrupts the login. It posts the "20004" interrupt event and
							// reports a failure.
							if(mIsMultiDevicesDialogShow) {
								mIsMultiDevicesDialogShow = false;
								logonTnterrupt();
								sendLoginInterruptEvent("20004");
								doLoginFailed("");
							}
						}
					}).create();
			mMultiDevicesDialog.setCancelable(true);
			mMultiDevicesDialog.setCanceledOnTouchOutside(false);
		}
		LogUtils2.info(TAG, "show multi devices mIsMultiDevicesDialogShow = " + mIsMultiDevicesDialogShow);
		if(!mIsMultiDevicesDialogShow) {
			mIsMultiDevicesDialogShow = true;
			mMultiDevicesDialog.show();
			refreshDialogBtn(mMultiDevicesDialog);
		}
		// Tracked on every call, even when the dialog was already showing.
		DataReporter.trackTraceEvent("060|000|02|033", 1);
	}

	/**
	 * Carries the result code in the holder's telNum field.
	 */
	private void sendLoginInterruptEvent(String code){
		StringHolder event = new StringHolder();
		event.telNum = code;
		EventBus.getDefault().post(event);
	}
	/**
	 * Every dismissal, including the one after the call-service button, calls logonTnterrupt and
	 * reports a failure through the dismiss listener.
	 */
	public void walletFrezen(String msg){
		if (mWalletFresonDialog == null) {
			mWalletFresonDialog = new VAlertDialogBuilder(this, -2)
					.setTitle(AccountStringIds.walletFrozenTitle)
					.setMessage(isFromWalletPaySettingPage() ? getString(AccountStringIds.walletFrozenPaySettingMessage) : (AppVariant.isWalletApp() ? msg : getString(AccountStringIds.walletFrozenMessage)))
					.setNegativeButton(AccountStringIds.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mWalletFresonDialog.dismiss();
							doLoginFailed("");
						}
					})
					.setPositiveButton(AccountStringIds.callService, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mWalletFresonDialog.dismiss();
							Intent intent = new Intent();
							// ACTION_DIAL opens the dialer with the number filled in and does not
							// place the call.
							intent.setAction(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:4000000000"));
							startActivity(intent);
							sendLoginInterruptEvent("20014");
						}
					})
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							logonTnterrupt();
							doLoginFailed("");
						}
					}).create();
			mWalletFresonDialog.setCanceledOnTouchOutside(false);
		}
		
		if (ActivityUtils.isActivityAlive(this) && !mWalletFresonDialog.isShowing()) {
			mWalletFresonDialog.show();
			refreshDialogBtn(mWalletFresonDialog);
		}
	}

	/**
	 * Opens the account info screen by explicit component. A failure to start it, for example when
	 * that activity cannot be resolved, is caught and logged.
	 */
	public void goToAccountPhone() {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.evmerel.account",
					"com.evmerel.account.activity.AccountInfoActivity");
			startActivity(intent);
		} catch (Exception e) {
			LogUtils2.warn(TAG, "goToAccountPhone Exception:" + e);
		}
	}

	/**
	 * Title, message and button text are fixed at first build. Any dismissal finishes this
	 * activity.
	 */
	public void showBindPhoneDialog(String title, String msg, String gotoBtnText) {
		if (mBindPhoneDialog == null) {
			mBindPhoneDialog = new VAlertDialogBuilder(this, -2)
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(gotoBtnText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							goToAccountPhone();
							DataReporter.trackTraceEvent("017|002|01|033", 2);
							mBindPhoneDialog.dismiss();
							logonTnterrupt();
						}
					})
					.setNegativeButton(AccountStringIds.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DataReporter.trackTraceEvent("017|001|01|033", 2);
							mBindPhoneDialog.dismiss();
							logonTnterrupt();
						}
					})
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							finish();
						}
					}).create();
			mBindPhoneDialog.setCanceledOnTouchOutside(false);
		}
		if (ActivityUtils.isActivityAlive(this) && !mBindPhoneDialog.isShowing()) {
			mBindPhoneDialog.show();
			refreshDialogBtn(mBindPhoneDialog);
		}
	}

	/**
	 * Uses a single neutral button and is not cancelable, so the user must confirm. Dismissal then
	 * finishes this activity.
	 */
	public void showLogoutProcessingDialog(String msg) {
		if (mLogoutProcessingDialog == null) {
			mLogoutProcessingDialog = new VAlertDialogBuilder(this, -1)
					.setMessage(isFromWalletPaySettingPage() ? getString(AccountStringIds.logoutProcessingPaySettingMessage) : (AppVariant.isWalletApp() ? msg : getString(AccountStringIds.logoutProcessingMessage)))
					.setNeutralButton(AccountStringIds.logoutProcessingConfirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mLogoutProcessingDialog.dismiss();
							logonTnterrupt();
						}
					})
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							finish();
						}
					}).create();
			mLogoutProcessingDialog.setCancelable(false);
			mLogoutProcessingDialog.setCanceledOnTouchOutside(false);
		}
		if (ActivityUtils.isActivityAlive(this) && !mLogoutProcessingDialog.isShowing()) {
			mLogoutProcessingDialog.show();
			WidgetStyleUtils.applyButtonTextStyle(mLogoutProcessingDialog);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The account check runs only for a logged-in user and only when the subclass opts in.
		if (WalletAccountUtils.isUserLoggedIn() && isNeedRefreshAccountInfo()) {
			checkAccountInfo();
		}

		if (isCanBfFinishHomeWhenOnCreate()) {
			sendDeepLinkFinishHomeEvent();
		}
		
		mOnPasswordInfoVerifyListener = new OnPasswordInfoVerifyListener() {
			@Override
			public void onPasswordInfoVerifyResult(String result) {
				// Cleared first, so a later accountAuthFail can start verification again whatever
				// this result is.
				mIsBbkAccountVerifyDialogShow = false;
				try {
					JSONObject e = new JSONObject(result);
					// stat -1 posts AccountVerifiedEvent and reports onWalletLogin. Any other stat
					// or a parse error reports a failure.
					if (e.has("stat") && e.getInt("stat") == -1) {
						EventBus.getDefault().post(new AccountVerifiedEvent());
						doWalletLogin();
					} else {
						doLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
					}
				} catch (Exception e) {
					doLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
				}
			}
		};
		WalletAccountUtils.registerPasswordVerifyListener(this, mOnPasswordInfoVerifyListener);
	}

	/**
	 * Hook: returning false keeps the activity open after a wallet logon error event.
	 */
	public boolean isNeedFinishByLogonError() {
		return true;
	}

	/**
	 * Hook: returning true makes onCreate run checkAccountInfo for a logged-in user.
	 */
	public boolean isNeedRefreshAccountInfo() {
		return false;
	}

	/**
	 * Hook: returning false keeps onCreate from sending the deep-link finish-home event.
	 */
	public boolean isCanBfFinishHomeWhenOnCreate(){
		return true;
	}

	@Override
	public void onDestroy() {
		// All listeners are released before super.onDestroy. The weak listener's removal is
		// wrapped in try-catch so a failure does not block the rest of the teardown.
		if (mCheckAccountRegister != null) {
			mCheckAccountRegister.unregisterListener();
		}
		if (mWalletOnPasswordInfoVerifyListener != null ) {
			try {
				WalletAccountUtils.unregisterPasswordVerifyListener(this, mWalletOnPasswordInfoVerifyListener);
			} catch (Exception e) {
				LogUtils2.error(TAG, "unRegistOnPasswordInfoVerifyListener listener error!", e);
			}
		}
		if (mOnPasswordInfoVerifyListener != null) {
			WalletAccountUtils.unregisterPasswordVerifyListener(this, mOnPasswordInfoVerifyListener);
			mOnPasswordInfoVerifyListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Unlike the unlogon dialog, a "0" result here only dismisses and interrupts without calling
	 * doCpLogin. A network error leaves the dialog open for another try.
	 */
	public void showAccountNotMatchDialog(String msg) {
		if (mAccountNotMatchDialog == null) {
			mAccountNotMatchDialog = new VAlertDialogBuilder(this, -1)
					.setMessage(AppVariant.isWalletApp() ? msg : getString(AccountStringIds.accountNotMatchMessage))
					.setNeutralButton(AccountStringIds.accountNotMatchConfirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							WidgetStyleUtils.setDialogShowing(dialog, false);
							walletLogin(null, new WalletLoginCallback() {
								@Override
								public void onLoginResult(String resultCode, String msg) {
									if ("0".equals(resultCode)) {
										mAccountNotMatchDialog.dismiss();
										logonTnterrupt();
									} else if ("20004".equals(resultCode)) {
										mAccountNotMatchDialog.dismiss();
										multiDevicesLogon(msg);
									} else if ("20002".equals(resultCode)) {
										accountAuthFail();
									} else if ("20014".equals(resultCode)) {
										mAccountNotMatchDialog.dismiss();
										walletFrezen(msg);
									} else {
										ToastUtils.showToast(msg);
										mAccountNotMatchDialog.dismiss();
										logonTnterrupt();
									}
								}

								@Override
								public void onLoginError() {
									ToastUtils.showToast(AccountStringIds.networkError);
								}
							}, false);
						}
					}).create();
			mAccountNotMatchDialog.setCancelable(false);
			mAccountNotMatchDialog.setCanceledOnTouchOutside(false);
		}
		if (ActivityUtils.isActivityAlive(this) && !mAccountNotMatchDialog.isShowing()) {
			mAccountNotMatchDialog.show();
			WidgetStyleUtils.applyButtonTextStyle(mAccountNotMatchDialog);
			// Reported only when the dialog is actually shown, with the current time and
			// VALUE_FALSE.
			DataReporter.trackSingleEvent("00042|033", String.valueOf(System.currentTimeMillis()), VALUE_FALSE, new HashMap<String, String>());
		}
	}

	/**
	 * Same as the four-argument form, with no loading dialog.
	 */
	public void walletLogin(String smsCode, final WalletLoginCallback loginCallback,final boolean lockSmsDialog){
		walletLogin(smsCode, loginCallback, lockSmsDialog, false);
	}

	/**
	 * userName comes from the system account. smsCode is sent only when non-empty, so null
	 * performs a plain login.
	 */
	public void walletLogin(String smsCode, final WalletLoginCallback loginCallback,final boolean lockSmsDialog, final boolean showLoading) {
		PostRequest request = HttpManager.post()
				.setUrl(AccountApiUrls.loginUrl)
				.addParam("userName", WalletAccountUtils.getLoginName(this));
		if (!TextUtils.isEmpty(smsCode)) {
			request.addParam("smsCode", smsCode);
		}
		request.setTag(getRequestTag());
		request.prepare().enqueue(new JsonCallback<AppLoginResult>() {
			@Override
			public void onStart(int id) {
				super.onStart(id);
				if(!lockSmsDialog && mLogonVerifyDialog != null){
					mLogonVerifyDialog.setCodeInputLocked(false);
				}
				if(showLoading){
					hideLoadingDialog();
				}
			}
			
			@Override
			public void onRequest(Request request, int id) {
				super.onRequest(request, id);
				if(!lockSmsDialog && mLogonVerifyDialog != null){
					mLogonVerifyDialog.setCodeInputLocked(true);
				}
				if(showLoading){
					showLoadingDialog(getString(AccountStringIds.loggingIn));
				}
			}
			
			@Override
			public void onFailure(Call call, Exception e, int id) {
			    // A transport failure changes no cached session data and only calls onLoginError.
			    LogUtils2.error(TAG, "walletLogin error", e);
					if (loginCallback != null) {
						loginCallback.onLoginError();
					}
			}

			@Override
			public void onSuccess(AppLoginResult response, int id) {
				// A null response reaches no callback. Only code "0" with data updates the member
				// number and token and clears the offline flag.
				if (response != null) {
					if ("0".equals(response.getCode())) {
						if (response.getData() != null) {
							// A different wallet member than the cached one invalidates the account cache.
							if(!TextUtils.isEmpty(SessionCache.getMemberNo()) && !TextUtils.isEmpty(response.getData().getMemberNo()) && !SessionCache.getMemberNo().equals(response.getData().getMemberNo())){
								clearAccountDirtyCache();
							}
							SessionCache.saveMemberNo(response.getData().getMemberNo());
							SessionCache.saveWalletToken(response.getData().getWalletToken());
							SessionFlags.setOffline(false);
							
							// Only the first success after a reset posts an event: Shell in
							// visitor mode, otherwise Token. Example: two successful logins in a
							// row post one Token; after resetSendLogonEvent, the next success
							// posts again.
							if (!IS_SEND_LOGON_EVENT) {
							    setIsSendLogonEvent(true);
							    if(showLoading){
		                            hideLoadingDialog();
		                        }
							    if (VisitorModeManager.getInstance().isVisitorModeActive() || VisitorModeManager.getInstance().isVisitorMode()) {
	                                 EventBus.getDefault().post(new Shell());
	                            } else {
	                                 EventBus.getDefault().post(new Token());
	                            }    
							}
						}
					} 
					// Non-zero codes still reach the callback, which decides which dialog to show.
					if(loginCallback != null){
						loginCallback.onLoginResult(response.getCode(), response.getMessage());
					}
				}
			}
		});
	}

	public void walletLogonStatusError(String errorCode, String msg) {
		LogUtils2.debug(TAG, "walletLogonStatusError errorCode:" + errorCode + " message:" + msg);
		// Resets the logon flag before anything else, so the next successful login posts its event
		// again.
		resetSendLogonEvent();
		// Codes 20005, 20004 and 20014 clear one preference store and the user info. Code 21003
		// clears the full account cache. Both branches post WalletLogoutEvent.
		if ("20005".equals(errorCode) || "20004".equals(errorCode) || "20014".equals(errorCode)) {
			WalletStore.clearPreferences(false);
			SessionCache.saveUserInfo(null);
			EventBus.getDefault().post(new WalletLogoutEvent());
		}
		if ("21003".equals(errorCode)) {
			clearAccountDirtyCache();
			EventBus.getDefault().post(new WalletLogoutEvent());
		}
		// With an empty message, the cleanup above still happens but no dialog is shown. Example:
		// ("20004", "") logs out silently.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if ("20004".equals(errorCode)) {
			multiDevicesLogon(msg);
		} else if ("20005".equals(errorCode)) {
			showUnLogonDialog();
		} else if ("20002".equals(errorCode)) {
			accountAuthFail();
		} else if ("20014".equals(errorCode)) {
			walletFrezen(msg);
		} else if ("21002".equals(errorCode)) {
			SessionFlags.setOffline(true);
			showLogoutProcessingDialog(msg);
			doLoginFailed(msg);
		} else if ("21003".equals(errorCode)) {
			showAccountNotMatchDialog(msg);
		} else {
			doLoginFailed(BaseLib.getContext().getResources().getString(AccountStringIds.loginFailed));
			finish();
		}
	}
	
	public void resetSendLogonEvent() {
        setIsSendLogonEvent(false);
    }

    /**
     * Static, so the flag is shared across all instances; walletLogin sets it to true and every
     * reset path sets it to false.
     */
    public static void setIsSendLogonEvent(boolean sendLogonEvent) {
        IS_SEND_LOGON_EVENT = sendLogonEvent;
    }
    
}
