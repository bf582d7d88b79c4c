/*
 * Drives two older food edit steps under Robolectric. The first seeds a product whose grade is
 * barred for missing nutrition facts, installs a help-edit dispatcher holding the single
 * NUTRITION_FACTS issue, types calories and salt into HelpEditNutritionFactsActivity and, once the
 * thanks screen starts, checks both the Firestore document and the shared product. The second
 * replaces EditFood3Activity's private api field with a Retrofit ProductApi whose OkHttp
 * interceptor answers every request with a fixed JSON body, so uploadWithToken receives text
 * marked unreliable with one warning. Pressing the dialog's positive button must keep that text on
 * the product and open EditFood4Activity.
 */
package io.talvilia.android.editProduct.food;

import static io.talvilia.android.TestViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import io.talvilia.android.Help.HelpEditNutritionFactsActivity;
import io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.api.ProductApi;
import io.talvilia.android.editProduct.EditProductUtils;
import io.talvilia.android.editProduct.deprecaded.HelpEditProductDispatcher;

/** The Kotlin nutrition step of the older edit flow, as the help's nutrition issue opens it. */
@RunWith(RobolectricTestRunner.class)
public class OlderNutritionStepsTest {

    @BeforeClass
    public static void startServers() {
        // Runs once, before any test in the class.
        stubs.server.LocalServers.start();
    }

    @After
    public void clearStore() {
        // Runs after each test; both tests use the same product id, so this keeps them apart.
        FirebaseFirestore.clearLocalStore();
    }

    @Test
    public void nutritionTypedInTheHelpStepIsSavedThenThanked() throws Exception {
        String id = Tools.encodeNumbers(Tools.getProductKey(), "3560070000048");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Muesli");
        // The seeded reason names missing nutrition facts, the same issue the dispatcher is given
        // below.
        doc.put("gradeForbiddenReason", "no_nutrition_facts");
        FirebaseFirestore.getInstance().document("products/" + id).set(doc);
        FoodProduct product = new FoodProduct(null, FirebaseFirestore.getInstance().document("products/" + id).get().getResult());
        // The dispatcher holds the product and the issues to walk; with NUTRITION_FACTS alone, the
        // step is followed directly by the thanks screen.
        NavigationManager.getInstance().withProduct(product).withHelpEditDispatcher(
                new HelpEditProductDispatcher(product, Collections.singletonList(EditProductUtils.ProductIssue.NUTRITION_FACTS)));

        Activity step = Robolectric.buildActivity(HelpEditNutritionFactsActivity.class).setup().get();
        ((EditText) step.findViewById(R.id.nutrition_calories)).setText("44");
        ((EditText) step.findViewById(R.id.nutrition_salt)).setText("1.5");
        step.findViewById(R.id.button_next).performClick();

        // The save is asynchronous, so the test waits for the next screen before reading the
        // store.
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent thanks = shadowOf(step).getNextStartedActivity();
        assertEquals(HelpEditProductThanksActivity.class.getName(), thanks.getComponent().getClassName());
        // The values are stored as a nested nutritionFacts map in the product document.
        Map<?, ?> stored = (Map<?, ?>) FirebaseFirestore.getInstance().document("products/" + id).get().getResult().get("nutritionFacts");
        assertEquals(44.0, ((Number) stored.get("calories")).doubleValue(), 0.001);
        // Salt is stored as sodium: the typed 1.5 is expected back as 600, that is 1.5 / 2.5 ×
        // 1000.
        assertEquals(600.0, ((Number) stored.get("sodium")).doubleValue(), 0.001);
        // Besides the document, the product held in the shared navigation state is updated.
        assertEquals(44f, ((FoodProduct) NavigationManager.getInstance().getProduct()).getCalories(), 0.001f);
    }

    /** Reading deemed unreliable, with warnings: Continue keeps the recognised text and goes on to step 4. */
    @Test
    public void ingredientsReadWithWarningsAreKeptOnContinue() throws Exception {
        String id = Tools.encodeNumbers(Tools.getProductKey(), "3560070000048");
        // Only the type is stored; the fields the step needs are set on the product in memory.
        FirebaseFirestore.getInstance().document("products/" + id).set(Collections.singletonMap("type", "food"));
        FoodProduct product = new FoodProduct(null, FirebaseFirestore.getInstance().document("products/" + id).get().getResult());
        product.setEan("3560070000048");
        product.setPhotoIngredientsListToken("token");
        NavigationManager.getInstance().withProduct(product).putString("ARG_CALLER", "edit");
        EditFood3Activity step = Robolectric.buildActivity(EditFood3Activity.class).setup().get();
        String body = "{\"text\":\"Oat flakes, honey\",\"isDetectionRateReliable\":false,\"warnings\":[\"Blurry picture\"]}";
        // The interceptor answers every request with 200 and this JSON, without any network,
        // whatever the URL or body sent.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build()).build();
        // Reflection replaces the api field after setup, so uploadWithToken uses this client; the
        // name must match the activity's declared field.
        java.lang.reflect.Field api = EditFood3Activity.class.getDeclaredField("api");
        api.setAccessible(true);
        // Retrofit requires a base URL ending in "/"; no request reaches it because the
        // interceptor answers first.
        api.set(step, new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ProductApi.class));

        step.uploadWithToken();
        // The reading is marked unreliable, so the activity shows a dialog instead of going on at
        // once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        assertEquals(EditFood4Activity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        // The product checked is the same instance placed in the shared state, so the activity's
        // change is seen on it.
        assertEquals("Oat flakes, honey", product.getIngredientsList());
    }
}
