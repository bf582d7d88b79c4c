/*
 * An abstract activity-retained Hilt component type; ActivityComponentBuilderEntryPoint lets
 * activity components be built from it.
 */
package io.talvilia.android.Main;

public abstract class MainActivityEntryPoint implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
