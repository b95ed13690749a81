/*
 * Hook that builds a view container from a Context, or returns null.
 */
package app.renrenia;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public interface ContainerProvider {
    @Nullable
    ViewGroup createContainer(Context application);
}
