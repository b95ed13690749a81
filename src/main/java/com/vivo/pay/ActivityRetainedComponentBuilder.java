package com.vivo.pay;

/**
 * Builder of the app's activity-retained component, as Hilt's activity-retained manager uses it.
 */
public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
}
