/*
 * Single-method callback that receives a TransportFragment through onImageTransition.
 */
package io.talvilia.android.ProductDetails;

public interface ImageTransitionListener {
    void onImageTransition(TransportFragment fragment);
}
