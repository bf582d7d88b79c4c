/*
 * Rates how recyclable a product's packaging is in the user's area and shows the result as an
 * expandable eco feature. A zip code comes from the provider at construction, or later from device
 * location or user entry. It is looked up in the reference repository to get two area flags, and
 * applyZipCode checks each packaging component against them to store a single recycling state. The
 * description, badge, enabled flag and view all read that state, so it is recomputed before the
 * listener is notified. Until a zip code resolves, the view offers location or zip code entry
 * instead of the component list.
 */
package ecofeatures.packaging

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import kotlin.jvm.internal.Ref
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import app.presentation.ReferenceDataRepository
import io.talvilia.android.Core.realm.WasteSortingInstruction
import io.talvilia.android.Model.PackagingComponent
import io.talvilia.android.ProductDetails.EcoFeatures.EcoFeature
import io.talvilia.android.R

/**
 * A null or empty component list skips the lookup, leaves the state at -1 and makes createView
 * return null.
 */
class PackagingRecyclingFeature(
    orderIndex: Int,
    private val packagingComponents: ArrayList<PackagingComponent>?,
    private val zipCodeProvider: ZipCodeProvider,
    var environmentRepository: ReferenceDataRepository
) : EcoFeature() {

    /**
     * Last instruction found for a zip code; null when none matched or no lookup has run.
     */
    private var wasteSortingInstruction: WasteSortingInstruction? = null

    // -1: not configured, 0: totally recyclable, 1: all volume recyclable,
    // 2: partially recyclable, 4: not recyclable
    private var recyclingState: Int = -1
    /**
     * Area flags copied from the instruction; both must be non-null for any state other than -1.
     */
    private var inExtension: Boolean? = null
    private var inProjectMetal: Boolean? = null

    /**
     * Only a non-empty list triggers a lookup, and markReady runs afterwards so the first state is
     * already computed.
     */
    init {
        if (packagingComponents != null && packagingComponents.isNotEmpty()) {
            applyZipCode(zipCodeProvider.getZipCode())
        }
        markReady()
    }

    private fun startLocating(button: View?, loader: View?) {
        val loading = Ref.BooleanRef()
        loading.element = true

        // Shows the loader only if locating takes longer than the delay
        loader?.postDelayed(PostLayoutRunnable(loading, loader), 300)

        // The flag is cleared first so a delayed loader check that runs later sees locating as
        // finished.
        zipCodeProvider.requestLocation {
            loading.element = false
            loader?.visibility = View.GONE

            // A null result means no zip code was found, so the locate button is hidden and the
            // parent is laid out again to close the gap.
            if (it == null) {
                button?.visibility = View.GONE
                button?.parent?.requestLayout()
            } else {
                applyZipCode(it)
                notifyListener()
            }
        }
    }

    /**
     * Unlike startLocating, the result is applied without a null check, and the loader is handed
     * to the provider.
     */
    private fun inputZipcode(loader: View?) {
        zipCodeProvider.locatePosition({
            applyZipCode(it)
            notifyListener()
        }, loader)
    }

    private fun applyZipCode(zipCodeString: String?) {
        wasteSortingInstruction = environmentRepository.findWasteSortingInstruction(zipCodeString)
        inExtension = wasteSortingInstruction?.isInExtension
        inProjectMetal = wasteSortingInstruction?.isInProjectMetal

        // With either flag missing, all three checks below short-circuit to false before the
        // non-null assertions run, and the state becomes -1.
        val dataNotAvailable = inExtension == null || inProjectMetal == null
        // Every component, whatever its format ratio, must be recyclable.
        val isTotallyRecyclable = !dataNotAvailable && packagingComponents?.count {
            environmentRepository.isRecyclable(
                it.formatSlug,
                it.materialSlug,
                inExtension!!,
                inProjectMetal!!
            )
        } == packagingComponents?.size

        // Only components whose format ratio is at least 1.0 count here; a format that cannot be
        // found is treated as ratio 0.0 and left out. Example: two ratio-1.0 recyclable components
        // and one ratio-0.5 non-recyclable one fail the total check but pass here, giving state 1.
        val isVolumeRecyclable = !dataNotAvailable && run {
            val packagingComponentsWithVolume = packagingComponents?.filter {
                (environmentRepository.findPackagingFormat(it.formatSlug)?.ratio
                    ?: 0.0) >= 1.0
            }
            val recyclables = packagingComponentsWithVolume?.filter {
                environmentRepository.isRecyclable(
                    it.formatSlug,
                    it.materialSlug,
                    inExtension!!,
                    inProjectMetal!!
                )
            }
            // Requiring a non-empty list keeps a product with no volume components from passing
            // with zero matches.
            recyclables?.isNotEmpty() == true && recyclables.size == packagingComponentsWithVolume?.size
        }

        // Uses the same ratio filter but needs only one recyclable component.
        val isSomethingRecyclable = !dataNotAvailable && (packagingComponents?.filter {
            (environmentRepository.findPackagingFormat(it.formatSlug)?.ratio ?: 0.0) >= 1.0
        }?.any {
            environmentRepository.isRecyclable(
                it.formatSlug,
                it.materialSlug,
                inExtension!!,
                inProjectMetal!!
            )
        } ?: false)

        // Checks run from best to worst and the first match wins, so value 3 is never produced.
        recyclingState = when {
            dataNotAvailable -> -1
            isTotallyRecyclable -> 0
            isVolumeRecyclable -> 1
            isSomethingRecyclable -> 2
            else -> 4
        }
    }

    /**
     * Maps each state to its string; 4 and any other value get the not-recyclable text.
     */
    override fun getDescription(context: Context): String = context.resources.getString(when (recyclingState) {
        -1 -> R.string.env_package_not_configured
        0 -> R.string.env_package_100_recyclable
        1 -> R.string.env_package_mainly_recyclable
        2 -> R.string.env_package_partially_recyclable
        else -> R.string.env_package_not_recyclable
    })

    override fun getType() = DisplayType.Expandable

    /**
     * Returns null when there are no components, so no expanded content is built.
     */
    override fun createView(layoutInflater: LayoutInflater, root: ViewGroup?, supportFragmentManager: FragmentManager): View? {
        if (packagingComponents == null || packagingComponents.isEmpty()) {
            return null
        }

        val view = layoutInflater.inflate(R.layout.env_packaging_list, root, false)
        val container = view.findViewById<LinearLayoutCompat>(R.id.packaging_container)
        container.removeAllViews()

        // State -1 means there is no area data yet, so the user gets device location and manual
        // zip code entry instead of the list.
        if (recyclingState == -1) {
            val addLocation = layoutInflater.inflate(R.layout.env_recycling_add_location, container, false)
            val loader = addLocation.findViewById<View>(R.id.loader)
            addLocation.findViewById<View>(R.id.find_position).setOnClickListener { startLocating(it, loader) }
            addLocation.findViewById<View>(R.id.input_zipcode).setOnClickListener { inputZipcode(loader) }
            container.addView(addLocation)
        } else {
            // A component whose format or material cannot be resolved gets no row.
            packagingComponents.forEachIndexed { index, packagingComponent ->
                val packagingFormat =
                    environmentRepository.findPackagingFormat(packagingComponent.formatSlug)
                val packagingMaterial =
                    environmentRepository.findPackagingMaterial(packagingComponent.materialSlug)

                if (packagingFormat != null && packagingMaterial != null) {
                    val packagingItem =
                        layoutInflater.inflate(R.layout.product_env_item, container, false)
                    val icon = packagingItem.findViewById<ImageView>(R.id.icon)
                    icon.visibility = View.INVISIBLE

                    val passIcon = packagingItem.findViewById<ImageView>(R.id.pass_icon)
                    val title = packagingItem.findViewById<TextView>(R.id.title)
                    val description =
                        packagingItem.findViewById<TextView>(R.id.description)
                    // Plastic materials show the localized plastic label instead of their slug.
                    title.text =
                        if (ReferenceDataRepository.isPlastic(packagingComponent.materialSlug)) {
                            environmentRepository.formatDescription(
                                packagingComponent.formatSlug,
                                container.context.resources.getString(R.string.material_plastic),
                                container.context.resources.getString(R.string.format_material_composition)
                            )
                        } else {
                            environmentRepository.formatDescription(
                                packagingComponent.formatSlug,
                                packagingComponent.materialSlug,
                                container.context.resources.getString(R.string.format_material_composition)
                            )
                        }
                    // Both flags are non-null whenever the state is not -1, so the false fallbacks
                    // are not reached here.
                    if (environmentRepository.isRecyclable(
                            packagingComponent.formatSlug,
                            packagingComponent.materialSlug,
                            inExtension ?: false,
                            inProjectMetal ?: false
                        )
                    ) {
                        passIcon.setImageResource(R.mipmap.ic_done_green)
                        description.setText(R.string.env_package_recyclable)
                    } else {
                        passIcon.setImageResource(R.mipmap.ic_no_pass)
                        description.setText(R.string.env_package_not_recyclable)
                    }

                    val divider = packagingItem.findViewById<View>(R.id.divider)
                    // The divider is hidden only at the last index of the full component list.
                    divider.visibility = (if (index == packagingComponents.size - 1) View.INVISIBLE else View.VISIBLE)

                    container.addView(packagingItem)
                }
            }
        }

        return view
    }

    /**
     * Only the totally and mainly recyclable states enable the feature.
     */
    override fun isEnabled(): Boolean {
        return recyclingState in 0..1
    }

    override fun getIconRes() = R.mipmap.ic_recycle

    /**
     * Badges follow the same state mapping as getDescription.
     */
    override fun getBadge() = when (recyclingState) {
        -1 -> R.drawable.round_unknown
        0 -> R.drawable.round_excellent
        1 -> R.drawable.round_good
        2 -> R.drawable.round_poor
        else -> R.drawable.round_bad
    }

    override fun getSecondaryText(): String? {
        return null
    }

    override fun getTitle(context: Context): String {
        return context.resources.getString(R.string.product_env_packaging)
    }

    companion object {
        /**
         * The locating callback clears the flag, so a fast answer within 300 ms never shows the
         * loader.
         */
        @JvmStatic
        fun showLoaderIfLoading(loading: Ref.BooleanRef, loader: View) {
            if (loading.element) {
                loader.visibility = View.VISIBLE
            }
        }
    }
}
