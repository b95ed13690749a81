/*
 * Formats an EditText's text as the user types into digit groups split by a separator, which is a
 * space by default. afterTextChanged rebuilds the text through formatWithSeparators, which drops
 * old separators and puts them back where isSeparatorPosition says. It then cuts the result to
 * maxLength, writes it back, and shifts the cursor by the separator change that
 * countSeparatorOffset measures. updateLengthFilter keeps one LengthFilter on the field, sized to
 * the groups plus separators; setGroupSizes reruns it and resets the text. formattedText holds the
 * last written text, so the nested afterTextChanged caused by setText is not formatted again.
 */
package com.vivo.wallet.bankcard.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.vivo.ic.VLog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class GroupedTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText editText;
    /**
     * Reused buffer holding the last formatted text; afterTextChanged compares against it to
     * recognize its own setText.
     */
    private StringBuffer formattedText;
    private int[] groupSizes;
    /**
     * The filter this watcher installed. It is found by reference among the field's filters, so it
     * is replaced in place rather than added again.
     */
    private InputFilter.LengthFilter lengthFilter;
    private TextChangeListener listener;
    /**
     * Total allowed characters including separators; for example, 3+4+4 digits plus 2 separators
     * gives 13.
     */
    private int maxLength;
    private char separator;

    public interface TextChangeListener {
        void afterTextChanged(Editable editable);

        void onBeforeTextChanged(CharSequence charSequence, int i);
    }

    /**
     * The constructor installs the length filter but does not add itself as a watcher, so the
     * caller has to attach it to the EditText.
     */
    public GroupedTextWatcher(@NonNull EditText editText, TextChangeListener textChangeListener) {
        this.formattedText = new StringBuffer();
        this.separator = ' ';
        // a phone number's groups ("138 0000 0000") until setGroupSizes: no groups would leave a length limit of -1
        this.groupSizes = new int[]{3, 4, 4};
        this.editText = editText;
        updateLengthFilter();
        this.listener = textChangeListener;
    }

    public void setGroupSizes(@NonNull int[] iArr) {
        if (!PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 715, new Class[]{int[].class}, Void.TYPE).isSupported) {
            this.groupSizes = iArr;
            updateLengthFilter();
            String textWithoutSeparator = getTextWithoutSeparator(this.editText, this.separator);
            if (!TextUtils.isEmpty(textWithoutSeparator) && this.editText.getText() != null) {
                // Setting the bare digits fires afterTextChanged, which regroups them with the new
                // sizes if this watcher is attached; the cursor then moves to the end.
                this.editText.setText(textWithoutSeparator);
                EditText editText = this.editText;
                editText.setSelection(editText.getText().length());
            }
        }
    }

    // Max length is all group sizes plus one separator between each pair of groups.
    private void updateLengthFilter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 717, new Class[0], Void.TYPE).isSupported) {
            // Starts at the separator count, one fewer than the number of groups, then adds each
            // group size; {4,4,4,4,3} gives 4 + 19 = 23.
            this.maxLength = this.groupSizes.length - 1;
            for (int i : this.groupSizes) {
                this.maxLength += i;
            }
            InputFilter[] filters = this.editText.getFilters();
            // When the field has no filters, or this watcher has not installed one yet, a new
            // LengthFilter is appended.
            if (filters.length <= 0 || this.lengthFilter == null) {
                applyLengthFilter(filters);
                return;
            }
            boolean z = false;
            int i2 = 0;
            while (true) {
                if (i2 >= filters.length) {
                    break;
                } else if (this.lengthFilter == filters[i2]) {
                    InputFilter.LengthFilter lengthFilter2 = new InputFilter.LengthFilter(this.maxLength);
                    this.lengthFilter = lengthFilter2;
                    // Replacing the filter at the same index keeps the order of the field's other
                    // filters.
                    filters[i2] = lengthFilter2;
                    z = true;
                    break;
                } else {
                    i2++;
                }
            }
            if (z) {
                this.editText.setFilters(filters);
            } else {
                // Reached when the previous LengthFilter is no longer among the field's filters,
                // so a fresh one is appended.
                applyLengthFilter(filters);
            }
        }
    }

    private void applyLengthFilter(InputFilter[] inputFilterArr) {
        if (!PatchProxy.proxy(new Object[]{inputFilterArr}, this, changeQuickRedirect, false, 718, new Class[]{InputFilter[].class}, Void.TYPE).isSupported) {
            if (inputFilterArr == null) {
                inputFilterArr = new InputFilter[0];
            }
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length + 1)];
            System.arraycopy(inputFilterArr, 0, inputFilterArr2, 0, inputFilterArr.length);
            InputFilter.LengthFilter lengthFilter2 = new InputFilter.LengthFilter(this.maxLength);
            this.lengthFilter = lengthFilter2;
            inputFilterArr2[inputFilterArr.length] = lengthFilter2;
            this.editText.setFilters(inputFilterArr2);
        }
    }

    /**
     * Every non-separator character is kept. After each input character, a separator is appended
     * when the output length is a separator position, unless the output is already as long as the
     * input. For groups {3,4,4}, "1234" becomes "123 4", while "123" stays "123" with no trailing
     * separator.
     */
    public static String formatWithSeparators(Editable editable, int[] iArr, char c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{editable, iArr, new Character(c)}, (Object) null, changeQuickRedirect, true, 722, new Class[]{Editable.class, int[].class, Character.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int length = editable.length();
        for (int i = 0; i < length; i++) {
            char charAt = editable.charAt(i);
            if (charAt != c) {
                stringBuffer.append(charAt);
            }
            if (length != stringBuffer.length() && isSeparatorPosition(iArr, stringBuffer.length())) {
                stringBuffer.append(c);
            }
        }
        return stringBuffer.toString();
    }

    // True when a separator belongs at this position, counting separators already placed.
    private static boolean isSeparatorPosition(int[] iArr, int i) {
        if (iArr == null) {
            return false;
        }
        int i2 = 0;
        int i3 = 0;
        // Each group adds its size plus one slot for each separator before it, so {3,4,4} yields
        // positions 3, 8 and 13; a null array yields none.
        for (int i4 : iArr) {
            int i5 = i3 + 1;
            i2 += i4;
            if (i == i3 + i2) {
                return true;
            }
            i3 = i5;
        }
        return false;
    }

    // Net number of separators added or removed before the cursor position.
    private int countSeparatorOffset(@NonNull CharSequence charSequence, @NonNull CharSequence charSequence2, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, charSequence2, new Integer(i)}, this, changeQuickRedirect, false, 721, new Class[]{CharSequence.class, CharSequence.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int length = charSequence.length();
        int length2 = charSequence2.length();
        if (length2 > length) {
            length2 = length;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < length2 && i3 < i; i3++) {
            char charAt = charSequence.charAt(i3);
            char charAt2 = charSequence2.charAt(i3);
            char c = this.separator;
            // A separator in the old text where the new text has none moves the cursor back one; a
            // new separator where the old text had none moves it forward one. Typing "4" after
            // "123" compares "1234" with "123 4": index 3 gives +1, so the cursor moves to 5.
            if (charAt == c && charAt2 != c) {
                i2--;
            } else if (!(charAt == c || charAt2 != c)) {
                i2++;
            }
        }
        return i2;
    }

    public static String getTextWithoutSeparator(EditText editText, char c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{editText, new Character(c)}, (Object) null, changeQuickRedirect, true, 723, new Class[]{EditText.class, Character.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null when the field or its text is null; otherwise removes every separator
        // character.
        if (editText == null) {
            return null;
        }
        Editable text = editText.getText();
        return text != null ? text.toString().replace(String.valueOf(c), "") : null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (!PatchProxy.proxy(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 719, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            VLog.i("", (charSequence == null ? 0 : charSequence.length()) + " " + i + " " + i2 + " " + i3);
            TextChangeListener textChangeListener = this.listener;
            if (textChangeListener != null) {
                // Passes only the count argument, the number of characters about to be replaced;
                // the start and after values are only logged.
                textChangeListener.onBeforeTextChanged(charSequence, i2);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 720, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            // setText below re-enters this method with text equal to formattedText. That nested
            // pass skips formatting and only notifies the listener, so the listener hears about
            // both passes.
            if (!TextUtils.equals(editable, this.formattedText)) {
                this.formattedText.delete(0, this.formattedText.length());
                StringBuffer stringBuffer = this.formattedText;
                stringBuffer.append(formatWithSeparators(editable, this.groupSizes, this.separator));
                // The filter limits typed length, but added separators can push past it. Pasting
                // 13 bare digits passes the filter at 13, formats to 15 characters and is cut back
                // to 13.
                if (this.formattedText.length() > this.maxLength) {
                    StringBuffer stringBuffer2 = this.formattedText;
                    stringBuffer2.delete(this.maxLength, stringBuffer2.length());
                }
                int selectionStart = this.editText.getSelectionStart();
                // The caret keeps its place relative to the digits: its old position plus the
                // separator shift, clamped to the range 0 through the new length.
                int countSeparatorOffset = countSeparatorOffset(editable, this.formattedText, selectionStart) + selectionStart;
                if (countSeparatorOffset < 0) {
                    countSeparatorOffset = 0;
                } else if (countSeparatorOffset > this.formattedText.length()) {
                    countSeparatorOffset = this.formattedText.length();
                }
                this.editText.setText(this.formattedText);
                this.editText.setSelection(countSeparatorOffset);
            }
            TextChangeListener textChangeListener = this.listener;
            if (textChangeListener != null) {
                textChangeListener.afterTextChanged(editable);
            }
        }
    }
}
