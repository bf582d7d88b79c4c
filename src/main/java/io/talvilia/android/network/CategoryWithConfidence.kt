/*
 * Pairs a category slug with an optional confidence score, null when absent.
 */
package io.talvilia.android.network

data class CategoryWithConfidence(val categorySlug: String, val confidence: Double?)
