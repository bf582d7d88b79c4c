/*
 * Another one-argument function type from P to R; it declares nothing beyond invoke.
 */
package app.sync

interface ValueFunction<P, R> : (P) -> R
