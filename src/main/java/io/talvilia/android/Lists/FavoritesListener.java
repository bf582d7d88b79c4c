/*
 * Turns each snapshot of the favorites document into a sorted product list for FavActivity.
 * onEvent reads every field as a product id with its time, starts one product fetch per id, and
 * uses a DispatchGroup to wait for all of them. SortRunnable then calls sortAndShow, which sorts,
 * displays, saves the list locally and hides the spinner. An error, a missing snapshot or a
 * document without data instead hides the spinner, records the error, and refreshes the empty
 * placeholder.
 */
package io.talvilia.android.Lists;

import android.view.View;

import com.google.firebase.Timestamp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.DispatchGroup;
import io.talvilia.android.network.FavServices;
import io.talvilia.android.network.RemoteProductService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class FavoritesListener implements EventListener<DocumentSnapshot> {

    final FirebaseFirestore firestore;
    final FavActivity activity;

    FavoritesListener(FavActivity activity, FirebaseFirestore firestore) {
        this.activity = activity;
        this.firestore = firestore;
    }

    /**
     * Static bridges that let SortRunnable and FavoriteComparator reach the private methods.
     */
    public static void callSortAndShow(FavoritesListener listener, HashMap timestamps, ArrayList products) {
        listener.sortAndShow(timestamps, products);
    }

    public static int compareByTimestamp(HashMap timestamps, Product first, Product second) {
        return compareTimestamps(timestamps, first, second);
    }

    @Override
    public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException error) {
        // getData is null when the document does not exist, so a user with no favorites document
        // reaches this branch.
        if (error != null || documentSnapshot == null || documentSnapshot.getData() == null) {
            if (activity.loadingSpinner != null) activity.loadingSpinner.setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().recordException(error);
            activity.updateEmptyState();
            return;
        }
        // Each entry calls enter once, and ProductLoadCallback matches it with exactly one leave,
        // so notify runs only after every fetch has answered.
        final DispatchGroup disGroup = new DispatchGroup();
        final ArrayList<Product> products = new ArrayList<>();
        final HashMap<String, Long> stamps = new HashMap<>();

        // Each entry maps a product id to a Timestamp or Date
        for (Map.Entry<String, Object> snapshot : documentSnapshot.getData().entrySet()) {
            disGroup.enter();
            String barcode = snapshot.getKey();
            try {
                // A Timestamp's seconds become milliseconds and its nanoseconds are dropped.
                // Example: 5 seconds becomes 5000.
                stamps.put(barcode, ((Timestamp) snapshot.getValue()).getSeconds() * 1000L);
            } catch (ClassCastException notATimestamp) {
                try {
                    // A value of any other type is recorded, and that id gets no time. Its product
                    // is still fetched, and it sorts after the timed ones.
                    stamps.put(barcode, ((Date) snapshot.getValue()).getTime());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // The callback adds the fetched product to the shared list and leaves the group.
            RemoteProductService.fetchProductDocument(barcode, firestore, new ProductLoadCallback(this, products, disGroup));
        }
        disGroup.notify(new SortRunnable(this, stamps, products));
    }

    private void sortAndShow(HashMap<String, Long> timestamps, ArrayList<Product> products) {
        // Sorting is skipped when no id has a time, which keeps the fetch-completion order.
        if (!timestamps.isEmpty()) {
            Collections.sort(products, new FavoriteComparator(timestamps));
        }
        activity.showFavorites(products, timestamps);
        // Saving here is what FavActivity's offline branch later reads back.
        FavServices.saveFavorites(activity, products);
        if(activity.loadingSpinner != null) {
            activity.loadingSpinner.setVisibility(View.GONE);
        }
    }

    // Newest first; products without a timestamp go after those with one
    private static int compareTimestamps(HashMap<String, Long> stamps, Product first, Product second) {
        // When both times are missing the result is 0. When only the second is missing it is -1,
        // so the first comes first.
        if (second == null || stamps.get(second.getId()) == null) {
            return (first == null || stamps.get(first.getId()) == null) ? 0 : -1;
        }
        if (first == null || stamps.get(first.getId()) == null) {
            return 1;
        }
        // Example: with times {a: 100, b: 200}, comparing a to b gives 200.compareTo(100) = 1, so
        // b comes before a.
        return stamps.get(second.getId()).compareTo(stamps.get(first.getId()));
    }
}
