package io.talvilia.android.editProduct;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import io.talvilia.android.Tools.Tools;

/**
 * Calories per 100 g: no food has more than 900 kcal (pure fat).
 */
public class CaloriesPer100gRule extends QuickRule<EditText> {
    public CaloriesPer100gRule(int sequence) {
        super(sequence);
    }

    @Override
    public boolean isValid(EditText view) {
        String text = view.getText().toString().trim();
        return Tools.parseFloat(text) <= 900F;
    }

    @Override
    public String getMessage(Context context) {
        return "Nombre de calories \u00e0 v\u00e9rifier.";
    }
}
