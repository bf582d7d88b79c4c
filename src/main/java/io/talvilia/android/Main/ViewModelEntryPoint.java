/*
 * An abstract ViewModel-scoped Hilt component type that exposes the ViewModel factories entry
 * point.
 */
package io.talvilia.android.Main;

public abstract class ViewModelEntryPoint implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
