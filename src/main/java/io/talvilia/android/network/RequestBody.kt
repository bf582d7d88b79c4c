/*
 * Holds a region and an image string, both private and unread here.
 */
package io.talvilia.android.network

class RequestBody(
    private val region: String,
    private val image: String
)
