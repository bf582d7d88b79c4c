package io.talvilia.android.editProduct;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import io.talvilia.android.Tools.Tools;

/**
 * Salt in grams per 100 g: more than 10 g is likely a value typed in mg.
 */
public class SaltRule extends QuickRule<EditText> {
    public SaltRule(int sequence) {
        super(sequence);
    }

    @Override
    public boolean isValid(EditText view) {
        String text = view.getText().toString().trim();
        return Tools.parseFloat(text) <= 10F;
    }

    @Override
    public String getMessage(Context context) {
        return "Est-ce bien la valeur de sel en grammes ?";
    }
}
