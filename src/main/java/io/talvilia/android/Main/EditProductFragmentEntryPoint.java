/*
 * Gathers, in one abstract fragment-level Hilt component type, the injection contracts of every
 * fragment interface in its implements clause, so one component can serve all of them. It declares
 * no members itself; each of its methods comes from an interface it implements.
 * DefaultViewModelFactories.FragmentEntryPoint lets Hilt reach a fragment's default ViewModel
 * factory through this component. GeneratedComponent marks it as a type that Hilt component
 * managers hand out.
 */
package io.talvilia.android.Main;

import io.talvilia.android.ProductDetails.ImageTransitionListener;
import io.talvilia.android.editProduct.camera.CameraXFragment_GeneratedInjector;
import io.talvilia.android.editProduct.camera.PictureCheckFragment_GeneratedInjector;
import io.talvilia.android.editProduct.category.GuessCategoryFragment_GeneratedInjector;
import io.talvilia.android.editProduct.category.SelectCategoryFragment_GeneratedInjector;
import io.talvilia.android.editProduct.content.ProductContentFragment_GeneratedInjector;
import io.talvilia.android.editProduct.fishingTechniques.FishingTechniquesFragment_GeneratedInjector;
import io.talvilia.android.editProduct.infos.OnlyBrandFragment_GeneratedInjector;
import io.talvilia.android.editProduct.infos.ProductInfoFragment_GeneratedInjector;
import io.talvilia.android.editProduct.ingredients.CosmeticIngredientsFragment_GeneratedInjector;
import io.talvilia.android.editProduct.ingredients.CosmeticIngredientsReadableFragment_GeneratedInjector;
import io.talvilia.android.editProduct.labels.ProductLabelsFragment_GeneratedInjector;
import io.talvilia.android.editProduct.origins.BrandEmailFragment_GeneratedInjector;
import io.talvilia.android.editProduct.origins.CustomerServiceEmailEndFragment_GeneratedInjector;
import io.talvilia.android.editProduct.origins.CustomerServiceEmailIntroFragment_GeneratedInjector;
import io.talvilia.android.editProduct.origins.FoodOriginsFragment_GeneratedInjector;
import io.talvilia.android.editProduct.packaging.AssociatedFormatsSelectionFragment_GeneratedInjector;
import io.talvilia.android.editProduct.packaging.FormatSelectionFragment_GeneratedInjector;
import io.talvilia.android.editProduct.packaging.MaterialSelectionFragment_GeneratedInjector;
import io.talvilia.android.editProduct.packaging.PackagingFragment_GeneratedInjector;

/**
 * Each listed interface adds its own inject method to this single type, so this list, not the
 * class name, decides which fragments the component can inject. The list reaches beyond editing
 * products, for example search, history, chart, switch-tab and environment details. Two interfaces
 * that declare the same method signature merge into one abstract method.
 */
public abstract class EditProductFragmentEntryPoint implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent, app.chart.FragmentInjector, history.HistoryFragmentInjector, io.talvilia.android.Search.SearchFragment_GeneratedInjector, ImageTransitionListener, app.detail.Injector, app.switchtab.SwitchFragmentInjector, app.environment.EnvironmentDetailsFragment_GeneratedInjector, CameraXFragment_GeneratedInjector,
        PictureCheckFragment_GeneratedInjector, GuessCategoryFragment_GeneratedInjector, SelectCategoryFragment_GeneratedInjector, ProductContentFragment_GeneratedInjector, FishingTechniquesFragment_GeneratedInjector, OnlyBrandFragment_GeneratedInjector, ProductInfoFragment_GeneratedInjector, CosmeticIngredientsFragment_GeneratedInjector,
        CosmeticIngredientsReadableFragment_GeneratedInjector, ProductLabelsFragment_GeneratedInjector, BrandEmailFragment_GeneratedInjector, CustomerServiceEmailEndFragment_GeneratedInjector, CustomerServiceEmailIntroFragment_GeneratedInjector, FoodOriginsFragment_GeneratedInjector,
        AssociatedFormatsSelectionFragment_GeneratedInjector, FormatSelectionFragment_GeneratedInjector, MaterialSelectionFragment_GeneratedInjector, PackagingFragment_GeneratedInjector {
}
