/*
 * Continuation that runs once a string-producing task finishes. It passes that task to a static
 * method on EditProductManager.CategoryTokenListener, together with a backend service and two
 * repositories captured at construction. Holding the dependencies in final fields lets them reach
 * that method after the task completes.
 */
package io.talvilia.android.editProduct.deprecaded;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.network.BackendService;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

/**
 * Task continuation that hands the finished task and the three captured dependencies to
 * EditProductManager.CategoryTokenListener.
 */
public final class ProductManagerContinuation implements Continuation<String, Object> {
    public final EditProductManager.CategoryTokenListener manager;
    public final BackendService backendService;
    public final ProductRepository productRepository;
    public final CategoryRepository categoryRepository;

    public ProductManagerContinuation(EditProductManager.CategoryTokenListener manager,
                               BackendService backendService,
                               ProductRepository productRepository,
                               CategoryRepository categoryRepository) {
        this.manager = manager;
        this.backendService = backendService;
        this.productRepository = productRepository;
        this.categoryRepository = categoryRepository;
    }

    @Override
    public final Object then(Task<String> task) {
        // Called whether the task succeeded or failed, and the task is passed unopened, so
        // pushAfterFcmToken must check it before reading its string. Its return value becomes the
        // continuation's result.
        return EditProductManager.CategoryTokenListener.pushAfterFcmToken(this.manager, this.backendService, this.productRepository, this.categoryRepository, task);
    }
}
