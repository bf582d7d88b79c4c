/*
 * Holds a brand name together with its validator. `getErrorCode` runs the checks once, stores the
 * resulting string resource id, and returns -1 when the name passes every check.
 */
package io.talvilia.android.Model;

import io.talvilia.android.R;

public class ProductBrand {

    private String name;

    public ProductBrand(String name) {
        this.name = name;
    }

    public static Validator validate(String name) {
        return new ProductBrand(name).getValidator();
    }

    // Getters
    public String getName() {
        return name;
    }

    public Validator getValidator() {
        return new Validator(this);
    }

    public static class Validator {

        private ProductBrand productBrand = null;
        private Integer err = null;

        public Validator(ProductBrand productBrand) {
            this.productBrand = productBrand;
        }

        public int getErrorCode() {
            // The result is computed on the first call and stored in `err`, so later changes to
            // the brand name are not seen.
            if (this.err == null) {
                // Check if name is nil
                if (this.productBrand.name == null || this.productBrand.name.replaceAll(" ", "").length() == 0) {
                    this.err = R.string.edit_product_brand_missing_msg;
                } else if (this.productBrand.name.replaceAll(" ", "").length() < 2) {
                    this.err = R.string.err_name_too_short;
                } else if (this.productBrand.name.length() > 40) {
                    this.err = R.string.err_brand_too_long;
                } else if (!this.productBrand.name.matches("[a-zA-Z0-9-+!' ]*")) {
                    this.err = R.string.err_brand_special_characters;
                } else {
                    this.err = -1;
                }
            }

            return this.err;
        }
    }

}
