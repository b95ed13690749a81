/*
 * Implements a bottom-sheet dialog fragment in which the user enters a six-character SMS
 * verification code, with an optional mode for changing the phone number and an inline FAQ panel.
 * onAttach registers a content observer on the SMS provider. Its SmsCodeHandler passes each code
 * read from the inbox either to a suggestion panel or straight into the code input. onCreateDialog
 * builds the window and calls bindViews, which wires every view, starts the resend countdown and
 * focuses the code input. The countdown timer, the FAQ slide animators and the observer share
 * state through fields and are released in onDismiss and onDestroy.
 */
package com.vivo.wallet.base.account.component;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.AccountLayoutIds;
import com.vivo.wallet.base.account.AccountStringIds;
import com.vivo.wallet.base.account.AccountThemeIds;
import com.vivo.wallet.base.account.ColorIds;
import com.vivo.wallet.base.account.DrawableIds;
import com.vivo.wallet.base.account.LayoutIds;
import com.vivo.wallet.base.account.SmsCodeObserver;
import com.vivo.wallet.base.account.ViewIds;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TalkbackUtils;

import java.lang.ref.WeakReference;

import app.permission.PermissionManager;

import animation5.AutoSeparateTextWatcher;

import thread2.ThreadUtils;

/**
 * 短信验证码弹窗
 */
@Deprecated
public class SmsCodeDialog extends SecurityDialogFragment implements View.OnClickListener,
        TextWatcher, DialogInterface.OnKeyListener {

	/**
	 * Passed to every PatchProxy.proxy call made by this class and by its non-static inner and
	 * anonymous classes; SmsCodeHandler has its own static field of the same name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set in onAttach and used when building the two SafeKeyboard helpers, by applyTheme and when
	 * hiding the system keyboard.
	 */
	private Context context;
	/**
	 * Taken from the attach context before super.onAttach; setCountdownButtonEnabled and
	 * ModifyPhoneSpan read colours and sizes from it.
	 */
	private Resources resources;
	private boolean isDestroyed;
	/**
	 * whether a received sms code is filled into the code input directly instead of being suggested, default false
	 */
	private boolean secondInputMode;
	private RelativeLayout rootLayout;//弹窗主题内容
	/**
	 * default is false
	 */
	private boolean countdownEnabled = false;
	/**
	 * Seconds left on the resend countdown. onTick keeps it current even while the fragment is
	 * detached, so when countdownEnabled is true, updateCountdownState can rebuild the timer from
	 * the remaining time.
	 */
	private long countdownSeconds = 60L;
	private TextView titleView;//弹窗标题
	private RelativeLayout contentLayout;
	private LinearLayout phoneInputLayout;
	private SmsCodeEditText firstCodeInput;
	private View firstInputDivider;
	/**
	 * Starts as 60000 ms with 1000 ms ticks, matching the 60-second default above;
	 * resetCountdownTimer swaps it for a timer built from countdownSeconds.
	 */
	private CountDownTimer countDownTimer = new SmsCodeCountDownTimer(60000L, 1000L);
	private TextView phoneTipView;
	private LinearLayout phoneBackground;
	private View secondDivider;
	private TextView contentTextView;
	private SmsCodeEditText secondCodeInput;
	private TextView errorTipView;
	private TextView confirmButton;
	private TextView resendButton;
	private ImageView closeIcon;
	//smsCode suggestion panel
	private LinearLayout suggestionLayout;
	private ImageView suggestionCloseIcon;
	private TextView suggestionCodeView;
	private TextView suggestionConfirmButton;
	private SafeKeyboard firstInputHelper;//输入手机号
	private SafeKeyboard secondInputHelper;//输入验证码
	private String titleText;
	/**
	 * 手机号
	 * phone number
	 */
	private String phoneNumber;
	/**
	 * When non-empty at bind time, bindViews shows it as an error message, cancels the countdown
	 * and then clears it, so it is shown only once.
	 */
	private String pendingPhoneNumber;
	private String serviceTel;
	private RelativeLayout primaryLayout;
	private RelativeLayout secondaryLayout;
	
	private String faqTitleText = null;
	private String faqContentText = null;
	private String faqLinkText = null;
	/**
	 * Chooses what onFaqClick does: true shows the in-dialog FAQ panel, false opens a web page
	 * through ARouter.
	 */
	private boolean showFaqInline = false;
	/**
	 * When true, refreshContentText turns the last two characters of the phone text into a
	 * ModifyPhoneSpan link.
	 */
	private boolean hasModifyLink = false;
	/**
	 * Records whether the phone-number input (true) or the code input (false) last got the
	 * keyboard, so focus and keyboard return to the same field when the FAQ panel closes.
	 */
	private boolean useFirstInput = false;
	/**
	 * True between countdown ticks and onFinish; while it is set, the phone watcher leaves the
	 * resend button alone so typing cannot re-enable it mid-countdown.
	 */
	private boolean countingDown = false;
	/**
	 * Timestamps in milliseconds, with -1 meaning not yet recorded; bindViews sets the start time
	 * and submitVerifyCode sets the end time.
	 */
	private long writeEndTime = -1;
	private long writeStartTime = -1;
	//default value 70% when button disable
	private float disabledAlpha = 0.7f;
	//全屏腰带高度收缩动画
	private AnimatorSet enterAnimator;
	private AnimatorSet exitAnimator;
	/**
	 * Height of the main content before the FAQ panel opens; the panel animators use it as one end
	 * of the height tween.
	 */
	private int collapsedHeight;
	/**
	 * Measured height of the FAQ panel, captured once by a layout listener in bindViews; it is the
	 * other end of the height tween.
	 */
	private int expandedHeight;
	private RelativeLayout faqLayout;
	private RelativeLayout faqPanel;
	private TextView faqTitleView;
	private TextView faqContentView;
	private TextView faqLinkView;
	private TextView faqButton;
	/**
	 * Created in onAttach right before registerSmsObserver, which needs it to check the READ_SMS
	 * permission.
	 */
	private PermissionManager permissionChecker;

	/**
	 * Declares no methods and is not referenced elsewhere in this class.
	 */
	public interface SmsCodeListener {
	}

	/**
	 * delivers sms codes read by the sms observer to the dialog
	 */
	public static class SmsCodeHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * A weak reference, so a pending message does not keep a dismissed dialog reachable;
		 * handleMessage skips the message if the dialog has already been collected.
		 */
		private WeakReference<SmsCodeDialog> dialogRef;
		
		/**
		 * Only constructed by registerSmsObserver, which passes the result to SmsCodeObserver.
		 */
		private SmsCodeHandler(SmsCodeDialog codeDialog) {
			dialogRef = new WeakReference<>(codeDialog);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// As in most methods here, the call first goes to PatchProxy.proxy; when the result
			// reports isSupported, the method returns at once (with the proxied result, if it
			// returns a value) and skips its own body.
			if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 2102, new Class[] { Message.class },
					void.class).isSupported) {
				return;
			}
			// Only messages with what == 1 are handled, and msg.obj is turned into text with
			// String.valueOf. isUsingSecondInput picks the path: false shows the code in the
			// suggestion panel, true writes it into the code input.
			if (msg.what == 1) {
				SmsCodeDialog smsCodeDialog = dialogRef.get();
				if (smsCodeDialog != null) {
					if (!smsCodeDialog.isUsingSecondInput()) {
						smsCodeDialog.showSuggestedCode(String.valueOf(
								msg.obj));
					} else {
						smsCodeDialog.fillSecondCode(String.valueOf(msg.obj));
					}
				}
			}
		}
	}
	private SmsCodeObserver smsObserver;
	/**
	 * Drives the resend button text and enabled state. It is non-static because it reads and
	 * writes the dialog's countdown fields and views.
	 */
	public class SmsCodeCountDownTimer extends CountDownTimer {
		public SmsCodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (PatchProxy.proxy(new Object[] { new Long(millisUntilFinished) }, this, changeQuickRedirect, false, 2103, new Class[] { long.class },
					void.class).isSupported) {
				return;
			}
			// Integer division floors the value, for example 42500 ms left gives 42 and the button
			// shows "42s". The field is updated before the detach check so that a detached,
			// still-running countdown keeps an accurate remaining time.
			countdownSeconds = millisUntilFinished / 1000;
			// With countdownEnabled true, the timer is not cancelled on dismiss or destroy, so it
			// can outlive the views; while detached, ticks only update the seconds.
			if (countdownEnabled && isDetached()) {
				return;
			}
			countingDown = true;
			resendButton.setText(countdownSeconds + "s");
			setCountdownButtonEnabled(false);
		}

		@Override
		public void onFinish() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2104, new Class[0], void.class).isSupported) {
				return;
			}
			if (countdownEnabled && isDetached()) {
				return;
			}
			countingDown = false;
			resetResendText();
			//if modify phone number
			if (phoneInputLayout.getVisibility() == View.VISIBLE) {
				String newPhoneNumber = firstCodeInput.getText().toString().replace(" ", "")
						.trim();
				setCountdownButtonEnabled(!TextUtils.isEmpty(newPhoneNumber) && newPhoneNumber.startsWith("1") && newPhoneNumber.length() >= 11);
			} else {
				//if not,show normal
				setCountdownButtonEnabled(true);
			}
		}
	}
	//修改手机号
	public class ModifyPhoneSpan extends ClickableSpan {
		private ModifyPhoneSpan() {
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			if (PatchProxy.proxy(new Object[] { ds }, this, changeQuickRedirect, false, 2105, new Class[] { TextPaint.class }, void.class).isSupported) {
				return;
			}
			super.updateDrawState(ds);
			// Draws the link in colorId7 with no underline; super is called first so the rest of
			// the paint setup from ClickableSpan is kept.
			ds.setColor(getResources().getColor(
					ColorIds.colorId7));
			ds.setUnderlineText(false);
		}
		
		@Override
		public void onClick(View widget) {
			if (PatchProxy.proxy(new Object[] { widget }, this, changeQuickRedirect, false, 2106, new Class[] { View.class }, void.class).isSupported) {
				return;
			}
			LogUtils2.logInfo("SmsCodeDialog", "textModify onClick");
			//show input edittext
			contentTextView.setVisibility(View.GONE);
			phoneInputLayout.setVisibility(View.VISIBLE);
			// cancelCountdown re-enables the resend button, so it is disabled again at 30% alpha
			// right after; the phone watcher re-enables it once a valid number is typed.
			cancelCountdown();
			countingDown = false;
			resendButton.setEnabled(false);
			resendButton.setAlpha(0.3f);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			layoutParams.bottomMargin = resources.getDimensionPixelSize(DrawableIds.drawableId4);
			titleView.setLayoutParams(layoutParams);
			// Clears any old error and resizes the content through syncHeightOnLayout.
			showErrorMessage(null);
			//show keyboard
			ThreadUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2107, new Class[0], void.class).isSupported) {
						return;
					}
					firstCodeInput.requestFocus();
					useFirstInput = true;
					firstInputHelper.attachTo2(firstCodeInput, 0);
				}
			}, 200L);
		}
	}
	/**
	 * sets the content layout height to the root layout height after the next layout pass
	 */
	private void syncHeightOnLayout() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2053, new Class[0], void.class).isSupported) {
			return;
		}
		// A one-shot listener that removes itself on the first layout, then copies the root height
		// into collapsedHeight and into the content layout height. Callers use it after changing
		// the visibility of the error or tip views.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2101, new Class[0], void.class).isSupported) {
					return;
				}
				rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				collapsedHeight = rootLayout.getHeight();
				ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
				layoutParams.height = collapsedHeight;
				contentLayout.setLayoutParams(layoutParams);
			}
		});
	}
	/**
	 * release resource no matter it is created
	 */
	private void destroyAnimators() {
		// Cancels both FAQ animators, whether or not they were ever created, and drops the
		// references. It runs when an animation ends and on destroy.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2085, new Class[0], void.class).isSupported) {
			return;
		}
		LogUtils2
				.logDebug("SmsCodeDialog", "destroy animator");
		cancelAnimatorSet(enterAnimator);
		cancelAnimatorSet(exitAnimator);
		enterAnimator = null;
		exitAnimator = null;
	}
	/**
	 * rearranges the error tip, FAQ link and resend button for large fonts
	 */
	private void adjustLayoutForLargeScreen() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2082, new Class[0], void.class).isSupported) {
			return;
		}
		// Only in large-font mode. The error tip loses its START_OF rule and gets a right margin,
		// and the FAQ link moves below it. This only happens when both views use RelativeLayout
		// params.
		if (FontSizeUtils.isLargeFont()) {
			ViewGroup.LayoutParams params = errorTipView.getLayoutParams();
			ViewGroup.LayoutParams linkParams = faqLinkView.getLayoutParams();
			if (linkParams instanceof RelativeLayout.LayoutParams && params instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams tipViewLayout = (RelativeLayout.LayoutParams) params;
				tipViewLayout.removeRule(RelativeLayout.START_OF);
				tipViewLayout.rightMargin = getResources().getDimensionPixelSize(DrawableIds.drawableId5);
				errorTipView.setLayoutParams(params);
				
				((RelativeLayout.LayoutParams) linkParams).addRule(RelativeLayout.BELOW, errorTipView.getId());
				faqLinkView.setLayoutParams(linkParams);
			}
			
			// The resend button is given a fixed width and no padding, and the code input's right
			// margin is zeroed, so the larger text fits on one row.
			ViewGroup.LayoutParams layoutParams = resendButton.getLayoutParams();
			layoutParams.width = getResources().getDimensionPixelSize(DrawableIds.drawableId6);
			resendButton.setLayoutParams(layoutParams);
			resendButton.setPadding(0, 0, 0, 0);
			
			ViewGroup.LayoutParams params1 = secondCodeInput.getLayoutParams();
			if (params1 instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params1).rightMargin = 0;
				secondCodeInput.setLayoutParams(params1);
			}
		}
	}
	private void resetDialogState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2064, new Class[0], void.class).isSupported) {
			return;
		}
	}
	/**
	 * accessibility announcements and click handling for the code inputs
	 */
	private void setupAccessibility() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2043, new Class[0], void.class).isSupported) {
			return;
		}
		// Announces the title after a delay and resets pane title and focus, so a screen reader
		// starts at the top of the dialog.
		AccessibilityUtils.announceDelayed(titleView, getString(AccountStringIds.stringId01));
		TalkbackUtils.resetPaneTitleAndFocus(titleView);
		firstCodeInput.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public boolean performAccessibilityAction(View host, int action, Bundle args) {
				PatchProxyResult result = PatchProxy.proxy(new Object[] { host, new Integer(action), args }, this, changeQuickRedirect, false, 2099, new Class[] { View.class, int.class, Bundle.class },
						boolean.class);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// A screen-reader click attaches the SafeKeyboard and focuses the phone input,
				// like a touch does. It returns true, so the default click handling is skipped.
				if (action == AccessibilityNodeInfo.ACTION_CLICK) {
					firstInputHelper.attachTo2(firstCodeInput, 0);
					firstCodeInput.requestFocus();
					useFirstInput = true;
					return true;
				} else {
					return super.performAccessibilityAction(host, action, args);
				}
			}
		});
		secondCodeInput.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public boolean performAccessibilityAction(View host, int action, Bundle args) {
				PatchProxyResult result = PatchProxy.proxy(new Object[] { host, new Integer(action), args }, this, changeQuickRedirect, false, 2100, new Class[] { View.class, int.class, Bundle.class },
						boolean.class);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				if (action == AccessibilityNodeInfo.ACTION_CLICK) {
					// Same handling for the code input, using the same attachTo2 arguments as
					// bindViews and exitFaq; useFirstInput is not changed here.
					secondInputHelper.attachTo2(secondCodeInput, 3);
					secondCodeInput.requestFocus();
					return true;
				} else {
					return super.performAccessibilityAction(host, action, args);
				}
			}
		});
		// The resend TextView is reported to accessibility services as a Button.
		AccessibilityUtils.setCustomClassName(resendButton, Button.class.getName());
	}
	/**
	 * find view and add listeners
	 *
	 * @param dialog
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void bindViews(Dialog dialog) {
		// Must run after the dialog content view is set, since every view is looked up on the
		// dialog. The steps at the end rely on the listeners and helpers created above.
		if (PatchProxy.proxy(new Object[] { dialog }, this, changeQuickRedirect, false, 2042, new Class[] { Dialog.class },
				void.class).isSupported) {
			return;
		}
		rootLayout = dialog.findViewById(ViewIds.viewId29);
		titleView = dialog.findViewById(ViewIds.viewId33);
		//setBackground()--适配夜间模式
		contentLayout = dialog.findViewById(ViewIds.viewId15);
		DeviceInfo.setNightMode(contentLayout, 1);
		//手机号输入布局
		phoneInputLayout = dialog.findViewById(ViewIds.viewId14);
		firstCodeInput = dialog.findViewById(ViewIds.viewId12);
		// Touches are passed to onFirstInputTouch, which returns false so the EditText still
		// handles the touch normally.
		firstCodeInput.setOnTouchListener((view, event) -> onFirstInputTouch(view, event));
		if (FontSizeUtils.isLargeFont()) {
			firstCodeInput.setHint(AccountStringIds.stringId12);
		}
		firstCodeInput.setEnabled(true);
		firstCodeInput.setFocusable(true);
		firstCodeInput.setFocusableInTouchMode(true);
		// AutoSeparateTextWatcher formats the phone input; its afterTextChanged callback updates
		// the tip and the resend button and stores the number without spaces.
		firstCodeInput.addTextChangedListener(
				new AutoSeparateTextWatcher(firstCodeInput,
						new AutoSeparateTextWatcher.SeparatorListener() {
							@Override
							public void onBeforeTextChanged(CharSequence
							                                       s, int start) {
							
							}
							
							@Override
							public void afterTextChanged(Editable editable) {
								if (PatchProxy.proxy(new Object[] { editable }, this, changeQuickRedirect, false, 2094, new Class[] { Editable.class },
										void.class).isSupported) {
									return;
								}
								updatePhoneTipVisibility(editable);
								// The length test uses the text with spaces removed, while the
								// leading "1" test uses the raw text. A valid number is stored in
								// phoneNumber; an invalid one disables resend unless a countdown
								// is running.
								if (!TextUtils.isEmpty(editable) && editable.toString()
										.replace(" ", "").length()
										>=
										11 && editable.toString().startsWith("1")) {
									if (!countingDown) {
										resendButton.setEnabled(true);
										resendButton.setAlpha(1.0f);
									}
									phoneNumber = editable.toString()
											.replace(" ", "").trim();
								} else {
									if (!countingDown) {
										resendButton.setEnabled(false);
										resendButton.setAlpha(0.3f);
									}
								}
							}
						}));
		firstInputDivider = dialog.findViewById(ViewIds.viewId13);
		phoneTipView = dialog.findViewById(ViewIds.viewId11);
		//短信验证码输入布局
		//验证码输入布局background
		phoneBackground = dialog.findViewById(ViewIds.viewId25);
		secondDivider = dialog.findViewById(ViewIds.viewId27);
		//手机号
		contentTextView = dialog.findViewById(ViewIds.viewId31);
		secondCodeInput = dialog.findViewById(ViewIds.viewId26);
		// The dialog itself is the TextWatcher for the code input; see onTextChanged.
		secondCodeInput.addTextChangedListener(this);
		secondCodeInput.setOnTouchListener((view, event) -> onSecondInputTouch(view, event));
		secondCodeInput.setEnabled(true);
		secondCodeInput.setFocusable(true);
		secondCodeInput.setFocusableInTouchMode(true);
		//重新发送&错误信息
		errorTipView = dialog.findViewById(ViewIds.viewId18);
		faqLinkView = dialog.findViewById(ViewIds.viewId35);
		faqLinkView.setOnClickListener(this);
		faqLayout = dialog.findViewById(ViewIds.viewId17);
		faqPanel = dialog.findViewById(ViewIds.viewId22);
		//FAQ
		faqTitleView = dialog.findViewById(ViewIds.viewId24);
		faqTitleView.setTypeface(FontUtils.getTypefaceByWeight(FontUtils.weight75,
				FontUtils.index0));
		faqContentView = dialog.findViewById(ViewIds.viewId21);
		faqButton = dialog.findViewById(ViewIds.viewId19);
		faqButton.setOnClickListener(this);
		AccessibilityUtils.setCustomClassName(faqButton, Button.class.getName());
		primaryLayout = dialog.findViewById(ViewIds.viewId10);
		// Two SafeKeyboard helpers, one per input, each anchored in its own container;
		// adjustLayoutMargins then sets the top margins of those containers.
		firstInputHelper = new SafeKeyboard(context, primaryLayout);
		secondaryLayout = dialog.findViewById(ViewIds.viewId7);
		secondInputHelper = new SafeKeyboard(context, secondaryLayout);
		adjustLayoutMargins();
		firstInputHelper.setHideVisibility(View.INVISIBLE);
		secondInputHelper.setHideVisibility(View.INVISIBLE);
		// The code input gets the keyboard first; the Done key runs the same path as the confirm
		// button.
		secondInputHelper.attachTo2(secondCodeInput, 3);
		secondInputHelper.setOnDoneListener(new SafeKeyboard.OnDoneListener() {
			@Override
			public void onDone() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0], void.class).isSupported) {
					return;
				}
				submitVerifyCode();
			}
		});
		//确定
		confirmButton = dialog.findViewById(ViewIds.viewId36);
		// The confirm button starts dimmed; onTextChanged sets its state as the code is typed.
		confirmButton.setAlpha(disabledAlpha);
		confirmButton.setOnClickListener(this);
		AccessibilityUtils.setCustomClassName(confirmButton, Button.class.getName());
		closeIcon = dialog.findViewById(ViewIds.viewId4);
		closeIcon.setOnClickListener(this);
		resendButton = dialog.findViewById(ViewIds.viewId28);
		resendButton.setOnClickListener(this);
		suggestionLayout = dialog.findViewById(ViewIds.viewId6);
		suggestionCloseIcon = dialog.findViewById(ViewIds.viewId1);
		suggestionCodeView = dialog.findViewById(ViewIds.viewId34);
		suggestionConfirmButton = dialog.findViewById(ViewIds.viewId30);
		suggestionCloseIcon.setOnClickListener(this);
		suggestionConfirmButton.setOnClickListener(this);
		//measure the FAQ panel once, then hide it
		faqPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2096, new Class[0], void.class).isSupported) {
					return;
				}
				faqPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				expandedHeight = faqPanel.getHeight();
				faqLayout.setVisibility(View.GONE);
				faqPanel.setVisibility(View.GONE);
			}
		});
		// Records the initial root height as collapsedHeight; showFaqPanel reads it again just
		// before animating.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0], void.class).isSupported) {
					return;
				}
				rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				collapsedHeight = rootLayout.getHeight();
			}
		});
		refreshContentText();
		// The countdown starts before a pending message is checked, so a pending error cancels the
		// countdown it just started and leaves resend enabled.
		updateCountdownState();
		if (!TextUtils.isEmpty(pendingPhoneNumber)) {
			showErrorMessage(pendingPhoneNumber);
			cancelCountdown();
			pendingPhoneNumber = "";
		}
		adjustLayoutForLargeScreen();
		// Default start of input timing; submitVerifyCode replaces it with the input's own start
		// time when one is recorded.
		writeStartTime = System.currentTimeMillis();
		// Focus moves to the code input after 200 ms, once the dialog is laid out, and the code
		// input is marked as the active field.
		ThreadUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2098, new Class[0], void.class).isSupported) {
					return;
				}
				secondCodeInput.requestFocus();
				useFirstInput = false;
			}
		}, 200L);
		setupAccessibility();
	}
	/**
	 * start the countdown if needed.
	 */
	private void updateCountdownState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2044, new Class[0], void.class).isSupported) {
			return;
		}
		// With countdownEnabled false, the timer built from the fields is simply started.
		// Otherwise remaining seconds are resumed: zero or less means the wait is over, and a
		// positive value, for example 25, shows "25s" and starts a fresh 25000 ms timer.
		if (countdownEnabled) {
			if (countdownSeconds <= 0) {
				setCountdownButtonEnabled(true);
				resetResendText();
			} else {
				setCountdownButtonEnabled(false);
				resendButton.setText(countdownSeconds + "s");
				resetCountdownTimer();
				startCountdown();
			}
		} else {
			startCountdown();
		}
	}
	/**
	 * update suggestionCode and show the panel
	 *
	 * @param sms
	 */
	private void showSuggestedCode(String sms) {
		if (PatchProxy.proxy(new Object[] { sms }, this, changeQuickRedirect, false, 2078, new Class[] { String.class },
				void.class).isSupported) {
			return;
		}
		// The observer is registered in onAttach, before onCreateDialog binds the views, so a code
		// that arrives early is dropped here.
		if (suggestionLayout == null) {
			return;
		}
		// Only a six-character code is offered, and the observer is then removed so later messages
		// do not replace it; any other length hides the panel.
		if (!TextUtils.isEmpty(sms) && sms.length() == 6) {
			//show suggested sms code
			suggestionCodeView.setText(sms);
			suggestionLayout.setVisibility(View.VISIBLE);
			unregisterSmsObserver();
		} else {
			suggestionLayout.setVisibility(View.GONE);
		}
	}
	private boolean onFirstInputTouch(View v, MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 2088, new Class[] { View.class, MotionEvent.class },
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// On ACTION_UP the phone input gets the SafeKeyboard and becomes the active field. It
		// returns false so the touch still reaches the view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			firstInputHelper.attachTo2(firstCodeInput, 0);
			useFirstInput = true;
		}
		return false;
	}
	private boolean onSecondInputTouch(View v, MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 2087, new Class[] { View.class, MotionEvent.class },
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Same for the code input, which becomes the active field.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			secondInputHelper.attachTo2(secondCodeInput, 3);
			useFirstInput = false;
		}
		return false;
	}
	/**
	 * change color for background and divider when night mode support
	 */
	private void applyTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2070, new Class[0], void.class).isSupported) {
			return;
		}
		// Skipped when the fragment is not attached or the device has no night-mode support; it
		// restyles the backgrounds and dividers with the resource ids below.
		if (context == null || !DeviceInfo.isNightModeSupported()) {
			return;
		}
		contentLayout.setBackground(ContextCompat.getDrawable(context,
				LayoutIds.layoutId1));
		phoneBackground.setBackground(ContextCompat.getDrawable(context, LayoutIds.layoutId2));
		secondDivider.setBackgroundColor(ContextCompat.getColor(context, ColorIds.colorId6));
		firstCodeInput.setBackground(ContextCompat.getDrawable(context, LayoutIds.layoutId2));
		firstInputDivider.setBackgroundColor(ContextCompat.getColor(context, ColorIds.colorId6));
	}
	/**
	 * 更新页面标题,内容显示文字
	 * Update the content body text
	 */
	private void refreshContentText() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2050, new Class[0], void.class).isSupported) {
			return;
		}
		LogUtils2.logInfo("SmsCodeDialog", "setContentString() mTitle=" + titleText);
		if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
			titleView.setTypeface(FontUtils.getTypefaceByWeight(FontUtils.weight75,
					FontUtils.index0));
		}
		LogUtils2.logInfo("SmsCodeDialog", "setContentString() mPhoneNo=" + phoneNumber);
		if (!TextUtils.isEmpty(phoneNumber)) {
			// The phoneNumber field itself is overwritten with the CommonUtils.maskRange result
			// over indices 3 to length - 3, which is 3 to 8 for an 11-digit number.
			phoneNumber = CommonUtils.maskRange(phoneNumber, 3,
					phoneNumber.length() - 3);
			// The format string depends on hasModifyLink and, when the link is present, on
			// large-font mode; the masked number is put into it.
			String contentString = String.format(
					getString(hasModifyLink ? FontSizeUtils.isLargeFont() ?
							AccountStringIds.stringId10 :
							AccountStringIds.stringId39 :
							AccountStringIds.stringId40), phoneNumber);
			if (hasModifyLink) {
				// The last two characters become the clickable ModifyPhoneSpan and the rest is
				// drawn in colorId1. For a 20-character string, indices 0 to 18 are coloured and
				// 18 to 20 are the link. LinkMovementMethod is needed for the span to get clicks.
				int len = contentString.length() - 2;
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder(contentString);
				stringBuilder.setSpan(new ForegroundColorSpan
								(getResources().getColor(ColorIds.colorId1)), 0, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				stringBuilder.setSpan(new ModifyPhoneSpan(), len, contentString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
				contentTextView.setText(stringBuilder);
			} else {
				contentTextView.setText(contentString);
			}
			// The content description is built from the text actually shown, passed through
			// CommonUtils.toChineseNumberReading for screen readers.
			String actualString = contentTextView.getText().toString();
			contentTextView.setContentDescription(CommonUtils
					.toChineseNumberReading(actualString, getString(AccountStringIds.stringId06)));
		}
		LogUtils2.logInfo("SmsCodeDialog", "setContentString() mServiceTel=" + serviceTel);
	}
	private void fillSecondCode(String sms) {
		if (PatchProxy.proxy(new Object[] { sms }, this, changeQuickRedirect, false, 2079, new Class[] { String.class },
				void.class).isSupported) {
			return;
		}
		// Direct-fill path: a six-character code replaces the input text, which fires
		// onTextChanged and enables confirm, and the observer is then removed. Other lengths are
		// ignored.
		if (!TextUtils.isEmpty(sms) && sms.length() == 6) {
			secondCodeInput.setText(sms);
			unregisterSmsObserver();
		}
	}
	/**
	 * faq panel entrance,effect.
	 */
	private void startFaqEnterAnimator() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2083, new Class[0], void.class).isSupported) {
			return;
		}
		LogUtils2.logDebug("SmsCodeDialog", "startFaqEnterAnimator");
		AccessibilityUtils.announceDelayed(faqTitleView, getString(AccountStringIds.stringId01));
		// The panel fades in, slides from the right edge and grows the content height from
		// collapsedHeight to expandedHeight, all over 250 ms.
		enterAnimator = new AnimatorSet();
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(faqPanel, "alpha", 0f, 1f);
		float finalX = rootLayout.getTranslationX();
		// Start offset for the slide. For example, with left 0, right 1080 and translationX 0, the
		// panel starts at 1080 and slides to 0.
		float startX = rootLayout.getRight() + finalX
				- rootLayout.getLeft() * 2;
		ObjectAnimator animatorTransition = ObjectAnimator.ofFloat(faqPanel,
				"translationX", startX, finalX);
		final ValueAnimator animatorSize = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
		animatorSize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 2090, new Class[] { ValueAnimator.class },
						void.class).isSupported) {
					return;
				}
				// Each frame writes the tweened height into the content layout params;
				// showFaqPanel removed ALIGN_BOTTOM beforehand so this height applies.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
				params.height = (int) animation.getAnimatedValue();
				contentLayout.setLayoutParams(params);
			}
		});
		enterAnimator.setDuration(250);
		enterAnimator.play(animatorAlpha)
				.with(animatorTransition)
				.with(animatorSize);
		enterAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 2091, new Class[] { Animator.class },
						void.class).isSupported) {
					return;
				}
				super.onAnimationEnd(animation);
				// Once the animation ends, both animators are released.
				destroyAnimators();
			}
		});
		enterAnimator.start();
	}
	/**
	 * leave faq panel effect
	 */
	private void startFaqExitAnimator() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2084, new Class[0], void.class).isSupported) {
			return;
		}
		LogUtils2.logDebug("SmsCodeDialog", "startFaqExitAnimator");
		exitAnimator = new AnimatorSet();
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(faqPanel, "alpha", 1f, 0f);
		// The panel slides from its current offset out by the root's right edge, for example from
		// 0 to 1080, while the height shrinks back to collapsedHeight.
		float startX = faqPanel.getTranslationX();
		float finalX = rootLayout.getRight() + startX;
		ObjectAnimator animatorTransition = ObjectAnimator.ofFloat(faqPanel,
				"translationX", startX, finalX);
		final ValueAnimator animatorSize = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
		animatorSize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 2092, new Class[] { ValueAnimator.class },
						void.class).isSupported) {
					return;
				}
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
				params.height = (int) animation.getAnimatedValue();
				contentLayout.setLayoutParams(params);
			}
		});
		exitAnimator.setDuration(250);
		exitAnimator.play(animatorAlpha)
				.with(animatorTransition)
				.with(animatorSize);
		exitAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 2093, new Class[] { Animator.class },
						void.class).isSupported) {
					return;
				}
				super.onAnimationEnd(animation);
				// Only after the slide finishes does the main content show again, focus return to
				// the last active input and the FAQ views hide.
				rootLayout.setVisibility(View.VISIBLE);
				if (useFirstInput) {
					firstCodeInput.requestFocus();
				} else {
					secondCodeInput.requestFocus();
				}
				faqLayout.setVisibility(View.GONE);
				faqPanel.setVisibility(View.GONE);
				destroyAnimators();
			}
		});
		exitAnimator.start();
	}
	/**
	 * cancel running animators for safe
	 * @param animatorSet
	 */
	private void cancelAnimatorSet(AnimatorSet animatorSet) {
		if (PatchProxy.proxy(new Object[] { animatorSet }, this, changeQuickRedirect, false, 2086, new Class[] { AnimatorSet.class },
				void.class).isSupported) {
			return;
		}
		// Listeners are removed before ending, so an interrupted animation does not run its
		// onAnimationEnd work such as restoring focus or releasing animators again. Each running
		// child is ended and cancelled, then the set itself.
		if (animatorSet != null) {
			for (Animator animator : animatorSet
					.getChildAnimations()) {
				if
				(animator
						.isRunning()) {
					animator
							.removeAllListeners();
					animator.end();
					animator.cancel();
				}
			}
			if (animatorSet.isRunning()) {
				animatorSet.removeAllListeners();
				animatorSet.end();
				animatorSet.cancel();
			}
		}
	}
	/**
	 * records the input timing of the entered sms code
	 */
	private void submitVerifyCode() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2060, new Class[0], void.class).isSupported) {
			return;
		}
		// The end time is recorded before the null check, so it is set even if the views were
		// never bound.
		writeEndTime = System.currentTimeMillis();
		if (secondCodeInput == null) {
			return;
		}
		Editable editable = secondCodeInput.getText();
		// A positive start time kept by the code input, for example from accepting a suggestion,
		// overrides the one set at bind time.
		if (secondCodeInput.getWriteStartTime() > 0) {
			writeStartTime = secondCodeInput.getWriteStartTime();
		}
		LogUtils2.logDebug("SmsCodeDialog",
				"submitVerifyCode mWriteEndTime:" + writeEndTime + " mWriteStartTime:" +
						writeStartTime);
		TextUtils.isEmpty(editable);
	}
	/**
	 * hide or show phoneTipView according to the input number
	 *
	 * @param editable
	 */
	private void updatePhoneTipVisibility(CharSequence editable) {
		if (PatchProxy.proxy(new Object[] { editable }, this, changeQuickRedirect, false, 2051, new Class[] { CharSequence.class },
				void.class).isSupported) {
			return;
		}
		// The tip appears only for non-empty text that does not start with "1"; for example "2"
		// shows it and "13" hides it.
		int visibility = (TextUtils.isEmpty(editable) || editable.toString()
				.startsWith("1")) ? View.GONE : View.VISIBLE;
		// Work happens only when the visibility actually changes, which resyncs the height and
		// announces the tip once when it appears.
		if (visibility != phoneTipView.getVisibility()) {
			phoneTipView.setVisibility(visibility);
			syncHeightOnLayout();
			if (visibility == View.VISIBLE) {
				AccessibilityUtils.announceDelayed(phoneTipView, phoneTipView.getText().toString());
			}
		}
	}
	/**
	 * set for screen rotation
	 */
	private void adjustLayoutMargins() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2068, new Class[0], void.class).isSupported) {
			return;
		}
		// Applies the top margin to both keyboard containers; it runs at bind time and again on
		// configuration changes.
		setTopMargin(primaryLayout);
		setTopMargin(secondaryLayout);
	}
	private void setTopMargin(RelativeLayout layout) {
		if (PatchProxy.proxy(new Object[] { layout }, this, changeQuickRedirect, false, 2069, new Class[] { RelativeLayout.class },
				void.class).isSupported) {
			return;
		}
		// The cast requires both containers to sit in a FrameLayout. DeviceInfo.isVivoFreeForm
		// chooses the drawableId1 margin, and any other case uses drawableId2.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout
				.getLayoutParams();
		if (getActivity() != null && DeviceInfo.isVivoFreeForm(getActivity())) {
			params.topMargin = getActivity().getResources()
					.getDimensionPixelSize(DrawableIds.drawableId1);
		} else {
			params.topMargin = getActivity().getResources()
					.getDimensionPixelSize(DrawableIds.drawableId2);
		}
		layout.setLayoutParams(params);
	}
	
	/**
	 * it handle key
	 *
	 * @param dialogInterface
	 * @param i               keycode
	 * @param keyEvent
	 * @return
	 */
	@Override //implements DialogInterface
	public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
		// The back key is consumed and other keys return false so normal handling continues;
		// onCreateDialog sets this as the key listener and then sets its own back-key handler.
		if (i == KeyEvent.KEYCODE_BACK)
			return true;
		return false;
	}
	/**
	 * Puts the SafeKeyboard back on whichever input was active before the panel opened, then
	 * starts the slide-out; the button and back key both call it.
	 */
	public void exitFaq() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2063, new Class[0], void.class).isSupported) {
			return;
		}
		if (useFirstInput) {
			firstInputHelper.attachTo2(firstCodeInput, 0);
		} else {
			secondInputHelper.attachTo2(secondCodeInput, 3);
		}
		startFaqExitAnimator();
	}
	public void resetCountdownTimer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2072, new Class[0], void.class).isSupported) {
			return;
		}
		// The old timer is cancelled first so two timers never tick the same button. The new one
		// runs countdownSeconds × 1000 ms, for example 25 s gives 25000 ms.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new SmsCodeCountDownTimer(countdownSeconds * 1000, 1000);
	}
	/**
	 * Despite its name it changes the confirm button: enabled shows full opacity and disabled
	 * shows disabledAlpha. It does nothing before the views are bound.
	 */
	public void setResendEnabled(boolean enabled) {
		if (PatchProxy.proxy(new Object[] { new Byte(enabled ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2058, new Class[] { boolean.class },
				void.class).isSupported) {
			return;
		}
		if (confirmButton != null) {
			confirmButton.setEnabled(enabled);
			confirmButton.setAlpha(enabled ? 1.0f : disabledAlpha);
		}
	}
	public void resetResendText() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2049, new Class[0], void.class).isSupported) {
			return;
		}
		// The label has a separate string for large-font mode.
		resendButton.setText(FontSizeUtils.isLargeFont() ? AccountStringIds.stringId34 : AccountStringIds.stringId33);
	}
	public void unregisterSmsObserver() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], void.class).isSupported) {
			return;
		}
		// The observer is removed even when the activity is gone or finishing. It is registered on
		// BaseLib's application context, so the same resolver is used to remove it.
		if (smsObserver != null) {
			BaseLib.getContext().getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
			LogUtils2.logInfo("SmsCodeDialog",
					"unRegisterSmsCodeObserver");
		}
	}
	/**
	 * Must be called after bindViews, since it uses the views and the expandedHeight measured
	 * there. The title, content and button texts are replaced only when their configured strings
	 * are non-empty.
	 */
	public void showFaqPanel() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2062, new Class[0], void.class).isSupported) {
			return;
		}
		if (!TextUtils.isEmpty(faqTitleText)) {
			faqTitleView.setText(faqTitleText);
		}
		if (!TextUtils.isEmpty(faqContentText)) {
			faqContentView.setText(faqContentText);
		}
		if (!TextUtils.isEmpty(faqLinkText)) {
			faqButton.setText(faqLinkText);
		}
		// The current root height becomes the animation start. The root is made INVISIBLE rather
		// than GONE, so it keeps its place in the layout.
		collapsedHeight = rootLayout.getHeight();
		rootLayout.setVisibility(View.INVISIBLE);
		//hide keyboard
		if (useFirstInput) {
			// Both the SafeKeyboard and the system keyboard are hidden for the phone input when it
			// is active, and always for the code input.
			firstInputHelper.hideSafeKeyboard(true);
			SafeKeyboard.hideSystemKeyboard(context, firstCodeInput);
		}
		secondInputHelper.hideSafeKeyboard(true);
		SafeKeyboard.hideSystemKeyboard(context, secondCodeInput);
		faqLayout.setVisibility(View.VISIBLE);
		faqPanel.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		layoutParams.height = collapsedHeight;
		// Removing ALIGN_BOTTOM lets the fixed height set here, and later the animator's height,
		// size the content layout.
		layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
		contentLayout.setLayoutParams(layoutParams);
		startFaqEnterAnimator();
	}
	public void startCountdown() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2054, new Class[0], void.class).isSupported) {
			return;
		}
		// The button is disabled before the timer starts; the first onTick then shows the seconds.
		if (countDownTimer != null) {
			setCountdownButtonEnabled(false);
			countDownTimer.start();
		}
	}
	public void cancelCountdown() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2055, new Class[0], void.class).isSupported) {
			return;
		}
		// Cancelling re-enables the resend button and restores its label right away, since
		// onFinish does not run after cancel; the button update is skipped if the views are not
		// bound yet.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			if (resendButton != null) {
				setCountdownButtonEnabled(true);
				resetResendText();
			}
		}
	}
	public void showErrorMessage(String errorMessage) {
		if (PatchProxy.proxy(new Object[] { errorMessage }, this, changeQuickRedirect, false, 2052, new Class[] { String.class },
				void.class).isSupported) {
			return;
		}
		// Empty or null input hides the tip. Either way the content height is resynced on the next
		// layout.
		if (!TextUtils.isEmpty(errorMessage)) {
			errorTipView.setText(errorMessage);
			errorTipView.setVisibility(View.VISIBLE);
			AccessibilityUtils.sendAccessibilityEventDelayed(errorTipView);
		} else {
			errorTipView.setVisibility(View.GONE);
		}
		syncHeightOnLayout();
	}
	public void setCountdownButtonEnabled(boolean enabled) {
		if (PatchProxy.proxy(new Object[] { new Byte(enabled ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2057, new Class[] { boolean.class },
				void.class).isSupported) {
			return;
		}
		// The enabled state also picks the text colour, colorId9 when enabled and colorId1 when
		// disabled; nothing happens before the button is bound.
		if (resendButton != null) {
			resendButton.setEnabled(enabled);
			if (enabled) {
				resendButton.setTextColor(resources.getColor(
						ColorIds.colorId9));
			} else {
				resendButton.setTextColor(resources.getColor(
						ColorIds.colorId1));
			}
		}
	}
	public boolean isUsingSecondInput() {
		return secondInputMode;
	}
	@Override
	public void onAttach(Context context) {
		if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 2037, new Class[] { Context.class }, void.class).isSupported) {
			return;
		}
		// The context and resources are saved before super.onAttach, and the observer is
		// registered here, so codes can arrive before the dialog views exist.
		this.context = context;
		resources = context.getResources();
		super.onAttach(context);
		permissionChecker = new PermissionManager(context);
		registerSmsObserver();
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 2059, new Class[] { View.class }, void.class).isSupported) {
			return;
		}
		int id = v.getId();
		// A repeat tap on the same view id that DoubleClickHelper reports as too fast is ignored.
		if (DoubleClickHelper.isFastDoubleClickWithId(id)) {
			return;
		}
		// The ids match the views wired in bindViews: close, resend, confirm, FAQ link, suggestion
		// close, suggestion accept and FAQ button.
		if (id == ViewIds.viewId4) {
			resetDialogState();
			dismiss();
		} else if (id == ViewIds.viewId28) {
			// the resend button has no action here
		} else if (id == ViewIds.viewId36) {
			submitVerifyCode();
		} else if (id == ViewIds.viewId35) {
			onFaqClick();
		} else if (id == ViewIds.viewId1) {
			suggestionLayout.setVisibility(View.GONE);
		} else if (id == ViewIds.viewId30) {
			suggestionLayout.setVisibility(View.GONE);
			// Accepting a suggestion copies the code into the input, which fires onTextChanged,
			// and marks now as the input's write start for submitVerifyCode.
			secondCodeInput.setText(suggestionCodeView.getText());
			secondCodeInput.setWriteStartTime(System.currentTimeMillis());
		} else if (id == ViewIds.viewId19) {
			exitFaq();
		}
	}
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		if (PatchProxy.proxy(new Object[] { newConfig }, this, changeQuickRedirect, false, 2071, new Class[] { Configuration.class },
				void.class).isSupported) {
			return;
		}
		super.onConfigurationChanged(newConfig);
		// Margins depend on the free-form state and colours on night mode, so both are reapplied
		// after a configuration change.
		adjustLayoutMargins();
		applyTheme();
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 2038, new Class[] { Bundle.class },
				void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
	}
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 2039, new Class[] { Bundle.class },
				Dialog.class);
		if (result.isSupported) {
			return (Dialog) result.result;
		}
		int platformVersion = Build.VERSION.SDK_INT;
		// On Android 13 (TIRAMISU) and later, the dialog uses themeId06 and a full-height window;
		// earlier versions use themeId04 and wrap their content.
		boolean AndroidT = (platformVersion >= Build.VERSION_CODES.TIRAMISU);
		Dialog dialog = new Dialog(getActivity(),
				AndroidT ? AccountThemeIds.themeId06 : AccountThemeIds.themeId04);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AccountLayoutIds.layoutSecondary);
		// Back can close the dialog, but a touch outside does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(this);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				PatchProxyResult result = PatchProxy.proxy(new Object[] { dialog, new Integer(keyCode), event }, this, changeQuickRedirect, false, 2089, new Class[] { DialogInterface.class, int.class,
						KeyEvent.class }, boolean.class);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// Back closes the FAQ panel when it is showing and otherwise dismisses the dialog;
				// either way the event is consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (faqLayout.getVisibility
							() == View.VISIBLE
							) {
						exitFaq();
					} else {
						resetDialogState();
						dialog.dismiss();
					}
					return true;
				}
				return false;
			}
		});
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// The window is anchored to the bottom of the screen at full width.
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = AndroidT ?
					WindowManager.LayoutParams.MATCH_PARENT :
					WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(layoutParams);
		}
		// bindViews runs last, after the content view is set, so all the views it looks up exist.
		bindViews(dialog);
		return dialog;
	}
	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2041, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDestroy();
		// The timer is kept when countdownEnabled is true, so a rebound dialog can resume it.
		// Animators and the SMS observer are always released.
		if (!isDestroyed && !countdownEnabled) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
		}
		destroyAnimators();
		unregisterSmsObserver();
	}
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (PatchProxy.proxy(new Object[] { dialogInterface }, this, changeQuickRedirect, false, 2040, new Class[] { DialogInterface.class }, void.class).isSupported) {
			return;
		}
		// Same timer rule as onDestroy. This path has no null check because the timer field starts
		// non-null and is only replaced with a new timer. The observer is removed before the
		// parent's dismiss handling.
		if (!isDestroyed) {
			if (!countdownEnabled) {
				countDownTimer.cancel();
			}
		}
		unregisterSmsObserver();
		super.onDismiss(dialogInterface);
	}
	public void onFaqClick() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2061, new Class[0], void.class).isSupported) {
			return;
		}
		// The inline panel is shown when showFaqInline is set; otherwise a web page is opened
		// through ARouter with a fixed help address and a localized title.
		if (showFaqInline) {
			showFaqPanel();
		} else {
			//jump to web
			ARouter.getInstance().build("/common/web_activity")
					.withString("web_url", "https://help.wallet.example/finance/faq/index.html")
					.withString("title", getString(AccountStringIds.stringId29))
					.greenChannel().navigation();
		}
	}
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		if (PatchProxy.proxy(new Object[] { text, new Integer(start), new Integer(before), new Integer(count) }, this, changeQuickRedirect, false, 2065, new Class[] { CharSequence.class,
				int.class, int.class, int.class }, void.class).isSupported) {
			return;
		}
		// Each edit of the code input hides any error. Confirm is enabled only at exactly six
		// characters, so "12345" stays dimmed and "123456" enables it.
		showErrorMessage(null);
		setResendEnabled(text.toString()
				.length() == 6 ? true : false);
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	/**
	 * observes the sms inbox for incoming codes when READ_SMS is granted
	 */
	public void registerSmsObserver() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], void.class).isSupported) {
			return;
		}
		// Registration needs the permission manager from onAttach, READ_SMS granted and an
		// activity that is not finishing. An existing observer makes it return early, so there is
		// never more than one.
		if (permissionChecker != null && permissionChecker
				.hasPermission(Manifest.permission.READ_SMS)) {
			Activity activity = getActivity();
			if (activity != null && !activity.isFinishing()) {
				if (smsObserver != null) {
					return;
				}
				smsObserver = new SmsCodeObserver(new SmsCodeHandler(this));
				BaseLib.getContext().getContentResolver()
						.registerContentObserver(Uri.parse("content://sms/"),
								true, smsObserver);
				LogUtils2
						.logInfo("SmsCodeDialog", "registerSmsCodeObserver");
			}
		} else {
			LogUtils2
					.logWarn("SmsCodeDialog", "no read_sms permission");
		}
	}
	
}
