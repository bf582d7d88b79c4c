/*
 * Binds an edit text two ways to the String LiveData returned by the view model's
 * getInputContent(). LiveData changes and view-model changes set bits in mDirtyFlags and request a
 * rebind; executeBindings snapshots and clears those bits, pushes the current LiveData string into
 * the edit text and, on full invalidation, installs viewModelTextListener, which writes typed text
 * back into the same LiveData. Until setViewModel supplies a view model, every pass reads through
 * a null check and passes null text.
 */
package app.editproduct.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import io.talvilia.android.R;
import io.talvilia.android.editProduct.content.ProductContentViewModel;

public class ProductContentBindingImpl extends ProductContentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots in the array built by mapBindings; slots 0 and 1 are not
     * listed here and are read by the constructor as the root LinearLayout and the edit text.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 2);
        sViewsWithIds.put(R.id.content_title, 3);
        sViewsWithIds.put(R.id.percent_label, 4);
        sViewsWithIds.put(R.id.no_value_text_view, 5);
    }

    private final LinearLayout containerLayout;
    /**
     * Copies the edit text's current string into getInputContent(); if the view model or its
     * LiveData is null, the typed text is dropped.
     */
    private InverseBindingListener viewModelTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getInputContent()
            String textValue = TextViewBindingAdapter.getTextString(contentEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProductContentViewModel viewModel = ProductContentBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.getInputContent() != null
                boolean viewModelGetInputTextJavaLangObjectNull = false;
                // viewModel.getInputContent()
                MutableLiveData<String> viewModelInputText = viewModel.getInputContent();

                viewModelGetInputTextJavaLangObjectNull = (viewModelInputText) != (null);
                if (viewModelGetInputTextJavaLangObjectNull) {


                    viewModelInputText.setValue(textValue);
                }
            }
        }
    };
    /**
     * Bit 0x1 means the observed LiveData changed, 0x2 a new view model was set, 0x4 a full
     * invalidation, the only case that installs the text watcher. It starts with all bits set, and
     * the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ProductContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 and 1 for the unlisted root and edit text, 2 to 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProductContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single observed LiveData, registered under id 0 in
        // executeBindings.
        super(bindingComponent, root, 1, (TextView) bindings[3], (AppCompatEditText) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (NestedScrollView) bindings[2]

        );
        this.contentEditText.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // initialize invalidate for all
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving only the full-rebind bit, which makes the next
            // pass both reload the text and attach the watcher.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the input-content LiveData registered in executeBindings; any
                // other id is not tracked and reports no change.
                return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    // Marks the bound text LiveData as dirty when it changes
    private boolean onChangeViewModelText(MutableLiveData<String> viewModelText, int fieldId) {
        // Only field id 0 counts as a change; bit 0x1 makes the next pass reload the text without
        // re-attaching the watcher.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; false tells the caller this binding has no such
        // variable.
        if (io.talvilia.android.BR.viewModel == variableId) {
            setViewModel((ProductContentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ProductContentViewModel ViewModel) {
        // Example: right after construction the flags are 0x4; setting a view model makes them
        // 0x6, so the next pass reads its LiveData and also attaches the watcher.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(io.talvilia.android.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are read and zeroed inside the lock, so a change arriving during this pass sets
        // fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelText = null;
        ProductContentViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel.getInputContent()
        LiveData<String> viewModelText1 = null;

        // Any of the three bits means the view model or its LiveData may have changed, so the
        // source is looked up again.
        if ((dirtyFlags & 0x7L) != 0) {


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelText1 = viewModel.getInputContent();
            }
            // Re-points observation slot 0 at the current LiveData; with no view model this passes
            // null, so nothing is observed.
            updateLiveDataRegistration(0, viewModelText1);


            if (viewModelText1 != null) {
                // current value of viewModel.getInputContent()
                viewModelText = viewModelText1.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or no LiveData, the text passed here is null.
            TextViewBindingAdapter.setText(this.contentEditText, viewModelText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only when bit 0x4 is set, that is after invalidateAll, not on LiveData or
            // view-model changes.
            TextViewBindingAdapter.setTextWatcher(this.contentEditText, null, null, null, viewModelTextListener);
        }
    }
}
