// Stand-in for Cloud Storage for Firebase (not served here): where the buckets' files live on this
// machine, <java.io.tmpdir>/talvilia-storage/<bucket>/<path>; the local server reads them there.
package com.google.firebase.storage;

import java.io.File;

public final class LocalBucketFolder {
    private LocalBucketFolder() {
    }

    public static File root() {
        return new File(System.getProperty("java.io.tmpdir"), "talvilia-storage");
    }

    public static File bucket(String bucket) {
        return new File(root(), bucket);
    }
}
