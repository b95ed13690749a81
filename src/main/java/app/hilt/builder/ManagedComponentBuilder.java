/*
 * Fluent builder that takes a SavedStateHandleHolder through setManager, after which build returns
 * an ActivityRetainedComponent.
 */
package app.hilt.builder;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.components.ActivityRetainedComponent;

public interface ManagedComponentBuilder
{
	ManagedComponentBuilder setManager(SavedStateHandleHolder manager);

	ActivityRetainedComponent build();
}
