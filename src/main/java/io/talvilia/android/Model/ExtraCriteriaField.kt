/*
 * Runtime-retained field annotation holding a serialized name, readable through reflection.
 */
package io.talvilia.android.Model

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ExtraCriteriaField(val serializedName: String)
