/*
 * Receives an activity's lifecycle and result events. onCreate2 also gets the BaseActivity itself,
 * its saved-state Bundle and a boolean flag.
 */
package com.vivo.wallet.pay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vivo.wallet.resources.component.BaseActivity;

public interface PayActivityCallback {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onCreate2(BaseActivity activity, Bundle savedInstanceState, boolean flag);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
