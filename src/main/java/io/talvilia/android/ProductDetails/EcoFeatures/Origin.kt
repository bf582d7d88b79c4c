/*
 * Builds an eco feature about where a product's ingredients come from: from origins with
 * percentages it works out per-region shares, a badge, a short flag label, a long text and an
 * expandable view with a map and one row per ingredient. Construction sorts and filters the
 * origins and sums the region shares. It then asks the repository for the transports of each
 * origin's regions and fills the ingredient rows from the callbacks, calling markReady. The text
 * methods and createView read those rows, so they show only ingredients whose load has succeeded.
 * getSecondaryText sets a shared truncated flag that getDescription reads for its ellipsis, so
 * call order matters.
 */
package io.talvilia.android.ProductDetails.EcoFeatures

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import io.talvilia.android.Core.realm.FAOFishingArea
import io.talvilia.android.Core.realm.Transport
import io.talvilia.android.Model.EcoScore
import io.talvilia.android.ProductDetails.TransportFragment
import io.talvilia.android.R
import io.talvilia.android.Tools.CountryFlags
import io.talvilia.android.Tools.ExpandableView
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.RoundedCornersTransformation
import io.talvilia.android.Tools.Tools

import java.util.Locale

import app.presentation.ReferenceDataRepository

/**
 * Feature for ingredient origins. score decides between the bad and poor badges when the European
 * share is low. bottomSheet hosts the region details and environmentRepository supplies transports
 * and FAO areas. actionListener is invoked from the link of the not-specified view.
 */
class Origin(
        private val score: Int,
        ecoOrigins: ArrayList<EcoScore.Origin>?,
        private val bottomSheet: BottomSheetBehavior<View>?,
        val environmentRepository: ReferenceDataRepository,
        private val actionListener: (() -> Unit)?) :
    EcoFeature(),
    ExpandableView.ToggleListener {

    /**
     * One displayed row: the ingredient name, its resolved countries and continents, its share and
     * the source origin, whose position in origins fixes the row order.
     */
    data class OriginItem(val ingredientName: String, val origins: ArrayList<OriginData>, val percentage: Double, val ecoOrigin: EcoScore.Origin)
    /**
     * countryCode is a transport ISO code or a region code; name is null for continents, which are
     * later labelled through getRegionLabel.
     */
    data class OriginData(val countryCode: String, val name: String?)

    /**
     * Tag used in the Crashlytics log lines when the map image fails to load.
     */
    private val TAG = "Origin"

    /**
     * Filled asynchronously by the transport callbacks in init and kept in the order of origins.
     */
    private val ingredients = ArrayList<OriginItem>()
    /**
     * Set to true only by getSecondaryText when codes had to be left out; nothing in this class
     * sets it back to false.
     */
    private var truncated = false

    /**
     * createView returns null until this is set; every assignment calls notifyListener, even with
     * the same value.
     */
    var mapImageUrl: String? = null
        set(value) {
            field = value
            notifyListener()
        }
    /**
     * Origins sorted by share, highest first, without those whose only region is "AA"; a null
     * input gives an empty list. Reassigned in init to drop water.
     */
    var origins = ecoOrigins
        ?.sortedByDescending { it.percentage }
        ?.filter { !(it.regions.size == 1 && it.regions.contains("AA")) } ?: emptyList()
    /**
     * Maps each region code to the names of the origins found there and their summed share, each
     * origin's percentage split evenly over its regions. Example: Tomate 0.4 in FR and ES plus Sel
     * 0.1 in FR give FR = ("Tomate, Sel", 0.3) and ES = ("Tomate", 0.2). Built before init removes
     * water, so water still counts here.
     */
    private var countryShares = HashMap<String, Pair<String, Double>>()
        .apply {
            origins.forEach { o ->
                o.regions.forEach { r ->
                    this[r]
                        ?.also {
                            this[r] = Pair(
                                it.first + ", " + o.name,
                                it.second + o.percentage / o.regions.size
                            )
                        }
                        ?: run { this[r] = Pair(o.name, o.percentage / o.regions.size) }
                }

            }
        }
        .let { shares ->
            if (shares.isNotEmpty() && shares.size > 1) {
                // With two or more entries, a LinkedHashMap keeps them ordered by share, largest
                // first.
                shares.entries
                    .sortedByDescending { it.value.second }
                    .associateTo(LinkedHashMap()) { it.key to it.value }
            } else shares
        }
    /**
     * Drives the not-specified text and view, and stops init from loading any transports.
     */
    private val onlyUnknown = isAllUnknown(ArrayList<String>(countryShares.keys))
    /**
     * True when at least one region is known and every region is in WESTERN_EU_CODES.
     */
    private val westernOnly = countryShares.size > 0 && isWesternEurope(ArrayList<String>(countryShares.keys))
    /**
     * Sum of the shares of all regions listed in EU_COUNTRY_CODES, computed once in init and read
     * by getBadge.
     */
    private var totalShare = 0.0

    init {
        EU_COUNTRY_CODES.forEach {
            totalShare += countryShares[it]?.second ?: 0.0
        }

        // water is left out of the listed origins
        origins.forEach { o ->
            if(o.name == "Eau")
                // minus returns a new list without the first matching element; forEach keeps
                // walking the list it started on, so every water entry is still visited.
                origins = origins.minus(o)
        }

        // With no usable origin, no load starts and the feature is marked ready at once.
        if (origins.isNotEmpty() && !onlyUnknown) {
            origins.forEachIndexed { index, origin ->
                environmentRepository.loadTransports(origin.regions, object : ResultCallback<ArrayList<Transport>>() {
                    override fun onError(e: Throwable?) {
                        // A failed load leaves that origin without a row but still marks the
                        // feature ready.
                        e?.printStackTrace()
                        markReady()
                    }

                    // Example of the insert index: with origins A, B, C and C answering first, C
                    // goes to 0. A then also goes to 0, since no row has a lower index. B goes to
                    // 1, after A, giving A, B, C.
                    override fun onSuccess(value: ArrayList<Transport>?) {
                        val countries = ArrayList<OriginData>()
                        value?.forEach { transport ->
                            val code = transport.countryIsoCode
                            // Continents get no country name, so their label comes later from
                            // getRegionLabel.
                            countries.add(OriginData(code, if (isContinent(code)) null else Locale("", code).displayCountry))
                        }
                        // Continent regions that the transports did not return are added so they
                        // still appear in the row.
                        origin.regions
                            .filter { isContinent(it) }
                            .forEach { continent ->
                                if (countries.find { it.countryCode == continent } == null) {
                                    countries.add(OriginData(continent, null))
                                }
                            }

                        // The row is inserted after the rows of the earlier origins already
                        // loaded, so that rows keep the descending percentage order used by
                        // origins even when an earlier origin's row is late or never comes.
                        ingredients.add(
                            ingredients.count { origins.indexOf(it.ecoOrigin) < index },
                            OriginItem(
                                ingredientName = origin.name,
                                origins = countries,
                                percentage = origin.percentage,
                                ecoOrigin = origin
                            )
                        )

                        // Readiness follows the success of the last origin only, whatever the
                        // state of the earlier loads.
                        if (index == origins.size - 1)
                            markReady()
                    }
                })
            }
        } else {
            markReady()
        }
    }

    /**
     * Also true for an empty list; callers check the size first.
     */
    private fun isWesternEurope(codes: ArrayList<String>) = codes.all { it in WESTERN_EU_CODES }

    /**
     * Every code must be in EU_COUNTRY_CODES, which also holds "EU" and "CONTINENT-EU".
     */
    private fun isAllEuropeanCountries(codes: ArrayList<String>) = codes.all { it in EU_COUNTRY_CODES }

    /**
     * Uses a substring test: a code counts when it occurs inside "AA", which holds for "AA" itself
     * and for shorter codes such as "A".
     */
    private fun isAllUnknown(codes: ArrayList<String>) = codes.isNotEmpty() && codes.all { "AA".contains(it) }

    /**
     * Read by createView for the not-specified link; only a real change calls notifyListener.
     */
    var expanded: Boolean = true
        set(value) {
            val changed = value != field
            field = value
            if (changed) notifyListener()
        }

    /**
     * Checks resolved country codes against EU_COUNTRY_CODES; used to show one EU flag for
     * multi-country rows.
     */
    private fun isAllEuropeanOrigins(origins: ArrayList<OriginData>) = origins.all { it.countryCode in EU_COUNTRY_CODES }

    /**
     * Does nothing without a bottom sheet or a context. A single region opens its
     * TransportFragment at once; several regions build a popup of the named ones.
     */
    private fun showRegionMenu(regions: ArrayList<OriginData>, context: Context?, anchorView: View, fragmentManager: FragmentManager) {

        bottomSheet?.also { bsb ->
            context?.also { ctx ->
                val popup = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // The PopupMenu constructor taking style resources exists from API 22 on;
                    // older devices use the default style.
                    PopupMenu(ctx, anchorView, Gravity.NO_GRAVITY, R.style.PopupMenu, R.style.PopupMenu)
                } else {
                    PopupMenu(ctx, anchorView)
                }

                // Adds a TransportFragment for the code to fragment_container and ties its removal
                // to the bottom sheet being hidden.
                val openRegion = { regionCode: String ->
                    val fragment = TransportFragment(
                        regionCode,
                        object : TransportFragment.ViewCreatedCallback {
                            // Once the region detail is shown, the bottom sheet opens, expanded.
                            override fun run() {
                                bsb.isHideable = true
                                bsb.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        })

                    bsb.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }

                        // On hide the fragment is removed and this callback unregisters itself, so
                        // an opened region leaves no callback behind. commitAllowingStateLoss lets
                        // the removal run even after state was saved.
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                                bsb.removeBottomSheetCallback(this)
                            }
                        }
                    })

                    fragmentManager
                        .beginTransaction()
                        .add(R.id.fragment_container, fragment, null)
                        .commit()
                }

                // A single region skips the menu, whether or not it has a name.
                if (regions.size == 1) {
                    openRegion(regions[0].countryCode)
                } else {
                    val regionsMapping = HashMap<String, String>()
                    // Unnamed entries, which are continents, are not offered in the menu.
                    regions.forEach {
                        it.name?.also { name ->
                            regionsMapping[name] = it.countryCode
                            popup.menu.add(name)
                        }
                    }
                    popup.setOnMenuItemClickListener { item ->
                        openRegion(regionsMapping[item.title.toString()]!!)
                        false
                    }
                    popup.show()
                }
            }
        }
    }

    override fun onToggled(expanded: Boolean, view: View) {
        // Relayout so the container takes the new expanded height.
        view.requestLayout()
    }

    override fun getType() = DisplayType.Expandable

    override fun getTitle(context: Context) = context.getString(R.string.product_env_origin)

    /**
     * Long text built from the rows loaded so far, with fixed texts for missing data or a poor
     * western-only result.
     */
    override fun getDescription(context: Context): String {
        if (origins.isEmpty() || onlyUnknown) {
            return context.getString(R.string.env_origin_not_specified_title)
        }

        // Western-only origins with a poor or bad badge get a generic partly-known text instead of
        // a list.
        if (westernOnly  && (getBadge() == R.drawable.round_poor || getBadge() == R.drawable.round_bad)) {
            return context.getString(R.string.env_origin_partially_known)
        }

        var summary = ""

        // A single ingredient lists all its places; several ingredients contribute one place each.
        if (ingredients.size == 1) {
            val ingredient = ingredients[0]
            // Fish items name the FAO fishing areas of their region codes. Codes with no area fall
            // back to the ingredient's countries.
            if(ingredient.ecoOrigin.hasFishGroup() && ingredient.ecoOrigin.regions.isNotEmpty()) {
                for (regionCode in ingredient.ecoOrigin.regions) { // region
                    val area = environmentRepository.findFaoFishingAreaOrNull(regionCode)
                    area?.also { found ->
                        getAreaName(found)?.also {
                            if(summary.isNotBlank()) summary += ", "
                            summary += it
                        }
                    }
                    // For each region code without an FAO area, all the ingredient's origins are
                    // appended again.
                    if(area==null){ // pays
                        for (origin in ingredient.origins) {
                            if(summary.isNotBlank()) summary += ", "
                            // Country name, else a continent label, else the raw code.
                            summary += origin.name ?: getRegionLabel(origin.countryCode, context) ?: origin.countryCode
                        }

                        if (ingredient.origins.size == 1) {
                            if(ingredient.ingredientName.isNotBlank()){
                                // Example: one origin France for Tomate gives "France (tomate)".
                                summary += " (" + ingredient.ingredientName.lowercase(Locale.getDefault()) + ")"
                            }
                        }
                    }
                }
            }else{
                for (origin in ingredient.origins) {
                    if(summary.isNotBlank()) summary += ", "
                    summary += origin.name ?: getRegionLabel(origin.countryCode, context) ?: origin.countryCode
                }

                if (ingredient.origins.size == 1) {
                    if(ingredient.ingredientName.isNotBlank()){
                        summary += " (" + ingredient.ingredientName.lowercase(Locale.getDefault()) + ")"
                    }
                }
            }
        } else {
            ingredients.forEach { ingredient ->

                if (ingredient.ecoOrigin.hasFishGroup() && ingredient.ecoOrigin.regions.isNotEmpty() && ingredient.ecoOrigin.regions[0].isNotEmpty()) { // region
                    val area = environmentRepository.findFaoFishingAreaOrNull(ingredient.ecoOrigin.regions[0])
                    area?.also {
                        getAreaName(area)?.also {
                            if(summary.isNotBlank()) summary += ", "
                            summary += it
                        }
                    }
                } else if (ingredient.origins.isNotEmpty()) { // pays
                    // First resolved place only; a code with no name and no label gives an empty
                    // string.
                    val comp = ingredient.origins[0].name
                        ?: getRegionLabel(ingredient.origins[0].countryCode, context)
                        ?: ""

                    // Case-insensitive check so a place is not added twice; an empty comp always
                    // counts as contained, so it is never added.
                    if (!summary.contains(comp, true)) {
                        if(summary.isNotBlank()) summary += ", "
                        summary += comp
                    }
                }
            }
        }

        // truncated comes from getSecondaryText, so the ellipsis appears only if that ran first
        // and left something out.
        return summary + if(truncated)"…" else ""
    }

    override fun getIconRes() = R.mipmap.ic_origin

    /**
     * An FR share of at least 0.5 gives excellent, else a European share of at least 0.25 gives
     * good. Otherwise a score of 10 or less gives bad and a higher score gives poor. Example: FR
     * 0.3 and IT 0.1 sum to 0.4, so good.
     */
    override fun getBadge(): Int? {
        val franceExists = countryShares["FR"] != null
        if (franceExists && countryShares["FR"]!!.second >= 0.5) return R.drawable.round_excellent
        if (totalShare >= 0.25) return R.drawable.round_good
        else {
            if (score <= 10) return R.drawable.round_bad
        }
        return R.drawable.round_poor
    }

    /**
     * True in exactly the excellent and good cases of getBadge, summing the European shares again
     * instead of reading totalShare.
     */
    override fun isEnabled(): Boolean {
        val franceExists = countryShares["FR"] != null
        if (franceExists && countryShares["FR"]!!.second >= 0.5) return true
        var totalShare = 0.0
        EU_COUNTRY_CODES.forEach {
            totalShare += countryShares[it]?.second ?: 0.0
        }
        if (totalShare >= 0.25) return true
        return false
    }


    override fun getSecondaryText(): String? {
        // Two or more regions, all European, collapse to a single EU flag.
        if (countryShares.size > 1 && isAllEuropeanCountries(ArrayList<String>(countryShares.keys))) {
            return CountryFlags.getCountryFlag("EU")
        }

        var shortLabel = ""
        var count = 0

        // Keeps at most three distinct flags. Continents add no flag and no count, but mark
        // truncation once a country was counted; every other code counts, even with no flag or a
        // repeated one. Example: FR, FR, IT, ES add FR, skip the repeat, add IT, then ES at count
        // 3 sets truncated.
        fun addCountry(code: String) {
            if (isContinent(code)) {
                if (count >= 1) {
                    truncated = true
                }
            } else {
                CountryFlags.getCountryFlag(code)?.also { flag ->
                    if (count < 3) {
                        // return@also leaves only the flag block, so count++ still runs for the
                        // repeat.
                        if (shortLabel.contains(flag)) return@also
                        shortLabel += if (count > 0) " " else ""
                        shortLabel += flag
                    } else {
                        truncated = true
                    }
                }
                count++
            }
        }

        // Same split as getDescription: one ingredient contributes all its codes, several
        // contribute one each.
        if (ingredients.size == 1) {
            val ingredient = ingredients[0]
            if (ingredient.ecoOrigin.hasFishGroup()) {
                // Fish region codes are passed as they are here, not turned into ocean codes as in
                // the branch below.
                ingredient.ecoOrigin.regions.forEach {
                        addCountry(it)
                }
            } else {
                ingredient.origins.forEach {
                    addCountry(it.countryCode)
                }
            }
        } else {
            ingredients.forEach { ingredient ->
                if (ingredient.ecoOrigin.hasFishGroup() && ingredient.ecoOrigin.regions.isNotEmpty() && ingredient.ecoOrigin.regions[0].isNotEmpty()) { // region
                    // The ocean slug of the first FAO area is passed as the code for the flag.
                    val area = environmentRepository.findFaoFishingAreaOrNull(ingredient.ecoOrigin.regions[0])
                    area?.also { it ->
                        it.ocean?.also { ocean ->
                            addCountry(ocean.slug)
                        }
                    }
                } else {
                    if (ingredient.origins.isNotEmpty()) {
                        addCountry(ingredient.origins[0].countryCode)
                    }
                }
            }
        }
        // Western-only origins show no short label when there are several regions, or when there
        // is a single region with a poor or bad badge.
        return if(westernOnly && countryShares.size > 1) null
        else {
            if(westernOnly){
                if(getBadge() == R.drawable.round_poor) return null
                if(getBadge() == R.drawable.round_bad) return null
            }
            shortLabel + if (truncated) " …" else ""
        }
    }

    /**
     * Returns null while origins exist but mapImageUrl is unset. Otherwise builds the map and one
     * row per loaded ingredient, or the not-specified view when nothing usable is known.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, fragmentManager: FragmentManager): View? {

        if (origins.isNotEmpty() && !onlyUnknown) {
            val mapUrl = mapImageUrl ?: return null
            val rootView = inflater.inflate(R.layout.env_packaging_list, container, false)

            val packagingContainer = rootView.findViewById<LinearLayoutCompat>(R.id.packaging_container)
            packagingContainer.removeAllViews()

            val mapView = inflater.inflate(R.layout.product_env_origin_map, packagingContainer, false)
            val maxWidth = container?.width ?: 0
            // Fixed 2.05 aspect ratio across the container width minus 16dp on each side. Example:
            // 1080px wide at density 3 gives (1080 - 96) / 2.05 ≈ 480px.
            val height = (maxWidth - Tools.dpToPx(16, mapView.context) * 2) / 2.05f
            mapView.layoutParams.height = height.toInt()
            val mapImage = mapView.findViewById<ImageView>(R.id.map_image)

            Picasso
                .get()
                .load(mapUrl)
                .transform(
                    RoundedCornersTransformation(
                        Tools.dpToPx(8, mapView.context).toFloat(),
                        Tools.dpToPx(1, mapView.context).toFloat()
                    )
                )
                .into(mapImage, object : com.squareup.picasso.Callback {
                    // The spinner stays until the image arrives.
                    override fun onSuccess() {
                        mapView.findViewById<View>(R.id.loading_spinner).visibility = View.GONE
                    }

                    // A failed map is removed from the list, and its URL and error go to
                    // Crashlytics as log lines plus a recorded exception.
                    override fun onError(e: Exception) {
                        packagingContainer?.removeView(mapView)
                        packagingContainer?.requestLayout()
                        Tools.logToCrashlytics(TAG, "mapImageUrl: $mapUrl")
                        Tools.logToCrashlytics(TAG, "exception: $e")
                        FirebaseCrashlytics.getInstance().recordException(Exception("$TAG / mapImageUrl onError"))
                    }
                })
            packagingContainer.addView(mapView)

            val totalPercentage = origins.map { it.percentage }.sum()
            // When the listed origins add up to less than 0.5, an extra row for the other
            // ingredients follows.
            val showUnknown = totalPercentage < 0.5

            // Appends a name unless it is null or already in the text (case-insensitive), adding
            // ", " only between non-empty parts. Example: ("France", "Italie") gives "Italie,
            // France"; ("france", "France") returns "France".
            val appendName: (name: String?, text: String) -> String = { name, text ->
                if (name != null && !text.contains(name, true))
                    text + (if(name.isNotBlank() && text.isNotEmpty()) ", " else "") + name
                else text
            }

            ingredients.forEachIndexed { i, ingredient ->
                val itemView = inflater.inflate(R.layout.product_env_origin_item, packagingContainer, false)
                val icon = itemView.findViewById<TextView>(R.id.icon)
                val iconSmall = itemView.findViewById<TextView>(R.id.icon_ellipsize)
                val title = itemView.findViewById<TextView>(R.id.title)
                val description = itemView.findViewById<TextView>(R.id.description)

                title.text = ingredient.ingredientName

                var origin = ""
                // Fish items describe each region: the FAO area name when one is found, else a
                // continent label or the locale's country name.
                if(ingredient.ecoOrigin.hasFishGroup()){
                    for (regionCode in ingredient.ecoOrigin.regions) {
                        val area = environmentRepository.findFaoFishingAreaOrNull(regionCode)
                        if (area != null) { // region
                            origin = appendName(area.let { getAreaName(it) }, origin)
                        } else { // country
                            val name = getRegionLabel(regionCode, itemView.context) ?: Locale("", regionCode).displayCountry
                            origin = appendName(name, origin)
                        }
                    }
                }else{
                    for (originData in ingredient.origins) {
                        // Entries with neither a name nor a label are skipped.
                        val name = (originData.name ?: getRegionLabel(originData.countryCode, itemView.context)) ?: continue
                        origin = appendName(name, origin)
                    }
                }
                description.text = origin

                // Fish items take the flag of the first region's ocean; when that lookup fails,
                // the icon text stays as inflated.
                if (ingredient.ecoOrigin.regions.isNotEmpty() && ingredient.ecoOrigin.hasFishGroup()) { // region
                    val area = environmentRepository.findFaoFishingAreaOrNull(ingredient.ecoOrigin.regions[0])
                    if (area != null) {
                        val ocean = area.ocean
                        if (ocean != null) {
                            icon.text = CountryFlags.getCountryFlag(ocean.slug)
                            iconSmall.visibility = View.GONE
                        }
                    }
                } else { // country
                    if (ingredient.origins.isNotEmpty()) {
                        // Several all-European countries show the EU flag; several other countries
                        // show the first country's flag plus the small icon.
                        val isEuropean = ingredient.origins.size > 1 && isAllEuropeanOrigins(ingredient.origins)
                        icon.text = CountryFlags.getCountryFlag(if (isEuropean) "EU" else ingredient.origins[0].countryCode)
                        iconSmall.visibility = if (ingredient.origins.size > 1 && !isEuropean) View.VISIBLE else View.GONE
                    }
                }

                // The last row hides its divider unless the unknown row comes after it.
                itemView.findViewById<View>(R.id.divider).visibility =
                    if (i == ingredients.size - 1 && !showUnknown) View.INVISIBLE else View.VISIBLE

                // Rows with only continents get no click listener and hide the more icon.
                val countryAvailable = ingredient.origins.any { !isContinent(it.countryCode) }

                val moreIcon = itemView.findViewById<View?>(R.id.more_icon)
                moreIcon?.visibility = if (countryAvailable) View.VISIBLE else View.INVISIBLE

                if (ingredient.origins.isNotEmpty() && countryAvailable) {
                    itemView.setOnClickListener(OriginClickListener(this, ingredient, itemView, fragmentManager))
                }

                packagingContainer.addView(itemView)
            }

            if (showUnknown) {
                val itemView = inflater.inflate(R.layout.product_env_origin_item, packagingContainer, false)
                itemView.findViewById<TextView>(R.id.icon).text = CountryFlags.getCountryFlag("CONTINENT-AF")
                itemView.findViewById<TextView>(R.id.title).setText(R.string.env_origin_other_ingredients)
                itemView.findViewById<TextView>(R.id.description).setText(R.string.env_origin_other_ingredients_desc)
                itemView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE

                val moreIcon = itemView.findViewById<View?>(R.id.more_icon)
                moreIcon?.visibility = View.INVISIBLE

                packagingContainer.addView(itemView)
            }

            return rootView
        } else {
            val notSpecifiedView = inflater.inflate(R.layout.env_origin_not_specified, container, false)

            // The link calls actionListener only when expanded and not only unknown; otherwise it
            // is hidden and the view is fixed at 58dp.
            notSpecifiedView.findViewById<View?>(R.id.link)?.also { link ->
                if (expanded && !onlyUnknown)
                    link.setOnClickListener { actionListener?.invoke() }
                else {
                    // hide the link and set a good height for the view
                    notSpecifiedView.layoutParams.also {
                        it.height = Tools.dpToPx(58, link.context)
                        notSpecifiedView.layoutParams = it
                    }
                    link.visibility = View.GONE
                }
            }

            return notSpecifiedView
        }
    }

    companion object {
        @JvmStatic
        fun onOriginItemClick(origin: Origin, ingredient: OriginItem, itemView: View, fragmentManager: FragmentManager, view: View) {
            origin.showRegionMenu(ingredient.origins, itemView.context, itemView.findViewById<View>(R.id.more_icon), fragmentManager)
        }

        /**
         * Codes treated as European, including "EU" and "CONTINENT-EU"; used for totalShare,
         * isEnabled, the EU flag and the row icons.
         */
        private val EU_COUNTRY_CODES = arrayOf(
            "EU",
            "AD", // Andorra
            "AL", // Albania
            "AT", // Austria
            "BA", // Bosnia and Herzegovina
            "BE", // Belgium
            "BG", // Bulgaria
            "BY", // Belarus
            "CH", // Switzerland
            "CY", // Cyprus
            "CZ", // Czech Republic
            "DE", // Germany
            "DK", // Denmark
            "EE", // Estonia
            "ES", // Spain
            "FI", // Finland
            "FR", // France
            "GB", // Great Britain
            "GG", // Guernsey
            "GI", // Gibraltar
            "GR", // Greece
            "HR", // Croatia
            "HU", // Hungary
            "IE", // Ireland
            "IM", // Isle of Man
            "IS", // Iceland
            "IT", // Italy
            "JE", // Jersey
            "LI", // Liechtenstein
            "LT", // Lithuania
            "LU", // Luxembourg
            "LV", // Latvia
            "MC", // Monaco
            "MD", // Moldova
            "ME", // Montenegro
            "MT", // Malta
            "NL", // Netherlands
            "NO", // Norway
            "PL", // Poland
            "RO", // Romania
            "RS", // Serbia
            "SE", // Sweden
            "SI", // Slovenia
            "SK", // Slovakia
            "SM", // San Marino
            "UA", // Ukraine
            "VA", // Vatican City
            "XK", // Kosovo
            "CONTINENT-EU"
        )

        /**
         * Codes checked by westernOnly; every known region must be in this set.
         */
        private val WESTERN_EU_CODES = arrayOf(
            "EU",
            "FR", // France
            "IT", // Italy
            "ES", // Spain
            "BE", // Belgium
            "CH", // Switzerland
            "UK", // Great Britain
            "LU", // Luxembourg
            "DE", // Germany
        )

        /**
         * Localized label for continent codes, "EU" and "AA"; any other code gives null, so
         * callers fall back to a country name or the code.
         */
        fun getRegionLabel(region: String, context: Context): String? =
            when (region) {
                "CONTINENT-NA" -> context.getString(R.string.env_origin_cont_na)
                "EU" -> context.getString(R.string.spec_food_edit_honey_origin_eu)
                "CONTINENT-EU" -> context.getString(R.string.env_origin_cont_eu)
                "CONTINENT-SA" -> context.getString(R.string.env_origin_cont_sa)
                "CONTINENT-OC" -> context.getString(R.string.env_origin_cont_oc)
                "CONTINENT-AS" -> context.getString(R.string.env_origin_cont_as)
                "CONTINENT-AF" -> context.getString(R.string.env_origin_cont_af)
                "AA" -> context.getString(R.string.env_origin_cont_aa)
                else -> null
            }

        /**
         * Joins the ocean name and the location with a space; the result is null only when both
         * render empty, leaving just the space.
         */
        fun getAreaName(area: FAOFishingArea?) =
            "${area?.ocean?.name} ${area?.location}"
                .let { name: String ->
                    if (name == " ") null else name
                }

        /**
         * Label for the special codes, else the country's name in the default locale's language.
         */
        fun getCountryName(context: Context, country: String) = getRegionLabel(country, context)
            ?: Locale(Locale.getDefault().language, country).displayCountry

        /**
         * Case-insensitive prefix test, so "CONTINENT-EU" counts; null is not a continent.
         */
        fun isContinent(region: String?): Boolean = region?.startsWith("continent-", true) ?: false
    }
}
