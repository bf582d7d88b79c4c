// Stand-in for Cloud Functions for Firebase's client (not served here): callables are answered in
// process by LocalCallables, from the data of the Firestore and Auth stand-ins, in the region
// each function is deployed to.
package com.google.firebase.functions;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFunctions {
    private static final Map<String, FirebaseFunctions> instances = new HashMap<>();

    private final String region;

    private FirebaseFunctions(String region) {
        this.region = region;
    }

    public static FirebaseFunctions getInstance() {
        return getInstance("us-central1");
    }

    public static synchronized FirebaseFunctions getInstance(String region) {
        return instances.computeIfAbsent(region, FirebaseFunctions::new);
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(region, name);
    }
}
