// Stand-in for Cloud Firestore's EventListener (not served here): receives snapshot events of the
// in-process store on the main thread.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
