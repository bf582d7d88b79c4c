/*
 * Second step of a food product edit, shown per 100 g or per 100 ml, with a nutrition table form,
 * its checks and the nutrition photo's upload state. onCreate takes the product and caller from
 * NavigationManager, or from the saved bundle if the manager has no product. populateForm binds
 * the views, fills them from the product, records each field's KeyListener and the joined starting
 * texts, and builds a Saripaar validator. The Next button runs validateAndContinue, which does
 * cross-field checks, then Saripaar, then proceedToNextStep; that saves the form and either asks a
 * question or moves to step 3 or 4. Back saves the form and returns to step 1.
 */
package io.talvilia.android.editProduct.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import io.talvilia.android.editProduct.PhotoEditActivity;
import io.talvilia.android.editProduct.CaloriesPer100gRule;
import io.talvilia.android.editProduct.CaloriesPer100mlRule;
import io.talvilia.android.editProduct.CaloriesRule;
import io.talvilia.android.editProduct.FatRule;
import io.talvilia.android.editProduct.FiberRule;
import io.talvilia.android.editProduct.NumberRule;
import io.talvilia.android.editProduct.SaltRule;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;
import io.talvilia.android.Model.NutritionFact;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.StringUtils;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.NavigationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serves as Saripaar's listener for its own fields and as the photo upload listener;
 * PhotoEditActivity receives the product and photo kind through getProduct and getPhotoExtension.
 */
public class EditFood2Activity extends PhotoEditActivity implements Validator.ValidationListener, PhotoActivity.PhotoUploadListener {

    /**
     * Every NotEmpty field shares one message text, and onValidationFailed matches on that exact
     * text to show a toast instead of a dialog. Order gives Saripaar the sequence in which fields
     * are checked, which IMMEDIATE mode needs.
     */
    @NotEmpty(message = "Valeurs nutritionnelles incomplètes") @Order(1)
    EditText calories; // Calories
    @NotEmpty(message = "Valeurs nutritionnelles incomplètes") @Order(2)
    EditText fat; // Matières_grasses_ / FatMatter
    @NotEmpty(message = "Valeurs nutritionnelles incomplètes") @Order(3)
    EditText saturatedFat; // Acides_gras_saturés_ / Saturated Fatty acids
    @NotEmpty(message = "Valeurs nutritionnelles incomplètes") @Order(4)
    EditText carbohydrates; // Glucides / Carbohydrates
    @NotEmpty(message = "Valeurs nutritionnelles incomplètes") @Order(5)
    EditText sugar; // Sucres
    /**
     * Fiber has no NotEmpty, so an empty fiber field is not reported as incomplete; it only gets
     * the rules added in setupValidationRules.
     */
    @Order(6)
    EditText fiber; // Fibres
    @NotEmpty(message = "Valeurs nutritionnelles incomplètes") @Order(7)
    EditText proteins; // Proteins
    @NotEmpty(message = "Valeurs nutritionnelles incomplètes") @Order(8)
    EditText salt; // Sel / Salt

    private FoodProduct product;
    /**
     * "add" selects the add-product titles and messages; any other value, including null, selects
     * the edit ones.
     */
    private String caller;
    private Validator validator;
    private Button photoButton; // Button reflecting the photo's state
    private ImageView cameraIcon, photoSentIcon; // Display a camera icon or the OK sign
    private TextView photoSentText; // Shows that the picture has been sent
    private TextView noNutritionText; // Label for the Toggle switch to say 'No nutrition table' on package
    private Switch noNutritionSwitch;
    private List<EditText> nutritionInputs;
    private List<ImageView> nutritionIcons;
    /**
     * Each holds the eight field texts joined in nutritionInputs order; proceedToNextStep compares
     * them to detect whether the user changed any value.
     */
    private StringBuilder initialValues, finalValues;
    private CircleProgressView progressView;
    private Toolbar toolbar;

    /**
     * Driven by noNutritionSwitch; while false, validation results are ignored and the step moves
     * on without checking values or photo.
     */
    private Boolean hasNutritionTable = true; // By default, consider the package has one
    /**
     * Set once the user says the table is on the package despite many repeated values, so the
     * repeated-value question is not asked again.
     */
    private Boolean pictureSkipped = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The product is serialized here so onCreate can fall back to it if NavigationManager no
        // longer returns one.
        outState.putSerializable("product", product);
        outState.putString("ARG_CALLER", caller);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so it replaces product and caller after the form has
        // already been filled from onCreate's values.
        product = (FoodProduct)savedInstanceState.getSerializable("product");
        caller = savedInstanceState.getString("ARG_CALLER");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_food_2);
        Tools.logDebug("EditFood2", "OnCreate");

        // Retrieve data passed by the previous step
        product = (FoodProduct) NavigationManager.getInstance().getProduct();
        caller = NavigationManager.getInstance().getString("ARG_CALLER");
        // The bundle is read only when NavigationManager gives no product, and then caller is
        // taken from the bundle as well.
        if (product == null && savedInstanceState != null) {
            product = (FoodProduct) savedInstanceState.getSerializable("product");
            caller = savedInstanceState.getString("ARG_CALLER");
        }

        // The toolbar must exist before populateForm, which sets its title.
        setupToolbar();
        populateForm();
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The arrow goes through onBackPressed, so leaving by the toolbar also saves the form into
        // the product.
        toolbar.setNavigationOnClickListener(v -> goBack(v));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    public void populateForm() {
        if (caller != null && caller.equals("add")) {
            toolbar.setTitle(R.string.toolbar_add_product);
        } else {
            toolbar.setTitle(R.string.toolbar_edit_product);
        }
        // With no product, none of the fields, validator, switch or buttons are bound, and later
        // handlers that use them would find them null.
        if (product == null) return;

        // Table title
        TextView table_legend = (TextView) findViewById(R.id.tv_table_legend);
        if (product.getIsBeverage()) {
            table_legend.setText(R.string.edit_product_nutritional_chart_100ml);
        } else {
            table_legend.setText(R.string.edit_product_nutritional_chart_100g);
        }

        // Input fields icons
        ImageView iv_calories = (ImageView) findViewById(R.id.iv_calories_icon);
        ImageView iv_fat = (ImageView) findViewById(R.id.iv_fat_icon);
        ImageView iv_saturatedFat = (ImageView) findViewById(R.id.iv_saturatedfat_icon);
        ImageView iv_carbohydrates = (ImageView) findViewById(R.id.iv_carbohydrates_icon);
        ImageView iv_sugar = (ImageView) findViewById(R.id.iv_sugar_icon);
        ImageView iv_fiber = (ImageView) findViewById(R.id.iv_fiber_icon);
        ImageView iv_proteins = (ImageView) findViewById(R.id.iv_proteins_icon);
        ImageView iv_salt = (ImageView) findViewById(R.id.iv_salt_icon);
        cameraIcon = (ImageView) findViewById(R.id.iv_camera); // This icon is also used by toggle to activate/desactivate all fields

        // The camera icon is in this list so it dims together with the field icons when the switch
        // turns the table off.
        nutritionIcons = Arrays.asList(iv_calories, iv_fat, iv_saturatedFat, iv_carbohydrates, iv_sugar, iv_fiber, iv_proteins, iv_salt, cameraIcon);

        // Nutritional table input fields
        calories = (EditText) findViewById(R.id.Calories); // Name is used in error messages
        fat = (EditText) findViewById(R.id.Matières_grasses_); // Name is used in error messages
        saturatedFat = (EditText) findViewById(R.id.Acides_gras_saturés_); // Name is used in error messages
        carbohydrates = (EditText) findViewById(R.id.Glucides); // Name is used in error messages
        sugar = (EditText) findViewById(R.id.Sucres); // Name is used in error messages
        fiber = (EditText) findViewById(R.id.Fibres_alimentaires_); // Name is used in error messages
        proteins = (EditText) findViewById(R.id.Protéines_); // Name is used in error messages
        salt = (EditText) findViewById(R.id.Sel); // Name is used in error messages

        // Initialize form fields with current values
        calories.setText(EditFoodNutritionActivity.formatValue(product.getNutritionValue(NutritionFact.Calories)));
        fat.setText(EditFoodNutritionActivity.formatValue(product.getFatFloat()));
        saturatedFat.setText(EditFoodNutritionActivity.formatValue(product.getNutritionValue(NutritionFact.SaturatedFat)));
        carbohydrates.setText(EditFoodNutritionActivity.formatValue(product.getCarbohydratesFloat()));
        sugar.setText(EditFoodNutritionActivity.formatValue(product.getNutritionValue(NutritionFact.Sugar)));
        fiber.setText(EditFoodNutritionActivity.formatValue(product.getNutritionValue(NutritionFact.Fibers)));
        proteins.setText(EditFoodNutritionActivity.formatValue(product.getNutritionValue(NutritionFact.Protein)));
        salt.setText(EditFoodNutritionActivity.formatValue(product.getNutritionValue(NutritionFact.Salt)));

        // All nutrition input fields
        nutritionInputs = Arrays.asList(calories, fat, saturatedFat, carbohydrates, sugar, fiber, proteins, salt);

        // Remember key listeners and initial values
        initialValues = new StringBuilder();

        // setFieldsEnabled(false) sets every KeyListener to null, and re-enabling reads it back
        // from the tag, so the tag must keep holding the original listener.
        for (EditText editText:nutritionInputs) {
            editText.setTag(editText.getKeyListener()); // Save current KeyListener
            initialValues.append(editText.getText().toString());
        }

        // Initialize Saripaar
        validator = new Validator(this);
        // In IMMEDIATE mode Saripaar stops at the first failing field, so onValidationFailed
        // usually gets one error and shows one dialog at a time.
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        // The rules are added on top of the annotations before the listener is set; validation
        // only starts when validateAndContinue calls validate.
        setupValidationRules();
        validator.setValidationListener(this);

        // Progress bar and Buttons
        progressView = (CircleProgressView) findViewById(R.id.add_product_reload);
        photoSentText = (TextView) findViewById(R.id.tv_photo_sent);
        photoSentIcon = (ImageView) findViewById(R.id.iv_photo_sent);

        photoButton = (Button) findViewById(R.id.add_photo_button);
        photoButton.setText(R.string.add_nutritional_chart_picture);
        // Hands the photo button to PhotoEditActivity; the two calls after it set its starting
        // display state.
        setPhotoButton(photoButton);
        setFullScreen(false);
        setUploadProgressVisible(false);

        // Handle Done on keyboard - Hide the keyboard when user clicks 'Done' on Salt field
        final LinearLayout dummyLayout = (LinearLayout) findViewById(R.id.dummy_id);
        // Focus moves to an empty layout so that no nutrition field holds focus when the screen
        // opens.
        dummyLayout.requestFocus();
        salt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done on the salt field moves focus away and hides the keyboard; returning false
                // still lets the editor handle the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dummyLayout.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(dummyLayout.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        noNutritionText = (TextView) findViewById(R.id.tv_no_nutrition_table);
        noNutritionSwitch = (Switch) findViewById(R.id.switch_no_nutrition_table);

        // setChecked runs here before the listener is attached, so disableNutritionFields must be
        // called directly to match the saved state.
        if (!product.hasNutritionTable()) {
            hasNutritionTable = false;
            noNutritionSwitch.setChecked(true);
            disableNutritionFields();
        }

        noNutritionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked means "no table on the package": the flag is cleared and the fields are
                // locked, and unchecking reverses both.
                if (isChecked) {
                    hasNutritionTable = false;
                    disableNutritionFields();
                } else {
                    hasNutritionTable = true;
                    enableNutritionFields();
                }
            }
        });

        ImageButton next_button = (ImageButton) findViewById(R.id.button_next);
        next_button.setOnClickListener(v -> onNextClicked(v));
    }

    private void onNextClicked(View view) {
        validateAndContinue();
    }

    @Override
    public void onBackPressed() {
        // Form values are written into the product before it goes back to step 1, so edits survive
        // going back; super is not called.
        saveFormToProduct();
        NavigationManager.getInstance().withProduct(product).returnToPrevious(this, EditFood1Activity.class);
    }

    @Override
    public void onValidationSucceeded() {
        proceedToNextStep();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        // With the switch on, any rule failure is ignored and the step continues.
        if (!hasNutritionTable) {
            // No nutrition table on package: go to the next step anyway
            proceedToNextStep();
        } else {
            for (ValidationError error: errors) {
                View view = error.getView();
                String message = error.getCollatedErrorMessage(this);

                // Display error messages ;)
                if (view instanceof EditText) {
                    // Cases match the error text exactly, so a rule's message must be one of these
                    // strings to get its own dialog; any other text on an EditText gets the
                    // generic invalid-value dialog.
                    switch (message) {
                        case "Valeurs nutritionnelles incomplètes":
                            toastEmptyDialog(view);
                            break;
                        case "Est-ce bien la valeur de sel en grammes ?":
                            AlertDialog saltDialog = buildSaltDialog();
                            saltDialog.show();
                            break;
                        case "Quantité d'acides gras saturés à vérifier.":
                            AlertDialog saturatedFatDialog = buildSaturatedFatDialog();
                            saturatedFatDialog.show();
                            break;
                        case "Nombre de calories à vérifier.":
                            AlertDialog caloriesDialog = buildCaloriesDialog();
                            caloriesDialog.show();
                            break;
                        default:
                            AlertDialog builder = buildInvalidFieldDialog(view);
                            builder.show();
                            break;
                    }
                    // After the dialog or toast, the offending field takes focus and is coloured
                    // red.
                    view.requestFocus();
                    ((EditText)view).setTextColor(getResources().getColor(R.color.bad));
                } else {
                    // Errors on views that are not EditTexts are shown as a long toast with the
                    // collated message.
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Each put adds a rule to the field. Calories gets CaloriesRule plus a per-100ml or per-100g
     * rule chosen by getIsBeverage. Salt gets SaltRule only when the product is not itself salt,
     * and fat gets FatRule only when the product is not itself fat.
     */
    public void setupValidationRules() {
        validator.put(calories, new CaloriesRule(9));
        validator.put(fat, new NumberRule(10));
        validator.put(saturatedFat, new NumberRule(11));
        validator.put(carbohydrates, new NumberRule(12));
        validator.put(sugar, new NumberRule(13));
        validator.put(fiber, new NumberRule(14));
        validator.put(proteins, new NumberRule(15));
        validator.put(salt, new NumberRule(16));
        if (!product.getIsSalt()) {
            validator.put(salt, new SaltRule(17));
        }
        validator.put(fiber, new FiberRule(18));
        // Calories rule depends on whether the product is liquid
        if (product.getIsBeverage()) {
            validator.put(calories, new CaloriesPer100mlRule(19));
        } else {
            validator.put(calories, new CaloriesPer100gRule(20));
        }
        if (!product.getIsFat()) {
            validator.put(fat, new FatRule(21));
        }
    }

    /**
     * Three cross-field checks run in order before Saripaar, and the first one that fails shows
     * its dialog and stops. Example: carbohydrates 60, fat 30 and proteins 15 add up to 105, which
     * is over 103, so the sum dialog shows. With fat 2 and saturated fat 3, the fat dialog shows
     * instead.
     */
    public void validateAndContinue() {

        if (!hasNutritionTable) {
            proceedToNextStep();
        } else {
            // Colours from an earlier attempt are reset first, so only this run's failing fields
            // end up red.
            setFieldsTextColor(R.color.textPrimary);

            Float sum =                         Tools.parseFloat(carbohydrates.getText().toString()) +
                                                Tools.parseFloat(fat.getText().toString()) +
                                                Tools.parseFloat(proteins.getText().toString());

            // The limit sits 3 above 100 so that rounded label values adding up to slightly over
            // 100 g are still accepted.
            if (sum > 103f) { // Some margin for values
                AlertDialog sumTooHighDialog = buildSumTooHighDialog();
                sumTooHighDialog.show();
            } else if (Tools.parseFloat(fat.getText().toString()) < Tools.parseFloat(saturatedFat.getText().toString())) {
                AlertDialog fatTooLowDialog = buildFatBelowSaturatedDialog();
                fatTooLowDialog.show();
            } else if (Tools.parseFloat(carbohydrates.getText().toString()) < Tools.parseFloat(sugar.getText().toString())) {
                AlertDialog sugarTooHighDialog = buildSugarDialog();
                sugarTooHighDialog.show();
            } else {
                // The result comes back asynchronously through onValidationSucceeded or
                // onValidationFailed.
                validator.validate();
            }
        }
    }

    /**
     * Colours the three summed fields red as a side effect; the dialog is returned unshown, and
     * the caller shows it.
     */
    public AlertDialog buildSumTooHighDialog() {
        carbohydrates.setTextColor(getResources().getColor(R.color.bad));
        fat.setTextColor(getResources().getColor(R.color.bad));
        proteins.setTextColor(getResources().getColor(R.color.bad));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string._error)
                .setMessage(R.string.edit_product_check_fields_msg)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    /**
     * Yes means the user confirms the calories: the red colour is cleared, the field's rules are
     * removed from the validator, and the whole check chain runs again, so it no longer fails on
     * calories. Check only closes the dialog and leaves the field red for correction.
     */
    public AlertDialog buildCaloriesDialog() {
        AlertDialog.Builder caloriesDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        caloriesDialog.setTitle(R.string.edit_product_check_calories_title)
                .setMessage(R.string.edit_product_check_calories_msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        calories.setTextColor(getResources().getColor(R.color.textPrimary));
                        // Calories are correct, continue step
                        validator.removeRules(calories);
                        dialog.dismiss();
                        validateAndContinue();
                    }
                })
                .setNegativeButton(R.string._check, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        return caloriesDialog.create();
    }

    /**
     * The message embeds the current salt text, and the buttons follow the calories dialog
     * pattern: Yes removes the salt rules and validates again, Check just closes.
     */
    public AlertDialog buildSaltDialog() {
        AlertDialog.Builder saltDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        saltDialog.setTitle(R.string.edit_product_check_salt_title)
                .setMessage(getString(R.string.edit_product_check_salt_msg, salt.getText().toString()))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        salt.setTextColor(getResources().getColor(R.color.textPrimary));
                        // If user checked it's correct, remove the rule and perform validation again
                        validator.removeRules(salt);
                        dialog.dismiss();
                        validateAndContinue();
                    }
                })
                .setNegativeButton(R.string._check, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        return saltDialog.create();
    }
    /**
     * The message embeds the saturated fat text; Yes restores its colour, removes rules and runs
     * the check chain again.
     */
    public AlertDialog buildSaturatedFatDialog() {
        AlertDialog.Builder saturatedFatDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        saturatedFatDialog.setTitle(R.string.edit_product_check_fat_title)
                .setMessage(getString(R.string.edit_product_check_fat_msg, saturatedFat.getText().toString()))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        saturatedFat.setTextColor(getResources().getColor(R.color.textPrimary));
                        // If user checked it's correct, remove the rule and perform validation again
                        validator.removeRules(fat);
                        dialog.dismiss();
                        validateAndContinue();
                    }
                })
                .setNegativeButton(R.string._check, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        return saturatedFatDialog.create();
    }

    /**
     * Built when fat is lower than saturated fat; both fields turn red and the only button closes
     * the dialog so the user can edit them.
     */
    public AlertDialog buildFatBelowSaturatedDialog() {
        fat.setTextColor(getResources().getColor(R.color.bad));
        saturatedFat.setTextColor(getResources().getColor(R.color.bad));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(R.string.edit_product_check_saturated_fat_title)
                .setMessage(R.string.edit_product_check_saturated_fat_msg)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    /**
     * Built when sugar is greater than carbohydrates; both fields turn red and the only button
     * just closes the dialog.
     */
    public AlertDialog buildSugarDialog() {
        carbohydrates.setTextColor(getResources().getColor(R.color.bad));
        sugar.setTextColor(getResources().getColor(R.color.bad));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(R.string.edit_product_check_sugar_title)
                .setMessage(R.string.edit_product_check_sugar_msg)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    // Display a toast if a field has not been filled
    public void toastEmptyDialog(View view) { // If textfield is empty, warn user
        // Every field turns red, then onValidationFailed marks the reported field red again and
        // focuses it.
        setFieldsTextColor(R.color.bad);
        // The display name comes from the view's resource entry name. For example,
        // "package:id/Matières_grasses_" becomes "Matières grasses " after the text following '/'
        // is taken and each underscore becomes a space.
        String idName = view.getResources().getResourceName(view.getId());
        String name = idName.substring(idName.lastIndexOf('/')+1).replace("_", " ");
        String message =  name + " " + getString(R.string.edit_product_to_complete);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The name is derived from the resource ID as in toastEmptyDialog. Calories gets a unit hint,
     * and every other field gets a message embedding its raw entered text.
     */
    public AlertDialog buildInvalidFieldDialog(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        String idName = view.getResources().getResourceName(view.getId());
        String name = idName.substring(idName.lastIndexOf('/')+1).replace("_", " ");

        String value = ((EditText) view).getEditableText().toString();

        String message;

        if (name.equals("Calories")) {
            message = getString(R.string.edit_product_check_calories_unit);
        } else {
            message = getString(R.string.edit_product_xg_value_is_incorrect, value);
        }

        builder.setTitle(name)
                .setMessage(message)
                .setPositiveButton(R.string._fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    public void setFieldsTextColor(int color) {
        for (EditText ed:nutritionInputs) {
            ed.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Hides the eight inputs, dims the icons and camera to half opacity, removes key input, hides
     * the keyboard, and makes the photo button unclickable and grey.
     */
    public void disableNutritionFields() {
        setFieldsVisibility(View.INVISIBLE, 0.5f);
        setFieldsEnabled(false);

        hideKeyboard(this);

        photoButton.setClickable(false);
        photoButton.setTextColor(getResources().getColor(R.color.greyLabel));
        noNutritionText.setTextColor(getResources().getColor(R.color.colorText3));
    }

    public void hideKeyboard(Activity activity) {
        // The keyboard is hidden using the window token of the activity's content view; if that
        // view is absent, nothing happens.
        View view = activity.findViewById(android.R.id.content);
        if(view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reverses disableNutritionFields and restores each field's KeyListener from its tag.
     */
    public void enableNutritionFields() {
        setFieldsVisibility(View.VISIBLE, 1.0f);
        setFieldsEnabled(true);

        photoButton.setClickable(true);
        photoButton.setTextColor(getResources().getColor(R.color.colorText3));
        noNutritionText.setTextColor(getResources().getColor(R.color.colorText4));
    }

    public void setFieldsVisibility(int visibility, float alpha) {
        for (EditText ed:nutritionInputs) {
            ed.setVisibility(visibility);
        }
        for (ImageView iv:nutritionIcons) {
            iv.setAlpha(alpha);
        }
    }

    public void setFieldsEnabled(Boolean activate) {
        if (!activate) {
            for (EditText ed:nutritionInputs) {
                ed.setKeyListener(null);
            }
        } else {
            for (EditText ed:nutritionInputs) {
                ed.setKeyListener((KeyListener) ed.getTag());
            }
        }
    }

    @Override
    protected Product getProduct() {
        return product;
    }

    @Override
    protected void onStepReset() {

    }

    @Override
    protected ProductPhotoExtension getPhotoExtension() {
        return ProductPhotoExtension.nutrition;
    }

    /**
     * The message depends on whether caller is "add"; the OK button only closes the dialog, and
     * the user stays on this step.
     */
    private AlertDialog buildPictureRequiredDialog() {

        String message;
        if (caller != null && caller.equals("add")) {
            message = getString(R.string.add_product_nutritional_chart_picture_required);
        } else {
            message = getString(R.string.edit_product_nutritional_chart_picture_required);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(R.string.picture_is_mandatory)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * The dialog asks whether the table is on the package. The positive button is labelled No and
     * checks the switch, which turns the table off. The negative button is labelled Yes, marks the
     * picture as skipped and continues.
     */
    private AlertDialog buildAskOnPackageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(R.string.ask_nutritional_chart_on_package)
                .setPositiveButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Checking the switch fires its listener, which clears hasNutritionTable
                        // and locks the fields; the user still has to press Next again.
                        noNutritionSwitch.setChecked(true);
                    }
                })
                .setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        pictureSkipped = true;
                        // Runs proceedToNextStep again; pictureSkipped now bypasses the
                        // repeated-value branch, but the photo requirement can still apply.
                        proceedToNextStep();
                    }
                });

        return builder.create();
    }

    /**
     * Writes the switch state and the field values into the product, and builds finalValues, which
     * proceedToNextStep compares with initialValues right after this call.
     */
    private void saveFormToProduct() {
        product.setHasNutritionTable(hasNutritionTable);
        finalValues = new StringBuilder();

        for (EditText editText:nutritionInputs) {
            finalValues.append(editText.getText().toString());
        }

        // Store each field that holds a value
        if ((calories.getText() != null) & !(calories.getText().toString().equals("")) & !(calories.getText().toString().equals(".")))

            product.setCalories(Float.valueOf(calories.getText().toString()) );
        if ((fat.getText() != null) & !(fat.getText().toString().equals("")) & !(fat.getText().toString().equals(".")))

            product.setFat(Double.valueOf(fat.getText().toString()) );
        if ((saturatedFat.getText() != null) & !(saturatedFat.getText().toString().equals("")) & !saturatedFat.getText().toString().equals("."))

            product.setSaturatedFat(Double.valueOf(saturatedFat.getText().toString()) );
        if ((carbohydrates.getText() != null) & !(carbohydrates.getText().toString().equals("")) & !(carbohydrates.getText().toString().equals(".")))
            product.setCarbohydrates(Double.valueOf(carbohydrates.getText().toString()) );

        if ((sugar.getText() != null) & !(sugar.getText().toString().equals("")) & !(sugar.getText().toString().equals(".")))
            product.setSugar(Double.valueOf(sugar.getText().toString()) );

        if ((fiber.getText() != null) & !(fiber.getText().toString().equals("")) & !(fiber.getText().toString().equals(".")))
            product.setFibers(Double.valueOf(fiber.getText().toString()) );

        if ((proteins.getText() != null) & !(proteins.getText().toString().equals("")) & !(proteins.getText().toString().equals(".")))
            product.setProteins(Double.valueOf(proteins.getText().toString()) );

        if ((salt.getText() != null) & !(salt.getText().toString().equals("")) & !(salt.getText().toString().equals(".")))
            product.setSalt(Double.valueOf(salt.getText().toString()) );
    }

    @Override
    public void onUploadProgress(float progress) {

        // Updates of 10 or less are ignored, so the spin started in onUploadStarted keeps showing
        // until progress passes 10.
        if (progressView != null && progress > 10f) {
            progressView.setValueAnimated(progress);
        }
    }

    @Override
    public void onUploadStarted() {

        // The camera icon is swapped for the progress view only when the progress view was bound.
        if (progressView != null) {
            cameraIcon.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            progressView.spin();
        }
    }

    @Override
    public void onUploadFailed(Exception e) {

        // The spinner stops and the progress view hides whatever the outcome.
        if (progressView != null) {
            progressView.stopSpinning();
            progressView.setVisibility(View.INVISIBLE);
        }
        photoButton.setAllCaps(true);

        // A non-null exception shows a network error toast and resets the button. A null exception
        // takes the other branch, which shows the sent icon, a "sent" label and a resume label on
        // the button.
        if (e != null) {
            // Display a message
            String message = getString(R.string.err_network_error);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

            cameraIcon.setVisibility(View.VISIBLE);
            photoButton.setText(R.string.add_nutritional_chart_picture);
        } else {
            cameraIcon.setVisibility(View.INVISIBLE);
            photoSentIcon.setVisibility(View.VISIBLE);
            photoSentText.setText(R.string._sent);
            photoSentText.setTextColor(getResources().getColor(R.color.colorText4));
            photoButton.setText(R.string._resume);
        }
    }

    /**
     * Saves the form, then picks one of three outcomes. With a table present, if five or more
     * fields hold the same text and the picture was not skipped, it asks whether the table is
     * really on the package. Otherwise, if any value changed and the product has no nutrition
     * photo token, a picture is required. Otherwise it navigates on.
     */
    public void proceedToNextStep() {
        setFieldsTextColor(R.color.textPrimary);

        saveFormToProduct();

        // Check if many fields share the same value
        ArrayList<String> allnutrition = new ArrayList<>();
        for (EditText ed:nutritionInputs) {
            allnutrition.add(ed.getText().toString());
        }

        ArrayList<Integer> nutritionCount = new ArrayList<>();
        // Each entry counts how many fields share that field's text. For example, if five fields
        // read "0", each of them counts 5, so maxCount is 5 and the question dialog appears.
        for (EditText ed:nutritionInputs) {
            nutritionCount.add(Collections.frequency(allnutrition, ed.getText().toString()));
        }

        // nutritionInputs always has eight entries here, so the list passed to Collections.max is
        // never empty.
        Integer maxCount = Collections.max(nutritionCount);

        if (hasNutritionTable && maxCount >= 5 && !pictureSkipped) {
            AlertDialog notOnPackageDialog = buildAskOnPackageDialog();
            notOnPackageDialog.show();
        } else if (hasNutritionTable && (!initialValues.toString().equals(finalValues.toString()))
                && product.getPhotoNutritionFactsToken() == null) {
            hideKeyboard(this);
            AlertDialog builder = buildPictureRequiredDialog();
            builder.show();
        } else {
            // Check if we need to go to section 3 or 4
            if (StringUtils.isNullOrEmpty(product.getIngredientsList())) {
                navigateTo(EditFood3Activity.class);
            } else {
                navigateTo(EditFood4Activity.class);
            }
        }
    }

    public void navigateTo(Class<?> nextActivity) {
        // The product is passed forward with caller set to "Edit2", which the next step receives
        // as its caller.
        NavigationManager.getInstance().withProduct(product).putString("ARG_CALLER","Edit2").withTransitionType(2).startActivity(this, nextActivity);
    }
}
