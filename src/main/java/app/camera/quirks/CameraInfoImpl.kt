/*
 * Exposes a camera id and its sensor orientation. The orientation is read once at construction
 * from CameraCharacteristics through a CameraCharacteristicsReader.
 */
package app.camera.quirks

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics

/**
 * Implementation for CameraInfo.
 */
internal class CameraInfoImpl(
    private val id: String,
    characteristics: CameraCharacteristics,
) : CameraInfo {
    private val sensorOrientation: Int

    override fun getId(): String = id

    override fun getSensorOrientation(): Int = sensorOrientation

    init {
        val reader = CameraCharacteristicsReader(characteristics)
        sensorOrientation = reader.loadSensorOrientation()
        // Further characteristics are read here without keeping the results.
        reader.loadFocusModes()
        reader.loadExposureLimits()
        reader.loadFlashModes()
        reader.loadAntibanding()
        val streamMap = reader.loadStreamConfigMap()
        streamMap?.getOutputSizes(ImageFormat.YUV_420_888)
        // Release comes last, after every load has run, so the reader is not used after it.
        reader.release()
    }
}
