package io.talvilia.android.editProduct;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import io.talvilia.android.Tools.Tools;

/**
 * Fat for a product that is not itself a fat: more than 50 g per 100 g is to be checked.
 */
public class FatRule extends QuickRule<EditText> {
    public FatRule(int sequence) {
        super(sequence);
    }

    @Override
    public boolean isValid(EditText view) {
        String text = view.getText().toString().trim();
        return Tools.parseFloat(text) <= 50F;
    }

    @Override
    public String getMessage(Context context) {
        return "Quantit\u00e9 d'acides gras satur\u00e9s \u00e0 v\u00e9rifier.";
    }
}
