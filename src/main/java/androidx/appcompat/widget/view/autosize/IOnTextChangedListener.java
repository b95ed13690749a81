package androidx.appcompat.widget.view.autosize;

/** Told of each text change of a VFontLimitedTextView (-1 for all three numbers on the replay at registration). */
public interface IOnTextChangedListener {
    /**
     * Same arguments as TextView.onTextChanged; all three ints are -1 on the replay.
     */
    void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);
}
