/*
 * Bottom sheet dialog that only passes the context to its base constructor and adds nothing else.
 */
package app.sheet;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torviria.widget.sheet.VBottomSheetDialog;

public class PayDialog extends VBottomSheetDialog {
    public PayDialog(@NonNull Context context) {
        super(context);
    }
}
