// Stand-in for Cloud Storage for Firebase (not served here): buckets are folders on this machine
// (LocalServers serves them over HTTP, so download URLs load), one folder per bucket under
// LocalBucketFolder.root().
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final String DEFAULT_BUCKET = "gs://default-bucket.example/";
    private static final Map<String, FirebaseStorage> instances = new HashMap<>();

    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(DEFAULT_BUCKET);
    }

    public static synchronized FirebaseStorage getInstance(String url) {
        if (!url.startsWith("gs://")) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
        }
        String bucket = url.substring("gs://".length()).replaceAll("/+$", "");
        return instances.computeIfAbsent(bucket, FirebaseStorage::new);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    String getBucket() {
        return bucket;
    }
}
