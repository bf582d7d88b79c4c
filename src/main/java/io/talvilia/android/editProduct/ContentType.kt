package io.talvilia.android.editProduct

/**
 * Type of content whose percentage is held by a [ContentValue].
 */
enum class ContentType {
    /**
     * ContentValue parcels these by name, so renaming a constant breaks restoring previously saved
     * values.
     */
    Fruits, Cocoa
}
