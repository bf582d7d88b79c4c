/*
 * Supplies EditPictureHandler instances for dependency injection. The factory keeps one
 * javax.inject.Provider per dependency. Each get() pulls a value from all six providers and passes
 * them to newInstance. The result is never cached, so every get() builds a new handler.
 */
package io.talvilia.android.editProduct.camera;

import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicAnalyzer;
import io.talvilia.android.editProduct.origins.OriginRepository;
import io.talvilia.android.editProduct.origins.RegionMatchingRepository;
import app.presentation.CategoryRepository;
import app.presentation.ReferenceDataRepository;

public final class EditPictureHandler_Factory implements javax.inject.Provider {
    /**
     * Fields are listed alphabetically, which is not the order EditPictureHandler's constructor
     * expects; get() maps each provider to its place explicitly.
     */
    private javax.inject.Provider<CategoryRepository> categoryRepositoryProvider;
    private javax.inject.Provider<ReferenceDataRepository> environmentRepositoryProvider;
    private javax.inject.Provider<NutritionFactsPicAnalyzer> nutritionFactsPicAnalyzerProvider;
    private javax.inject.Provider<OCRRepository> ocrRepositoryProvider;
    private javax.inject.Provider<OriginRepository> originRepositoryProvider;
    private javax.inject.Provider<RegionMatchingRepository> regionMatchingRepositoryProvider;

    /**
     * The constructor only stores the providers. No dependency is resolved until get() is called.
     */
    public EditPictureHandler_Factory(
            javax.inject.Provider<CategoryRepository> categoryRepositoryProvider,
            javax.inject.Provider<ReferenceDataRepository> environmentRepositoryProvider,
            javax.inject.Provider<NutritionFactsPicAnalyzer> nutritionFactsPicAnalyzerProvider,
            javax.inject.Provider<OCRRepository> ocrRepositoryProvider,
            javax.inject.Provider<OriginRepository> originRepositoryProvider,
            javax.inject.Provider<RegionMatchingRepository> regionMatchingRepositoryProvider) {
        this.categoryRepositoryProvider = categoryRepositoryProvider;
        this.environmentRepositoryProvider = environmentRepositoryProvider;
        this.nutritionFactsPicAnalyzerProvider = nutritionFactsPicAnalyzerProvider;
        this.ocrRepositoryProvider = ocrRepositoryProvider;
        this.originRepositoryProvider = originRepositoryProvider;
        this.regionMatchingRepositoryProvider = regionMatchingRepositoryProvider;
    }

    /**
     * Arguments follow EditPictureHandler's constructor order: OCR, origin, environment, category,
     * region matching, nutrition analyzer. All six types differ, so a wrong order fails to compile
     * rather than binding the wrong value.
     */
    public static EditPictureHandler newInstance(OCRRepository ocrRepository, OriginRepository originRepository, ReferenceDataRepository environmentRepository, CategoryRepository categoryRepository, RegionMatchingRepository regionMatchingRepository, NutritionFactsPicAnalyzer nutritionFactsPicAnalyzer) {
        EditPictureHandler editPictureHandler = new EditPictureHandler(ocrRepository, originRepository, environmentRepository, categoryRepository, regionMatchingRepository, nutritionFactsPicAnalyzer);
        return editPictureHandler;
    }

    @Override
    public EditPictureHandler get() {
        // Each provider is called once per get(). Whether it returns a shared or a fresh object
        // depends on how that provider is scoped.
        return newInstance(this.ocrRepositoryProvider.get(), this.originRepositoryProvider.get(), this.environmentRepositoryProvider.get(), this.categoryRepositoryProvider.get(), this.regionMatchingRepositoryProvider.get(), this.nutritionFactsPicAnalyzerProvider.get());
    }
}
