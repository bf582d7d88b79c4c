/*
 * Abstract data-binding base for the product info screen: it stores the switch control and a
 * ProductInfoViewModel that a subclass assigns in setViewModel and getViewModel returns. The
 * subclass passes every mapped view of the layout to the constructor, which keeps only the switch
 * as a field.
 */
package app.editproduct.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import io.talvilia.android.editProduct.infos.ProductInfoViewModel;
import io.talvilia.android.utils.ClearableEditText;

public abstract class ProductInfoBindingBase extends ViewDataBinding {

    /**
     * Public and final so the subclass's inverse listener and binding pass can read and set its
     * checked state.
     */
    public final Switch switchControl;
    /**
     * Null until the subclass's setViewModel runs; the subclass's binding code null-checks it
     * before each use.
     */
    protected ProductInfoViewModel viewModel;

    public abstract void setViewModel(ProductInfoViewModel viewModel);

    public ProductInfoViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Parameter order differs from the subclass's slot numbering, so the subclass must cast each
     * bindings slot to the matching parameter type.
     */
    protected ProductInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView brandPencil, TextView productBio, ConstraintLayout productBioContainer,
                                     ConstraintLayout productBrandContainer, TextView productBrandLabel, TextView productBrandTitle,
                                     ConstraintLayout productGenderContainer, TextView productGenderTitle, ClearableEditText productName,
                                     TextInputLayout productNameContainer, TextView productUsageLabel,
                                     NestedScrollView scrollContainer, Switch switchControl, ImageView usagePencil
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchControl = switchControl;
    }
}
