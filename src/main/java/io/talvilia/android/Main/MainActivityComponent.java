/*
 * Collects, in one abstract activity-level Hilt component type, the injection contracts of the
 * activities listed in its implements clause. It declares no members itself. ActivityEntryPoint
 * exposes the default ViewModel factory for activities. FragmentComponentBuilderEntryPoint lets
 * fragment components be built from this activity component.
 */
package io.talvilia.android.Main;

import io.talvilia.android.Help.ScanActivityInjector;
import io.talvilia.android.ProductDetails.ProductDetailCallback;
import io.talvilia.android.ProductDetails.SpecFoodDetailsInjector;
import io.talvilia.android.editProduct.EditProductActivity_GeneratedInjector;
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity_GeneratedInjector;
import io.talvilia.android.editProduct.end.ThanksUngradedActivity_GeneratedInjector;
import io.talvilia.android.editProduct.origins.AddFoodOriginActivity_GeneratedInjector;
import io.talvilia.android.editProduct.origins.FishTypeActivity_GeneratedInjector;
import io.talvilia.android.editProduct.origins.FishingAreasActivity_GeneratedInjector;
import io.talvilia.android.editProduct.origins.IngredientsActivity_GeneratedInjector;
import io.talvilia.android.editProduct.origins.RegionsActivity_GeneratedInjector;
import io.talvilia.android.editProduct.packaging.AddPackagingMaterialActivity_GeneratedInjector;

/**
 * Each listed interface contributes its inject method, so an activity whose injector is not listed
 * here has no method on this type. The ScanActivityInjector imported from Help and the fully
 * qualified io.talvilia.android.scanner.ScanActivityInjector are different types, and both are
 * listed. Callback interfaces such as ProductDetailCallback are mixed in the same way as the
 * injectors.
 */
public abstract class MainActivityComponent implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, io.talvilia.android.EditEmail.EditEmailComponent, io.talvilia.android.Help.FAQComponent, io.talvilia.android.Help.GradeUnderstandingInjector, io.talvilia.android.Help.NoRecoCategoryInjector, ScanActivityInjector, io.talvilia.android.Help.editproductthanks.ThanksActivityInjector, io.talvilia.android.Help.enhancedemail.EnhancedEmailInjector, io.talvilia.android.Help.help.HelpActivityInjector, io.talvilia.android.Help.helpproductissue.ProductIssueActivityInjector, io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureInjector, io.talvilia.android.Help.irrelevantrecosselection.IrrelevantRecosInjector, io.talvilia.android.Lists.FavActivityInjector, MainActivityInjector, RootActivityInjector, io.talvilia.android.ProductDetails.FoodWatchPetitionCallback, ProductDetailCallback, SpecFoodDetailsInjector, io.talvilia.android.ProductDetails.product.ProductActivityInjector, io.talvilia.android.Reco.RecoActivityInjector, io.talvilia.android.account.account.AccountActivityInjector, io.talvilia.android.account.dietpreferences.DietPreferencesActivityInjector, io.talvilia.android.account.manageoffline.OfflineActivityInjector, io.talvilia.android.account.premiumstate.PremiumStateInjector, io.talvilia.android.account.referral.NewRefereeInjector, io.talvilia.android.distributors.DistributorsActivity_GeneratedInjector, EditProductActivity_GeneratedInjector,
        EditProductStepActivity_GeneratedInjector, ThanksUngradedActivity_GeneratedInjector, AddFoodOriginActivity_GeneratedInjector, FishTypeActivity_GeneratedInjector, FishingAreasActivity_GeneratedInjector, IngredientsActivity_GeneratedInjector, RegionsActivity_GeneratedInjector, AddPackagingMaterialActivity_GeneratedInjector, io.talvilia.android.premium.PremiumActivityInjector, io.talvilia.android.scanner.ScanActivityInjector, io.talvilia.android.Additives.AdditivesInjector {
}
