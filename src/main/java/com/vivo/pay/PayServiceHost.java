/*
 * Joins the retained component base with Hilt's activity component builder and retained lifecycle
 * entry points in one abstract type that adds no members of its own.
 */
package com.vivo.pay;

import components.RetainedComponentBase;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import generated.ComponentMarker;

public abstract class PayServiceHost implements RetainedComponentBase, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ComponentMarker {
}
