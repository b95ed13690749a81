/*
 * Extends EditText to report edits and focus changes to the Context it was created with. init
 * registers the view as its own TextWatcher and focus listener; the text callbacks record the
 * length before and after each change, and the focus callback compares against the last focus
 * state it saw. Every notification, including cut, copy and paste from the context menu, reaches
 * the Context only if it implements TextActionListener; otherwise the events are just logged or
 * dropped.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

public final class WatcherEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lengths on either side of a single edit; afterTextChanged compares them to pick the
     * callback.
     */
    private int textLengthBefore = 0;
    private int textLengthAfter = 0;
    /**
     * Last focus state seen, so only real transitions are reported.
     */
    private boolean hasFocus = false;
    /**
     * Checked with instanceof on every event, so a Context without TextActionListener gets
     * nothing.
     */
    private Context host;

    public WatcherEditText(Context context) {
        super(context);
        init(context);
    }

    public WatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3147, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        this.host = context;
        this.addTextChangedListener(this);
        // A view keeps one focus listener, so code that later sets its own replaces this one and
        // onFocusGained/onFocusLost stop firing.
        this.setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3148,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The host is told before super.onTextContextMenuItem performs the action, so during
        // onPaste the pasted text is not yet inserted; other ids go straight to super.
        switch (id) {
            case android.R.id.cut:
                if (host instanceof TextActionListener) {
                    ((TextActionListener) host).onCut();
                }
                break;
            case android.R.id.copy:
                if (host instanceof TextActionListener) {
                    ((TextActionListener) host).onCopy();
                }
                break;
            case android.R.id.paste:
                if (host instanceof TextActionListener) {
                    ((TextActionListener) host).onPaste();
                }
                break;
        }

        return super.onTextContextMenuItem(id);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this,
                changeQuickRedirect, false, 3149, new Class[]{CharSequence.class, int.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        LogUtils2.d("CustomEditText", "beforeTextChanged() CharSequence=" + s + ",count=" + count);
        // TextUtils.isEmpty treats null and "" alike, so either records a length of 0.
        if (!TextUtils.isEmpty(s)) {
            textLengthBefore = s.length();
        } else {
            textLengthBefore = 0;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this,
                changeQuickRedirect, false, 3150, new Class[]{CharSequence.class, int.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        LogUtils2.d("CustomEditText", "onTextChanged() CharSequence=" + s + ",start=" + start + ",before=" + before + ",count=" + count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3151,
                new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        LogUtils2.d("CustomEditText", "afterTextChanged() Editable=" + s);
        if (!TextUtils.isEmpty(s)) {
            textLengthAfter = s.length();
        } else {
            textLengthAfter = 0;
        }
        LogUtils2.d("CustomEditText", "afterTextChanged() mTextLengthBefore=" + textLengthBefore + ",mTextLengthAfter=" + textLengthAfter);

        // E.g. "12" with "345" pasted gives before 2 and after 5, so onTextLengthIncreased(2, 5);
        // replacing one character with another leaves the lengths equal and fires neither
        // callback.
        if (textLengthAfter > textLengthBefore) {
            if (host instanceof TextActionListener) {
                ((TextActionListener) host).onTextLengthIncreased(textLengthBefore, textLengthAfter);
            }
        } else if (textLengthAfter < textLengthBefore) {
            if (host instanceof TextActionListener) {
                ((TextActionListener) host).onTextLengthDecreased(textLengthBefore, textLengthAfter);
            }
        }
    }

    public interface TextActionListener {

        void onCut();

        void onCopy();

        void onPaste();

        void onTextLengthIncreased(int before, int after);

        void onTextLengthDecreased(int before, int after);

        void onFocusGained();

        void onFocusLost();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3152, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A repeated call with the same state fires nothing; the field is updated after the check
        // so the next call compares against this one.
        if (!this.hasFocus && hasFocus) {
            if (host instanceof TextActionListener) {
                ((TextActionListener) host).onFocusGained();
            }
        } else if (this.hasFocus && !hasFocus) {
            if (host instanceof TextActionListener) {
                ((TextActionListener) host).onFocusLost();
            }
        }

        this.hasFocus = hasFocus;
    }
}
