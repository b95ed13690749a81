/*
 * Provides an in-app keyboard that types into EditTexts through a CusKeyboardView inside a given
 * container view, in place of the system input method. attachTo2 and attachWithOptions register a
 * field, build a keyboard layout from the type and flags, show the container, suppress the soft
 * input, and wrap the field's focus listener so the keyboard hides when no attached field keeps
 * focus. Key presses flow through keyboardActionListener into the current field's Editable. Show
 * and hide either animate the container height (only when the measuring constructor enables it) or
 * slide the container vertically, and report to the state listener. The canHide, animateOnShow and
 * keyboardType fields are shared by all attached fields and overwritten by each attach call.
 */
package com.vivo.wallet.base.component.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.res3.AdapterResourceUtils;
import res.IdRes;
import app.res3.StyleResIds;

/**
 * The container passed in must hold a CusKeyboardView with the keyboard_view id, because the
 * constructor casts the found view to that type and a view of another type would throw.
 */
public class SafeKeyboard {
    /**
     * Curve starts fast and eases to rest; all four show and hide animations share it.
     */
    private static final PathInterpolator decelerateInterpolator =
            new PathInterpolator(0.00f, 0.00f, 0.20f, 1.00f);

    private static final String TAG = "SafeKeyboardView";
    /**
     * Field that receives key input; replaced on every attach and whenever focus moves to another
     * attached field.
     */
    private EditText currentEditText;
    private Keyboard keyboard;
    private CusKeyboardView keyboardView;
    private int keyboardType = 0;
    /**
     * Despite the name, holds the dark-mode state read at construction, compared on layout changes
     * to decide whether drawables need reloading.
     */
    private boolean systemKeyboardEnabled;
    /**
     * Visibility applied when hiding, GONE by default; the early return in hideSafeKeyboard treats
     * both GONE and INVISIBLE as already hidden.
     */
    private int hideVisibility = View.GONE;
    private Context context = null;
    private View keyboardContainer;
    /**
     * Set only by the one-shot layout listener in the three-argument constructor, so it stays
     * false with the two-argument one.
     */
    private boolean heightMeasured = false;
    private OnDoneListener onDoneListener;
    private List<EditText> attachedEditTexts;
    /**
     * elapsedRealtime of the last show, read by the focus listener's 600 ms split-screen grace
     * period.
     */
    private long lastShowTime;
    private KeyboardStateListener stateListener = null;
    /**
     * Differs from isShowing: cleared at the start of a hide, while the container stays VISIBLE
     * until the hide animation ends.
     */
    private boolean visible;
    private boolean animateOnShow = true;
    /**
     * When false, hideSafeKeyboard does nothing, so the keyboard stays until a later attach sets
     * this back to true.
     */
    private boolean canHide = true;
    /**
     * The animators and slide animations are built on first use and reused; the height animators
     * capture keyboardHeight (or 800 if it is still zero) when built, so later height changes do
     * not reach them.
     */
    private ValueAnimator showHeightAnimator;
    private ValueAnimator hideHeightAnimator;
    private TranslateAnimation showSlideAnimation;
    private TranslateAnimation hideSlideAnimation;
    /**
     * Container height from the first layout pass; zero until then.
     */
    private int keyboardHeight;
    /**
     * Only the three-argument constructor sets this; while false, show and hide slide the
     * container instead of animating its height.
     */
    private boolean animationEnabled;
    private boolean useWideKeyboard;
    /**
     * Read only on an animated show, where it sends that show down the slide path once; it is
     * cleared there only when height animation is enabled.
     */
    private boolean skipNextAnimation;  // 跳过下一次动画

    public void setSkipNextAnimation(boolean skip) {
        this.skipNextAnimation = skip;
    }

    /**
     * 键盘显示、隐藏及高度测量完成的回调
     */
    public interface KeyboardStateListener {
        void onShow();
        void onHide();
        /**
         * Default no-op so implementers need only the show and hide callbacks; fired once, after
         * the first layout, by the measuring constructor.
         */
        default void onKeyboardHeightReady() {}
    }

    public interface OnDoneListener {
        void onDone();
    }

    public void setHideVisibility(int value) {
        hideVisibility = value;
    }

    public void setStateListener(KeyboardStateListener listener) {
        this.stateListener = listener;
    }

    public void setOnDoneListener(OnDoneListener listener) {
        this.onDoneListener = listener;
    }

    /**
     * Takes effect on the next attach, since layouts are built in createKeyboard at that point.
     */
    public void setUseWideKeyboard(boolean value) {
        useWideKeyboard = value;
    }

    /**
     * Only onKey acts on input; every other callback here is empty.
     */
    private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            LogUtils2.d(TAG, "onKey() primaryCode:" + primaryCode);
            // Without a target field or text there is nowhere to write, so the key is dropped.
            if (currentEditText == null || currentEditText.getText() == null) {
                LogUtils2.w(TAG, "onKey() mEditText or getText is null");
                return;
            }

            Editable editable = currentEditText.getText();
            int start = currentEditText.getSelectionStart();
            int end = currentEditText.getSelectionEnd();
            // Example: text "123" with the caret at 3 and no selection gives delete(2, 3) and
            // leaves "12"; a selection from 0 to 2 gives delete(0, 2) and leaves "3".
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                try {
                    if (editable != null && editable.length() > 0) {
                        // With the caret at 0 and no selection neither branch matches, so nothing
                        // is deleted.
                        if (start > 0 && start == end) {
                            editable.delete(start - 1, start);
                        } else if (start != end) {
                            editable.delete(start, end);
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.e(TAG, "onKey delete error", e);
                }
            } else if (primaryCode == -10000 || primaryCode == -20000) {
                LogUtils2.d(TAG, "empty key");
            } else if (primaryCode == -30000) {
                hideSafeKeyboard(animateOnShow);
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                hideSafeKeyboard(animateOnShow);
                if (onDoneListener != null) {
                    onDoneListener.onDone();
                }
            } else if (primaryCode == -102) {
                // Appends at the end of the text, whatever the caret position.
                editable.append("00");
            } else {
                // Any other code is treated as a character and inserted at the selection start
                // without replacing the selection, e.g. code 49 inserts "1"; a start of -1 (no
                // selection) skips the insert.
                if (start >= 0) {
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }
    };

    public SafeKeyboard(Context context, View keyboardContainer,
                        boolean needShowAnimation) {
        this(context, keyboardContainer);
        // The listener removes itself on its first call, so the height is read only once, after
        // the first layout.
        this.keyboardContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                keyboardContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                keyboardHeight = keyboardContainer.getHeight();
                heightMeasured = true;
                LogUtils2.i(TAG, "mKeyboardHeight is: " + keyboardHeight);
                if (stateListener != null) {
                    stateListener.onKeyboardHeightReady();
                }
            }
        });
        animationEnabled = needShowAnimation;
    }

    public SafeKeyboard(Context context, View keyboardContainer) {
        this.context = context;
        this.keyboardContainer = keyboardContainer;
        keyboardView = (CusKeyboardView) keyboardContainer.findViewById(IdRes.keyboard_view);
        // Mode argument 1 is passed to DeviceInfo.setNightMode for the keyboard view.
        DeviceInfo.setNightMode(keyboardView, 1);
        keyboardView.setAttachActivity(findActivity());
        systemKeyboardEnabled = DeviceInfo.isDarkMode(context);
        attachedEditTexts = new ArrayList<EditText>();
        keyboardView.setOnKeyboardActionListener(keyboardActionListener);
        // Any layout change first hides the keyboard without animation; that hide is skipped while
        // canHide is false.
        keyboardView.setChangedListener(new CusKeyboardView.ChangeListener() {
            @Override
            public void onLayoutChanged() {
                hideSafeKeyboard(false);
                if (context == null || !DeviceInfo.isNightModeSupported()) {
                    return;
                }

                // Only an actual flip of the dark-mode state reloads the key drawables, and the
                // stored flag is toggled to match.
                if (systemKeyboardEnabled != DeviceInfo.isDarkMode(context)) {
                    systemKeyboardEnabled = !systemKeyboardEnabled;
                    keyboardView.reloadDrawables();
                }
            }
        });
    }

    public boolean isHeightMeasured()
    {
        return heightMeasured;
    }

    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Falls back to the keyboard view's own context and may return null, which the focus logic
     * treats as the normal hide case.
     */
    private Activity findActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        Context viewContext = keyboardView.getContext();
        if (viewContext instanceof Activity) {
            return (Activity) viewContext;
        }

        return null;
    }

    /**
     * 禁止输入框获取焦点时弹出系统输入法，并收起已显示的系统输入法
     */
    public static void hideSystemKeyboard(Context context, EditText editText) {
        LogUtils2.i(TAG, "hideSystemKeyboard");

        try {
            Class<EditText> cls = EditText.class;
            Method setSoftInputShownOnFocus;
            // Calls the public setShowSoftInputOnFocus(false) reflectively; any failure is only
            // printed, and the soft input is still hidden below.
            setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(editText, new Object[]{false});
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides any soft input already shown for the field's window.
        InputMethodManager manager = ((InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private Keyboard createKeyboard(int keyboardLayoutId) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: with useWideKeyboard set, a real window width of 2000 and a display width of
        // 1800, the layout is built 2000 px wide; otherwise the default Keyboard constructor sizes
        // it.
        int windowWidth = AdapterResourceUtils.getRealWindowWidth();
        if (useWideKeyboard && windowWidth > dm.widthPixels) {
            return new Keyboard(context, keyboardLayoutId, 0, windowWidth, dm.heightPixels);
        }
        return new Keyboard(context, keyboardLayoutId);
    }

    private void showSafeKeyboard(boolean animApply) {
        LogUtils2.d(TAG, "showSafeKeyboard() animApply=" + animApply);
        // Stored before any animation so the 600 ms grace in the focus listener counts from the
        // moment of showing.
        lastShowTime = SystemClock.elapsedRealtime();
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardContainer.setVisibility(View.VISIBLE);
        visible = true;
        if (stateListener != null) {
            stateListener.onShow();
        }

        // Without animation the container just becomes visible and the listener has already been
        // told.
        if (!animApply) return;
        if (animationEnabled && !skipNextAnimation) {
            if (showHeightAnimator == null) {
                // Falls back to 800 px when the height has not been measured yet.
                int h = keyboardHeight > 0 ? keyboardHeight : 800;
                showHeightAnimator = ValueAnimator.ofInt(0, h);
                showHeightAnimator.setDuration(200);
                showHeightAnimator.setInterpolator(decelerateInterpolator);
                showHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) animation.getAnimatedValue();
                        applyContainerHeight(v);
                    }
                });
                showHeightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Resetting to WRAP_CONTENT afterwards lets the container size itself to
                        // its content again.
                        applyContainerHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
            }
            showHeightAnimator.start();
        } else {
            if (showSlideAnimation == null) {
                // Slides in from one full own height below its final position.
                showSlideAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                        0.0f);
                showSlideAnimation.setDuration(200);
                showSlideAnimation.setInterpolator(decelerateInterpolator);
            }
            keyboardContainer.startAnimation(showSlideAnimation);
            // Clears the skip flag after it has been used once.
            if (animationEnabled) skipNextAnimation = false;
        }
    }

    private void applyContainerHeight(int height) {
        // Writes a fixed pixel height or WRAP_CONTENT into the container's layout params and
        // requests a new layout.
        ViewGroup.LayoutParams lp = keyboardContainer.getLayoutParams();
        lp.height = height;
        keyboardContainer.setLayoutParams(lp);
        keyboardContainer.requestLayout();
    }

    public void attachTo2(EditText editText, int keyboardType) {
        LogUtils2.i(TAG, "attachTo");
        // Always allows hiding and animates show and hide.
        attachWithOptions(editText, keyboardType, true, true);
    }

    public void attachWithOptions(EditText editText, int keyboardType, boolean animApply, boolean canHide) {
        LogUtils2.i(TAG, "attachTo() animApply=" + animApply + ",canHide=" + canHide);
        // Each field is registered only once, so repeated attaches do not grow the list.
        if (!attachedEditTexts.contains(editText)) {
            attachedEditTexts.add(editText);
        }
        LogUtils2.d(TAG, "mEditTextList.size():" + attachedEditTexts.size());
        // These flags overwrite those set by earlier attaches and apply to every attached field.
        this.animateOnShow = animApply;
        this.canHide = canHide;
        this.keyboardType = keyboardType;
        boolean isLargeFont = FontSizeUtils.isLargeFont();
        // Types 0 to 2 use a smaller layout when hiding is disabled; any type outside 0 to 4
        // leaves the previous keyboard in place, which is null before the first valid attach.
        if (this.keyboardType == 0) {
            if (canHide) {
                this.keyboard = createKeyboard(isLargeFont ? StyleResIds.keyboard_num_large : StyleResIds.keyboard_num);
            } else {
                this.keyboard = createKeyboard(StyleResIds.keyboard_miniNum);
            }
        } else if (this.keyboardType == 1) {
            if (canHide) {
                this.keyboard = createKeyboard(isLargeFont ? StyleResIds.keyboard_num_dot_large : StyleResIds.keyboard_num_dot);
            } else {
                this.keyboard = createKeyboard(StyleResIds.keyboard_miniPNum);
            }
        } else if (this.keyboardType == 2) {
            if (canHide) {
                this.keyboard = createKeyboard(isLargeFont ? StyleResIds.keyboard_num_dot_large_transfer : StyleResIds.keyboard_num_dot_transfer);
            } else {
                this.keyboard = createKeyboard(StyleResIds.keyboard_miniNumTransferTel);
            }
        } else if (this.keyboardType == 3) {
            // 身份证键盘
            this.keyboard = createKeyboard(isLargeFont ? StyleResIds.keyboard_id_large : StyleResIds.keyboard_id);
        } else if (this.keyboardType == 4) {
            // 密码键盘
            this.keyboard = createKeyboard(isLargeFont ? StyleResIds.keyboard_password_large : StyleResIds.keyboard_password);
        }

        this.currentEditText = editText;
        keyboardView.refreshLayoutMode();
        keyboardView.setKeyboard(keyboard);
        // When the container is already visible nothing is re-shown or animated, but the listener
        // still hears onShow.
        if (keyboardContainer.getVisibility() != View.VISIBLE) {
            showSafeKeyboard(animApply);
        } else {
            if (stateListener != null) {
                stateListener.onShow();  // 已显示时也通知，即使无动画
            }
        }

        hideSystemKeyboard(context, editText);
        // Each call wraps whatever listener is present, including one set by an earlier attach,
        // and the wrapper forwards to it after its own logic.
        final View.OnFocusChangeListener existingListener = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils2.d(TAG, "editText:" + editText + ",hasFocus:" + hasFocus);
                boolean otherEditTextFocused = false;
                // The loop includes the field whose focus changed, so any attached field holding
                // focus becomes current and keeps the keyboard up.
                for (EditText e : attachedEditTexts) {
                    if (e.hasFocus()) {
                        otherEditTextFocused = true;
                        currentEditText = e;
                        break;
                    }
                }
                Activity activity = findActivity();
                // 分屏模式下，键盘刚显示600ms内不因失去焦点而收起
                if (!otherEditTextFocused && (activity == null || (!MultiWindowUtils.isVerticalSplitScreenMode(activity) && (!MultiWindowUtils.isHorizontalSplitScreen(activity) || DeviceTypeHelper.isFoldAndScreenAsPad())
                        || SystemClock.elapsedRealtime() - lastShowTime >= 600))) {
                    // Uses the animApply captured from this attach call, not animateOnShow.
                    hideSafeKeyboard(animApply);
                }
                if (existingListener != null) {
                    existingListener.onFocusChange(v, hasFocus);
                }

            }
        });
    }

    public void hideSafeKeyboard(boolean animApply) {
        LogUtils2.d(TAG, "hideSafeKeyboard() animApply=" + animApply);
        if (!canHide) {
            LogUtils2.d(TAG, "hideSafeKeyboard() can not hide");
            return;
        }
        // Already hidden containers return early, so the listener does not get a second onHide.
        if (keyboardContainer.getVisibility() == View.GONE
                || keyboardContainer.getVisibility() == View.INVISIBLE) {
            return;
        }
        // Cleared at once, before any animation finishes.
        visible = false;

        // Without animation the container is hidden and the listener notified straight away.
        if (!animApply) {
            keyboardContainer.setVisibility(hideVisibility);
            if (stateListener != null) {
                stateListener.onHide();
            }
            return;
        }
        if (animationEnabled) {
            if (hideHeightAnimator == null) {
                int h = keyboardHeight > 0 ? keyboardHeight : 800;
                hideHeightAnimator = ValueAnimator.ofInt(h, 0);
                hideHeightAnimator.setDuration(200);
                hideHeightAnimator.setInterpolator(decelerateInterpolator);
                hideHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) animation.getAnimatedValue();
                        applyContainerHeight(v);
                    }
                });
                hideHeightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hides first and then resets the height to WRAP_CONTENT, so the next show
                        // starts from content size.
                        keyboardContainer.setVisibility(hideVisibility);
                        applyContainerHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (stateListener != null) {
                            stateListener.onHide();
                        }
                    }
                });
            }
            hideHeightAnimator.start();
        } else {
            if (hideSlideAnimation == null) {
                // Slides down out of place by one full own height.
                hideSlideAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        1.0f);
                hideSlideAnimation.setDuration(200);
                hideSlideAnimation.setInterpolator(decelerateInterpolator);
            }
            keyboardContainer.startAnimation(hideSlideAnimation);
            // Set after the animation starts; only onAnimationEnd hides the container and notifies
            // the listener.
            hideSlideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    keyboardContainer.setVisibility(hideVisibility);
                    if (stateListener != null) {
                        stateListener.onHide();
                    }
                }
            });
        }
    }

    /**
     * Reads the container's real visibility, so this stays true during a hide animation while
     * isVisible is already false.
     */
    public boolean isShowing() {
        if (keyboardContainer != null && keyboardContainer.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

}
