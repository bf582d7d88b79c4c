/*
 * Callback reporting which details section, Health or Environment, was selected.
 */
package io.talvilia.android.ProductDetails

interface SectionListener {
    enum class DetailsSection {
        Health,
        Environment
    }

    fun onSectionSelected(section: DetailsSection)
}
