/*
 * Salt is a special food product that reads its salt type and refinement from the product's extra
 * criteria. Each constructor parses that source only when its "type" entry is "salt"; a missing or
 * unknown value stays null. getAnalysisItems turns those two values, plus antiCakings, into three
 * analysis cards. The CREATOR companion builds the edit items from an extra-criteria map. It uses
 * the same keys and string values that getExtraCriteria writes from the annotated fields, so saved
 * and edited values round-trip.
 */
package io.talvilia.android.Model

import com.google.firebase.firestore.DocumentSnapshot

import io.talvilia.android.Core.realm.RealmFoodProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.specialFoodDetails.SpecialFoodDetailsEditItem

import org.json.JSONObject

class Salt : SpecialFoodProduct {

  /**
   * Reads the criteria from stored JSON text. Unparseable text makes JSONObject throw, and a
   * "saltType" or "transformation" value that is not a string fails the cast.
   */
  constructor(realmFoodProduct : RealmFoodProduct) : super( realmFoodProduct ) {

    val json = JSONObject( realmFoodProduct.extraCriteria )

    if ( json.has( "type" ) && json[ "type" ] == "salt" ) {
      if ( json.has( "saltType" ) ) {
        // fromValue returns null for an unknown string, so for example "rock" leaves saltType
        // null.
        saltType = SaltType.fromValue( json[ "saltType" ] as String )
      }
      if ( json.has( "transformation" ) ) {
        refined = Refined.fromValue( json[ "transformation" ] as String )
      }
    }
  }

  constructor(scannedSnap : DocumentSnapshot?, productSnap : DocumentSnapshot ) : super( scannedSnap, productSnap ) {
    // The local val lets the inherited mutable property be smart cast to non-null for the checks
    // below.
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
    // The criteria are taken from productSource before the parsing below, which reads this
    // assigned map.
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
   * getExtraCriteria writes this under "saltType" as the enum's string value, for example "sea".
   */
  @ExtraCriteriaField(serializedName = "saltType")
  private var saltType : SaltType? = null
  /**
   * Serialized under "transformation" as "refined" or "raw"; null is left out of getExtraCriteria.
   */
  @ExtraCriteriaField(serializedName = "transformation")
  private var refined : Refined? = null
  /**
   * getAnalysisItems reads only the size of this list, so null and empty both count as no
   * anti-caking agents.
   */
  var antiCakings : List< String >? = null

  /**
   * Salt is never nutrition-scored. These getters return fixed values, and every nutrition facts
   * lookup is empty.
   */
  val isNutritionScoreApplicable
   get() = false

  val nutritionScoreOverride : Boolean?
    get() = false

  val nutritionFacts : Array< NutritionFact >
    get() = emptyArray()

  override fun getNutritionFactsFor(type: NutritionFactsType) = emptyArray<NutritionFact>()

  /**
   * The string values are both the stored values and the edit option keys. Declaration order
   * matters because ordinal becomes the edit item's selectedOption (SEA is 0, GROUND is 1).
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
       * The match is exact and case-sensitive; anything else, such as "Sea", gives null.
       */
      fun fromValue( findValue : String ) = values().firstOrNull { it.getStringValue == findValue }
    }
  }

  /**
   * Ordinals index the transformation options, so YES is 0 and NO is 1. YES is stored as "refined"
   * and NO as "raw".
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

  override fun getAnalysisItems ( countryCode : String? ): ArrayList<AnalysisItem> {
    // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 0. Null gives 0 > 0,
    // which is false; a list of two entries gives 2 > 0, which is true.
    val isAdditivesWarningVisible = antiCakings?.size ?: 0 > 0
    // A null refinement counts as not refined, so that card passes.
    val isRefined = refined == Refined.YES
    // A null salt type counts as not ground, so the third card shows sea salt with pass set to
    // true.
    val isGroundSalt = saltType == Salt.SaltType.GROUND
    // The list always has three items, in this order: anti-caking agents, refinement, salt type.
    return arrayListOf (
      AnalysisItem(
        titleResource = if ( isAdditivesWarningVisible ) {
          R.string.spec_food_salt_anticaking_yes_title
        } else {
          R.string.spec_food_salt_anticaking_no_title
        },
        subtitleResource = if ( isAdditivesWarningVisible ) {
          R.string.spec_food_salt_anticaking_yes_subtitle
        } else {
          // No subtitle is shown when there are no anti-caking agents.
          null
        },
        teaserResource = R.string.spec_food_salt_anticaking_yes_teaser,
        descriptionResource = R.string.spec_food_salt_anticaking_body,
        iconResource = R.mipmap.salt_anticaking,
        iconBigResource = R.mipmap.salt_anticaking_big,
        pass = !isAdditivesWarningVisible,
        titleLongResource = if (isAdditivesWarningVisible) R.string.spec_food_salt_anticaking_yes_title_long else R.string.spec_food_salt_anticaking_no_title,
        true
      ),
      AnalysisItem(
        titleResource = if ( isRefined ) {
          R.string.spec_food_salt_refined_yes_title
        } else {
          R.string.spec_food_salt_refined_no_title
        },
        subtitleResource = null,
        teaserResource = if ( isRefined ) {
          R.string.spec_food_salt_refined_yes_teaser
        } else {
          R.string.spec_food_salt_refined_no_teaser
        },
        descriptionResource = if ( isRefined ) {
          R.string.spec_food_salt_refined_yes_body
        } else {
          R.string.spec_food_salt_refined_no_body
        },
        iconResource = R.mipmap.salt_refined,
        iconBigResource = R.mipmap.salt_refined_big,
        pass = !isRefined
      ),
      AnalysisItem(
        titleResource = if ( isGroundSalt ) {
          R.string.spec_food_salt_ground_salt_title
        } else {
          R.string.spec_food_salt_sea_salt_title
        },
        subtitleResource = null,
        teaserResource = if ( isGroundSalt ) {
          R.string.spec_food_salt_ground_salt_teaser
        } else {
          R.string.spec_food_salt_sea_salt_teaser
        },
        descriptionResource = if ( isGroundSalt ) {
          R.string.spec_food_salt_ground_salt_body
        } else {
          R.string.spec_food_salt_sea_salt_body
        },
        iconResource = if ( isGroundSalt ) {
          R.mipmap.ic_salt_ground
        } else {
          R.mipmap.ic_salt_sea
        },
        iconBigResource = if ( isGroundSalt ) {
          R.mipmap.ic_salt_ground_big
        } else {
          R.mipmap.ic_salt_sea_big
        },
        pass = !isGroundSalt
      )
    )
  }

  /**
   * Comes from CREATOR and is always 2, which matches the two items that buildEditItems returns.
   */
  override val editItemCount: Int get() = CREATOR.getEditItemCount()

  companion object CREATOR : SpecialFoodProductCreator {
    // Option order mirrors enum declaration order, so ordinal selects the matching option. A null
    // value gives -1, and SpecialFoodProduct.isValid rejects that because both items are
    // mandatory.
    private fun buildEditItems( type : Salt.SaltType?, transformation : Salt.Refined? ) = arrayOf (
      SpecialFoodDetailsEditItem(
        key = "saltType",
        editTitle = R.string.spec_food_edit_salt_type,
        editSubTitle = R.string.no_information,
        options = arrayOf(
          SpecialFoodDetailsEditItem(
            key = Salt.SaltType.SEA.getStringValue,
            editTitle = R.string.spec_food_salt_sea_salt_title,
            editSubTitle = R.string.spec_food_edit_salt_type_sea_desc
          ),
          SpecialFoodDetailsEditItem(
            key = Salt.SaltType.GROUND.getStringValue,
            editTitle = R.string.spec_food_salt_ground_salt_title,
            editSubTitle = R.string.spec_food_edit_salt_type_ground_desc
          )
        ),
        selectedOption = type?.ordinal ?: -1,
        isMandatory = true
      ),
      SpecialFoodDetailsEditItem(
        key = "transformation",
        editTitle = R.string.spec_food_edit_salt_transformation,
        editSubTitle = R.string.no_information,
        options = arrayOf(
          SpecialFoodDetailsEditItem(
            key = Salt.Refined.YES.getStringValue,
            editTitle = R.string.spec_food_edit_salt_transformation_refined,
            editSubTitle = R.string.spec_food_edit_salt_transformation_refined_desc
          ),
          SpecialFoodDetailsEditItem(
            key = Salt.Refined.NO.getStringValue,
            editTitle = R.string.spec_food_edit_salt_transformation_unrefined,
            editSubTitle = R.string.spec_food_edit_salt_transformation_unrefined_desc
          )
        ),
        selectedOption = transformation?.ordinal ?: -1,
        isMandatory = true
      )
    )

    // A null map or missing keys give items with selectedOption -1. A value that is not a string
    // fails the cast.
    fun getEditItems( extraCriterias : HashMap< String, Any >? ): Array< SpecialFoodDetailsEditItem > {
      var saltType : Salt.SaltType? = null
      var refined : Salt.Refined? = null

      extraCriterias?.let {
        // Keys match the serializedName values, so a map from getExtraCriteria round-trips. For
        // example, "saltType" = "ground" selects index 1.
        if ( it.containsKey( "saltType" ) ) {
          saltType = Salt.SaltType.fromValue( it[ "saltType" ] as String )
        }
        if ( it.containsKey( "transformation" ) ) {
          refined = Salt.Refined.fromValue( it[ "transformation" ] as String )
        }
      }

      return buildEditItems( saltType, refined )
    }

    // This hard-coded count must be changed together with buildEditItems.
    fun getEditItemCount(): Int = 2
  }
}
