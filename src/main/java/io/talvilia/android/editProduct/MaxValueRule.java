package io.talvilia.android.editProduct;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import io.talvilia.android.Tools.Tools;

/**
 * A nutrition value (per 100 g or 100 ml) that must stay at or under a bound; an empty field
 * counts as 0.
 */
public class MaxValueRule extends QuickRule<EditText> {
    private final float max;
    private final String message;

    protected MaxValueRule(int sequence, float max, String message) {
        super(sequence);
        this.max = max;
        this.message = message;
    }

    @Override
    public boolean isValid(EditText view) {
        return Tools.parseFloat(view.getText().toString()) <= max;
    }

    @Override
    public String getMessage(Context context) {
        return message;
    }
}
