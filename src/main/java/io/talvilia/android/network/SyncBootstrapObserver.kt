/*
 * Empty Hilt entry point, installed in the application-wide singleton component.
 */
package io.talvilia.android.network

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SyncBootstrapObserver
