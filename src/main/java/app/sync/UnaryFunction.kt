/*
 * A named one-argument function type from P to R, with no added members.
 */
package app.sync

interface UnaryFunction<P, R> : (P) -> R
