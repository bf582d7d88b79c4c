// Stand-in for Cloud Storage for Firebase's UploadTask (not served here): writes the bytes to the
// reference's file on this machine, on the main thread after the caller has added its listeners,
// reporting progress and then success or failure.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return bytes.length;
        }

        public StorageReference getStorage() {
            return reference;
        }
    }

    private final StorageReference reference;
    private final byte[] bytes;

    UploadTask(StorageReference reference, byte[] bytes) {
        this.reference = reference;
        this.bytes = bytes;
        new Handler(Looper.getMainLooper()).post(this::upload);
    }

    private void upload() {
        File file = reference.file();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            int half = bytes.length / 2;
            out.write(bytes, 0, half);
            progress(half);
            out.write(bytes, half, bytes.length - half);
            progress(bytes.length);
        } catch (IOException e) {
            source.setException(new StorageException(e.toString(), StorageException.ERROR_UNKNOWN));
            return;
        }
        source.setResult(new TaskSnapshot(bytes.length));
    }

    private void progress(long transferred) {
        TaskSnapshot snapshot = new TaskSnapshot(transferred);
        for (OnProgressListener<? super TaskSnapshot> l : progressListeners) l.onProgress(snapshot);
    }
}
