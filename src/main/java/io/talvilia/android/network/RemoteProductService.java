/*
 * Reads product documents from Firestore, and writes or deletes entries in the signed-in user's
 * scanlog collection. loadProduct goes through fetchProduct, which routes the Firestore read into
 * a TaskCompletionSource and maps a typed document to a Product through the ProductRepository.
 * saveScan adds a scan entry that holds a product reference and a server timestamp, and reports
 * through success and failure listeners. The static helpers take Firestore and the current user
 * from the Firebase singletons; the two scan-removal helpers do nothing when no user is signed in.
 */
package io.talvilia.android.network;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;
import app.presentation.UserManager;

public class RemoteProductService implements ProductProviderService {

    private ProductRepository productRepository;
    private CategoryRepository categoryRepository;

    public RemoteProductService(ProductRepository productRepository, CategoryRepository categoryRepository) {
        this.productRepository = productRepository;
        this.categoryRepository = categoryRepository;
    }

    /**
     * Deletes users/<uid>/scanlog/<scanId> without waiting for the result or reporting it. Returns
     * silently when no user is signed in.
     */
    public static void removeScan(String scanId) {
        FirebaseFirestore remoteDB = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        remoteDB.collection("users/" + user.getUid() + "/scanlog").document(scanId).delete();
    }

    public static void removeScans(ArrayList<String> scanIds, LoadingDialog loadingDialog, Activity activity) {
        // The dialog is shown and dismissed only when both loadingDialog and activity are
        // non-null; activity is not used for anything else.
        if (loadingDialog != null && activity != null) {
            loadingDialog.show();
        }
        FirebaseFirestore remoteDB = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            if (loadingDialog != null && activity != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        CollectionReference scanLogRef = remoteDB.collection("users/" + user.getUid() + "/scanlog");
        // Deletes are issued one at a time and are not awaited, so the dialog is dismissed once
        // all requests are sent, not when they finish. Null ids are skipped.
        for (int i = 0; i < scanIds.size(); i++) {
            if (scanIds.get(i) != null) {
                scanLogRef.document(scanIds.get(i)).delete();
            }
        }
        if (loadingDialog != null && activity != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Calls onError both for a failed read and for a snapshot that is null, missing or served from
     * the local cache. So onSuccess only ever receives an existing document that did not come from
     * the cache.
     */
    public static void fetchDocument(final String documentPath, FirebaseFirestore remoteDB,
            final ResultCallback<DocumentSnapshot> callback) {
        remoteDB.document(documentPath).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (!task.isSuccessful()) {
                    callback.onError(task.getException());
                } else {
                    DocumentSnapshot snapshot = task.getResult();
                    if (snapshot != null && snapshot.exists() && !snapshot.getMetadata().isFromCache()) {
                        callback.onSuccess(snapshot);
                    } else {
                        callback.onError(new Exception("Document " + documentPath + " not found."));
                    }
                }
            }
        });
    }

    /**
     * Applies the same checks as fetchDocument, but a missing or cache-served product is reported
     * as onSuccess(null), so callers must handle a null snapshot.
     */
    public static void fetchProductDocument(String productId, FirebaseFirestore remoteDB,
            final ResultCallback<DocumentSnapshot> callback) {
        try {
            // Firestore rejects new settings once the instance is in use. Any exception here is
            // printed, and the read still goes ahead.
            remoteDB.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }
        remoteDB.document("products/" + productId).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (!task.isSuccessful()) {
                    callback.onError(task.getException());
                } else {
                    DocumentSnapshot snapshot = task.getResult();
                    if (snapshot != null && snapshot.exists() && !snapshot.getMetadata().isFromCache()) {
                        callback.onSuccess(snapshot);
                    } else {
                        callback.onSuccess(null);
                    }
                }
            }
        });
    }

    @Override
    public void loadProduct(String productId, final ResultCallback<Product> callback) {
        Task<Product> productOperation = fetchProduct(productId);

        // Nothing is returned here; the product task's outcome reaches the caller only through the
        // continuation built around callback.
        productOperation.continueWith(new RemoteProductThenCallback(callback));
    }

    /**
     * Maps a finished task onto the callback: success goes to onSuccess, possibly with a null
     * Product, and failure goes to onError with the task's exception. Returns null because the
     * result travels only through the callback.
     */
    static Object deliverProductResultSafe(ResultCallback<Product> callback, Task<Product> task) {
        if (task.isSuccessful()) {
            callback.onSuccess(task.getResult());
        } else {
            callback.onError(task.getException());
        }

        return null;
    }

    @Override
    public void saveScan(Context context, String productId, final ResultCallback<Boolean> callback) {
        Map<String, Object> scan = new HashMap<>();
        // productId is used as a full document path, not a bare id. Firestore needs an even number
        // of segments, such as products/abc, or document() throws IllegalArgumentException.
        DocumentReference productRef = FirebaseFirestore.getInstance().document(productId);

        scan.put("product", productRef);
        // The server fills in the timestamp on write, so ordering by created follows server time
        // rather than the device clock.
        scan.put("created", FieldValue.serverTimestamp());

        Task<DocumentReference> addScanTask = UserManager.scanLogCollection().add(scan);

        addScanTask.addOnSuccessListener(new RemoteProductSuccessCallback(callback))
            .addOnFailureListener(new RemoteProductFailureCallback(callback));
    }

    /**
     * Ignores the new document reference and reports TRUE.
     */
    static void signalTrue(ResultCallback<Boolean> callback, DocumentReference documentReference) {
        callback.onSuccess(Boolean.TRUE);
    }

    /**
     * Resolves null when the document is missing or has no "type" field; only typed documents
     * reach toProduct. Read failures fail the task with the cause wrapped in a new Exception.
     */
    public Task<Product> fetchProduct(String productId) {
        FirebaseFirestore remoteDB = FirebaseFirestore.getInstance();

        try {
            remoteDB.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned task is completed later from the read's continuation, so product mapping
        // runs before any caller sees a result.
        String path = "products/" + productId;
        TaskCompletionSource<Product> taskCompletionSource = new TaskCompletionSource<>();

        // Unlike fetchDocument and fetchProductDocument, this path applies no isFromCache filter;
        // handleProductSnapshotSafe only logs the cache flag.
        remoteDB
            .document(path)
            .get()
            .continueWith(new RemoteProductSnapshotCallback(this, taskCompletionSource));
            return taskCompletionSource.getTask();
    }

    /**
     * Every branch completes taskCompletionSource exactly once. A TaskCompletionSource throws
     * IllegalStateException if a result is set twice, and a branch that set nothing would leave
     * loadProduct's callback uncalled.
     */
    static Object handleProductSnapshotSafe(RemoteProductService service, TaskCompletionSource<Product> taskCompletionSource, Task<DocumentSnapshot> task) {
        if (!task.isSuccessful()) {
            taskCompletionSource.setException(new Exception(task.getException()));
        } else {
            DocumentSnapshot snapshot = task.getResult();
            Tools.logInfo("RemoteProductService/ snapshot -> exists(): " + snapshot.exists() + " isFromCache(): " + snapshot.getMetadata().isFromCache());
            if (snapshot.exists()) {
                if (snapshot.getData() != null && snapshot.getData().containsKey("type")) {
                    // toProduct runs only for documents that carry a type key; its result,
                    // including null, becomes the task's result.
                    taskCompletionSource.setResult(service.productRepository.toProduct(snapshot));
                } else {
                    taskCompletionSource.setResult(null);
                }
            } else {
                taskCompletionSource.setResult(null);
            }
        }
        return null;
    }
}
