package app.detail;

import app.realm.ReferenceRepository;
import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;

// Assigns injected dependencies to the fragment's fields.
public final class LateFieldSetters {
	/**
	 * Each setter writes one field directly. Parameter names do not match the fields they fill, so
	 * go by the assignment.
	 */
	public static void setDetailsHolder(HealthDetailFragment instance, CategoryRepository detailsHolder) {
		instance.categoryRepository = detailsHolder;
	}

	public static void setScanner(HealthDetailFragment instance, ReferenceRepository scanner) {
		instance.localRealmService = scanner;
	}

	public static void setStatusView(HealthDetailFragment instance, ProductRepository statusView) {
		instance.productRepository = statusView;
	}
}
