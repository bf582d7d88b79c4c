package io.talvilia.android.editProduct;

/**
 * Calories per 100 ml: above 400 kcal a drink is unlikely.
 */
public class CaloriesPer100mlRule extends MaxValueRule {
    public CaloriesPer100mlRule(int sequence) {
        super(sequence, 400F, "Nombre de calories \u00e0 v\u00e9rifier.");
    }
}
