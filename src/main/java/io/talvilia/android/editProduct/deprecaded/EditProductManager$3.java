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
 * Token listener for pushToBackend. It follows the category flow, but hands the push-token result
 * to EditProductManager$3$1, which sends the full cosmetic or food product.
 */
class EditProductManager$3 implements OnCompleteListener<GetTokenResult> {
    final EditProductManager manager;
    final ProductRepository productRepository;
    final CategoryRepository categoryRepository;

    EditProductManager$3(EditProductManager manager,
                        ProductRepository productRepository,
                        CategoryRepository categoryRepository) {
        this.manager = manager;
        this.productRepository=productRepository;
        this.categoryRepository=categoryRepository;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            manager.idToken = task.getResult().getToken();
            Log.d("EditProductManager", "idToken: "+(manager.idToken == null ? "null" : "<redacted>"));

            BackendService backendService = ApiClient.createService(BackendService.class);
            PushNotificationService.getFcmToken().continueWith(new EditProductManager$3$1(this, backendService));
        } else {
            // handleAuthError chooses between UserDisabled and the retry dialog.
            manager.handleAuthError(task);
        }
    }
}
