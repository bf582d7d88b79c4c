// Stand-in for Play Billing's Purchase: a product the user bought.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String orderId;
    private final String sku;
    private final String type;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String orderId, String sku, String type, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.type = type;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    String getType() {
        return type;
    }

    public int getPurchaseState() {
        // Always PURCHASED here, while Play Billing's Purchase reports PENDING for a purchase not
        // yet paid.
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
