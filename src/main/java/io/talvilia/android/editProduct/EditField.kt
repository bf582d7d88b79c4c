/*
 * Models the fields of a product-edit form as a sealed hierarchy in which each subclass holds one
 * nullable, mutable value of a fixed type and can be written to and rebuilt from an Android
 * Parcel. The base class supplies three shared operations. Validation is chosen by the runtime
 * type of the value, copying makes a fresh instance of the same subclass, and equality requires
 * the same subclass plus equal values and flags. Subclasses use one of three Parcel layouts: a 0/1
 * presence int followed by an inline payload, a lone marker int that carries no value, or a
 * Serializable. Each subclass's writer and its CREATOR must read and write the same items in the
 * same order, or later reads in a shared Parcel go out of step.
 */
package io.talvilia.android.editProduct

import android.os.Parcel
import android.os.Parcelable
import io.talvilia.android.editProduct.camera.EditPictureHandler

/**
 * Subclasses with a constructor property override value and pass it up as well. The others inherit
 * the base property, so they start with a null value and are filled by assignment, as copy does.
 */
sealed class EditField<T>(open var value: T? = null) : Parcelable {

  /**
   * The check uses the type of the value held, not the subclass. A null value falls to else and
   * counts as valid. For example, ProductPicture(null) is valid, while ProductPicture holding a
   * SourcePicture whose sourcePath is null is not.
   */
  open fun isValid(): Boolean = when (val fieldValue = value) {
    is CroppedPicture -> fieldValue.croppedPath != null
    is SourcePicture -> fieldValue.sourcePath != null
    else -> true
  }

  /**
   * Value types with their own copy() are copied through it. String, Boolean and the
   * CustomerServiceEmail value are handed over as the same reference. NutritionFacts, Origin and
   * FoodOrigin also carry their flag through the constructor. Because the when is an expression
   * over a sealed type, every new subclass needs a branch here, and the unchecked cast is needed
   * because each branch returns a different EditField type.
   */
  fun copy(): EditField<T> = when (this) {
    is Name -> Name(this.value)
    is Bio -> Bio().also { it.value = this.value }
    is Brand -> Brand().also { it.value = this.value }
    is OnlyBrand -> OnlyBrand().also { it.value = this.value }
    is BrandEmail -> BrandEmail().also { it.value = this.value }
    is Category -> Category().also { it.value = this.value?.copy() }
    is CategoryEco -> CategoryEco().also { it.value = this.value?.copy() }
    is Content -> Content().also { it.value = this.value?.copy() }
    is CosmeticIngredient -> CosmeticIngredient().also { it.value = this.value?.copy() }
    is Diets -> Diets().also { it.value = this.value?.copy() }
    is ExtraCriteria -> ExtraCriteria().also { it.value = this.value?.copy() }
    is FoodOrigin -> FoodOrigin(this.value?.copy(), this.unspecifiedOrigins)
    is Gender -> Gender().also { it.value = this.value }
    is IngredientPicture -> IngredientPicture().also { it.value = this.value?.copy() }
    is IngredientPictureCheck -> IngredientPictureCheck().also { it.value = this.value?.copy() }
    is Labels -> Labels().also { it.value = this.value?.copy() }
    is FishingTechniques -> FishingTechniques().also { it.value = this.value?.copy() }
    is NutritionFacts -> NutritionFacts(this.value?.copy(), this.noNutritionFacts)
    is NutritionFactsPicture -> NutritionFactsPicture().also { it.value = this.value?.copy() }
    is NutritionFactsPictureCheck -> NutritionFactsPictureCheck().also { it.value = this.value?.copy() }
    is Origin -> Origin(this.value?.copy(), this.unspecifiedOrigins)
    is Packaging -> Packaging().also { it.value = this.value?.copy() }
    is ProductPicture -> ProductPicture().also { it.value = this.value?.copy() }
    is ProductPictureCheck -> ProductPictureCheck().also { it.value = this.value?.copy() }
    is SortingInstruction -> SortingInstruction().also { it.value = this.value?.copy() }
    is CustomerServiceEmail -> CustomerServiceEmail().also { it.value = this.value }
  } as EditField<T>

  /**
   * The specific branches come first so that their extra flags or selected properties take part in
   * the comparison. For example, NutritionFacts(null, true) does not equal NutritionFacts(null,
   * false).
   */
  override fun equals(other: Any?) = when {
    this is NutritionFacts && other is NutritionFacts ->
      this.value == other.value &&
          this.noNutritionFacts == other.noNutritionFacts
    this is Origin && other is Origin ->
      this.value == other.value &&
          this.unspecifiedOrigins == other.unspecifiedOrigins
    this is FoodOrigin && other is FoodOrigin ->
      this.value == other.value &&
          this.unspecifiedOrigins == other.unspecifiedOrigins
    // Compares only slug, productType, suggestedCategories and manuallySet of the two values,
    // not CategoryValue.equals. Two null values count as equal because every pair then reads null
    // == null.
    this is Category && other is Category ->
      this.value?.slug == other.value?.slug &&
          this.value?.productType == other.value?.productType &&
          this.value?.suggestedCategories == other.value?.suggestedCategories &&
          this.value?.manuallySet == other.value?.manuallySet
    // Needs the exact same runtime class, so Category and CategoryEco, or Origin and FoodOrigin,
    // never compare equal even when their values match. Two Brand fields that both have null
    // values are equal.
    other is EditField<*> && this::class == other::class -> this.value == other.value
    else -> false
  }

  /**
   * Uses the value alone and not the class or flags. A Name and a Brand with the same text
   * therefore share a hash, and equals tells them apart.
   */
  override fun hashCode(): Int = this.value?.hashCode() ?: 0

  // region Subclasses

  class Name(override var value: String? = null) : EditField<String>(value) {
    /**
     * Bounds are inclusive and count UTF-16 chars. "Tea" (3) fails and "Green tea" (9) passes. A
     * 63-char name fails before the regex runs.
     */
    override fun isValid(): Boolean {
      if (value == null || value!!.isBlank() || value!!.length < 4 || value!!.length > 62) return false
      // only letters, combining marks, digits, '-', '+', apostrophes and spaces
      return Regex("[\\p{L}\\p{M}0-9-+' ]*").matches(value!!)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // writeString accepts null and readString returns it, so a null name round-trips as null.
      parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<Name> {
      override fun createFromParcel(parcel: Parcel) = Name(parcel.readString())
      override fun newArray(size: Int) = arrayOfNulls<Name>(size)
    }
  }

  class Brand : EditField<String>() {

    /**
     * Only a non-blank string passes. Null, "" and "   " all fail.
     */
    override fun isValid(): Boolean {
      if (value.isNullOrBlank()) return false
      return true
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Writes a single marker int and not the value. The creator reads and discards that int, so
      // a Brand rebuilt from a Parcel has a null value.
      parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Brand> {
      override fun createFromParcel(parcel: Parcel): Brand {
        parcel.readInt()
        return Brand()
      }

      override fun newArray(size: Int) = arrayOfNulls<Brand>(size)
    }
  }

  /**
   * Same validation and marker-only Parcel layout as Brand, but it is a separate class, so equals
   * never matches it with a Brand.
   */
  class OnlyBrand : EditField<String>() {

    override fun isValid(): Boolean {
      if (value.isNullOrBlank()) return false
      return true
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<OnlyBrand> {
      override fun createFromParcel(parcel: Parcel): OnlyBrand {
        parcel.readInt()
        return OnlyBrand()
      }

      override fun newArray(size: Int) = arrayOfNulls<OnlyBrand>(size)
    }
  }

  /**
   * Has no isValid override, and a String value falls to the base else branch, so this field is
   * always valid.
   */
  class BrandEmail : EditField<String>() {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BrandEmail> {
      override fun createFromParcel(parcel: Parcel): BrandEmail {
        parcel.readInt()
        return BrandEmail()
      }

      override fun newArray(size: Int) = arrayOfNulls<BrandEmail>(size)
    }
  }

  /**
   * The value goes through Serializable, so the PhotoAnalysisResult type must be Serializable for
   * writeSerializable to accept it.
   */
  class CustomerServiceEmail(override var value: EditPictureHandler.PhotoAnalysisResult? = null) : EditField<EditPictureHandler.PhotoAnalysisResult>(value) {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeSerializable(value)
    }

    companion object CREATOR : Parcelable.Creator<CustomerServiceEmail> {
      /**
       * readSerializable returns null when null was written, which is why the cast targets a
       * nullable type.
       */
      override fun createFromParcel(parcel: Parcel): CustomerServiceEmail =
        CustomerServiceEmail(parcel.readSerializable() as EditPictureHandler.PhotoAnalysisResult?)

      override fun newArray(size: Int) = arrayOfNulls<CustomerServiceEmail>(size)
    }
  }

  /**
   * Uses the base isValid, and a Boolean value reaches its else branch, so the field is always
   * valid. Its Parcel layout is the marker-only one used by Brand.
   */
  class Bio : EditField<Boolean>() {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Bio> {
      override fun createFromParcel(parcel: Parcel): Bio {
        parcel.readInt()
        return Bio()
      }

      override fun newArray(size: Int) = arrayOfNulls<Bio>(size)
    }
  }

  /**
   * Validates like Brand (non-blank string) and uses the same marker-only Parcel layout.
   */
  class Gender : EditField<String>() {

    override fun isValid(): Boolean {
      if (value.isNullOrBlank()) return false
      return true
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Gender> {
      override fun createFromParcel(parcel: Parcel): Gender {
        parcel.readInt()
        return Gender()
      }

      override fun newArray(size: Int) = arrayOfNulls<Gender>(size)
    }
  }

  /**
   * Holds a SourcePicture, so the base isValid rejects it only when a picture is set whose
   * sourcePath is null.
   */
  class ProductPicture(
    override var value: SourcePicture? = null
  ) : EditField<SourcePicture>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      // A 0/1 presence int comes first. The picture then writes itself inline with no class name,
      // so the reader must call the matching SourcePicture.CREATOR.
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<ProductPicture> {
      override fun createFromParcel(parcel: Parcel): ProductPicture {
        // The presence int must be consumed before the payload. Skipping it would shift every
        // later read from this Parcel.
        val pictureSource = if (parcel.readInt() == 0) null else SourcePicture.CREATOR.createFromParcel(parcel)
        return ProductPicture(pictureSource)
      }

      override fun newArray(size: Int) = arrayOfNulls<ProductPicture>(size)
    }
  }

  /**
   * Holds a CroppedPicture, so the base check needs croppedPath to be non-null when a picture is
   * present.
   */
  class ProductPictureCheck(
    override var value: CroppedPicture? = null
  ) : EditField<CroppedPicture>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      // Same presence-flag layout as ProductPicture, with a CroppedPicture payload.
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<ProductPictureCheck> {
      override fun createFromParcel(parcel: Parcel): ProductPictureCheck {
        val pictureSource = if (parcel.readInt() == 0) null else CroppedPicture.CREATOR.createFromParcel(parcel)
        return ProductPictureCheck(pictureSource)
      }

      override fun newArray(size: Int) = arrayOfNulls<ProductPictureCheck>(size)
    }
  }

  /**
   * Same layout and validation as ProductPicture.
   */
  class IngredientPicture(
    override var value: SourcePicture? = null
  ) : EditField<SourcePicture>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<IngredientPicture> {
      override fun createFromParcel(parcel: Parcel): IngredientPicture {
        val pictureSource = if (parcel.readInt() == 0) null else SourcePicture.CREATOR.createFromParcel(parcel)
        return IngredientPicture(pictureSource)
      }

      override fun newArray(size: Int) = arrayOfNulls<IngredientPicture>(size)
    }
  }

  /**
   * Same layout and validation as ProductPictureCheck.
   */
  class IngredientPictureCheck(
    override var value: CroppedPicture? = null
  ) : EditField<CroppedPicture>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<IngredientPictureCheck> {
      override fun createFromParcel(parcel: Parcel): IngredientPictureCheck {
        val pictureSource = if (parcel.readInt() == 0) null else CroppedPicture.CREATOR.createFromParcel(parcel)
        return IngredientPictureCheck(pictureSource)
      }

      override fun newArray(size: Int) = arrayOfNulls<IngredientPictureCheck>(size)
    }
  }

  /**
   * Holds a CroppedPicture like the check fields, so it uses the same croppedPath validation and
   * Parcel layout.
   */
  class CosmeticIngredient(
    override var value: CroppedPicture? = null
  ) : EditField<CroppedPicture>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<CosmeticIngredient> {
      override fun createFromParcel(parcel: Parcel): CosmeticIngredient {
        val pictureSource = if (parcel.readInt() == 0) null else CroppedPicture.CREATOR.createFromParcel(parcel)
        return CosmeticIngredient(pictureSource)
      }

      override fun newArray(size: Int) = arrayOfNulls<CosmeticIngredient>(size)
    }
  }

  /**
   * Same layout and validation as ProductPicture.
   */
  class NutritionFactsPicture(
    override var value: SourcePicture? = null
  ) : EditField<SourcePicture>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<NutritionFactsPicture> {
      override fun createFromParcel(parcel: Parcel): NutritionFactsPicture {
        val pictureSource = if (parcel.readInt() == 0) null else SourcePicture.CREATOR.createFromParcel(parcel)
        return NutritionFactsPicture(pictureSource)
      }

      override fun newArray(size: Int) = arrayOfNulls<NutritionFactsPicture>(size)
    }
  }

  /**
   * Same layout and validation as ProductPictureCheck.
   */
  class NutritionFactsPictureCheck(
    override var value: CroppedPicture? = null
  ) : EditField<CroppedPicture>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<NutritionFactsPictureCheck> {
      override fun createFromParcel(parcel: Parcel): NutritionFactsPictureCheck {
        val pictureSource = if (parcel.readInt() == 0) null else CroppedPicture.CREATOR.createFromParcel(parcel)
        return NutritionFactsPictureCheck(pictureSource)
      }

      override fun newArray(size: Int) = arrayOfNulls<NutritionFactsPictureCheck>(size)
    }
  }

  /**
   * noNutritionFacts is immutable, so copy and createFromParcel pass it through the constructor.
   * It also takes part in equals.
   */
  class NutritionFacts(
    override var value: NutritionFactsData? = null,
    val noNutritionFacts: Boolean = false
  ) : EditField<NutritionFactsData>(value) {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
      // Written after the optional payload. For example, no data plus the flag gives the ints 0,
      // 1, while data plus no flag gives 1, the payload, then 0.
      parcel.writeInt(if (noNutritionFacts) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<NutritionFacts> {
      override fun createFromParcel(parcel: Parcel): NutritionFacts {
        val nutritionFacts = if (parcel.readInt() == 0) null else NutritionFactsData.CREATOR.createFromParcel(parcel)
        // nutritionFacts is read before the flag, which matches the order the writer uses.
        return NutritionFacts(nutritionFacts, parcel.readInt() != 0)
      }

      override fun newArray(size: Int) = arrayOfNulls<NutritionFacts>(size)
    }
  }

  /**
   * Its equals compares only selected properties of the value (see the branch in equals). Its
   * Parcel layout is the usual presence int plus an inline CategoryValue.
   */
  class Category(
    override var value: CategoryValue? = null
  ) : EditField<CategoryValue>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<Category> {
      override fun createFromParcel(parcel: Parcel): Category {
        val category = if (parcel.readInt() == 0) null else CategoryValue.CREATOR.createFromParcel(parcel)
        return Category(category)
      }

      override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }
  }

  /**
   * Same Parcel layout as Category. Equality comes from the generic branch, so it uses
   * CategoryValue's own equals rather than the selected properties.
   */
  class CategoryEco(
    override var value: CategoryValue? = null
  ) : EditField<CategoryValue>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<CategoryEco> {
      override fun createFromParcel(parcel: Parcel): CategoryEco {
        val category = if (parcel.readInt() == 0) null else CategoryValue.CREATOR.createFromParcel(parcel)
        return CategoryEco(category)
      }

      override fun newArray(size: Int) = arrayOfNulls<CategoryEco>(size)
    }
  }

  class Content(
    override var value: ContentValue? = null
  ) : EditField<ContentValue>(value) {
    /**
     * Wraps the three parts in a new ContentValue, so the field always starts with a non-null
     * value.
     */
    constructor(percentage: Int?, categoryId: String?, contentType: ContentType) : this(ContentValue(percentage, categoryId, contentType))

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<Content> {
      override fun createFromParcel(parcel: Parcel): Content {
        val content = if (parcel.readInt() == 0) null else ContentValue.CREATOR.createFromParcel(parcel)
        return Content(content)
      }

      override fun newArray(size: Int) = arrayOfNulls<Content>(size)
    }
  }

  /**
   * Typed with SourcePicture, so a picture assigned here is checked for sourcePath. The Parcel
   * holds only the marker int, so the rebuilt instance has a null value.
   */
  class Diets : EditField<SourcePicture>() {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Diets> {
      override fun createFromParcel(parcel: Parcel): Diets {
        parcel.readInt()
        return Diets()
      }

      override fun newArray(size: Int) = arrayOfNulls<Diets>(size)
    }
  }

  class ExtraCriteria(
    override var value: ExtraCriteriaValue? = null
  ) : EditField<ExtraCriteriaValue>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        // Unlike the other fields, writeParcelable writes the class name before the data. The
        // reader therefore goes through readParcelable with a class loader instead of calling a
        // CREATOR directly.
        parcel.writeParcelable(value, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<ExtraCriteria> {
      override fun createFromParcel(parcel: Parcel): ExtraCriteria {
        // Uses ExtraCriteriaValue's class loader to resolve the class name that writeParcelable
        // stored.
        val criteria = if (parcel.readInt() == 0) null else parcel.readParcelable<ExtraCriteriaValue>(ExtraCriteriaValue::class.java.classLoader)
        return ExtraCriteria(criteria)
      }

      override fun newArray(size: Int) = arrayOfNulls<ExtraCriteria>(size)
    }
  }

  /**
   * Follows the presence-flag layout with an inline LabelsValue, rebuilt through
   * LabelsValue.CREATOR.
   */
  class Labels(
    override var value: LabelsValue? = null
  ) : EditField<LabelsValue>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<Labels> {
      override fun createFromParcel(parcel: Parcel): Labels {
        val criteria = if (parcel.readInt() == 0) null else LabelsValue.CREATOR.createFromParcel(parcel)
        return Labels(criteria)
      }

      override fun newArray(size: Int) = arrayOfNulls<Labels>(size)
    }
  }

  /**
   * Pairs an optional SourcePicture with an immutable unspecifiedOrigins flag. Both take part in
   * equals and are carried over by copy.
   */
  class Origin(
    override var value: SourcePicture? = null,
    val unspecifiedOrigins: Boolean = false
  ) : EditField<SourcePicture>(value) {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
      // The flag goes after the optional payload, which mirrors NutritionFacts.
      parcel.writeInt(if (unspecifiedOrigins) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Origin> {
      override fun createFromParcel(parcel: Parcel): Origin {
        val origin = if (parcel.readInt() == 0) null else SourcePicture.CREATOR.createFromParcel(parcel)
        // Kotlin evaluates arguments left to right, but the picture is already read into a val
        // before the flag is read here.
        return Origin(origin, parcel.readInt() != 0)
      }

      override fun newArray(size: Int) = arrayOfNulls<Origin>(size)
    }
  }

  // Like Origin, but the value is parcelled as a Serializable photo analysis result
  class FoodOrigin(
    override var value: EditPictureHandler.PhotoAnalysisResult? = null,
    val unspecifiedOrigins: Boolean = false
  ) : EditField<EditPictureHandler.PhotoAnalysisResult>(value) {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // writeSerializable writes a null value as well, so no presence int is needed before it.
      parcel.writeSerializable(value)
      parcel.writeInt(if (unspecifiedOrigins) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FoodOrigin> {
      override fun createFromParcel(parcel: Parcel): FoodOrigin =
        FoodOrigin(parcel.readSerializable() as EditPictureHandler.PhotoAnalysisResult?, parcel.readInt() != 0)

      override fun newArray(size: Int) = arrayOfNulls<FoodOrigin>(size)
    }
  }

  /**
   * Holds a CroppedPicture and uses the same Parcel layout as ProductPictureCheck.
   */
  class SortingInstruction(
    override var value: CroppedPicture? = null
  ) : EditField<CroppedPicture>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<SortingInstruction> {
      override fun createFromParcel(parcel: Parcel): SortingInstruction {
        val pictureSource = if (parcel.readInt() == 0) null else CroppedPicture.CREATOR.createFromParcel(parcel)
        return SortingInstruction(pictureSource)
      }

      override fun newArray(size: Int) = arrayOfNulls<SortingInstruction>(size)
    }
  }

  /**
   * Presence-flag layout with an inline PackagingValue, rebuilt through PackagingValue.CREATOR.
   */
  class Packaging(
    override var value: PackagingValue? = null
  ) : EditField<PackagingValue>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<Packaging> {
      override fun createFromParcel(parcel: Parcel): Packaging {
        val criteria = if (parcel.readInt() == 0) null else PackagingValue.CREATOR.createFromParcel(parcel)
        return Packaging(criteria)
      }

      override fun newArray(size: Int) = arrayOfNulls<Packaging>(size)
    }
  }

  /**
   * Presence-flag layout with an inline FishingTechniquesValue. Like every field that has no
   * isValid override and a non-picture value, it is always valid.
   */
  class FishingTechniques(
    override var value: FishingTechniquesValue? = null
  ) : EditField<FishingTechniquesValue>(value) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      val value = this.value
      if (value == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      }
    }

    companion object CREATOR : Parcelable.Creator<FishingTechniques> {
      override fun createFromParcel(parcel: Parcel): FishingTechniques {
        val fishingTechniques = if (parcel.readInt() == 0) null else FishingTechniquesValue.CREATOR.createFromParcel(parcel)
        return FishingTechniques(fishingTechniques)
      }

      override fun newArray(size: Int) = arrayOfNulls<FishingTechniques>(size)
    }
  }

// endregion
}
