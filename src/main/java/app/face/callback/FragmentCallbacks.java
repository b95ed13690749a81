package app.face.callback;

import android.app.Activity;
import android.content.Intent;

import com.dtf.face.api.IDTFragment;

/**
 * Forwards lifecycle events of an IDTFragment: attach and detach from the hosting Activity, pause,
 * resume, start, stop, view destruction, back presses and activity results.
 */
public interface FragmentCallbacks {

    void onAttach(IDTFragment fragment, Activity context);

    void onDetach(IDTFragment fragment, Activity context);

    boolean onBackPressed();

    void onPause();

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStop();

    void onStart();

    void onDestroyView();

}
