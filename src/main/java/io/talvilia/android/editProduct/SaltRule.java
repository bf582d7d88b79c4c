package io.talvilia.android.editProduct;

/**
 * Salt in grams per 100 g: more than 10 g is likely a value typed in mg.
 */
public class SaltRule extends MaxValueRule {
    public SaltRule(int sequence) {
        super(sequence, 10F, "Est-ce bien la valeur de sel en grammes ?");
    }
}
