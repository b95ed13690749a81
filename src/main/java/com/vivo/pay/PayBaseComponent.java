/*
 * Combines the view-model component base with Hilt's view-model factory entry point in one
 * abstract type that has no members.
 */
package com.vivo.pay;

import components.ViewModelComponentBase;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import generated.ComponentMarker;

public abstract class PayBaseComponent implements ViewModelComponentBase, HiltViewModelFactory.ViewModelFactoriesEntryPoint, ComponentMarker {
}
