/*
 * Loads the signed-in user's scan log from Firestore for a date range and turns each entry into a
 * Product, then hands the list and the earliest scan date to a weakly held ChartListener. The
 * constructor starts a remote-config fetch and builds the range query. fetchFirstProductDate reads
 * the oldest scan and, on success, calls fetchScanLogProducts, which listens on the range query
 * and on every referenced product document. A DispatchGroup counts the pending product callbacks
 * and is given a Notifier, which reports the shared products list and firstProductDate and then
 * stops the listeners. When no user is signed in, the query builders return null and both fetch
 * methods return without doing anything.
 */
package io.talvilia.android.network;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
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
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import app.presentation.ProductRepository;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.DispatchGroup;
import io.talvilia.android.Tools.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartFetcher {
    /**
     * Static, so each new ChartFetcher overwrites it for every instance with the
     * "history_std_limit" value that is active at construction time.
     */
    private static int PRODUCT_MAX = 100;
    private static final String TAG = "ChartFetcher";

    /**
     * Rebuilt from scratch on each scan-log snapshot. The same list object is handed to the
     * listener, not a copy.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Weak handles to the product-document listeners, which stopListeners walks to remove them.
     */
    private ArrayList<WeakReference<ListenerRegistration>> productListeners = new ArrayList<>();
    /**
     * Strong references to every registration. Without them, the WeakReferences in scanLogListener
     * and productListeners could be cleared by garbage collection, and stopListeners would then be
     * unable to remove those listeners.
     */
    private final List<ListenerRegistration> heldRegistrations = new ArrayList<>();
    /**
     * Ids of scan-log documents already turned into products. When a product listener fires again
     * for the same entry, this stops a second copy from being added.
     */
    private List<String> scans = new ArrayList<>();
    private WeakReference<ListenerRegistration> scanLogListener;
    /**
     * Stays null when no user was signed in at construction, and fetchScanLogProducts then returns
     * immediately.
     */
    private Query scanLogQuery;
    /**
     * Held weakly so a pending fetch does not keep the caller alive. If the caller has been
     * collected, Notifier skips the callback.
     */
    private WeakReference<ChartListener> listener;

    /**
     * Creation time of the user's oldest scan. It stays null until fetchFirstProductDate finds a
     * scan whose "created" field is set.
     */
    private Date firstProductDate;

    public interface ChartListener {
        void onChartLoaded(ArrayList<Product> products, Date firstProductDate);
    }

    public ChartFetcher(Date dateStart, Date dateEnd, ChartListener listener) {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The fetch runs asynchronously and reports to ChartFetchCallback. The getLong call below
        // therefore reads whatever value is active at this moment, not the value being fetched.
        firebaseRemoteConfig.fetch().addOnCompleteListener(new ChartFetchCallback(firebaseRemoteConfig));
        PRODUCT_MAX = (int)firebaseRemoteConfig.getLong("history_std_limit");

        // Built once with the user signed in at this moment, so that user's uid fixes the
        // collection path.
        this.scanLogQuery = getScanLogQuery(dateStart, dateEnd);
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Ignores the task's outcome and activates whatever values were last fetched.
     */
    public static void onRemoteConfigFetched(FirebaseRemoteConfig config, Task task) {
        activateRemoteConfig(config, task);
    }

    /**
     * Sorts by "created" ascending with a limit of 1, so the query matches only the oldest
     * scan-log entry.
     */
    public static Query getLatestScanLogQuery() {

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) return null;
        try {
            // Firestore refuses new settings once the instance has been used, and the empty catch
            // lets repeated calls continue past that exception.
            firebaseFirestore.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception ignore) {

        }

        return firebaseFirestore.collection("users/" + user.getUid() + "/scanlog")
                .orderBy("created", Query.Direction.ASCENDING)
                .limit(1);
    }

    /**
     * Both bounds are inclusive, results come newest first, and at most 1000 entries are returned.
     * For example, a range from the 1st to the 31st includes a scan stamped exactly at the end
     * instant.
     */
    public static Query getScanLogQuery(Date dateStart, Date dateEnd) {
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) return null;
        try {
            firebaseFirestore.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception ignore) {

        }

        Timestamp timestampStart = new Timestamp(dateStart);
        Timestamp timestampEnd = new Timestamp(dateEnd);

        return firebaseFirestore.collection("users/" + user.getUid() + "/scanlog")
                .whereGreaterThanOrEqualTo("created", timestampStart)
                .whereLessThanOrEqualTo("created", timestampEnd)
                .orderBy("created", Query.Direction.DESCENDING)
                .limit(1000);
    }

    /**
     * Stores the registration in heldRegistrations and returns it unchanged, so it can wrap an
     * addSnapshotListener call inline.
     */
    private ListenerRegistration hold(ListenerRegistration registration) {
        heldRegistrations.add(registration);
        return registration;
    }

    private static void activateRemoteConfig(FirebaseRemoteConfig config, Task task) {
        config.activate();
    }

    /**
     * The product listeners are removed only while the scan-log registration is still reachable,
     * because their loop sits inside that check. Neither list is emptied afterwards.
     */
    public void stopListeners() {
        if (this.scanLogListener != null && this.scanLogListener.get() != null) {
            this.scanLogListener.get().remove();

            for (WeakReference<ListenerRegistration> registration : productListeners) {
                if (registration.get() != null) {
                    registration.get().remove();
                }
            }
        }
    }

    public void fetchFirstProductDate(ProductRepository repository) {
        if (getLatestScanLogQuery() == null) return;
        // Builds the query a second time, which gives a new but equivalent Query object.
        getLatestScanLogQuery().get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        try {
                            // getResult() is evaluated before isSuccessful(), and on a failed task
                            // it throws. Failures therefore reach the catch below, which reports
                            // them to Crashlytics, rather than this else branch.
                            if (task.getResult() != null && task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {

                                    if (document.getTimestamp("created") != null) {
                                        Timestamp timestamp = document.getTimestamp("created");
                                        // The limit of 1 means this loop runs at most once. With
                                        // an empty scan log the date stays null, but the products
                                        // are still fetched.
                                        firstProductDate = timestamp.toDate();
                                    }
                                }

                                fetchScanLogProducts(repository);
                            } else {
                                Log.d(TAG, "Error getting documents: ", task.getException());
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                });
    }

    /**
     * The snapshot listener fires once with the current results and again on every change in the
     * range. Each firing clears and rebuilds products and scans.
     */
    public void fetchScanLogProducts(final ProductRepository repository) {
        if (this.scanLogQuery == null) return;
        // One group is shared by every snapshot event of this listener, so the enter and leave
        // counts from successive events all go to the same object.
        final DispatchGroup dispatchGroup = new DispatchGroup();
        this.scanLogListener = new WeakReference<>(hold(scanLogQuery
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                        if (error != null) {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("ChartFetcher / scanLogListener / " + error));
                            return;
                        }

                        products.clear();
                        scans.clear();

                        if (value != null) {
                            for (final DocumentSnapshot scanLogSnapshot : value) {
                                if (scanLogSnapshot != null) {
                                    Object productField = scanLogSnapshot.get("product");
                                    // Entries whose "product" field is missing or is not a
                                    // document reference are skipped without calling enter.
                                    DocumentReference productRef = productField instanceof DocumentReference ? (DocumentReference) productField : null;
                                    if (productRef != null) {
                                        // Entered once per scan-log entry with a product reference; the product callback leaves
                                        // on both the error and the success path.
                                        dispatchGroup.enter();
                                        final ListenerRegistration productListener = productRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                                            @Override
                                            public void onEvent(DocumentSnapshot productSnapshot, FirebaseFirestoreException e) {
                                                if (e != null) {
                                                    Log.d(TAG, "Listen failed.", e);
                                                    dispatchGroup.leave();
                                                    return;
                                                }

                                                // A product is added only if its document exists and
                                                // this scan-log id has not been recorded yet. Later
                                                // fires for the same entry still call leave but add
                                                // nothing.
                                                if (productSnapshot != null && productSnapshot.exists() && !scans.contains(scanLogSnapshot.getId())) {
                                                    scans.add(scanLogSnapshot.getId());

                                                    products.add(repository.buildProduct(scanLogSnapshot, productSnapshot));
                                                }

                                                dispatchGroup.leave();
                                            }
                                        });

                                        // Each product registration is stored both strongly,
                                        // through hold, and weakly, so stopListeners can remove it
                                        // later.
                                        productListeners.add(new WeakReference(hold(productListener)));
                                    }
                                }
                            }
                        }

                        // A new Notifier is handed to the group on each scan-log event, after all
                        // enter calls for that event have been made.
                        dispatchGroup.notify(new Notifier());
                    }
                })));
    }

    /**
     * Delivers the live products list and firstProductDate, then removes the listeners so later
     * Firestore changes do not start another round.
     */
    public class Notifier implements Runnable {
        @Override
        public void run() {
            if (listener != null && listener.get() != null) {
                ChartListener chartListener = listener.get();
                chartListener.onChartLoaded(products, firstProductDate);
            }

            stopListeners();
        }
    }
}
