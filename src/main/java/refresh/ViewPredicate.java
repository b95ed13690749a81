/*
 * Lets callers test a View in both directions; the interface does not require rejectsView to be
 * the negation of acceptsView.
 */
package refresh;

import android.view.View;

public interface ViewPredicate {
  boolean acceptsView(View view);

  boolean rejectsView(View view);
}
