/*
 * Binds a CustomerServiceEmailIntroFragment to one EditPictureHandler.PhotoAnalysisResult and, on
 * each click, passes that result and the clicked view to the fragment's onViewClicked.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

import io.talvilia.android.editProduct.camera.EditPictureHandler;

public final class CustomerServiceEmailIntroClickForwarder implements View.OnClickListener {

    public final CustomerServiceEmailIntroFragment fragment;

    /**
     * Fixed at construction, so every click of this listener reports this same result object.
     */
    public final EditPictureHandler.PhotoAnalysisResult photoAnalysisResult;

    public CustomerServiceEmailIntroClickForwarder(CustomerServiceEmailIntroFragment customerServiceEmailIntroFragment, EditPictureHandler.PhotoAnalysisResult photoAnalysisResult) {
        this.fragment = customerServiceEmailIntroFragment;
        this.photoAnalysisResult = photoAnalysisResult;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onViewClicked(this.photoAnalysisResult, view);
    }
}
