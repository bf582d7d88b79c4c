/*
 * Robolectric tests that drive the app's data code through the Hilt-generated application
 * component, against a local Firestore and Auth started once for the class. Each test seeds
 * documents directly through FirebaseFirestore, calls the app's managers, repositories or use
 * cases, then drains the main looper so callbacks and tasks complete before asserting. The fetch
 * helper turns the callback API into a returned value. The local store is cleared after every
 * test, so seeded data does not leak between tests.
 */
package io.talvilia.android

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.presentation.ReferralRepository
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.internal.GeneratedComponentManager
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.GradeCategory
import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import io.talvilia.android.network.FailSafe
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The data layer's jobs through the app's own graph, on the stand-in Firestore and Auth: a product
 * looked up by its barcode, the scan log, the user's data, reference data and recommendations.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = stubs.server.LocalServers.start()
    }

    /**
     * Each of these is a getter evaluated on every access, so a test always sees the current
     * application, Firestore instance and signed-in user rather than a value captured when the
     * test object was built.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The application object holds the Hilt component, so casting it gives the app's own
     * dependency graph; an application that is not a GeneratedComponentManager would fail here
     * with ClassCastException.
     */
    private val graph: AppComponent
        get() = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    private val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    /**
     * The !! throws NullPointerException when no user is signed in at the moment uid is read.
     */
    private val uid: String get() = FirebaseAuth.getInstance().currentUser!!.uid

    /**
     * Runs after every test so documents written by one test are never read by the next.
     */
    @After
    fun clear() = FirebaseFirestore.clearLocalStore()

    /**
     * Robolectric's main looper is paused, so tasks and callbacks posted to the main thread run
     * only when this drains the queue.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Writes a food product under the id the app computes for [ean] and returns that id. */
    private fun writeFood(ean: String, name: String, grade: Long, category: String? = null): String {
        // The id is the barcode encoded with the app's product key, the same way the app derives
        // it, so the app's lookups by id find this document.
        val id = Tools.encodeNumbers(Tools.getProductKey(), ean)
        val fields = hashMapOf<String, Any>("type" to "food", "name" to name, "brand" to "Test brand",
            "grade" to grade, "updated" to Timestamp.now(),
            "nutritionFacts" to hashMapOf("sugar" to 30.0, "saturatedFat" to 6.0, "fat" to 20.0, "carbohydrates" to 60.0))
        // The category field is added only when one is given; products written without it have no
        // category at all.
        category?.let { fields["category"] = it }
        // The returned task is not awaited; the tests drain the main looper before they assert.
        db.collection("products").document(id).set(fields)
        return id
    }

    /**
     * Passes block a callback that records the success value or the error, drains the main looper
     * so the callback runs, then rethrows any error as an AssertionError to fail the test; it
     * returns null when onSuccess was never called or was called with null.
     */
    private fun <T> fetch(block: (ResultCallback<T>) -> Unit): T? {
        var result: T? = null
        var error: Throwable? = null
        block(object : ResultCallback<T>() {
            override fun onSuccess(value: T) { result = value }
            override fun onError(t: Throwable?) { error = t }
        })
        idle()
        error?.let { throw AssertionError(it) }
        return result
    }

    @Test
    fun productLookedUpByItsBarcodeComesBackAsFoodWithItsGrade() {
        val ean = "3017620422003"
        // Grade 12 must come back in the Bad category, and the product's ean must equal the
        // barcode that was encoded into the id.
        val id = writeFood(ean, "Hazelnut spread", 12)

        val product = fetch<Product<*>> { graph.productManager().fetchProduct(id, it) }

        assertTrue(product is FoodProduct)
        assertEquals(12, product!!.grade.number)
        assertEquals(GradeCategory.Bad, product.grade.category)
        assertEquals(ean, product.ean)
    }

    @Test
    fun productMissingFromFirestoreIsNoneAndTheFailSafeReadsAStoredOneOverRest() {
        // A missing document yields a null success, not an error, since fetch would rethrow an
        // error and fail the test.
        assertEquals(null, fetch<Product<*>> { graph.productManager().fetchProduct("no-such-product", it) })

        val id = writeFood("7622210449283", "Crackers", 55)
        var product: Product<*>? = null
        // FailSafe is built directly on the app's product repository; its result arrives
        // asynchronously, so the loop below polls for it.
        FailSafe(graph.productRepository()).getProduct(id, object : ResultCallback<Product<*>>() {
            override fun onSuccess(result: Product<*>?) { product = result }
        })
        // Polls at most 100 times, draining the looper and sleeping 50 ms between tries, giving
        // the work about five seconds before the assertions run and fail on a null product.
        for (i in 0 until 100) {
            idle()
            if (product != null) break
            Thread.sleep(50)
        }

        assertTrue(product is FoodProduct)
        assertEquals("Crackers", product!!.name)
        assertEquals(55, product!!.grade.number)
    }

    @Test
    fun failSafeReportsAFailedTokenFetch() {
        val offline = Exception("offline")
        var error: Throwable? = null
        // The token task passed in has already failed, so no network is involved; the assertion
        // checks the very same Exception instance reaches onError unchanged.
        FailSafe.onIdTokenTask(object : ResultCallback<Product<*>>() {
            override fun onSuccess(result: Product<*>?) {}
            override fun onError(t: Throwable) { error = t }
        }, "any-id", FailSafe(graph.productRepository()), Tasks.forException(offline))

        assertEquals(offline, error)
    }

    @Test
    fun scanIsRecordedAndListed() {
        val id = writeFood("5449000000996", "Cola", 5)
        val product = fetch<Product<*>> { graph.productManager().fetchProduct(id, it) }

        assertEquals(true, fetch<Boolean> { graph.productManager().addToScanLog(context, product, it) })

        // The scan log is read back with 10 and null, then each entry is paired with its product,
        // so the check sees both the scan's productId and the product's name.
        val scans = runBlocking { graph.scanLogRepository().getScanLog(10, null) }
        val listed = runBlocking { graph.productRepository().getProductsFromScanLogList(scans) }
        assertTrue(listed.any { (scanned, scan) -> scan.productId == id && scanned.name == "Cola" })
    }

    @Test
    fun userDataIsReadBack() {
        // The user document is seeded under the signed-in uid; the last assertion shows the
        // overridden country in it is also what the utils service reports as the country code.
        db.document("users/$uid").set(hashMapOf("premium" to true, "premium_provider" to "android",
            "country" to "it", "country_overridden" to true, "postal_code" to "20121"))
        val users = graph.userRepository()

        val user = runBlocking { users.getUser(forceUpdate = true) }

        assertEquals(true, user?.premium)
        assertTrue(users.isCountryOverridden())
        assertEquals("it", users.getLastKnownCountryCode())
        assertEquals("20121", users.getLastKnownZipcode())
        assertEquals("it", graph.utilsService().getCountryCode())
    }

    @Test
    fun premiumThroughReferralStaysEligibleForReferral() {
        // With the referral provider the user is eligible; after the document is rewritten with
        // the android provider and reloaded, the same ReferralRepository reports not eligible, so
        // eligibility follows the user's current data rather than being fixed at construction.
        db.document("users/$uid").set(hashMapOf("premium" to true, "premium_provider" to "referral",
            "country" to "it", "country_overridden" to true))
        val users = graph.userRepository()
        runBlocking { users.getUser(forceUpdate = true) }
        val referral = ReferralRepository(context, users)

        assertTrue(referral.isReferralEligible(context))

        db.document("users/$uid").set(hashMapOf("premium" to true, "premium_provider" to "android",
            "country" to "it", "country_overridden" to true))
        runBlocking { users.getUser(forceUpdate = true) }
        assertFalse(referral.isReferralEligible(context))
    }

    @Test
    fun referenceDataIsAnswered() {
        // Nothing is written before these checks, so the answers come from reference data the app
        // and the local servers already provide.
        val categories = graph.categoryRepository()

        assertTrue(categories.isHoney("honey"))
        assertTrue(categories.isChocolate("chocolate-bar"))
        assertFalse(categories.isSalt("honey"))
        assertEquals("E250", graph.productRepository().findAdditive("E250")?.code)
    }

    @Test
    fun recommendationsLeaveOutTheUsersDiets() {
        // The recommendation document is keyed by the country the app detects, so the test reads
        // that country first instead of fixing one.
        val country = graph.utilsService().getCountryCode()
        val scannedId = writeFood("3175680011480", "Butter biscuits", 20, "biscuit")
        val betterId = writeFood("3017760000109", "Oat biscuits", 80, "biscuit")
        val glutenId = writeFood("3017760000116", "Wheat biscuits", 75, "biscuit")
        // Entry 1 is the wheat product tagged with the gluten diet and entry 2 the oat product
        // with no diets; with the user's diets set to gluten, only the oat product is expected
        // back.
        db.document("recommendations/country/$country/biscuit").set(hashMapOf(
            "1" to hashMapOf("id" to glutenId, "diets" to listOf("gluten")),
            "2" to hashMapOf("id" to betterId)))
        graph.userDataService().setUserDiets(listOf("gluten"))
        // get().result reads the task result at once; Task.getResult throws IllegalStateException
        // if the read has not completed yet.
        val scanned = graph.productRepository().toProduct(db.document("products/$scannedId").get().result)!!

        // The expected list holds only the oat product's id, so neither the scanned product nor
        // the gluten-tagged one may appear in the result.
        val recommended = runBlocking { graph.getRecommendedProductForAProductUseCase().execute(scanned, 5) }

        assertEquals(listOf(betterId), recommended.map { it.id })
        // single() also fails unless there is exactly one result, and the safe cast checks that it
        // comes back as a food product.
        assertNotNull(recommended.single() as? FoodProduct)
    }
}
