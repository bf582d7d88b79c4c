/*
 * Product subclass whose kind is "unknown" and whose photo type is always food. It can be built
 * from Firestore snapshots, copied by reflection from another product, or created from an id alone
 * with the base defaults.
 */
package io.talvilia.android.Model;

import com.google.firebase.firestore.DocumentSnapshot;

public class UnknownProduct extends Product<UnknownProduct> {

    private static final String TAG = "UnknownProduct";

    // Properties

    private String category;

    protected UnknownProduct(Product product) {
        super(product);
    }

    public UnknownProduct(String id) {
        this.id = id;
    }

    public UnknownProduct(DocumentSnapshot consumptionDoc, DocumentSnapshot snapshotUnknown) {
        super(consumptionDoc, snapshotUnknown);
    }

    @Override
    protected Photo.PhotoType getPhotoType() {
        return Photo.PhotoType.Food;
    }

    @Override
    public String getKind() {
        return "unknown";
    }

}
