package io.talvilia.android.editProduct;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import io.talvilia.android.Tools.Tools;

/**
 * Calories per 100 ml: above 400 kcal a drink is unlikely.
 */
public class CaloriesPer100mlRule extends QuickRule<EditText> {
    public CaloriesPer100mlRule(int sequence) {
        super(sequence);
    }

    @Override
    public boolean isValid(EditText view) {
        String text = view.getText().toString().trim();
        return Tools.parseFloat(text) <= 400F;
    }

    @Override
    public String getMessage(Context context) {
        return "Nombre de calories \u00e0 v\u00e9rifier.";
    }
}
