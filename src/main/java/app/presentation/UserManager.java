/*
 * Handles Firebase-backed user actions: deciding from the last day's contribution timestamps
 * whether the current user may contribute, checking contribution keys, locating per-user Firestore
 * paths, and signing out. Queries are asynchronous. The small listener classes in this package
 * receive each task and call back into the public on... methods here, which delegate to the
 * private handlers. Sign-out runs signOut, LogoutListener, logoutAndRestart, then RestartListener
 * and restartApp once the user reload completes.
 */
package app.presentation;

import android.app.Activity;
import android.util.Log;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import userprofile.UserProfile;
import io.talvilia.android.Core.worker.OfflinePictureWorker;
import io.talvilia.android.Core.worker.OfflineProductDatabaseSyncWorker;
import io.talvilia.android.Core.worker.OfflineProductWorker;
import io.talvilia.android.Main.RootActivity;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class UserManager {

    public static void onContributionsQueried(ResultCallback callback, Task task) {
        checkContributionLimit(callback, task);
    }

    public static void onFieldQueried(ResultCallback callback, String field, Task task) {
        checkFieldExists(callback, field, task);
    }

    public static void onLogoutComplete(Activity activity, Task task) {
        logoutAndRestart(activity, task);
    }

    public static void onRestartComplete(Activity activity, Task task) {
        restartApp(activity, task);
    }

    /**
     * Reads users/<uid>/list/contributions, the same document contributionsCollection returns, and
     * answers through ContributionCheckListener; with no signed-in user, the callback gets an
     * error straight away.
     */
    public static void fetchCanContribute(ResultCallback<Boolean> callback) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser == null) {
            callback.onError(new Exception("Failed retrieving user"));

        } else {

            // setFirestoreSettings throws once the Firestore instance has been used, so failures
            // are swallowed and the existing settings are kept.
            try {
                db.setFirestoreSettings(Tools.createFirestoreSettings());

            } catch (Exception e) {
                // Ignore errors
            }

            DocumentReference contributionsQuery = db.collection("users/" + firebaseUser.getUid() + "/list").document("contributions");
            contributionsQuery.get().addOnCompleteListener(new ContributionCheckListener(callback));
        }
    }

    /**
     * Throws IllegalStateException when no user is signed in, so callers such as
     * checkContributionByKey must run only after sign-in.
     */
    public static DocumentReference contributionsCollection() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {
            return FirebaseFirestore.getInstance().document("users/" + firebaseUser.getUid() + "/list/contributions");
        } else {
            throw new IllegalStateException("Current user is null");
        }
    }

    /**
     * Returns null when nobody is signed in, unlike the two path helpers, which throw.
     */
    public static String currentUserId() {
        return FirebaseAuth.getInstance().getUid();
    }

    public static CollectionReference scanLogCollection() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {
            return FirebaseFirestore.getInstance().collection("users/" + firebaseUser.getUid() + "/scanlog");
        } else {
            throw new IllegalStateException("Current user is null");
        }
    }

    /**
     * Reports whether the contributions document has a field named by the key, via
     * DocumentFieldListener and checkFieldExists.
     */
    public static void checkContributionByKey(String contributionCacheKey, ResultCallback<Boolean> callback) {
        contributionsCollection().get().addOnCompleteListener(new DocumentFieldListener(callback, contributionCacheKey));
    }

    /**
     * Stops at the first provider entry whose getProviderId() equals password. user must be non-null.
     */
    public static boolean hasPasswordProvider(FirebaseUser user) {
        boolean hasPasswordProvider = false;

        for (UserInfo profile : user.getProviderData()) {
            if (profile.getProviderId().equals("password")) {
                hasPasswordProvider = true;
                break;
            }
        }

        return hasPasswordProvider;
    }

    /**
     * Counts the document fields holding a Timestamp later than 24 hours ago and maps the count to
     * a decision. Under 15 is allowed; 15 to 29 needs TRUSTED or SUPER_TRUSTED; 30 to 499 needs
     * SUPER_TRUSTED; 500 or more is refused. For example, 20 recent timestamps go to
     * UserProfile.hasAnyRole, which then answers the callback. A null result or null data counts
     * as allowed, and a failed read reports the task's exception.
     */
    private static void checkContributionLimit(ResultCallback callback, Task task) {
        if (task.isSuccessful()) {

            if (task.getResult() != null) {


                Map<String, Object> data = ((DocumentSnapshot) task.getResult()).getData();

                if (data != null) {
                    // 86,400,000 ms fits in an int, so the product does not overflow.
                    Date lastDay = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
                    int contributions = 0;

                    for (Map.Entry<String, Object> contribution : data.entrySet()) {
                        // Fields of any other type are ignored rather than counted.
                        if (contribution.getValue() instanceof Timestamp) {
                            Date lastContribution = ((Timestamp) contribution.getValue()).toDate();

                            if (lastContribution.after(lastDay)) {
                                contributions++;
                                Log.d("UserManager", "contrib found : " + lastContribution.toString());
                            }
                        }
                    }

                    if (contributions < 15) {
                        Tools.logDebug("UserManager", "User can contribute : contribution count < 15");
                        callback.onSuccess(true);
                    } else if (contributions < 30) {
                        Tools.logDebug("UserManager", "Checking if user can contribute : contribution count <= 30");
                        // Allowed only for TRUSTED or SUPER_TRUSTED users
                        UserProfile.hasAnyRole(Arrays.asList("TRUSTED", "SUPER_TRUSTED"), callback);
                    } else if (contributions < 500) {
                        Tools.logDebug("UserManager", "Checking if user can contribute : contribution count <= 500");
                        UserProfile.hasRole("SUPER_TRUSTED", callback);
                    } else {
                        Tools.logDebug("UserManager", "User can't contribute : contribution count > 500");
                        callback.onSuccess(false);
                    }

                } else {
                    callback.onSuccess(true);
                }

            } else {
                callback.onSuccess(true);
            }

        } else {
            callback.onError(task.getException());
        }
    }

    /**
     * A failed task goes to onError. A snapshot with a non-null key gives whether that field
     * exists, and a null snapshot or null key gives false.
     */
    private static void checkFieldExists(ResultCallback callback, String contributionCacheKey, Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
            if (snapshot != null && contributionCacheKey != null) {
                callback.onSuccess(snapshot.contains(contributionCacheKey));
                return;
            }
        } else {
            callback.onError(task.getException());
            return;
        }
        callback.onSuccess(false);
    }

    /**
     * Cancels the three offline workers, returns to RootActivity through NavigationManager, sets
     * RESULT_CANCELED and finishes every activity in the affinity; the completed task itself is
     * not inspected.
     */
    private static void restartApp(Activity activity, Task task) {
        OfflinePictureWorker.Companion.cancel(activity);
        OfflineProductWorker.Companion.cancel(activity);
        OfflineProductDatabaseSyncWorker.Companion.cancel(activity);

        NavigationManager.getInstance()
                .returnToPrevious(activity, RootActivity.class);

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finishAffinity();
    }

    /**
     * With a signed-in user the restart waits for reload() to complete through RestartListener;
     * otherwise the same steps as restartApp run inline, so both paths must be kept in step.
     */
    private static void logoutAndRestart(Activity activity, Task task) {
        // The logout event is logged before the branch, so it is recorded whether or not a user is
        // still present.
        app.analytics.Analytics.getInstance(activity).logEvent("logout", null);

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser != null) {

            // Whether the reload succeeds or fails, RestartListener runs restartApp, which ignores
            // the task result.
            firebaseUser.reload()
                    .addOnCompleteListener(new RestartListener(activity));
        } else {
            OfflinePictureWorker.Companion.cancel(activity);
            OfflineProductWorker.Companion.cancel(activity);
            OfflineProductDatabaseSyncWorker.Companion.cancel(activity);

            NavigationManager.getInstance()
                    .returnToPrevious(activity, RootActivity.class);

            activity.setResult(Activity.RESULT_CANCELED);
            activity.finishAffinity();
        }
    }

    /**
     * Signs out through FirebaseUI AuthUI; the restart happens only after that task completes, via
     * LogoutListener.
     */
    public static void signOut(Activity activity) {
        AuthUI instance = AuthUI.getInstance();

        instance.signOut(activity).addOnCompleteListener(new LogoutListener(activity));
    }
}
