/*
 * Stand-in for androidx.databinding:viewbinding (not served by Maven Central): the interface that
 * every generated *Binding class of the app implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
