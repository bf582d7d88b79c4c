/*
 * Qualifier annotation that distinguishes same-typed injected bindings; retained in bytecode.
 */
package io.talvilia.android.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Vapor
