package io.talvilia.android.editProduct.deprecaded;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import io.talvilia.android.Core.PushNotificationService;
import io.talvilia.android.Tools.ApiClient;
import io.talvilia.android.network.BackendService;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

/**
 * Token listener for pushCategory. It stores the ID token, then fetches the push token and sends
 * the category.
 */
class EditProductManager$2 implements i8.c_2<GetTokenResult> {
    final EditProductManager manager;
    final ProductRepository productRepository;
    final CategoryRepository categoryRepository;

    EditProductManager$2(EditProductManager manager,
                        ProductRepository productRepository,
                        CategoryRepository categoryRepository) {
        this.manager = manager;
        this.productRepository=productRepository;
        this.categoryRepository=categoryRepository;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        if (task.u()) {
            manager.idToken = task.q().c();
            Log.d("EditProductManager", "idToken: "+(manager.idToken == null ? "null" : "<redacted>"));

            BackendService backendService = ApiClient.createService(BackendService.class);
            com.google.android.gms.tasks.Task<String> fcmTask =  PushNotificationService.getFcmToken();
            // The category push runs whether or not the push-token lookup succeeds. fcmToken
            // changes only when the result is non-null.
            fcmTask.l(fcmResult -> {
                if (fcmResult.u() && fcmResult.q() != null) {
                    manager.fcmToken = fcmResult.q();
                }
                manager.pushProduct(backendService, productRepository, categoryRepository);
                return null;
            });
        } else {
            manager.handleAuthError(task);
        }
    }
}
