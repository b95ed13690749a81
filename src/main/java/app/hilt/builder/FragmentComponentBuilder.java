package app.hilt.builder;

import androidx.fragment.app.Fragment;

/**
 * Builder: set the fragment, then call build for the component.
 */
public interface FragmentComponentBuilder
{
	FragmentComponentBuilder setFragment(Fragment fragment);

	component.FragmentScopedComponent build();
}
