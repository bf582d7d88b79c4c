/*
 * Common read-only view that both `Product` and `ProductLight` implement.
 */
package io.talvilia.android.Model;

public interface ProductInterface {

    Photo getPhoto();

    EcoScore getEcoScore();

    String getBrand();

    Boolean isLocked();

    Grade getGrade();

    String getId();
    String getName();
    String getCategory();
    String getEan();
    Boolean isProcessing();

}
