/*
 * Runs the first step of adding, completing or editing a product: it loads the shared product,
 * lets the user set name, brand, organic flag, usage and front photo, checks the input and hands
 * the product to the next step. The product comes from NavigationManager, falling back to saved
 * instance state, and stays in one field that every handler reads and writes. Order in onCreate
 * matters: setupToolbar must run before populateFields, which sets the toolbar title, and
 * showDisclaimerIfNeeded assigns nextButton before populateFields attaches its click listener.
 * Photo upload progress is shown through the PhotoUploadListener callbacks.
 */
package io.talvilia.android.editProduct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import at.grabner.circleprogress.CircleProgressView;

import io.talvilia.android.editProduct.deprecaded.ProductAnalytics;
import io.talvilia.android.editProduct.food.EditFoodNutritionActivity;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;
import io.talvilia.android.editProduct.disclaimer.EditDisclaimerFragment;
import io.talvilia.android.editProduct.infos.SelectBrandActivity;
import io.talvilia.android.Tools.Tools;

/**
 * First product-edit screen; photo selection comes from the PhotoEditActivity base, which reads
 * the product and photo slot from the overrides at the end of this class.
 */
@SuppressWarnings("FieldCanBeLocal")
public class EditFirstActivity extends PhotoEditActivity implements PhotoActivity.PhotoUploadListener {
    EditText productNameField;
    TextView brandLabel;
    private Switch bioSwitch;
    private View nextButton;
    private TextView usageLabel;
    /**
     * Position in the usage options and in CosmeticProduct.Gender.values(); 0 is the first option
     * and the default.
     */
    private int usageIndex = 0;
    private Toolbar toolbar;
    /**
     * Flow mode from ARG_CALLER, such as "add", "complete" or "edit"; it picks the toolbar title
     * and whether the disclaimer may appear.
     */
    private String callerAction;
    /**
     * Single product instance edited by this screen, saved across recreation and passed on to the
     * next step.
     */
    private Product product;
    private CircleProgressView progressView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under "product" so onCreate and onRestoreInstanceState can recover the product
        // when NavigationManager no longer holds one.
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        product = (Product) savedInstanceState.getSerializable("product");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_1);

        Tools.logDebug("EditFirstActivity", "OnCreate");

        // The shared session product wins; saved state is used only when the session has none.
        product = NavigationManager.getInstance().getProduct();
        if (product == null && savedInstanceState != null) {
            product = (Product) savedInstanceState.getSerializable("product");
        }

        // Upload callbacks (onUploadStarted, onUploadProgress, onUploadFailed) reach this screen
        // from PhotoActivity, since it implements PhotoUploadListener.

        new ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductBase, this);

        callerAction = NavigationManager.getInstance().getString("ARG_CALLER");
        setupToolbar();
        showDisclaimerIfNeeded();
        populateFields();
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClick(v));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_close_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onToolbarNavigationClick(View view) {
        onBackPressed();
    }

    public void showDisclaimerIfNeeded() {
        // The "seen" flag lives in private app preferences, so the disclaimer is shown once per
        // install, not once per product.
        final SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        boolean disclaimerShown = prefs.getBoolean("DISCLAIMER_SHOWN", false);
        nextButton = findViewById(R.id.button_next);
        // Example: first edit with no flag stored hides Next until the disclaimer's callback runs;
        // "add" or "complete" flows never show it.
        if (!disclaimerShown && "edit".equals(this.callerAction)) {
            nextButton.setVisibility(View.GONE);

            // On success the flag is saved and Next becomes visible again, so the user cannot move
            // on before accepting.
            final Fragment fragment = EditDisclaimerFragment.newInstance(new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    prefs.edit().putBoolean("DISCLAIMER_SHOWN", true).apply();
                    nextButton.setVisibility(View.VISIBLE);
                }
            });
            Bundle args = new Bundle();
            args.putSerializable("PRODUCT_TRANSFER", product);
            args.putString("ARG_CALLER", "edit");
            fragment.setArguments(args);

            // Fades the mask in over 200 ms behind the fragment that is added to R.id.content.
            findViewById(R.id.container_mask).animate().alpha(1.0f)
                    .setDuration(200)
                    .start();
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A disclaimer restored after recreation has lost its callback, so it is replaced.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof EditDisclaimerFragment) transaction.remove(restored);
            }
            transaction.setCustomAnimations(android.R.anim.fade_in, R.anim.slide_out_left)
                    .add(R.id.content, fragment)
                    .commit();
        }
    }


    public void populateFields() {
        // Null or unrecognised caller values fall through to the edit title.
        if (callerAction != null && callerAction.equals("add")) {
            toolbar.setTitle(R.string.toolbar_add_product);
        } else if (callerAction != null && callerAction.equals("complete")) {
            toolbar.setTitle(R.string.toolbar_complete_product);
        } else {
            toolbar.setTitle(R.string.toolbar_edit_product);
        }

        // With no product only the title is set; fields, listeners and the Next click handler stay
        // unset.
        if (product == null) return;

        ImageButton productImage = findViewById(R.id.product_image);
        ImageButton addButton = (ImageButton) findViewById(R.id.add_photo_button);


        setImageHolder(productImage);
        setPhotoButton(addButton);
        // The bottom bar is hidden for any product that is not a CosmeticProduct.
        hideBottomBar(!(product instanceof CosmeticProduct));
        setBusy(false);

        productNameField = findViewById(R.id.product_name);
        String productName = product.getName();

        // The placeholder "unknown product" name is cleared so the user starts from an empty
        // field, and the cursor is then placed at the end of the text.
        if (product.getName().equals(getString(R.string._unknown_product))) productName = "";
        productNameField.setText(productName);
        productNameField.setSelection(productNameField.getText().length());

        brandLabel = findViewById(R.id.product_brand_label);
        brandLabel.setText(product.getBrand());

        progressView = (CircleProgressView) findViewById(R.id.add_product_reload);

        bioSwitch = findViewById(R.id.switch_bio);
        bioSwitch.setChecked(product.isBio());

        // 0 for cosmetics, 1 for other products
        final int caller = product instanceof CosmeticProduct ? 0 : 1;

        // The caller code is fixed once from the product type and captured by the brand click
        // listener.
        findViewById(R.id.product_brand).setOnClickListener((v) -> openBrandSelection(caller, v));

        productNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // On Done, focus moves to a dummy layout and the keyboard is hidden; the handler
                // returns false, so the keyboard's own Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LinearLayout dummyLayout = findViewById(R.id.dummy_id);
                    dummyLayout.requestFocus();
                    InputMethodManager imm = (InputMethodManager) EditFirstActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(dummyLayout.getWindowToken(), 0);
                }
                return handled;
            }
        });

        nextButton.setOnClickListener((v) -> onNextClicked(v));

        if (product instanceof FoodProduct) {
            findViewById(R.id.product_usage).setVisibility(View.GONE);
        } else {
            usageLabel = findViewById(R.id.product_usage_label);
            final String[] usageOptions =
                    {
                            getString(R.string.cosmetic_usage_all),
                            getString(R.string.cosmetic_usage_man),
                            getString(R.string.cosmetic_usage_woman),
                            getString(R.string.cosmetic_usage_child)
                    };
            // Index i of usageOptions is matched against CosmeticProduct.Gender.values()[i], and
            // saveFieldsToProduct converts back the same way. Both lists must stay in the same
            // order. With a null usage or no match, index 0 (the first option) is kept.
            if (((CosmeticProduct) product).getGender() != null) {
                // The loop runs over the four options, so it reads Gender.values() only at indexes
                // 0 to 3.
                for (int i = 0; i < usageOptions.length; i++) {
                    if (((CosmeticProduct) product).getGender() == CosmeticProduct.Gender.values()[i]) {
                        usageIndex = i;
                        break;
                    }
                }
            }
            usageLabel.setText(usageOptions[usageIndex]);
            // Tapping the usage row clears focus from the name field, then opens a single-choice
            // list with the current index checked.
            findViewById(R.id.product_usage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productNameField.clearFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditFirstActivity.this);
                    builder.setTitle(R.string.cosmetic_usage_choice_title);
                    builder.setSingleChoiceItems(usageOptions, usageIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only usageIndex and the label change here; the product gets the new
                            // Gender in saveFieldsToProduct when Next passes validation.
                            usageIndex = which;
                            usageLabel.setText(usageOptions[usageIndex]);

                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    /**
     * Request code 3242 here must match the check in onActivityResult.
     */
    private void openBrandSelection(int caller, View v) {
        productNameField.clearFocus();
        // caller is 0 for cosmetics and 1 otherwise. It is passed to brand selection as
        // brandCaller, leaving the flow's own ARG_CALLER in place.
        new ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductBrandSelection, this);
        NavigationManager.getInstance()
                .putInt("brandCaller", caller)
                .withTransitionType(2)
                .startForResult(EditFirstActivity.this, SelectBrandActivity.class, 3242);
    }

    /**
     * Clearing focus first ends any open edit of the name before its text is validated.
     */
    private void onNextClicked(View v) {
        productNameField.clearFocus();
        validateInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen brand comes back in the "name" extra; both product and label are updated, and
        // the label text is copied again into the product on save.
        if (requestCode == 3242 && resultCode == Activity.RESULT_OK) {
            String brand = data.getStringExtra("name");
            product.setBrand(brand);
            brandLabel.setText(brand);
        }
    }

    /**
     * Checks run in order and only the first failure shows a dialog; proceedToNextScreen runs only
     * when none fails.
     */
    public void validateInput() {
        AlertDialog dialog = null;

        // Example: "Ab" (2 characters) fails, "Tea" (3) passes this check.
        if (productNameField.getText().toString().length() < 3) {
            dialog = createDialog(R.string._error, R.string.edit_product_name_missing_msg, R.string._fix);
        } else if (brandLabel.getText().toString().length() < 3) {
            dialog = createDialog(R.string._error, R.string.edit_product_brand_missing_msg, R.string._fix);
        } else if (product instanceof CosmeticProduct && usageLabel.getText().toString().length() < 3) {
            // only for Cosmetics
            dialog = createDialog(R.string._error, R.string.edit_product_usage_missing_msg, android.R.string.ok);
        } else if (productNameField.getText().toString().length() > 63) {
            // A 64-character name fails here, while 63 characters pass.
            dialog = createDialog(R.string.edit_product_name_too_long_title, R.string.edit_product_name_too_long_msg, android.R.string.ok);
        } else if (product.getPhotoFrontToken() == null & product.getPhoto() == null) {
            // This dialog appears when the product has neither a front photo token nor a photo.
            dialog = createDialog(R.string.edit_product_photo_missing_title, R.string.edit_product_photo_missing_msg, android.R.string.ok);
        }
            else {
                proceedToNextScreen();
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Writes the screen's fields into the product before it is handed to NavigationManager, so the
     * next screen sees the edits.
     */
    public void proceedToNextScreen() {
        saveFieldsToProduct();
        NavigationManager appSession = NavigationManager.getInstance();

        // Transition type 2 is the same value used when opening brand selection.
        appSession.withProduct(product).withTransitionType(2);
        // Routing order: missing categories first, then food nutrition, then cosmetic composition
        // entry when there are no ingredients, otherwise ingredient checking. A product that is
        // not a FoodProduct is cast to CosmeticProduct here.
        if (product.getCategory() == null || product.getCategory().isEmpty()) {
            appSession.startActivity(EditFirstActivity.this, EditCategoryActivity.class);
        } else if (product instanceof FoodProduct) {
            appSession.startActivity(EditFirstActivity.this, EditFoodNutritionActivity.class);
        } else if (((CosmeticProduct) product).getIngredients() == null || ((CosmeticProduct) product).getIngredients().isEmpty()) {
            appSession.startActivity(EditFirstActivity.this, EditCompositionFormActivity.class);
        } else {
            appSession.startActivity(EditFirstActivity.this, EditCheckIngredientsActivity.class);
        }
    }

    /**
     * Builds a dialog whose single positive button only dismisses it; the caller decides when to
     * show it.
     */
    private AlertDialog createDialog(int titleId, String messageText, int buttonId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(titleId)
                .setMessage(messageText)
                .setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Resolves the message resource to text and delegates to the String overload.
     */
    private AlertDialog createDialog(int titleId, int messageId, int buttonId) {
        return createDialog(titleId, getString(messageId), buttonId);
    }

    /**
     * Name and brand are taken from the field and label text, not from earlier product values.
     * Example: usageIndex 2 stores Gender.values()[2] on a CosmeticProduct; other products keep
     * their gender untouched.
     */
    private void saveFieldsToProduct() {
        product.setName(productNameField.getText().toString());
        product.setBrand(brandLabel.getText().toString());
        product.setBio(bioSwitch.isChecked());
        if (product instanceof CosmeticProduct) {
            ((CosmeticProduct) product).setGender(CosmeticProduct.Gender.values()[usageIndex]);
        }
    }

    /**
     * Reports the front photo slot to the base class's photo handling.
     */
    @Override
    protected ProductPhotoExtension getPhotoExtension() {
        return ProductPhotoExtension.front;
    }

    /**
     * Returns the live instance, so changes made by the base class show up in this screen's later
     * saves.
     */
    @Override
    protected Product getProduct() {
        return product;
    }

    @Override
    protected void onStepReset() {

    }

    @Override
    public void onUploadProgress(float value) {
        if (progressView != null) {
            // Values at or below 10 are ignored. Example: 5 leaves the spinner as it is, while 42
            // animates the circle to 42.
            if (value > 10)
                progressView.setValueAnimated(value);
        }
    }

    @Override
    public void onUploadStarted() {
        // Shows the progress circle in spinning mode until progress values or a failure arrive.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            progressView.spin();
        }
    }

    @Override
    public void onUploadFailed(Exception exception) {
        if (progressView != null) {
            progressView.stopSpinning();
            progressView.setVisibility(View.INVISIBLE);
        }
        // The network error toast appears only when an exception is given; a null exception only
        // resets the spinner.
        if (exception != null) Toast.makeText(getApplicationContext(),
                R.string.err_network_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Going back closes the screen with the slide-down exit transition.
        super.onBackPressed();
        // Runs after super.onBackPressed() so the transition applies to the closing screen; 0
        // means no enter animation for the screen beneath.
        overridePendingTransition(0, R.transition.slide_down);
    }

}
