// Stand-in for android-saripaar's ValidationError (the library is not served here): a view that
// failed validation and the messages of the rules it failed.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ValidationError {
    private final View view;
    final List<Validator.ViewRule> failedRules = new ArrayList<>();

    ValidationError(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** The messages of the failed rules, one a line. */
    public String getCollatedErrorMessage(Context context) {
        List<String> messages = new ArrayList<>();
        for (Validator.ViewRule rule : failedRules) messages.add(rule.message(context));
        return TextUtils.join("\n", messages);
    }
}
