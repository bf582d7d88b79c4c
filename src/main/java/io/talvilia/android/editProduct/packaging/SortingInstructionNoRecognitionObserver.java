package io.talvilia.android.editProduct.packaging;

import androidx.lifecycle.Observer;

public final class SortingInstructionNoRecognitionObserver implements Observer<Boolean> {

    public final SortingInstructionPicFragment fragment;

    public SortingInstructionNoRecognitionObserver(SortingInstructionPicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The boxed Boolean is passed through without unboxing, so a null value reaches
     * updateErrorButtonVisibility unchanged.
     */
    @Override
    public final void onChanged(Boolean isValidInput) {
        SortingInstructionPicFragment.updateErrorButtonVisibility(fragment, isValidInput);
    }
}
