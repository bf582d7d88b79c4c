package io.talvilia.android.editProduct;

/**
 * Calories per 100 g: no food has more than 900 kcal (pure fat).
 */
public class CaloriesPer100gRule extends MaxValueRule {
    public CaloriesPer100gRule(int sequence) {
        super(sequence, 900F, "Nombre de calories \u00e0 v\u00e9rifier.");
    }
}
