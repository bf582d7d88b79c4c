package io.talvilia.android.editProduct.food;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares the values typed on the nutrition form with the text read from the photo of the
 * nutrition table: a value matches when the text holds it (a comma or a dot as decimal mark).
 */
public class NutritionMatcher {
    private final List<String> values = new ArrayList<>();

    public NutritionMatcher(String calories, String fat, String saturatedFat, String carbohydrates,
                            String sugar, String fiber, String protein, String salt) {
        for (String value : new String[]{calories, fat, saturatedFat, carbohydrates, sugar, fiber, protein, salt}) {
            if (value != null && !value.trim().isEmpty()) values.add(value.trim().replace(',', '.'));
        }
    }

    public int countMatchingValues(String text) {
        if (text == null) return 0;
        String normalized = text.replace(',', '.');
        int count = 0;
        for (String value : values) {
            if (normalized.contains(value)) count++;
        }
        return count;
    }

    /**
     * Fewer than two typed values found in the text: the photo is not this product's table.
     */
    public boolean isTextMismatch(String text) {
        return countMatchingValues(text) < 2;
    }
}
