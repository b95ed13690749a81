/*
 * Fluent builder: set the Activity, then call build to get its ActivityComponent.
 */
package app.hilt.builder;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public interface ActivityComponentBuilder
{
	ActivityComponentBuilder setActivity(Activity activity);

	ActivityComponent build();
}
