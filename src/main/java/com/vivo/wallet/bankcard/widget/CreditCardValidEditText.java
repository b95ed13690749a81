/*
 * A numeric, single-line field capped at five characters that shapes a card expiry typed as digits
 * into MM/YY while the user types. The view listens to its own edits. beforeTextChanged stores the
 * prior text, and onTextChanged rewrites the field from that prior text and the last character
 * typed. It pads a leading zero, adds the slash, rejects impossible month digits and keeps the
 * cursor at the end. getFormatValid turns a complete five-character entry into YY/MM.
 */
package com.vivo.wallet.bankcard.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CreditCardValidEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last character of the new text, set only when an edit adds characters.
     */
    private String currentChar;
    /**
     * The full text just before the current edit, captured in beforeTextChanged.
     */
    private String previousText;

    public CreditCardValidEditText(Context context) {
        this(context, (AttributeSet) null);
    }

    public CreditCardValidEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public CreditCardValidEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1808, new Class[0], Void.TYPE).isSupported) {
            setupInputType();
            setSingleLine();
            addTextChangedListener(this);
        }
    }

    private void setupInputType() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1809, new Class[0], Void.TYPE).isSupported) {
            // 2 is InputType.TYPE_CLASS_NUMBER, giving a digit keyboard. The slash is inserted
            // only by code, and the length filter admits exactly MM/YY.
            setInputType(2);
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 1810, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits that insert five characters at once, such as setting a full MM/YY value, are left
        // untouched.
        if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1811, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && count != 5) {
            if (count != 0) {
                String text = s.toString();
                if (text.length() >= 1) {
                    this.currentChar = String.valueOf(text.charAt(text.length() - 1));
                }
                // After a leading 0, a second 0 resets the field to "0"; any other digit completes
                // the month, e.g. "05" becomes "05/".
                if ("0".equals(this.previousText)) {
                    if ("0".equals(this.currentChar)) {
                        setText("0");
                        setSelection(1);
                    } else {
                        String creditCard = s.toString() + "/";
                        setText(creditCard);
                        setSelection(creditCard.length());
                    }
                }
                // A first digit from 2 to 9 can only be a one-digit month, so it is padded: "7"
                // becomes "07/".
                if (TextUtils.isEmpty(this.previousText) && !"0".equals(this.currentChar) && !"1".equals(this.currentChar)) {
                    String creditCard2 = "0" + s.toString() + "/";
                    setText(creditCard2);
                    setSelection(creditCard2.length());
                }
                // After a leading 1, only 0–2 form a month ("12" becomes "12/"); any other digit
                // is dropped by resetting to "1". The return skips the deletion branches.
                if ("1".equals(this.previousText)) {
                    if ("0".equals(this.currentChar) || "1".equals(this.currentChar) || "2".equals(this.currentChar)) {
                        String creditCard3 = "1" + this.currentChar + "/";
                        setText(creditCard3);
                        setSelection(creditCard3.length());
                        return;
                    }
                    setText("1");
                    setSelection(1);
                }
            } else if (getSelectionStart() != getText().length()) {
                setText(this.previousText);
                setSelection(getText().length());
            } else {
                setSelection(s.toString().length());
                // Deleting the slash from "12/" leaves "12", and the month's second digit is
                // removed too, leaving "1".
                if (s.length() == 2) {
                    int index = getSelectionStart();
                    getText().delete(index - 1, index);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public String getFormatValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Editable editable = getText();
        if (editable == null) {
            return "";
        }
        String validDate = editable.toString();
        // Only a full MM/YY entry is converted; anything shorter or longer returns an empty
        // string.
        if (validDate.length() != 5) {
            return "";
        }
        String[] split = validDate.split("/");
        if (split == null || split.length != 2) {
            return "";
        }
        // Swaps the two parts, e.g. "12/34" gives "34/12".
        return split[1] + "/" + split[0];
    }

    @Override
    public Editable getText() {
        // Every getText() call in this class goes through this override, so a patch here affects
        // the text-watcher logic as well.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1814, new Class[0], CharSequence.class);
        if (proxy.isSupported) {
            return (Editable) proxy.result;
        }
        return super.getText();
    }
}
