/*
 * Stand-in for the face verification SDK's com.dtf.face.ui.toyger.FaceLoadingFragment (the SDK is not
 * served by any registry): a fragment that inflates the subclass's layout and shows or hides the
 * subclass's loading view.
 */
package com.dtf.face.ui.toyger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dtf.face.api.IDTLoadingFragment;

public abstract class FaceLoadingFragment extends Fragment implements IDTLoadingFragment {
    private View root;

    public abstract int getLayoutID();

    public abstract View getLoadingView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutID(), container, false);
        return root;
    }

    public View findViewById(int id) {
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void showLoadingView() {
        View view = getLoadingView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingView() {
        View view = getLoadingView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
