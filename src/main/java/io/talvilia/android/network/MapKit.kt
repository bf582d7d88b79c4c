/*
 * Qualifier annotation distinguishing injected bindings meant for the map service.
 */
package io.talvilia.android.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MapKit
