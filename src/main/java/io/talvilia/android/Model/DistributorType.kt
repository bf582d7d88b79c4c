/*
 * Groups distributors as general, bio or specialist, each with a label string resource.
 */
package io.talvilia.android.Model

import io.talvilia.android.R

enum class DistributorType(private val distributorTypeRes: Int) {
    GENERAL(R.string.distributor_type_general), BIO(R.string.distributor_type_bio), SPECIALIST(R.string.distributor_type_specialist)
}
