/*
 * A stateless failure listener shared through one static instance; each exception goes to the
 * static CosmeticIngredientsFragment.onTaskFailure with no fragment attached.
 */
package io.talvilia.android.editProduct.ingredients;

import com.google.android.gms.tasks.OnFailureListener;

public final class CosmeticIngredientsFailureListener implements OnFailureListener {
    public static final CosmeticIngredientsFailureListener INSTANCE = new CosmeticIngredientsFailureListener();

    /**
     * Private, so INSTANCE is the only object.
     */
    private CosmeticIngredientsFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
        CosmeticIngredientsFragment.onTaskFailure(e);
    }
}
