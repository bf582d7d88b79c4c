// Stand-in for the old Firebase ML Kit's FirebaseMLException (not served here): a failed detection
// with its status code (14 = model not yet available).
package com.google.firebase.ml.common;

import com.google.firebase.FirebaseException;

public class FirebaseMLException extends FirebaseException {
    private final int code;

    public FirebaseMLException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
