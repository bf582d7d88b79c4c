/*
 * Static setters that assign HelpProductIssueActivity's category and diet fields directly, one
 * field per method. Whatever value is given is stored, with no check.
 */
package io.talvilia.android.Help.helpproductissue;

import app.presentation.CategoryRepository;
import app.presentation.DietProvider;

public final class ProductIssueFieldSetters {
    public static void setCategoryRepository(HelpProductIssueActivity activity, CategoryRepository categoryRepository) {
        activity.categoryRepository = categoryRepository;
    }

    public static void setDietRepository(HelpProductIssueActivity activity, DietProvider dietRepository) {
        activity.dietRepository = dietRepository;
    }
}
