/*
 * Binds a Switch two ways to the Boolean LiveData returned by the view model's getInputBio().
 * LiveData changes and view-model changes set bits in mDirtyFlags and request a rebind;
 * executeBindings snapshots and clears them, sets the switch's checked state from the LiveData
 * value and, on full invalidation, installs switchListener so toggles are written back into the
 * same LiveData. The other mapped views of the layout are only handed to the base constructor;
 * nothing here binds them.
 */
package app.editproduct.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.google.android.material.textfield.TextInputLayout;

import io.talvilia.android.R;
import io.talvilia.android.editProduct.infos.ProductInfoViewModel;
import io.talvilia.android.utils.ClearableEditText;

public class ProductInfoBindingImpl extends ProductInfoBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps 13 view ids to slots 2 to 14; slots 0 and 1 are not listed and are read by the
        // constructor as the root LinearLayout and the switch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 2);
        sViewsWithIds.put(R.id.product_name_container, 3);
        sViewsWithIds.put(R.id.product_name, 4);
        sViewsWithIds.put(R.id.product_brand_container, 5);
        sViewsWithIds.put(R.id.product_brand_title, 6);
        sViewsWithIds.put(R.id.product_brand_label, 7);
        sViewsWithIds.put(R.id.brand_pencil, 8);
        sViewsWithIds.put(R.id.product_gender_container, 9);
        sViewsWithIds.put(R.id.product_gender_title, 10);
        sViewsWithIds.put(R.id.product_usage_label, 11);
        sViewsWithIds.put(R.id.usage_pencil, 12);
        sViewsWithIds.put(R.id.product_bio_container, 13);
        sViewsWithIds.put(R.id.product_bio, 14);
    }

    private final LinearLayout containerLayout;
    /**
     * Writes isChecked() into getInputBio(); if the view model or its LiveData is null, the toggle
     * is not recorded anywhere.
     */
    private InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getInputBio()
            boolean shouldBeChecked = switchControl.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProductInfoViewModel viewModel = ProductInfoBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.getInputBio() != null
                boolean viewModelGetInputBioJavaLangObjectNull = false;
                // viewModel.getInputBio()
                MutableLiveData<Boolean> viewModelInputBio = viewModel.getInputBio();

                viewModelGetInputBioJavaLangObjectNull = (viewModelInputBio) != (null);
                if (viewModelGetInputBioJavaLangObjectNull) {


                    viewModelInputBio.setValue(shouldBeChecked);
                }
            }
        }
    };
    /**
     * Bit 0x1 means the observed LiveData changed, 0x2 a new view model was set, 0x4 a full
     * invalidation, the only case that installs the switch listener. It starts with all bits set,
     * and the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ProductInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the highest mapped index, 14, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ProductInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the base-constructor parameter it fills; local field
        // count 1 is the single observed LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[8], (TextView) bindings[14], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[5], (TextView) bindings[7], (TextView) bindings[6], (ConstraintLayout) bindings[9], (TextView) bindings[10], (ClearableEditText) bindings[4], (TextInputLayout) bindings[3], (TextView) bindings[11], (NestedScrollView) bindings[2], (Switch) bindings[1], (ImageView) bindings[12]

        );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.switchControl.setTag(null);
        setRootTag(root);
        // initialize invalidate for all
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving only the full-rebind bit, which makes the next
            // pass both set the checked state and attach the listener.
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
                // Local field 0 is the Boolean LiveData registered in executeBindings; any other
                // id reports no change.
                return onChangeViewModelSwitch((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    // Marks the bound switch LiveData as dirty when it changes
    private boolean onChangeViewModelSwitch(MutableLiveData<Boolean> viewModelSwitch, int fieldId) {
        // Only field id 0 counts as a change; bit 0x1 makes the next pass update the checked state
        // without re-attaching the listener.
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
            setViewModel((ProductInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ProductInfoViewModel ViewModel) {
        // Example: after construction the flags are 0x4; setting a view model makes them 0x6, so
        // the next pass reads its LiveData and also attaches the listener.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(io.talvilia.android.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are read and zeroed inside the lock, so changes arriving during this pass set
        // fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelSwitch;
        boolean viewModelSwitchGet = false;
        ProductInfoViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Any of the three bits means the view model or its LiveData may differ, so the source is
        // looked up again.
        if ((dirtyFlags & 0x7L) != 0) {


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSwitch = viewModel.getInputBio();
            } else {
                viewModelSwitch = null;
            }
            // Re-points observation slot 0 at the current LiveData; with no view model this passes
            // null and nothing is observed.
            updateLiveDataRegistration(0, viewModelSwitch);


            // current value of viewModel.getInputBio(), false when absent
            viewModelSwitchGet = ViewDataBinding.safeUnbox(viewModelSwitch != null ? viewModelSwitch.getValue() : null);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model, null LiveData or null value all end up as unchecked, because the
            // unboxed value is false in each case.
            CompoundButtonBindingAdapter.setChecked(this.switchControl, viewModelSwitchGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only when bit 0x4 is set, that is after invalidateAll, not on LiveData or
            // view-model changes.
            CompoundButtonBindingAdapter.setListeners(this.switchControl, null, switchListener);
        }
    }
}
