/*
 * Runs a step-by-step product editing flow and keeps its state in LiveData. The flow starts from
 * the arguments in the saved state: an EAN and type, or a full product. initFields keeps the
 * loaded product as productData, starts a fresh payload that holds only ean, id, type and isNew,
 * fills the fields and posts an EditState of fields and derived steps. User input comes back
 * through validateStep. That either starts a picture analysis (ingredients, nutrition facts,
 * origins, front picture, sorting instructions) or goes straight to updateFields. Successful paths
 * copy field values into payload and call goToNext, which posts the next step or calls saveProduct
 * once the steps run out or a grade-forbidding rule applies.
 */
package io.talvilia.android.editProduct

import app.analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.presentation.CategoryFilter
import app.presentation.CategoryRepository
import app.presentation.NutritionCountries
import app.presentation.ProductRepository
import app.presentation.ReferenceDataRepository
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Model.GradeForbiddenReason
import io.talvilia.android.Model.Label
import io.talvilia.android.Model.PackagingComponent
import io.talvilia.android.Model.Product
import io.talvilia.android.ProductDetails.EcoFeatures.Origin
import io.talvilia.android.R
import io.talvilia.android.Tools.FileUriTools
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.camera.CameraXUtils
import io.talvilia.android.editProduct.camera.CosmeticOCRResponse
import io.talvilia.android.editProduct.camera.EditPictureHandler
import io.talvilia.android.editProduct.camera.FoodOCRResponse
import io.talvilia.android.editProduct.camera.NutritionFactsResponse
import io.talvilia.android.editProduct.camera.OCRException
import io.talvilia.android.editProduct.camera.PictureUploader
import io.talvilia.android.editProduct.origins.IngredientOriginData
import io.talvilia.android.editProduct.origins.OriginRepository
import io.talvilia.android.network.CategorySuggestionService
import io.talvilia.android.network.CategoryWithConfidence
import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.UserRepository
import io.talvilia.android.editProduct.analyzeProductPicture as analyzeProductPictureFile
import io.talvilia.android.editProduct.analyzeSortingInstructionPicture as analyzeSortingInstructionPictureFile


/**
 * Holds two product models: productData, the product as loaded, and payload, which collects only
 * what the flow edits. Both are lateinit and set together by initFields, so most methods throw
 * until a flow has been started. The field list inside the current EditState is changed in place
 * by updateFields, and observers only see a change when a new EditState is set or posted.
 */
class EditProductActivityViewModel(
    internal val pictureHandler: EditPictureHandler,
    internal val categoryRepository: CategoryRepository,
    private val productRepository: ProductRepository,
    private val environmentRepository: ReferenceDataRepository,
    private val originRepository: OriginRepository,
    private val userRepository: UserRepository,
    internal val context: Context,
    private val savedStateHandle: SavedStateHandle
    ): ViewModel() {

    /**
     * Written by the validation and analysis methods and sent by saveProduct; isPayloadInitialized
     * and hasPayload report whether initFields has run yet.
     */
    lateinit var payload: EditProductData
        private set

    /**
     * Serves as the fallback for product name and category when payload lacks them, is passed to
     * picture uploads, and is merged with payload for category suggestions.
     */
    lateinit var productData: EditProductData
        private set

    /**
     * Stays 0 until the first call to updateNavigationDirection sets an animation resource.
     */
    var transitionEnter = 0
        private set

    private var _editState = MutableLiveData<EditState>()
    /**
     * Read through .value by most methods; progression and currentEditionStep are both mapped from
     * it.
     */
    private val editState: LiveData<EditState> = Transformations.distinctUntilChanged(_editState)

    var transitionExit = R.anim.slide_out_left
        private set

    val savedProduct: LiveData<Product<*>> = productRepository.getProductLiveData()

    val savedProductError: LiveData<Exception> = productRepository.getErrorLiveData()

    /**
     * Exposes the repository's getLoading LiveData unchanged.
     */
    val overQuota: LiveData<Boolean> = productRepository.getLoading()

    private val _shouldLeaveEditFlow = MutableLiveData(false)
    /**
     * Set to true only by leaveEditFlow; nothing in this class sets it back to false.
     */
    val shouldLeaveEditFlow: LiveData<Boolean> = Transformations.distinctUntilChanged(_shouldLeaveEditFlow)

    internal val _guessedCategory = MutableLiveData<GuessedCategory>()
    val guessedCategory: LiveData<GuessedCategory> = Transformations.distinctUntilChanged(_guessedCategory)

    private val _ingredientsOCRError = MutableLiveData<Throwable>()
    val ingredientsOCRError: LiveData<Throwable> = Transformations.distinctUntilChanged(_ingredientsOCRError)

    /**
     * Holds a string resource id for the loading message, and null hides it; a method sets it when
     * work starts and posts null when that work ends.
     */
    internal val _isLoading = MutableLiveData<Int>()
    val isLoading: LiveData<Int> = Transformations.distinctUntilChanged(_isLoading)

    private val _isFullScreen = MutableLiveData(false)
    private val isFullScreen: LiveData<Boolean> = Transformations.distinctUntilChanged(_isFullScreen)

    fun setFullScreen(isFullScreen: Boolean) {
        this._isFullScreen.value = isFullScreen
    }

    private var _navigation = MutableLiveData<Navigation>()
    private var navigation: LiveData<Navigation> = Transformations.distinctUntilChanged(_navigation)

    /**
     * Both views are recomputed from each new EditState by their mapper objects.
     */
    val progression: LiveData<Progression> = Transformations.map(editState, ProgressionMapper())
    val currentEditionStep: LiveData<EditStep?> = Transformations.map(editState, CurrentStepMapper())

    private val _toolbarAction = MutableLiveData<Runnable>()
    val toolbarAction: LiveData<Runnable> = Transformations.distinctUntilChanged(_toolbarAction)

    fun setToolbarAction(action: Runnable?) {
        this._toolbarAction.value = action
    }

    private val _toolbarActionText = MutableLiveData<Int>()
    val toolbarActionText: LiveData<Int> = Transformations.distinctUntilChanged(_toolbarActionText)

    fun setToolbarActionText(title: Int?) {
        this._toolbarActionText.value = title
    }

    private var _toolbarOverriddenTitle = MutableLiveData<Int>()
    val toolbarOverriddenTitle: LiveData<Int> = Transformations.distinctUntilChanged(_toolbarOverriddenTitle)

    fun setToolbarOverriddenTitle(title: Int?) {
        this._toolbarOverriddenTitle.value = title
    }

    internal val _toolbarCloseButtonEnabled = MutableLiveData<Boolean>()
    /**
     * Merges the explicit enable flag with the step progression; the companion functions hold the
     * rule that combines them.
     */
    val toolBarCloseButtonEnabled = MediatorLiveData<Boolean>().apply {
        addSource(_toolbarCloseButtonEnabled, EditProductCloseButtonObserver(this, this@EditProductActivityViewModel))
        addSource(progression, EditProductProgressObserver(this, this@EditProductActivityViewModel))
    }

    fun setToolbarCloseButtonEnabled(isEnabled: Boolean) {
        _toolbarCloseButtonEnabled.value = isEnabled
    }

    private var _isSearching = MutableLiveData(false)
    val isSearching: LiveData<Boolean> = Transformations.distinctUntilChanged(_isSearching)

    private val _searchQuery = MutableLiveData("")
    val searchQuery: LiveData<String> = Transformations.distinctUntilChanged(_searchQuery)

    fun setSearching(isSearching: Boolean) {
        // postValue lets callers on any thread use this, so the new value arrives on a later
        // main-loop pass; goToNext calls it to end any search on each forward move.
        _isSearching.postValue(isSearching)
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * 2 selects the forward slide animations and 3 the backward ones, as set in
     * updateNavigationDirection.
     */
    var navigationDirection = 2
        private set

    /**
     * An EAN together with a type takes priority over a product object. With neither one present,
     * no flow starts, the edit state stays empty, and goToNext and updateFields then return
     * without doing anything.
     */
    init {
        val fields = savedStateHandle.get<ArrayList<EditField<*>>>("ARG_FIELDS") ?: ArrayList()
        val ean = savedStateHandle.get<String>("ARG_EAN")
        val type = savedStateHandle.get<EditProductUtils.Type>("ARG_TYPE")
        val product = savedStateHandle.get<Product<*>>("ARG_PRODUCT")
        if (ean != null && type != null) {
            initEditFlow(fields, ean, type)
        } else if (product != null) {
            initEditFlow(fields, product)
        }
    }

    /**
     * Any value other than 2 or 3 leaves both animations as they were but is still stored as the
     * direction.
     */
    private fun updateNavigationDirection(navigationDirection: Int) {
        if (navigationDirection == 2) {
            transitionEnter = R.anim.slide_in_right
            transitionExit = R.anim.slide_out_left
        } else if (navigationDirection == 3) {
            transitionEnter = R.anim.slide_in_left
            transitionExit = R.anim.slide_out_right
        }
        this.navigationDirection = navigationDirection
    }

    private fun updateField(field: EditField<*>) {
        updateFields(listOf(field))
    }

    /*
     *  This method is not thread safe ! should be run on UI Thread.
     */
    private fun updateFields(completedFields: List<EditField<*>>) {
        Log.d("EditProductActivity", "updateFields(), completedFields = ${completedFields}")
        Log.d("EditProductActivity", "updateFields(), _fields.value = ${this._editState.value?.fields}")

        // Returns before any change when no edit state has been posted yet. currentFields is the
        // list held by the current EditState, so the assignments below rewrite it in place, and
        // goToNext then posts it with the next index.
        val currentFields = editState.value?.fields ?: return

        completedFields.forEach { fieldChange ->
            val index = currentFields.indexOfFirst { it::class == fieldChange::class }
            Log.d("EditProductActivity", "updateFields(), fieldChange : ${fieldChange.value} / ${currentFields.getOrNull(index)?.value}")

            // Data-class equality decides whether a change is new. Even when nothing differs, the
            // payload copy and goToNext below still run.
            if (fieldChange != currentFields.getOrNull(index)) {
                Log.d("EditProductActivity", "updateFields(), fieldChange detected")

                when (fieldChange) {
                    // Simple fields update
                    is EditField.Name,
                    is EditField.Gender,
                    is EditField.Bio,
                    is EditField.Brand,
                    is EditField.OnlyBrand,
                    is EditField.ExtraCriteria,
                    is EditField.Content,
                    is EditField.NutritionFacts,
                    is EditField.Labels,
                    is EditField.Packaging,
                    is EditField.Origin,
                    is EditField.FishingTechniques
                        -> {
                        currentFields[index] = fieldChange
                    }

                    is EditField.FoodOrigin -> {
                        // Also mirrors the origin analysis into CustomerServiceEmail, because
                        // shouldSkipField reads that field's origin list to decide whether the
                        // email step appears.
                        currentFields[index] = fieldChange

                        val indexEmail = currentFields.indexOfFirst { it is EditField.CustomerServiceEmail }
                        if (indexEmail != -1)
                            currentFields[indexEmail] = EditField.CustomerServiceEmail(fieldChange.value)
                    }

                    is EditField.ProductPicture -> {
                        // The picture field is not stored itself. It resets the matching check
                        // field to the source path and detected bounds with a null crop, so the
                        // check step crops again.
                        val index = currentFields.indexOfFirst { it is EditField.ProductPictureCheck }
                        currentFields[index] = EditField.ProductPictureCheck(CroppedPicture(fieldChange.value?.sourcePath, null, fieldChange.value?.detectedBounds))
                    }

                    is EditField.IngredientPicture -> {
                        val index = currentFields.indexOfFirst { it is EditField.IngredientPictureCheck }
                        currentFields[index] = EditField.IngredientPictureCheck(CroppedPicture(fieldChange.value?.sourcePath, null, fieldChange.value?.detectedBounds))
                    }

                    is EditField.NutritionFactsPicture -> {
                        val index = currentFields.indexOfFirst { it is EditField.NutritionFactsPictureCheck }
                        currentFields[index] = EditField.NutritionFactsPictureCheck(CroppedPicture(fieldChange.value?.sourcePath, null, fieldChange.value?.detectedBounds))
                    }

                    // More complex interdependencies
                    is EditField.CategoryEco -> {
                        // Rebuilds Labels with the new category slug while keeping isBio and the
                        // label list; containsPalmOil is not passed, so it takes LabelsValue's
                        // default.
                        currentFields[index] = fieldChange
                        val labelsIndex = currentFields.indexOfFirst { it is EditField.Labels }
                        (currentFields.getOrNull(labelsIndex) as? EditField.Labels)?.value?.let { labelsValue ->
                            currentFields[labelsIndex] = EditField.Labels(
                                LabelsValue(fieldChange.value?.slug, labelsValue.isBio, labels = labelsValue.labels)
                            )
                        }
                    }

                    is EditField.Category -> {
                        // The category change spreads to Content and ExtraCriteria. Example: a
                        // Content field holding 60 for a fruit category becomes cocoa 60 when the
                        // new category's subtype is Chocolate, and any other subtype keeps it as
                        // fruits.
                        currentFields[index] = fieldChange

                        val contentIndex = currentFields.indexOfFirst { it is EditField.Content }
                        val contentValue = (currentFields.getOrNull(contentIndex) as? EditField.Content)?.value
                        val categorySubtype = fieldChange.value?.slug?.let { category -> categoryRepository.getSubtype(category) }

                        if (contentValue != null) {
                            currentFields[contentIndex] = EditField.Content(
                                contentValue.percentage,
                                fieldChange.value?.slug,
                                if (categorySubtype == EditProductUtils.Subtype.Chocolate) ContentType.Cocoa else ContentType.Fruits
                            )
                        }

                        // If the category has no subtype, ExtraCriteria is left untouched;
                        // otherwise it is created empty for that subtype, or its type is changed
                        // in place.
                        categorySubtype?.let {
                            val extraCriteriasIndex = currentFields.indexOfFirst { it is EditField.ExtraCriteria }

                            val extraCriteriasField = currentFields.getOrNull(extraCriteriasIndex) as? EditField.ExtraCriteria

                            extraCriteriasField?.let {
                                val extraCriteriasValue = extraCriteriasField.value

                                if (extraCriteriasValue == null) {
                                    currentFields[extraCriteriasIndex] = EditField.ExtraCriteria(
                                        ExtraCriteriaValue(HashMap(), categorySubtype)
                                    )
                                } else {
                                    extraCriteriasValue.type = categorySubtype
                                }
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
        // Every field is copied into payload, not only the changed ones, so values rewritten
        // above, such as the Content type, reach payload too.
        validateStepCheckFields(currentFields)

        // Passing the fields makes goToNext rebuild the steps, since new values can show or hide
        // steps through shouldSkipField.
        goToNext(currentFields)
    }

    // Copies the values of the completed fields into the payload
    private fun validateStepCheckFields(fields: List<EditField<*>>?) {
        // Every branch below writes to payload, so initFields must have run first.
        if (!this::payload.isInitialized) {
            throw IllegalStateException("editProductData should have been initialized")
        }
        // Fields are applied in list order, so when Content (cocoa) and ExtraCriteria both set
        // extraCriterias, whichever comes later in the list wins.
        fields?.forEach { field ->
            when (field) {
                is EditField.Name -> {
                    payload.name = field.value
                }
                is EditField.Bio -> {
                    payload.bio = field.value
                }
                is EditField.Gender -> {
                    payload.gender = field.value
                }
                is EditField.Brand -> {
                    payload.brand = field.value
                }
                is EditField.OnlyBrand -> {
                    payload.brand = field.value
                }

                is EditField.NutritionFacts -> {
                    // A null value clears nutritionFact, and when noNutritionFacts is also set,
                    // the grade is marked forbidden. After that the copies below do nothing
                    // because of the ?. calls. A non-null value creates the object if needed
                    // before the copies.
                    val nutritionFacts = field.value
                    if (nutritionFacts == null) {
                        payload.nutritionFact = null
                        if (field.noNutritionFacts) {
                            applyForbiddenReason(GradeForbiddenReason.NoNutritionFacts)
                        }
                    } else {
                        if (payload.nutritionFact == null) {
                            payload.nutritionFact = EditProductData.NutritionFacts()
                        }
                    }
                    payload.nutritionFact?.calories = nutritionFacts?.calories
                    payload.nutritionFact?.carbohydrates = nutritionFacts?.carbohydrates
                    payload.nutritionFact?.fat = nutritionFacts?.fat
                    payload.nutritionFact?.fibers = nutritionFacts?.fibers
                    payload.nutritionFact?.proteins = nutritionFacts?.proteins
                    payload.nutritionFact?.saturatedFat = nutritionFacts?.saturatedFat
                    payload.nutritionFact?.sugar = nutritionFacts?.sugar
                    payload.nutritionFact?.servingSize = nutritionFacts?.servingSize
                    payload.nutritionFact?.sodium = nutritionFacts?.sodium
                    payload.nutritionFact?.transFat = nutritionFacts?.transFat
                    payload.nutritionFact?.cholesterol = nutritionFacts?.cholesterol
                    payload.nutritionFact?.addedSugars = nutritionFacts?.addedSugars
                    payload.nutritionFact?.transFat = nutritionFacts?.transFat
                    // The two flags fall back to false when the facts are null or lack them.
                    payload.nutritionFact?.isBeverage = nutritionFacts?.isBeverage ?: false
                    payload.nutritionFact?.isSalt = nutritionFacts?.isSalt ?: false
                }

                is EditField.Category -> {
                    // Both category field kinds store the slug and derive the subtype and
                    // nutrition flags the same way.
                    applyCategoryNutritionFlags(field.value?.slug)
                }

                is EditField.CategoryEco -> {
                    applyCategoryNutritionFlags(field.value?.slug)
                }

                is EditField.Content -> {
                    // Runs only when nutritionFact already exists; otherwise the percentage is not
                    // stored anywhere. A cocoa value also replaces extraCriterias with a single
                    // cacao entry converted to an integer.
                    payload.nutritionFact?.also { nutritionFacts ->
                        val contentValue = field.value
                        if (contentValue?.contentType == ContentType.Cocoa) {
                            nutritionFacts.cocoa = contentValue.percentage
                            contentValue.percentage?.let { payload.extraCriterias = hashMapOf<String, Any>("cacao" to it.toInt()) } // Warning: contentValue.percentage can be null
                        } else {
                            nutritionFacts.fruits = contentValue?.percentage
                        }
                    }
                }

                is EditField.ExtraCriteria -> {
                    payload.extraCriterias = field.value?.extraCriteria
                }

                is EditField.Labels -> {
                    // The organic slug is not kept as a label but turned into the bio flag.
                    // Example: labels [organic slug, X] give payload.labels [X] and bio true. A
                    // null list leaves both unchanged.
                    field.value?.labels?.let { labels ->
                        payload.labels = ArrayList(labels.filter {
                            it != Label.Organic.slug
                        })

                        payload.bio = labels.contains(Label.Organic.slug)
                    }
                }

                is EditField.FoodOrigin -> {
                    // Left out of the flow when the Origin step said "no origin": the payload
                    // keeps what Origin set.
                    if (shouldSkipField(field, fields)) return@forEach
                    // takeIf turns false into null, so payload only ever carries true or nothing
                    // for this flag.
                    payload.unspecifiedOrigins = field.unspecifiedOrigins.takeIf { it }
                    if (field.unspecifiedOrigins) {
                        payload.origins = null
                        return@forEach
                    }
                    val result = field.value ?: return@forEach
                    result.list.let { origins ->
                        payload.origins = ArrayList(origins)
                    }
                }
                is EditField.Origin -> {
                    // With known origins, payload.origins stays as the FoodOrigin branch set it;
                    // only the unspecified case clears it here.
                    payload.unspecifiedOrigins = field.unspecifiedOrigins.takeIf { it }
                    if (field.unspecifiedOrigins) {
                        payload.origins = null
                    }
                }
                is EditField.Packaging -> {
                    // A component missing either its format or its material slug is dropped. A
                    // null list leaves the payload's packaging as it was.
                    val result = field.value ?: return@forEach

                    result.list?.let { packagingComponents ->
                        val motherChildren = packagingComponents.mapNotNull {
                            val format = it.formatSlug
                            val material = it.materialSlug

                            if (format != null && material != null) {
                                PackagingComponent(format, material)
                            } else {
                                null
                            }
                        }
                        payload.packagingComponents = ArrayList(motherChildren)
                    }
                }
                is EditField.FishingTechniques -> {
                    field.value?.fishingTechniquesSlugs?.let {
                        payload.fishingTechniques = ArrayList(it)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Stores the slug and its subtype, then for food products applies the first matching rule
     * below; only one branch runs. Example: a slug ending in "-milk-baby" skips the milk rule and
     * goes on to the honey, baby-juice, salt and beverage checks in that order. A null slug
     * changes nothing.
     */
    private fun applyCategoryNutritionFlags(category: String?) {
        if (category == null) return

        payload.subtype = categoryRepository.getSubtype(category)

        payload.category = category

        if (payload.type == EditProductUtils.Type.Food) {

            when {
                categoryRepository.isAlcohol(category) -> applyForbiddenReason(GradeForbiddenReason.Alcohol)

                // A plain substring test on the slug, checked only after the repository's alcohol
                // test.
                category.contains("-milk") && !category.contains("-milk-baby") -> {
                    if (payload.nutritionFact == null) {
                        payload.nutritionFact = EditProductData.NutritionFacts()
                    }
                    payload.nutritionFact!!.apply {
                        isMilk = true
                        isBeverage = true
                    }
                }

                categoryRepository.isHoney(category) -> applyForbiddenReason(GradeForbiddenReason.Honey)

                category == "baby-juice" -> {
                    if (payload.nutritionFact == null) {
                        payload.nutritionFact = EditProductData.NutritionFacts()
                    }
                    payload.nutritionFact!!.apply {
                        isBeverage = true
                    }
                }

                categoryRepository.isSalt(category) -> {
                    if (payload.nutritionFact == null) {
                        payload.nutritionFact = EditProductData.NutritionFacts()
                    }
                    payload.nutritionFact!!.apply {
                        isSalt = true
                    }
                }

                categoryRepository.isBeverage(category) -> {
                    if (payload.nutritionFact == null) {
                        payload.nutritionFact = EditProductData.NutritionFacts()
                    }
                    payload.nutritionFact!!.apply {
                        isBeverage = true
                    }
                }

                else -> {
                    // Only exact slug matches count. The first match sets isFat and returns from
                    // the whole function.
                    listOf("butter", "fresh-cream", "fluid-cream", "vegetal-cooking-cream", "oil", "soft-butter",
                            "half-salt-butter", "margarine", "clotted-cream", "semi-thick-cream", "light-fresh-cream",
                            "fluid-cream", "whole-fluid-cream", "light-fluide-cream", "goat-sheep-fresh-cream",
                            "vegetal-cooking-cream", "coconut-cream", "soy-cream", "rice-cream", "oat-cream",
                            "english-cream").forEach {
                        if (category == it) {
                            if (payload.nutritionFact == null) {
                                payload.nutritionFact = EditProductData.NutritionFacts()
                            }
                            payload.nutritionFact!!.isFat = true
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the reason key and sets the method to "auto"; shouldSaveIfForbidden reads the key to
     * end the flow early.
     */
    fun applyForbiddenReason(forbiddenReason: GradeForbiddenReason) {
        payload.method = "auto"
        payload.noGradeReason = GradeForbiddenReason.toKey(forbiddenReason)
    }

    /**
     * A member extension, so it can only be used inside this class; it gives the same key as
     * toKey.
     */
    fun GradeForbiddenReason.toFirestoreValue(): String = GradeForbiddenReason.toKey(this)

    /**
     * Sets the loading text with setValue, so it must be called on the main thread. The cropped
     * file is decoded on the calling thread before the coroutine starts.
     */
    private fun analyzeIngredientsPicture(croppedPath: String, sourcePath: String?, isCompoundPicture: Boolean = false) {
        _isLoading.value = R.string.sending_picture

        val croppedBitmap = BitmapFactory.decodeFile(croppedPath)
        viewModelScope.launch(Dispatchers.Main) {
            val result = pictureHandler.analyzeIngredientsPicture(context, croppedBitmap, payload)
            val response = result.getOrNull()

            if (response != null) {
                // Set before the response is applied, because applyCosmeticOcrResponse reads this
                // flag to choose the method.
                payload.hasCompoundIngredientPicture = isCompoundPicture

                // A null text fails the range test just like an empty one. Example: text of 0 or
                // 5000 characters posts TooShort, while 1 to 4999 is accepted.
                if (response.text?.length in 1..4999) {
                    if (response is FoodOCRResponse) {
                        // An unsupported language posts an error and the flow stays on the current
                        // step.
                        if (!response.isLanguageSupported) {
                            _ingredientsOCRError.postValue(OCRException.UnsupportedLanguage(response.languageCode))
                        } else {
                            applyFoodOcrResponse(response)
                            // The food path stores the OCR result, then fetches category
                            // suggestions; that call moves the flow forward.
                            updateCategoryFieldWithSuggestions()
                        }
                    } else if (response is CosmeticOCRResponse) {
                        applyCosmeticOcrResponse(response)
                        // The cosmetic path advances through updateField with the cropped and
                        // source paths.
                        updateField(EditField.CosmeticIngredient(CroppedPicture(sourcePath, croppedPath, isCompoundPicture = isCompoundPicture)))
                    }
                } else {
                    _ingredientsOCRError.postValue(OCRException.TooShort())
                }
            } else {
                // A failed analysis posts its exception, and the step does not change.
                _ingredientsOCRError.postValue(result.exceptionOrNull())
            }

            // Runs on every branch, so the loading message always clears after the analysis.
            _isLoading.postValue(null)

            // Organic label detection uses the full source picture and runs after the OCR result
            // has been handled.
            if (sourcePath != null) {
                val sourceBitmap = BitmapFactory.decodeFile(sourcePath)
                detectOrganicLabelIfNeeded(context, sourceBitmap)
            }
        }
    }

    /**
     * The analysis result becomes a FoodOrigin field passed to validateStep, which ends in
     * updateFields and the next step. The picture upload starts only after that and is not waited
     * for.
     */
    private fun analyzeOriginPicture(picture: Bitmap, sourceFilePath: String) {
        _isLoading.postValue(R.string.product_processing_label)

        viewModelScope.launch(Dispatchers.Main) {
            val result = pictureHandler.analyzeOriginPicture(picture, payload)
            validateStep(EditField.FoodOrigin(EditPictureHandler.PhotoAnalysisResult(result.list, result.manufacturedRegions, result.unlinkedRegions, sourceFilePath)))

            _isLoading.postValue(null)
            uploadOriginsPicture(picture)
        }
    }

    private fun analyzeSortingInstructionPicture(sourcePath: String, isCompoundPicture: Boolean) {
        _isLoading.postValue(R.string.product_processing_label)
        viewModelScope.launch(Dispatchers.Main) {
            // The instructions are read, the step validated, then the picture uploaded without
            // waiting for it.
            analyzeSortingInstructionPictureFile(sourcePath, isCompoundPicture)
        }
    }

    /**
     * Runs on the IO dispatcher. When the upload returns null, the token stays unset and the flow
     * carries on as normal.
     */
    private fun uploadOriginsPicture(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = pictureHandler.upload(context, bitmap, productData, PictureUploader.PhotoExtension.Origin)
            if (url != null) {
                payload.originsPhotoToken = url
            }
        }
    }

    internal fun uploadSortingInstructionPicture(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = pictureHandler.upload(context, bitmap, productData, PictureUploader.PhotoExtension.Packaging)
            if (url != null) {
                payload.recyclingInstructionsPhotoToken = url
            }
        }
    }

    /**
     * Sets the loading text with setValue, so it must be called on the main thread. The parsed
     * values become a NutritionFacts field passed to validateStep, which stores them and advances.
     */
    fun analyzeNutritionFactsPicture(croppedPath: String, sourcePath: String?) {
        _isLoading.value = R.string.sending_picture

        val croppedBitmap = BitmapFactory.decodeFile(croppedPath)

        viewModelScope.launch(Dispatchers.Main) {
            // The requested table type comes from the original product. applyNutritionFactsResponse
            // then sets the payload's type from the current country.
            val response = pictureHandler.analyzeNutritionFactsPicture(context, croppedBitmap, payload, productData.nutritionFact?.nutritionFactsType)

            applyNutritionFactsResponse(response)

            // The photo token is stored even when parseResult is null.
            payload.photoNFToken = response.photoToken

            validateStep(EditField.NutritionFacts(NutritionFactsData(
                    response.parseResult?.servingSize,
                    response.parseResult?.calories?.toFloat(),
                    response.parseResult?.fat,
                    response.parseResult?.transFat,
                    response.parseResult?.saturatedFat,
                    response.parseResult?.carbohydrates,
                    response.parseResult?.sugar,
                    response.parseResult?.cholesterol,
                    response.parseResult?.addedSugars,
                    response.parseResult?.fibers,
                    response.parseResult?.proteins,
                    response.parseResult?.salt,
                    response.parseResult?.sodium,
                    null,
                    null,
                    response.isConsistent)))

            _isLoading.postValue(null)

            if (sourcePath != null) {
                val sourceBitmap = BitmapFactory.decodeFile(sourcePath)
                detectOrganicLabelIfNeeded(context, sourceBitmap)
            }
        }
    }

    /**
     * Creates nutritionFact if needed, sets its table type from the detected country, then copies
     * in any parsed values.
     */
    private fun applyNutritionFactsResponse(response: NutritionFactsResponse) {
        if (payload.nutritionFact == null) {
            payload.nutritionFact = EditProductData.NutritionFacts()
        }
        payload.nutritionFact?.nutritionFactsType = NutritionCountries.nutritionFactsType(context, null)

        response.parseResult?.let {
            payload.nutritionFact?.populateFrom(it)
        }
    }

    /*
     * Goes back to former edition step.
     * Returns true if a step was found or false if no current step was found
     * (hence app should quit)
     */
    fun goToPrevious(): Boolean {
        // The backward direction is recorded even when no earlier step exists. Example: at index 0
        // the result is -1, the state stays as it is, and false is returned. Uses setValue, so it
        // must be called on the main thread.
        updateNavigationDirection(3)

        var result = -1
        editState.value?.let {
            result = it.currentIndex - 1
            if (result >= 0) {
                this._editState.value = EditState(result, it.fields, it.steps)
            }
        }
        return result >= 0
    }

    /**
     * Example: with 5 steps at index 4, the next index 5 is past lastIndex 4, so the product is
     * saved instead of moving on. A forbidding grade reason also triggers the save at any step.
     */
    fun goToNext(fields: MutableList<EditField<*>>? = null) {
        Log.d("EditProductActivity", "goToNext()")

        setSearching(false)

        updateNavigationDirection(2)

        val currentEditState = editState.value ?: return

        val index = currentEditState.currentIndex + 1
        val currentFields = fields ?: currentEditState.fields
        // Steps are rebuilt only when a new field list is passed in; otherwise the current steps
        // are kept.
        val currentSteps = fields?.let { buildEditSteps(fields) } ?: currentEditState.steps

        if (index <= currentSteps.lastIndex && !shouldSaveIfForbidden()) {
            Log.d("EditProductActivity", "goToNext -> Go to next")

            // postValue lets this run from any thread, but the steps above are built on the
            // calling thread.
            _editState.postValue(EditState(index, currentFields, currentSteps))
        } else {
            Log.d("EditProductActivity", "goToNext -> should Save")

            saveProduct()
        }
    }

    fun shouldSaveIfForbidden(): Boolean {
        Log.d("EditProductActivity", "shouldSaveIfForbidden : $payload")
        // && binds tighter than ||. Alcohol always ends the flow, while no nutrition facts or
        // honey end it only for a new product. Example: an existing honey product returns false
        // and the flow continues.
        return payload.noGradeReason == GradeForbiddenReason.Alcohol.toFirestoreValue() || payload.isNew
                && listOf(GradeForbiddenReason.NoNutritionFacts.toFirestoreValue(),
                GradeForbiddenReason.Honey.toFirestoreValue()).contains(payload.noGradeReason)
    }

    /**
     * Starts the EAN-based initialisation on the main dispatcher.
     */
    fun initEditFlow(fields: ArrayList<EditField<*>>, ean: String, type: EditProductUtils.Type) {
        viewModelScope.launch(Dispatchers.Main) {
            initEditFlow(ean, type, fields)
        }
    }

    /**
     * Any exception while building the data or the fields is sent to Crashlytics and printed. The
     * loading message is cleared in both cases, but on failure no edit state is posted.
     */
    fun initEditFlow(fields: ArrayList<EditField<*>>, product: Product<*>) {
        viewModelScope.launch(Dispatchers.Main) {

            _isLoading.postValue(R.string._loading)

            try {

                val editProductData = EditProductData(product, fields, false)

                editProductData.subtype = categoryRepository.getSubtype(editProductData.category)

                initFields(fields, editProductData)

            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            _isLoading.postValue(null)

        }
    }

    /**
     * The same field objects are filled from productData and posted as the first state at index 0.
     * The nutrition table type is the only value copied into the new payload from the start.
     */
    suspend fun initFields(ArgFields: ArrayList<EditField<*>>, editProductData: EditProductData) {

        this.productData = editProductData

        this.payload = EditProductData(editProductData.ean, editProductData.id, editProductData.type, editProductData.isNew)
        editProductData.nutritionFact?.nutritionFactsType?.let { nutritionFactsType ->
            payload.nutritionFact = payload.nutritionFact ?: EditProductData.NutritionFacts()
            payload.nutritionFact?.nutritionFactsType = nutritionFactsType
        }

        Log.d("EditProductActivity", "setFields()")

        val newFields = ArgFields.map { field ->

            when (field) {

                is EditField.Name -> field.value = editProductData.name

                is EditField.Bio -> field.value = editProductData.bio

                is EditField.Brand -> field.value = editProductData.brand
                is EditField.OnlyBrand -> field.value = editProductData.brand

                is EditField.Gender -> field.value = editProductData.gender
                        ?: CosmeticProduct.Gender.getDefault().value

                is EditField.Content -> field.value = if (editProductData.subtype == EditProductUtils.Subtype.Chocolate)
                    // Chocolate subtypes edit the cocoa share; every other subtype edits the fruit
                    // share.
                    ContentValue(editProductData.nutritionFact?.cocoa, editProductData.category, ContentType.Cocoa)
                else
                    ContentValue(editProductData.nutritionFact?.fruits, editProductData.category, ContentType.Fruits)

                is EditField.ExtraCriteria -> field.value = editProductData.subtype?.let {
                    // The value stays null when the category has no subtype.
                    ExtraCriteriaValue(editProductData.extraCriterias
                            ?: HashMap(), it)
                }

                is EditField.Category -> {
                    val categoryValue = CategoryValue(editProductData.type, editProductData.category, emptyList())
                    // Suggestions arrive later on an IO thread and change the value object in
                    // place; that change alone does not notify LiveData observers.
                    getCategorySuggestionsAsync { suggestions -> categoryValue.suggestedCategories = suggestions }
                    field.value = categoryValue
                }
                is EditField.CategoryEco -> {
                    val categoryValue = CategoryValue(editProductData.type, editProductData.category, emptyList())
                    getCategorySuggestionsAsync { suggestions -> categoryValue.suggestedCategories = suggestions }
                    field.value = categoryValue
                }

                is EditField.Labels -> {
                    val category = editProductData.category
                    val bio = editProductData.bio
                    val containsPalmOil = editProductData.containsPalmOil
                    // When the product has labels, this is productData's own list, so adding the
                    // organic slug below changes it too.
                    val labels = editProductData.labels ?: ArrayList()

                    if (editProductData.bio == true && !labels.contains(Label.Organic.slug))
                        labels.add(Label.Organic.slug)

                    // bio is passed as loaded; validateStepCheckFields later derives it again from
                    // whether the organic slug is in the list.
                    field.value = LabelsValue(category, bio, containsPalmOil, labels)
                }

                is EditField.FoodOrigin -> field.value = EditPictureHandler.PhotoAnalysisResult(editProductData.origins
                        ?: emptyList())

                is EditField.Packaging -> field.value = PackagingValue(
                        editProductData.category,
                        editProductData.packagingComponents?.mapTo(ArrayList()) {
                            EditPictureHandler.EditablePackagingComponent(it.formatSlug, it.materialSlug)
                        }
                )

                is EditField.BrandEmail -> {
                    val brand = editProductData.brand
                    if (!brand.isNullOrEmpty()) {
                        // The contact email is looked up only for a non-empty brand; otherwise the
                        // field keeps its value.
                        field.value = environmentRepository.fetchBrandContactEmail(brand)
                    }
                }

                is EditField.FishingTechniques -> {
                    field.value = FishingTechniquesValue(editProductData.fishingTechniques)
                }

                else -> Unit
            }
            field
        }.toMutableList()

        _editState.postValue(EditState(0, newFields, buildEditSteps(newFields)))

        // Lazy loading
        if (ArgFields.any { it is EditField.FoodOrigin }) {
            // The origin cache is warmed only when the flow includes a FoodOrigin step.
            warmUpFoodOrigins()
        }
    }

    fun warmUpFoodOrigins() {
        viewModelScope.launch {
            pictureHandler.warmUpOriginsCache(productData)
        }
    }

    /**
     * Steps are created in the order of the first visible field each one handles. A field goes
     * into every step class whose handledFields list its class. New steps are built by reflection,
     * so every EditStep subclass needs a no-argument constructor. Steps hold copies of the fields,
     * not the state's own objects.
     */
    private fun buildEditSteps(fields: List<EditField<*>>?): List<EditStep> {
        Log.d("EditProductActivity", "getSteps()")
        val editSteps = ArrayList<EditStep>()
        fields?.forEach { field ->
            if (shouldSkipField(field, fields)) {
                return@forEach
            }
            // Add field as dependency of its EditStep class
            EditStep::class.sealedSubclasses.forEach { editStepClass ->
                val step = editSteps.firstOrNull { it::class == editStepClass }
                if (step != null && step.handledFields.contains(field::class)) {
                    if (step is EditStep.Content && field is EditField.Content) {
                        // A Content step's title depends on whether the field is cocoa or fruits
                        // and on its category.
                        step.titleResId = step.resolveContentText(field.value?.contentType == ContentType.Cocoa, field.value?.categoryId, categoryRepository)
                    }
                    step.requestedFields.add(field.copy())
                }

                if (step == null) {
                    // The new step is added only when it handles the field; otherwise it is thrown
                    // away.
                    val freshStep = editStepClass.java.getDeclaredConstructor().newInstance()
                    if (freshStep.handledFields.contains(field::class)) {
                        if (freshStep is EditStep.Content && field is EditField.Content) {
                            freshStep.titleResId = freshStep.resolveContentText(field.value?.contentType == ContentType.Cocoa, field.value?.categoryId, categoryRepository)
                        }
                        freshStep.requestedFields.add(field.copy())
                        editSteps += freshStep
                    }
                }
            }
        }
        return editSteps
    }

    // Returns true when the field must not be shown in the edit flow
    private fun shouldSkipField(field: EditField<*>, fields: List<EditField<*>>?): Boolean {
        if (fields == null) return false

        val categoryField = fields.firstOrNull { it::class == EditField.Category::class } as? EditField.Category

        val category = categoryField?.value?.slug ?: payload.category
        ?: productData.category

        val categorySubtype = categoryRepository.getSubtype(category)

        val originField = fields.firstOrNull { it::class == EditField.Origin::class } as? EditField.Origin

        val foodOriginField = fields.firstOrNull { it::class == EditField.FoodOrigin::class } as? EditField.FoodOrigin

        when (field) {
            is EditField.Category -> {
                // Shown when the category is unknown, recommended for the detected country, or set
                // by hand; skipped otherwise.
                val categoryInEcoFootprint = categoryRepository.findCategory(field.value?.slug)
                if (categoryInEcoFootprint == null
                        || CategoryFilter.isRecommended(categoryInEcoFootprint, NutritionCountries.detectCountryCode(context))
                ) {
                    return false
                }
                if (field.value?.manuallySet == true) {
                    return false
                }
            }
            is EditField.CategoryEco -> {
                val categoryInEcoFootprint = categoryRepository.findCategory(field.value?.slug)
                // && binds tighter than ||, so it is shown when the category is unknown, or when
                // it has no product footprint but hasEnvironmentalFootprint is true, or when it
                // was set by hand.
                if (categoryInEcoFootprint == null
                        || categoryInEcoFootprint.productEnvironmentalFootprint == null
                        && CategoryFilter.hasEnvironmentalFootprint(categoryInEcoFootprint, NutritionCountries.detectCountryCode(context))
                ) {
                    return false
                }
                if (field.value?.manuallySet == true) {
                    return false
                }
            }
            is EditField.NutritionFactsPicture -> {
                // The picture step is shown for every subtype except salt and honey, and for those
                // two only when the category was chosen by hand.
                if (categorySubtype !in listOf(EditProductUtils.Subtype.Salt, EditProductUtils.Subtype.Honey)) {
                    return false
                }
                if (categoryField?.value?.manuallySet == true) {
                    return false
                }
            }
            is EditField.NutritionFactsPictureCheck -> {
                // Skipped for salt or honey unless the category was set by hand. Otherwise it is
                // shown unless the NutritionFacts field has noNutritionFacts set; a missing
                // NutritionFacts field also means shown.
                if (categorySubtype in listOf(EditProductUtils.Subtype.Salt, EditProductUtils.Subtype.Honey)) {
                    if (categoryField?.value?.manuallySet != true) {
                        return true
                    }
                }
                if (fields.filterIsInstance(EditField.NutritionFacts::class.java).firstOrNull()?.noNutritionFacts != true) {
                    return false
                }
            }
            is EditField.NutritionFacts -> {
                // Example: for a non-salt, non-honey category, facts with isFat true or a
                // noNutritionFacts flag skip the step, and anything else shows it.
                if (categorySubtype in listOf(EditProductUtils.Subtype.Salt, EditProductUtils.Subtype.Honey)) {
                    if (categoryField?.value?.manuallySet != true) {
                        return true
                    }
                }

                if (field.value?.isFat != true && !field.noNutritionFacts) {
                    return false
                }
            }

            is EditField.ExtraCriteria -> {
                // Shown only for the salt subtype.
                if (categorySubtype in listOf(EditProductUtils.Subtype.Salt)) {
                    return false
                }
            }
            is EditField.Content -> {
                // Shown for subtypes other than salt and honey, and only when the repository finds
                // the Category field's slug relevant.
                if (categorySubtype !in listOf(EditProductUtils.Subtype.Salt, EditProductUtils.Subtype.Honey)) {
                    if (categoryRepository.isCategoryRelevant(categoryField?.value?.slug)) {
                        return false
                    }
                }
            }

            is EditField.FoodOrigin -> {
                // Shown unless an Origin field exists and reports unspecified origins.
                if (originField == null || !originField.unspecifiedOrigins) {
                    return false
                }
            }

            is EditField.BrandEmail -> {
                // payload.unspecifiedOrigins is set by validateStepCheckFields before goToNext
                // rebuilds the steps, so this step can appear right after the Origin answer, and
                // only when an email was found.
                if (payload.unspecifiedOrigins == true && field.value != null) {
                    return false
                }
            }

            is EditField.FishingTechniques -> {
                val categories = categoryRepository.findCategory(category)

                // This is true only when origins are known and none is fishing. Null origins give
                // false, so a fish category with unknown origins still shows the techniques step.
                // The category is the edited one when the flow set it, else the original product's.
                val hasNoFishingOrigin = foodOriginField?.value?.list?.none { it.isWildFish } == true

                if (!hasNoFishingOrigin && categories != null && CategoryFilter.isFishCategory(categories)) {
                    return false
                }
            }

            is EditField.CustomerServiceEmail -> {
                // Shown when any origin with regions lacks a percentage or uses a custom_
                // ingredient slug; a null value skips it.
                val result = field.value
                if (result != null) {
                    if (result.list.any { it.regionCodes.isNotEmpty() && it.percentage == null }) {
                        return false
                    }
                    if (result.list.any { it.regionCodes.isNotEmpty() && it.ingredientSlug.startsWith("custom_") }) {
                        return false
                    }
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * Runs on the IO dispatcher, so loading changes go through postValue. The result reaches the
     * UI through the repository's savedProduct and savedProductError.
     */
    fun saveProduct() {
        Log.d("EditProductActivity", "saveProduct()")

        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(R.string.saving_product)
            productRepository.saveProduct(payload)
            logAddProductSuccess()
            _isLoading.postValue(null)
        }
    }

    /**
     * The uid is null when nobody is signed in.
     */
    private fun logAddProductSuccess() {
        val bundle = Bundle()
        bundle.putString("uid", FirebaseAuth.getInstance().currentUser?.uid)
        bundle.putString("ean", payload.ean)
        Analytics.getInstance(context)
                .logEvent("add_product_success", bundle)
    }

    /**
     * Falls back to the text "null" in the subject when the payload has no name. Product files are
     * attached as content URIs with read permission; with no files, no stream is added.
     */
    fun buildReportIntent(context: Context): Intent {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.report_email_adress)))

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.report_email_subject_product, payload.name ?: "null"))
        intent.putExtra(Intent.EXTRA_TEXT, EnhancedEmailActivity.buildEmailBodyWithReason(context,
                context.getString(R.string.report_body_other),
                payload.type.value,
                payload.ean,
                payload.isChocolate,
                EnhancedEmailActivity.ReportReason.OtherProblem,
                userRepository.isCountryOverridden()))

        // The file path is parsed without a scheme, and resolveContentUri then turns each path
        // into a shareable content URI.
        val uris = CameraXUtils.listProductFiles(context)?.map { file -> Uri.parse(file.path) }
        if (!uris.isNullOrEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris.map {
                FileUriTools.resolveContentUri(context, it)
            }))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return intent
    }

    /**
     * The subject and body fall back to productData's name when payload has none, and the body
     * also gets the EAN.
     */
    fun askToBrandEmail(emailActivityResultLauncher: ActivityResultLauncher<Intent>, context: Context, brandEmail: String) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(brandEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(context.getString(R.string.env_origin_ask_to_brand_email_subject), (payload.name
                ?: productData.name))

        )
        intent.putExtra(Intent.EXTRA_TEXT, StringBuilder().append(String.format(context.getString(R.string.env_origin_ask_to_brand_email_body), (payload.name
                ?: productData.name), payload.ean)).toString()
        )
        emailActivityResultLauncher.launch(intent)
    }

    /**
     * The body lists packaging first, then origins, each section only when it is non-empty. The
     * report reason is EcoScore, and the optional imported file is attached.
     */
    fun sendEnvironmentEmail(emailActivityResultLauncher: ActivityResultLauncher<Intent>, context: Context, origins: List<IngredientOriginData>, imported_from: Uri?) {
        val body = StringBuilder()
        body.append(context.getString(R.string.report_body_environment))
        body.append('\n')
        body.append('\n')

        val packagingComponents = payload.packagingComponents ?: emptyList()

        if (packagingComponents.isNotEmpty()) {
            body.append("${context.getString(R.string.product_env_packaging)} :")
            body.append('\n')

            val packagingsAndMaterials = packagingComponents.mapNotNull { packagingComponent ->
                val packagingFormat = environmentRepository.findPackagingFormat(packagingComponent.formatSlug)
                val packagingMaterial = environmentRepository.findPackagingMaterial(packagingComponent.materialSlug)
                // Plastic materials show as the generic plastic word with the specific name in
                // brackets, except the not-specified-plastic slug, which shows its own name only.
                val materialName = if (packagingMaterial != null && packagingMaterial.isPlastic && packagingMaterial.slug != "not-specified-plastic") {
                    context.getString(R.string.material_plastic) + " (" + packagingMaterial.name + ")"
                } else {
                    packagingMaterial?.name
                }
                "${packagingFormat?.name} - $materialName".takeIf { packagingFormat != null && packagingMaterial != null }
            }

            packagingsAndMaterials.forEach {
                body.append(it)
                body.append('\n')
            }

            body.append('\n')
        }

        if (origins.isNotEmpty()) {
            body.append("${context.getString(R.string.product_env_origin)} :")
            body.append('\n')

            // Only origins with region codes are listed. Example: an ingredient "Tomato" with
            // regions A and B and percentage 40 gives "Tomato - A, B - 40.0 %".
            origins
                    .filter { it.regionCodes.isNotEmpty() }
                    .map { ingredientOriginCountries ->
                        val regions = ingredientOriginCountries.regionCodes.map { region ->
                            Origin.getCountryName(context, region)

                        }

                        var line = ingredientOriginCountries.ingredientName + " - " + regions.joinToString()
                        ingredientOriginCountries.percentage?.also {
                            line = line + " - " + it.toDouble() + " %"
                        }
                        line
                    }
                    .forEach {
                        body.append(it)
                        body.append('\n')
                    }
        }

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.report_email_adress)))

        intent.putExtra(Intent.EXTRA_SUBJECT, StringBuilder().append(context.getString(R.string.app_name)).append(" - ").append(context.getString(R.string.edit_product_product_infos)).append(" : ").append(payload.name
                ?: productData.name).toString()
        )
        intent.putExtra(Intent.EXTRA_TEXT, EnhancedEmailActivity.buildEmailBodyWithReason(context,
                body.toString(),
                payload.type.value,
                payload.ean,
                payload.isChocolate,
                EnhancedEmailActivity.ReportReason.EcoScore,
                userRepository.isCountryOverridden()))

        if (imported_from != null) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(FileUriTools.resolveContentUri(context, imported_from)))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        emailActivityResultLauncher.launch(intent)
    }

    /**
     * Any invalid field throws, so a normal return is always true. validateStep calls this first,
     * so invalid input stops before any analysis or state change.
     */
    @Throws(IllegalStateException::class)
    fun checkFieldsAreValid(completedFields: List<EditField<*>>): Boolean {
        val invalidFields = completedFields.filter { !it.isValid() }
        if (invalidFields.isNotEmpty()) {
            throw IllegalStateException("Invalid field(s) value(s): $invalidFields")
        }
        return invalidFields.isEmpty()
    }

    /**
     * Only the first field picks the branch. The picture and origin branches start an analysis
     * that later calls validateStep or updateFields itself, while every other branch stores the
     * fields and advances at once. The picture branches require a non-null croppedPath.
     */
    fun validateStep(completedFields: List<EditField<*>>) {
        Log.d("EditProductActivity", "ValidateStep(), completedFields = $completedFields")
        checkFieldsAreValid(completedFields)
        when (val field = completedFields.firstOrNull()) {
            is EditField.ProductPictureCheck -> analyzeProductPicture(field.value?.croppedPath!!)
            is EditField.NutritionFactsPictureCheck ->
                analyzeNutritionFactsPicture(field.value!!.croppedPath!!, field.value?.sourcePath)
            is EditField.IngredientPictureCheck ->
                analyzeIngredientsPicture(field.value!!.croppedPath!!, field.value?.sourcePath)
            is EditField.CosmeticIngredient ->
                analyzeIngredientsPicture(field.value!!.croppedPath!!, field.value?.sourcePath, field.value?.isCompoundPicture == true)
            is EditField.Origin -> {
                // With origins marked unspecified, no photo is analysed and the answer is stored
                // straight away.
                if (!field.unspecifiedOrigins) {
                    val sourcePath = field.value!!.sourcePath!!
                    val bitmap = BitmapFactory.decodeFile(sourcePath)
                    analyzeOriginPicture(bitmap, sourcePath)
                } else {
                    updateFields(completedFields)
                }
            }
            is EditField.SortingInstruction ->
                analyzeSortingInstructionPicture(field.value!!.croppedPath!!, field.value!!.detectedBounds != null)
            else -> updateFields(completedFields)
        }
    }

    fun validateStep(vararg completedField: EditField<*>) {
        validateStep(mutableListOf(*completedField))
    }

    internal fun filterForbiddenCategories(confidenceList: List<CategoryWithConfidence>): List<CategoryWithConfidence> {
        return confidenceList.filter { categoryRepository.isAlcohol(it.categorySlug) }
    }

    internal fun filterSaltCategories(confidenceList: List<CategoryWithConfidence>): List<CategoryWithConfidence> {
        return confidenceList.filter { categoryRepository.isSalt(it.categorySlug) }
    }

    /**
     * The method is "auto" only when detection is reliable and the picture is not compound;
     * otherwise it is "manual".
     */
    fun applyCosmeticOcrResponse(response: CosmeticOCRResponse) {
        payload.ingredientsList = response.text
        payload.photoIngredientsListToken = response.photoToken
        payload.method = if (response.isDetectionRateReliable == true && !payload.hasCompoundIngredientPicture) "auto" else "manual"
    }

    /**
     * Example: a fruits-vegetables text of "45.7" stores 45, "120" or non-numeric text stores
     * null, and the previous fruits value is overwritten in every case.
     */
    fun applyFoodOcrResponse(response: FoodOCRResponse) {
        payload.ingredientsList = response.text
        payload.photoIngredientsListToken = response.photoToken
        val nutritionFact = payload.nutritionFact ?: EditProductData.NutritionFacts()
        payload.nutritionFact = nutritionFact
        payload.nutritionFact?.fruits = response.fruitsVegetables?.toDoubleOrNull()?.toInt()?.takeIf { it in 0..100 }
        payload.method = if (response.isDetectionRateReliable == true) "auto" else "manual"
    }

    /**
     * Looks one step ahead. When the next step's first field is a category field, it waits for
     * suggestions, stores them and hands the field to updateFields, which advances; any other next
     * step just advances. With no state, nothing happens.
     */
    private suspend fun updateCategoryFieldWithSuggestions() {
        val index = editState.value?.currentIndex ?: return

        val nextStep = editState.value?.steps?.getOrNull(index + 1)

        val mainFieldForNextStep = (nextStep as? EditStep.Category)?.requestedFields?.firstOrNull()

        if (mainFieldForNextStep is EditField.Category) {

            val categoryValue = mainFieldForNextStep.value ?: CategoryValue(payload.type)
            categoryValue.suggestedCategories = getCategorySuggestions()

            mainFieldForNextStep.value = categoryValue

            updateFields(listOf(mainFieldForNextStep))
        } else if (mainFieldForNextStep is EditField.CategoryEco) {

            val categoryValue = mainFieldForNextStep.value ?: CategoryValue(payload.type)
            categoryValue.suggestedCategories = getCategorySuggestions()

            mainFieldForNextStep.value = categoryValue

            updateFields(listOf(mainFieldForNextStep))
        } else {
            goToNext()
        }
    }

    /**
     * The callback runs on an IO thread, not the main thread.
     */
    fun getCategorySuggestionsAsync(callback: (List<String>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            callback(getCategorySuggestions())
        }
    }

    /**
     * Suspends until the suggestion service calls back. Food products are sent as productData
     * merged with payload, cosmetics resume at once with an empty list, and both models must
     * already be set.
     */
    suspend fun getCategorySuggestions(): List<String> = suspendCancellableCoroutine { continuation ->
        val productToSend = productData.mergeWith(payload)
        when (productToSend.type) {
            EditProductUtils.Type.Food ->
                CategorySuggestionService.guessFoodCategory(productToSend) { categories ->
                    continuation.resume(categories.toList())
                }
            EditProductUtils.Type.Cosmetic -> continuation.resume(emptyList())
            else -> Unit
        }
    }

    fun getDocumentPath(): String = "products/${payload.id}"

    fun isPayloadInitialized(): Boolean {
        return this::payload.isInitialized
    }

    fun hasPayload(): Boolean {
        return this::payload.isInitialized
    }

    fun hasProductData(): Boolean {
        return this::productData.isInitialized
    }

    val isUserSignedIn: Boolean
        get() = FirebaseAuth.getInstance().currentUser != null

    fun productJson(data: EditProductData): String = productRepository.toJsonBody(data)

    fun isCountryOverridden(): Boolean {

        return userRepository.isCountryOverridden()
    }

    /**
     * Clears the crop of the check field that heads the current step, keeping only its source
     * path, then rebuilds the steps at the same index. Uses setValue, so it must be called on the
     * main thread.
     */
    fun resetCurrentPictureCheck() {
        val previousMainField = currentEditionStep.value?.requestedFields?.firstOrNull()

        editState.value?.let { unsafeEditState ->

            val newFields = unsafeEditState.fields.map {
                if (it is EditField.ProductPictureCheck && previousMainField is EditField.ProductPictureCheck) {
                    it.value = CroppedPicture(it.value?.sourcePath)
                } else if (it is EditField.IngredientPictureCheck && previousMainField is EditField.IngredientPictureCheck) {
                    it.value = CroppedPicture(it.value?.sourcePath)
                } else if (it is EditField.NutritionFactsPictureCheck && previousMainField is EditField.NutritionFactsPictureCheck) {
                    it.value = CroppedPicture(it.value?.sourcePath)
                }
                it
            }.toMutableList()
            _editState.value = EditState(unsafeEditState.currentIndex, newFields, buildEditSteps(newFields))
        }
    }

    /**
     * The package-level function under the alias runs first; goToNext follows once it returns.
     */
    fun analyzeProductPicture(picturePath: String) {
        _isLoading.value = R.string.sending_picture

        viewModelScope.launch(Dispatchers.Main) {
            // The front picture is uploaded and its categories guessed, then the flow advances.
            analyzeProductPictureFile(picturePath)
            goToNext()
        }
    }

    fun setLoadingMessage(messageRes: Int) {
        _isLoading.value = messageRes
    }

    /**
     * Runs only while bio is unknown, so an earlier true or false is kept. A detected label only
     * ever sets bio to true, and the second callback does nothing.
     */
    fun detectOrganicLabelIfNeeded(context: Context, picture: Bitmap) {
        if (payload.bio != null) return // already done

        pictureHandler.analyzeOrganicLabelPicture(context, picture, payload.nutritionFact?.nutritionFactsType,

                { detectedLabel ->
                    if (detectedLabel != null) {
                        payload.bio = true
                        Tools.logDebug("EditPictureCheck", "Label bio detected")
                    }
                },
                { }
        )
    }

    fun leaveEditFlow() {
        this._shouldLeaveEditFlow.value = true
    }

    companion object {
        @JvmStatic
        fun onCloseButtonEnabledChanged(owner: MediatorLiveData<Boolean>, viewModel: EditProductActivityViewModel, isEnabled: Boolean) {
            // A missing progression counts as index -1. Example: at index 0, or before any
            // progression exists, the button is disabled whatever the flag says.
            owner.value = (viewModel.progression.value?.currentIndex ?: -1) > 0 && isEnabled
        }

        @JvmStatic
        fun onProgressionChanged(owner: MediatorLiveData<Boolean>, viewModel: EditProductActivityViewModel, currentProgression: Progression) {
            // An unset enable flag counts as true. Example: at index 2 with no flag set, the
            // button is enabled.
            owner.value = currentProgression.currentIndex > 0 && (viewModel._toolbarCloseButtonEnabled.value ?: true)
        }
    }
}
