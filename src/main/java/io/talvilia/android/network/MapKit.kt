package io.talvilia.android.network

/**
 * Binary retention keeps it in class files but hides it from runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
annotation class MapKit
