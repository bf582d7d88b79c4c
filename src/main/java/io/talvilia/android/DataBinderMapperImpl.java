/*
 * Data-binding mapper for the two edit-product fragment layouts. A layout resource id is first
 * turned into an internal constant through a SparseIntArray. The view's tag must then match the
 * expected "layout/..._0" string before the matching binding class is built. Unknown ids return
 * null, and collectDependencies adds the base-adapters mapper. getLayoutId does the reverse lookup
 * from tag to layout id.
 */
package io.talvilia.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.editproduct.binding.ProductContentBindingImpl;
import app.editproduct.binding.ProductInfoBindingImpl;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal constants start at 1 because SparseIntArray.get returns 0 for a missing key, so any
     * value above 0 means a known layout.
     */
    private static final int LAYOUT_FRAGMENTEDITPRODUCTCONTENT = 1;

    private static final int LAYOUT_FRAGMENTEDITPRODUCTINFO = 2;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(io.talvilia.android.R.layout.fragment_edit_product_content, LAYOUT_FRAGMENTEDITPRODUCTCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(io.talvilia.android.R.layout.fragment_edit_product_info, LAYOUT_FRAGMENTEDITPRODUCTINFO);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base-adapters mapper is listed as a dependency so that layouts and ids it knows are
        // resolved as well.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
        // For example, fragment_edit_product_info maps to 2, while any other layout maps to 0 and
        // falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Binding layouts carry a tag on their root view; an untagged view with a known layout
            // id throws rather than returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTEDITPRODUCTCONTENT: {
                    // The tag must match exactly; a different tag throws IllegalArgumentException
                    // instead of letting another mapper try.
                    if ("layout/fragment_edit_product_content_0".equals(tag)) {
                        return new ProductContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_product_content is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITPRODUCTINFO: {
                    if ("layout/fragment_edit_product_info_0".equals(tag)) {
                        return new ProductInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_product_info is invalid. Received: " + tag);
                }
            }
        }
        // Null signals that this mapper does not handle the layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_edit_product_content_0".equals(tag)) {
            return io.talvilia.android.R.layout.fragment_edit_product_content;
        }
        if ("layout/fragment_edit_product_info_0".equals(tag)) {
            return io.talvilia.android.R.layout.fragment_edit_product_info;
        }
        // 0 means the tag belongs to neither layout.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the viewModel and _all ids have names here; any other id gives null.
        return localId == BR.viewModel ? "viewModel" : localId == BR._all ? "_all" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {

        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
        // For a known layout only the first view's tag is checked; this overload returns null in
        // every case that does not throw.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
