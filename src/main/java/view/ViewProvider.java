/*
 * Returns a View for an integer index; each implementation decides which indexes are valid.
 */
package view;

import android.view.View;

public interface ViewProvider {

    View getViewAt(int index);

}
