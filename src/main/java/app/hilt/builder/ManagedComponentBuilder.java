package app.hilt.builder;

import dagger.hilt.android.internal.managers.OooO0o_2;

/**
 * Builder: set the manager, then call build for the component.
 */
public interface ManagedComponentBuilder
{
	ManagedComponentBuilder setManager(OooO0o_2 manager);

	component.ManagedScopedComponent build();
}
