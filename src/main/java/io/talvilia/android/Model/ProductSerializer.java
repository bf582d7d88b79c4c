/*
 * Declares an empty class with no fields or methods.
 */
package io.talvilia.android.Model;

public class ProductSerializer {
}
