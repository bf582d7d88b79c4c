package io.talvilia.android.network;

import android.app.Activity;
import android.content.Context;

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
     * Does nothing when FirebaseAuth returns no user. scanId must be a document id inside that
     * user's scanlog collection.
     */
    public static void removeScan(String scanId) {
        FirebaseFirestore remoteDB = FirebaseFirestore.h();
        FirebaseUser user = FirebaseAuth.getInstance().h();
        if (user == null) {
            return;
        }
        remoteDB.c("users/" + user.g2() + "/scanlog").Q(scanId).j();
    }

    /**
     * Null entries in scanIds are skipped. The dialog is shown and dismissed only when both
     * loadingDialog and activity are non-null.
     */
    public static void removeScans(ArrayList<String> scanIds, LoadingDialog loadingDialog, Activity activity) {
        if (loadingDialog != null && activity != null) {
            loadingDialog.show();
        }
        FirebaseFirestore remoteDB = FirebaseFirestore.h();
        FirebaseUser user = FirebaseAuth.getInstance().h();
        if (user == null) {
            return;
        }
        CollectionReference scanLogRef = remoteDB.c("users/" + user.g2() + "/scanlog");
        for (int i = 0; i < scanIds.size(); i++) {
            if (scanIds.get(i) != null) {
                scanLogRef.Q(scanIds.get(i)).j();
            }
        }
        if (loadingDialog != null && activity != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null snapshot, or one that fails either check, is reported through onError with the path
     * in the message.
     */
    public static void fetchDocument(final String documentPath, FirebaseFirestore remoteDB,
            final ResultCallback<DocumentSnapshot> callback) {
        remoteDB.d(documentPath).l().d(new i8.c_2<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (!task.u()) {
                    callback.onError(task.p());
                } else {
                    DocumentSnapshot snapshot = task.q();
                    if (snapshot != null && snapshot.d() && !snapshot.q().a()) {
                        callback.onSuccess(snapshot);
                    } else {
                        callback.onError(new Exception("Document " + documentPath + " not found."));
                    }
                }
            }
        });
    }

    /**
     * Unlike fetchDocument, a missing product is reported as onSuccess(null), so callers must
     * handle a null snapshot.
     */
    public static void fetchProductDocument(String productId, FirebaseFirestore remoteDB,
            final ResultCallback<DocumentSnapshot> callback) {
        // Settings errors are printed and ignored so the read still runs.
        try {
            remoteDB.r(Tools.getFirestoreSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }
        remoteDB.d("products/" + productId).l().d(new i8.c_2<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (!task.u()) {
                    callback.onError(task.p());
                } else {
                    DocumentSnapshot snapshot = task.q();
                    if (snapshot != null && snapshot.d() && !snapshot.q().a()) {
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

        productOperation.l(task -> {
            if (task.u()) {
                callback.onSuccess(task.q());
            } else {
                callback.onError(task.p());
            }

            return null;
        });
    }

    @Override
    public void saveScan(Context context, String productId, final ResultCallback<Boolean> callback) {
        Map<String, Object> scan = new HashMap<>();
        DocumentReference productRef = FirebaseFirestore.h().d(productId);

        scan.put("product", productRef);
        scan.put("created", FieldValue.c());

        Task<DocumentReference> addScanTask = UserManager.scanLogCollection().O(scan);

        addScanTask.j(documentReference -> callback.onSuccess(Boolean.TRUE))
            .g(callback::onError);
    }

    /**
     * Resolves null when the document is missing or has no "type" field; only typed documents
     * reach parseProduct. Read failures fail the task with the cause wrapped in a new Exception.
     */
    public Task<Product> fetchProduct(String productId) {
        FirebaseFirestore remoteDB = FirebaseFirestore.h();

        try {
            remoteDB.r(Tools.getFirestoreSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = "products/" + productId;
        TaskCompletionSource<Product> taskCompletionSource = new TaskCompletionSource<>();

        remoteDB
            .d(path)
            .l()
            .l(task -> {
                if (!task.u()) {
                    taskCompletionSource.b(new Exception(task.p()));
                } else {
                    DocumentSnapshot snapshot = task.q();
                    Tools.debugLog("RemoteProductService/ snapshot -> exists(): " + snapshot.d() + " isFromCache(): " + snapshot.q().a());
                    if (snapshot.d()) {
                        if (snapshot.k() != null && snapshot.k().containsKey("type")) {
                            taskCompletionSource.c(productRepository.parseProduct(snapshot));
                        } else {
                            taskCompletionSource.c(null);
                        }
                    } else {
                        taskCompletionSource.c(null);
                    }
                }
                return null;
            });
            return taskCompletionSource.a();
    }
}
