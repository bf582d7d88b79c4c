/*
 * Turns product data into app product objects and sends product edits to the backend. Firestore
 * snapshots, REST JSON objects and Realm records are each converted into `Product` subclasses.
 * Cosmetic, salt and chocolate products then get ingredient or additive lists filled in
 * asynchronously from the local Realm repository. Saving a product builds a request body with a
 * push token, sends it as a PUT for new products or a PATCH for existing ones, records the
 * contribution under the signed-in user in Firestore, and re-fetches the product. Results and
 * failures reach observers through LiveData rather than return values, and metadata lookups go
 * through an in-memory cache keyed by product id.
 */
package app.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.realm.RealmResults
import io.talvilia.android.Core.PushNotificationService
import io.talvilia.android.Core.realm.CosmeticsAllegation
import io.talvilia.android.Core.realm.Ingredient
import io.talvilia.android.Core.realm.RealmCosmeticsProduct
import io.talvilia.android.Core.realm.RealmFoodProduct
import io.talvilia.android.Model.Additive
import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.FoodProductFactory
import io.talvilia.android.Model.GradeForbiddenReason
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.ProductRestResponse
import io.talvilia.android.Model.RawIngredient
import io.talvilia.android.Model.Salt
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ModifyLockedException
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.deprecaded.EditProductManager
import io.talvilia.android.network.BackendServiceUtils
import io.talvilia.android.network.GoodtoucanService
import io.talvilia.android.service.product.model.ProductMetaData
import app.realm.ReferenceRepository
import app.product.ProductService
import recommendation.Recommendation
import scanlog.ScanLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONObject
import java.util.Date
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ProductRepository(
    private val localRealmService: ReferenceRepository,
    private val categoryRepository: CategoryRepository,
    private val authRepository: AuthTokenProvider,
    private val service: GoodtoucanService,
    private val db: FirebaseFirestore,
    private val productService: ProductService
) {


    /**
     * Holds the `updated` time of the last product `fetchProduct` returned. It is one value for
     * the whole repository, not one per product id.
     */
    private var lastUpdated :Date? =null
    /**
     * Written only with `postValue`, so the save methods can run off the main thread; observers
     * get the read-only view below.
     */
    private val mutableProduct = MutableLiveData<Product<*>>()
    private val productLiveData: LiveData<Product<*>> = mutableProduct
    private val mutableError = MutableLiveData<Exception>()
    private val error: LiveData<Exception> = mutableError
    /**
     * Starts as false and is only ever set, to true, when a food save gets an HTTP 429 response.
     */
    private val mutableLoading = MutableLiveData(false)
    private val loading: LiveData<Boolean> = mutableLoading
    /**
     * Shared by the cosmetic and food metadata lookups and never cleared, so an id cached by one
     * lookup is returned by the other.
     */
    private val metaDataCache: MutableMap<String, ProductMetaData> = HashMap<String,ProductMetaData>()

    fun getLoading(): LiveData<Boolean> = loading

    companion object {
        private const val TAG = "ProductRepository"
    }

    /**
     * Suspends until the FCM token task finishes. A failed task is printed and resumes with an
     * empty string instead of throwing, so a save still goes ahead without a token.
     */
    private suspend fun  requestPushToken(): String {
        return suspendCoroutine {  continuation ->
            PushNotificationService.getFcmToken().continueWith { task ->
                if (task.isSuccessful) {
                    continuation.resume(task.result)
                }else {
                    task.exception?.printStackTrace()
                    continuation.resume("")
                }
            }
        }


    }

    /**
     * Sends a food product edit, then on success records the contribution and re-fetches the
     * product into `mutableProduct`. Failures are posted to `mutableError` instead of being
     * thrown, except a missing id token, which throws.
     */
    private suspend fun saveFoodProduct(foodProductData: EditProductData) {
        // The bare exception thrown here is caught by `saveProduct` and posted as an error.
        val idToken = authRepository.fetchIdToken() ?: throw Exception()
        val token = requestPushToken()
        val productId = foodProductData.id
        val body = buildFoodRequestBody(foodProductData, token)

        // `isNew` picks the HTTP verb: existing products are patched, new ones are put, both keyed
        // by EAN.
        val response = if (!foodProductData.isNew) {
            service.patchFoodProduct(
                foodProductData.ean,
                idToken,
                body
            )
        } else {
            service.putFoodProduct(
                foodProductData.ean,
                idToken,
                body
            )
        }

        Tools.logDebug(TAG, "response:$response")
        Tools.logDebug(TAG, "body:$body")

        if (response.isSuccessful) {
            // Stores the successful edit state under `ARG_EDIT_STATE` for the next screen to read.
            NavigationManager.getInstance().putSerializable("ARG_EDIT_STATE", EditProductManager.EditState.Successful)
            // Runs in its own try, so a failed contribution write is logged and reported to
            // Crashlytics without stopping the re-fetch below.
            try {
                recordContribution(productId)
            } catch (e: Exception) {
                Tools.logDebug(TAG, "exception (firebase):$e")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            try {
                // `fetchProduct` can throw even when the save worked, for example when the stored
                // `updated` time matches the previous fetch; that exception goes to the error
                // LiveData.
                val product = fetchProduct(productId)
                Tools.logDebug(TAG, "productResult:$product")
                mutableProduct.postValue(product)
            } catch (e: Exception) {
                Tools.logDebug(TAG, "exception (firebase):$e")
                mutableError.postValue(e)
            }
        } else {

            // For a 429 the only effect is setting loading to true; no error is posted.
            if (response.code() == 429) {
                mutableLoading.postValue(true)
            } else if (response.code() == 403) {
                Tools.logDebug(TAG, "exception (Modify locked product)")
                ModifyLockedException().let {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    mutableError.postValue(it)
                }
            } else {
                Tools.logDebug(TAG, "exception (pushFoodProduct)")
                Exception(response.message()).let {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    mutableError.postValue(it)
                }
            }
        }
    }


    /**
     * Writes a server timestamp under the product id into `users/{uid}/list/contributions`. With
     * `SetOptions.merge()`, timestamps already stored for other products stay in place. Having no
     * signed-in user fails the call with an exception.
     */
    private suspend fun recordContribution(productId: String): Void? {
        return suspendCoroutine { continuation ->
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            if (uid == null) {
                continuation.resumeWithException(Exception())
            } else {
                Tools.logInfo("user: $uid")
                val data = HashMap<String, Any>()
                data[productId] = FieldValue.serverTimestamp()

                db.collection("users").document(uid).collection("list").document("contributions").set(data, SetOptions.merge())
                    .addOnSuccessListener { result -> continuation.resume(result) }
                    .addOnFailureListener { e -> continuation.resumeWithException(Exception(e)) }
            }
        }
    }

    /**
     * Wraps the cosmetic fields and push token in a proxy object, which the request body then
     * wraps again.
     */
    private fun buildCosmeticRequestBody(data: EditProductData, token: String): BackendServiceUtils.CosmeticProductRequestBody {
        val product = BackendServiceUtils.CosmeticProductProxy(
            data.name,
            data.brand,
            data.bio,
            data.gender,
            data.category,
            data.ingredientsList,
            data.photoFrontToken,
            data.photoIngredientsListToken,
            data.method,
            token
        )

        return BackendServiceUtils.CosmeticProductRequestBody(product)
    }
    /**
     * Nutrition values are converted to Float, while calories and fruits pass through as they are;
     * a null `nutritionFact` leaves every nutrition field null.
     */
    private fun buildFoodRequestBody(data: EditProductData, token: String): BackendServiceUtils.FoodProductRequestBody {

        return BackendServiceUtils.FoodProductRequestBody(
            data.name,
            data.brand,
            data.bio,
            data.category,
            data.extraCriterias,
            data.nutritionFact?.calories,
            data.nutritionFact?.fat?.toFloat(),
            data.nutritionFact?.saturatedFat?.toFloat(),
            data.nutritionFact?.carbohydrates?.toFloat(),
            data.nutritionFact?.sugar?.toFloat(),
            data.nutritionFact?.fibers?.toFloat(),
            data.nutritionFact?.proteins?.toFloat(),
            data.nutritionFact?.sodium?.toFloat(),
            data.nutritionFact?.cholesterol?.toFloat(),
            data.nutritionFact?.transFat?.toFloat(),
            data.nutritionFact?.addedSugars?.toFloat(),
            data.nutritionFact?.servingSize?.toFloat(),
            data.nutritionFact?.fruits,
            data.ingredientsList,
            data.method,
            data.noGradeReason,
            data.photoFrontToken,
            data.photoNFToken,
            data.photoIngredientsListToken,
            data.recyclingInstructionsPhotoToken,
            data.originsPhotoToken,
            data.labels,
            data.origins,
            data.packagingComponents,
            data.unspecifiedOrigins,
            data.fishingTechniques,
            token
        )
    }

    /**
     * Fetches each recommended product's snapshot in parallel on the IO dispatcher and pairs it
     * with the product that produced the recommendation.
     */
    suspend fun getMatchedProductAndRecommendation(recommenedProducts:List<Pair<Product<*>, Recommendation>>):List<Pair< Product<*>, Product<*>>>{
         val recommendations = recommenedProducts.map {
            GlobalScope.async(Dispatchers.IO) {
                val item = productService.getProductRefPath("products/${it.second.id}")
                item?.let{ nnItem ->
                    Pair(
                        it.first,
                        nnItem
                    )
                }
            }
        }
        // `awaitAll` keeps the input order. Pairs drop out when the snapshot is missing or
        // `toProduct` returns null, so the result can be shorter than the input.
        return recommendations.awaitAll().filterNotNull().mapNotNull {
            val second = toProduct(it.second)
            second?.let { nnSecond -> Pair(it.first,nnSecond) }
        }
    }

    suspend fun getAllProductSnapshots(): List<DocumentSnapshot> {
        return productService.getNewOfflineProduct()
    }

    /**
     * Reads `products/{productId}` once. It succeeds only if the document exists, has an `updated`
     * timestamp, converts to a product, and that product's `updated` value differs from
     * `lastUpdated`.
     */
    suspend fun fetchProduct(productId: String): Product<*> {
        return suspendCoroutine { continuation ->
            db.collection("products").document(productId)
                .get()
                .addOnSuccessListener { document ->
                    if(document.exists()){
                        val product = toProduct(document)
                        // A document without `updated` fails here, before `lastUpdated` is
                        // touched.
                        if(document.getTimestamp("updated") == null){
                            continuation.resumeWithException(Exception("productSnap.getTimestamp(\"updated\")==null"))
                        }else{
                            Tools.logDebug(TAG,"productUpdatedDate:" + lastUpdated + " / product.updated:" + product?.updated + " / product.grade.number:" + product?.grade?.number)
                            // Example: the first fetch of a product stamped T returns it and sets
                            // `lastUpdated` to T; a second fetch while the stamp is still T fails
                            // with the `newUpdated` message. A product that converts to null fails
                            // with the same message.
                            if(product!=null && this.lastUpdated!=product.updated){
                                // Stores the document's own timestamp converted to a `Date`, which
                                // becomes the value that later fetches are compared against.
                                this.lastUpdated=document.getTimestamp("updated")!!.toDate()
                                continuation.resume(product)

                            }else{
                                continuation.resumeWithException(Exception("newUpdated == product.getUpdated()"))
                            }
                        }
                    }else{
                        continuation.resumeWithException(Exception("product document does not exist"))
                    }
                }
                .addOnFailureListener { exception ->
                    Tools.logDebug(TAG,"error: $exception")
                    continuation.resumeWithException(exception)
                }
        }

    }

    fun getProductService(): ProductService {
        return productService
    }

    /**
     * Same fan-out as the recommendation matching. Each scan log is paired with its product, and
     * entries whose snapshot or conversion is missing are dropped while the order is kept.
     */
    suspend fun getProductsFromScanLogList(scanLogList: List<ScanLog>): List<Pair<Product<*>, ScanLog>> {
        val scanLogs = scanLogList.map {
            GlobalScope.async(Dispatchers.IO) {
                val item: DocumentSnapshot? = productService.getProductRefPath("products/${it.productId}")
                item?.let { nnItem ->
                    Pair<DocumentSnapshot, ScanLog>(nnItem, it)
                }
            }
        }
        return scanLogs.awaitAll().filterNotNull().mapNotNull {
            toProduct(it.first)?.let { nnProduct ->
                Pair(nnProduct, it.second)
            }
        }
    }

    fun getProductLiveData(): LiveData<Product<*>> = productLiveData

    fun getErrorLiveData(): LiveData<Exception> = error

    fun getGoodtoucanService(): GoodtoucanService {
        return service
    }

    /**
     * Unlike the food path, the contribution write and the re-fetch share one try, so a failed
     * contribution skips the re-fetch. A 429 has no branch of its own, and non-403 failures are
     * posted but not sent to Crashlytics.
     */
    suspend fun saveCosmeticProduct(foodProductData: EditProductData) {
        val idToken = authRepository.fetchIdToken() ?: throw Exception()
        val token = requestPushToken()
        val productId = foodProductData.id
        val body = buildCosmeticRequestBody(foodProductData, token)

        val response = if (!foodProductData.isNew) service.patchCosmeticProduct(foodProductData.ean, idToken, body) else service.putCosmeticProduct(foodProductData.ean, idToken, body)

        Tools.logDebug(TAG, "response:$response")
        Tools.logDebug(TAG, "body:$body")

        if (response.isSuccessful) {
            NavigationManager.getInstance().putSerializable("ARG_EDIT_STATE", EditProductManager.EditState.Successful)

            try {
                recordContribution(productId)
                val product = fetchProduct(productId)
                Tools.logDebug(TAG, "productResult:$product")
                mutableProduct.postValue(product)
            }catch (e:Exception){
                Tools.logDebug(TAG, "exception (firebase):$e")
                mutableError.postValue(e)
            }
        } else {

            if (response.code() == 403) {
                Tools.logDebug(TAG, "exception (Modify locked product)")
                ModifyLockedException().let {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    mutableError.postValue(it)
                }
            } else {
                Tools.logDebug(TAG, "exception (pushCosmeticProduct)")
                Exception(response.message()).let {
                    mutableError.postValue(it)
                }
            }

        }
    }

    /**
     * Entry point for saves: it chooses the food or cosmetic path from `type` and posts any thrown
     * exception to the error LiveData.
     */
    suspend fun saveProduct(foodProductData: EditProductData) {
        try {
            if (foodProductData.type == EditProductUtils.Type.Food) {
                // For the Honey no-grade reason, nutrition facts and ingredients are cleared on
                // the caller's own object before the body is built, so they are sent as null.
                if (foodProductData.noGradeReason == GradeForbiddenReason.toKey(GradeForbiddenReason.Honey)) {
                    foodProductData.nutritionFact = null
                    foodProductData.ingredientsList = null
                }

                saveFoodProduct(foodProductData)
            } else {
                saveCosmeticProduct(foodProductData)
            }
        } catch (e: Exception) {
            mutableError.postValue(e)
        }
    }

    /**
     * Snapshots that don't convert into a product are skipped rather than emitted as null.
     */
    fun subscribeToProductUpdate(productId: String): Flow<Product<*>> {
        return productService.subscribeProductUpdate(productId).mapNotNull { snapshot ->
            toProduct(snapshot)
        }
    }

    /**
     * Looks up the product's additives asynchronously and sets `antiCakings` to the codes of those
     * whose number, as an Int, falls in 500..599. For example, 551 is kept and 330 is dropped. A
     * null result leaves `antiCakings` null.
     */
    fun fillSaltAdditives(product: Salt) {
        loadAdditives(product, object : ResultCallback<ArrayList<Additive>>() {
            override fun onSuccess(additives: ArrayList<Additive>?) {
                product.antiCakings = (additives?.let {
                    ArrayList(it.filter { additive -> additive.number.toInt() in 500..599 }.map { additive -> additive.code })
                })
            }
        })
    }

    /**
     * Raw ingredients are set at once; the resolved ingredients arrive later through the async
     * lookup. Raw entries without an id are left out of the lookup, and the optional callback
     * always receives false.
     */
    fun loadCosmeticIngredients(
        product: CosmeticProduct,
        rawIngredients: ArrayList<RawIngredient>,
        callback: ResultCallback<Boolean>?
    ){
        product.setRawIngredients(rawIngredients)
        val ids = ArrayList<String>()
        rawIngredients.forEach { raw -> if(raw.id !=null) ids.add(raw.id) }
        loadIngredients(ids, object : ResultCallback<ArrayList<Ingredient>>() {
            override fun onSuccess(result: ArrayList<Ingredient>) {
                product.setIngredients(ArrayList(result.map {
                    io.talvilia.android.Model.Ingredient(it)
                }))
                callback?.onSuccess(false)
            }
        })
    }

    /**
     * Same as `buildProduct` without a context snapshot.
     */
    fun toProduct(snapshot: DocumentSnapshot?):Product<*>? = buildProduct(null,snapshot)

    /**
     * A null snapshot gives null. Extra lists for cosmetic, salt and chocolate products load
     * asynchronously, so the returned product can be observed before they are filled.
     */
    fun buildProduct(context: DocumentSnapshot?,snapshot: DocumentSnapshot?): Product<*>?{
        snapshot ?: return null
        val product = Product.create(context, snapshot, this,categoryRepository)
        when(product) {
            is CosmeticProduct -> {
                // Assumes `ingredientsList` is stored as a list of string maps; other product
                // types skip this read.
                val ingredients = RawIngredient.parseIngredients(snapshot.get("ingredientsList") as ArrayList<HashMap<String, String>>)
                loadCosmeticIngredients(product, ingredients, null)
            }
            is Salt -> fillSaltAdditives(product)
            is Chocolate -> fillChocolateAdditives(product)
        }

        return product
    }

    /**
     * Resolves each stored ingredient id through Realm, adding both the raw entry (id plus INCI)
     * and the model ingredient; ids that resolve to nothing are skipped.
     */
    fun cosmeticFromRealm(realm: RealmCosmeticsProduct): Product<*> {
        val product = Product.fromRealmCosmetics(realm) as CosmeticProduct
        realm.ingredients.forEach{ id ->
            val ingredient = findIngredient(id)
            ingredient?.let {
                product.rawIngredients.add(RawIngredient(id,ingredient.inci))
                product.addIngredient(io.talvilia.android.Model.Ingredient(it))
            }
        }

        if(product.ingredients.size > 1){
            // Sorts by `dangerosity`, highest first. For example, 1, 3, 2 becomes 3, 2, 1.
            product.ingredients.sortWith(Comparator { o1, o2 -> compareValues(o2.dangerosity,o1.dangerosity) })
        }

        return product
    }

    fun foodFromRealm(realm: RealmFoodProduct): Product<*>? = FoodProductFactory(this, categoryRepository).createFromRealm(realm)

    /**
     * Reads Firestore REST-format JSON, where a list is nested as `arrayValue.values[]` and each
     * element as `mapValue.fields`.
     */
    fun productFromJson(id: String,data: JsonObject): Product<*>? {
        val product = Product.fromRestResponse(id,data)
        when(product) {
            is CosmeticProduct -> {
                // Ingredients are loaded only when all three nesting levels are present; otherwise
                // the cosmetic product keeps whatever `fromRestResponse` gave it.
                if(data.get("ingredientsList")!=null && data.get("ingredientsList").asJsonObject.get("arrayValue")!=null && data.get("ingredientsList").asJsonObject.get("arrayValue").asJsonObject.get("values")!=null) {
                    val rawIngredientsJson = data.get("ingredientsList").asJsonObject.get("arrayValue").asJsonObject.get("values").asJsonArray
                    val ingredients = ArrayList<RawIngredient>()
                    rawIngredientsJson.forEach { jElement ->
                        val rawIngredientJson = jElement.asJsonObject.get("mapValue").asJsonObject.get("fields").asJsonObject

                        val response = ProductRestResponse.Parser(rawIngredientJson)
                        ingredients.add(
                            RawIngredient(
                                id = response.getString("id"),
                                text = response.getString("text")
                            )
                        )
                    }

                    loadCosmeticIngredients(product, ingredients, null)
                }
            }
            is Salt -> fillSaltAdditives(product)
            is Chocolate -> fillChocolateAdditives(product)
        }

        return product
    }

    /**
     * Sets `sweeteners` to additive codes containing `e9`, ignoring case. For example, E951 is
     * kept and E322 is dropped; a null result leaves the field null.
     */
    fun fillChocolateAdditives(product: Chocolate) {
        loadAdditives(product, object : ResultCallback<ArrayList<Additive>>() {
            override fun onSuccess(additives: ArrayList<Additive>?) {
                product.sweeteners = (additives?.let {
                    ArrayList(it.filter { additive -> additive.code.lowercase().contains("e9")}.map { additive -> additive.code })
                })
            }
        })
    }

    fun findAdditive(id: String?): Additive? {
        return localRealmService.findAdditiveByCode(id)
    }

    /**
     * Uses the product's own `additivesList` as the codes for the async Realm lookup.
     */
    fun loadAdditives(product: FoodProduct, result: ResultCallback<ArrayList<Additive>>) {
        val ids: ArrayList<String> = product.additivesList
        localRealmService.findAdditivesByCodesAsync(ids, result)
    }


    fun loadAdditivesByIds(ids: ArrayList<String>, result: ResultCallback<ArrayList<Additive>>){
        localRealmService.findAdditivesByCodesAsync(ids,result)
    }

    fun getCosmeticsAllegations(): RealmResults<CosmeticsAllegation>? {
        return localRealmService.findAllCosmeticsAllegations()
    }

    suspend fun getRecommendedProducts(ids: List<Recommendation>): List<Product<*>> {
        val recommendations = ids.map {
            GlobalScope.async(Dispatchers.IO) {
                productService.getProductRefPath("products/${it.id}")
            }
        }

        return recommendations.awaitAll().filterNotNull().mapNotNull {
            toProduct(it)
        }
    }

    fun getAuthRepository(): AuthTokenProvider {
        return authRepository
    }

    /**
     * Returns a cached entry without any network call. Otherwise it needs an id token, caches a
     * non-null fetch result, and throws when the token or the result is null, so it never actually
     * returns null.
     */
    suspend fun getCosmeticProductMetadata(productId: String): ProductMetaData? {
        metaDataCache[productId]?.let {
            return it
        }

        val idToken = authRepository.fetchIdToken() ?: throw java.lang.Exception()
        productService.fetchProduct(idToken,productId)?.let {
            metaDataCache[productId] = it
            return it
        }
        throw java.lang.Exception()

    }

    fun getFirestore(): FirebaseFirestore {
        return db
    }

    /**
     * Same cache-then-fetch flow as the cosmetic lookup, but it fetches through
     * `fetchProductFallback`.
     */
    suspend fun getFoodProductMetadata(productId: String): ProductMetaData? {
        metaDataCache[productId]?.let {
            return it
        }

        val idToken = authRepository.fetchIdToken() ?: throw java.lang.Exception()
        productService.fetchProductFallback(idToken,productId)?.let {
            metaDataCache[productId] = it
            return it
        }
        throw java.lang.Exception()
    }

    fun findIngredient(id: String?): Ingredient? = localRealmService.findIngredientById(id)

    fun loadIngredients(ids: ArrayList<String>?, result: ResultCallback<ArrayList<Ingredient>>) = localRealmService.findIngredientsByIdsAsync(ids,result)

    /**
     * Produces a readable JSON preview of the request that a save would send. The push token is
     * passed as an empty string and its `fcmToken` key is then removed from the nested product
     * object.
     */
    fun toJsonBody(editProductData: EditProductData): String {
        val gson = Gson()
        val request: JsonElement
        if(editProductData.type==EditProductUtils.Type.Food) {
            request = gson.toJsonTree(buildFoodRequestBody(editProductData, ""))
            request.asJsonObject.get("food_product").asJsonObject.remove("fcmToken")
        } else {
            request = gson.toJsonTree(buildCosmeticRequestBody(editProductData, ""))
            request.asJsonObject.get("cosmetics_product").asJsonObject.remove("fcmToken")
        }
        // Round-trips through `JSONObject` to pretty-print with an indent of two spaces.
        return JSONObject(request.toString()).toString(2)
    }
}
