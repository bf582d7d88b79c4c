/*
 * Dagger factory that returns the product-issue screen's view-model class name, checked to be
 * non-null. get delegates to the static method.
 */
package io.talvilia.android.Help.helpproductissue;

public final class ProductIssueViewModelKeyProvider implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ProductIssueViewModelName.getViewModelName());
    }
}
