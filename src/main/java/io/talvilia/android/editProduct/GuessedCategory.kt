/*
 * Holds a slug and an optional name, sealed into exactly two kinds: Salt and Forbidden.
 */
package io.talvilia.android.editProduct

sealed class GuessedCategory(val slug: String, val name: String?) {
    class Salt(slug: String, name: String?) : GuessedCategory(slug, name)
    class Forbidden(slug: String, name: String?) : GuessedCategory(slug, name)
}
