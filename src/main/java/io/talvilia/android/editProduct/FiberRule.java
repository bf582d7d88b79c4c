package io.talvilia.android.editProduct;

/**
 * Fibres: at most 100 g per 100 g.
 */
public class FiberRule extends MaxValueRule {
    public FiberRule(int sequence) {
        super(sequence, 100F, "Valeur incorrecte.");
    }
}
