/*
 * Generic interface over type T that declares no members.
 */
package io.talvilia.android.Model

interface ProductFactory<T> {
}
