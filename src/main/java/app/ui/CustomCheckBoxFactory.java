/*
 * Swaps the default CheckBox for a VDialogCustomCheckBox; createView runs from the superclass
 * constructor, before this class's constructor body.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.torviria.widget.dialog.VDialogCustomCheckBox;

public class CustomCheckBoxFactory extends CheckBoxFactory {
    public CustomCheckBoxFactory(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        VDialogCustomCheckBox checkBox = new VDialogCustomCheckBox(context, 6);
        return checkBox;
    }
}
