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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.talvilia.android.Help.HelpEditNutritionFactsActivity;
import io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.EditProductUtils;
import io.talvilia.android.editProduct.deprecaded.HelpEditProductDispatcher;

/** The Kotlin nutrition step of the older edit flow, as the help's nutrition issue opens it. */
@RunWith(RobolectricTestRunner.class)
public class OlderNutritionStepsTest {

    @BeforeClass
    public static void startServers() {
        stubs.server.LocalServers.start();
    }

    @After
    public void clearStore() {
        FirebaseFirestore.clearLocalStore();
    }

    @Test
    public void nutritionTypedInTheHelpStepIsSavedThenThanked() throws Exception {
        String id = Tools.encodeNumbers(Tools.getProductKey(), "3560070000048");
        Map<String, Object> doc = new HashMap<>();
        doc.put("type", "food");
        doc.put("name", "Muesli");
        doc.put("gradeForbiddenReason", "no_nutrition_facts");
        FirebaseFirestore.getInstance().document("products/" + id).set(doc);
        FoodProduct product = new FoodProduct(null, FirebaseFirestore.getInstance().document("products/" + id).get().getResult());
        NavigationManager.getInstance().withProduct(product).withHelpEditDispatcher(
                new HelpEditProductDispatcher(product, Collections.singletonList(EditProductUtils.ProductIssue.NUTRITION_FACTS)));

        Activity step = Robolectric.buildActivity(HelpEditNutritionFactsActivity.class).setup().get();
        ((EditText) step.findViewById(R.id.nutrition_calories)).setText("44");
        ((EditText) step.findViewById(R.id.nutrition_salt)).setText("1.5");
        step.findViewById(R.id.button_next).performClick();

        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent thanks = shadowOf(step).getNextStartedActivity();
        assertEquals(HelpEditProductThanksActivity.class.getName(), thanks.getComponent().getClassName());
        Map<?, ?> stored = (Map<?, ?>) FirebaseFirestore.getInstance().document("products/" + id).get().getResult().get("nutritionFacts");
        assertEquals(44.0, ((Number) stored.get("calories")).doubleValue(), 0.001);
        assertEquals(600.0, ((Number) stored.get("sodium")).doubleValue(), 0.001);
        assertEquals(44f, ((FoodProduct) NavigationManager.getInstance().getProduct()).getCalories(), 0.001f);
    }
}
