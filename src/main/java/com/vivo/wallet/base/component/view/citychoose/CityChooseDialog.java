package com.vivo.wallet.base.component.view.citychoose;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vivo.wallet.base.component.databinding.CommonCityChooseDialogBinding;

/**
 * Bottom dialog with the province, city and region wheels of a country. The left text cancels; the
 * right one hands the three wheels' current choice to the listener and closes the dialog.
 */
public class CityChooseDialog extends DialogFragment {

    public interface OnRegionSelectedListener {
        void onRegionSelected(ProvinceData province, CityData city, RegionData region);
    }

    private CountryData countryData;
    private OnRegionSelectedListener selectListener;

    public void setCountryData(CountryData countryData) {
        this.countryData = countryData;
    }

    public void setSelectListener(OnRegionSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the root to the dialog; attaching it here as well would
        // give the view a parent twice.
        final CommonCityChooseDialogBinding binding = CommonCityChooseDialogBinding.inflate(inflater, container, false);
        // The wheels get the country data only here, so setCountryData has to come before the view
        // is created.
        binding.cityPicker.setDatas(countryData);
        binding.firstText.setOnClickListener(v -> dismiss());
        binding.thirdText.setOnClickListener(v -> {
            if (selectListener != null) {
                // The listener gets the three wheels' values at the moment of the click.
                selectListener.onRegionSelected(binding.cityPicker.getCurProvince(), binding.cityPicker.getCurCity(),
                        binding.cityPicker.getCurRegion());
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
            // Done in onStart because the dialog's window exists by then; it spans the full width
            // along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
