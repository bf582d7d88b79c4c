/*
 * Fragment that ProductTypeActivity.openOtherEdit shows for the other product type; it only
 * inflates edit_product_no_other.
 */
package io.talvilia.android.editProduct.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.talvilia.android.R;

public class EditNoOtherFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container, Bundle state) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return li.inflate(R.layout.edit_product_no_other, container, false);
    }
}
