/*
 * Wraps the fragment's static showTakePictureDialog in a Runnable so the call can be posted and
 * executed later.
 */
package io.talvilia.android.editProduct.packaging;

public final class SortingInstructionPicRunnable implements Runnable {

    public final SortingInstructionPicFragment fragment;

    public SortingInstructionPicRunnable(SortingInstructionPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SortingInstructionPicFragment.showTakePictureDialog(fragment);
    }
}
