/*
 * Device profile for models matching "sm-g350.*". It reports its features with isSupported set to
 * false and raises the exposure to at least the profile's minimum before applying it. It then
 * picks a preview FPS range by hand from the supported list.
 */
package app.camera.quirks

import android.hardware.Camera

object SamsungG350Settings : BaseCameraSettings() {
    /**
     * super.settings resolves to the base getSettings, so this copy starts from the base class's
     * shared CameraFeatures.
     */
    private val defaultConfig = super.settings.copy(isSupported = false)

    override fun getModelPattern(): String = "sm-g350.*"

    override fun getSettings(): CameraFeatures = defaultConfig

    override fun applyParameters(
        camParams: Camera.Parameters,
        frameRate: Float,
        exposure: Float,
    ) {
        val exposureLevel = maxOf(defaultConfig.minExposure, exposure)
        applyExposure(camParams, exposureLevel)
        val supportedFpsRanges = camParams.supportedPreviewFpsRange
        if (supportedFpsRanges.isNotEmpty()) {
            var selectedRange: IntArray? = null
            for (fpsRange in supportedFpsRanges) {
                val maxFps = fpsRange[1]
                val minFps = fpsRange[0]
                // Only ranges capped at 30 fps with a lower bound below 16 fps qualify. The
                // highest max wins, then the highest min, so (15000,30000) beats both (7000,30000)
                // and (15000,24000).
                if (maxFps <= 30000 && minFps < 16000) {
                    if (selectedRange == null ||
                        maxFps > selectedRange[1] ||
                        (maxFps == selectedRange[1] && minFps > selectedRange[0])
                    ) {
                        selectedRange = fpsRange
                    }
                }
            }
            selectedRange?.let { camParams.setPreviewFpsRange(it[0], it[1]) }
        }
    }
}
