/*
 * Keeps one process-wide fetcher that loads the signed-in user's most recent scan log entries from
 * Firestore, resolves each entry's product reference, and hands the resulting Product list to a
 * weakly held ProductListener. getInstance builds the instance once, reading the history limit
 * from Remote Config and building the default query. startListening then attaches a snapshot
 * listener to that query and one listener per referenced product, tracking them with a
 * DispatchGroup. When Notifier runs, it delivers the shared products list and removes every
 * registration, so no further changes are followed. Entries that point into cosmetics/ are
 * rewritten in a transaction to point at products/.
 */
package io.talvilia.android.network;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Transaction;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.DispatchGroup;
import io.talvilia.android.Tools.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.presentation.ProductRepository;
import app.presentation.UserManager;

public class ScanLogFetcher {
    private static final String TAG = "ScanLogFetcher";
    /**
     * Upper bound on the scan log entries the default query loads. It is static and mutable:
     * construction overwrites it with a positive Remote Config value, and buildScanLogQuery
     * compares each query's limit against it.
     */
    public static int PRODUCT_MAX = 90;
    /**
     * Rebuilt from scratch on every scan log event and handed out by reference through Notifier
     * and getProducts, so holders see later clears and additions.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Created lazily by getInstance and never reset, not even by release.
     */
    private static ScanLogFetcher instance;
    /**
     * Kept so removeListeners can detach the registrations. Entries stay in these lists after they
     * are removed from Firestore.
     */
    private ArrayList<ListenerRegistration> scanLogListeners = new ArrayList<>();
    private ArrayList<ListenerRegistration> productListeners = new ArrayList<>();
    /**
     * Held weakly, so the singleton does not keep a registered listener alive; null after release.
     */
    private WeakReference<ProductListener> listener;
    /**
     * Scan log document ids already turned into products during the current event. It prevents
     * duplicate entries when a product listener fires more than once.
     */
    private List<String> scans = new ArrayList<>();
    /**
     * The query used by startListening; every buildScanLogQuery call with a signed-in user
     * replaces it.
     */
    private Query scanLogQuery;
    /**
     * True when the last built query's limit is exactly PRODUCT_MAX.
     */
    private boolean hasReachedLimit = false;

    private ScanLogFetcher() {}

    private ScanLogFetcher(ProductListener listener) {
        //Setup remote config
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The fetch completes on its own schedule, and the constructor does not wait for it. The
        // limit read below is whatever value is active at this moment.
        remoteConfig
            .fetch()
            .addOnCompleteListener(new ScanLogChartCallback(remoteConfig));

        // Must be read before buildDefaultQuery, which derives its limit from PRODUCT_MAX. The defaults
        // above land asynchronously: until then (first run) the key reads 0 and the static value stays.
        long historyLimit = remoteConfig.getLong("history_std_limit");
        // Only positive values replace the current one. For example, a configured 120 raises the
        // default query limit to 120, while 0 keeps 90, or whatever value was set before.
        if (historyLimit > 0) PRODUCT_MAX = (int) historyLimit;
        scanLogQuery = buildDefaultQuery();
        // A null listener is wrapped as well; Notifier checks get() before delivering.
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Rewrites one scan log entry's product reference inside a transaction. An
     * IllegalStateException from building the reference or starting the transaction goes to
     * Crashlytics instead of being thrown, so the load in startListening carries on.
     */
    private void updateCosmeticProduct(DocumentSnapshot scanLogSnapshot, final String productID) {
        try {
            final DocumentReference scanLogRef = UserManager.scanLogCollection().document(scanLogSnapshot.getId());
            final FirebaseFirestore remoteDB = FirebaseFirestore.getInstance();

            remoteDB
                .runTransaction(new ScanLogQueryCallback(scanLogRef, remoteDB, productID))
                .addOnSuccessListener(new ScanLogSuccessCallback(productID));
        }catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Transaction body: points the entry's product field at products/<productID>. It returns null
     * because the transaction produces no value.
     */
    static Object updateProductRefSafe(DocumentReference scanLogRef, FirebaseFirestore remoteDB, String productID, Transaction transaction) {
        transaction.update(scanLogRef, "product", remoteDB.document("/products/" + productID));
        return null;
    }

    /**
     * Logs the rewritten product id; result is ignored.
     */
    static void logRefUpdate(String productID, Object result) {
        Log.d(TAG, "Updated scanlog ref " + productID);
    }

    /**
     * Activates whatever has been fetched, whether or not the fetch succeeded; the task is not
     * inspected.
     */
    static void activateRemoteConfig(FirebaseRemoteConfig remoteConfig, Task task) {
        remoteConfig.activate();
    }

    private void setReachedLimit(boolean reachedLimit) {
        hasReachedLimit = reachedLimit;
    }


    /**
     * Returns the existing instance without touching its listener. If no instance exists yet, it
     * is created with no listener, and deliveries are skipped until getInstance is called with
     * one.
     */
    public static ScanLogFetcher getDefaultInstance() {
        return getInstance(null);
    }

    /**
     * The listener from the first call goes to the constructor. On later calls a non-null listener
     * replaces the current one, and null leaves it as it is.
     */
    public static ScanLogFetcher getInstance(ProductListener listener) {
        if(instance == null) {
            instance = new ScanLogFetcher(listener);
        }else {
            if(listener != null) {
                instance.setListener(listener);
            }
        }
        return instance;
    }

    private void setListener(ProductListener productListener) {
        if(listener != null) {
            listener.clear();
        }
        listener = new WeakReference<>(productListener);
    }

    /**
     * Detaches all Firestore listeners and drops the product listener, but keeps the singleton,
     * its query and its products. A later getInstance returns this same object, and startListening
     * can be called on it again.
     */
    public void release() {
        removeListeners();
        if(listener != null) {
            listener.clear();
            listener = null;
        }
    }

    public void removeListeners() {
        for(ListenerRegistration registration : scanLogListeners) {
            registration.remove();
        }

        for(ListenerRegistration registration : productListeners) {
            registration.remove();
        }
    }

    /**
     * A user must be signed in when the query is built: buildScanLogQuery returns null otherwise,
     * and this method calls addSnapshotListener on that query.
     */
    public void startListening(final ProductRepository productRepository) {
        Log.d(TAG, "get");

        // One group per startListening call, shared by every scan log event and every product
        // listener it creates.
        final DispatchGroup dispatchGroup = new DispatchGroup();
        ListenerRegistration registration = scanLogQuery.addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
                    // Scan log errors are only reported to Crashlytics. Notifier is not handed
                    // over, so this event produces no delivery.
                    if (e != null) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("ScanLogFetcher / scanLogListener / " + e));
                        return;
                    }

                    Log.d(TAG, "scanLogFetcher onEvent");

                    //Clean
                    products.clear();
                    scans.clear();

                    if (queryDocumentSnapshots != null) {
                        for (final DocumentSnapshot scanLogSnapshot : queryDocumentSnapshots) {
                            Object productField = scanLogSnapshot.get("product");
                            // Entries whose product field is missing or is not a DocumentReference
                            // are skipped without entering the group.
                            final DocumentReference productRef = productField instanceof DocumentReference ? (DocumentReference) productField : null;
                            if (productRef != null) {
                                // enter comes before the listener is attached. Each product event
                                // below leaves exactly once, whether it failed, found no document
                                // or produced a product.
                                dispatchGroup.enter();
                                ListenerRegistration productListenerRegistration = productRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                                    @Override
                                    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                                        if (e != null) {
                                            Log.d(TAG, "Listen failed.", e);
                                            dispatchGroup.leave();
                                            return;
                                        }

                                        // A missing or deleted product document adds nothing but
                                        // still leaves the group.
                                        if (snapshot != null && snapshot.exists()) {
                                            // The dedup key is the scan log id, not the product
                                            // id. Two scans of the same product both appear, while
                                            // a repeated event for the same scan adds nothing.
                                            if (!scans.contains(scanLogSnapshot.getId())) {
                                                scans.add(scanLogSnapshot.getId());

                                                Product product = productRepository.buildProduct(scanLogSnapshot,snapshot);

                                                // Cosmetic entries get their scan log reference moved to the products collection
                                                if (productRef.getPath().startsWith("cosmetics/")) {
                                                    // Uses the built product's id, so the new reference
                                                    // points to products/<id> even though the current
                                                    // one lies under cosmetics/.
                                                    updateCosmeticProduct(scanLogSnapshot, product.getId());
                                                }

                                                products.add(product);
                                            }


                                        }

                                        dispatchGroup.leave();
                                    }
                                });
                                productListeners.add(productListenerRegistration);
                            }
                        }
                    }

                    // Handed over only after every enter for this event has been made. Notifier
                    // reads the shared products list when it runs.
                    dispatchGroup.notify(new Notifier());
                }
            });

        // Only the scan log registration is added here; product registrations are added as each
        // entry is processed.
        scanLogListeners.add(registration);
    }

    /**
     * An inner class, so it reads the singleton's listener and products. Products are delivered as
     * the same mutable list, not a copy.
     */
    public class Notifier implements Runnable {
        @Override
        public void run() {
            // Skipped when no listener was set or the weakly held one has been collected;
            // registrations are removed either way.
            if(listener != null && listener.get() != null) {
                Tools.logDebug(TAG, " DidFetch");
                listener.get().onProductsLoaded(products);
            }

            //detach listeners after load
            removeListeners();
        }
    }

    public Query buildDefaultQuery() {
        // With the default PRODUCT_MAX of 90, this passes 65 as loadedCount, giving a limit of 65
        // + 25 = 90. That equals PRODUCT_MAX, so the limit is marked as reached.
        return buildPagedQuery(PRODUCT_MAX - 25);
    }

    public Query buildPagedQuery(int loadedCount) {
        // Page size is fixed at 25; for example, buildPagedQuery(25) gives a limit of 50.
        return buildScanLogQuery(loadedCount, 25);
    }

    /**
     * The limit grows with loadedCount instead of using a cursor, so each larger query reads all
     * earlier entries again, newest first by created. Returns null without building a query when
     * no user is signed in.
     */
    public Query buildScanLogQuery(int loadedCount, int elementsPerPage) {
        FirebaseFirestore remoteDB = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        final String uid;

        if(user != null) {
            uid = user.getUid();
        }else {
            return null;
        }

        try {
            // Settings are rejected once Firestore is in use; that exception is deliberately
            // swallowed and the query is still built.
            remoteDB.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception e) {
            //Do nothing
        }

        int limit = loadedCount + elementsPerPage;

        // The test is exact equality. A limit above PRODUCT_MAX, such as 65 + 50 = 115 against the
        // default 90, also leaves hasReachedLimit false.
        final boolean notReachedQueryLimit = limit != PRODUCT_MAX;
        setReachedLimit(!notReachedQueryLimit);

        final String path = "users/" + uid + "/scanlog";

        scanLogQuery = remoteDB.collection(path)
            .orderBy("created", Query.Direction.DESCENDING)
            .limit(limit);

        return scanLogQuery;
    }

    /**
     * Returns the live list, which the next scan log event clears and refills.
     */
    public ArrayList<Product> getProducts() {
        return products;
    }

    public Query getScanLogQuery() {
        return scanLogQuery;
    }

    public interface ProductListener {
        void onProductsLoaded(ArrayList<Product> products);
    }
}
