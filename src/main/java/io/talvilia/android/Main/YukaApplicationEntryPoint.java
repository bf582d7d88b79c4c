/*
 * An application-level Hilt component type that builds activity-retained components and injects
 * YukaApplication through YukaApplicationInjector.
 */
package io.talvilia.android.Main;

public abstract class YukaApplicationEntryPoint implements dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, YukaApplicationInjector {

}
