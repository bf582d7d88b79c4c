// Part of the Play Billing stand-in (the billing service can't be reached here): the store this
// machine plays, with one user account. It sells nothing and the user owns nothing, and a purchase
// flow ends without buying, unless a test's own call lists a product or lets the next flow buy.
// A purchase made is told to the app's server (as Play's developer notifications do) with the
// buyer's obfuscated account id, when a server listens.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class LocalPlayStore {

    private static final List<SkuDetails> catalog = new ArrayList<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean nextFlowBuys;
    private static int orders;
    private static DeveloperNotifications server;

    /** What the app's server hears of a purchase. */
    public interface DeveloperNotifications {
        void purchased(String obfuscatedAccountId, String sku, String purchaseToken);
    }

    private LocalPlayStore() {
    }

    /** Lists a product for sale (a test's own call). */
    public static synchronized void addProduct(String sku, String type, long priceAmountMicros, String priceCurrencyCode) {
        catalog.add(new SkuDetails(sku, type, priceAmountMicros, priceCurrencyCode));
    }

    /** Makes the next purchase flow buy the product it offers (a test's own call). */
    public static synchronized void buyOnNextFlow() {
        nextFlowBuys = true;
    }

    /** The app's server that hears of purchases (its stand-in, when it starts). */
    public static synchronized void notifyServer(DeveloperNotifications listener) {
        server = listener;
    }

    /** Back to the empty store. */
    public static synchronized void clear() {
        catalog.clear();
        purchases.clear();
        nextFlowBuys = false;
    }

    static synchronized List<SkuDetails> find(List<String> skus, String type) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : catalog) {
            if (skus.contains(details.getSku()) && details.getType().equals(type)) found.add(details);
        }
        return found;
    }

    static synchronized List<Purchase> owned(String type) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getType().equals(type)) owned.add(purchase);
        }
        return owned;
    }

    /** The purchase the flow made, or null when it ended without buying. */
    static synchronized Purchase purchaseFlow(SkuDetails offered, String obfuscatedAccountId) {
        if (!nextFlowBuys || offered == null) return null;
        nextFlowBuys = false;
        orders++;
        Purchase purchase = new Purchase("GPA.0000-" + orders, offered.getSku(), offered.getType(), "token-" + orders);
        purchases.add(purchase);
        if (server != null) server.purchased(obfuscatedAccountId, purchase.getSkus().get(0), purchase.getPurchaseToken());
        return purchase;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchase.acknowledged = true;
                return true;
            }
        }
        return false;
    }
}
