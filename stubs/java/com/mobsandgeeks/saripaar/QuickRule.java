// Stand-in for android-saripaar's QuickRule (the library is not served here): a rule written in
// code for one view, put on it with Validator.put; its sequence places it in the validation order.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;

public abstract class QuickRule<VIEW extends View> {
    final int sequence;

    protected QuickRule(int sequence) {
        this.sequence = sequence;
    }

    public abstract boolean isValid(VIEW view);

    public abstract String getMessage(Context context);
}
