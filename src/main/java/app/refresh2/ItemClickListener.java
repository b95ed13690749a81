package app.refresh2;

import android.view.View;

/**
 * Callback receiving the clicked item's view together with its position.
 */
public interface ItemClickListener {

    void onItemClick(View itemView, int position);
}
