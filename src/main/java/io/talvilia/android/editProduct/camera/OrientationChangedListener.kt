/*
 * Callback that receives the device rotation in degrees when it changes.
 */
package io.talvilia.android.editProduct.camera

interface OrientationChangedListener {
    fun onOrientationChanged(rotationInDegrees: Int)
}
