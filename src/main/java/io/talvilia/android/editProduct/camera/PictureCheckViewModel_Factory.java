/*
 * Creates PictureCheckViewModel from a Context provider. get() resolves the Context and passes it
 * to newInstance, which returns a new view model on every call.
 */
package io.talvilia.android.editProduct.camera;

import android.content.Context;

public final class PictureCheckViewModel_Factory implements javax.inject.Provider {
    private javax.inject.Provider<Context> contextProvider;

    public PictureCheckViewModel_Factory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PictureCheckViewModel newInstance(Context context) {
        PictureCheckViewModel pictureCheckViewModel = new PictureCheckViewModel(context);
        return pictureCheckViewModel;
    }

    @Override
    public PictureCheckViewModel get() {
        return newInstance(this.contextProvider.get());
    }
}
