/*
 * Runs each camera frame through ML Kit's Latin text recognizer and finds the text blocks that
 * name an origin region, then reports their combined bounds as one Recognition. analyze starts
 * recognition. On success, onTextRecognized filters the blocks with isOriginTextBlock against the
 * table built once from RegionMatchingRepository. It transposes their boxes for 90 and 270 degree
 * frames and unions them. The success and failure paths both close the ImageProxy, which lets the
 * camera deliver the next frame.
 */
package io.talvilia.android.editProduct.origins

import android.graphics.Rect
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import io.talvilia.android.Tools.StringUtils
import io.talvilia.android.editProduct.camera.CameraXViewModel
import app.recognition.FrameFormat
import app.recognition.Recognition
import java.io.Serializable

class OriginPictureViewModel(
    private val regionMatchingRepository: RegionMatchingRepository,
    private val originRepository: OriginRepository
) : CameraXViewModel() {

    /**
     * Created with the ViewModel and closed in onCleared, so it must not be used after the
     * ViewModel is cleared.
     */
    private val detector: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    override fun onCleared() {
        super.onCleared()
        detector.close()
    }
    /**
     * Built once at construction, which reads the raw regions resource; each value mixes Regex and
     * String patterns that isOriginTextBlock tests with any-match.
     */
    private val matchingTable: HashMap<String, List<Serializable>> =
        regionMatchingRepository.buildMatchingTable()

    /**
     * Phrases that reject a block even when it also names a region; a language missing from this
     * map falls back to the "fr" entry.
     */
    private val originExcludedValuesPerLanguage: HashMap<String, Array<String>> = hashMapOf(
        "fr" to arrayOf("origine naturelle")
    )

    /**
     * Latest frame handed to the detector, replaced on every analyzed frame.
     */
    private var analyzedImage: InputImage? = null

    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { mediaImage ->
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            analyzedImage = image
            if (image != null) {
                // The ImageProxy stays open while ML Kit reads the media image; onTextRecognized
                // and onTextRecognitionFailed close it once recognition ends.
                detector.process(image)
                    .addOnSuccessListener(OriginPictureSuccessListener(this, imageProxy, FrameFormat(image.width, image.height, image.rotationDegrees)))
                    .addOnFailureListener(OriginPictureFailureListener(this, imageProxy))
            }
        }
    }

    fun onTextRecognized(imageProxy: ImageProxy, frameFormat: FrameFormat, result: Text) =
            processTextBlocks(
                imageProxy = imageProxy,
                frameFormat = frameFormat,
            result = result
            )

    fun onTextRecognitionFailed(imageProxy: ImageProxy, exception: Exception) {
        handleError(exception)
            imageProxy.close()
        }

    /**
     * Keeps blocks that have a bounding box and pass isOriginTextBlock, moves each box into the
     * rotated frame and merges them into one rectangle. When no block qualifies, the union is null
     * and onRecognition receives null, so a frame without origin text still produces a call.
     */
    private fun processTextBlocks(
        imageProxy: ImageProxy,
        frameFormat: FrameFormat,
        result: Text
    ) =
        result.textBlocks.filter { textBlock ->
            textBlock.boundingBox != null && isOriginTextBlock(
                textBlock = textBlock
            )
        }.map { textBlock ->
            rotateRect(
                textBlock.boundingBox!!,
                imageProxy.imageInfo.rotationDegrees
            ).toRectF()
        }.unionBounds().let { rect ->
            onRecognition(rect?.let {
                // Confidence is a fixed 100 rather than a value taken from the recognizer.
                Recognition(
                    location = it,
                    confidence = 100.0f,
                    frameFormat = frameFormat
                )
            })
            // Closed only after onRecognition returns, so the frame stays valid for the whole
            // callback.
            imageProxy.close()
        }

    private fun isOriginTextBlock(textBlock: Text.TextBlock): Boolean {
        val languageExcludedValues =
            originExcludedValuesPerLanguage[textBlock.recognizedLanguage]
                ?: originExcludedValuesPerLanguage[
                    "fr"
                ]!!
        // Newlines and hyphens become spaces so wrapped or hyphenated names line up with
        // space-separated patterns; "Mer du\nNord" becomes "Mer du Nord", which matches "mer du
        // nord" ignoring case.
        val normalized = StringUtils.removeAccents(textBlock.text, true)
            .replace("\n", " ")
            .replace("-", " ")
        // Any run of four or more digits rejects the block, because a longer run still contains a
        // four-digit match; "lot 123456" is rejected, "FAO 27" is not.
        val regex = Regex("[0-9]{4,5}")
        if (regex.containsMatchIn(normalized)) {
            return false
        }
        // Exclusions are case-sensitive substring checks, unlike the ignoreCase String matching
        // below.
        if (languageExcludedValues.any {
                normalized.contains(it)
            }) {
            return false
        }
        // Flattens every table entry on each call and stops at the first hit; Regex entries use
        // their own options, String entries match as case-insensitive substrings, and any other
        // type never matches.
        return matchingTable.values.flatten()
            .any {
                when (it) {
                    is Regex -> it.containsMatchIn(normalized)
                    is String -> normalized.contains(it, ignoreCase = true)
                    else -> false
                }
            }
    }

    /**
     * Grows the first rectangle in place with each later one; an empty list yields null. The
     * negative inset then widens the result by 0.015 on every side: (0,0,10,10) and (5,5,20,20)
     * give (0,0,20,20), then (-0.015,-0.015,20.015,20.015).
     */
    private fun List<RectF>.unionBounds(): RectF? =
        let {
            var temp: RectF? = null
            it.forEach { rect ->
                if (temp == null) {
                    temp = rect
                } else {
                    temp!!.union(rect)
                }
            }
            temp
        }?.apply {
            inset(-0.015f, -0.015f)
        }
    /**
     * For 90 and 270 degrees the rectangle is transposed, swapping x and y, so Rect(10, 20, 30,
     * 40) becomes Rect(20, 10, 40, 30); any other angle returns the same instance.
     */
    private fun rotateRect(
        rect: Rect,
        imageRotation: Int
    ): Rect =
        when (imageRotation) {
            90 -> {
                Rect(
                    rect.top,
                    rect.left,
                    rect.bottom,
                    rect.right
                )
            }
            270 -> {
                Rect(
                    rect.top,
                    rect.left,
                    rect.bottom,
                    rect.right
                )
            }
            else -> {
                // Any other rotation, including 0 and 180, keeps the rect unchanged.
                rect
            }
        }

    private fun Rect.toRectF() =
        RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
}
