/*
 * Turns per-frame recognition results into camera UI state: the current recognition, an on-screen
 * box, a text hint resource and loader and saving flags. onRecognition filters incoming results
 * (pause flag, expiry of empty results) and stores them in _currentRecognition. That value is
 * mapped through RecognitionTracker to a RectF, so updateTracker must supply the viewport.
 * trackerBox combines the box with the loader flag, and textHintResId combines box, loader and
 * saving state; the companion functions recompute each output from the one input that changed plus
 * the model's current values. The hint resource ids must be assigned before any hint can appear.
 */
package io.talvilia.android.editProduct.camera

import android.graphics.RectF
import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.recognition.Recognition
import app.recognition.RecognitionTracker

abstract class CameraXViewModel : ViewModel(), ImageAnalysis.Analyzer {

    companion object {
        /**
         * noRecognitionForLongTime turns true once more than 8000 ms pass without a non-empty
         * recognition.
         */
        const val NO_NF_DISPLAY_DELAY = 8000

        // An empty recognition is only posted once this delay has passed since the last non-empty one.
        const val recognitionExpirationTime = 1000

        /**
         * During the first 8000 ms after construction the take-picture hint wins over the
         * nothing-detected hint.
         */
        const val TAKE_PICTURE_INSTRUCTION_TIME = 8000

        /**
         * Receives the saving state as isSaving. A hint is shown only with no box, no loader and no save
         * in progress.
         */
        @JvmStatic
        fun forwardHintOnSaving(target: MediatorLiveData<Int?>, model: CameraXViewModel, isSaving: Boolean?) {

            // Only an explicit false passes for the loader, so an unset loader value also hides
            // the hint; otherwise null is written and the hint is cleared.
            val resource = model.resolveTakePictureHint().takeIf {
                model.trackerBox.value == null &&
                    model.shouldShowLoader.value == false &&
                    isSaving == false
            }

            target.setValue(resource)
        }

        @JvmStatic
        fun forwardHintOnBox(target: MediatorLiveData<Int?>, model: CameraXViewModel, box: RectF?) {

            // A box normally hides the hint, except while the active-ingredients helper is shown.
            val resource = model.resolveTakePictureHint().takeIf {
                (box == null || model.shouldShowActiveIngredientsHelper.value == true) &&
                    model.shouldShowLoader.value == false &&
                    model.isSavingPicture.value == false
            }

            target.setValue(resource)
        }

        @JvmStatic
        fun forwardHintOnLoader(target: MediatorLiveData<Int?>, model: CameraXViewModel, showLoader: Boolean) {

            val resource = model.resolveTakePictureHint().takeIf {
                model.trackerBox.value == null &&
                    showLoader == false &&
                    model.isSavingPicture.value == false
            }

            target.setValue(resource)
        }

        @JvmStatic
        fun forwardBoxOnRecognition(target: MediatorLiveData<RectF?>, model: CameraXViewModel, box: RectF?) {
            // While the loader is shown, the box is cleared even when a recognition is present.
            target.setValue(if (model.shouldShowLoader.value == true) null else box)
        }

        @JvmStatic
        fun forwardBoxOnLoader(target: MediatorLiveData<RectF?>, model: CameraXViewModel, showLoader: Boolean?) {
            target.setValue(if (showLoader == true) null else model.mapRecognitionToBox().value)
        }
    }

    /**
     * Starts at construction, so both the expiry throttle and the long-time check count from
     * creation until a first non-empty result arrives.
     */
    private var _lastRecognitionTime = System.currentTimeMillis()
    private var _isRecognitionPaused: Boolean = false

    private val _tracker: RecognitionTracker = RecognitionTracker()

    private val _startTime: Long = System.currentTimeMillis()

    private val _currentRecognition = MutableLiveData<Recognition?>()
    open val currentRecognition: LiveData<Recognition?> = _currentRecognition

    open val currentRecognitionValue: Recognition?
        get() = _currentRecognition.value

    /**
     * Each access builds a new LiveData, and it only recomputes when a recognition is posted; e.g.
     * last non-empty result at t=0 and an empty one posted at t=9000 gives 9000 > 8000, so true.
     */
    open val noRecognitionForLongTime: LiveData<Boolean>
        get() = Transformations.map(_currentRecognition) {
            System.currentTimeMillis() - _lastRecognitionTime > CameraXViewModel.NO_NF_DISPLAY_DELAY
        }
            .distinctUntilChanged()

    // mapping between the current Recognition and a RectF that needs to be displayed on screen
    private fun mapRecognitionToBox() = Transformations.map(_currentRecognition) { _tracker.track(it) }

    private val shouldShowLoaderMutable = MutableLiveData<Boolean>(false)
    val shouldShowLoader = Transformations.distinctUntilChanged(shouldShowLoaderMutable)

    var nothingDetectedResId: Int? = null
    var takePictureHintResId: Int? = null

    /**
     * With both ids set: at 3000 ms the take-picture id is returned; at 9000 ms the
     * nothing-detected id, falling back to the take-picture id if that is null.
     */
    private fun resolveTakePictureHint(): Int? {
        val diff = System.currentTimeMillis() - _startTime
        return takePictureHintResId?.takeIf { diff < TAKE_PICTURE_INSTRUCTION_TIME }
            ?: nothingDetectedResId
            ?: takePictureHintResId
    }

    open fun handleError(exception: Exception) {
        exception.printStackTrace()
    }

    private val shouldShowActiveIngredientsHelperMutable = MutableLiveData<Boolean>(false)
    val shouldShowActiveIngredientsHelper: LiveData<Boolean> =
        Transformations.distinctUntilChanged(shouldShowActiveIngredientsHelperMutable)

    open fun onRecognition(recognitionResult: Recognition?) {
        if (_isRecognitionPaused) return
        // Non-empty results are always posted; empty ones only after 1000 ms without a non-empty
        // one. E.g. result at t=0, null at t=600 dropped, null at t=1200 posted.
        val shouldUpdate = recognitionResult != null ||
            System.currentTimeMillis() - _lastRecognitionTime > recognitionExpirationTime

        if (shouldUpdate) {
            // LiveData.setValue must run on the main thread, unlike the postValue used by the
            // setters below.
            _currentRecognition.setValue(recognitionResult)
            if (recognitionResult != null) _lastRecognitionTime = System.currentTimeMillis()
        }
    }

    fun pauseRecognition() { _isRecognitionPaused = true }
    fun resumeRecognition() { _isRecognitionPaused = false }

    private val _isSavingPicture = MutableLiveData<Boolean>(false)
    val isSavingPicture: LiveData<Boolean> = Transformations.distinctUntilChanged(_isSavingPicture)

    fun setSavingPicture(b: Boolean) {
        _isSavingPicture.postValue(b)
    }

    /**
     * Recomputed when either the tracked box or the loader flag changes.
     */
    val trackerBox = MediatorLiveData<RectF?>().apply {
        addSource(mapRecognitionToBox(), CameraXViewModelRectObserver(this, this@CameraXViewModel))
        addSource(shouldShowLoader, CameraXViewModelBoxOnLoaderObserver(this, this@CameraXViewModel))
    }
    /**
     * Recomputed when the box, the loader flag or the saving flag changes.
     */
    val textHintResId = MediatorLiveData<Int?>().apply {
        addSource(trackerBox, CameraXViewModelCropObserver(this, this@CameraXViewModel))
        addSource(shouldShowLoader, CameraXViewModelHintOnLoaderObserver(this, this@CameraXViewModel))
        addSource(isSavingPicture, CameraXViewModelHintOnSavingObserver(this, this@CameraXViewModel))

    }

    /**
     * Sets the viewport that the tracker uses when mapping recognitions to on-screen boxes.
     */
    fun updateTracker(width: Int, height: Int, rotation: Int) {
        _tracker.setViewport(width, height, rotation)
    }

    fun setShouldShowActiveIngredientsHelper(show: Boolean) {
        shouldShowActiveIngredientsHelperMutable.postValue(show)
    }

    fun setShouldShowLoader(show: Boolean) {
        shouldShowLoaderMutable.postValue(show)
    }
}
