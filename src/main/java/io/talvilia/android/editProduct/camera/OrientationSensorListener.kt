/*
 * Turns accelerometer readings into one of four rotations and notifies a listener only when the
 * rotation changes. Each event may update the stored acceleration. The axis with the larger
 * magnitude is picked, and its sign is mapped to 0, 90, 180 or 270 before the result is compared
 * with the last reported value. The second constructor wraps a plain function as the listener.
 */
package io.talvilia.android.editProduct.camera

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.abs

class OrientationSensorListener: SensorEventListener {

    companion object {
        const val ORIENTATION_PORTRAIT = 0
        const val ORIENTATION_LANDSCAPE = 1
    }

    private val orientationChangedListener: OrientationChangedListener
    private var accelerations: FloatArray? = null
    private var orientation = 0
    /**
     * Starts at 0, so a first reading of upright portrait triggers no callback.
     */
    private var rotationInDegrees = 0

    constructor(orientationChangedListener: OrientationChangedListener) {
        this.orientationChangedListener = orientationChangedListener
        accelerations = FloatArray(3)
    }

    constructor(onOrientationChanged: (Int) -> Unit): this(object : OrientationChangedListener {
        override fun onOrientationChanged(rotationInDegrees: Int) {
            onOrientationChanged.invoke(rotationInDegrees)
        }
    })

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        // Events from other sensors skip this update but still rerun the calculation on the last
        // stored values.
        if (event?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            accelerations = event.values.clone()
        }
        val ax = accelerations?.getOrNull(0) ?: 0F
        val ay = accelerations?.getOrNull(1) ?: 0F

        // The axis with the stronger gravity component decides the orientation
        val rotationInDegrees = if (abs(ay) > abs(ax)) {
            orientation = ORIENTATION_PORTRAIT
            if (ay > 0) {
                0
            } else {
                180
            }
        } else {
            // Equal magnitudes also land here. With the initial all-zero array, ax is 0, which
            // gives 270.
            orientation = ORIENTATION_LANDSCAPE
            if (ax > 0) {
                90
            } else {
                270
            }
        }
        // The local value shadows the field, so `this` refers to the last reported rotation.
        if (this.rotationInDegrees != rotationInDegrees) {
            this.rotationInDegrees = rotationInDegrees
            orientationChangedListener.onOrientationChanged(rotationInDegrees)
        }
    }
}
