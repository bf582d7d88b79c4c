/*
 * Tracks which ingredient photos have been captured and decides which screen comes next. Two
 * flags, flat packaging and separated ingredients, select one of four layouts: one full picture, a
 * left/right pair, a top/bottom pair, or four quadrants. placeBitmap files each captured bitmap
 * into the first empty slot of the current layout. pictureKey names the slot still to fill.
 * createFragment returns a picture screen until the layout is complete, then a readable screen
 * whose arguments carry the captured bitmaps. placeBitmap reads the flags at call time, so they
 * must be set before bitmaps arrive.
 */
package io.talvilia.android.editProduct.ingredients

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import io.talvilia.android.editProduct.camera.CameraXUtils

class CosmeticIngredientsViewModel : ViewModel() {

    private val _packagingIsFlat = MutableLiveData<Boolean?>()
    /**
     * Observers are notified only when the flag actually changes; setting the same value again is
     * swallowed by distinctUntilChanged.
     */
    val packagingIsFlat: LiveData<Boolean?> =
        Transformations.distinctUntilChanged(_packagingIsFlat)

    private val _ingredientsAreSeparated = MutableLiveData<Boolean?>()
    private val ingredientsAreSeparated: LiveData<Boolean?> =
        Transformations.distinctUntilChanged(_ingredientsAreSeparated)


    // Flat packaging - not separated
    private var fullBitmap: Bitmap? = null

    // Non-flat packaging - not separated
    private val _leftBitmap = MutableLiveData<Bitmap?>()
    /**
     * The as? cast can only check LiveData because generic arguments are erased, so it does not
     * yield null; observers can still receive null when the slot is cleared.
     */
    val leftBitmap: LiveData<Bitmap>? =
        Transformations.distinctUntilChanged(_leftBitmap) as? LiveData<Bitmap>

    /**
     * Unlike the left slot, this is a plain field, so filling or clearing it notifies no observer.
     */
    var rightBitmap: Bitmap? = null
        private set

    // Flat packaging - separated
    private val _topBitmap = MutableLiveData<Bitmap?>()
    val topBitmap: LiveData<Bitmap>? =
        Transformations.distinctUntilChanged(_topBitmap) as? LiveData<Bitmap>

    private val _bottomBitmap = MutableLiveData<Bitmap?>()
    val bottomBitmap: LiveData<Bitmap>? =
        Transformations.distinctUntilChanged(_bottomBitmap) as? LiveData<Bitmap>

    // Non-flat packaging - separated
    private val _leftTopBitmap = MutableLiveData<Bitmap?>()
    val leftTopBitmap: LiveData<Bitmap>? =
        Transformations.distinctUntilChanged(_leftTopBitmap) as? LiveData<Bitmap>

    private val _rightTopBitmap = MutableLiveData<Bitmap?>()
    val rightTopBitmap: LiveData<Bitmap>? =
        Transformations.distinctUntilChanged(_rightTopBitmap) as? LiveData<Bitmap>
    private val _leftBottomBitmap = MutableLiveData<Bitmap?>()
    val leftBottomBitmap: LiveData<Bitmap>? =
        Transformations.distinctUntilChanged(_leftBottomBitmap) as? LiveData<Bitmap>

    private val _rightBottomBitmap = MutableLiveData<Bitmap?>()
    val rightBottomBitmap: LiveData<Bitmap>? =
        Transformations.distinctUntilChanged(_rightBottomBitmap) as? LiveData<Bitmap>

    /**
     * Set to true by clearPartialBitmaps and back to false as soon as placeBitmap receives a
     * non-null bitmap.
     */
    var shouldIgnoreBackStack: Boolean = false
        private set

    /**
     * Clears exactly one slot, the first non-null one in the order below, so repeated calls remove
     * captured pictures one at a time. Example: with left and right both set, the first call
     * clears right and the second clears left.
     */
    fun clearFirstBitmap() {
        when {
            fullBitmap != null -> fullBitmap = null
            rightBitmap != null -> rightBitmap = null
            _leftBitmap.value != null -> _leftBitmap.value = null
            _bottomBitmap.value != null -> _bottomBitmap.value = null
            _topBitmap.value != null -> _topBitmap.value = null
            _leftTopBitmap.value != null -> _leftTopBitmap.value = null
            _rightTopBitmap.value != null -> _rightTopBitmap.value = null
            _leftBottomBitmap.value != null -> _leftBottomBitmap.value = null
            _rightBottomBitmap.value != null -> _rightBottomBitmap.value = null
        }
    }

    /**
     * The path is resolved before the null check, so it is computed even when there is no full
     * picture; nothing is saved in that case.
     */
    fun saveFullBitmap(context: Context) {
        val picturePath = CameraXUtils.getCroppedFilePath(
            context,
            "ingredients"
        )
        val fullBitmap = this.fullBitmap ?: return
        CameraXUtils.saveBitmap(picturePath, fullBitmap)
    }

    fun setIngredientsAreSeparated(areSeparated: Boolean){
        _ingredientsAreSeparated.value = areSeparated
    }

    fun setPackagingIsFlat(isFlat: Boolean){
        _packagingIsFlat.value = isFlat
    }

    fun setFullBitmap(fullBitmap: Bitmap?) {
        this.fullBitmap = fullBitmap
    }

    /**
     * A null flag counts as false here, and the when takes the first matching branch, so branch
     * order decides the slot. Only the flat, not separated branch overwrites unconditionally.
     * Every other slot is filled only while empty, so once a layout is full the bitmap is dropped.
     */
    fun placeBitmap(bitmap: Bitmap?, isLastImage: Boolean, isBottomRow: Boolean) {

        val isFlat = _packagingIsFlat.value == true
        val ingredientAreSeparated = _ingredientsAreSeparated.value == true

        when {
            isFlat && !ingredientAreSeparated -> {
                fullBitmap = bitmap
            }

            !isFlat && !ingredientAreSeparated && _leftBitmap.value == null -> {
                _leftBitmap.value = bitmap
            }

            !isFlat && !ingredientAreSeparated && rightBitmap == null -> {
                rightBitmap = bitmap
            }

            isFlat && ingredientAreSeparated && isBottomRow && _bottomBitmap.value == null -> {
                _bottomBitmap.value = bitmap
            }

            isFlat && ingredientAreSeparated && !isBottomRow && _topBitmap.value == null -> {
                _topBitmap.value = bitmap
            }

            // Reached when a top-row image arrives but top is already filled: with top set, bottom
            // empty and isLastImage false, the image goes to bottom.
            isFlat && ingredientAreSeparated && !isLastImage && _bottomBitmap.value == null -> {
                _bottomBitmap.value = bitmap
            }

            !isFlat && ingredientAreSeparated && isBottomRow && _leftBottomBitmap.value == null -> {
                _leftBottomBitmap.value = bitmap
            }

            // Checked before the top-row branches, so once left-bottom is set the next picture
            // fills right-bottom whatever its row. Example: leftBottom set, rightBottom empty and
            // isBottomRow false puts the image in rightBottom, not leftTop.
            !isFlat && ingredientAreSeparated && _leftBottomBitmap.value != null && _rightBottomBitmap.value == null -> {
                _rightBottomBitmap.value = bitmap
            }

            !isFlat && ingredientAreSeparated && !isBottomRow && _leftTopBitmap.value == null -> {
                _leftTopBitmap.value = bitmap
            }

            !isFlat && ingredientAreSeparated && _leftTopBitmap.value != null && _rightTopBitmap.value == null -> {
                _rightTopBitmap.value = bitmap
            }

            !isFlat && ingredientAreSeparated && !isLastImage && _leftBottomBitmap.value == null -> {
                _leftBottomBitmap.value = bitmap
            }
        }

        if (bitmap != null)
            shouldIgnoreBackStack = false
    }

    /**
     * Clears only the first slot of each pair or row (left, top, left-top, left-bottom); full,
     * right, bottom, right-top and right-bottom are kept.
     */
    fun clearPartialBitmaps() {
        shouldIgnoreBackStack = true
        _leftBitmap.value = null
        _topBitmap.value = null
        _leftTopBitmap.value = null
        _leftBottomBitmap.value = null
    }

    fun clearAllBitmaps() {
        _leftBitmap.value = null
        rightBitmap = null
        _topBitmap.value = null
        _bottomBitmap.value = null
        _leftTopBitmap.value = null
        _leftBottomBitmap.value = null
        _rightTopBitmap.value = null
        _rightBottomBitmap.value = null
        fullBitmap = null
    }

    fun getPicturePath(context: Context): String {
        return CameraXUtils.getCroppedFilePath(
            context,
            "ingredients"
        )
    }

    /**
     * Here an unset packaging flag counts as flat, and an unset separation flag counts as not
     * separated. While fullBitmap is null, flat and not separated always takes the picture branch,
     * so the argument bundles below cover the other three layouts.
     */
    fun createFragment(): Fragment? {
        val isFlat = _packagingIsFlat.value != false
        val ingredientAreSeparated = _ingredientsAreSeparated.value == true

        return when {
            fullBitmap != null -> {
                // The full picture is already taken: no fragment to show
                null
            }

            // Not separated
            !ingredientAreSeparated && (isFlat || _leftBitmap.value == null || rightBitmap == null)
            // Packaging is flat, separated
                    || isFlat && ingredientAreSeparated && (_topBitmap.value == null || _bottomBitmap.value == null)
            // Packaging is not flat, separated
                    || !isFlat && ingredientAreSeparated && (_leftTopBitmap.value == null || _rightTopBitmap.value == null || _leftBottomBitmap.value == null || _rightBottomBitmap.value == null) -> {

                CosmeticIngredientsPictureFragment()
            }

            else -> {
                CosmeticIngredientsReadableFragment().apply {
                    if (isFlat && ingredientAreSeparated) {
                        arguments = Bundle().apply {
                            putParcelable("ARG_PICTURE_BITMAP_TOP", _topBitmap.value)
                            putParcelable("ARG_PICTURE_BITMAP_BOTTOM", _bottomBitmap.value)
                        }
                    } else if (!isFlat && !ingredientAreSeparated) {
                        arguments = Bundle().apply {
                            putParcelable("ARG_PICTURE_BITMAP_LEFT", _leftBitmap.value)
                            putParcelable("ARG_PICTURE_BITMAP_RIGHT", rightBitmap)
                        }
                    } else if (!isFlat && ingredientAreSeparated) {
                        arguments = Bundle().apply {
                            putParcelable("ARG_PICTURE_BITMAP_LEFT_TOP", _leftTopBitmap.value)
                            putParcelable("ARG_PICTURE_BITMAP_RIGHT_TOP", _rightTopBitmap.value)
                            putParcelable("ARG_PICTURE_BITMAP_LEFT_BOTTOM", _leftBottomBitmap.value)
                            putParcelable("ARG_PICTURE_BITMAP_RIGHT_BOTTOM", _rightBottomBitmap.value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both flags count as true when unset, unlike in placeBitmap and createFragment, so with
     * nothing chosen this returns "ingredients_top". It names the first empty slot in fill order,
     * or "ingredients" once the layout is full or when packaging is flat and ingredients are not
     * separated.
     */
    val pictureKey: String
        get() {
            val isFlat = _packagingIsFlat.value != false
            val ingredientAreSeparated = _ingredientsAreSeparated.value != false

            return when {
                !isFlat && !ingredientAreSeparated -> {
                    when {
                        _leftBitmap.value == null -> "ingredients_left"
                        rightBitmap == null -> "ingredients_right"
                        else -> "ingredients"
                    }
                }

                isFlat && ingredientAreSeparated -> {
                    when {
                        _topBitmap.value == null -> "ingredients_top"
                        _bottomBitmap.value == null -> "ingredients_bottom"
                        else -> "ingredients"
                    }
                }

                !isFlat && ingredientAreSeparated -> {
                    when {
                        _leftTopBitmap.value == null -> "ingredients_left_top"
                        _rightTopBitmap.value == null -> "ingredients_right_top"
                        _leftBottomBitmap.value == null -> "ingredients_left_bottom"
                        _rightBottomBitmap.value == null -> "ingredients_right_bottom"
                        else -> "ingredients"
                    }
                }

                else -> "ingredients"
            }
        }
}
