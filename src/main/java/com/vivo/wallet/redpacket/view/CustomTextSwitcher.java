/*
 * Rotates a list of strings through a ViewSwitcher, showing one at a time with the set in and out
 * animations. makeView() builds both children from one layout. A static Handler holding only a
 * weak reference to the switcher drives the rotation: each message calls showNextText(), which
 * writes the next string into the hidden child and swaps it in, then the handler queues the next
 * message three seconds later unless TalkBack is on. startAutoScroll() and stopAutoScroll() act
 * only when more than one text is set, while clearTexts() drops pending messages and empties the
 * list.
 */
package com.vivo.wallet.redpacket.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Tags 文本轮播
 */
public class CustomTextSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Stored as given, not copied; clearTexts() empties this same list object, so the caller's
     * list is cleared too.
     */
    private List<String> texts;
    /**
     * Counts steps and is never reset by setTexts() or clearTexts(). The shown text is index
     * modulo the list size, so with index 5 and a new list of three, rotation starts at position
     * 2.
     */
    private int index = 0;
    // 自动轮播
    private SwitchHandler handler;

    public CustomTextSwitcher(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Built with the no-argument Handler constructor, so its messages run on the looper of the
        // thread that creates the view.
        handler = new SwitchHandler(this);

        setFactory(this);
    }

    @Override
    public View makeView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9830, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with attachToRoot false, because the ViewSwitcher adds the returned view
        // itself.
        return LayoutInflater.from(context).inflate(PayResourceIds2.resId69, this, false);
    }

    public void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9829, new Class[0], void.class).isSupported) {
            return;
        }
        // Uses the same size check as startAutoScroll(); with zero or one text, any pending
        // message stays queued.
        if (texts != null && texts.size() > 1) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public CustomTextSwitcher setTexts(List<String> texts) {
        this.texts = texts;
        return this;
    }

    public boolean hasMultipleTexts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9827, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return texts != null && texts.size() > 1;
    }

    public void clearTexts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9832, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.logDebug("CustomTextSwitcher", "textSwitcher onClear:" + this);
        // Pending messages are removed first so no queued step runs against the list being
        // emptied.
        handler.removeCallbacksAndMessages(null);
        if (texts != null) {
            texts.clear();
        }
    }

    public CustomTextSwitcher setInAnim(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 9825,
                new Class[]{int.class}, CustomTextSwitcher.class);
        if (result.isSupported) {
            return (CustomTextSwitcher) result.result;
        }
        setInAnimation(AnimationUtils.loadAnimation(context, resId));
        return this;
    }

    public CustomTextSwitcher setOutAnim(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 9826,
                new Class[]{int.class}, CustomTextSwitcher.class);
        if (result.isSupported) {
            return (CustomTextSwitcher) result.result;
        }
        setOutAnimation(AnimationUtils.loadAnimation(context, resId));
        return this;
    }

    public void startAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9828, new Class[0], void.class).isSupported) {
            return;
        }
        if (texts != null && texts.size() > 1) {
            // Removing pending messages before sending keeps a single rotation chain; calling this
            // twice would otherwise run two chains at twice the speed.
            handler.removeCallbacksAndMessages(null);
            // A message with no delay shows the next text at once; the handler then schedules the
            // following steps.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Delegates to the superclass unless a patch supplies the result; the two overrides below do
     * the same.
     */
    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9833, new Class[0],
                ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (FrameLayout.LayoutParams) result.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 9834,
                new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (FrameLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9835, new Class[0],
                ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    private boolean showNextText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9831, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Texts cleared to an empty list are not null, and the modulo below needs a non-zero size.
        if (texts == null || texts.isEmpty()) {
            return false;
        }
        // Example: with three texts and index 4, current is 1 and index becomes 5, so the second
        // text appears next.
        int current = index % texts.size();
        ++index;
        if (current < texts.size()) {
            // getNextView() returns the hidden child, so its text is set before showNext()
            // animates it in.
            TextView textView = getNextView().findViewById(PayResourceIds.switcherTextId);
            textView.setText(texts.get(current));
            // The content description is the text converted for spoken number reading, with dots
            // replaced by a spoken word.
            textView.setContentDescription(CommonUtils.toChineseNumberReading(texts.get(current), "星号").replace(".", "点"));
            showNext();
        }
        LogUtils.logDebug("CustomTextSwitcher", "textSwitcher send msg:" + this);
        // Returns true whenever the list is non-empty, even with one text, so the handler keeps
        // rescheduling while any text is set.
        return true;
    }

    public static class SwitchHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so a queued message does not keep a detached switcher alive; once the
         * switcher is collected, dispatch stops rescheduling.
         */
        private final WeakReference<CustomTextSwitcher> switcherRef;

        public SwitchHandler(CustomTextSwitcher switcher) {
            super();
            switcherRef = new WeakReference<>(switcher);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9836,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // Any callback or handleMessage runs first; the rotation step then follows for every
            // message, whatever its what value.
            super.dispatchMessage(msg);
            CustomTextSwitcher switcher = switcherRef.get();
            // The chain goes on only while the switcher exists and has texts. With TalkBack on,
            // each message runs one step and queues nothing, so the rotation stops after the
            // current step.
            if (switcher != null && switcher.showNextText()) {
                if (!TalkbackUtils.isTalkbackEnabled()) {
                    sendEmptyMessageDelayed(0, 3000);
                }
            }
        }
    }
}
