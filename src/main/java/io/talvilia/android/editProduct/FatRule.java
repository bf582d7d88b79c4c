package io.talvilia.android.editProduct;

/**
 * Fat for a product that is not itself a fat: more than 50 g per 100 g is to be checked.
 */
public class FatRule extends MaxValueRule {
    public FatRule(int sequence) {
        super(sequence, 50F, "Quantit\u00e9 d'acides gras satur\u00e9s \u00e0 v\u00e9rifier.");
    }
}
