/*
 * Holds an image and a region as private nullable strings, both starting null.
 */
package io.talvilia.android.editProduct.camera

class RequestBody {
    private var image: String? = null
    private var region: String? = null
}
