/*
 * Answers lookups for reference data kept in one Realm: packaging, transport, waste sorting,
 * categories, additives, ingredients, fish areas and oceans. Single-object finders use findFirst
 * and return null when nothing matches, while the findAll methods return live RealmResults.
 * Methods named Async either run their query synchronously and call back before returning, or
 * start findAllAsync and attach a listener that passes the first loaded result to a companion
 * helper. Each helper copies the results into an ArrayList, invokes the callback, then removes
 * every change listener on both the results and the shared Realm, so each such request delivers
 * once.
 */
package app.realm

import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort
import io.talvilia.android.Core.realm.CosmeticsAllegation
import io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex
import io.talvilia.android.Core.realm.FAOFishingArea
import io.talvilia.android.Core.realm.Fish
import io.talvilia.android.Core.realm.FishingSubarea
import io.talvilia.android.Core.realm.Ingredient
import io.talvilia.android.Core.realm.Ocean
import io.talvilia.android.Core.realm.PackagingFormat
import io.talvilia.android.Core.realm.PackagingMaterial
import io.talvilia.android.Core.realm.Transport
import io.talvilia.android.Core.realm.WasteSortingInstruction
import io.talvilia.android.Model.Additive
import io.talvilia.android.Model.Category
import io.talvilia.android.Tools.ResultCallback

/**
 * All queries go through the Realm passed in, so methods must run on the thread that opened it,
 * and the findAllAsync ones need a Looper thread for their listeners to fire.
 */
class ReferenceRepository(val realm: Realm) {

    fun findPackagingMaterialBySlug(slug: String): PackagingMaterial? =
        realm.where(PackagingMaterial::class.java)
            .equalTo("slug", slug)
            .findFirst()

    fun findTransportByCountryCode(countryCode: String?): Transport? {
        // A null or empty code returns null without running a query.
        if (countryCode.isNullOrEmpty()) return null
        return realm.where(Transport::class.java)
            .equalTo("countryIsoCode", countryCode)
            .findFirst()
    }
    
    fun findTransportsByCountryCodesAsync(
        countryCodes: ArrayList<String>,
        callback: ResultCallback<ArrayList<Transport>>
    ) {
        // An empty list returns without ever invoking the callback, so callers get no notification
        // in that case.
        if (countryCodes.isEmpty()) return
        
        // Despite the name, findAll runs synchronously here and the callback fires before this
        // method returns.
        val results = realm.where(Transport::class.java)
            .`in`("countryIsoCode", countryCodes.toTypedArray())
            .sort("distance", Sort.ASCENDING) // Sort by distance: nearest first
            .findAll()
        
        // The ArrayList copies the references out of the live results; its elements are still
        // managed objects of this Realm.
        callback.onSuccess(ArrayList(results))
    }

    fun findWasteSortingInstructionByPostalCode(postalCode: String?): WasteSortingInstruction? {
        if (postalCode.isNullOrEmpty()) return null
        return realm.where(WasteSortingInstruction::class.java)
            .equalTo("postalCode", postalCode)
            .findFirst()
    }

    /**
     * Walks up the parent chain: true when the category or any ancestor has an id equal to
     * parentCategory, stopping at a parent whose id is null. For example, apples under fruit,
     * searched for fruit, fails the first check, finds a parent id and recurses to a match. A null
     * category, or any exception thrown during the walk, yields false.
     */
    fun isInCategory(category: Category?, parentCategory: String): Boolean {
        return try {
            category?.let {
                if (it.id == parentCategory) {
                    true
                } else {
                    it.parent.id != null && isInCategory(it.parent, parentCategory)
                }
            } ?: false
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * Resolves childId as a slug, then compares ancestors by id; an unknown slug gives false.
     */
    fun isCategoryUnder(childId: String, parentCategory: String): Boolean {
        return realm.where(Category::class.java)
            .equalTo("slug", childId)
            .findFirst()
            ?.let { category -> isInCategory(category, parentCategory) }
            ?: false
    }

    fun findAdditiveByCode(code: String?): Additive? =
        realm.where(Additive::class.java)
            .equalTo("code", code)
            .findFirst()
    
    /**
     * Runs synchronously like the transport variant but has no empty check, so the callback fires
     * even when no additive matches.
     */
    fun findAdditivesByCodesAsync(
        codes: ArrayList<String>,
        callback: ResultCallback<ArrayList<Additive>>
    ) {
        val results = realm.where(Additive::class.java)
            .`in`("code", codes.toTypedArray())
            .findAll()
        
        callback.onSuccess(ArrayList(results))
    }

    /**
     * Each of these finders returns a live, auto-updating RealmResults over the whole table, not a
     * snapshot.
     */
    fun findAllCosmeticsAllegations(): RealmResults<CosmeticsAllegation> =
        realm.where(CosmeticsAllegation::class.java).findAll()

    fun findAllFaoFishingAreas(): RealmResults<FAOFishingArea> =
        realm.where(FAOFishingArea::class.java).findAll()

    fun findAllFishingSubareas(): RealmResults<FishingSubarea> =
        realm.where(FishingSubarea::class.java).findAll()

    fun findAllOceans(): RealmResults<Ocean> =
        realm.where(Ocean::class.java).findAll()

    fun findAllPackagingFormats(): RealmResults<PackagingFormat> =
        realm.where(PackagingFormat::class.java).findAll()

    /**
     * Issues one query per slug and keeps the input order; unknown slugs are skipped and repeated
     * slugs repeat, so [a, x, a] with x unknown yields [A, A].
     */
    fun findCategoriesBySlugs(categoriesId: List<String>): ArrayList<Category> {
        val categories = ArrayList<Category>()
        categoriesId.forEach { slug ->
            realm.where(Category::class.java)
                .equalTo("slug", slug)
                .findFirst()
                ?.let { categories.add(it) }
        }
        return categories
    }

    /**
     * Asynchronously loads the categories of [type] without a parent, sorted by order,
     * and delivers them once to [callback].
     *
     * @param type Category type
     * @param parentSlug Slug of the parent category, or null for no parent
     * @param countryCodeTag Country code for filtering (optional)
     * @param callback Callback called with the categories
     */
    fun observeRootCategories(
        type: String,
        parentSlug: String?,
        countryCodeTag: String?,
        callback: (ArrayList<Category>) -> Unit
    ) {
        val query = realm.where(Category::class.java)
            ?.equalTo("type", type)
            
        // RealmQuery conditions change the query in place, so the returned builders can be
        // ignored; a parent slug selects that category's children, otherwise only roots match.
        if (parentSlug != null) {
            query?.equalTo("parent.slug", parentSlug)
        } else {
            query?.isNull("parent")
        }

        // Include categories with no countries (universal) or containing the country code
        if (!countryCodeTag.isNullOrEmpty() && query != null) {
            // When the tag is null or empty no country condition is added, so categories for every
            // country are included.
            query.beginGroup()
                ?.isNull("countries")
                ?.or()
                ?.contains("countries", countryCodeTag)
                ?.endGroup()
        }

        // The listener fires when the background load completes; the helper then removes the
        // listeners, so the callback runs once and later changes are not delivered.
        query?.sort("order", Sort.ASCENDING)
            ?.findAllAsync()
            ?.addChangeListener(RealmChangeListener<RealmResults<Category>> { results ->
                deliverRootCategoriesResults(callback, this, results)
            })
    }

    /**
     * Same flow as observeRootCategories but always limited to root categories, with no parent
     * slug option.
     */
    fun observeCategoriesForCountry(
        type: String,
        countryCodeTag: String?,
        callback: (ArrayList<Category>) -> Unit
    ) {
        val query = realm.where(Category::class.java)
        // Changes the query in place, so the value returned by equalTo is not needed.
        query?.equalTo("type", type)

        // With a country code: include items with no countries (universal) or those containing the country code
        if (!countryCodeTag.isNullOrEmpty() && query != null) {
            query.beginGroup()
                ?.isNull("countries")
                ?.or()
                ?.contains("countries", countryCodeTag)
                ?.endGroup()
        }

        query?.isNull("parent") // Ensures it's a root category
            ?.sort("order", Sort.ASCENDING)
            ?.findAllAsync()
            ?.addChangeListener(RealmChangeListener<RealmResults<Category>> { results ->
                deliverCategoriesResults(callback, this, results)
            })
    }

    fun findCategoryBySlug(slug: String?): Category? {
        // A null slug returns null before any query runs.
        if (slug == null) return null
        return realm.where(Category::class.java)
            .equalTo("slug", slug)
            .findFirst()
    }

    fun findEnvironmentalPerformanceIndexByCountry(countryIsoCode: String?): EnvironmentalPerformanceIndex? =
        realm.where(EnvironmentalPerformanceIndex::class.java)
            .equalTo("countryIsoCode", countryIsoCode)
            .findFirst()

    fun findFaoFishingAreaByCode(faoCode: String): FAOFishingArea? =
        realm.where(FAOFishingArea::class.java)
            .equalTo("faoCode", faoCode)
            .findFirst()

    fun findFishBySlug(slug: String): Fish? =
        realm.where(Fish::class.java)
            .equalTo("slug", slug)
            .findFirst()

    fun findFishingSubareaByIdentifier(identifier: String): FishingSubarea? =
        realm.where(FishingSubarea::class.java)
            .equalTo("identifier", identifier)
            .findFirst()

    fun findIngredientById(id: String?): Ingredient? {
        // A null id returns null before any query runs.
        if (id == null) return null
        return realm.where(Ingredient::class.java)
            .equalTo("id", id)
            .findFirst()
    }

    // Delivers the ingredients ordered by dangerousness, ties keeping the order of ids
    fun findIngredientsByIdsAsync(
        ids: ArrayList<String>?,
        callback: ResultCallback<ArrayList<Ingredient>>
    ) {
        // Null or empty ids call back at once, synchronously, with an empty list.
        if (ids == null || ids.isEmpty()) {
            callback.onSuccess(ArrayList())
            return
        }
        
        // The query loads off the calling thread; the listener receives the first loaded result,
        // and the helper detaches it after delivering.
        realm.where(Ingredient::class.java)
            .`in`("id", ids.toTypedArray())
            .findAllAsync()
            .addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<Ingredient>> { results, changeSet ->
                sortAndDeliverIngredients(callback, this, ids, results, changeSet)
            })
    }

    fun findOceanBySlug(slug: String): Ocean? =
        realm.where(Ocean::class.java)
            .equalTo("slug", slug)
            .findFirst()

    fun findPackagingFormatBySlug(slug: String): PackagingFormat? =
        realm.where(PackagingFormat::class.java)
            .equalTo("slug", slug)
            .findFirst()

    companion object {
        // Sorts in two stable passes: first by each id's position in ids, then by ascending
        // dangerousnessLevel, so equal levels keep the id order. With ids [a, b, c] and levels
        // a=2, b=1, c=1, the first pass gives [a, b, c] and the second gives [b, c, a]. Lists of
        // zero or one element skip both passes.
        private fun sortAndDeliverIngredients(callback: ResultCallback<ArrayList<Ingredient>>, repository: ReferenceRepository, ids: ArrayList<String>, results: RealmResults<Ingredient>, element: OrderedCollectionChangeSet?) {
            val sortedIngredients = ArrayList(results)
            if (sortedIngredients.size > 1) {
                sortedIngredients.sortWith(
                    Comparator { first, second ->
                        compareValues(
                            ids.indexOf(
                                first.id
                            ),
                            ids.indexOf(
                                second.id
                            )
                        )
                    }
                )
            }
            if (sortedIngredients.size > 1) {
                sortedIngredients.sortWith(
                    Comparator { first, second ->
                        compareValues(
                            first.dangerousnessLevel,
                            second.dangerousnessLevel
                        )
                    }
                )
            }
            callback.onSuccess(sortedIngredients)
            // Listeners are removed only after the callback; realm.removeAllChangeListeners also
            // clears any listener registered on the Realm itself, not only this query's.
            results.removeAllChangeListeners()
            repository.realm.removeAllChangeListeners()
        }

        // Delivers a one-time copy for observeCategoriesForCountry, then detaches listeners the
        // same way as the ingredient helper.
        private fun deliverCategoriesResults(callback: (ArrayList<Category>) -> Unit, repository: ReferenceRepository, results: RealmResults<Category>) {
            callback.invoke(ArrayList<Category>(results))
            results.removeAllChangeListeners()
            repository.realm.removeAllChangeListeners()
        }

        // Identical to deliverCategoriesResults; used by observeRootCategories.
        private fun deliverRootCategoriesResults(callback: (ArrayList<Category>) -> Unit, repository: ReferenceRepository, results: RealmResults<Category>) {
            callback.invoke(ArrayList<Category>(results))
            results.removeAllChangeListeners()
            repository.realm.removeAllChangeListeners()
        }
    }
}
