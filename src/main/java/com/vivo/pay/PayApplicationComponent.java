/*
 * Joins the app injector with Hilt's application entry points under one abstract type; @Singleton
 * ties it to the single-instance scope used for app-wide bindings.
 */
package com.vivo.pay;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import entrypoints.AppEntryPoints;
import generated.ComponentMarker;

import javax.inject.Singleton;

@Singleton
public abstract class PayApplicationComponent implements VivoPayAppInjector, AppEntryPoints.AppEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ComponentMarker {
}
