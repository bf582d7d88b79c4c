package io.talvilia.android.editProduct.deprecaded;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.network.BackendService;

/**
 * Runs after the push-token lookup. The push goes ahead even when the lookup fails, with fcmToken
 * left as it was.
 */
class EditProductManager$3$1 implements Continuation<String, Object> {
    final EditProductManager$3 tokenListener;
    final BackendService backendService;

    EditProductManager$3$1(EditProductManager$3 tokenListener, BackendService backendService) {
        this.tokenListener = tokenListener;
        this.backendService = backendService;
    }

    @Override
    public Object then(Task<String> task) throws Exception {
        if (task.isSuccessful() && task.getResult() != null) {
            tokenListener.manager.fcmToken = task.getResult();
        }
        if (tokenListener.manager.product instanceof CosmeticProduct) {
            tokenListener.manager.pushCosmeticProduct(backendService, tokenListener.productRepository, tokenListener.categoryRepository);
        } else if (tokenListener.manager.product instanceof FoodProduct) {
            tokenListener.manager.pushFoodProduct(backendService, tokenListener.productRepository, tokenListener.categoryRepository);
        }
        return null;
    }
}
