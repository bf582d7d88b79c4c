/*
 * Defines the fixed set of edit-flow steps as a sealed hierarchy. Each step names the fragment
 * class that shows it, an optional toolbar title resource, and the EditField classes it handles.
 * Equality and hashing rest on those three values only. requestedFields is separate mutable
 * storage on each instance.
 */
package io.talvilia.android.editProduct

import io.talvilia.android.R
import io.talvilia.android.editProduct.camera.PictureCheckFragment
import io.talvilia.android.editProduct.category.GuessCategoryFragment
import io.talvilia.android.editProduct.content.ProductContentFragment
import io.talvilia.android.editProduct.fishingTechniques.FishingTechniquesFragment
import io.talvilia.android.editProduct.infos.OnlyBrandFragment
import io.talvilia.android.editProduct.infos.ProductInfoFragment
import io.talvilia.android.editProduct.ingredients.CosmeticIngredientsFragment
import io.talvilia.android.editProduct.ingredients.IngredientsPictureFragment
import io.talvilia.android.editProduct.labels.ProductLabelsFragment
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsFragment
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicFragment
import io.talvilia.android.editProduct.origins.BrandEmailFragment
import io.talvilia.android.editProduct.origins.CustomerServiceEmailEndFragment
import io.talvilia.android.editProduct.origins.CustomerServiceEmailIntroFragment
import io.talvilia.android.editProduct.origins.FoodOriginsFragment
import io.talvilia.android.editProduct.origins.OriginPicFragment
import io.talvilia.android.editProduct.packaging.PackagingFragment
import io.talvilia.android.editProduct.packaging.SortingInstructionPicFragment
import io.talvilia.android.editProduct.picture.ProductPictureFragment
import io.talvilia.android.editProduct.specialFoodDetails.SpecialFoodDetailsFragment
import java.io.Serializable
import kotlin.reflect.KClass
import app.presentation.CategoryRepository

/**
 * className holds a Class.getName() string rather than a class reference. titleResId stays null
 * for the six steps that pass none: the four picture steps other than the checks, OriginPicture's
 * sibling SortingInstructionPicture, and CosmeticIngredients.
 */
sealed class EditStep(
        val className: String,
        var titleResId: Int? = null,
        val handledFields: List<KClass<out EditField<*>>> = emptyList()) : Serializable {

    /**
     * Starts empty for each instance and is not read by equals or hashCode, so two steps with
     * different requested fields still compare equal.
     */
    val requestedFields = ArrayList<EditField<*>>()

    /**
     * Equality ignores the concrete subclass: two steps match when title, fragment class name and
     * handled field classes all match. The three picture-check steps share PictureCheckFragment
     * but differ in title and handled field, so they stay distinct. Because titleResId is a var,
     * changing it changes both equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        return other is EditStep &&
                titleResId == other.titleResId &&
                className == other.className &&
                handledFields == other.handledFields
    }

    /**
     * Combines the same three properties as equals with a multiplier of 31, counting a null title
     * as 0. For example, ProductPicture hashes as 31 * (31 * 0 + className.hashCode()) +
     * handledFields.hashCode().
     */
    override fun hashCode(): Int {
        var result = titleResId ?: 0
        result = 31 * result + className.hashCode()
        result = 31 * result + handledFields.hashCode()
        return result
    }

    /**
     * One screen covers four fields: name, brand, bio and gender.
     */
    class ProductInfo : EditStep(
            ProductInfoFragment::class.java.name,
            R.string.edit_product_product_infos,
            listOf(
                    EditField.Name::class,
                    EditField.Brand::class,
                    EditField.Bio::class,
                    EditField.Gender::class
            ))

    /**
     * Shares ProductInfo's title but handles only OnlyBrand, through a different fragment.
     */
    class ProductInfoOnlyBrand : EditStep(
            OnlyBrandFragment::class.java.name,
            R.string.edit_product_product_infos,
            listOf(EditField.OnlyBrand::class))

    class ProductPicture : EditStep(
            ProductPictureFragment::class.java.name,
            handledFields = listOf(EditField.ProductPicture::class))

    /**
     * First of three steps backed by PictureCheckFragment; the title and handled field tell them
     * apart.
     */
    class ProductPictureCheck : EditStep(
            PictureCheckFragment::class.java.name,
            R.string.product_picture_toolbar_title,
            listOf(EditField.ProductPictureCheck::class))

    class NutritionFactsPicture : EditStep(
            NutritionFactsPicFragment::class.java.name,
            handledFields = listOf(EditField.NutritionFactsPicture::class))

    class NutritionFactsPictureCheck : EditStep(
            PictureCheckFragment::class.java.name,
            R.string.edit_product_nutritional_chart,
            listOf(EditField.NutritionFactsPictureCheck::class))

    class NutritionFacts : EditStep(
            NutritionFactsFragment::class.java.name,
            R.string.edit_product_nutritional_chart,
            listOf(EditField.NutritionFacts::class))

    class IngredientsPicture : EditStep(
            IngredientsPictureFragment::class.java.name,
            handledFields = listOf(EditField.IngredientPicture::class))

    class IngredientsPictureCheck : EditStep(
            PictureCheckFragment::class.java.name,
            R.string._ingredients,
            listOf(EditField.IngredientPictureCheck::class))

    class CosmeticIngredients : EditStep(
            CosmeticIngredientsFragment::class.java.name,
            handledFields = listOf(EditField.CosmeticIngredient::class))

    /**
     * One screen handles both Category and CategoryEco.
     */
    class Category : EditStep(
            GuessCategoryFragment::class.java.name,
            R.string.toolbar_edit_product_category,
            listOf(
                    EditField.Category::class,
                    EditField.CategoryEco::class
            ))

    /**
     * ExtraCriteria and Content share the toolbar_add_product title but differ in fragment and
     * field.
     */
    class ExtraCriteria : EditStep(
            SpecialFoodDetailsFragment::class.java.name,
            R.string.toolbar_add_product,
            listOf(EditField.ExtraCriteria::class))

    class Content : EditStep(
            ProductContentFragment::class.java.name,
            R.string.toolbar_add_product,
            listOf(EditField.Content::class)) {
        // Returns whatever Int ProductContentFragment.getCategoryNameRes yields for the same atom,
        // subtype and repository; the step's own fields play no part.
        fun resolveContentText(atom: Boolean, subtype: String?, categoryRepository: CategoryRepository): Int =
                ProductContentFragment.getCategoryNameRes(atom, subtype, categoryRepository)
    }

    class Labels : EditStep(
            ProductLabelsFragment::class.java.name,
            R.string.labels,
            listOf(EditField.Labels::class))

    /**
     * Handles EditField.Origin, while FoodOrigins handles the separate FoodOrigin field.
     */
    class OriginPicture : EditStep(
            OriginPicFragment::class.java.name,
            handledFields = listOf(EditField.Origin::class))

    class FoodOrigins : EditStep(
            FoodOriginsFragment::class.java.name,
            R.string.product_env_origin,
            listOf(EditField.FoodOrigin::class))

    class BrandEmail : EditStep(
            BrandEmailFragment::class.java.name,
            R.string.product_env_origin,
            listOf(EditField.BrandEmail::class))

    class SortingInstructionPicture : EditStep(
            SortingInstructionPicFragment::class.java.name,
            handledFields = listOf(EditField.SortingInstruction::class)
    )

    class Packaging : EditStep(
            PackagingFragment::class.java.name,
            R.string.product_env_packaging,
            listOf(EditField.Packaging::class))

    class FishingTechniques : EditStep(
            FishingTechniquesFragment::class.java.name,
            R.string.fishing_techniques,
            listOf(EditField.FishingTechniques::class))

    /**
     * The intro and end steps both cover CustomerServiceEmail. They differ by fragment class and
     * title, so they never compare equal. sealedSubclasses lists them by name, which puts the
     * intro first: the end step's name sorts after it.
     */
    class CustomerServiceEmailIntro : EditStep(
            CustomerServiceEmailIntroFragment::class.java.name,
            R.string.send,
            listOf(EditField.CustomerServiceEmail::class))

    class CustomerServiceEmailOutro : EditStep(
            CustomerServiceEmailEndFragment::class.java.name,
            R.string.end,
            listOf(EditField.CustomerServiceEmail::class))
}
