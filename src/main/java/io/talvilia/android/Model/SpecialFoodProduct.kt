package io.talvilia.android.Model

import com.google.firebase.firestore.DocumentSnapshot

import io.talvilia.android.Core.realm.RealmFoodProduct
import io.talvilia.android.editProduct.specialFoodDetails.SpecialFoodDetailsEditItem

abstract class SpecialFoodProduct : FoodProduct {

  constructor() : super()

  constructor(scannedSnap : DocumentSnapshot?, productSnap : DocumentSnapshot ) :
    super( scannedSnap, productSnap )

  constructor(realmFoodProduct : RealmFoodProduct) : super( realmFoodProduct )

  constructor( productSource : FoodProduct ) : super( productSource )

  // Calls action for every non-null field annotated with ExtraCriteriaField; enums are passed as their string value
  private fun forEachExtraCriteria( action: ( fieldName : String, fieldValue : Any ) -> Unit ) {
    // declaredFields covers only the runtime class's own fields, not inherited ones.
    javaClass.declaredFields.forEach { f ->
      f.annotations.forEach { a ->
        if ( a is ExtraCriteriaField ) {
          // Annotated fields can be private, so access is enabled before reading.
          f.isAccessible = true

          when ( val v = f.get( this ) ) {
            is Enum<*> -> v.toString()
            else -> v
          }?.let {
            action( a.serializedName, it )
          }

        }
      }
    }
  }

  /**
   * Null fields are left out. For example, a Salt with GROUND and YES gives {"saltType": "ground",
   * "transformation": "refined"}.
   */
  fun getExtraCriteria() =
    hashMapOf< String, Any >().apply {
      this@SpecialFoodProduct.forEachExtraCriteria { fieldName, fieldValue ->
        this[ fieldName ] = fieldValue
      }
    }

  abstract fun getAnalysisItems( countryCode : String? ): ArrayList< AnalysisItem >?

  abstract val editItemCount: Int

  companion object {
    // Invalid as soon as a complete item has no selected index
    fun isValid( editItems: Array< SpecialFoodDetailsEditItem > ) =
      editItems.firstOrNull { it.isMandatory && it.selectedOption < 0 } == null
  }
}
