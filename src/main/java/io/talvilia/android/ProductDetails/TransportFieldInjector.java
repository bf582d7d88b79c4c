/*
 * Assigns a ReferenceDataRepository directly to a TransportFragment's environmentRepository field
 * from outside the fragment.
 */
package io.talvilia.android.ProductDetails;

import app.presentation.ReferenceDataRepository;

public final class TransportFieldInjector {
    public static void setEnvironmentRepository(TransportFragment fragment, ReferenceDataRepository environmentRepository) {
        fragment.environmentRepository = environmentRepository;
    }
}
