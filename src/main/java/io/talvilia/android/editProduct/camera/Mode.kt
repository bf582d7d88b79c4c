/*
 * Enumerates the two states, Preview and Rescale.
 */
package io.talvilia.android.editProduct.camera

enum class Mode {
    Preview,

    Rescale
}
