/*
 * Detects whether a screen reader is running and installs accessibility delegates that rewrite
 * what views report to accessibility services. Detection reads the secure settings
 * ACCESSIBILITY_ENABLED and the colon-separated ENABLED_ACCESSIBILITY_SERVICES list, matching that
 * list against TalkBack's component or against installed services that declare spoken feedback.
 * Each decorating method sets one new delegate through ViewCompat, replacing the view's previous
 * one, so of two such calls on the same view only the later takes effect. The delegates read view
 * state while the node is built, so reported text follows later changes.
 */
package com.vivo.wallet.base.utils;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import thread2.ThreadUtils;

public class AccessibilityUtils {
    /**
     * 获取TalkBack 是否启用
     */
    public static boolean isTalkBackEnabled(Context context) {
        // Stays false when any step throws, such as with a null context; the exception is only
        // logged.
        boolean bIsTalkBackOn = false;
        try {
            int iServicesEnable = Settings.Secure
                    .getInt(context.getContentResolver(),
                            Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            Set<ComponentName> enabledServices = getEnabledServices(context);
            // Both must hold: ACCESSIBILITY_ENABLED must be exactly 1, and TalkBack's component
            // must be in the parsed set, compared by ComponentName equality.
            if (iServicesEnable == 1 &&
                    enabledServices.contains(
                            new ComponentName("com.google.android.marvin.talkback",
                                    "com.google.android.marvin.talkback.TalkBackService"))) {
                bIsTalkBackOn = true;
            }
        } catch (Exception e) {
            LogUtils.e("AccessibilityUtils","getTalkBackState error,",e);
        }
        return bIsTalkBackOn;
    }

    /**
     * 判断无障碍服务是否处于阅读状态
     */
    public static boolean isScreenReaderActive(Context context) {
        // Checked here so that neither helper below has to fail on a null context and log it.
        if (context == null) {
            return false;
        }
        // Short-circuits: TalkBack's settings are read only when no enabled spoken-feedback
        // service was found.
        return isAccessibilityEnabled(context) || isTalkBackEnabled(context);
    }

    /**
     * 获取无障碍服务是否启用并且有语音反馈服务开启
     *
     * @param context 上下文
     */
    public static boolean isAccessibilityEnabled(Context context) {
        boolean isAENabled = false;
        try {
            // A null context or a null manager throws in these lines and is caught below, leaving
            // the result false.
            AccessibilityManager acm = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // isEnabled alone is true for any enabled accessibility service, so the
            // spoken-feedback check narrows the result to services that speak.
            boolean managerEnabled = acm.isEnabled();
            boolean spokenFeedbackEnabled = hasSpokenFeedbackService(context);
            if (managerEnabled && spokenFeedbackEnabled) {
                isAENabled = true;
            }
        } catch (Exception e) {
            LogUtils.e("AccessibilityUtils","isAccessibilityEnable error,",e);
        }
        return isAENabled;
    }

    /**
     * 判断是否开启了语音反馈类的无障碍服务
     *
     * @param context 上下文
     */
    private static boolean hasSpokenFeedbackService(Context context) {
        // Asks the package manager for every installed service that handles the accessibility
        // service intent and declares the spoken-feedback category, enabled or not.
        Intent intent = new Intent(
                AccessibilityService.SERVICE_INTERFACE);
        intent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        List<ResolveInfo> installedServices = context.getPackageManager()
                .queryIntentServices(intent, 0);
        boolean isEnabledServices = false;
        // A null or empty query result falls through and returns false.
        if (installedServices != null && installedServices.size() > 0) {// 如果安装了这类服务
            for (ResolveInfo service : installedServices) {// 遍历这些服务
                // The id is built as package/class, the form this code matches against the
                // setting; |= keeps true once any service matches, though the loop still checks
                // the rest.
                isEnabledServices |= isServiceEnabled(context, service.serviceInfo.packageName + "/" + service.serviceInfo.name);
            }
        }
        return isEnabledServices;
    }

    /**
     * 看指定服务是否被启用了
     *
     * @param context 上下文
     * @param id      服务组件名，格式为 包名/类名
     */
    private static boolean isServiceEnabled(Context context, String id) {
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        // The setting is read again for every service checked, so each installed spoken-feedback
        // service costs one settings query.
        String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (settingValue != null) {
            colonSplitter.setString(settingValue);
            while (colonSplitter.hasNext()) {
                String componentNameString = colonSplitter.next();
                // Compares the raw text of each entry, ignoring case, and returns on the first
                // match; a null setting means no service counts as enabled.
                if (componentNameString.equalsIgnoreCase(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取已启用的无障碍服务
     *
     * @param context 上下文
     * @return 已启用服务的组件名集合
     */
    public static Set<ComponentName> getEnabledServices(Context context) {
        String enabledServicesSetting = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A missing setting yields an immutable empty set, so callers must not add to the returned
        // set.
        if (enabledServicesSetting == null) {
            return Collections.emptySet();
        }
        // A HashSet, so an entry listed twice appears once in the result.
        final Set<ComponentName> enabledServices = new HashSet<>();
        final TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);
        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            // An entry that cannot be parsed, such as an empty one from two adjacent colons, gives
            // null and is skipped rather than failing the whole list.
            final ComponentName enabledService = ComponentName.unflattenFromString(
                    componentNameString);
            if (enabledService != null) {
                enabledServices.add(enabledService);
            }
        }
        return enabledServices;
    }

    /**
     * 把文本的内容设置成view的contentDescription 并且阻止点击事件和上报其类型事件
     *
     * @param context   context
     * @param view      要设置描述的view
     * @param textView  文本
     */
    public static void setDescriptionFromText(Context context,
                                              View view,
                                              TextView textView) {
        // Nothing changes when either view is null or ActivityUtils.isContextAlive rejects the
        // context.
        if (view == null || textView == null) {
            return;
        }
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }

        String description = "";
        if (textView.getText() != null) {
            description = textView.getText().toString();
        }

        // An empty text leaves the view's existing contentDescription in place rather than
        // clearing it.
        if (!TextUtils.isEmpty(description)) {
            view.setContentDescription(description);
        }

        // Copied into a final local for the Runnable, which checks the context again because it
        // may no longer be alive 400 ms later.
        final Context FINAL_A = context;
        // 延迟400ms 再设置无障碍代理
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isContextAlive(FINAL_A)) {
                    return;
                }
                // 移除点击和长按行为
                ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        if (info != null) {
                            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
                            info.setClickable(false);
                            info.setClassName(View.class.getName());
                        }
                    }
                });
                // Sent only after the delegate is in place; with the 100 ms delay inside, the
                // hover event arrives about 500 ms after setDescriptionFromText was called.
                sendAccessibilityEventDelayed(view);
            }
        }, 400);
    }

    /**
     * 延迟100ms 发送 HOVER_ENTER 无障碍事件
     *
     * @param view 目标view
     */
    public static void sendAccessibilityEventDelayed(final View view) {
        if (view == null) {
            return;
        }
        // The Runnable holds the view until it runs 100 ms later.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }, 100);

    }

    /**
     * 移除view 点击事件
     *
     * @param view 目标view
     */
    public static void removeClickAction(View view) {
        // Besides dropping the click action, the delegate installed this way clears clickable and
        // reports the node as a plain View.
        removeAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }

    /**
     * 移除view 相关上报行为 比如移除点击上报点击行为
     *
     * @param view 目标view
     * @param info 要移除的行为
     */
    public static void removeAccessibilityAction(View view, AccessibilityNodeInfoCompat.AccessibilityActionCompat info) {
        if (view == null) {
            return;
        }
        // The parameter info is the action to drop, captured by the delegate, while info1 is the
        // node being filled; keep the two apart when editing.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info1) {
                super.onInitializeAccessibilityNodeInfo(host, info1);
                if (info1 != null) {
                    info1.removeAction(info);
                    info1.setClickable(false);
                    info1.setClassName(View.class.getName());
                }
            }
        });
    }

    /**
     * 把view 上报的ClassName 设置为View
     *
     * @param view 目标view
     */
    public static void setClassNameToView(View view) {
        // Goes through setCustomClassName, so any other delegate on the view, such as one from
        // removeClickAction, is discarded.
        setCustomClassName(view, View.class.getName());
    }

    /**
     * 设置自定义 无障碍
     *
     * @param view      当前view
     * @param className 传递过来的className 字段
     */
    public static void setCustomClassName(View view, CharSequence className) {
        if (view == null || className == null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    // Only the class name changes; actions and the clickable flag stay as the
                    // superclass initialization set them.
                    info.setClassName(className);
                }
            }
        });
    }

    /**
     * 把清除按钮标记为Button,描述修改为"清除"
     *
     * @param view 清除按钮实例
     */
    public static void markAsClearButton(View view) {
        if (view == null) {
            return;
        }
        // The description is set once here, while the delegate adjusts only the class name and the
        // clickable flag.
        view.setContentDescription("清除");
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    // Clickable is cleared though the node reports as a Button; no action is
                    // removed, so any click action the superclass added stays.
                    info.setClickable(false);
                    info.setClassName(Button.class.getName());
                }
            }
        });
    }

    /**
     * 设置单选按钮Item 的状态描述;无障碍只能点击容器，radioButton的点击事件无效
     *
     * @param itemContainer 包含RadioButton 的容器
     * @param text          单选项标题
     * @param radioButton   单选按钮
     */
    public static void setRadioButtonDescription(View itemContainer, String text, RadioButton radioButton) {
        if (itemContainer == null || radioButton == null) {
            return;
        }
        // Passing false for coverClick makes the container drop its click action; the null checks
        // are repeated inside.
        setRadioGroupItemAccessibility(itemContainer, text, radioButton, false);
    }

    /**
     * 把容器上报为Switch，状态和点击都由指定view 提供
     *
     * @param container   容器
     * @param text        描述文本
     * @param switchState 开关view
     */
    public static void setSwitchDescription(View container,
                                            String text,
                                            View switchState) {
        // One view both supplies the state and receives forwarded clicks, so a null switchState
        // returns early and no listener is set.
        setSwitchAccessibility(container, text, switchState, switchState);
    }

    /**
     * 把容器上报为Switch，按switchState 设置启用和开关状态；TalkBack 开启时点击容器转为点击checkbox
     *
     * @param view1       容器
     * @param text        描述文本
     * @param checkbox    接收转发点击的view
     * @param switchState 提供开关状态的view
     */
    public static void setSwitchAccessibility(View view1,
                                              String text,
                                              final View checkbox,
                                              final View switchState) {
        if (view1 == null || switchState == null) {
            return;
        }
        // A null or empty text becomes an empty contentDescription, which clears any earlier
        // description.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        view1.setContentDescription(text);
        ViewCompat.setAccessibilityDelegate(view1, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    info.setSelected(false);
                    info.setClassName(Switch.class.getName());
                    // Enabled and checked are read from switchState each time the node is built,
                    // so toggling the switch updates the report without calling this again; a
                    // switchState that is not Checkable gets no state description.
                    info.setEnabled(switchState.isEnabled());
                    if (switchState instanceof Checkable) {
                        boolean isChecked = ((Checkable) switchState).isChecked();
                        info.setStateDescription(isChecked ? "已开启" : "已关闭");
                    }
                }
            }
        });
        if (checkbox != null) {
            // Replaces any click listener already on view1.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards only when TalkbackUtils reports TalkBack on, checkbox is enabled
                    // and DoubleClickHelper does not flag a fast repeat keyed by view1's hashCode;
                    // in every other case the click on the container does nothing.
                    if (TalkbackUtils.isTalkbackEnabled()
                            && checkbox.isEnabled() && !DoubleClickHelper.isFastDoubleClickWithId(view1.hashCode())) {
                        checkbox.performClick();
                    }
                }
            });
        }
    }

    /**
     * 单选按钮统一设置状态描述和上报文本
     *
     * @param radioButton RadioButton
     */
    public static void setRadioAccessibility(final RadioButton radioButton) {
        if (radioButton == null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(radioButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    // Checked state is read while the node is built: a checked button gets state
                    // 已选中 and text 单选按钮, with an empty hint, while an unchecked one gets 未选中 and
                    // the double-tap hint.
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setStateDescription(radioButton.isChecked() ? "已选中" : "未选中");
                    info.setClickable(false);
                    info.setClassName(View.class.getName());
                    info.setText("单选按钮," + (radioButton.isChecked() ? "" : "点按两次即可选中"));
                }
            }
        });
    }

    /**
     * 按RadioButton 的选中状态设置单选项的上报文本，ClassName 上报为View
     *
     * @param view        单选项容器
     * @param text        单选项描述
     * @param radioButton 单选按钮
     * @param coverClick  为false 时移除点击行为
     */
    public static void setRadioGroupItemAccessibility(View view,
                                                      final String text,
                                                      final RadioButton radioButton,
                                                      final boolean coverClick) {
        if (view == null || radioButton == null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    // With coverClick true the click action stays, though clickable is still
                    // cleared on the next line.
                    if (!coverClick) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    }
                    info.setClickable(false);
                    info.setClassName(View.class.getName());
                    boolean isChecked = radioButton.isChecked();
                    String title = isChecked ? "已选中" : "未选中";
                    String describe = isChecked ? "" : "点按两次即可选中";
                    // For text A and an unchecked button this gives 未选中,A,单选按钮,点按两次即可选中; when
                    // checked the last part is empty, leaving a trailing comma, and a null text
                    // leaves two commas in a row.
                    info.setText(title + "," + (text == null ? "" : text) + "," + "单选按钮" + "," + describe);
                }
            }
        });
    }

    /**
     * 把view 标记为无障碍标题
     *
     * @param view 设置View
     */
    public static void setHeading(View view) {
        // A null view is ignored; the heading flag is set on the view itself rather than through a
        // delegate, so replacing the delegate later does not remove it.
        if (view != null) {
            view.setAccessibilityHeading(true);
        }
    }

    /**
     * 清除view 的无障碍焦点，再延迟发送 HOVER_ENTER 事件
     *
     * @param view 要刷新的view
     */
    public static void refocusView(View view) {
        if (view == null) {
            return;
        }
        // Focus is cleared at once and the hover event follows 100 ms later, so the event arrives
        // after the clear.
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        sendAccessibilityEventDelayed(view);
    }

    /**
     * 屏幕阅读开启时中断当前的无障碍播报
     */
    public static void interruptAccessibilityFeedback(Context context) {
        // A null context makes isScreenReaderActive return false, so the cast and interrupt below
        // never run with a null context.
        if (isScreenReaderActive(context)) {
            ((AccessibilityManager) context.getSystemService(
                    Context.ACCESSIBILITY_SERVICE)).interrupt();
        }
    }

    /**
     * 无障碍Switch 状态描述，细化操作步骤
     */
    public static String getSwitchDescription(boolean isOpen) {
        // For isOpen true this gives 开启,开关,点按两次即可关闭: the current state comes first and the hint
        // names the opposite state.
        return (isOpen ? "开启" : "关闭") + "," + "开关" + "," + "点按两次即可" + (isOpen ? "关闭" : "开启");
    }

    /**
     * 发送焦点变化事件
     * */
    public static void sendFocusEvent(View view) {
        if (view != null) {
            // Sent at once, unlike the delayed hover and announcement helpers.
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /**
     * 延迟100ms 播报
     * */
    public static void announceDelayed(View view, String text) {
        announceWithDelay(view, text, 100L);
    }

    /**
     * 延迟指定时间后播报
     *
     * */
    public static void announceWithDelay(View view, final String text, Long time) {
        if (view == null) {
            return;
        }
        // time is unboxed for postDelayed, so a null time throws NullPointerException here, before
        // anything is posted.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.announceForAccessibility(text);
            }
        }, time);
    }

    public static void announceSwitchState(View view, boolean checked) {
        // Posts the announcement 100 ms later through announceDelayed, using the same wording as
        // the Switch state descriptions.
        announceDelayed(view, checked ? "已开启" : "已关闭");
    }
}
