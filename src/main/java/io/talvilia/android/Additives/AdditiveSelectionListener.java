package io.talvilia.android.Additives;

/**
 * Told when the user asks to see the product's additives.
 */
public interface AdditiveSelectionListener {
    void openAdditives();
}
