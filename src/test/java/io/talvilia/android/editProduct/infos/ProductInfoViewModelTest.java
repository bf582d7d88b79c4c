/*
 * Checks that ProductInfoViewModel refuses the info step while the Brand field is empty and
 * accepts it once a brand is set. Both LiveData values get empty forever observers before
 * initFields, and validateName is called once before and once after setBrand.
 */
package io.talvilia.android.editProduct.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.talvilia.android.R;
import io.talvilia.android.editProduct.EditField;

/** The info step refuses to go on while the brand, a required value, is missing. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoViewModelTest {

    @Test
    public void missingBrandIsRefused() {
        ArrayList<EditField<?>> fields = new ArrayList<>();
        fields.add(new EditField.Name("Corn flakes"));
        // Brand is created with no value, which is the missing case under test.
        fields.add(new EditField.Brand());
        ProductInfoViewModel viewModel = new ProductInfoViewModel();
        viewModel.isStepComplete().observeForever(complete -> { });
        viewModel.getInputError().observeForever(error -> { });
        viewModel.initFields(fields);

        // validateName checks more than the name: with the name set and no brand it marks the step
        // incomplete with the brand-missing message.
        viewModel.validateName();
        assertFalse(viewModel.isStepComplete().getValue());
        assertEquals(Integer.valueOf(R.string.edit_product_brand_missing_msg), viewModel.getInputError().getValue());

        viewModel.setBrand("Morning");
        // After setBrand the same call must mark the step complete and clear the error to null.
        viewModel.validateName();
        assertTrue(viewModel.isStepComplete().getValue());
        assertEquals(null, viewModel.getInputError().getValue());
    }
}
