/*
 * Abstract data-binding base for the product content screen: it holds the bound edit text and a
 * ProductContentViewModel that a subclass assigns in setViewModel and getViewModel returns.
 */
package app.editproduct.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import io.talvilia.android.editProduct.content.ProductContentViewModel;

public abstract class ProductContentBindingBase extends ViewDataBinding {

    public final AppCompatEditText contentEditText;
    /**
     * Left null until the subclass's setViewModel runs; the subclass's binding code checks it for
     * null before every use.
     */
    protected ProductContentViewModel viewModel;

    public abstract void setViewModel(ProductContentViewModel viewModel);

    public ProductContentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Of the views passed in, only contentEditText is stored as a field; the subclass supplies all
     * of them from its mapped bindings array.
     */
    protected ProductContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView contentTitle, AppCompatEditText contentEditText, TextView noValueTextView,
                                        TextView percentLabel, NestedScrollView scrollContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEditText = contentEditText;
    }
}
