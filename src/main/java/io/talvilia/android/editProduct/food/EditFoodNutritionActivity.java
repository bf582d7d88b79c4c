/*
 * Runs the food-edit screen where the user enters per-100 g or per-100 ml nutrition values, the
 * fruit percentage and a photo of the nutrition chart. updateView finds the views, fills the eight
 * inputs from the product taken from NavigationManager, records their starting text and sets up
 * the Saripaar validator and all listeners. Pressing Next runs validateNutrition, which does its
 * own cross-field checks before the validator. Only onValidationSucceeded, the 'no table' path and
 * the dialog that asks about a chart reach proceedToNextStep, which writes the form back into the
 * product and picks the next activity. Going back also saves the form, but without validation.
 */
package io.talvilia.android.editProduct.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import at.grabner.circleprogress.CircleProgressView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.xw.repo.BubbleSeekBar;

import io.talvilia.android.editProduct.deprecaded.ProductAnalytics;
import io.talvilia.android.editProduct.EditBeforePhotoActivity;
import io.talvilia.android.editProduct.EditCheckIngredientsActivity;
import io.talvilia.android.editProduct.EditFirstActivity;
import io.talvilia.android.editProduct.CaloriesPer100gRule;
import io.talvilia.android.editProduct.CaloriesPer100mlRule;
import io.talvilia.android.editProduct.CaloriesRule;
import io.talvilia.android.editProduct.PhotoEditActivity;
import io.talvilia.android.editProduct.FatRule;
import io.talvilia.android.editProduct.FiberRule;
import io.talvilia.android.editProduct.NumberRule;
import io.talvilia.android.editProduct.SaltRule;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;
import io.talvilia.android.Tools.StringUtils;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.NutritionFact;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * EditFoodNutritionActivity
 * Screen of the food product edit flow
 * User can edit nutritional values of the product
 */

public class EditFoodNutritionActivity extends PhotoEditActivity implements Validator.ValidationListener, PhotoActivity.PhotoUploadListener {

    //Serializable instance state keys definitions
    private final static String STATE_PRODUCT = "product";

    //CallingActivity key definition
    private final static String CALLING_ACTIVITY = "ARG_CALLER";

    //Toolbar title key definition when coming from add new product mode
    private final static String CALLER_ADD = "add";

    //Toolbar title key definition when coming from complete product mode
    private final static String CALLER_COMPLETE = "complete";
    /**
     * Saripaar reads these annotations; every required field shares one message text, and
     * onValidationFailed matches on that exact text to show the empty-field toast instead of a
     * dialog, so the strings must stay identical.
     */
    @NotEmpty(message = "Valeurs nutritionnelles incompl\u00e8tes")
    @Order(1)
    EditText caloriesInput;
    @NotEmpty(message = "Valeurs nutritionnelles incompl\u00e8tes")
    @Order(2)
    EditText fatInput;
    @NotEmpty(message = "Valeurs nutritionnelles incompl\u00e8tes")
    @Order(3)
    EditText saturatedFatInput;
    @NotEmpty(message = "Valeurs nutritionnelles incompl\u00e8tes")
    @Order(4)
    EditText carbohydratesInput;
    @NotEmpty(message = "Valeurs nutritionnelles incompl\u00e8tes")
    @Order(5)
    EditText sugarInput;
    @Order(6)
    EditText fiberInput;
    @NotEmpty(message = "Valeurs nutritionnelles incompl\u00e8tes")
    @Order(7)
    EditText proteinInput;
    @NotEmpty(message = "Valeurs nutritionnelles incompl\u00e8tes")
    @Order(8)
    EditText saltInput;
    private FoodProduct product;
    /**
     * Caller tag read from NavigationManager; "add" and "complete" pick the toolbar title and the
     * missing-picture message, and any other value or null falls back to the edit wording.
     */
    private String caller;
    /**
     * Created in updateView only after the inputs are found, because the rules in
     * setupValidationRules attach to those views.
     */
    private Validator validator;
    private Button photoButton;
    private ImageView cameraIcon;
    private TextView photoSentText;
    private ImageView photoSentIcon;
    private TextView noTableText;
    private Switch noTableSwitch;
    /**
     * Same order as the annotated fields; lookup loops, color changes and the duplicate-value
     * count in proceedToNextStep all go through this list.
     */
    private List<EditText> nutritionInputs;
    /**
     * Holds the camera icon as well, so the 0.5 alpha used when there is no table also dims the
     * picture control.
     */
    private List<ImageView> nutritionIcons;
    /**
     * Mirrors the 'no nutrition table' switch; when false, validation failures are ignored and the
     * missing-picture check is skipped.
     */
    private Boolean hasNutritionTable = true;
    /**
     * Set only from the 'yes' button of buildAskTableDialog, so the prompt about many identical
     * values is shown at most once before moving on.
     */
    private Boolean pictureConfirmed = false;
    /**
     * initialValues is the concatenated text of all inputs after loading, and currentValues the
     * same text at save time; a difference means the user edited values, and a nutrition photo is
     * then required.
     */
    private StringBuilder initialValues, currentValues;
    private CircleProgressView progressView;
    private Toolbar toolbar;
    /**
     * Percentage last reported by the slider; validateNutrition treats 0 with the fruits switch on
     * as an unanswered field.
     */
    private Integer fruitsPercent = 0;
    private Switch fruitsSwitch;
    private BubbleSeekBar fruitsSlider;
    private TextView fruitsValueText;

    /**
     * Stores the product and caller so a rebuilt activity can use them; the product is written
     * with putSerializable, so FoodProduct has to be Serializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_PRODUCT, product);
        outState.putString(CALLING_ACTIVITY, caller);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the product and caller into the fields; the views have already been bound to the
     * older product by onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // onRestoreInstanceState runs after onCreate, so updateView has already filled the inputs
        // from the NavigationManager product before this field is replaced.
        product = (FoodProduct) savedInstanceState.getSerializable(STATE_PRODUCT);
        caller = savedInstanceState.getString(CALLING_ACTIVITY);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Order matters: the product and caller must be loaded before updateView reads them, and
     * setupToolbar must run first because updateView sets the title on the toolbar field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_food_2);
        Tools.logDebug("EditFoodNutritionActivity", "OnCreate");

        //get product from NavigationManager
        product = (FoodProduct) NavigationManager.getInstance().getProduct();

        //get calling activity from NavigationManager
        caller = NavigationManager.getInstance().getString(CALLING_ACTIVITY);

        // Logs that the nutrition chart step was opened for this product.
        new ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductNutritionChart, this);

        //import toolbar
        setupToolbar();

        // Builds the whole screen state, including listeners and the validator.
        updateView();
    }

    /**
     * Installs the layout toolbar as the action bar with a back arrow; the field it assigns is
     * used later by updateView for the title.
     */
    public void setupToolbar() {
        //import toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The arrow takes the same route as the system back button, so form values are saved
        // either way.
        toolbar.setNavigationOnClickListener(view -> onToolbarNavigationClick(view));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onToolbarNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Sets the title, then, when a product exists, binds every view, loads the values, sets up
     * validation and wires all the listeners; without a product only the title is changed.
     */
    public void updateView() {

        //Toolbar Title
        if (caller != null && caller.equals(CALLER_ADD)) {
            toolbar.setTitle(R.string.toolbar_add_product);
        } else if (caller != null && caller.equals(CALLER_COMPLETE)) {
            toolbar.setTitle(R.string.toolbar_complete_product);
        } else {
            toolbar.setTitle(R.string.toolbar_edit_product);
        }

        // Every step below reads the product, so without one the inputs and listeners are never
        // set up and nutritionInputs stays null.
        if (product == null) return;

        //Nutrition table legend
        TextView tvNutritionTableLegend = findViewById(R.id.tv_table_legend);

        //Textview / inputs
        if (product.getIsBeverage()) {
            tvNutritionTableLegend.setText(R.string.edit_product_nutritional_chart_100ml);
        } else {
            tvNutritionTableLegend.setText(R.string.edit_product_nutritional_chart_100g);
        }

        ImageView caloriesIcon = findViewById(R.id.iv_calories_icon);
        ImageView fatIcon = findViewById(R.id.iv_fat_icon);
        ImageView saturatedFatIcon = findViewById(R.id.iv_saturatedfat_icon);
        ImageView carbohydratesIcon = findViewById(R.id.iv_carbohydrates_icon);
        ImageView sugarIcon = findViewById(R.id.iv_sugar_icon);
        ImageView fiberIcon = findViewById(R.id.iv_fiber_icon);
        ImageView proteinIcon = findViewById(R.id.iv_proteins_icon);
        ImageView saltIcon = findViewById(R.id.iv_salt_icon);
        cameraIcon = findViewById(R.id.iv_camera);
        // Collected only for the alpha changes in setFieldsStyle.
        nutritionIcons = Arrays.asList(caloriesIcon, fatIcon, saturatedFatIcon, carbohydratesIcon, sugarIcon, fiberIcon, proteinIcon, saltIcon, cameraIcon);

        caloriesInput = findViewById(R.id.Calories);
        fatInput = findViewById(R.id.Matières_grasses_);
        saturatedFatInput = findViewById(R.id.Acides_gras_saturés_);
        carbohydratesInput = findViewById(R.id.Glucides);
        sugarInput = findViewById(R.id.Sucres);
        fiberInput = findViewById(R.id.Fibres_alimentaires_);
        proteinInput = findViewById(R.id.Protéines_);
        saltInput = findViewById(R.id.Sel);

        //Initialize values
        caloriesInput.setText(formatValue(product.getNutritionValue(NutritionFact.Calories)));
                // Fat and carbohydrates come from their own float getters, the other values from
                // getNutritionValue with a NutritionFact key; each is turned into display text by
                // formatValue, so a missing value shows as an empty field.
                fatInput.setText(formatValue(product.getFatFloat()));
        saturatedFatInput.setText(formatValue(product.getNutritionValue(NutritionFact.SaturatedFat)));
        carbohydratesInput.setText(formatValue(product.getCarbohydratesFloat()));
        sugarInput.setText(formatValue(product.getNutritionValue(NutritionFact.Sugar)));
        fiberInput.setText(formatValue(product.getNutritionValue(NutritionFact.Fibers)));
        proteinInput.setText(formatValue(product.getNutritionValue(NutritionFact.Protein)));
        saltInput.setText(formatValue(product.getNutritionValue(NutritionFact.Salt)));

        // Built after the texts are set, so the initial snapshot below sees the loaded values.
        nutritionInputs = Arrays.asList(caloriesInput, fatInput, saturatedFatInput, carbohydratesInput, sugarInput, fiberInput, proteinInput, saltInput);

        //store initial values
        initialValues = new StringBuilder();
        for (EditText editText : nutritionInputs) {
            // The original key listener is kept in the view tag so setFieldsEditable can put it
            // back after disabling input with a null listener; this has to happen before any
            // disableNutritionFields call.
            editText.setTag(editText.getKeyListener());
            initialValues.append(editText.getText().toString());
        }

        //Initialization of validator
        validator = new Validator(this);
        // In IMMEDIATE mode Saripaar stops at the first failing rule in @Order sequence, so
        // onValidationFailed usually gets a single error, the first one in field order.
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        setupValidationRules();

        // Results go to onValidationSucceeded and onValidationFailed in this activity.
        validator.setValidationListener(this);

        progressView = findViewById(R.id.add_product_reload);

        photoSentText = findViewById(R.id.tv_photo_sent);
        photoSentIcon = findViewById(R.id.iv_photo_sent);

        //Set picture button
        photoButton = findViewById(R.id.add_photo_button);
        photoButton.setText(R.string.add_nutritional_chart_picture);
        // Hands the button to the photo-taking base class, which drives the upload callbacks
        // below.
        setPhotoButton(photoButton);

        //Hide upload picture views
        setUploadProgressVisible(false);
        setUploadSentVisible(false);

        // The picture and scanner buttons only show when the product has no nutrition photo token
        // yet.
        setPictureButtonVisible((product.getPhotoNutritionFactsToken() == null));
        setScannerButtonVisible((product.getPhotoNutritionFactsToken() == null));

        //Dummy layout
        LinearLayout dummyLayout = findViewById(R.id.dummy_id);

        // Moving focus to an empty layout keeps the first input from taking focus and opening the
        // keyboard when the screen opens.
        dummyLayout.requestFocus();
        //When user clicks on 'Done' on keyboard
        saltInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dummyLayout.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(dummyLayout.getWindowToken(), 0);
                    }
                }
                // Returning false lets the editor finish its own handling of the action after
                // focus moves and the keyboard hides.
                return false;
            }
        });

        //Find layout items
        noTableText = findViewById(R.id.tv_no_nutrition_table);
        noTableSwitch = findViewById(R.id.switch_no_nutrition_table);

        //If the product has no nutrition table
        if (!product.hasNutritionTable()) {
            // Reflects the stored flag; the switch is checked before its listener is attached, so
            // this branch has to set the state and disable the fields itself.
            hasNutritionTable = false;
            noTableSwitch.setChecked(true);
            disableNutritionFields();
        }

        //Listener for 'No nutrition table' switch
        noTableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked means the package has no table: fields become invisible and read-only;
                // unchecking restores them and their key listeners.
                if (isChecked) {
                    hasNutritionTable = false;
                    disableNutritionFields();
                } else {
                    hasNutritionTable = true;
                    enableNutritionFields();
                }
            }
        });

        //Find and click on 'Next' at the bottom of the screen
        ImageButton next = findViewById(R.id.button_next);
        next.setOnClickListener(view -> onNextButtonClick(view));

        //Find 'Fruits' switch
        fruitsSwitch = findViewById(R.id.switch_fruits);
        // Set before the listener below is attached, so no callback runs here; the fruits views
        // start visible.
        fruitsSwitch.setChecked(true);
        ImageView fruitsIcon = findViewById(R.id.ic_apple);

        //Find slider and seekbar views
        fruitsSlider = findViewById(R.id.slider);
        fruitsValueText = findViewById(R.id.seekBar_value);

        //Initialize slider with current value
        fruitsPercent = Math.round(product.getNutritionValue(NutritionFact.Fruits));
        // Shows the stored fruit percentage; fruitsPercent, set just above, is what
        // validateNutrition checks.
        updateFruitsSlider();

        //Listen to 'Fruits' switch value changes
        fruitsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the switch off sets the slider to 0, which updates fruitsPercent and the
                // label through the progress listener; turning it on reloads the product value.
                if (isChecked) {
                    updateFruitsSlider();
                } else {
                    fruitsSlider.setProgress(0F);
                }
                fruitsIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                fruitsSlider.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                fruitsValueText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Scrolls so the slider that just appeared at the bottom is in view.
                if (isChecked) {scrollToBottom();}
            }
        });

        //Listen to slider value changes
        fruitsSlider.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Only a positive value is written to the product, so dragging to 0 leaves its old
                // fruit value in place; saveFormValues clears it to 0 only when the switch is off.
                fruitsPercent = progress;
                fruitsValueText.setText(progress + "%");
                // Any positive value turns the switch back on, so the slider and switch do not
                // disagree.
                if (progress > 0) {
                    product.setFruits(progress);
                    fruitsSwitch.setChecked(true);
                }
            }
        });
    }

    private void onNextButtonClick(View view) {
        validateNutrition();
    }

    /**
     * Posting the scroll delays it until after the pending layout pass, so the bottom reflects
     * views that have just become visible.
     */
    public void scrollToBottom() {
        ScrollView nutritionScroll = findViewById(R.id.nutrition_scroll);
        nutritionScroll.post(new Runnable() {
            @Override
            public void run() {
                nutritionScroll.scrollTo(0, nutritionScroll.getBottom());
            }
        });
    }

    /**
     * Called with text read from the chart photo; the current field texts are compared against it,
     * and the return value says whether the photo is accepted as matching.
     */
    @Override
    protected boolean validateDetectedText(String resultText) {
        NutritionMatcher valuesMatcher = new NutritionMatcher(
                caloriesInput.getText().toString(),
                fatInput.getText().toString(),
                saturatedFatInput.getText().toString(),
                carbohydratesInput.getText().toString(),
                sugarInput.getText().toString(),
                fiberInput.getText().toString(),
                proteinInput.getText().toString(),
                saltInput.getText().toString()
        );

        Bundle outBundle = new Bundle();
        // The match count is sent with every analytics event from this method, together with the
        // EAN and timestamp when an upload happens.
        outBundle.putInt("matching_values", valuesMatcher.countMatchingValues(resultText));

        // With fewer than two matching values, e.g. 0 or 1, the photo is sent to storage for the
        // signed-in user; with two or more only the event is logged.
        if (valuesMatcher.countMatchingValues(resultText) < 2) {
            //Few values match the recognized text: upload the picture
            //Only when a user is signed in
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // No user means no upload and no event at all in this branch.
            if(user != null) {
                String userId = user.getUid();
                String ean = getProduct().getEan();
                outBundle.putString("ean", ean);
                StorageReference storage = Tools.storageRef.getReference();
                // Picks the storage folder from the runtime product class, so this screen always
                // writes under the food folder.
                String productType = (getProduct() instanceof CosmeticProduct) ? "cosmetics" : "food";
                String chartType = getPhotoExtension().getExtension();
                Long tsLong = System.currentTimeMillis();
                // The path holds user id, product type, EAN, the photo extension and the current
                // time in milliseconds, which keeps each failed photo under a distinct name.
                final StorageReference firebaseStorageReference = storage.child(String.format("images/users/%1$s/%2$s/%3$s-%4$s-fail-at-%5$s.jpg", userId, productType, ean, chartType, tsLong)); //$NON-NLS-1$
                // Reads the picture the base class stored at productPhotoUri and encodes it as
                // JPEG at quality 70 before upload.
                Bitmap bitmap = BitmapFactory.decodeFile(productPhotoUri.getPath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                // The event is logged in the continuation, after the upload task ends, with its
                // timestamp added.
                firebaseStorageReference.putBytes(baos.toByteArray()).continueWith((Continuation<UploadTask.TaskSnapshot, Object>) taskSnapshotTask -> {
                    return this.logUploadResult(outBundle, tsLong, taskSnapshotTask);
                });
            }
        } else {
            //Only log an event that the picture was provided
            // without any photo upload
            FirebaseAnalytics.getInstance(this).logEvent("nutrition_chart_picture", outBundle); //$NON-NLS-1$
        }
        // Acceptance depends only on isTextMismatch, not on the match count used above, so a photo
        // can be uploaded and still be accepted.
        return !valuesMatcher.isTextMismatch(resultText);
    }

    /**
     * Adds the upload timestamp to the shared bundle, logs the chart picture event and returns
     * null, since the continuation result is not used.
     */
    private Object logUploadResult(Bundle outBundle, Long tsLong, Task taskSnapshotTask) throws Exception {
        outBundle.putString("timestamp", tsLong.toString()); //$NON-NLS-1$
        // log the EAN together with the upload timestamp
        FirebaseAnalytics.getInstance(this).logEvent("nutrition_chart_picture", outBundle); //$NON-NLS-1$
        return null;
    }

    /**
     * Returns to the first edit screen with the updated product instead of using the default back
     * behavior.
     */
    @Override
    public void onBackPressed() {
        saveFormValues();
        // Form values are saved before going back so edits reach the NavigationManager product even
        // without validation.
        NavigationManager.getInstance().withProduct(product).returnToPrevious(this, EditFirstActivity.class);
        // Slides the screens to the right, the reverse of moving forward.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onValidationSucceeded() {
        //All is good, onto next step
        proceedToNextStep();
    }

    /**
     * With the table switch on, each error becomes a toast or dialog chosen by its message text
     * and the field is focused and shown in red; with it off, failures are ignored and the flow
     * continues.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        //If user doesn't want to enter nutrition values -> proceed to next step
        if (!hasNutritionTable) {
            proceedToNextStep();
        } else {
            // In IMMEDIATE mode this loop usually sees a single error.
            for (ValidationError error : errors) {
                View view = error.getView();
                String message = error.getCollatedErrorMessage(this);

                if (view instanceof EditText) {
                    // The cases must match the messages from the @NotEmpty annotations and the
                    // custom rules exactly; any other message gets the generic field dialog with
                    // the field name and value.
                    switch (message) {
                        case "Valeurs nutritionnelles incompl\u00e8tes":
                            toastEmptyDialog(view);
                            break;
                        case "Nombre de calories \u00e0 v\u00e9rifier.":
                            buildCaloriesDialog().show();
                            break;
                        case "Quantit\u00e9 d'acides gras satur\u00e9s \u00e0 v\u00e9rifier.":
                            buildFatDialog().show();
                            break;
                        case "Est-ce bien la valeur de sel en grammes ?":
                            buildSaltDialog().show();
                            break;
                        default:
                            buildFieldErrorDialog(view).show();
                            break;

                    }
                    // The red color is set after the dialog is built, so it overrides the reset
                    // done in validateNutrition.
                    view.requestFocus();
                    ((EditText) view).setTextColor(getResources().getColor(R.color.bad));
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Sets both the slider and the percent label from the product's stored fruit value.
     */
    public void updateFruitsSlider() {
        //Update slider bar and text value with value from product
        fruitsSlider.setProgress(product.getNutritionValue(NutritionFact.Fruits));
        fruitsValueText.setText(formatValue(product.getNutritionValue(NutritionFact.Fruits)) + "%");
    }

    /**
     * Adds extra rules next to the annotations; one field can carry several, e.g. calories gets
     * CaloriesRule plus a per-100 ml or per-100 g rule.
     */
    public void setupValidationRules() {
        validator.put(caloriesInput, new CaloriesRule(9));
        validator.put(fatInput, new NumberRule(10));
        validator.put(saturatedFatInput, new NumberRule(11));
        validator.put(carbohydratesInput, new NumberRule(12));
        validator.put(sugarInput, new NumberRule(13));
        validator.put(fiberInput, new NumberRule(14));
        validator.put(proteinInput, new NumberRule(15));
        validator.put(saltInput, new NumberRule(16));

        // The salt rule is added only when the product is not flagged as salt, and the fat rule
        // below only when it is not flagged as fat.
        if (!product.getIsSalt()) {
            validator.put(saltInput, new SaltRule(17));
        }

        validator.put(fiberInput, new FiberRule(18));

        // Beverages get the per-100 ml calories rule, all other products the per-100 g one,
        // matching the legend chosen in updateView.
        if (product.getIsBeverage()) {
            validator.put(caloriesInput, new CaloriesPer100mlRule(19));
        } else {
            validator.put(caloriesInput, new CaloriesPer100gRule(20));
        }

        if (!product.getIsFat()) {
            validator.put(fatInput, new FatRule(21));
        }
    }

    /**
     * Runs the checks in order: fruits, then the no-table shortcut, then three cross-field sums,
     * and only then the Saripaar rules; each dialog stops the chain.
     */
    public void validateNutrition() {
        // Fruits switch on with 0 %: the user must set a value or turn the switch off.
        if (fruitsSwitch.isChecked() && fruitsPercent == 0) {
            buildFruitsLegumesDialog().show();
        } else {
            //If input doesn't have nutrition values we don't validate
            if (!hasNutritionTable) {
                // Without a table no rule runs and the entered values are saved as they are.
                proceedToNextStep();
            } else {
                //Clear all fields text color from potential error to default
                setAllFieldsTextColor(R.color.textPrimary);

                //Is sum of carbohidrates + fat + protein < 103 ?
                if (Tools.parseFloat(carbohydratesInput.getText().toString())
                        + Tools.parseFloat(fatInput.getText().toString())
                        + Tools.parseFloat(proteinInput.getText().toString()) > 103F) {
                    // The three main nutrients per 100 may slightly exceed 100 before this fails,
                    // e.g. 60 carbohydrates + 30 fat + 15 protein = 105, which is over 103 and
                    // shows the dialog.
                    buildMacroSumDialog().show();
                }
                //Is fat > saturated fat ?
                else if (Tools.parseFloat(fatInput.getText().toString())
                        < Tools.parseFloat(saturatedFatInput.getText().toString())) {
                    buildSaturatedFatDialog().show();
                }
                //Is carbohydrates > sugar ?
                else if (Tools.parseFloat(carbohydratesInput.getText().toString())
                        < Tools.parseFloat(sugarInput.getText().toString())) {
                    buildSugarDialog().show();
                } else {
                    // Reached only when all three cross-field checks pass; results arrive through
                    // the listener callbacks.
                    validator.validate();
                }
            }
        }
    }

    /**
     * Colors carbohydrates, fat and protein red as a side effect, so the caller has to show the
     * dialog right after building it.
     */
    public AlertDialog buildMacroSumDialog() {
        //Color carbohydrates, fat and protein fields to red
        carbohydratesInput.setTextColor(getResources().getColor(R.color.bad));
        fatInput.setTextColor(getResources().getColor(R.color.bad));
        proteinInput.setTextColor(getResources().getColor(R.color.bad));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(R.string._error)
                .setMessage(R.string.edit_product_check_fields_msg)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Confirming keeps the calories as entered: it removes every rule on the calories field and
     * runs the full check again, so later fields get validated.
     */
    public AlertDialog buildCaloriesDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(R.string.edit_product_check_calories_title)
                .setMessage(R.string.edit_product_check_calories_msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        caloriesInput.setTextColor(getResources().getColor(R.color.textPrimary));
                        // The rules stay removed for the rest of this activity, so calories are
                        // not checked again on a later Next.
                        validator.removeRules(caloriesInput);
                        dialogInterface.dismiss();
                        // Starts the chain again from the fruits check.
                        validateNutrition();
                    }
                })
                .setNegativeButton(R.string._check, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Shows the current salt text in the message; confirming works like the calories dialog but
     * for the salt field.
     */
    public AlertDialog buildSaltDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(R.string.edit_product_check_salt_title)
                .setMessage(getString(R.string.edit_product_check_salt_msg, saltInput.getText().toString()))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saltInput.setTextColor(getResources().getColor(R.color.textPrimary));
                        validator.removeRules(saltInput);
                        dialogInterface.dismiss();
                        validateNutrition();
                    }
                })
                .setNegativeButton(R.string._check, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Shows the saturated fat value in the message; confirming resets the saturated fat color,
     * removes the rules on the fat field and runs the checks again.
     */
    public AlertDialog buildFatDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(R.string.edit_product_check_fat_title)
                .setMessage(getString(R.string.edit_product_check_fat_msg, saturatedFatInput.getText().toString()))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saturatedFatInput.setTextColor(getResources().getColor(R.color.textPrimary));
                        // Saturated fat has no custom rule beyond NumberRule, so this acts on the
                        // field that carries the fat-specific rule.
                        validator.removeRules(fatInput);
                        dialogInterface.dismiss();
                        validateNutrition();
                    }
                })
                .setNegativeButton(R.string._check, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Colors fat and saturated fat red; closing only dismisses, so the user must fix the values
     * and press Next again.
     */
    public AlertDialog buildSaturatedFatDialog() {
        //Color fat and saturated fat fields to red
        fatInput.setTextColor(getResources().getColor(R.color.bad));
        saturatedFatInput.setTextColor(getResources().getColor(R.color.bad));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(R.string.edit_product_check_saturated_fat_title)
                .setMessage(R.string.edit_product_check_saturated_fat_msg)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Built when sugar is above carbohydrates; it colors both fields red and its only button
     * closes it.
     */
    public AlertDialog buildSugarDialog() {
        //Color carbohydrates and sugar fields to red
        carbohydratesInput.setTextColor(getResources().getColor(R.color.bad));
        sugarInput.setTextColor(getResources().getColor(R.color.bad));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(R.string.edit_product_check_sugar_title)
                .setMessage(R.string.edit_product_check_sugar_msg)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Turns every field red, not just the empty one, and names the field from the view id
     * resource.
     */
    public void toastEmptyDialog(View emptyInput) {
        //Color all fields with the error text color
        setAllFieldsTextColor(R.color.bad);
        //Beautify field name by removing 'underscore' characters
        String fieldName = emptyInput.getResources().getResourceName(emptyInput.getId());
        //Cheat a little to get the resource name from the input ID
        fieldName = fieldName.substring(fieldName.lastIndexOf('/') + 1).replace("_", " ");
        //Toast empty field error
        Toast toast = Toast.makeText(EditFoodNutritionActivity.this, fieldName + " " + getString(R.string.edit_product_to_complete), Toast.LENGTH_SHORT);
        // A short toast, not a dialog, because the empty-field case is the common one.
        toast.show();
    }

    /**
     * Builds the title from the id entry name, e.g. an entry name Fibres_alimentaires_ gives
     * "Fibres alimentaires ", keeping the trailing space.
     */
    public AlertDialog buildFieldErrorDialog(View inputField) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);

        //Beautify field name by removing 'underscore' characters
        String fieldName = inputField.getResources().getResourceName(inputField.getId());
        //Cheat a little to get the resource name from the input ID
        fieldName = fieldName.substring(fieldName.lastIndexOf('/') + 1).replace("_", " ");
        // The raw text is placed in the message for every field except calories.
        String value = ((EditText) inputField).getEditableText().toString();
        String displayedMsg;

        //Mention the unit if field is calories (unlike other fields)
        if (fieldName.equals("Calories")) {
            // The id entry for calories has no underscore, so the cleaned name is exactly
            // "Calories" and this unit-specific message is chosen.
            displayedMsg = getString(R.string.edit_product_check_calories_unit);
        } else {
            displayedMsg = getString(R.string.edit_product_xg_value_is_incorrect, value);
        }
        //Build field value error dialog
        builder
                .setTitle(fieldName)
                .setMessage(displayedMsg)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Takes a color resource id and applies the resolved color to all eight inputs.
     */
    public void setAllFieldsTextColor(int color) {

        for (EditText editText : nutritionInputs) {
            editText.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Hides the inputs, dims the icons, stops typing and hides the keyboard, then greys out the
     * picture button and makes it unclickable.
     */
    public void disableNutritionFields() {
        // INVISIBLE keeps the space of each input, so the layout does not move when the switch
        // changes.
        setFieldsStyle(View.INVISIBLE, 0.5F);
        setFieldsEditable(false);
        hideKeyboard(this);
        //disable picture button
        photoButton.setClickable(false);
        photoButton.setTextColor(getResources().getColor(R.color.greyLabel));
        noTableText.setTextColor(getResources().getColor(R.color.colorText3));
    }

    /**
     * Uses the window token of the content view, so this works whichever view has focus.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Reverses disableNutritionFields; key listeners come back from the view tags set in
     * updateView.
     */
    public void enableNutritionFields() {
        setFieldsStyle(View.VISIBLE, 1.0F);
        setFieldsEditable(true);
        photoButton.setClickable(true);
        photoButton.setTextColor(getResources().getColor(R.color.colorText3));
        noTableText.setTextColor(getResources().getColor(R.color.colorText4));
    }

    /**
     * Visibility applies to the inputs only and alpha to the icons only.
     */
    public void setFieldsStyle(int visibility, float alpha) {
        for (EditText editText : nutritionInputs) {
            editText.setVisibility(visibility);
        }
        for (ImageView imageView : nutritionIcons) {
            imageView.setAlpha(alpha);
        }
    }

    /**
     * A null key listener stops typing while the text stays as it is; the saved text is still read
     * by saveFormValues.
     */
    public void setFieldsEditable(Boolean value) {

        if (!value) {
            for (EditText editText : nutritionInputs) {
                editText.setKeyListener(null);
            }
        } else {
            for (EditText editText : nutritionInputs) {
                // The tag holds the listener saved in updateView; without that, this would set a
                // null listener.
                editText.setKeyListener((KeyListener) editText.getTag());
            }
        }
    }

    /**
     * Gives the base photo class this screen's product, e.g. for the storage path in
     * validateDetectedText.
     */
    @Override
    protected Product getProduct() {
        return product;
    }

    /**
     * Marks photos from this screen as nutrition photos; the extension also goes into the uploaded
     * file name.
     */
    @Override
    protected ProductPhotoExtension getPhotoExtension() {
        return ProductPhotoExtension.nutrition;
    }

    /**
     * Nothing on this screen needs clearing when the base class resets its step.
     */
    @Override
    protected void onStepReset() {
    }

    /**
     * The message depends on whether the user is adding a product or editing one; the dialog only
     * informs and leads nowhere.
     */
    private AlertDialog buildMissingPictureDialog() {
        String msg = (caller != null && caller.equals(CALLER_ADD))
                ? getString(R.string.add_product_nutritional_chart_picture_required)
                : getString(R.string.edit_product_nutritional_chart_picture_required);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(R.string.picture_is_mandatory)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Shown when many fields share one value; the buttons are swapped, positive shows "no" and
     * negative shows "yes".
     */
    private AlertDialog buildAskTableDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setMessage(R.string.ask_nutritional_chart_on_package)
                .setPositiveButton(R.string._no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Answering no marks the product as having no table through the switch
                        // listener, which also disables the fields.
                        noTableSwitch.setChecked(true);
                    }
                })
                .setNegativeButton(R.string._yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Answering yes records the confirmation so the repeated proceedToNextStep
                        // call skips this dialog.
                        pictureConfirmed = true;
                        proceedToNextStep();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Cannot be cancelled by back or outside touch, so the user has to press the fix button, which
     * scrolls to the slider.
     */
    public AlertDialog buildFruitsLegumesDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditFoodNutritionActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(R.string.err_fruits_and_leg_title)
                .setMessage(R.string.err_fruits_and_leg_msg)
                .setCancelable(false)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        scrollToBottom();
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Copies the form into the product: table flag, fruit reset and each numeric field that holds
     * more than an empty string or a lone dot; other fields keep their old product values.
     */
    private void saveFormValues() {
        product.setHasNutritionTable(hasNutritionTable);

        // A switched-off fruits section always stores 0, whatever the slider showed before.
        if (!fruitsSwitch.isChecked()) {
            product.setFruits(0);
        }

        // Snapshot in the same order as initialValues, for the comparison in proceedToNextStep.
        currentValues = new StringBuilder();
        for (EditText editText : nutritionInputs) {
            currentValues.append(editText.getText().toString());
        }

        // A lone "." is skipped next to the empty string, so partly typed decimals do not reach
        // Float.valueOf.
        if (caloriesInput.getText()!=null & !caloriesInput.getText().toString().equals("") & !caloriesInput.getText().toString().equals(".")) {
            product.setCalories(Float.valueOf(caloriesInput.getText().toString()));
        }
        if (fatInput.getText()!=null & !fatInput.getText().toString().equals("") & !fatInput.getText().toString().equals(".")) {
            product.setFat(Double.valueOf(fatInput.getText().toString()));
        }
        if (saturatedFatInput.getText()!=null & !saturatedFatInput.getText().toString().equals("") & !saturatedFatInput.getText().toString().equals(".")) {
            product.setSaturatedFat(Double.valueOf(saturatedFatInput.getText().toString()));
        }
        if (carbohydratesInput.getText()!=null & !carbohydratesInput.getText().toString().equals("") & !carbohydratesInput.getText().toString().equals(".")) {
            product.setCarbohydrates(Double.valueOf(carbohydratesInput.getText().toString()));
        }
        if (sugarInput.getText()!=null & !sugarInput.getText().toString().equals("") & !sugarInput.getText().toString().equals(".")) {
            product.setSugar(Double.valueOf(sugarInput.getText().toString()));
        }
        if (fiberInput.getText()!=null & !fiberInput.getText().toString().equals("") & !fiberInput.getText().toString().equals(".")) {
            product.setFibers(Double.valueOf(fiberInput.getText().toString()));
        }
        if (proteinInput.getText()!=null & !proteinInput.getText().toString().equals("") & !proteinInput.getText().toString().equals(".")) {
            product.setProteins(Double.valueOf(proteinInput.getText().toString()));
        }
        if (saltInput.getText()!=null & !saltInput.getText().toString().equals("") & !saltInput.getText().toString().equals(".")) {
            product.setSalt(Double.valueOf(saltInput.getText().toString()));
        }
    }

    /**
     * Values up to 10 are ignored, so the spinning state from onUploadStarted stays until real
     * progress shows.
     */
    @Override
    public void onUploadProgress(float progress) {
        // The null check guards the case where the progress view was never found because
        // updateView returned early.
        if (progressView != null && progress > 10.f)
            progressView.setValueAnimated(progress);
    }

    /**
     * Swaps the camera icon for the spinning progress view while the upload runs.
     */
    @Override
    public void onUploadStarted() {
        if (progressView != null) {
            cameraIcon.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            progressView.spin();
        }
    }

    /**
     * A non-null exception restores the camera icon and button text with a network error toast; a
     * null exception is handled as a finished upload and shows the sent state.
     */
    @Override
    public void onUploadFailed(Exception e) {
        if (progressView != null) {
            progressView.stopSpinning();
            progressView.setVisibility(View.INVISIBLE);
        }

        // Applied in both outcomes, before the button text is set.
        photoButton.setAllCaps(true);

        if (e != null) {
            String errText = getString(R.string.err_network_error);
            Toast.makeText(getApplicationContext(), errText, Toast.LENGTH_LONG).show();
            cameraIcon.setVisibility(View.VISIBLE);
            photoButton.setText(R.string.add_nutritional_chart_picture);
        } else {
            // The sent icon and text replace the camera icon, and the button then offers to
            // continue.
            cameraIcon.setVisibility(View.INVISIBLE);

            photoSentIcon.setVisibility(View.VISIBLE);

            photoSentText.setText(R.string._sent);
            photoSentText.setTextColor(getResources().getColor(R.color.colorText4));
            photoButton.setText(R.string._resume);
        }
    }

    /**
     * Saves the form and then picks one outcome: ask about the chart, require a picture, or open
     * the next screen.
     */
    public void proceedToNextStep() {
        setAllFieldsTextColor(R.color.textPrimary);
        saveFormValues();

        // Counts, for each input, how many inputs share its text, e.g. five fields at "0" give a
        // maximum of 5, and eight empty fields give 8.
        List<String> nutritionValues = new ArrayList<>();
        for (EditText nutritionInput : nutritionInputs) {
            nutritionValues.add(nutritionInput.getText().toString());
        }
        List<Integer> nutritionValuesCount = new ArrayList<>();
        for (EditText nutritionInput : nutritionInputs) {
            nutritionValuesCount.add(Collections.frequency(nutritionValues, nutritionInput.getText().toString()));
        }
        // The list always has eight entries, one per input, so max never sees an empty list.
        Integer maxFreq = Collections.max(nutritionValuesCount);

        //Ask whether the package has a nutrition chart when most values are identical
        if (hasNutritionTable && maxFreq >= 5 && !pictureConfirmed) {
            // Five or more identical values suggest placeholder input, so the user is asked
            // whether the package has a chart.
            buildAskTableDialog().show();
        }
        //Prevent moving on if initial values are different from current but no picture was uploaded
        else if (hasNutritionTable && !initialValues.toString().equals(currentValues.toString()) && product.getPhotoNutritionFactsToken() == null) {
            // Edited values without a nutrition photo token block the move forward until a picture
            // is sent.
            hideKeyboard(this);
            buildMissingPictureDialog().show();
        } else {

            // Without an ingredient list the flow goes to the screen before the ingredients photo;
            // otherwise it goes to the ingredient check screen.
            if (StringUtils.isNullOrEmpty(product.getIngredientsList())) {
                startNextActivity(EditBeforePhotoActivity.class);
            } else {
                startNextActivity(EditCheckIngredientsActivity.class);
            }
        }
    }

    /**
     * Passes the updated product and sets the caller tag to "Edit2" for the next screen, with
     * transition type 2.
     */
    public void startNextActivity(Class activityClass) {
        NavigationManager.getInstance().withProduct(product).putString(CALLING_ACTIVITY, "Edit2").withTransitionType(2).startActivity(this, activityClass);
    }

    /**
     * A stored value as typed in the form; empty when the product has none.
     */
    static String formatValue(Float value) {
        // Delegates all non-null values to Tools.formatFloat.
        return value == null ? "" : Tools.formatFloat(value);
    }
}
