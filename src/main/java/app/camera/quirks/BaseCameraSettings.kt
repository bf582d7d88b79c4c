/*
 * Supplies default behaviour for a device camera profile: a shared CameraFeatures instance, a
 * case-insensitive model match against the subclass's pattern, the CAMERA1 native API, and a
 * parameter hook that changes nothing. Subclasses override applyParameters and call the protected
 * helpers. The helpers write exposure compensation and a preview FPS range straight into the given
 * Camera.Parameters object.
 */
package app.camera.quirks

import android.hardware.Camera
import com.scandit.datacapture.core.internal.module.source.NativeCameraApi
import kotlin.math.roundToInt

/**
 * Base implementation for device settings.
 */
abstract class BaseCameraSettings : CameraDevice {
    open val defaults = ParameterLimits()
    private val config = CameraFeatures()

    override fun getSettings(): CameraFeatures = config

    override fun isLegacyDevice(): Boolean = false

    override fun isTorchRestricted(): Boolean = false

    override fun matchesModel(model: String): Boolean {
        // The whole model string must match the pattern, not just a substring of it. The regex is
        // rebuilt on every call.
        val regex = Regex(modelPattern, RegexOption.IGNORE_CASE)
        return regex.matches(model)
    }

    override fun getNativeApi(): NativeCameraApi = NativeCameraApi.CAMERA1

    override fun applyParameters(
        camParams: Camera.Parameters,
        frameRate: Float,
        exposure: Float,
    ) {
        // Default: no overrides
    }

    protected fun applyExposure(camParams: Camera.Parameters, exposure: Float) {
        val compensationStep = camParams.exposureCompensationStep
        val minCompensation = camParams.minExposureCompensation
        val maxCompensation = camParams.maxExposureCompensation
        // Exposure is turned into a count of compensation steps and then clamped to the camera's
        // range. For example, exposure 1.0 with step 0.5 gives 2 steps, and a request of 10 steps
        // with a maximum of 4 sets 4.
        val stepCount = (exposure / compensationStep).roundToInt()
        camParams.exposureCompensation = maxCompensation.coerceAtMost(minCompensation.coerceAtLeast(stepCount))
    }

    protected fun applyFrameRateRange(
        camParams: Camera.Parameters,
        frameRate: Float,
        onlyHigher: Boolean,
    ) {
        // Camera1 reports FPS ranges multiplied by 1000, so a frame rate of 30 becomes 30000.
        val targetFps = frameRate * 1000
        val cameraFps = camParams.supportedPreviewFpsRange.map { fpsRange ->
            FpsRangeUtils.FpsRange(fpsRange[0], fpsRange[1])
        }
        val selectedRange = if (onlyHigher) {
            // With onlyHigher, this picks the supported range with the highest max that is not
            // above the target and pins both ends to that max. For example, ranges (15000,24000)
            // and (30000,30000) with target 25000 yield (24000,24000).
            cameraFps.filter { it.max <= targetFps }.maxByOrNull { it.max }?.let {
                FpsRangeUtils.FpsRange(it.max, it.max)
            }
        } else {
            FpsRangeUtils.rangeWithinLimit(cameraFps, targetFps)
        }
        // If no range is selected, the current preview FPS setting is left as it was.
        selectedRange?.let { camParams.setPreviewFpsRange(it.min, it.max) }
    }

    protected fun applyClosestFrameRateRange(camParams: Camera.Parameters, frameRate: Float) {
        val targetFps = frameRate * 1000
        val cameraFps = camParams.supportedPreviewFpsRange.map { fpsRange ->
            FpsRangeUtils.FpsRange(fpsRange[0], fpsRange[1])
        }
        val selectedRange = FpsRangeUtils.closestRange(cameraFps, targetFps)
        selectedRange?.let { camParams.setPreviewFpsRange(it.min, it.max) }
    }
}
