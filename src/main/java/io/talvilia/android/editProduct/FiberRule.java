package io.talvilia.android.editProduct;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import io.talvilia.android.Tools.Tools;

/**
 * Fibres: at most 100 g per 100 g.
 */
public class FiberRule extends QuickRule<EditText> {
    public FiberRule(int sequence) {
        super(sequence);
    }

    @Override
    public boolean isValid(EditText view) {
        String text = view.getText().toString().trim();
        return Tools.parseFloat(text) <= 100F;
    }

    @Override
    public String getMessage(Context context) {
        return "Valeur incorrecte.";
    }
}
