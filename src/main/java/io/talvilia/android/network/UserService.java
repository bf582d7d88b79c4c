/*
 * Wraps callable Cloud Functions in the europe-west1 region for changing a user's email, name and
 * password, and turns their replies into ResultCallback calls. Each update method sends a one-key
 * map payload and registers one of the small callback classes, which route back into the static
 * handle methods here. For email and password, a reply that reports success and carries a token
 * triggers a custom-token sign-in with FirebaseAuth before the callback is told. A name change
 * reports only success or failure.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import io.talvilia.android.Tools.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class UserService {
  /**
   * Entry point for UserLoginCallback, so a password update's reply is read as a login outcome.
   */
  public static void handleLoginResult(ResultCallback<Boolean> callback, Task<HttpsCallableResult> task) {
    parseLoginResult(callback, task);
  }

  /**
   * Entry point for UserEmailCallback. It uses the same success-and-token flow as login.
   */
  public static void handleEmailUpdateResult(ResultCallback<Boolean> callback,
      Task<HttpsCallableResult> task) {
    parseAuthResult(callback, task);
  }

  private static void parseAuthResult(ResultCallback<Boolean> callback,
      Task<HttpsCallableResult> task) {
    // A failed call never reaches the sign-in step; its exception goes to onError in the final
    // branch.
    if (task.isSuccessful()) {
      Map<String, Object> data = (HashMap) task.getResult().getData();
      // success is true only when the key exists and holds true. An absent key gives false without
      // reading the value.
      final Boolean success = data.containsKey("success") && (Boolean) data.get("success");

      // Both conditions are needed. For example, {success: true, token: t} signs in with t, while
      // {success: true} alone, or {success: false, token: t}, reports false.
      if (success && data.containsKey("token")) {
        // The callback fires once sign-in completes; a failed sign-in is reported as an error.
        FirebaseAuth.getInstance().signInWithCustomToken((String) data.get("token"))
            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
              @Override public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                  callback.onSuccess(success);
                } else {
                  callback.onError(task.getException());
                }
              }
            });
      } else {
        // A call that ran but did not confirm success is reported as a normal false result, not as
        // an error.
        callback.onSuccess(false);
      }
    } else {
      callback.onError(task.getException());
    }
  }

  public static void handleNameUpdateResult(ResultCallback<Void> callback,
      Task<HttpsCallableResult> task) {
    parseVoidResult(callback, task);
  }

  /**
   * Any successful call counts as success, whatever data the function returned, and the callback
   * gets null as its Void value.
   */
  private static void parseVoidResult(ResultCallback<Void> callback, Task<HttpsCallableResult> task) {
    if (task.isSuccessful()) {
      callback.onSuccess(null);
    } else {
      callback.onError(task.getException());
    }
  }

  private static void parseLoginResult(ResultCallback<Boolean> callback,
      Task<HttpsCallableResult> task) {
    if (task.isSuccessful()) {
      Map<String, Object> data = (HashMap) task.getResult().getData();
      // Same rule as in parseAuthResult: result is true only for a present key that holds true.
      final Boolean result = data.containsKey("success") && (Boolean) data.get("success");

      if (result && data.containsKey("token")) {
        FirebaseAuth.getInstance().signInWithCustomToken((String) data.get("token"))
            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
              @Override public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                  // result is always true here, because this branch is reached only when it was
                  // true.
                  callback.onSuccess(result);
                } else {
                  callback.onError(task.getException());
                }
              }
            });
      } else {
        callback.onSuccess(false);
      }
    } else {
      callback.onError(task.getException());
    }
  }

  /**
   * Stops before any network call when nobody is signed in, and reports an IllegalStateException
   * through onError.
   */
  public static void updateUserEmail(String email, final ResultCallback<Boolean> callback) {
    Map<String, Object> payload = new HashMap<>();
    payload.put("email", email);

    FirebaseAuth auth = FirebaseAuth.getInstance();
    if (auth.getCurrentUser() == null) {
      callback.onError(new IllegalStateException("Non connecté"));
      return;
    }

    // The callable name must match a deployed function in europe-west1. The reply reaches
    // handleEmailUpdateResult through UserEmailCallback.
    FirebaseFunctions.getInstance("europe-west1").getHttpsCallable("updateUserEmail")
        .call(payload)
        .addOnCompleteListener(new UserEmailCallback(callback));
  }

  /**
   * This path sends without a signed-in check. The reply goes through UserNameCallback to
   * parseVoidResult, so the callback learns only success or failure.
   */
  public static void updateUserName(String name, final ResultCallback<Void> callback) {
    Map<String, Object> payload = new HashMap<>();
    payload.put("name", name);

    FirebaseFunctions.getInstance("europe-west1").getHttpsCallable("updateUserName")
        .call(payload)
        .addOnCompleteListener(new UserNameCallback(callback));
  }

  /**
   * The reply is parsed as a login result, so a returned token signs the user in again before the
   * callback fires.
   */
  public static void updateUserPassword(final String password, final ResultCallback<Boolean> callback) {
    Map<String, Object> payload = new HashMap<>();
    payload.put("password", password);

    FirebaseAuth auth = FirebaseAuth.getInstance();
    if (auth.getCurrentUser() == null) {
      callback.onError(new IllegalStateException("Non connecté"));
      return;
    }

    FirebaseFunctions.getInstance("europe-west1").getHttpsCallable("updateUserPassword")
        .call(payload)
        .addOnCompleteListener(new UserLoginCallback(callback));
  }
}
