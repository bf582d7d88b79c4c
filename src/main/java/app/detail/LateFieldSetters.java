/*
 * Static setters that let code outside the fragment assign its three repository fields. The fields
 * therefore cannot be private. No argument is checked, so a null is stored as is.
 */
package app.detail;

import app.realm.ReferenceRepository;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

// Assigns injected dependencies to the fragment's fields.
public final class LateFieldSetters {
	/**
	 * Each setter writes one field directly.
	 */
	public static void setCategoryRepository(HealthDetailFragment instance, CategoryRepository categoryRepository) {
		// Overwrites any earlier value, so calling a setter twice keeps the last argument.
		instance.categoryRepository = categoryRepository;
	}

	public static void setLocalRealmService(HealthDetailFragment instance, ReferenceRepository localRealmService) {
		instance.localRealmService = localRealmService;
	}

	public static void setProductRepository(HealthDetailFragment instance, ProductRepository productRepository) {
		instance.productRepository = productRepository;
	}
}
