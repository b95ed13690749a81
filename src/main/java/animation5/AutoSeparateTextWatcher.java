/*
 * Keeps an EditText's text split into groups (3, 4 and 4 characters by default) divided by a
 * separator character, and caps its length. The constructor computes maxLength from the group
 * sizes and installs a matching LengthFilter. afterTextChanged strips every separator, reinserts
 * them at group boundaries through formatText and isSeparatorPosition, truncates to maxLength,
 * writes the text back and moves the cursor by the separators gained or lost before it.
 * formattedText holds the last text written, so when the watcher is registered on the same
 * EditText, the nested call caused by setText sees equal text and skips reformatting. Methods
 * guarded by PatchProxy return early, or return its result, when it reports isSupported.
 */
package animation5;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

public class AutoSeparateTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EditText editText;
    /**
     * Last formatted text written back to the EditText; compared with the current text at the
     * start of afterTextChanged and otherwise rebuilt in place.
     */
    private final StringBuffer formattedText = new StringBuffer();
    private SeparatorListener listener;
    private char separator = ' ';
    /**
     * Characters allowed: the sum of group sizes plus one separator between each pair, 3 + 4 + 4 +
     * 2 = 13 for the default groups.
     */
    private int maxLength;
    private int[] groupSizes = {3, 4, 4};
    /**
     * The LengthFilter this watcher installed, kept so updateMaxLength can find it by identity
     * among the EditText's filters and replace it.
     */
    private InputFilter.LengthFilter lengthFilter;

    /**
     * Field initializers have already set the default separator and groups, so updateMaxLength
     * computes maxLength from them and installs the filter before any text arrives.
     */
    public AutoSeparateTextWatcher(@NonNull EditText editText, SeparatorListener separatorListener) {
        this.editText = editText;
        this.updateMaxLength();
        this.listener = separatorListener;
    }

    /**
     * Copies the existing filters into an array one slot longer and appends a new
     * LengthFilter(maxLength) last; a null array is treated as empty, so the filter is still
     * installed.
     */
    private void applyLengthFilter(InputFilter[] inputFilters) {
        if (PatchProxy.proxy(new Object[]{inputFilters}, this, changeQuickRedirect, false, 2770, new Class[]{InputFilter[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (inputFilters == null) {
            inputFilters = new InputFilter[0];
        }
        InputFilter[] inputFilters2 = new InputFilter[inputFilters.length + 1];
        System.arraycopy(inputFilters, 0, inputFilters2, 0, inputFilters.length);
        this.lengthFilter = new InputFilter.LengthFilter(this.maxLength);
        inputFilters2[inputFilters.length] = this.lengthFilter;
        this.editText.setFilters(inputFilters2);
    }

    /**
     * Compares old and new text position by position up to the cursor index, subtracting one where
     * a separator vanished and adding one where one appeared. Example: old "1234", new "123 4",
     * index 4; only position 3 changes, from '4' to the separator, so the offset is +1.
     */
    private int calcCursorOffset(@NonNull CharSequence charSequence, @NonNull CharSequence charSequence2, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, charSequence2, Integer.valueOf(index)}, this, changeQuickRedirect, false, 2773, new Class[]{CharSequence.class, CharSequence.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            int length = charSequence.length();
            int min = Math.min(charSequence2.length(), length);
            int offset = 0;

            for (int i = 0; i < min && i < index; ++i) {
                char oldChar = charSequence.charAt(i);
                char newChar = charSequence2.charAt(i);
                if (oldChar == this.separator && newChar != this.separator) {
                    --offset;
                } else if (oldChar != this.separator && newChar == this.separator) {
                    ++offset;
                }
            }
            return offset;
        }
    }

    /**
     * Strips every separator from the text and appends one each time the rebuilt length reaches a
     * group boundary. Example with {3, 4, 4}: for "1234" the buffer reaches length 3 after '3', a
     * boundary, so a separator follows and the result is "123 4".
     */
    public static String formatText(Editable editable, int[] groupSizes, char sep) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editable, groupSizes, Character.valueOf(sep)}, null, changeQuickRedirect, true, 2774, new Class[]{Editable.class, int[].class, Character.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuffer buffer = new StringBuffer();
            int length = editable.length();

            for (int i = 0; i < length; ++i) {
                char c = editable.charAt(i);
                if (c != sep) {
                    buffer.append(c);
                }

                // No separator is added while the buffer is as long as the input, so "123" stays
                // "123" without a trailing separator.
                if (length != buffer.length()) {
                    boolean isSeparator = isSeparatorPosition(groupSizes, buffer.length());
                    if (isSeparator) {
                        buffer.append(sep);
                    }
                }
            }
            return buffer.toString();
        }
    }

    /**
     * True when position is the index just after a whole group in the separated text; for {3, 4,
     * 4} that is 3, 8 or 13. A null array means no separators, and positions past the last group
     * never match.
     */
    private static boolean isSeparatorPosition(int[] ints, int position) {
        boolean flag = false;
        if (ints == null) {
            return flag;
        } else {
            int sum = 0;
            int[] sizes = ints;
            int count = ints.length;

            for (int i = 0; i < count; ++i) {
                int size = sizes[i];
                sum += size;
                // every earlier group already added one separator
                if (position == sum + i) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }
    }

    /**
     * maxLength starts at groupSizes.length - 1 for the separators, then each group size is added.
     * If the filters already hold this watcher's lengthFilter it is replaced in place; on the
     * first call lengthFilter is null, so the filter is appended instead.
     */
    private void updateMaxLength() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.maxLength = this.groupSizes.length - 1;
        int[] array = this.groupSizes;
        int length = array.length;
        for (int i = 0; i < length; ++i) {
            int gSize = array[i];
            this.maxLength += gSize;
        }
        InputFilter[] inputFilters = this.editText.getFilters();
        if (inputFilters != null && inputFilters.length > 0 && this.lengthFilter != null) {
            boolean isChanged = false;
            for (int j = 0; j < inputFilters.length; ++j) {
                if (this.lengthFilter == inputFilters[j]) {
                    this.lengthFilter = new InputFilter.LengthFilter(this.maxLength);
                    inputFilters[j] = this.lengthFilter;
                    isChanged = true;
                }
            }
            if (isChanged) {
                this.editText.setFilters(inputFilters);
                return;
            }
        }
        this.applyLengthFilter(inputFilters);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2772, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Skipping text that already matches the last result stops the reformat from repeating
        // when setText below triggers this method again.
        if (!TextUtils.equals(editable, this.formattedText)) {
            StringBuffer stringBuffer = this.formattedText;
            stringBuffer.delete(0, stringBuffer.length());

            String formatedStr = AutoSeparateTextWatcher.formatText(editable, this.groupSizes, this.separator);
            this.formattedText.append(formatedStr);

            // Longer input, such as pasted text, is cut to maxLength characters after separators
            // are inserted.
            if (this.formattedText.length() > this.maxLength) {
                this.formattedText.delete(this.maxLength, this.formattedText.length());
            }
            // The cursor is read before setText replaces the content, and the offset is measured
            // against the unformatted text.
            int i = this.editText.getSelectionStart();
            int offset = this.calcCursorOffset(editable, this.formattedText, i);

            this.editText.setText(this.formattedText);
            int selection = 0;
            int target = i + offset;
            // Clamps the cursor to 0..length; cursor 4 in "1234" plus offset +1 gives 5, the
            // length of "123 4".
            if (target >= 0) {
                if (target > this.formattedText.length()) {
                    target = this.formattedText.length();
                }
            } else {
                target = 0;
            }
            selection = target;
            this.editText.setSelection(selection);
        }

        // The listener hears every change, including ones needing no reformatting, and gets the
        // EditText's current text.
        if (this.listener != null) {
            this.listener.afterTextChanged(this.editText.getText());
        }
    }

    /**
     * Logs the change and forwards the text and the number of characters about to be replaced.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{charSequence, start, count, after}, this, changeQuickRedirect, false, 2771, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("AutoSeparateTextWatcher", charSequence + " " + start + " " + count + " " + after);
        if (this.listener != null) {
            this.listener.onBeforeTextChanged(charSequence, count);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Fired from beforeTextChanged with the pending text and replaced count, and from
     * afterTextChanged with the final text.
     */
    public interface SeparatorListener {
        void onBeforeTextChanged(CharSequence text, int count);

        void afterTextChanged(Editable editable);
    }

}
