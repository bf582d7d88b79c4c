/*
 * Saves a user's edit of a cosmetic or food product to the backend, then waits in Firestore until
 * the change is visible before moving on. pushToBackend (full product) or pushCategory (category
 * only) stores the activity and callback, shows a loading dialog and asks for a fresh Firebase ID
 * token; a token listener then fetches the push-notification token and sends the product or
 * category through a Retrofit call. A successful call records the contribution under the user's
 * Firestore document, and only after that write does a snapshot listener watch the product
 * document. When the snapshot shows the save, goToNextScreen updates navigation and caches and
 * fires the callback. Every async step reads fields set by the entry call (activity,
 * progressDialog, idToken, fcmToken, successCallback), so one of the two entry methods must run
 * first; failures end in a dialog and a Crashlytics log.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.analytics.Analytics;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.SetOptions;
import com.squareup.picasso.Picasso;

import io.talvilia.android.Core.PushNotificationService;
import io.talvilia.android.Main.UserDisabled;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.GradeForbiddenReason;
import io.talvilia.android.Model.NutritionFact;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.SpecialFoodProduct;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.ApiClient;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.network.BackendService;
import io.talvilia.android.network.BackendServiceUtils;
import io.talvilia.android.network.ProductMetadataService;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;
import dagger.hilt.android.EntryPointAccessors;

public class EditProductManager implements BackendServiceUtils.PushProductCallback {
    private static final String TAG = "EditProductManager";
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Read once when the manager is built; if nobody is signed in it stays null, and pushToBackend
     * then returns without doing anything.
     */
    private final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    /**
     * Filled by a token listener just before each push and sent with every backend call.
     */
    String idToken;
    /**
     * Replaced only when the push-token task succeeds with a non-null result, so a failed lookup
     * sends the previous value, which starts as the empty string.
     */
    String fcmToken="";
    Product product;
    /**
     * Only the value "add" changes behaviour, in listenProductUpdates.
     */
    private String caller;
    /**
     * Set in saveContribution; it is both the key written into the user's contributions document
     * and the id of the product document that is then watched.
     */
    private String productId;
    private Activity activity;
    /**
     * Created anew by each entry call; the error dialogs and goToNextScreen dismiss it.
     */
    private LoadingDialog progressDialog;
    private com.google.firebase.firestore.ListenerRegistration productListener;
    /**
     * These stay null unless pushCosmeticProduct or pushFoodProduct fills them. Nothing here clears them after they
     * are set.
     */
    private Integer isBio = null;
    private String gender=null;
    private String photoFrontToken=null;
    private String photoIngredientsListToken=null;
    private String photoNutritionFactsToken=null;
    /**
     * OCR method sent with the product: "auto" unless the navigation store holds a "method" string
     * when pushToBackend runs.
     */
    private String method = "auto";
    /**
     * Created lazily in enqueueCall, which needs activity to be set already.
     */
    private Analytics analyticsLogger;


    /**
     * Called at most once with null on success, then cleared by goToNextScreen so later snapshot
     * events cannot call it again.
     */
    private ResultCallback<Object> successCallback;

    /**
     * The intention becomes caller; "add" makes the snapshot listener accept any existing document
     * as the saved product.
     */
    public EditProductManager(Product product, String intention) {
        this.product = product;
        this.caller = intention;
    }

    /**
     * Sends only the category, picking the food or cosmetic endpoint by the product's class. It
     * runs from pushCategory's token chain and shares enqueueCall, so success and failure handling
     * match the full product push.
     */
    void pushProduct(BackendService backendService, ProductRepository productRepository, CategoryRepository categoryRepository) {
        Tools.logDebug(TAG, "Push Category Call");
        Call<Void> call;
        if (product instanceof FoodProduct) {
            call = backendService.updateFoodCategory(product.getEan(), idToken, new BackendServiceUtils.Category(product.getCategory()));
        } else {
            call = backendService.updateCosmeticCategory(product.getEan(), idToken, new BackendServiceUtils.Category(product.getCategory()));
        }
        enqueueCall(call, productRepository, categoryRepository);
    }


    /**
     * Retry dialog. "Yes" calls pushToBackend again with the same callback and null repositories,
     * so they come from the app graph, and the retry always sends the full product, even after a
     * category push. "No" returns to the product details with "pushFailed", which sets no
     * over-quota flag.
     */
    private AlertDialog buildErrorDialog(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(message)
            .setMessage(R.string.err_edit_product_fail)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    pushToBackend(activity, successCallback, null, null);
                    dialog.dismiss();
                }
            })
            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    openDetailsAfterFailure("pushFailed");
                }
            });
        return builder.create();
    }

    /**
     * Keeps null as null instead of unboxing it.
     */
    private Float toNullableFloat(Double value) {
        if (value == null) return null;
        return value.floatValue();
    }

    /**
     * Math.round on a float gives an int: 2.5f becomes 3, -2.5f becomes -2, and null stays null.
     */
    private Integer roundToInteger(Float value) {
        return value != null ? (int) Math.round(value) : null;
    }

    /**
     * Stops listening for the product's update, e.g. when the screen that started the save stops.
     */
    public void cancel() {
        if (productListener != null) productListener.remove();
        // Cleared so that a second cancel does nothing.
        productListener = null;
    }

    private void setMethod(String OCRmethod) {
        this.method = OCRmethod;
    }

    /**
     * Does nothing when task.getException() is null. Only a message containing "disabled" opens
     * UserDisabled and finishes the activity; any other message shows the retry dialog.
     */
    void handleAuthError(Task<GetTokenResult> task) {
        if (task.getException() == null) {
            return;
        }
        String message = task.getException().getMessage();
        if (message.indexOf("disabled") >= 0) {
            NavigationManager.getInstance().startActivity(activity, UserDisabled.class);
            activity.finish();
        } else {
            showPushError(activity, message);
        }
    }

    /**
     * Records that this user contributed to the product, keyed by product id with the server's
     * write time, then starts watching the product.
     */
    private void saveContribution(ProductRepository repository, CategoryRepository categoryRepository) {
        String idUser = user.getUid();
        Tools.logInfo("user: " + idUser);
        // An unknown product has no stored id yet, so its key is derived from its EAN with
        // Tools.encodeNumbers; a known product keeps its own id.
        if (product.isUnknown()) {
            productId = Tools.encodeNumbers(Tools.getProductKey(), product.getEan());
        } else {
            productId = product.getId();
        }

        Map<String, Object> data = new HashMap<>();
        // The timestamp is set by Firestore when it applies the write, not by the device clock.
        data.put(productId, com.google.firebase.firestore.FieldValue.serverTimestamp());

        db.collection("users")
            .document(idUser)
            .collection("list")
            .document("contributions")
            .set(data, SetOptions.merge())
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Listening starts only once the contribution write has succeeded; a failed
                    // write shows the error dialog instead.
                    listenProductUpdates(repository, categoryRepository);
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    buildUnknownErrorDialog(activity, e.getMessage()).show();
                }
            });
    }

    /**
     * Sends the cosmetic product. The casts need product to be a CosmeticProduct, which
     * ProductPushContinuation checks before calling.
     */
    void pushCosmeticProduct(BackendService backendService, ProductRepository productRepository, CategoryRepository categoryRepository) {
        Tools.logDebug(TAG, "cosmeticCall");
        if(product.isBio()){
            // Only a bio product sends 1; otherwise isBio keeps its earlier value, null for a new
            // manager.
            isBio=1;
        }
        if(product.getPhotoFrontToken()!=null){
            photoFrontToken=product.getPhotoFrontToken();
        }
        if(product.getPhotoIngredientsListToken()!=null){
            photoIngredientsListToken=product.getPhotoIngredientsListToken();
        }
        if(((CosmeticProduct)product).getGender()!=null) {
            gender=((CosmeticProduct) product).getGender().getValue();
        }
        // An empty ingredient list is replaced by the raw ingredient text before sending, so the
        // backend receives the text when no parsed list exists.
        if(product.getIngredientsList().isEmpty()){
            product.setIngredientsList(((CosmeticProduct) product).getRawIngredientsText());
        }

        // Arguments are positional and must stay in the order BackendService.updateCosmeticProduct
        // declares.
        Call<Void> call = backendService.updateCosmeticProduct(product.getEan(),idToken,product.getName(),product.getBrand(),gender,product.getCategory(),method, isBio, product.getIngredientsList(),photoFrontToken,photoIngredientsListToken,fcmToken);

        enqueueCall(call, productRepository, categoryRepository);
    }

    /**
     * The food product with its nutrition values (per 100 g or ml, sodium in mg), as the cosmetic
     * push: only non-null tokens replace the stored ones.
     */
    void pushFoodProduct(BackendService backendService, ProductRepository productRepository, CategoryRepository categoryRepository) {
        Tools.logDebug(TAG, "foodCall");
        // The cast needs product to be a FoodProduct, which ProductPushContinuation checks.
        FoodProduct food = (FoodProduct) product;
        if(product.getPhotoFrontToken()!=null){
            photoFrontToken=product.getPhotoFrontToken();
        }
        if(product.getPhotoIngredientsListToken()!=null){
            photoIngredientsListToken=product.getPhotoIngredientsListToken();
        }
        if(food.getPhotoNutritionFactsToken()!=null){
            photoNutritionFactsToken=food.getPhotoNutritionFactsToken();
        }
        // Double values go through toNullableFloat so a missing value is sent as null rather than
        // 0; the arguments follow FoodProductRequestBody's constructor order, and its literal null
        // slots are sent as null.
        Call<Void> call = backendService.updateFoodProduct(product.getEan(), idToken, new BackendServiceUtils.FoodProductRequestBody(
            product.getName(), product.getBrand(), product.isBio(), product.getCategory(), food.getExtraCriterias(),
            food.getCalories(), food.getFatFloat(), toNullableFloat(food.getSaturatedFat()), food.getCarbohydratesFloat(),
            toNullableFloat(food.getSugar()), toNullableFloat(food.getFibers()), toNullableFloat(food.getProteins()),
            toNullableFloat(food.getSodium()), toNullableFloat(food.getCholesterol()), toNullableFloat(food.getTransFat()),
            toNullableFloat(food.getAddedSugars()), toNullableFloat(food.getServingSize()), food.getFruits(),
            product.getIngredientsList(), method, null, photoFrontToken, photoNutritionFactsToken, photoIngredientsListToken,
            null, null, null, null, null, null, null, fcmToken));

        enqueueCall(call, productRepository, categoryRepository);
    }

    /**
     * Sends the prepared call and sorts its result. A 2xx reply logs analytics, starts
     * saveContribution and marks the edit successful; 429 returns to the details screen with the
     * over-quota flag; any other reply shows the unknown-error dialog if the activity is alive; a
     * transport failure goes to handleError and the retry dialog.
     */
    private void enqueueCall(Call<Void> call, ProductRepository productRepository, CategoryRepository categoryRepository) {
        if (analyticsLogger == null) analyticsLogger = Analytics.getInstance(activity);
        // The uid and EAN go into the analytics event when the save succeeds.
        Bundle bundle = new Bundle();
        bundle.putString("uid", user.getUid());
        bundle.putString("ean", product.getEan());

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> c, Response<Void> response) {
                Log.d(TAG, "call: " + c);
                Log.d(TAG, "response: " + response);
                if(response.isSuccessful()){
                    analyticsLogger.logEvent("add_product_success", bundle);
                    saveContribution(productRepository, categoryRepository);
                    // Set as soon as saveContribution starts, before its Firestore write
                    // completes, so the state is Successful even if that write later fails.
                    NavigationManager.getInstance().putSerializable("ARG_EDIT_STATE", EditState.Successful);
                } else if(response.code()==429) {
                    // Over-quota shows no dialog; ProductDetailActivity reads the OVERQUOTA flag
                    // that openDetailsAfterFailure stores.
                    openDetailsAfterFailure("overQuota");
                } else if (Tools.isActivityAlive(activity)) {
                    buildUnknownErrorDialog(activity,response.message()).show();
                }
            }
            @Override
            public void onFailure(Call<Void> c, Throwable t) {
                handleError(t);
            }
        });
    }

    /**
     * The listener stays registered in productListener. For the "add" caller, any existing
     * snapshot rebuilds the product and moves on. Other callers move on only when the "updated"
     * value differs from product.getUpdated(). A missing or unchanged value shows the error
     * dialog, unless the snapshot is the local cache's copy from before the save: then the
     * listener waits for the server's.
     */
    private void listenProductUpdates(ProductRepository repository, CategoryRepository categoryRepository) {
        Log.d(TAG,"listenProductUpdate");
        productListener = db.collection("products")
            .document(productId)
            .addSnapshotListener(new com.google.firebase.firestore.EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(DocumentSnapshot productSnap, FirebaseFirestoreException e) {
                    if (e != null) {
                        Log.d(TAG, "e: "+e);
                        buildUnknownErrorDialog(activity, e.getMessage()).show();
                        return;
                    }
                    if (productSnap != null && productSnap.exists()) {
                        if ("add".equals(caller)) {
                            // Rebuilding through the repository is why a repository must be
                            // present for the "add" flow.
                            product= repository.toProduct(productSnap);
                            goToNextScreen();
                        } else if(productSnap.getTimestamp("updated")==null) {
                            // The string is only a log message; the dialog text is
                            // err_saving_product, since only "OCRFail" picks another text.
                            if (!productSnap.getMetadata().isFromCache()) buildUnknownErrorDialog(activity, "productSnap.getTimestamp(\"updated\")==null").show();
                        }else {
                            // Dates are compared by equality: if the server's updated time still
                            // equals the one the product was loaded with, the backend has not
                            // written the edit yet.
                            if (!productSnap.getTimestamp("updated").toDate().equals(product.getUpdated())) {
                                goToNextScreen();
                            } else if (!productSnap.getMetadata().isFromCache()) {
                                buildUnknownErrorDialog(activity, "newUpdated == product.getUpdated()").show();
                            }
                        }
                    }
                }
            });
    }

    /**
     * Finishes a successful save: hands the saved product to navigation, clears the photo cache
     * and the edit dispatcher, and evicts both photo URLs from Picasso so the next screen loads
     * the new photo and not a cached image.
     */
    private void goToNextScreen() {
        Log.d(TAG,"nextIntent");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        NavigationManager.getInstance().withProduct(product);
        PhotoActivity.clearPhotoCache(activity);
        NavigationManager.getInstance().clearHelpEditDispatcher();
        if (product != null && product.getPhoto() != null) {
            Picasso.get().invalidate(product.getPhoto().getUrl());
            Picasso.get().invalidate(product.getPhoto().getSmallUrl());
        }
        if (successCallback != null) {
            // The snapshot listener stays registered, so later events can reach this method again;
            // clearing the callback below keeps onSuccess from firing a second time.
            successCallback.onSuccess(null);
        }
        successCallback = null;
    }

    /**
     * Returns to ProductDetailActivity with the food type for a FoodProduct and the default type
     * otherwise; only "overQuota" also stores the OVERQUOTA flag.
     */
    private void openDetailsAfterFailure(String message) {
        if (message.equals("overQuota")) {
            NavigationManager.getInstance().putString("OVERQUOTA", "yes");
        }
        NavigationManager.getInstance().withProduct(product)
            .withProductType(product instanceof FoodProduct ? ProductDetailActivity.FOOD_TYPE : ProductDetailActivity.DEFAULT_TYPE)
            .returnToPrevious(activity, ProductDetailActivity.class);
    }

    /**
     * Entry point for saving the full product. Without a signed-in user or a product it returns
     * with no dialog and no callback. Otherwise it stores the activity and callback that later
     * async steps use and shows the loading dialog.
     */
    public void pushToBackend(final Activity activity, ResultCallback callback, ProductRepository productRepository, CategoryRepository categoryRepository) {
        Log.d(TAG,"pushToBackend");
        if (user == null || product == null) {
            return;
        }
        this.activity = activity;
        this.successCallback = callback;
        progressDialog = new LoadingDialog(activity, R.string.saving_product);
        progressDialog.show();

        // A method stored in navigation wins over the field; otherwise the field's value, "auto"
        // by default, is written back so a later call such as the retry finds the same method.
        String navigationOCRMethod = NavigationManager.getInstance().getString("method");
        if (navigationOCRMethod != null) {
            setMethod(navigationOCRMethod);
        } else if (method != null && !method.isEmpty()) {
            NavigationManager.getInstance().putString("method", method);
        }
        // Screens the graph does not inject (and the retry dialog) pass no repositories: they come
        // from the app's graph, since an added product is read back through them.
        if (productRepository == null) {
            EditProductManagerEntryPoint graph = EntryPointAccessors.fromApplication(activity, EditProductManagerEntryPoint.class);
            productRepository = graph.productRepository();
            categoryRepository = graph.categoryRepository();
        }
        // The listener for this call pushes the full product, unlike pushCategory.
        user.getIdToken(true).addOnCompleteListener(new ProductTokenListener(this, productRepository, categoryRepository));
    }

    /**
     * Uses the given activity if it is alive, else the stored one, and does nothing if neither is
     * alive. Offline, the title is the weak-connection text and nothing is logged; online, it is
     * the generic error and the failure goes to Crashlytics as "pushFail"; with a null
     * activityContext the title stays "Error". Each shown case ends in the retry dialog.
     */
    public void showPushError(Activity activityContext, String message) {
        if (Tools.isActivityAlive(activityContext)) this.activity = activityContext;
        if (!Tools.isActivityAlive(activity)) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        String errorMessage = "Error";
        if (activityContext != null && !NetworkUtils.isOnline(activityContext)) {
            errorMessage = activityContext.getString(R.string.err_weak_data_connection);
        } else if (activityContext != null) {
            errorMessage = activityContext.getString(R.string._error);
            logFailure("pushFail", message);
        }

        buildErrorDialog(errorMessage).show();
    }

    /**
     * Every call logs an "unknownError" failure, even before the dialog is shown; callers must
     * call show() on the result. Only the exact message "OCRFail" switches to the OCR-failure
     * text, and OK just closes the dialog.
     */
    public AlertDialog buildUnknownErrorDialog(Context context, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        logFailure("unknownError", message);
        int dialogMessageId = R.string.err_saving_product;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        if ("OCRFail".equals(message)) {
            dialogMessageId = R.string.err_ingredient_auto_reading_fail;
        }
        builder.setTitle("Oups...")
            .setMessage(dialogMessageId)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        return builder.create();
    }

    /**
     * Writes the product, tokens and nutrition values to the debug log and records a non-fatal
     * Crashlytics exception named "EditProductManager / crash / message".
     */
    public void logFailure(String crash, String message) {
        Log.d(TAG, "message: " + message);
        if (activity != null) {
            SharedPreferences settings = activity.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // After any failure logged with an activity set, this preference is true.
            editor.putBoolean("ASK_RATING_NO_MORE", true);
            editor.apply();
        }

        Tools.logDebug(TAG, "uid: " + (user == null ? "null" : user.getUid()));

        if (product != null) {
            Tools.logDebug(TAG, product.describe());

            // Tokens are never written to the log, only whether they are null.
            Log.d(TAG, "idToken: " + (idToken == null ? "null" : "<redacted>"));
            Log.d(TAG, "fcmToken: " + (fcmToken == null ? "null" : "<redacted>"));

            Tools.logDebug(TAG, "ean: " + product.getEan());
            Tools.logDebug(TAG, "name / brand: " + product.getName() + " / " + product.getBrand());
            Tools.logDebug(TAG, "categories: " + product.getCategory());
            Tools.logDebug(TAG, "ocr: " + method);

            Tools.logDebug(TAG, "isBio: " + isBio);
            Tools.logDebug(TAG, "ingredientsList: " + product.getIngredientsList());

            if (product instanceof SpecialFoodProduct) {
                Tools.logDebug(TAG, "extraCriterias: {");
                for (Map.Entry<String, ?> entry : ((SpecialFoodProduct) product).getExtraCriterias().entrySet()) {
                    Tools.logDebug(TAG, entry.getKey() + ":" + entry.getValue());
                }
                Tools.logDebug(TAG, "}");
            }
            // The else branch casts to FoodProduct, so it assumes every product that is not a
            // CosmeticProduct is a FoodProduct.
            if(product instanceof CosmeticProduct){
                Tools.logDebug(TAG, "gender: " + gender);
            }
            else {
                // Full nutrition values are logged only when the product has a grade with a
                // forbidden reason other than NoNutritionFacts; a missing grade or reason counts
                // as no nutrition facts.
                if (product.getGrade() == null
                    || product.getGrade().getForbiddenReason() == null
                    || product.getGrade().getForbiddenReason() == GradeForbiddenReason.NoNutritionFacts) {
                    Tools.logDebug(TAG, "noGradeReason: " + "no_nutrition_facts");
                } else {
                    Tools.logDebug(TAG, "nutritionFact: " + product.getName() + " / " + product.getBrand() + " / " + isBio + " / " + product.getCategory() + " / "
                        + (product instanceof SpecialFoodProduct ? ((SpecialFoodProduct) product).getExtraCriterias() : null) + " / "
                        + ((FoodProduct) product).getCalories() + " / "
                        + ((FoodProduct) product).getFatFloat() + " / "
                        + toNullableFloat(((FoodProduct) product).getSaturatedFat()) + " / "
                        + ((FoodProduct) product).getCarbohydratesFloat() + " / "
                        + toNullableFloat(((FoodProduct) product).getSugar()) + " / "
                        + toNullableFloat(((FoodProduct) product).getFibers()) + " / "
                        + toNullableFloat(((FoodProduct) product).getProteins()) + " / "
                        + toNullableFloat(((FoodProduct) product).getSodium()) + " / "
                        + toNullableFloat(((FoodProduct) product).getSalt()) + " / "
                        + toNullableFloat(((FoodProduct) product).getCholesterol()) + " / "
                        + toNullableFloat(((FoodProduct) product).getTransFat()) + " / "
                        + toNullableFloat(((FoodProduct) product).getAddedSugars()) + " / "
                        + toNullableFloat(((FoodProduct) product).getServingSize()) + " / "
                        + ((FoodProduct) product).getFruits() + " / "
                        + roundToInteger(((FoodProduct) product).getNutritionValue(NutritionFact.Calories)) + " / "
                        + ((FoodProduct) product).getFatFloat() + " / "
                        + ((FoodProduct) product).getNutritionValue(NutritionFact.SaturatedFat) + " / "
                        + ((FoodProduct) product).getCarbohydratesFloat() + " / "
                        + ((FoodProduct) product).getNutritionValue(NutritionFact.Sugar) + " / "
                        + ((FoodProduct) product).getNutritionValue(NutritionFact.Fibers) + " / "
                        + ((FoodProduct) product).getNutritionValue(NutritionFact.Protein) + " / "
                        + ((FoodProduct) product).getNutritionValue(NutritionFact.Salt)
                    );
                }
                // Logged for each non-cosmetic product, whichever grade branch ran.
                Tools.logDebug(TAG, "fruits: " + roundToInteger(((FoodProduct) product).getNutritionValue(NutritionFact.Fruits)));
            }
            Tools.logDebug(TAG,"photoNutritionFactsToken: "+photoNutritionFactsToken);
            Tools.logDebug(TAG,"photoFrontToken: "+photoFrontToken);
            Tools.logDebug(TAG,"photoIngredientsListToken: "+ photoIngredientsListToken);

        } else {
            Tools.logDebug(TAG, "product: null");
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception("EditProductManager" + " / " + crash + " / " + message));
    }


    /**
     * Receives Retrofit transport failures; the message may be null and is passed on to the retry
     * dialog path as it is.
     */
    public void handleError(Throwable error) {
        String message = error.getMessage();
        Log.d(TAG, "message: " + message);
        showPushError(activity, message);
    }

    /**
     * Entry point for saving only the category. Unlike pushToBackend it does not check for a user
     * or product and does not look up repositories or the OCR method; the repositories go straight
     * to the token listener, which ends in pushProduct.
     */
    public void pushCategory(Activity activity, ResultCallback callback, ProductRepository productRepository, CategoryRepository categoryRepository) {
        Tools.logInfo("Pushing category");
        this.activity = activity;
        this.successCallback = callback;
        progressDialog = new LoadingDialog(activity, R.string.saving_product);
        progressDialog.show();
        user.getIdToken(true)
            .addOnCompleteListener(new CategoryTokenListener(this, productRepository, categoryRepository));
    }

    /**
     * Successful is the only value this class stores, under "ARG_EDIT_STATE".
     */
    public enum EditState {
        Started,
        Cancelled,
        Successful,
    }

    /**
     * Forwards the metadata's ingredients-editable flag, or the error, to successCallback; that
     * field must be assigned before a result arrives, as it is not null-checked.
     */
    static class IngredientsEditableCallback extends ResultCallback<ProductMetadataService> {
        EditProductManager manager;
        ResultCallback successCallback;

        @Override
        public void onSuccess(ProductMetadataService metadata) {
            successCallback.onSuccess(metadata.isIngredientsEditable());
        }

        @Override
        public void onError(Throwable error) {
            successCallback.onError(error);
        }
    }

    /**
     * Completes pushCategory: stores the fresh ID token, fetches the push-notification token and
     * continues with the category push, or sends a token failure to handleAuthError.
     */
    static class CategoryTokenListener implements OnCompleteListener<GetTokenResult> {
        final EditProductManager manager;
        final ProductRepository productRepository;
        final CategoryRepository categoryRepository;

        CategoryTokenListener(EditProductManager manager,
                            ProductRepository productRepository,
                            CategoryRepository categoryRepository) {
            this.manager = manager;
            this.productRepository=productRepository;
            this.categoryRepository=categoryRepository;
        }

        /**
         * Keeps the push-notification token only when its lookup succeeded with a value, then
         * sends the category either way.
         */
        static Object pushAfterFcmToken(CategoryTokenListener listener, BackendService backendService,
                                     ProductRepository productRepository, CategoryRepository categoryRepository,
                                     Task<String> fcmResult) {
            if (fcmResult.isSuccessful() && fcmResult.getResult() != null) {
                listener.manager.fcmToken = fcmResult.getResult();
                    }
            listener.manager.pushProduct(backendService, productRepository, categoryRepository);
                    return null;
        }

        @Override
        public void onComplete(Task<GetTokenResult> task) {
            if (task.isSuccessful()) {
                manager.idToken = task.getResult().getToken();
                Log.d("EditProductManager", "idToken: "+(manager.idToken == null ? "null" : "<redacted>"));

                BackendService backendService = ApiClient.createService(BackendService.class);
                com.google.android.gms.tasks.Task<String> fcmTask =  PushNotificationService.getFcmToken();
                // continueWith runs the next step whether or not the push-token lookup succeeded.
                fcmTask.continueWith(new ProductManagerContinuation(this, backendService, productRepository, categoryRepository));
            } else {
                manager.handleAuthError(task);
            }
        }
    }

    /**
     * Token listener for pushToBackend. It follows the category flow, but hands the push-token result
     * to ProductPushContinuation, which sends the full cosmetic or food product.
     */
    static class ProductTokenListener implements OnCompleteListener<GetTokenResult> {
        final EditProductManager manager;
        final ProductRepository productRepository;
        final CategoryRepository categoryRepository;

        ProductTokenListener(EditProductManager manager,
                            ProductRepository productRepository,
                            CategoryRepository categoryRepository) {
            this.manager = manager;
            this.productRepository=productRepository;
            this.categoryRepository=categoryRepository;
        }

        @Override
        public void onComplete(Task<GetTokenResult> task) {
            if (task.isSuccessful()) {
                manager.idToken = task.getResult().getToken();
                Log.d("EditProductManager", "idToken: "+(manager.idToken == null ? "null" : "<redacted>"));

                BackendService backendService = ApiClient.createService(BackendService.class);
                PushNotificationService.getFcmToken().continueWith(new ProductPushContinuation(this, backendService));
            } else {
                manager.handleAuthError(task);
            }
        }
    }

    /**
     * Final step of pushToBackend. It keeps the push-notification token only on a successful
     * lookup, then sends the cosmetic or food product by class; a product of any other type sends
     * nothing.
     */
    static class ProductPushContinuation implements Continuation<String, Object> {
        final ProductTokenListener tokenListener;
        final BackendService backendService;

        ProductPushContinuation(ProductTokenListener tokenListener, BackendService backendService) {
            this.tokenListener = tokenListener;
            this.backendService = backendService;
        }

        @Override
        public Object then(Task<String> task) throws Exception {
            if (task.isSuccessful() && task.getResult() != null) {
                tokenListener.manager.fcmToken = task.getResult();
            }
            if (tokenListener.manager.product instanceof CosmeticProduct) {
                tokenListener.manager.pushCosmeticProduct(backendService, tokenListener.productRepository, tokenListener.categoryRepository);
            } else if (tokenListener.manager.product instanceof FoodProduct) {
                tokenListener.manager.pushFoodProduct(backendService, tokenListener.productRepository, tokenListener.categoryRepository);
            }
            return null;
        }
    }
}
