package app.hilt.builder;

import android.app.Activity;

/**
 * Builder: set the activity, then call build for the component.
 */
public interface ActivityComponentBuilder
{
	ActivityComponentBuilder setActivity(Activity activity);

	component.ActivityScopedComponent build();
}
