/*
 * Final step of editing a food product: it collects the fruits and vegetables percentage and the
 * ingredients list, writes them into the shared FoodProduct, and submits the whole product to a
 * remote API through Retrofit. The product arrives through NavigationManager and is handed back to
 * it on every navigation. Submission runs as a chain: validateAndSubmit saves the draft and checks
 * connectivity and input, submitProduct fetches a fresh Firebase ID token and posts the product,
 * addContribution records the product under the user's contributions in Firestore, and
 * checkProductUpdate watches the product document until it reflects the save. savingState makes
 * validateAndSubmit ignore further clicks while the loader is shown.
 */
package io.talvilia.android.editProduct.food;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.SetOptions;
import com.xw.repo.BubbleSeekBar;

import io.talvilia.android.Main.UserDisabled;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.NutritionFact;
import io.talvilia.android.Tools.StringUtils;
import retrofit2.converter.gson.GsonConverterFactory;
import io.talvilia.android.ProductDetails.ProductDetailActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.api.ProductApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EditFood4Activity extends AppCompatActivity {

    /**
     * Shared by the contributions write and the product snapshot listener; onCreate applies the
     * settings from Tools to it.
     */
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Read once, when the activity object is built. submitProduct stops if it is null, and
     * addContribution and logSubmitState read its uid.
     */
    private final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    private Toolbar toolbar;
    /**
     * The product being edited. It comes from NavigationManager or the saved state, is changed by
     * saveDraft and the slider listener, and is passed on with each navigation.
     */
    private FoodProduct product;
    private Switch fruitsSwitch;
    private BubbleSeekBar fruitsSlider;
    private TextView seekBarValue;
    private EditText ingredientsEdit;
    private ImageButton nextButton;
    private ScrollView scrollView;
    private ConstraintLayout loaderView;
    private CircleProgressView reloadView;

    /**
     * The value "add" picks the add-product toolbar title, and in checkProductUpdate it makes any
     * existing product document count as a successful save.
     */
    private String caller;

    /**
     * Id of the Firestore product document. addContribution chooses it and checkProductUpdate
     * listens to it.
     */
    private String docId;
    private String idToken;
    private FirebaseAnalytics analytics;
    private Bundle analyticsBundle;
    /**
     * Request built in submitProduct; it is enqueued there once the ID token is known.
     */
    private Call<Void> uploadCall;
    private ProductApi apiService;
    /**
     * Registration from checkProductUpdate, removed in onStop.
     */
    private ListenerRegistration productListener;

    /**
     * Filled from the product in submitProduct. The photo tokens keep their earlier value when the
     * product's token is null, and bio is 1 for a bio product or null otherwise.
     */
    private String productCategory;
    private String photoFrontToken;
    private String photoNutritionFactsToken;
    private String photoIngredientsListToken;
    private Integer bio;

    /**
     * "on" while the loader covers the form during submission, "off" after hideLoader.
     */
    private String savingState = "off";
    /**
     * Non-space characters in the ingredients text, counted by the last saveDraft;
     * validateAndSubmit needs at least 3.
     */
    private int ingredientCharCount = 0;
    /**
     * Slider value in percent. A value of 0 while the switch is on blocks submission with the
     * missing-fruits dialog.
     */
    private Integer fruitsPercent = 0;

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The product and caller are kept across recreation. onRestoreInstanceState runs after
        // onCreate, so these values replace the ones read from NavigationManager there.
        bundle.putSerializable("product", product);
        bundle.putString("ARG_CALLER", caller);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // The listeners set in setupViews read this field, so they act on the restored object from
        // here on.
        product = (FoodProduct) bundle.getSerializable("product");
        caller = bundle.getString("ARG_CALLER");
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_food_4);

        Tools.logDebug("EditFood4", "OnCreate");
        // NavigationManager is read first, and the saved bundle is used only when it yields no
        // product.
        product = (FoodProduct) NavigationManager.getInstance().getProduct();
        caller = NavigationManager.getInstance().getString("ARG_CALLER");
        if (product == null && savedInstanceState != null) {
            product = (FoodProduct) savedInstanceState.getSerializable("product");
            caller = savedInstanceState.getString("ARG_CALLER");
        }

        analytics = FirebaseAnalytics.getInstance(this);

        // Firestore throws if settings are changed after the instance is in use; the exception is
        // ignored so the screen still opens.
        try {
            firestore.setFirestoreSettings(Tools.createFirestoreSettings());
        } catch (Exception ignored) {
        }

        // An "ERROR" extra equal to "OCRFail" shows a long toast about failed ingredient
        // processing.
        if(getIntent().getStringExtra("ERROR") != null && getIntent().getStringExtra("ERROR").equals("OCRFail")) {
            Toast.makeText(this, R.string.err_processing_food_ingredients_fail, Toast.LENGTH_LONG).show();
        }

        setupToolbar();
        setupViews();

    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon goes through onBackPressed, so it also saves the draft and returns
        // to EditFood2Activity.
        toolbar.setNavigationOnClickListener((v) -> onToolbarNavigate(v));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    private void onToolbarNavigate(View view) {
        onBackPressed();
    }

    public void setupViews() {

        if (caller!=null && caller.equals("add")) {
            toolbar.setTitle(R.string.toolbar_add_product);
        } else {
            toolbar.setTitle(R.string.toolbar_edit_product);
        }

        // Without a product, the views below are not bound and get no listeners.
        if (product == null) return;

        fruitsSwitch = (Switch) findViewById(R.id.switch_fruits);
        // The switch always starts on. Turning it off moves the slider to 0, and saveDraft then
        // stores 0 fruits in the product.
        fruitsSwitch.setChecked(true);
        fruitsSlider = (BubbleSeekBar) findViewById(R.id.slider);
        seekBarValue = (TextView) findViewById(R.id.seekBar_value);
        // Rounded to a whole percent, so a stored 42.6 becomes 43.
        fruitsPercent = Math.round(product.getNutritionValue(NutritionFact.Fruits));
        updateFruitsProgress();

        fruitsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch back on restores the slider from the product. The product
                // still holds its earlier value because moving to 0 skips product.setFruits.
                if (isChecked) {
                    updateFruitsProgress();
                } else {
                    fruitsSlider.setProgress(0);
                }
            }
        });

        fruitsSlider.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Every move updates fruitsPercent and the label. Only a value above 0 is written
                // to the product and turns the switch on, so dragging to 0 keeps the product's
                // last non-zero value.
                fruitsPercent = progress;
                String value = progress + "%";
                seekBarValue.setText(value);
                if(progress > 0) {
                    product.setFruits(progress);
                    fruitsSwitch.setChecked(true);
                }
            }
        });

        ingredientsEdit = (EditText) findViewById(R.id.et_ingredients);
        ingredientsEdit.setText(product.getIngredientsList());
        // The keyboard offers a Done action, and the listener below hides the keyboard when it is
        // pressed.
        ingredientsEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ingredientsEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        ((Button) findViewById(R.id.ingredients_photo_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openIngredientsPhoto();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.edit6ScrollView);
        loaderView = (ConstraintLayout) findViewById(R.id.edit6LoaderView);
        reloadView = (CircleProgressView) findViewById(R.id.reload);

        ingredientsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
                // Returning false leaves the event unconsumed, so the default Done handling still
                // runs after the keyboard is hidden.
                return false;
            }
        });

        nextButton = (ImageButton) findViewById(R.id.button_next);
        nextButton.setOnClickListener((v) -> onNextClicked(v));
    }

    private void onNextClicked(View view) {
        validateAndSubmit();
    }

    /**
     * Reads the product's stored value rather than fruitsPercent. The label uses
     * EditFoodNutritionActivity's number formatting plus a percent sign.
     */
    public void updateFruitsProgress(){
        fruitsSlider.setProgress(product.getNutritionValue(NutritionFact.Fruits));
        String value = EditFoodNutritionActivity.formatValue(product.getNutritionValue(NutritionFact.Fruits)) + "%";
        seekBarValue.setText(value);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the listener from checkProductUpdate once the screen is stopped, so a later
        // snapshot does not navigate from it.
        if (productListener!=null) {
            productListener.remove();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses "back" so saveDraft shows no missing-ingredients dialog, then opens
        // EditFood2Activity with the product instead of calling the default back handling.
        saveDraft("back");
        NavigationManager.getInstance()
                .withProduct(product)
                .startActivity(this, EditFood2Activity.class);
    }

    public void validateAndSubmit() {
        // Ignores clicks while a submission is in progress.
        if(savingState.equals("on")) return;

        hideKeyboard();
        // Runs before the checks so the product holds the current text and ingredientCharCount is
        // fresh. The first failing check, in this order, shows its dialog.
        saveDraft("clickedDone");
        if (!NetworkUtils.isConnecting(this)) {
            buildInternetDialog(R.string.err_validation_internet_mandatory).show();
        } else if (!NetworkUtils.isOnline(this)) {
            buildInternetDialog(R.string.err_validation_internet_weak).show();
        } else if (fruitsSwitch.isChecked() && fruitsPercent ==0) {
            buildMissingFruitsDialog().show();
        } else if (ingredientCharCount < 3) {
            // Error dialog in saveDraft method
        } else {
            submitProduct();
        }
    }

    public void hideKeyboard(){
        // Moves focus to a dummy layout so the text field loses focus, then hides the keyboard
        // using that view's window token.
        LinearLayout linear = (LinearLayout) findViewById(R.id.dummy_id);
        linear.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(linear.getWindowToken(), 0);
        }
    }

    private void saveDraft(String from) {
        // Reset on every call, so an empty field leaves the count at 0 and validateAndSubmit
        // stops.
        ingredientCharCount = 0;

         // With the switch on, the product keeps the value written by the slider listener.
         if (!fruitsSwitch.isChecked()) {
            product.setFruits(0);
        }

        if (ingredientsEdit.getText()!=null && !ingredientsEdit.getText().toString().equals("")) {
            String ingredientList = ingredientsEdit.getText().toString();

            // Only plain spaces are skipped; tabs and line breaks count. "a b" counts 2 and is
            // rejected, while "salt" counts 4 and is stored.
            for(int i=0; i < ingredientList.length(); i++){
                if(ingredientList.charAt(i) != ' '){
                    ingredientCharCount++;
                }
            }

            // Text under 3 characters is not written to the product, so the product keeps its
            // earlier ingredients list.
            if (ingredientCharCount >= 3) {
                // "\r\n" is replaced before "\n"; in the other order "a\r\nb" would keep a stray
                // carriage return. Here it becomes "a b".
                String formattedString = ingredientList.replace("\r\n", " ").replace("\n", " ");
                product.setIngredientsList(formattedString);
            } else if (from.equals("clickedDone")) {
                buildMissingIngredientsDialog().show();
            }
        } else if (from.equals("clickedDone")) {
            buildMissingIngredientsDialog().show();
        }

    }

    /**
     * "Add manually" only closes the dialog. "Take a picture" goes through openIngredientsPhoto,
     * which checks connectivity first.
     */
    public AlertDialog buildMissingIngredientsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string._error)
                .setMessage(R.string.err_validation_ingredient_list_missing)
                .setPositiveButton(R.string._add_manually, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string._take_a_picture, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openIngredientsPhoto();
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Has only a single button that closes it; the user then adjusts the slider or the switch.
     */
    public AlertDialog buildMissingFruitsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.err_fruits_and_leg_title)
                .setMessage(R.string.err_fruits_and_leg_msg)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    public void submitProduct() {
        // The loader sets savingState to "on" before the token is requested, so repeated clicks
        // are ignored while the submission runs.
        showLoader();
        nextButton.setVisibility(View.GONE);

        if(currentUser==null) return;

        // Passing true forces a token refresh, so the request carries a current token. A disabled
        // account shows up as a failure of this task.
        currentUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override
            public void onComplete(Task<GetTokenResult> task) {
                if (task.isSuccessful()) {
                    idToken = task.getResult().getToken();

                    // Both timeouts are one minute. The client and the Retrofit instance are built
                    // again on each submission.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .readTimeout(1L, TimeUnit.MINUTES)
                            .connectTimeout(1L, TimeUnit.MINUTES)
                            .build();

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("talvilia.url.goodtoucan", "https://goodtoucan.com/ALJPAW5/api/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okHttpClient)
                            .build();

                    apiService = retrofit.create(ProductApi.class);

                    if (product.isBio()) {
                        bio = 1;
                    } else {
                        bio = null;
                    }

                    // Checks run in order and later ones win, so a product flagged as both milk
                    // and fat ends up as "fat".
                    if (product.getIsBeverage()) {
                        productCategory = "beverage";
                    }

                    if (product.getIsMilk()) {
                        productCategory = "milk";
                    }

                    if (product.getIsFat()) {
                        productCategory = "fat";
                    }

                    if (product.getPhotoFrontToken()!=null) {
                        photoFrontToken = product.getPhotoFrontToken();
                    }

                    if (product.getPhotoNutritionFactsToken()!=null) {
                        photoNutritionFactsToken = product.getPhotoNutritionFactsToken();
                    }

                    if (product.getPhotoIngredientsListToken()!=null) {
                        photoIngredientsListToken = product.getPhotoIngredientsListToken();
                    }

                    // Without a nutrition table, every nutrient argument is null and
                    // "no_nutrition_facts" is sent as the reason. With a table, the reason is
                    // null. Calories and fruits are rounded to whole numbers in both branches.
                    if (!product.hasNutritionTable()) {
                        uploadCall = apiService.addProduct(
                                product.getEan(),
                                idToken,
                                product.getName(),
                                product.getBrand(),
                                product.getCategory(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                Math.round(product.getNutritionValue(NutritionFact.Fruits)),
                                product.getIngredientsList(),
                                bio,
                                "no_nutrition_facts",
                                photoFrontToken,
                                photoNutritionFactsToken,
                                photoIngredientsListToken);

                    } else {
                        uploadCall = apiService.addProduct(
                                product.getEan(),
                                idToken,
                                product.getName(),
                                product.getBrand(),
                                product.getCategory(),
                                Math.round(product.getNutritionValue(NutritionFact.Calories)),
                                product.getFatFloat(),
                                product.getNutritionValue(NutritionFact.SaturatedFat),
                                product.getCarbohydratesFloat(),
                                product.getNutritionValue(NutritionFact.Sugar),
                                product.getNutritionValue(NutritionFact.Fibers),
                                product.getNutritionValue(NutritionFact.Protein),
                                product.getNutritionValue(NutritionFact.Sodium),
                                Math.round(product.getNutritionValue(NutritionFact.Fruits)),
                                product.getIngredientsList(),
                                bio,
                                null,
                                photoFrontToken,
                                photoNutritionFactsToken,
                                photoIngredientsListToken);
                    }

                    // Uid and EAN, logged with the success event.
                    analyticsBundle = new Bundle();
                    analyticsBundle.putString("UID", currentUser.getUid());
                    analyticsBundle.putString("EAN", product.getEan());
                    uploadCall.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Success continues to addContribution. HTTP 429 hides the loader and
                            // opens the product detail with the over-quota flag. Any other status
                            // shows the save error dialog, unless the activity is already
                            // finishing or destroyed.
                            if (response.isSuccessful()) {
                                analytics.logEvent("add_product_success", analyticsBundle);
                                addContribution();
                            } else {
                                if(response.code() == 429) {
                                    hideLoader();
                                    navigateAfterSave("overQuota");
                                } else {
                                    if(isFinishing() || isDestroyed()){
                                        return;
                                    }
                                    buildSaveErrorDialog(response.message()).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            // Transport failures such as timeouts or no connection end up here.
                            final String desc = t.getMessage();
                            showSubmitError(desc);
                        }
                    });
                } else {
                    // With no exception to read, nothing further happens.
                    if(task.getException() == null ){
                        return;
                    }
                    final String desc = task.getException().getMessage();
                    // A message containing "disabled" sends the user to UserDisabled and closes
                    // this screen.
                    if(desc.indexOf("disabled")>=0){
                        NavigationManager.getInstance().startActivity(EditFood4Activity.this, UserDisabled.class);
                        finish();
                    }
                    else {
                        showSubmitError(desc);
                    }
                }
            }
        });
    }

    /**
     * Besides logging, it stores true under ASK_RATING_NO_MORE in the app's private preferences on
     * every call. It then logs the user, the product fields and the photo tokens, and records a
     * non-fatal exception carrying the tag and message in Crashlytics.
     */
    public void logSubmitState(String tag, String message){
        getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", MODE_PRIVATE).edit().putBoolean("ASK_RATING_NO_MORE", true).apply();
        Tools.logDebug("EditFood4", "uid: " + (currentUser==null ? "null" : currentUser.getUid()));
        if(product!=null) {
            Tools.logDebug("EditFood4", "ean: " + product.getEan());
            Tools.logDebug("EditFood4", "name / brand: " + product.getName() + " / " + product.getBrand());
            Tools.logDebug("EditFood4", "category: " + product.getCategory());
            if (product.hasNutritionTable()) {
                // Same nutrient values, in the same order, that submitProduct sends when a table
                // exists.
                Tools.logDebug("EditFood4", "nutritionFact: "
                        + Math.round(product.getNutritionValue(NutritionFact.Calories)) + " / "
                        + product.getFatFloat() + " / "
                        + product.getNutritionValue(NutritionFact.SaturatedFat) + " / "
                        + product.getCarbohydratesFloat() + " / "
                        + product.getNutritionValue(NutritionFact.Sugar) + " / "
                        + product.getNutritionValue(NutritionFact.Fibers) + " / "
                        + product.getNutritionValue(NutritionFact.Protein) + " / "
                        + product.getNutritionValue(NutritionFact.Sodium));
            } else {
                Tools.logDebug("EditFood4", "noGradeReason: no_nutrition_facts");
            }
            Tools.logDebug("EditFood4", "fruits: " + Math.round(product.getNutritionValue(NutritionFact.Fruits)));
            Tools.logDebug("EditFood4", "ingredientsList: " + product.getIngredientsList());
            Tools.logDebug("EditFood4", "isBio: " + bio);
        } else {
            Tools.logDebug("EditFood4", "product: null");
        }
        Tools.logDebug("EditFood4", "photoFrontToken: " + photoFrontToken);
        Tools.logDebug("EditFood4", "photoNutritionFactsToken: " + photoNutritionFactsToken);
        Tools.logDebug("EditFood4", "photoIngredientsListToken: " + photoIngredientsListToken);

        Crashlytics.logException(new Exception("EditFood4 / " + tag + " / " + message));
    }

    /**
     * When the device is still online, the failure gets the generic error title and is logged.
     * Offline, the dialog names a weak connection and nothing is logged.
     */
    private void showSubmitError(String desc) {
        reloadView.stopSpinning();
        nextButton.setVisibility(View.VISIBLE);
        String title;

        if (NetworkUtils.isOnline(this)) {
            title = getString(R.string._error);
            logSubmitState("pushFail", desc);
        } else {
            title = getString(R.string.err_weak_data_connection);
        }
        buildSubmitErrorDialog(title).show();
    }

    /**
     * "Yes" runs submitProduct again, including a fresh token request. "No" opens the product
     * detail with "pushFailed", which adds no flag.
     */
    private AlertDialog buildSubmitErrorDialog(String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(title)
                .setMessage(R.string.err_edit_product_fail)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitProduct();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        navigateAfterSave("pushFailed");
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Building the dialog has side effects even before it is shown: it hides the loader, shows the
     * Next button again and logs the failure.
     */
    private AlertDialog buildSaveErrorDialog(String desc) {
        hideLoader();
        nextButton.setVisibility(View.VISIBLE);
        logSubmitState("unknownError", desc);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String message = getString(R.string.err_saving_product);
        alertDialogBuilder.setTitle(R.string._oops)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Checks connectivity like validateAndSubmit does. Then it saves the draft without dialogs and
     * opens EditFood3Activity with caller "Edit4".
     */
    private void openIngredientsPhoto() {

        if (!NetworkUtils.isConnecting(this)) {
            buildInternetDialog(R.string.err_validation_internet_mandatory).show();
        } else if (!NetworkUtils.isOnline(this)) {
            buildInternetDialog(R.string.err_validation_internet_weak).show();
        } else {
            saveDraft("back");
            NavigationManager.getInstance()
                    .withProduct(product)
                    .putString("ARG_CALLER", "Edit4")
                    .startActivity(this, EditFood3Activity.class);
        }
    }

    private AlertDialog buildInternetDialog(int descRes) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.err_validation_internet_title)
                .setMessage(descRes)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Hides the form and spins the progress view. hideLoader reverses every step, including
     * savingState.
     */
    private void showLoader() {
        savingState = "on";
        scrollView.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);
        reloadView.spin();
    }

    private void hideLoader() {
        savingState = "off";
        scrollView.setVisibility(View.VISIBLE);
        loaderView.setVisibility(View.GONE);
        reloadView.stopSpinning();
    }

    /**
     * Only "overQuota" adds the OVERQUOTA flag. Any other value opens the product detail the same
     * way without it.
     */
    private void navigateAfterSave(String from) {
        if (from.equals("overQuota")) NavigationManager.getInstance().putString("OVERQUOTA", "yes");
        NavigationManager.getInstance().withProduct(product).startActivity(this, ProductDetailActivity.class);
    }

    /**
     * Runs only after the API accepted the product. An unknown product gets a document id derived
     * from its EAN and Tools.getProductKey(); a known product uses its own id.
     */
    private void addContribution() {
        String uid = currentUser.getUid();
        Tools.logInfo("user: " + uid);
        if(product.isUnknown()){
            docId = Tools.encodeNumbers(Tools.getProductKey(), product.getEan());
        }
        else{
            docId = product.getId();
        }

        // One entry, keyed by document id, holding the server time of the write. Merging keeps the
        // other entries in the contributions document.
        Map<String, Object> map = new HashMap<>();
        map.put(docId, FieldValue.serverTimestamp());
        firestore.collection("users").document(uid).collection("list").document("contributions")
                .set(map, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Starts watching the product document only after the contribution write
                        // succeeds.
                        checkProductUpdate();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        buildSaveErrorDialog(e.getMessage()).show();
                    }
                });
    }

    private void checkProductUpdate() {
        // Each snapshot is evaluated. An existing document when adding, or a changed "updated"
        // timestamp when editing, navigates on. An unchanged timestamp shows the save error
        // dialog, unless it comes from the local cache's copy from before the save: then the
        // listener waits for the server's.
        productListener = firestore.collection("products").document(docId)
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(DocumentSnapshot productSnap, FirebaseFirestoreException e) {
                        // A listener error shows the save error dialog and skips the snapshot.
                        if (e != null) {
                            buildSaveErrorDialog(e.getMessage()).show();
                            return;
                        }
                        if (productSnap!=null && productSnap.exists()) {
                            if ("add".equals(caller)) {
                                // The product is rebuilt from the stored document before going
                                // back, so the caller receives the saved fields.
                                product = new FoodProduct(null, productSnap);
                                launchEditActivity();
                            } else {

                                if(productSnap.getTimestamp("updated")==null) {
                                    // A missing "updated" field counts as a failure only for a
                                    // server snapshot.
                                    if (!productSnap.getMetadata().isFromCache()) buildSaveErrorDialog("productSnap.getTimestamp(\"updated\")==null").show();
                                } else {

                                    java.util.Date newUpdated = productSnap.getTimestamp("updated").toDate();
                                    // Compared with the date the product held before this save.
                                    // For example, a stored date equal to the old one means the
                                    // server has not yet applied the edit.
                                    if (!newUpdated.equals(product.getUpdated())) {
                                        launchEditActivity();
                                    } else if (!productSnap.getMetadata().isFromCache()) {
                                        buildSaveErrorDialog("newUpdated == product.getUpdated()").show();
                                    }
                                }
                            }
                        }
                    }
                });

    }

    private void launchEditActivity() {
        // Returns to the class NavigationManager reports as the caller, with the updated product
        // and the updated flag set.
        NavigationManager session = NavigationManager.getInstance();
        session.withProduct(product)
                .withUpdated(true)
                .startActivity(this, session.getCallerClass());
    }
}
