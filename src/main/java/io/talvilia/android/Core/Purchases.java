package io.talvilia.android.Core;

/**
 * Where a purchase started. The paywall receives it as its ARG_SOURCE argument and the billing
 * manager reports it with the purchase.
 */
public final class Purchases {

    private Purchases() {
    }

    public enum PurchaseSource {
        DIET,
        SCAN
    }
}
