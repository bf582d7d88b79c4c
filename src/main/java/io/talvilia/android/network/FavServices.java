/*
 * Keeps favorite products in two places: a Firestore document at users/<uid>/list/favorites whose
 * field keys are product ids, and a private SharedPreferences file holding Gson JSON strings in
 * separate food and cosmetic sets. toggleFavorite first calls updateRemoteFavorite to learn
 * whether the id is already a key. It then deletes that key or writes the current date, and writes
 * the document with set when the update fails. The static extract and forward methods take the
 * same values as the listener objects' constructors, plus the completed task, and report through a
 * ResultCallback. The local methods copy a stored set, change the copy and write it back.
 */
package io.talvilia.android.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.gson.Gson;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.ResultCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class FavServices {

    /**
     * Name of the SharedPreferences file that all local favorite methods read and write.
     */
    private static final String FAVS_FILE_NAME = "favorites";

    /**
     * cb receives the new state, which is the negation of what was read. For example, if the id is
     * present, value is true, the key is deleted and cb gets false.
     */
    public static void toggleFavorite(FirebaseFirestore db, Product product, ResultCallback<Boolean> cb) {

        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            cb.onError(new Throwable("Current user is null"));
            return;
        }

        FavServices.updateRemoteFavorite(db, product, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(final Boolean value) {
                // This is the same document path that updateRemoteFavorite just read.
                DocumentReference docRef = db.document("users/" + currentUser.getUid() + "/list/favorites/");
                final Map<String, Object> updates = new HashMap<>();
                // true means the product is currently a favorite, so its key gets FieldValue.delete();
                // otherwise it gets the current date.
                if (value) {
                    updates.put(product.getId(), FieldValue.delete());
                } else {
                    updates.put(product.getId(), new Date());
                }

                // A Firestore update fails when the document does not exist yet, and the listener
                // then falls back to set.
                docRef.update(updates)
                        .addOnCompleteListener(new FavoriteToggleSetListener(cb, value, docRef, updates));
            }

            @Override
            public void onError(Throwable t) {
                // The underlying Throwable is replaced with a fixed message, so the original cause
                // does not reach cb.
                cb.onError(new Throwable("Error while getting favorites."));
            }
        });
    }

    /**
     * Only reads the favorites document. cb gets true when the product's id is a field key in it,
     * false when it is not, and an error for a missing user, a null product or a failed read.
     */
    public static void updateRemoteFavorite(final FirebaseFirestore db, Product product, final ResultCallback<Boolean> cb) {

        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            cb.onError(new IllegalStateException("Current user is null"));
            return;
        }

        if (product == null) {
            cb.onError(new IllegalArgumentException("RealmFoodProduct is null"));
            return;
        }

        DocumentReference docRef = db.document("users/" + currentUser.getUid() + "/list/favorites/");
        docRef.get()
                .addOnCompleteListener(new FavoriteValueListener(cb, product));
    }

    /**
     * If the document or the product id is null, cb gets an error rather than false. If the task
     * failed, cb gets the task's own exception.
     */
    static void extractFavoriteValue(ResultCallback<Boolean> cb, Product product, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();

            if (document != null && product.getId() != null) {
                cb.onSuccess(document.contains(product.getId()));
            } else {
                cb.onError(new Throwable("Error while getting favorites"));
            }
        } else {
            cb.onError(task.getException());
        }
    }

    /**
     * Food favorites come first, then cosmetics. Order within each group follows HashSet iteration
     * and is unspecified. Entries that fail to parse are reported to Crashlytics and skipped, and
     * missing sets give an empty list.
     */
    public static ArrayList<Product> getFavorites(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FAVS_FILE_NAME, Context.MODE_PRIVATE);

        ArrayList<Product> favorites = new ArrayList<>();

        Set<String> serializedFoodProductFavorites = prefs.getStringSet("favorites/food", null);
        if (serializedFoodProductFavorites != null) {
            for (String item : serializedFoodProductFavorites) {
                try {
                    Product f = new Gson().fromJson(item, FoodProduct.class);
                    if (f != null) {
                        favorites.add(f);
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

            }
        }

        Set<String> serializedCosmeticProductFavorites = prefs.getStringSet("favorites/cosmetics", null);
        if (serializedCosmeticProductFavorites != null) {
            for (String item : serializedCosmeticProductFavorites) {
                try {
                    Product f = new Gson().fromJson(item, CosmeticProduct.class);

                    if (f != null) {
                        favorites.add(f);
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

            }
        }

        return favorites;
    }

    /**
     * Deserializes every stored favorite on each call. The result depends on how Product defines
     * equals.
     */
    public static boolean isFavorite(Context context, Product product) {
        ArrayList<Product> favorites = getFavorites(context);

        return favorites.contains(product);
    }

    /**
     * Replaces both stored sets completely. Duplicate JSON strings collapse to one entry, products
     * that are neither FoodProduct nor CosmeticProduct are dropped, and serialization errors skip
     * that product.
     */
    public static void saveFavorites(Context context, ArrayList<Product> favorites) {
        SharedPreferences prefs = context.getSharedPreferences(FAVS_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = prefs.edit();

        ArrayList<String> serializedFoodProducts = new ArrayList<>();
        ArrayList<String> serializedCosmeticProducts = new ArrayList<>();

        for (Product f : favorites) {
            try {
                String serialized = new Gson().toJson(f);

                if (f instanceof FoodProduct) {
                    if (!serializedFoodProducts.contains(serialized)) {
                        serializedFoodProducts.add(serialized);
                    }
                } else if (f instanceof CosmeticProduct) {
                    if (!serializedCosmeticProducts.contains(serialized)) {
                        serializedCosmeticProducts.add(serialized);
                    }
                }

            } catch (Exception ignore) { }
        }

        // Each key is written with apply, which updates memory at once and saves to disk
        // asynchronously.
        edit.putStringSet("favorites/food", new HashSet<>(serializedFoodProducts)).apply();
        edit.putStringSet("favorites/cosmetics", new HashSet<>(serializedCosmeticProducts)).apply();
    }

    /**
     * Entries are matched by their exact JSON string. If a product's fields have changed since it
     * was stored, for example a new name, adding it creates a second entry instead of replacing
     * the old one.
     */
    public static void addFavorite(Context context, Product product) {
        SharedPreferences prefs = context.getSharedPreferences(FAVS_FILE_NAME, Context.MODE_PRIVATE);
        String serialized = new Gson().toJson(product);
        String key = null;

        if (product instanceof FoodProduct) {
            key = "favorites/food";
        } else if (product instanceof CosmeticProduct) {
            key = "favorites/cosmetics";
        }

        if (key != null) {
            // Copy, since the set returned by the preferences must not be modified
            Set<String> favorites = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
            favorites.add(serialized);
            prefs.edit().putStringSet(key, favorites).apply();
        }
    }

    /**
     * Removes only an entry whose JSON string matches exactly. The set is written back even when
     * nothing was removed.
     */
    public static void removeFavorite(Context context, Product product) {
        SharedPreferences prefs = context.getSharedPreferences(FAVS_FILE_NAME, Context.MODE_PRIVATE);
        String serialized = new Gson().toJson(product);
        String key = null;

        if (product instanceof FoodProduct) {
            key = "favorites/food";
        } else if (product instanceof CosmeticProduct) {
            key = "favorites/cosmetics";
        }

        if (key != null) {
            // Copy, since the set returned by the preferences must not be modified
            Set<String> favorites = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
            if (favorites.contains(serialized)) {
                favorites.remove(serialized);
            }
            prefs.edit().putStringSet(key, favorites).apply();
        }
    }

    /**
     * With no signed-in user it returns immediately and never calls cb.
     */
    public static void removeFavoriteRemote(String id, final ResultCallback<Void> cb) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) return;

        final DocumentReference docRef = db.document("users/" + currentUser.getUid() + "/list/favorites/");
        final Map<String, Object> updates = new HashMap<>();
        updates.put(id, FieldValue.delete());

        docRef.update(updates)
                .addOnCompleteListener(new FavoriteSetListener(cb, docRef, updates));
    }

    /**
     * cb gets null on success. The merge write keeps other favorites in the document and applies
     * the delete marker to this id only.
     */
    static void forwardFavoriteSet(ResultCallback<Void> cb, DocumentReference docRef, Map<String, Object> updates, Task<Void> task) {
        if (task.isSuccessful()) {
            cb.onSuccess(null);
        } else {
            // Fall back to writing the document when the update fails
            docRef.set(updates, SetOptions.merge()).addOnCompleteListener(new FavoriteResultListener(task, cb));
        }
    }

    /**
     * The outcome depends only on setTask, and updateTask is not read.
     */
    static void forwardFavoriteResult(Task<Void> updateTask, ResultCallback<Void> cb, Task<Void> setTask) {
        if (setTask.isSuccessful()) {
            cb.onSuccess(null);
        } else {
            cb.onError(setTask.getException());
        }
    }

    /**
     * The fallback set has no merge option, so it replaces the document's content with just the
     * updates map. For example, if the update failed because the document was missing, the new
     * document holds only this id with its date.
     */
    static void forwardFavoriteToggleSet(ResultCallback<Boolean> cb, Boolean value, DocumentReference docRef, Map<String, Object> updates, Task<Void> task) {
        if (task.isSuccessful()) {
            cb.onSuccess(!value);
        } else {
            // Fall back to writing the document when the update fails
            docRef.set(updates).addOnCompleteListener(new FavoriteToggleResultListener(task, cb, value));
        }
    }

    /**
     * Reports the same negated value as the successful update path, so cb sees one result
     * whichever write succeeded.
     */
    static void forwardFavoriteToggleResult(Task<Void> updateTask, ResultCallback<Boolean> cb, Boolean value, Task<Void> setTask) {
        if (setTask.isSuccessful()) {
            cb.onSuccess(!value);
        } else {
            cb.onError(setTask.getException());
        }
    }

}
