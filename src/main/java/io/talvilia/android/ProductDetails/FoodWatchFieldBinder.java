/*
 * Static helper that puts a ProductRepository into the given FoodWatchPetitionActivity by
 * assigning its productRepository field directly.
 */
package io.talvilia.android.ProductDetails;

import app.presentation.ProductRepository;

public final class FoodWatchFieldBinder {
    public static void bindFoodWatchField(FoodWatchPetitionActivity foodWatchPetitionActivity, ProductRepository productRepository) {
        foodWatchPetitionActivity.productRepository = productRepository;
    }
}
