package io.talvilia.android.Model

import io.talvilia.android.R

/**
 * Groups Distributor entries. Each type holds a single string resource id.
 */
enum class DistributorType(private val distributorTypeRes: Int) {
    GENERAL(R.string.firebase_database_url), BIO(R.string.find_location), SPECIALIST(R.string.firebase_web_host)
}
