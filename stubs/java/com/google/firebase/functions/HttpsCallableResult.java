// Stand-in for Cloud Functions for Firebase's HttpsCallableResult (not served here): the decoded
// answer of a callable (maps as HashMap, arrays as ArrayList, as the real client decodes JSON).
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
