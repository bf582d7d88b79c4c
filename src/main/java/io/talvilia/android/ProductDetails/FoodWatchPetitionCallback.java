/*
 * Single-method callback interface that is handed a FoodWatchPetitionActivity instance.
 */
package io.talvilia.android.ProductDetails;

public interface FoodWatchPetitionCallback {
    void onFoodWatchPetitionReady(FoodWatchPetitionActivity foodWatchPetitionActivity);
}
