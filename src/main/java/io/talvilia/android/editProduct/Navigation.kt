/*
 * Names the two directions of movement: Forward and Backward.
 */
package io.talvilia.android.editProduct

enum class Navigation { Forward, Backward }
