package io.talvilia.android

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.android.billingclient.api.LocalPlayStore
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.LocalBucketFolder
import dagger.hilt.internal.GeneratedComponentManager
import io.talvilia.android.Core.worker.OfflinePictureWorker
import io.talvilia.android.Main.MainActivity
import io.talvilia.android.Core.worker.OfflineProductDatabaseSyncWorker
import io.talvilia.android.Core.worker.OfflineProductWorker
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.UnknownProduct
import io.talvilia.android.Tools.AppPreferences
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import app.presentation.OfflinePictureLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.URI
import java.time.Duration
import java.util.Date

/**
 * The local databases through the app's own graph: the reference data shipped in res/raw/local, and
 * the premium offline product database, downloaded from the local server, written by
 * OfflineProductProvider, read back by the offline lookup and kept by the three workers.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDatabasesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = stubs.server.LocalServers.start()
    }

    @Before
    fun freshStore() {
        FirebaseFirestore.clearLocalStore()
        LocalPlayStore.clear()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val graph: AppComponent
        get() = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    private val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds: background work posts its results there. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        }
    }

    private fun offlineLookup(id: String): Product<*>? {
        var found: Product<*>? = null
        graph.offlineProductProvider().loadProduct(id, object : ResultCallback<Product<*>>() {
            override fun onSuccess(result: Product<*>?) {
                found = result
            }
        })
        return found
    }

    private fun writeFood(id: String, name: String, updated: Date, offlineCountry: String? = null) {
        val fields = hashMapOf<String, Any>("type" to "food", "name" to name, "brand" to "Test brand", "grade" to 80L,
            "category" to "biscuit", "updated" to Timestamp(updated), "photo" to hashMapOf("path" to "$id.jpg"),
            "nutritionFacts" to hashMapOf("sugar" to 12.0, "saturatedFat" to 1.0, "fat" to 8.0, "carbohydrates" to 60.0))
        offlineCountry?.let { fields["offlineCountries"] = listOf(it) }
        db.collection("products").document(id).set(fields)
    }

    @Test
    fun appStartsOnTheReferenceDataShippedWithIt() {
        val reference = graph.referenceRepository()
        var roots: List<String>? = null
        reference.observeCategoriesForCountry("food", "us") { categories -> roots = categories.map { it.id } }
        idle()

        // Root food categories by their order; "ready-meal" is only sold in fr, be and ch.
        assertEquals(listOf("beverage", "dairy", "sweet", "condiment", "breakfast-cereal", "fish"), roots)
        assertTrue(reference.isCategoryUnder("honey", "sweet"))
        assertFalse(reference.isCategoryUnder("honey", "dairy"))
        val additive = reference.findAdditiveByCode("E330")!!
        assertEquals("Citric acid", additive.getName(context))
        assertEquals("Acidifier", additive.getLocalizedCategory(context))
        assertEquals(4, additive.dangerousnessLevel)
    }

    @Test
    fun subcategoriesOfAChosenCategoryAreListed() {
        var children: List<String>? = null
        graph.categoryRepository().loadCategories("food", "sweet", "us") { categories -> children = categories.map { it.id } }
        idle()

        assertTrue(children!!.contains("honey"))
    }

    @Test
    fun productSavedOfflineIsFoundAgainAfterTheDatabaseIsReopened() {
        writeFood("oat-biscuits", "Oat biscuits", Date())
        val product = graph.productRepository().toProduct(db.document("products/oat-biscuits").get().result)!!

        graph.offlineProductProvider().saveProductsInTransaction(arrayListOf(product))
        waitFor { offlineLookup("oat-biscuits") != null && offlineLookup("oat-biscuits") !is UnknownProduct }
        graph.realmWrapper().postOpenRealm()
        idle()

        val found = offlineLookup("oat-biscuits") as FoodProduct
        assertEquals("Oat biscuits", found.name)
        assertEquals(80, found.grade.number)
        assertTrue(offlineLookup("never-saved") is UnknownProduct)
    }

    @Test
    fun workersDownloadTheOfflineDatabaseOnceTheHomeScreenOpens() {
        val country = graph.utilsService().getNeededCountryCode()
        // The server names where snapshots are in its premium config, and builds this country's from the products sold offline there.
        writeFood("rice-crackers", "Rice crackers", Date(), country)
        File(LocalBucketFolder.bucket(Tools.storageRef.reference.bucket), "rice-crackers.jpg").apply { parentFile.mkdirs() }.writeBytes(byteArrayOf(1, 2, 3))
        // The user becomes a member by a purchase on the paywall: the server hears of it from the store, and the
        // paywall starts the download of the offline database (the product worker leaves a pending one to it).
        for (i in 0..2) LocalPlayStore.addProduct("premium_open_price_$i", "subs", (3 + i) * 1_000_000L, "EUR")
        LocalPlayStore.buyOnNextFlow()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val paywall = open(open(home, R.id.account_button), R.id.settings_cell_premium)
        waitFor { paywall.findViewById<TextView>(R.id.price_amount).text.isNotEmpty() }
        paywall.findViewById<View>(R.id.upgrade_button).performClick()
        waitFor { AppPreferences.isPremium(context) }
        // The server's snapshot arrives through the host's DownloadManager (the sync worker alone would copy the products in from the store).
        waitFor { graph.offlineRepository().productLocalSize != -1L }

        // The member turns offline mode and its pictures on.
        val offline = open(open(home, R.id.account_button), R.id.settings_cell_premium_offline)
        offline.findViewById<View>(R.id.offline_control_switch_compat).performClick()
        offline.findViewById<View>(R.id.offline_pics_control_switch_compat).performClick()

        // The home screen, opened again, schedules the three workers once it sees a member.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The host runs the three workers, and its DownloadManager fetches what they ask for.
        listOf(OfflinePictureWorker::class.java, OfflineProductWorker::class.java, OfflineProductDatabaseSyncWorker::class.java)
            .forEach { waitForSuccess(it) }
        waitFor { offlineLookup("rice-crackers") is FoodProduct }
        assertEquals("Rice crackers", offlineLookup("rice-crackers")?.name)

        // With the network gone, the product lookup answers from the downloaded database.
        val network = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val online = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        var looked: Product<*>? = null
        graph.productManager().fetchProduct("rice-crackers", object : ResultCallback<Product<*>>() {
            override fun onSuccess(result: Product<*>?) {
                looked = result ?: looked
            }
        })
        waitFor { looked != null }
        assertEquals("Rice crackers", looked!!.name)
        network.setActiveNetworkInfo(online)

        // The picture worker's archive arrives too, each picture where the offline loader reads it.
        waitFor { OfflinePictureLoader(context, "rice-crackers").downloadImageUrl()?.let { File(URI(it)).length() == 3L } == true }
        assertEquals(3L, File(URI(OfflinePictureLoader(context, "rice-crackers").downloadImageUrl()!!)).length())
    }

    @Test
    fun syncRunThatCannotSaveItsProductsFailsAndKeepsTheLastSyncDate() {
        val lastSync = Date().time - 60_000
        graph.offlineService().saveLastSyncDate(lastSync)
        graph.offlineRepository().internalRealmFile.createNewFile()
        // A cosmetic product with no ingredient list yet cannot be turned into a product to save.
        db.collection("products").document("plain-cream").set(hashMapOf("type" to "cosmetic", "name" to "Plain cream",
            "updated" to Timestamp(Date()), "offlineCountries" to listOf(graph.utilsService().getNeededCountryCode())))

        val run = OneTimeWorkRequest.from(OfflineProductDatabaseSyncWorker::class.java)
        val workManager = WorkManager.getInstance(context).apply { enqueue(run) }
        waitFor { workManager.getWorkInfoById(run.id).get().state.isFinished }

        assertEquals(WorkInfo.State.FAILED, workManager.getWorkInfoById(run.id).get().state)
        assertEquals(lastSync, graph.offlineService().getLastSyncDate())
    }

    /** Clicks a view and builds the screen it started. */
    private fun open(from: Activity, viewId: Int): Activity {
        from.findViewById<View>(viewId).performClick()
        idle()
        val next = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
    }

    /** Waits for WorkManager to report the worker's success. */
    private fun waitForSuccess(worker: Class<*>) = waitFor {
        ShadowLog.getLogsForTag("WM-WorkerWrapper").any { it.msg.startsWith("Worker result SUCCESS") && it.msg.contains(worker.name) }
    }
}
