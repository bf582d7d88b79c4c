/*
 * Saripaar rule: the field passes when, after trimming, it is blank or made only of digits.
 */
package io.talvilia.android.editProduct;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

/**
 * Calories: a whole number of kcal.
 */
public class CaloriesRule extends QuickRule<EditText> {
    public CaloriesRule(int sequence) {
        super(sequence);
    }

    @Override
    public boolean isValid(EditText view) {
        String text = view.getText().toString().trim();
        // An empty field is left to other rules; " 250 " passes, while "250.5" and "-3" fail.
        return text.isEmpty() || text.matches("\\d+");
    }

    @Override
    public String getMessage(Context context) {
        return "Valeur incorrecte.";
    }
}
