/*
 * A saripaar rule that checks a field's trimmed text for an unsigned decimal.
 */
package io.talvilia.android.editProduct;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

/**
 * A nutrition value: left empty, or a number of 0 or more.
 */
public class NumberRule extends QuickRule<EditText> {
    public NumberRule(int sequence) {
        super(sequence);
    }

    @Override
    public boolean isValid(EditText view) {
        String text = view.getText().toString().trim();
        // A comma counts as a decimal point, and matches needs the whole text to fit: "12,5", "5."
        // and ",5" pass, while "-3", "1e3" and "." fail.
        return text.isEmpty() || text.replace(",", ".").matches("\\d+\\.?\\d*|\\.\\d+");
    }

    @Override
    public String getMessage(Context context) {
        return "Valeur incorrecte.";
    }
}
