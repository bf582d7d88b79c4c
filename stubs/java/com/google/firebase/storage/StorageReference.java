// Stand-in for Cloud Storage for Firebase's StorageReference (not served here): a file path in a
// bucket folder on this machine; uploads write the file, and the download URL is the local
// server's address of that file (setting talvilia.url.media), with the file's download token
// (made once per stored file, as Storage does) as its token parameter.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StorageReference {
    /** Each stored file's download token, by the file's path. */
    private static final Map<String, String> DOWNLOAD_TOKENS = new ConcurrentHashMap<>();

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, joined);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getBucket() {
        return storage.getBucket();
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(this, bytes);
    }

    public Task<Uri> getDownloadUrl() {
        if (!file().isFile()) {
            return Tasks.forException(new StorageException("Object does not exist at location.", StorageException.ERROR_OBJECT_NOT_FOUND));
        }
        String base = System.getProperty("talvilia.url.media", "https://firebasestorage.googleapis.com/");
        return Tasks.forResult(Uri.parse(base).buildUpon()
                .appendEncodedPath("v0/b/" + getBucket() + "/o/" + Uri.encode(path))
                .appendQueryParameter("alt", "media")
                .appendQueryParameter("token", DOWNLOAD_TOKENS.computeIfAbsent(file().getPath(), f -> UUID.randomUUID().toString()))
                .build());
    }

    File file() {
        return new File(LocalBucketFolder.bucket(getBucket()), path);
    }

    @Override
    public String toString() {
        return "gs://" + getBucket() + "/" + path;
    }
}
