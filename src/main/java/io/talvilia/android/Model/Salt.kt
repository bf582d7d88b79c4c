package io.talvilia.android.Model

import com.google.firebase.firestore.DocumentSnapshot

import io.talvilia.android.Core.realm.RealmFoodProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.specialFoodDetails.SpecialFoodDetailsEditItem

import org.json.JSONObject

/**
 * Salt product with no nutrition score or facts. Its analysis depends only on salt type, refining
 * and anti-caking agents.
 */
class Salt : SpecialFoodProduct {

  constructor(realmFoodProduct : RealmFoodProduct) : super( realmFoodProduct ) {

    // Throws JSONException when extraCriteria is not valid JSON.
    val json = JSONObject( realmFoodProduct.extraCriteria )

    // Criteria are read only when the stored type is "salt". Otherwise both fields stay null.
    if ( json.has( "type" ) && json[ "type" ] == "salt" ) {
      if ( json.has( "saltType" ) ) {
        // A non-string value fails the cast. An unknown string gives null.
        saltType = SaltType.fromValue( json[ "saltType" ] as String )
      }
      if ( json.has( "transformation" ) ) {
        refined = Refined.fromValue( json[ "transformation" ] as String )
      }
    }
  }

  constructor(scannedSnap : DocumentSnapshot?, productSnap : DocumentSnapshot ) : super( scannedSnap, productSnap ) {
    // Copied to a local so the smart cast to non-null holds for the reads below.
    val extraCriterias = extraCriterias
    if ( extraCriterias != null && extraCriterias[ "type" ] == "salt" ) {
      if ( extraCriterias.containsKey( "saltType" ) ) {
        saltType = SaltType.fromValue( extraCriterias[ "saltType"] as String )
      }
      if ( extraCriterias.containsKey( "transformation" ) ) {
        refined = Refined.fromValue( extraCriterias[ "transformation"] as String )
      }
    }
  }

  constructor( productSource : FoodProduct ) : super( productSource ) {
    // The source's criteria are copied first, so they decide the parsed fields.
    extraCriterias = productSource.extraCriterias
    val extraCriterias = extraCriterias
    if ( extraCriterias != null && extraCriterias[ "type" ] == "salt" ) {
      if ( extraCriterias.containsKey( "saltType" ) ) {
        saltType = SaltType.fromValue( extraCriterias[ "saltType"] as String )
      }
      if ( extraCriterias.containsKey( "transformation" ) ) {
        refined = Refined.fromValue( extraCriterias[ "transformation"] as String )
      }
    }
  }

  /**
   * getExtraCriteria writes this under "type" as the enum's string value, for example "sea".
   */
  @ExtraCriteriaField(serializedName = "type")
  private var saltType : SaltType? = null
  @ExtraCriteriaField(serializedName = "transformation")
  private var refined : Refined? = null
  var antiCakings : List< String >? = null

  override val isNutritionScoreApplicable
   get() = false

  override val nutritionScoreOverride : Boolean?
    get() = false

  override val nutritionFacts : Array< NutritionFact >
    get() = emptyArray()

  override fun getNutritionFactsByType(type: NutritionFactsType) = emptyArray<NutritionFact>()

  /**
   * Entry order matters: the ordinal becomes the edit item's itemIndex, so it must match the order
   * of choices in buildEditItems.
   */
  enum class SaltType( private val stringValue : String ) {
    SEA("sea"),
    GROUND("ground"),
    ;
    val getStringValue
      get() = stringValue

    override fun toString() = stringValue

    companion object {
      /**
       * Returns null for any string that matches no entry, including different case.
       */
      fun fromValue( findValue : String ) = values().firstOrNull { it.getStringValue == findValue }
    }
  }

  /**
   * The same ordinal rule as SaltType applies: YES is index 0 and NO is index 1.
   */
  enum class Refined( private val stringValue : String ) {
    YES("refined"),
    NO("raw"),
    ;

    val getStringValue
      get() = stringValue

    override fun toString() = stringValue

    companion object {
      fun fromValue( findValue : String ) = values().firstOrNull { it.getStringValue == findValue }
    }
  }

  override fun createAnalysisItems ( input : String? ): ArrayList<AnalysisItem> {
    // A null or empty list counts as no anti-caking agents.
    val isAdditivesWarningVisible = antiCakings?.size ?: 0 > 0
    // A null value counts as not refined.
    val isRefined = refined == Refined.YES
    // When saltType is null, the third item shows the sea-salt texts and icons.
    val isGroundSalt = saltType == Salt.SaltType.GROUND
    return arrayListOf (
      AnalysisItem(
        title = if ( isAdditivesWarningVisible ) {
          R.string.spec_food_salt_anticaking_yes_title
        } else {
          R.string.spec_food_salt_anticaking_no_title
        },
        subTitle = if ( isAdditivesWarningVisible ) {
          R.string.spec_food_salt_anticaking_yes_subtitle
        } else {
          null
        },
        teaser = R.string.spec_food_salt_anticaking_yes_teaser,
        bodyText = R.string.spec_food_salt_anticaking_body,
        iconResId = R.mipmap.salt_anticaking,
        iconBigResId = R.mipmap.salt_anticaking_big,
        isWarningVisible = !isAdditivesWarningVisible,
        foodNamePlaceholder = if (isAdditivesWarningVisible) R.string.spec_food_salt_anticaking_yes_title_long else R.string.spec_food_salt_anticaking_no_title,
        true
      ),
      AnalysisItem(
        title = if ( isRefined ) {
          R.string.spec_food_salt_refined_yes_title
        } else {
          R.string.spec_food_salt_refined_no_title
        },
        subTitle = null,
        teaser = if ( isRefined ) {
          R.string.spec_food_salt_refined_yes_teaser
        } else {
          R.string.spec_food_salt_refined_no_teaser
        },
        bodyText = if ( isRefined ) {
          R.string.spec_food_salt_refined_yes_body
        } else {
          R.string.spec_food_salt_refined_no_body
        },
        iconResId = R.mipmap.salt_refined,
        iconBigResId = R.mipmap.salt_refined_big,
        isWarningVisible = !isRefined
      ),
      AnalysisItem(
        title = if ( isGroundSalt ) {
          R.string.spec_food_salt_ground_salt_title
        } else {
          R.string.spec_food_salt_sea_salt_title
        },
        subTitle = null,
        teaser = if ( isGroundSalt ) {
          R.string.spec_food_salt_ground_salt_teaser
        } else {
          R.string.spec_food_salt_sea_salt_teaser
        },
        bodyText = if ( isGroundSalt ) {
          R.string.spec_food_salt_ground_salt_body
        } else {
          R.string.spec_food_salt_sea_salt_body
        },
        iconResId = if ( isGroundSalt ) {
          R.mipmap.ic_salt_ground
        } else {
          R.mipmap.ic_salt_sea
        },
        iconBigResId = if ( isGroundSalt ) {
          R.mipmap.ic_salt_ground_big
        } else {
          R.mipmap.ic_salt_sea_big
        },
        isWarningVisible = !isGroundSalt
      )
    )
  }

  /**
   * Must equal the number of items buildEditItems returns.
   */
  override fun getEditItemCount(): Int = CREATOR.getEditItemCount()

  companion object CREATOR : SpecialFoodProductCreator {
    // A null selection gives itemIndex -1. Both items are complete, so isValid rejects the array
    // until both are chosen.
    private fun buildEditItems( type : Salt.SaltType?, transformation : Salt.Refined? ) = arrayOf (
      SpecialFoodDetailsEditItem(
        id = "type",
        titleResId = R.string.spec_food_edit_salt_type,
        valuePlaceholderResId = R.string.no_information,
        items = arrayOf(
          SpecialFoodDetailsEditItem(
            id = Salt.SaltType.SEA.getStringValue,
            titleResId = R.string.spec_food_salt_sea_salt_title,
            descriptionResId = R.string.spec_food_edit_salt_type_sea_desc
          ),
          SpecialFoodDetailsEditItem(
            id = Salt.SaltType.GROUND.getStringValue,
            titleResId = R.string.spec_food_salt_ground_salt_title,
            descriptionResId = R.string.spec_food_edit_salt_type_ground_desc
          )
        ),
        itemIndex = type?.ordinal ?: -1,
        isComplete = true
      ),
      SpecialFoodDetailsEditItem(
        id = "transformation",
        titleResId = R.string.spec_food_edit_salt_transformation,
        valuePlaceholderResId = R.string.no_information,
        items = arrayOf(
          SpecialFoodDetailsEditItem(
            id = Salt.Refined.YES.getStringValue,
            titleResId = R.string.spec_food_edit_salt_transformation_refined,
            descriptionResId = R.string.spec_food_edit_salt_transformation_refined_desc
          ),
          SpecialFoodDetailsEditItem(
            id = Salt.Refined.NO.getStringValue,
            titleResId = R.string.spec_food_edit_salt_transformation_unrefined,
            descriptionResId = R.string.spec_food_edit_salt_transformation_unrefined_desc
          )
        ),
        itemIndex = transformation?.ordinal ?: -1,
        isComplete = true
      )
    )

    fun createEditItems( extraCriterias : HashMap< String, Any >? ): Array< SpecialFoodDetailsEditItem > {
      var saltType : Salt.SaltType? = null
      var refined : Salt.Refined? = null

      extraCriterias?.let {
        // Keys match the serializedName values, so a map from getExtraCriteria round-trips. For
        // example, "type" = "ground" selects index 1.
        if ( it.containsKey( "type" ) ) {
          saltType = Salt.SaltType.fromValue( it[ "type" ] as String )
        }
        if ( it.containsKey( "transformation" ) ) {
          // A non-string value fails the cast. An unknown string leaves the choice unselected.
          refined = Salt.Refined.fromValue( it[ "transformation" ] as String )
        }
      }

      return buildEditItems( saltType, refined )
    }

    // Two items: salt type and transformation.
    fun getEditItemCount(): Int = 2
  }
}
