package com.vivo.wallet.base.component.view.datechoose;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vivo.wallet.base.component.databinding.CommonDateChooseDialogBinding;

import datepicker.OnDateSelectedListener;

/**
 * Bottom dialog with the year, month and day wheels. The left text cancels; the right one hands the
 * wheels' date to the listener and closes the dialog.
 */
public class DateChooseDialog extends DialogFragment {

    private OnDateSelectedListener listener;

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final CommonDateChooseDialogBinding binding = CommonDateChooseDialogBinding.inflate(inflater, container, false);
        binding.firstText.setOnClickListener(v -> dismiss());
        binding.thirdText.setOnClickListener(v -> {
            if (listener != null) {
                // getMonth() is 1 to 12, not Calendar's 0 to 11.
                listener.onDateSelected(binding.datePicker.getYear(), binding.datePicker.getMonth(), binding.datePicker.getDay());
            }
            // Dismissed whether or not a listener is set.
            dismiss();
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment shows no dialog; then the window is left as it is.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Done in onStart because the window exists by then; it spans the full width along the
            // bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
