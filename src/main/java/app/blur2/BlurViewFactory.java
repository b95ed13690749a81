/*
 * Creates a ViewBlurDelegate for a view type the caller chooses.
 */
package app.blur2;

import app.blur.ViewBlurDelegate;

import android.view.View;

public interface BlurViewFactory {

	<T extends View> ViewBlurDelegate<T> createBlurView();
}
