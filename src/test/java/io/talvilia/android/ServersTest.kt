/*
 * Checks the app's data paths against the servers that LocalServers.start() brings up under
 * Robolectric: Firestore reads and live updates, Auth ID tokens, Storage uploads, a referee lookup
 * and REST calls to the backend. The servers start once for the class, and each test reaches the
 * app's Hilt component through the application context to drive repositories and services
 * directly. Results come back through the main looper, so tests either idle it or wrap suspending
 * calls in await, which pumps the looper until the coroutine ends. Firestore's local store is
 * cleared after each test, so documents written by one test are absent from the next.
 */
package io.talvilia.android

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.presentation.ReferralRepository
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.LocalAuthAccounts
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.internal.GeneratedComponentManager
import io.talvilia.android.Tools.ApiClient
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.camera.OCRRepository_Factory
import io.talvilia.android.editProduct.camera.PictureUploader
import io.talvilia.android.network.BackendService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each stand-in server doing its job for the app's own code: Firestore, Auth, Storage, Functions,
 * the REST backends (HelpDocs: Help/help/HelpActivityTest, from its screen).
 */
@RunWith(RobolectricTestRunner::class)
class ServersTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = stubs.server.LocalServers.start()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The test application is Hilt-generated, so casting it to GeneratedComponentManager exposes
     * its component, and the second cast gives the app's typed accessors.
     */
    private val graph: AppComponent
        get() = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    private val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    /**
     * A signed-in user is required; with none, the !! throws NullPointerException.
     */
    private val uid: String get() = FirebaseAuth.getInstance().currentUser!!.uid

    @After
    fun clear() = FirebaseFirestore.clearLocalStore()

    /**
     * Runs only the main-looper tasks already due and does not move the looper clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs [block] while the main looper delivers the tasks' results, as on the device. */
    private fun <T> await(block: suspend () -> T): T {
        var done = false
        var result: T? = null
        var error: Throwable? = null
        // Unconfined starts block on this thread up to its first suspension, and it resumes
        // wherever the awaited callback fires, which for main-thread callbacks happens inside the
        // idle() calls below.
        CoroutineScope(Dispatchers.Unconfined).launch { try { result = block() } catch (e: Throwable) { error = e }; done = true }
        // Gives up after 200 rounds of 25 ms sleep, about 5 s of wall time, and then fails with
        // "not done".
        for (i in 0 until 200) {
            idle()
            if (done) break
            Thread.sleep(25)
        }
        assertTrue("not done", done)
        // A failure inside block is rethrown as an AssertionError that keeps the original as its
        // cause.
        error?.let { throw AssertionError(it) }
        // result is only null here when block itself returned null, since a thrown error was
        // already rethrown above.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * The !! fails the test if the token provider yields null.
     */
    private fun idToken(): String = await { graph.authTokenProvider().fetchIdToken() }!!

    @Test
    fun firestoreProductIsReadAndItsChangesReachTheAppsListener() {
        // The product's document id is the EAN encoded with the product key, the same way the
        // repository derives it, so both use one path.
        val id = Tools.encodeNumbers(Tools.getProductKey(), "3250390000013")
        db.document("products/$id").set(hashMapOf("type" to "food", "name" to "Plain yogurt", "grade" to 70L, "updated" to Timestamp.now()))
        val seen = mutableListOf<String>()
        // Collecting starts at once on this thread, so the listener is registered before the
        // update below.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            graph.productRepository().subscribeToProductUpdate(id).collect { seen.add(it.name) }
        }
        idle()

        assertEquals("Plain yogurt", await { graph.productRepository().fetchProduct(id) }.name)

        // The assertion at the end expects only the changed name, so the subscription must not
        // report the document as it stood at registration.
        db.document("products/$id").update("name", "Greek yogurt")
        idle()
        // Cancelling stops the collection, so later writes can't add to seen.
        job.cancel()

        assertEquals(listOf("Greek yogurt"), seen)
    }

    @Test
    fun authGivesAnIdTokenForTheSignedInUser() {
        // verifyIdToken yields the uid carried in the token, so equality ties the token to the
        // current user.
        assertEquals(uid, LocalAuthAccounts.verifyIdToken(idToken()))
    }

    @Test
    fun storageUploadGivesADownloadUrlTheServerServes() {
        var url: String? = null
        val listener = object : PictureUploader.PhotoUploadListener {
            override fun onStart() {}
            // Any failure callback throws at once and fails the test from inside the uploader.
            override fun onNetworkError(exception: Exception) = throw AssertionError(exception)
            override fun onSuccess(ean: String, imageUrl: String) { url = imageUrl }
            override fun onFailure(exception: Exception) = throw AssertionError(exception)
            override fun onProgress(progress: Float) {}
        }
        PictureUploader.Builder().withEan("3250390000020").withPhotoExtension(PictureUploader.PhotoExtension.Front).build()
            .upload(context, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), listener)
        idle()

        // The object path is percent-encoded inside the URL, with each "/" as %2F, and it holds
        // the uid, the EAN and the front suffix.
        assertTrue(url!!.contains("images%2Fusers%2F$uid%2Ffood%2F3250390000020-front.jpg"))
        // The URL is then fetched over HTTP and must answer 200 with a non-empty body.
        val connection = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        assertTrue(connection.inputStream.readBytes().isNotEmpty())
    }

    @Test
    fun callableAnswersFromTheStoredReferees() {
        db.document("users/$uid/referees/a").set(hashMapOf("firstname" to "Ana", "sign_up_through_referral" to true, "created" to Timestamp.now()))
        db.document("users/$uid/referees/b").set(hashMapOf("firstname" to "Ben", "sign_up_through_referral" to false, "created" to Timestamp.now()))

        val referees = await { ReferralRepository(context, graph.userRepository()).fetchReferees() }

        // Referee a is expected first, then b, with each sign-up flag kept.
        assertEquals(listOf("Ana" to true, "Ben" to false), referees.map { it.name to it.signedUpByReferral })
    }

    @Test
    fun productPutOverRestIsStoredReadByOcrAndItsMetadataIsWritable() {
        val ean = "3250390000037"
        val id = Tools.encodeNumbers(Tools.getProductKey(), ean)
        val backend = ApiClient.createService(BackendService::class.java)
        // execute() runs the request synchronously on the test thread, with no looper pumping
        // needed.
        val put = backend.updateCosmeticProduct(ean, idToken(), "Shea butter", "Test brand", null, null, null, null,
            "butyrospermum parkii", null, null, null).execute()

        assertTrue(put.isSuccessful)
        // The result is read straight from the task, which must already be complete; an incomplete
        // Task throws on getResult.
        assertEquals("Shea butter", db.document("products/$id").get().result.getString("name"))
        // The token is fetched before the OCR call because idToken() runs its own await loop.
        val token = idToken()
        val ocr = await { OCRRepository_Factory.newInstance(graph.goodtoucanService(), graph.vaporService()).foodIngredientListOCR(ean, "front", token) }
        // The OCR text must equal the ingredient list sent in the PUT above.
        assertEquals("butyrospermum parkii", ocr.getOrThrow().text)
        val metadata = await { graph.productRepository().getCosmeticProductMetadata(ean) }
        assertTrue(metadata!!.writable_sections!!.contains("ingredients"))
    }

    @Test
    fun backendIssuesASearchKeyForTheUsersIdToken() {
        // The !! fails if the response has no body.
        val key = ApiClient.createService(BackendService::class.java).generateAlgoliaKey(idToken()).execute().body()!!.searchKey

        assertTrue(!key.isNullOrEmpty())
    }
}
