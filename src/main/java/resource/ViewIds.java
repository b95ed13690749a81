package resource;

import com.vivo.pay.R;

/**
 * View ids of the selection list rows, from the R that aapt generates.
 */
public final class ViewIds {
    public static int title = R.id.title;
    public static int radioButton = R.id.radioButton;
    public static int checkBox = R.id.checkBox;
    public static int imageView = R.id.imageView;
    public static int divider = R.id.divider;
    public static int textView = R.id.textView;
}
