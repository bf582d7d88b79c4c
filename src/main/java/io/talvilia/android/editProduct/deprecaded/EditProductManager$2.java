package io.talvilia.android.editProduct.deprecaded;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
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
class EditProductManager$2 implements OnCompleteListener<GetTokenResult> {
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

    static Object callAndRethrow(EditProductManager$2 listener, BackendService backendService,
                                 ProductRepository productRepository, CategoryRepository categoryRepository,
                                 Task<String> fcmResult) {
        if (fcmResult.isSuccessful() && fcmResult.getResult() != null) {
            listener.manager.fcmToken = fcmResult.getResult();
                }
        listener.manager.pushProduct(backendService, productRepository, categoryRepository);
                return null;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            manager.idToken = task.getResult().getToken();
            Log.d("EditProductManager", "idToken: "+(manager.idToken == null ? "null" : "<redacted>"));

            BackendService backendService = ApiClient.createService(BackendService.class);
            com.google.android.gms.tasks.Task<String> fcmTask =  PushNotificationService.getFcmToken();
            // The category push runs whether or not the push-token lookup succeeds. fcmToken
            // changes only when the result is non-null.
            fcmTask.continueWith(new ProductManagerContinuation(this, backendService, productRepository, categoryRepository));
        } else {
            manager.handleAuthError(task);
        }
    }
}
