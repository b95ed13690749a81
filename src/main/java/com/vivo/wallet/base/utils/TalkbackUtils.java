/*
 * Screen-reader helpers for single views: detecting whether touch exploration is active, speaking
 * text, interrupting feedback, re-sending an accessibility event after a delay, and changing how a
 * view is described through an AccessibilityDelegateCompat. The three delegate methods each call
 * ViewCompat.setAccessibilityDelegate, which replaces any delegate already on the view, so on one
 * view the last of them called wins. Every method except ignoreForTalkback, and each anonymous
 * delegate and Runnable, first hands its call to PatchProxy.proxy and returns early when that
 * result is supported. Methods that take a view do nothing for null.
 */
package com.vivo.wallet.base.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class TalkbackUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isTalkbackEnabled() {
        boolean z;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5652, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) BaseLib.getContext().getSystemService("accessibility");
        boolean isEnabled = accessibilityManager.isEnabled();
        boolean isTouchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();
        // True only when accessibility is on and touch exploration is on as well. Accessibility
        // services that leave touch exploration off give false.
        if (!isEnabled || !isTouchExplorationEnabled) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    public static void announceText(View view, String str) {
        // Skips a null view or empty text. Any exception from announcing is logged instead of
        // propagating.
        if (PatchProxy.proxy(new Object[]{view, str}, null, changeQuickRedirect, true, 5653, new Class[]{View.class, String.class}, Void.TYPE).isSupported || view == null || TextUtils.isEmpty(str)) {
            return;
        }
        try {
            view.announceForAccessibility(str);
        } catch (Exception unused) {
            AppLog.error("TalkbackUtils", "setDoubleClickBroadcast failed " + str);
        }
    }

    /** Keeps the view itself out of TalkBack; its children stay reachable. */
    public static void ignoreForTalkback(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public static void disableAccessibilityClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5654, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // Replaces the view's accessibility delegate so its node carries no click action, is not
        // clickable, and is reported as a plain View. Accessibility services then get no clickable
        // node to offer.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            // Each anonymous class has its own changeQuickRedirect, and its proxy call passes this
            // with the static flag false, unlike the outer static methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View view2, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                if (PatchProxy.proxy(new Object[]{view2, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 5664, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The super call fills the node's default info first, and the lines below then
                // strip the click parts from it. Reversing the order would let the defaults come
                // back.
                super.onInitializeAccessibilityNodeInfo(view2, accessibilityNodeInfoCompat);
                if (accessibilityNodeInfoCompat != null) {
                    accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    accessibilityNodeInfoCompat.setClickable(false);
                    accessibilityNodeInfoCompat.setClassName(View.class.getName());
                }
            }
        });
    }

    public static void interruptAccessibilityFeedback(View view) {
        // Acts only when isTalkbackEnabled is true. It then stops the feedback the accessibility
        // manager is currently giving, such as speech in progress.
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5659, new Class[]{View.class}, Void.TYPE).isSupported || view == null || !isTalkbackEnabled()) {
            return;
        }
        ((AccessibilityManager) view.getContext().getSystemService("accessibility")).interrupt();
    }

    public static void resetPaneTitleAndFocus(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5657, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // Runs on the view's message queue after 100 ms. The Runnable holds a reference to the
        // view until then.
        view.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5667, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // An empty pane title replaces any earlier one. The event sent next is the same
                // one sendFocusEventDelayed sends, and requestFocus returns false without effect
                // if the view cannot take focus.
                view.setAccessibilityPaneTitle("");
                view.sendAccessibilityEvent(128);
                view.requestFocus();
            }
        }, 100L);
    }

    public static void sendFocusEventDelayed(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5656, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // Sends only the delayed event, without touching the pane title or input focus.
        view.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5666, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                view.sendAccessibilityEvent(128);
            }
        }, 100L);
    }

    public static void setCustomClassName(View view, final CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{view, charSequence}, null, changeQuickRedirect, true, 5661, new Class[]{View.class, CharSequence.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // Reports the view to accessibility services with charSequence as its class name, for
        // example android.widget.Button, while the rest of the node info keeps its defaults.
        // charSequence is captured for the delegate's whole lifetime.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View view2, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                if (PatchProxy.proxy(new Object[]{view2, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 5668, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(view2, accessibilityNodeInfoCompat);
                if (accessibilityNodeInfoCompat != null) {
                    accessibilityNodeInfoCompat.setClassName(charSequence);
                }
            }
        });
    }

    public static void setViewClassName(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5655, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // Like setCustomClassName with View's class name: it hides the widget type from the node
        // info but, unlike disableAccessibilityClick, keeps the click action.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View view2, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                if (PatchProxy.proxy(new Object[]{view2, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 5665, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(view2, accessibilityNodeInfoCompat);
                if (accessibilityNodeInfoCompat != null) {
                    accessibilityNodeInfoCompat.setClassName(View.class.getName());
                }
            }
        });
    }
}
