/*
 * SearchViewModel builds the scan-count filter expression used in searches, choosing between a
 * per-country field and a global field.
 */
package io.talvilia.android.Search

import androidx.lifecycle.ViewModel
import io.talvilia.android.CountryConfig
import utils.UtilsRepository

class SearchViewModel(private val utilsRepository: UtilsRepository): ViewModel() {


    //helper to build nbscan field adapted to the country
    fun getNbscanField(): String {
        // With a country code the expression compares that country's scan_count to its entry in
        // countryWeights; without one it uses the global scan_count and a threshold of 50.
        return if (utilsRepository.hasCountryCode()) {
            val countryCode = utilsRepository.getCountryCode()
            "statistics.$countryCode.scan_count >= ${CountryConfig.countryWeights[countryCode]}"
        } else {
            "scan_count >= 50"
        }
    }


}
