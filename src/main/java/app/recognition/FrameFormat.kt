package app.recognition

/**
 * Size of the analysed camera frame and its rotation, for mapping a recognition onto the view.
 */
class FrameFormat(val imageWidth: Int, val imageHeight: Int, imageRotationDegrees: Int) {
    val width: Int get() = imageWidth
    val height: Int get() = imageHeight

    var rotation: Int = imageRotationDegrees
        private set

    fun updateRotation(rotation: Int) {
        this.rotation = rotation
    }
}
