/*
 * Keeps the editable info of a cosmetic product (name, a bio flag, brand, gender) in LiveData and
 * publishes the matching EditField list through a MediatorLiveData. Each input LiveData is
 * registered as a mediator source with its own observer object, and the companion helpers show how
 * a new input value is written into its field. initFields must run first: it seeds the list once
 * and copies each field's value back into its input. Step completion comes from every field's
 * isValid, and validateName turns the name text or a missing brand into an error string resource.
 */
package io.talvilia.android.editProduct.infos

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import kotlin.reflect.KClass

class ProductInfoViewModel : ViewModel() {
    // Each helper copies a new input value into the matching field and republishes the list
    companion object {
        @JvmStatic
        fun updateName(mediator: MediatorLiveData<List<EditField<*>>?>, s: String?) {
            // The fields are changed in place and the same objects are kept; assigning the mapped
            // list makes the mediator emit. While no list is set, the value stays null.
            mediator.value=mediator.value?.map {
                if (it is EditField.Name)
                    it.value = s
                it
            }
        }
        @JvmStatic
        fun updateBio(mediator: MediatorLiveData<List<EditField<*>>?>, b: Boolean?) {
            mediator.value=mediator.value?.map {
                if (it is EditField.Bio)
                    it.value = b
                it
            }
        }

        @JvmStatic
        fun updateBrand(mediator: MediatorLiveData<List<EditField<*>>?>, s: String?) {
            mediator.value=mediator.value?.map {
                if (it is EditField.Brand)
                    it.value = s
                it
            }
        }
        @JvmStatic
        fun updateGender(mediator: MediatorLiveData<List<EditField<*>>?>, s: String?) {
            mediator.value=mediator.value?.map {
                if (it is EditField.Gender)
                    it.value = s
                it
            }
        }
    }
    val inputName = MutableLiveData<String>()
    val inputBio = MutableLiveData<Boolean>()

    private val _inputBrand: MutableLiveData<String> = MutableLiveData()
    /**
     * Only observers of inputBrand skip repeats; the mediator watches _inputBrand itself, so it
     * sees every set.
     */
    val inputBrand: LiveData<String> = _inputBrand.distinctUntilChanged()

    private val _inputError = MutableLiveData<Int?>()
    val inputError: LiveData<Int?> = _inputError.distinctUntilChanged()

    fun isBrandValid(): Boolean {
        // Returns false while the list is unset or has no Brand field.
        val field = fields.value?.firstOrNull {
            it is EditField.Brand
        } ?: return false
        return field.isValid()
    }

    fun isNameValid(): Boolean {
        val field = fields.value?.firstOrNull {
            it is EditField.Name
        } ?: return false
        return field.isValid()
    }


    fun setBrand(brandName: String) {
        _inputBrand.value = brandName
    }

    // Gender keys and the string resources shown for them, in the same order
    val genderKeys = arrayOf(
        CosmeticProduct.Gender.both.value,
        CosmeticProduct.Gender.male.value,
        CosmeticProduct.Gender.female.value,
        CosmeticProduct.Gender.child.value
    )

    val genderValues = arrayOf(
        R.string.cosmetic_usage_all,
        R.string.cosmetic_usage_man,
        R.string.cosmetic_usage_woman,
        R.string.cosmetic_usage_child
    )

    private val _inputGender: MutableLiveData<String> = MutableLiveData()
    val inputGender: LiveData<String> =
        _inputGender.distinctUntilChanged()
    /**
     * Sources are the raw mutable inputs, so every set reaches the mediator, not just changed
     * values.
     */
    private val _fields = MediatorLiveData<List<EditField<*>>?>().apply {
        this.addSource(inputName, ProductInfoViewModelNameObserver(this))
        this.addSource(inputBio, ProductInfoViewModelBioObserver(this))
        this.addSource(_inputBrand, ProductInfoViewModelBrandObserver(this))
        this.addSource(_inputGender, ProductInfoViewModelGenderObserver(this))
    }
    val fields: LiveData<List<EditField<*>>?> = _fields

    fun initFields(fields: ArrayList<EditField<*>>) {
        //do not set value twice
        if (_fields.value != null)
            return
        _fields.value = fields
        for (field in fields) {
            // Map.getOrDefault needs API 24, so older devices use containsKey plus get instead.
            // The lookup uses the field's runtime class, so only the four mapped subclasses get
            // their inputs seeded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                @Suppress("UNCHECKED_CAST")
                val liveData = (liveDataFields as Map<KClass<out EditField<*>>, MutableLiveData<Any?>?>)
                    .getOrDefault(field::class, null) ?: continue
                liveData.value = field.value
                continue
            }
            if (!liveDataFields.containsKey(field::class))
                continue
            @Suppress("UNCHECKED_CAST")
            val liveData = liveDataFields[field::class] as MutableLiveData<Any?>? ?: continue
            liveData.value = field.value
        }
    }

    fun setGender(gender: String) {
        _inputGender.value = gender
    }
    /**
     * all on an empty list gives true.
     */
    val isStepComplete : LiveData<Boolean> = fields.map { it!!.all {it.isValid()} }
    /**
     * A valid name only leads to a brand check. An invalid name gets an error chosen from its
     * text, or no error if the text is null.
     */
    fun validateName() {
        clearError()
        if (isNameValid()) {
            if (!isBrandValid())
                _inputError.value = R.string.edit_product_brand_missing_msg
            else
                _inputError.value = null
            return
        }
        val name = fields.value?.firstOrNull { it is EditField.Name } as? EditField.Name
        name?.run {
            val s = this.value
            if (s != null) {
                // Order matters: 63 letters gives too long, "Ab" (2 < 4) gives too short, and
                // "Abc@d" passes both length checks and fails on characters.
                _inputError.value = when {
                    s.length > 62 -> R.string.err_name_too_long
                    s.isBlank() || s.length < 4 -> R.string.err_name_too_short
                    // Allows letters, combining marks, digits, hyphen, plus, apostrophe and space.
                    !s.matches(Regex("[\\p{L}\\p{M}0-9-+' ]*")) -> R.string.err_name_invalid_characters
                    else -> null
                }
            }

        }
    }

    fun clearError() {
        _inputError.value = null
    }

    /**
     * Declared after _fields, but only read by initFields, which runs after construction, so it is
     * already set.
     */
    private val liveDataFields: HashMap<KClass<out EditField<*>>, MutableLiveData<*>> =
        hashMapOf(
            EditField.Name::class to inputName,
            EditField.Brand::class to _inputBrand,
            EditField.Bio::class to inputBio,
            EditField.Gender::class to _inputGender
        )

    /**
     * With no gender chosen, falls back to the first key, the "both" value.
     */
    fun getGenderKey(): String =
        _inputGender.value ?: genderKeys[0]
}
